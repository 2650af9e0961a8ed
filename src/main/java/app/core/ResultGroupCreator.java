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

        // End position of the group's body; fields past it belong to the enclosing object.
        int startObjectPosition = ParcelReader.beginObjectHeader(parcel);

        // Fields that are absent stay null in the built group.
        MapResult.ResultHeader header = null;
        String caption = null;
        String footer = null;
        MapResult.ResultItem[] items = null;
        MapResult.ResultSite[] sites = null;
        String[] tags = null;
        MapResult.ResultTags[] sections = null;

        // The field ids must match those written by ResultGroup.writeToParcel.
        while (parcel.dataPosition() < startObjectPosition) {

            int num = ParcelReader.readHeader(parcel);

            switch (ParcelReader.getFieldId(num)) {

                case 2:
                    header = ParcelReader.readParcelable(parcel, num, MapResult.ResultHeader.CREATOR);
                    break;
                case 3:
                    caption = ParcelReader.readString(parcel, num);
                    break;
                case 4:
                    footer = ParcelReader.readString(parcel, num);
                    break;
                case 5:
                    items = ParcelReader.readTypedArray(parcel, num, MapResult.ResultItem.CREATOR);
                    break;
                case 6:
                    sites = ParcelReader.readTypedArray(parcel, num, MapResult.ResultSite.CREATOR);
                    break;
                case 7:
                    // Id 7 is read as a string array to match writeStringArray.
                    tags = ParcelReader.readStringArray(parcel, num);
                    break;
                case 8:
                    sections = ParcelReader.readTypedArray(parcel, num, MapResult.ResultTags.CREATOR);
                    break;
                // Skipping unknown ids lets newer data that has more fields still be read.
                default:
                    ParcelReader.skipUnknownField(parcel, num);
                    break;
            }
        }

        // Moves to the exact end of the block so the enclosing reader resumes at its next field.
        ParcelReader.skipToEnd(parcel, startObjectPosition);

        return new MapResult.ResultGroup(header, caption, footer, items, sites, tags, sections);
    }
}
