package app.core;

import android.graphics.Matrix;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

/** Stands in for Material's ShapePath: a recorded path with its start and end; compile-only. */
final class RecordedPath {
    float originX;
    float originY;
    float x;
    float y;
    final List<Object> operations = new ArrayList<>();

    /** Adds the recorded operations, none here, to the path. */
    void addToPath(Matrix transform, Path path) {
    }
}
