/*
 * Carries a frame's width, height, id, timestamp and rotation across a Parcel: readFrom copies
 * them from a Frame's metadata, writeToParcel writes them as numbered fields, and CREATOR rebuilds
 * an instance on the reading side.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable frame metadata; field ids 2 to 6 must match FrameMetadataParcelCreator.
 */
public final class FrameMetadataParcel extends ParcelBase {
  public FrameMetadataParcel() {}
  public int width;
  public int height;
  public int id;
  public long timestampMillis;
  public int rotation;
  public static final Parcelable.Creator<FrameMetadataParcel> CREATOR = new FrameMetadataParcelCreator();
  @Override public final void writeToParcel(Parcel out, int flags) {
    // beginHeader returns a value that finishHeader needs at the end, so every field write must
    // come between the two calls.
    int header = ParcelWriter.beginHeader(out);
    ParcelWriter.writeInt(out, 2, width);
    ParcelWriter.writeInt(out, 3, height);
    ParcelWriter.writeInt(out, 4, this.id);
    ParcelWriter.writeLong(out, 5, timestampMillis);
    ParcelWriter.writeInt(out, 6, this.rotation);
    ParcelWriter.finishHeader(out, header);
  }
  /**
   * Each value is read through a separate frame.getMetadata() call, one per field.
   */
  public static FrameMetadataParcel readFrom(Frame frame) {
    FrameMetadataParcel data = new FrameMetadataParcel();
    data.width = frame.getMetadata().getWidth();
    data.height = frame.getMetadata().getHeight();
    data.rotation = frame.getMetadata().getRotation();
    data.id = frame.getMetadata().getId();
    data.timestampMillis = frame.getMetadata().getTimestampMillis();
    return data;
  }
  /**
   * Sets all five fields at once, taking them in the same order as their field ids.
   */
  public FrameMetadataParcel(int width, int height, int id, long timestampMillis, int rotation) {
    this.width = width;
    this.height = height;
    this.id = id;
    this.timestampMillis = timestampMillis;
    this.rotation = rotation;
  }
}
