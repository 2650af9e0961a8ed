/*
 * Draws a shape by tracing four corners clockwise from top-left, each placed by its own matrix,
 * and joining them with edges whose paths come from the ShapeModel's per-corner treatments, then
 * optionally scaling the result about the center. Both draw and getTransparentRegion rebuild the
 * path through buildScaledShapePath. The paint picks up alpha, style, shadow and either the
 * explicit color filter or a tint filter that each tint setter rebuilds. Without a ShapeModel the
 * whole canvas is filled as a plain rectangle.
 */
package app.core;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;

public final class CornerShapeDrawable extends Drawable implements TintableDrawable {
	private final Paint paint = new Paint();
	/**
	 * One transform per corner places that corner's path, and one per edge starts where the corner
	 * path ends; indices follow computeCornerPoint.
	 */
	private final Matrix[] cornerTransforms = new Matrix[4];
	private final Matrix[] edgeTransforms = new Matrix[4];
	private final RecordedPath[] cornerPaths = new RecordedPath[4];
	private final Matrix matrix = new Matrix();
	private final Path path = new Path();
	/**
	 * Scratch objects reused by every path build instead of being allocated per call.
	 */
	private final PointF tempPoint = new PointF();
	private final RecordedPath edgePath = new RecordedPath();
	private final Region transparentRegion = new Region();
	private final Region pathRegion = new Region();
	private final float[] pointBuffer = new float[2];
	private final float[] otherPointBuffer = new float[2];
	private PorterDuffColorFilter tintFilter;
	private ColorFilter colorFilter;
	
	private AppSettings.ShapeModel shapeAppearance;
	public boolean shadowEnabled;
	private boolean pending;
	// passed to each corner's path computation
	public float interpolation;
	public Paint.Style style;
	private int shadowColor;
	private int shadowOffset;
	private int shadowRadius;
	private int alpha;
	private float scale;
	private float padding;
	private PorterDuff.Mode tintMode;
	private ColorStateList tintList;
	{
		// Alpha 255 and scale 1 leave the paint alpha and the built path unchanged in draw and
		// buildScaledShapePath.
		this.shapeAppearance = null;
		this.shadowEnabled = false;
		this.pending = false;
		this.interpolation = 1;
		this.shadowColor = Color.BLACK;
		this.shadowOffset = 5;
		this.shadowRadius = 10;
		this.alpha = 255;
		this.scale = 1;
		this.padding = 0;
		this.style = Paint.Style.FILL_AND_STROKE;
		this.tintMode = PorterDuff.Mode.SRC_IN;
		this.tintList = null;
	}
	
	public CornerShapeDrawable(AppSettings.ShapeModel shapeAppearance) {
		this.shapeAppearance = shapeAppearance;
		for (int i = 0; i < 4; ++i) {
			this.cornerTransforms[i] = new Matrix();
			this.edgeTransforms[i] = new Matrix();
			this.cornerPaths[i] = new RecordedPath();
		}
	}
	
	/**
	 * With no ShapeModel, draw fills the full canvas rectangle and the built path stays empty.
	 */
	public CornerShapeDrawable() {
		this(null);
	}
	
	@Override
	public final void setTintList(ColorStateList tintList) {
		this.tintList = tintList;
		this.updateTintFilter();
		invalidateSelf();
	}
	
	@Override
	public final void setTintMode(PorterDuff.Mode tintMode) {
		this.tintMode = tintMode;
		this.updateTintFilter();
		invalidateSelf();
	}
	
	@Override
	public final void setTint(int tintColor) {
		// Wraps the single color in a state list so every state maps to it.
		this.setTintList(ColorStateList.valueOf(tintColor));
	}
	
	@Override
	public final int getOpacity() {
		// Always reported as translucent, whatever alpha or shape is set.
		return PixelFormat.TRANSLUCENT;
	}
	
	@Override
	public final void setAlpha(int alpha) {// default is fully opaque
		this.alpha = alpha;
		invalidateSelf();
	}
	
	@Override
	public final void setColorFilter(ColorFilter colorFilter) {
		// Kept so that draw applies it in place of the tint.
		this.colorFilter = colorFilter;
		invalidateSelf();
	}
	
	@Override
	public final Region getTransparentRegion() {
		// Builds the shape at the bounds' size from the origin, clips it to the bounds and returns
		// the bounds minus that shape, so an empty path leaves the whole bounds transparent.
		Rect bounds = getBounds();
		transparentRegion.set(bounds);
		buildScaledShapePath(bounds.width(), bounds.height(), this.path);
		pathRegion.setPath(path, transparentRegion);
		transparentRegion.op(pathRegion, Region.Op.DIFFERENCE);
		return transparentRegion;
	}
	
	@Override
	public final void draw(Canvas canvas) {
		this.paint.setColorFilter(this.colorFilter != null ? this.colorFilter : this.tintFilter);
		int oldAlpha = this.paint.getAlpha();
		int drawableAlpha = this.alpha;
		// scale the paint's alpha by the drawable's alpha
		this.paint.setAlpha(oldAlpha * (drawableAlpha + (drawableAlpha >>> 7)) >>> 8);
		// Width 0 gives a hairline stroke for the stroking styles.
		this.paint.setStrokeWidth(0);
		this.paint.setStyle(this.style);
		// The shadow falls straight down by shadowOffset with no horizontal shift, and is set only
		// when enabled with a positive offset.
		if ((this.shadowOffset > 0) && this.shadowEnabled) {
			this.paint.setShadowLayer(
				this.shadowRadius,
				0,
				this.shadowOffset,
                this.shadowColor);
		} else {
			this.paint.clearShadowLayer();
		}
		if (this.shapeAppearance != null) {
			// The shape is sized to the canvas, not to getBounds.
			buildScaledShapePath(canvas.getWidth(), canvas.getHeight(), path);
			canvas.drawPath(path, paint);
		} else {
			canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), paint);
		}
		// Restoring the paint alpha keeps repeated draws from compounding the scaling.
		this.paint.setAlpha(oldAlpha);
	}
	
	private void buildShapePath(int width, int height, Path path) {
		// Rewinding first stops the caller's path from accumulating segments across builds.
		path.rewind();
		if (this.shapeAppearance == null) {
			return;
		}
		// place a matrix at each corner and at the end of that corner's path
		for (int i = 0; i < 4; ++i)
		{
			computeCornerPoint(i, width, height, tempPoint);
			int j = (i - 1 + 4) % 4;
			computeCornerPoint(j, width, height, tempPoint);
			float x1 = tempPoint.x;
			float y1 = tempPoint.y;
			j = (i + 1) % 4;
			computeCornerPoint(j, width, height, tempPoint);
			float x2 = tempPoint.x;
			float y2 = tempPoint.y;
			computeCornerPoint(i, width, height, tempPoint);
			float x3 = tempPoint.x;
			float y3 = tempPoint.y;
			// Corner rotation is the incoming edge's angle plus a quarter turn: corner 0's
			// incoming edge runs from (0,height) up to (0,0) at -pi/2, giving 0 degrees, and
			// corner 1's runs along the top at 0, giving 90 degrees. getEdgeAngle also leaves
			// tempPoint at corner i, which the translate below uses.
			float cornerAngle = getEdgeAngle((i - 1 + 4) % 4, width, height) + 1.5707963267948966F;
			cornerTransforms[i].reset();
			cornerTransforms[i].setTranslate(tempPoint.x, tempPoint.y);
			cornerTransforms[i].preRotate((float) Math.toDegrees(cornerAngle));
			pointBuffer[0] = this.cornerPaths[i].x;
			pointBuffer[1] = this.cornerPaths[i].y;
			// Maps the end of the corner path into canvas space. The edge matrix starts
			// there, turned along edge i.
			cornerTransforms[i].mapPoints(pointBuffer);
			// Edge i points toward the next corner clockwise, so edge 0 has angle 0 and edge 1 has
			// pi/2.
			float edgeAngle = getEdgeAngle(i, width, height);
			edgeTransforms[i].reset();
			edgeTransforms[i].setTranslate(pointBuffer[0], pointBuffer[1]);
			edgeTransforms[i].preRotate((float) Math.toDegrees(edgeAngle));
		}
		for (int i = 0; i < 4; ++i) {
			// Each corner's local origin maps onto its corner point; the first starts the contour
			// and later ones connect by a straight line from the previous edge's end.
			pointBuffer[0] = 0;
			pointBuffer[1] = 0;
			cornerTransforms[i].mapPoints(pointBuffer);
			if (i == 0) {
				path.moveTo(pointBuffer[0], pointBuffer[1]);
			} else {
				path.lineTo(pointBuffer[0], pointBuffer[1]);
			}
			this.cornerPaths[i].addToPath(cornerTransforms[i], path);
			// Edge length is the distance from the end of this corner's path to the origin of the
			// next corner, wrapping from corner 3 back to 0.
			int j = (i + 1) % 4;
			pointBuffer[0] = this.cornerPaths[i].x;
			pointBuffer[1] = this.cornerPaths[i].y;
			cornerTransforms[i].mapPoints(pointBuffer);
			otherPointBuffer[0] = 0;
			otherPointBuffer[1] = 0;
			cornerTransforms[j].mapPoints(otherPointBuffer);
			float dx = pointBuffer[0] - otherPointBuffer[0];
			float dy = pointBuffer[1] - otherPointBuffer[1];
			float edgeLength = (float) Math.hypot(dx, dy);
			// edgePath is shared across corners, so it is cleared before each use.
			this.edgePath.originX = 0;
			this.edgePath.originY = 0;
			this.edgePath.x = 0;
			this.edgePath.y = 0;
			this.edgePath.operations.clear();
			AppSettings cornerTreatment;
			// Index 0 and any other value fall back to the top-left treatment, matching
			// computeCornerPoint's default.
			switch(i) {
				case 1:
					cornerTreatment = this.shapeAppearance.topRightCorner;
					break;
				case 2:
					cornerTreatment = this.shapeAppearance.bottomRightCorner;
					break;
				case 3:
					cornerTreatment = this.shapeAppearance.bottomLeftCorner;
					break;
				case 0:
				default:
					cornerTreatment = this.shapeAppearance.topLeftCorner;
					break;
			}
			// The treatment fills edgePath in edge-local coordinates, which edgeTransforms[i] then
			// places along edge i.
			cornerTreatment.getCornerPath(edgeLength, this.interpolation, this.edgePath);
			this.edgePath.addToPath(this.edgeTransforms[i], path);
		}
		// Closing joins the last edge back to corner 0's start.
		path.close();
	}
	
	private static void computeCornerPoint(int index, int width, int height, PointF point) {
		// Corners run clockwise in screen coordinates, 0 top-left, 1 top-right, 2 bottom-right, 3
		// bottom-left; any other index falls through to (0,0).
		switch (index) {
			default:
			case 0:
				point.set(0, 0);
				return;
			case 1:
				point.set(width, 0);
				return;
			case 2:
				point.set(width, height);
				return;
			case 3:
				point.set(0, height);
		}
	}
	// angle of the edge from the corner at index to the next corner
	private float getEdgeAngle(int index, int width, int height) {
		// Overwrites tempPoint, which ends up holding the next corner's coordinates.
		int i = (index + 1) % 4;
		computeCornerPoint(index, width, height, this.tempPoint);
		float x1 = this.tempPoint.x;
		float y1 = this.tempPoint.y;
		computeCornerPoint(i, width, height, this.tempPoint);
		float x2 = this.tempPoint.x;
		float y2 = this.tempPoint.y;
		return (float) Math.atan2(y2 - y1, x2 - x1);
	}
	
	private void buildScaledShapePath(int width, int height, Path path) {
		this.buildShapePath(width, height, path);
		// An exact comparison skips the extra transform for the default scale.
		if (this.scale == 1) {
			return;
		}
		// The pivot uses integer halves, so a width of 101 pivots at x = 50.
		matrix.reset();
		matrix.setScale(this.scale, this.scale, width / 2, height / 2);// scale around the center
		path.transform(this.matrix);
	}
	
	private void updateTintFilter() {
		// If either piece is missing the tint is cleared, and draw then uses no filter unless
		// setColorFilter supplied one.
		if ((this.tintList == null) || (this.tintMode == null)) {
			this.tintFilter = null;
			return;
		}
		// Takes the color for the current drawable state, or transparent if the list has none for
		// it; the filter is rebuilt only from the tint setters.
		int tintListColor = this.tintList.getColorForState(getState(), Color.TRANSPARENT);
		this.tintFilter = new PorterDuffColorFilter(tintListColor, this.tintMode);
	}
}
