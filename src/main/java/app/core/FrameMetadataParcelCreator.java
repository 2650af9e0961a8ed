package app.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds FrameMetadataParcel from field ids 2 to 6 written by its writeToParcel.
 */
public final class FrameMetadataParcelCreator implements Parcelable.Creator {
  @Override public final Object[] newArray(int size) {
    return new FrameMetadataParcel[size];
  }
  @Override public final Object createFromParcel(Parcel parcel) {
    // The returned value is the end position of the object, and the loop reads field headers until
    // the data position reaches it.
    int header = ParcelReader.beginObjectHeader(parcel);
    // Fields that are absent keep these zero defaults. If only ids 2 and 3 are present, then id,
    // timestampMillis and rotation all stay 0.
    int width = 0;
    int height = 0;
    int id = 0;
    long timestampMillis = 0;
    int rotation = 0;
    while (parcel.dataPosition() < header) {
      int fieldHeader = ParcelReader.readHeader(parcel);
      // When a field id appears twice, the later value overwrites the earlier one.
      switch (ParcelReader.getFieldId(fieldHeader)) {
        case 2: width = ParcelReader.readInt(parcel, fieldHeader); break;
        case 3: height = ParcelReader.readInt(parcel, fieldHeader); break;
        case 4: id = ParcelReader.readInt(parcel, fieldHeader); break;
        case 5: timestampMillis = ParcelReader.readLong(parcel, fieldHeader); break;
        case 6: rotation = ParcelReader.readInt(parcel, fieldHeader); break;
        // Unknown ids are skipped by their header so that the loop can move on to the next field.
        default: ParcelReader.skipUnknownField(parcel, fieldHeader); break;
      }
    }
    ParcelReader.finishObjectHeader(parcel, header);
    return new FrameMetadataParcel(width, height, id, timestampMillis, rotation);
  }
}
