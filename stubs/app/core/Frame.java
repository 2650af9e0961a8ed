package app.core;

import java.nio.ByteBuffer;

/** Stands in for Play Services' vision Frame: an image buffer and its metadata. */
public final class Frame {
    public final ByteBuffer buffer;
    private final Metadata metadata;

    Frame(ByteBuffer buffer, Metadata metadata) {
        this.buffer = buffer;
        this.metadata = metadata;
    }

    public Metadata getReader() {
        return metadata;
    }

    /** The frame's size, id, rotation and time, read under the names LocationSettingsData uses. */
    public static final class Metadata {
        private final int width;
        private final int height;
        private final int id;
        private final int rotation;
        private final long timestampMillis;

        Metadata(int width, int height, int id, int rotation, long timestampMillis) {
            this.width = width;
            this.height = height;
            this.id = id;
            this.rotation = rotation;
            this.timestampMillis = timestampMillis;
        }

        public int readPriority() {
            return width;
        }

        public int readMaxAge() {
            return height;
        }

        public int readFlags() {
            return id;
        }

        public int readCount() {
            return rotation;
        }

        public long readTimeoutMillis() {
            return timestampMillis;
        }
    }
}
