package app.core;

/** Stands in for the codec library's exceptions that ByteChunkWriter throws; compile-only. */
public final class CodecErrors {
    public static class CodecException extends Exception {
    }
}
