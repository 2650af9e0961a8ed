/*
 * Rebuilds a MapResult from the tagged layout that MapResult.writeToParcel produces. It reads the
 * object header to learn where the body ends, then repeatedly reads a field header and dispatches
 * on its id, keeping each value in a local. Ids it does not know are skipped, and ids that never
 * appear leave their defaults. It then moves to the recorded end and passes the locals to the
 * MapResult constructor.
 */
package app.core;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

public final class ResultCreator implements Parcelable.Creator {

    @Override
    public final Object[] newArray(int size) {
        return new MapResult[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {

        // end marks the position where this object's body stops; the loop below ends once the
        // parcel reaches it.
        int end = ParcelReader.beginObjectHeader(parcel);

        // These defaults remain when a field is absent, so a MapResult can come back with a null
        // raw value or null points.
        int type = 0;
        String rawValue = null;
        String subtitle = null;
        int count = 0;
        Point[] points = null;
        MapResult.ResultSite site = null;
        MapResult.ResultItem item = null;
        MapResult.ResultNote note = null;
        MapResult.ResultLink link = null;
        MapResult.ResultLabels labels = null;
        MapResult.Coordinates coordinates = null;
        MapResult.ResultInfo info = null;
        MapResult.ResultGroup group = null;
        MapResult.ResultDetails details = null;

        // Fields may arrive in any order; if an id repeats, the later value replaces the earlier
        // one.
        while (parcel.dataPosition() < end) {

            int fieldHeader = ParcelReader.readHeader(parcel);

            switch (ParcelReader.getFieldId(fieldHeader)) {

                case 2:
                    type = ParcelReader.readInt(parcel, fieldHeader);
                    break;
                case 3:
                    rawValue = ParcelReader.readString(parcel, fieldHeader);
                    break;
                case 4:
                    subtitle = ParcelReader.readString(parcel, fieldHeader);
                    break;
                case 5:
                    count = ParcelReader.readInt(parcel, fieldHeader);
                    break;
                case 6:
                    points = ParcelReader.readTypedArray(parcel, fieldHeader, Point.CREATOR);
                    break;
                case 7:
                    site = ParcelReader.readParcelable(parcel, fieldHeader, MapResult.ResultSite.CREATOR);
                    break;
                case 8:
                    item = ParcelReader.readParcelable(parcel, fieldHeader, MapResult.ResultItem.CREATOR);
                    break;
                case 9:
                    note = ParcelReader.readParcelable(parcel, fieldHeader, MapResult.ResultNote.CREATOR);
                    break;
                case 10:
                    link = ParcelReader.readParcelable(parcel, fieldHeader, MapResult.ResultLink.CREATOR);
                    break;
                case 11:
                    labels = ParcelReader.readParcelable(parcel, fieldHeader, MapResult.ResultLabels.CREATOR);
                    break;
                case 12:
                    coordinates = ParcelReader.readParcelable(parcel, fieldHeader, MapResult.Coordinates.CREATOR);
                    break;
                case 13:
                    info = ParcelReader.readParcelable(parcel, fieldHeader, MapResult.ResultInfo.CREATOR);
                    break;
                case 14:
                    group = ParcelReader.readParcelable(parcel, fieldHeader, MapResult.ResultGroup.CREATOR);
                    break;
                case 15:
                    details = ParcelReader.readParcelable(parcel, fieldHeader, MapResult.ResultDetails.CREATOR);
                    break;
                default:
                    // Unknown ids are skipped rather than rejected, so a parcel carrying extra
                    // fields still decodes.
                    ParcelReader.skipUnknownField(parcel, fieldHeader);
                    break;
            }
        }

        // Moves to end even if the last field stopped short of it, so whatever follows this object
        // is read from the right place.
        ParcelReader.skipToEnd(parcel, end);

        // The argument order must match the MapResult constructor, where two String and two int
        // parameters sit side by side and could be swapped unnoticed.
        return new MapResult(type, rawValue, subtitle, count, points, site, item, note, link, labels, coordinates, info, group, details);
    }
}
