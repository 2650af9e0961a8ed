package app.core;

/** Variant of {@link TaskApiCall} that throws unconditionally. */
final class UnsupportedCallHandler extends TaskApiCall {

    @Override
    public void invoke(ControlHelper.InvocationCallback callback, TaskSource target) {
        // Always fails, and NoSuchMethodError is an Error, so catch (Exception) does not stop it.
        throw new NoSuchMethodError();
    }
}
