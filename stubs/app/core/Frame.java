package app.core;

import java.nio.ByteBuffer;

/** Stands in for Play Services' vision Frame: an image buffer and its metadata. */
public final class Frame {
    /**
     * A public field here; the vision library's Frame gives its data through getGrayscaleImageData
     * instead.
     */
    public final ByteBuffer buffer;
    private final Metadata metadata;

    Frame(ByteBuffer buffer, Metadata metadata) {
        this.buffer = buffer;
        this.metadata = metadata;
    }

    public Metadata getMetadata() {
        return metadata;
    }

    /** The frame's size, id, rotation and time. */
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

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public int getId() {
            return id;
        }

        public int getRotation() {
            return rotation;
        }

        public long getTimestampMillis() {
            return timestampMillis;
        }
    }
}
