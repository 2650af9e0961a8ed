/*
 * Mutable holder for a value with its count and timestamp.
 */
package app.core;

final class ValueRecord {

    public Object value;
    public int count;
    public long timestamp;

    ValueRecord() {
    }
}
