package app.core;

/**
 * Callback for a failure reported only by a numeric code.
 */
public interface ErrorCodeListener {
    /**
     * Receives the code of the failure.
     */
    public void onError(int errorCode);
}
