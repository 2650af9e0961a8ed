/*
 * Parcelable creator that reads a ConnectionResponse field by field, taking a version from field
 * 1, a ConnectionResult from field 2 and a Resolution from field 3.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;

public final class ResponseCreator implements Parcelable.Creator {
  @Override public final Object[] newArray(int size) {
    return new ConnectionResponse[size];
  }
  @Override public final Object createFromParcel(Parcel parcel) {
    // The end position bounds the loop, and the same value is given to finishObjectHeader once
    // every field has been read.
    int end = ParcelReader.beginObjectHeader(parcel);
    // When a field is missing, the version stays 0 and the two objects stay null.
    int version = 0;
    ConnectionResult connectionResult = null;
    Resolution resolution = null;

    while (parcel.dataPosition() < end) {
      int fieldHeader = ParcelReader.readHeader(parcel);
      switch (ParcelReader.getFieldId(fieldHeader)) {
        case 1: {
          version = ParcelReader.readInt(parcel, fieldHeader);
          break;
        }
        case 2: {
          // Nested parcelables are rebuilt through the CREATOR of their own type.
          connectionResult = ParcelReader.readParcelable(parcel, fieldHeader, ConnectionResult.CREATOR);
          break;
        }
        case 3: {
          resolution = ParcelReader.readParcelable(parcel, fieldHeader, Resolution.CREATOR);
          break;
        }
        default: {
          // Field ids other than 1 to 3 are skipped, so the loop keeps moving toward the end
          // position.
          ParcelReader.skipUnknownField(parcel, fieldHeader);
        }
      }
    }

    ParcelReader.finishObjectHeader(parcel, end);
    return new ConnectionResponse(version, connectionResult, resolution);
  }
}
