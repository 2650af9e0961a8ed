package app.core;

/** Stands in for the support library's TintAwareDrawable marker that CornerShapeDrawable carries; compile-only. */
interface TintableDrawable {
}
