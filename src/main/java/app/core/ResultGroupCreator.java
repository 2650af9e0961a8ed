/*
 * Rebuilds a MapResult.ResultGroup with the same loop as ResultCreator: read the object header,
 * dispatch each field on its id until the recorded end, skip unknown ids, then jump to the end and
 * construct the group. Its ids 2 to 8 must match ResultGroup.writeToParcel.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class ResultGroupCreator implements Parcelable.Creator {

    @Override
    public final Object[] newArray(int size) {
        return new MapResult.ResultGroup[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {

        int end = ParcelReader.beginObjectHeader(parcel);

        // Absent fields stay null, so a ResultGroup may come back with null arrays as well as null
        // strings.
        MapResult.ResultHeader header = null;
        String caption = null;
        String footer = null;
        MapResult.ResultItem[] items = null;
        MapResult.ResultSite[] sites = null;
        String[] tags = null;
        MapResult.ResultTags[] sections = null;

        while (parcel.dataPosition() < end) {

            int fieldHeader = ParcelReader.readHeader(parcel);

            switch (ParcelReader.getFieldId(fieldHeader)) {

                case 2:
                    header = ParcelReader.readParcelable(parcel, fieldHeader, MapResult.ResultHeader.CREATOR);
                    break;
                case 3:
                    caption = ParcelReader.readString(parcel, fieldHeader);
                    break;
                case 4:
                    footer = ParcelReader.readString(parcel, fieldHeader);
                    break;
                case 5:
                    items = ParcelReader.readTypedArray(parcel, fieldHeader, MapResult.ResultItem.CREATOR);
                    break;
                case 6:
                    sites = ParcelReader.readTypedArray(parcel, fieldHeader, MapResult.ResultSite.CREATOR);
                    break;
                case 7:
                    // Id 7 is read with readStringArray to match writeStringArray on the write
                    // side; the other arrays go through their element CREATORs.
                    tags = ParcelReader.readStringArray(parcel, fieldHeader);
                    break;
                case 8:
                    sections = ParcelReader.readTypedArray(parcel, fieldHeader, MapResult.ResultTags.CREATOR);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, fieldHeader);
                    break;
            }
        }

        ParcelReader.skipToEnd(parcel, end);

        return new MapResult.ResultGroup(header, caption, footer, items, sites, tags, sections);
    }
}
