/*
 * Holds a status value and a boolean task source, which start null and have no setters.
 */
package app.core;

final class ResultSlot {

    private ResultValue<?> status;

    private TaskSource<Boolean> result;

    ResultSlot() {
    }

    public ResultValue<?> getStatus() {
        return status;
    }

    public TaskSource<Boolean> getResult() {
        return result;
    }
}
