/*
 * Maps a finished task to a new result, and may throw ApiException.
 */
package app.core;

public interface Continuation<TResult, TContinuationResult> {
  TContinuationResult then(Task<TResult> task) throws ApiException;
}
