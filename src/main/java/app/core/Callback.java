/*
 * Reports the outcome of work as success, or as failure with an exception; EMPTY is one shared
 * instance whose two methods ignore every call.
 */
package app.core;

public interface Callback<T> {

    void onSuccess();

    void onFailure(Exception exception);

    final class EmptyCallback implements Callback<Object> {

        EmptyCallback() {
        }

        @Override
        public final void onSuccess() {

        }

        @Override
        public final void onFailure(Exception error) {

        }
    }

    Callback EMPTY = new EmptyCallback();

}
