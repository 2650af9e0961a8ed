package app.core;

/**
 * The debug-log switch as AppSettings.LogFlags.enabled; also stands in for Material's corner
 * treatment, one per corner of a ShapeModel (CornerShapeDrawable), which adds nothing to the path.
 */
public class AppSettings extends DebugConfig {
    /**
     * Does nothing with the path, so a corner given this treatment adds no segments to it.
     */
    void getCornerPath(float length, float interpolation, RecordedPath path) {
    }

    /** Stands in for Material's shape model: the treatment of each corner. */
    static final class ShapeModel {
        AppSettings topLeftCorner, topRightCorner, bottomRightCorner, bottomLeftCorner;
    }
}
