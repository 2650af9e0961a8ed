package app.core;

import android.content.Context;
import android.util.SparseArray;

/**
 * Decodes frames into results keyed by the hash code of their raw value.
 */
public final class ResultDecoder extends Detector<MapResult> {

    /**
     * The engine that processes the frame data.
     */
    private final Engine engine;

    /**
     * Throws, so a decoder cannot be built without an engine.
     */
    private ResultDecoder() {
        throw new IllegalStateException("Default constructor called");
    }

    /**
     * Initializes a new instance of the ResultDecoder class.
     */
    private ResultDecoder(Engine engine) {
        this.engine = engine;
    }

    /**
     * Releases the decoder and its engine.
     */
    @Override
    public final void release() {

        // The superclass is released before the engine.
        super.release();

        this.engine.release();
    }

    /**
     * Decodes the specified frame into results keyed by the hash code of their raw value.
     *
     * @param frame The frame to decode.
     */
    @Override
    public final SparseArray<MapResult> decode(Frame frame) {

        if (frame == null)
            throw new IllegalArgumentException("No frame supplied.");

        // The frame's metadata is read before its buffer is passed to the engine.
        FrameMetadataParcel metadata = FrameMetadataParcel.readFrom(frame);

        MapResult[] results = this.engine.process(frame.buffer, metadata);

        // Sized to the number of results; results whose raw values hash the same leave only one
        // entry, so the array can end up with fewer entries than results.
        SparseArray<MapResult> collection = new SparseArray<>(results.length);

        for (MapResult result : results) {
            // Throws NullPointerException if a result has a null raw value.
            collection.append(result.rawValue.hashCode(), result);
        }

        return collection;
    }

    @Override
    public final boolean isOperational() {
        return this.engine.isAvailable();
    }

    /**
     * The byte argument is ignored; this constructor only passes the engine on to the private one.
     */
    public ResultDecoder(Engine engine, byte unused) {
        this(engine);
    }

    public static final class DecoderBuilder {

        public Context context;

        public BarcodeDetectorOptions options;

        public DecoderBuilder(Context context) {

            this.context = context;
            // Each builder gets its own new options.
            this.options = new BarcodeDetectorOptions();
        }
    }
}
