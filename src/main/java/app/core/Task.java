/*
 * Base type for an asynchronous result: callers read the outcome through the abstract getters and
 * attach listeners with the add methods. Each add method returns a Task, so calls can be chained.
 * The completion-listener and continueWith overloads here throw UnsupportedOperationException
 * unless a subclass overrides them, while the success and failure overloads have to be supplied.
 */
package app.core;

import java.util.concurrent.Executor;

public abstract class Task<TResult> {
  /**
   * Both addOnCompleteListener overloads throw UnsupportedOperationException on any subclass that
   * does not override them.
   */
  public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
    throw new UnsupportedOperationException("addOnCompleteListener is not implemented");
  }
  public Task<TResult> addOnCompleteListener(Executor executor, OnCompleteListener<TResult> listener) {
        throw new UnsupportedOperationException("addOnCompleteListener is not implemented");
  }
  /**
   * Both continueWith overloads throw UnsupportedOperationException unless they are overridden.
   */
  public <TContinuationResult> Task<TContinuationResult> continueWith(Continuation<TResult, TContinuationResult> continuation) {
        throw new UnsupportedOperationException("continueWith is not implemented");
  }

  public <TContinuationResult> Task<TContinuationResult> continueWith(Executor executor, Continuation<TResult, TContinuationResult> continuation) {
        throw new UnsupportedOperationException("continueWith is not implemented");
  }
  /**
   * SuccessNotifier reads this getter, and FailureNotifier reads getException, only after the
   * matching isSuccessful and isCanceled checks.
   */
  public abstract TResult getResult();
  public abstract Exception getException();
  public abstract boolean isCanceled();
  public abstract boolean isSuccessful();

  /**
   * Each success and failure overload has a variant with an executor and one without.
   */
  public abstract Task<TResult> addOnFailureListener(Executor executor, OnFailureListener listener);
  public abstract Task<TResult> addOnFailureListener(OnFailureListener listener);
  public abstract Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener);
  public abstract Task<TResult> addOnSuccessListener(Executor executor, OnSuccessListener<? super TResult> listener);
}
