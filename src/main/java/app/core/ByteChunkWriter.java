/*
 * Abstract sink that takes a byte range; a write may raise a CodecException.
 */
package app.core;

public abstract class ByteChunkWriter {

    public abstract void write(byte[] buffer, int offset, int length)
            throws CodecErrors.CodecException;
}
