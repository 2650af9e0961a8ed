/*
 * Parcelable pair of a version int and a Payload, written as fields 1 and 2 inside a header.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class VersionedPayload extends ParcelBase {
  private final int version;
  private final Payload payload; 
  public static final Parcelable.Creator<VersionedPayload> CREATOR = new VersionedPayloadCreator();
  @Override public final void writeToParcel(Parcel out, int flags) {
    // finishHeader takes the position returned by beginHeader, so both fields are written between
    // these two calls.
    int header = ParcelWriter.beginHeader(out);
    ParcelWriter.writeInt(out, 1, version);
    ParcelWriter.writeParcelable(out, 2, payload, flags, false);
    ParcelWriter.finishHeader(out, header);
  }
  VersionedPayload(int version, Payload payload) {
    this.version = version;
    this.payload = payload;
  }
  /**
   * The public constructor always sets version 1.
   */
  public VersionedPayload(Payload payload) {
    this(1, payload);
  }
}
