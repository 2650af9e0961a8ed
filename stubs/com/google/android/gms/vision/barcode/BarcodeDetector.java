package com.google.android.gms.vision.barcode;

import android.content.Context;
import android.util.SparseArray;

import app.core.Detector;
import app.core.Engine;
import app.core.Frame;
import app.core.MapResult;
import app.core.ResultDecoder;

/**
 * Stands in for Play Services' public BarcodeDetector name; the detector is the app's copy of it,
 * app.core.ResultDecoder, built as ScanActivity builds it.
 */
public final class BarcodeDetector extends Detector<MapResult> {
    private final ResultDecoder decoder;

    private BarcodeDetector(ResultDecoder decoder) {
        this.decoder = decoder;
    }

    @Override
    public SparseArray<MapResult> decode(Frame frame) {
        return decoder.decode(frame);
    }

    @Override
    public boolean isOperational() {
        return decoder.isOperational();
    }

    public static final class Builder {
        private final ResultDecoder.DecoderBuilder builder;

        public Builder(Context context) {
            builder = new ResultDecoder.DecoderBuilder(context);
        }

        public BarcodeDetector build() {
            return new BarcodeDetector(new ResultDecoder(new Engine(builder.context, builder.options), (byte) 0));
        }
    }
}
