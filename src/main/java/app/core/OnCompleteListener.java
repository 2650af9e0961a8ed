/*
 * Callback invoked with a task once it has finished, in any outcome.
 */
package app.core;

public interface OnCompleteListener<TResult> {
  void onComplete(Task<TResult> task);
}
