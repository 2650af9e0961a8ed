package app.core;

// Custom exception class
public final class SimpleException extends Exception {
    /**
     * Constructs a new {@code Exception} with the specified detail message.
     *
     * @param message the detail message. The detail message is saved for
     *                later retrieval by the {@link #getMessage()} method.
     * @see Throwable#getMessage()
     */
    public SimpleException(String message) {
        // Only a detail message is kept; no cause is attached.
        super(message);
    }
}
