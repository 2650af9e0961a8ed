/*
 * Unchecked carrier for a cause; ContinuationRunnable unwraps it when that cause is an Exception.
 */
package app.core;

public final class WrappedException extends RuntimeException {
  public WrappedException(Throwable e) {
    super(e);
  }
}
