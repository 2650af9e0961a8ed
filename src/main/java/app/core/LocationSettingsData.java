package app.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable location settings; field ids 2 to 6 must match LocationSettingsCreator.
 */
public final class LocationSettingsData extends ParcelBase {
  public LocationSettingsData() {}
  public int priority;
  public int maxAge;
  public int flags;
  public long timeoutMillis;
  public int count;
  public static final Parcelable.Creator<LocationSettingsData> CREATOR = new LocationSettingsCreator();
  @Override public final void writeToParcel(Parcel out, int flags) {
    int header = ParcelWriter.beginHeader(out);
    ParcelWriter.writeInt(out, 2, priority);
    ParcelWriter.writeInt(out, 3, maxAge);
    // this.flags is the field; the bare name flags is the parcel flags argument.
    ParcelWriter.writeInt(out, 4, this.flags);
    ParcelWriter.writeLong(out, 5, timeoutMillis);
    ParcelWriter.writeInt(out, 6, this.count);
    ParcelWriter.finishHeader(out, header);
  }
  /**
   * Reads the same five values from a frame instead of a parcel, in the reader's order rather than
   * field id order.
   */
  public static LocationSettingsData readFrom(Frame frame) {
    LocationSettingsData data = new LocationSettingsData();
    data.priority = frame.getMetadata().getWidth();
    data.maxAge = frame.getMetadata().getHeight();
    data.count = frame.getMetadata().getRotation();
    data.flags = frame.getMetadata().getId();
    data.timeoutMillis = frame.getMetadata().getTimestampMillis();
    return data;
  }
  public LocationSettingsData(int priority, int maxAge, int flags, long timeoutMillis, int count) {
    this.priority = priority;
    this.maxAge = maxAge;
    this.flags = flags;
    this.timeoutMillis = timeoutMillis;
    this.count = count;
  }
}
