package app.core;

final class ResultSlot {

    private ResultValue<?> status;

    private AnalyticsTracker.TaskSource<Boolean> result;

    /**
     * Both getters can return null; callers must handle that.
     */
    ResultSlot() {
    }

    public ResultValue<?> getStatus() {
        return status;
    }

    public AnalyticsTracker.TaskSource<Boolean> getResult() {
        return result;
    }
}
