/*
 * Forwards each frame and call to every added detector, in the order they were added.
 */
package com.google.android.gms.vision;

import android.util.SparseArray;

import app.core.Detector;
import app.core.Frame;

import java.util.ArrayList;
import java.util.List;

/** Stands in for Play Services' vision MultiDetector: several detectors fed the same frames. */
public final class MultiDetector extends Detector<Object> {
    public final List<Detector<?>> detectors = new ArrayList<>();

    private MultiDetector() {
    }

    @Override
    public SparseArray<Object> decode(Frame frame) {
        SparseArray<Object> items = new SparseArray<>();
        for (Detector<?> detector : detectors) {
            SparseArray<?> found = detector.decode(frame);
            for (int i = 0; i < found.size(); i++) {
                items.append(found.keyAt(i), found.valueAt(i));
            }
        }
        return items;
    }

    @Override
    public boolean isOperational() {
        for (Detector<?> detector : detectors) {
            if (!detector.isOperational()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void release() {
        for (Detector<?> detector : detectors) {
            detector.release();
        }
        detectors.clear();
    }

    @Override
    public void receiveFrame(Frame frame) {
        for (Detector<?> detector : detectors) {
            detector.receiveFrame(frame);
        }
    }

    public static final class Builder {
        public final MultiDetector multiDetector = new MultiDetector();

        public Builder add(Detector<?> detector) {
            multiDetector.detectors.add(detector);
            return this;
        }

        /**
         * Returns the detector even when none was added, unlike Play Services, whose build throws
         * then.
         */
        public MultiDetector build() {
            return multiDetector;
        }
    }
}
