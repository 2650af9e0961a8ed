package app.core;

import android.util.SparseArray;

/**
 * Stands in for Play Services' vision Detector: decodes a frame into items keyed by id and hands
 * them to its processor.
 */
public abstract class Detector<T> {
    private ItemProcessor<T> processor;

    public abstract SparseArray<T> decode(Frame frame);

    public boolean isOperational() {
        // Always true; the real detector checks that its engine is ready.
        return true;
    }

    public void release() {
        if (processor != null) {
            processor.release();
            processor = null;
        }
    }

    public void setProcessor(ItemProcessor<T> processor) {
        this.processor = processor;
    }

    public void receiveFrame(Frame frame) {
        if (processor != null) {
            processor.receiveDetections(decode(frame));
        }
    }
}
