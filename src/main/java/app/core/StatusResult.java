/*
 * Parcelable Result that holds a Status and an optional StatusExtra. writeToParcel writes them as
 * fields 1 and 2 after a fixed int and a length slot that is filled in afterwards.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

import o.Result;

public final class StatusResult extends ParcelBase implements Result {
  public static final Parcelable.Creator<StatusResult> CREATOR = new StatusResultCreator();
  private final com.google.android.gms.common.api.Status status;
  private final app.core.StatusExtra extra;

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    // The fixed int and the zero placeholder come first. The placeholder sits 4 bytes before start
    // and is overwritten with the length once it is known.
    parcel.writeInt(-45243);
    parcel.writeInt(0);
    int start = parcel.dataPosition();
    ParcelWriter.writeParcelable(parcel, 1, getStatus(), flags, false);
    ParcelWriter.writeParcelable(parcel, 2, extra, flags, false);
    int end = parcel.dataPosition();
    // Worked example: if start is 8 and the fields end at 40, then 32 is written at position 4 and
    // the position moves back to 40.
    parcel.setDataPosition(start - 4);
    parcel.writeInt(end - start);
    parcel.setDataPosition(end);
  }

  public StatusResult(Status status) {
    // The one-argument form leaves extra null.
    this(status, null);
  }
  public StatusResult(Status status, StatusExtra extra) {
    this.status = status;
    this.extra = extra;
  }

  @Override
  public final com.google.android.gms.common.api.Status getStatus() {
    return status;
  }
}
