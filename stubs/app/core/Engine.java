package app.core;

import android.content.Context;
import android.graphics.Point;

import com.google.android.gms.common.ConnectionResult;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Stands in for Play Services' native barcode engine. It is there when Play Services is; it
 * decodes nothing: the camera stand-in puts the code it is fed into the frame as text, and this
 * reads it back as one result covering the frame.
 */
public final class Engine {
    private final Context context;

    public Engine(Context context, BarcodeDetectorOptions options) {
        this.context = context;
    }

    boolean isAvailable() {
        return PlayServicesChecker.instance.isAvailable(context) == ConnectionResult.SUCCESS;
    }

    MapResult[] process(ByteBuffer buffer, FrameMetadataParcel frame) {
        byte[] bytes = new byte[buffer.remaining()];
        buffer.duplicate().get(bytes);
        if (bytes.length == 0) {
            return new MapResult[0];
        }
        String code = new String(bytes, StandardCharsets.UTF_8);
        Point[] corners = {new Point(0, 0), new Point(frame.width, 0), new Point(frame.width, frame.height), new Point(0, frame.height)};
        return new MapResult[] {new MapResult(0, code, code, 0, corners, null, null, null, null, null, null, null, null, null)};
    }

    void release() {
    }
}
