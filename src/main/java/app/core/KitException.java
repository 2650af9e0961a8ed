/*
 * Unchecked exception that carries only a message.
 */
package app.core;

public final class KitException extends RuntimeException {

    public KitException(final String message) {
        super(message);
    }
}
