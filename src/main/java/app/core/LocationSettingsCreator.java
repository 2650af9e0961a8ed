package app.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds LocationSettingsData from field ids 2 to 6 written by its writeToParcel.
 */
public final class LocationSettingsCreator implements Parcelable.Creator {
  @Override public final Object[] newArray(int size) {
    return new LocationSettingsData[size];
  }
  @Override public final Object createFromParcel(Parcel parcel) {
    int header = ParcelReader.beginObjectHeader(parcel);
    // Fields absent from the parcel keep these zero defaults.
    int priority = 0;
    int maxAge = 0;
    int flags = 0;
    long timeoutMillis = 0;
    int count = 0;
    while (parcel.dataPosition() < header) {
      int fieldHeader = ParcelReader.readHeader(parcel);
      switch (ParcelReader.getFieldId(fieldHeader)) {
        case 2: priority = ParcelReader.readInt(parcel, fieldHeader); break;
        case 3: maxAge = ParcelReader.readInt(parcel, fieldHeader); break;
        case 4: flags = ParcelReader.readInt(parcel, fieldHeader); break;
        case 5: timeoutMillis = ParcelReader.readLong(parcel, fieldHeader); break;
        case 6: count = ParcelReader.readInt(parcel, fieldHeader); break;
        // Unknown ids are skipped so newer writers with extra fields still parse.
        default: ParcelReader.skipUnknownField(parcel, fieldHeader); break;
      }
    }
    // Checks that reading stopped exactly at the object end.
    ParcelReader.finishObjectHeader(parcel, header);
    return new LocationSettingsData(priority, maxAge, flags, timeoutMillis, count);
  }
}
