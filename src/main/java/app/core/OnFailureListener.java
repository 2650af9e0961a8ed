/*
 * Callback that receives the exception of a failed task.
 */
package app.core;

public interface OnFailureListener {
  void onFailure(Exception e);
}
