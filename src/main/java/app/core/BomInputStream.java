package app.core;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * Looks for a byte-order mark at the start of a stream; the stream is handed back at its start,
 * so the reader skips the mark's bytes itself.
 */
final class BomInputStream {
    final InputStream inputStream;
    final Bom bom;

    BomInputStream(InputStream in) throws IOException {
        // Peeking at the head needs mark and reset, so a stream without them is buffered.
        inputStream = in.markSupported() ? in : new BufferedInputStream(in);
        byte[] head = new byte[3];
        inputStream.mark(head.length);
        int count = 0;
        int read;
        // A read can return fewer bytes than asked, so this loops until three bytes arrive or the
        // stream ends.
        while (count < head.length && (read = inputStream.read(head, count, head.length - count)) > 0) {
            count += read;
        }
        // Always rewinds, so callers get the stream from its first byte, mark included.
        inputStream.reset();
        // A stream shorter than three bytes counts as having no mark.
        bom = count == head.length && Arrays.equals(head, Bom.UTF_8.bytes) ? Bom.UTF_8 : Bom.NONE;
    }

    /**
     * The byte-order marks the reader knows.
     */
    enum Bom {
        NONE(new byte[0]),
        UTF_8(new byte[] {(byte) 0xEF, (byte) 0xBB, (byte) 0xBF});

        private final byte[] bytes;

        Bom(byte[] bytes) {
            this.bytes = bytes;
        }

        /**
         * Returns the mark's bytes, empty when there is none.
         */
        static byte[] bytesOf(Bom bom) {
            // A copy, so callers can't alter the enum's shared bytes.
            return bom.bytes.clone();
        }
    }
}
