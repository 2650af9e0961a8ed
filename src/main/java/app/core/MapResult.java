/*
 * Holds one decoded result (a kind, two strings, a count, its points and up to nine optional
 * nested parts) and writes it to an Android Parcel in a tagged-field layout. Every class here
 * writes the same frame: a fixed marker int, a length int that is patched once the body is
 * written, and then the fields, each tagged with a numeric field id. The matching creators walk
 * the body by id until the recorded length is used up. So the ids and value types written here
 * must agree with the cases those creators read. boundingRect derives an axis-aligned box from the
 * points.
 */
package app.core;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A decoded result with its points and optional typed parts.
 */
public final class MapResult extends ParcelBase {

    /**
     * ResultCreator rebuilds a MapResult by reading back the field ids that writeToParcel emits.
     */
    public static final Parcelable.Creator<MapResult> CREATOR = new ResultCreator();

    /**
     * Written under field id 2; the constructor takes it as its first parameter, named type.
     */
    private int kind;

    /**
     * Public because ResultDecoder keys its results by the hash code of this value; a null raw
     * value makes decoding throw.
     */
    public String rawValue;

    private String subtitle;

    /**
     * Written as an int under id 5, independently of how many points there are.
     */
    private int count;

    /**
     * Written under id 6 and read back with Point.CREATOR; boundingRect needs this to be non-null.
     */
    private Point[] points;

    private ResultSite site;

    private ResultItem item;

    private ResultNote note;

    private ResultLink link;

    private ResultLabels labels;

    private Coordinates coordinates;

    private ResultInfo info;

    private ResultGroup group;

    private ResultDetails details;

    public MapResult() {
    }

    /**
     * Stores every argument as given, nulls included; ResultCreator passes the values it read in
     * this same parameter order, with defaults for ids that were absent.
     */
    public MapResult(int type, String rawValue, String subtitle, int count, Point[] points, ResultSite site, ResultItem item, ResultNote note, ResultLink link, ResultLabels labels, Coordinates coordinates, ResultInfo info, ResultGroup group, ResultDetails details) {
        this.kind = type;
        this.rawValue = rawValue;
        this.subtitle = subtitle;
        this.count = count;
        this.points = points;
        this.site = site;
        this.item = item;
        this.note = note;
        this.link = link;
        this.labels = labels;
        this.coordinates = coordinates;
        this.info = info;
        this.group = group;
        this.details = details;
    }

    /**
     * Writes fields in ascending id order from 2 to 15; the reader dispatches on the id, so what
     * matters most is keeping each id paired with the same value type.
     */
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {

        // Header: marker and a length placeholder that is patched once the fields are written.
        parcel.writeInt(-45243);
        // If the parcel starts at position 0, the marker fills bytes 0 to 3, this placeholder
        // fills bytes 4 to 7, and startObjectPosition is 8; if the fields end at 120, the patch
        // writes 112 at position 4.
        parcel.writeInt(0);
        int startObjectPosition = parcel.dataPosition();

        // An int field is written as a header for its id with size 4, followed by the raw int;
        // strings, arrays and nested objects go through ParcelWriter calls that take the id
        // directly.
        ParcelWriter.writeHeader(parcel, 2, 4);

        parcel.writeInt(this.kind);

        ParcelWriter.writeString(parcel, 3, this.rawValue, false);

        ParcelWriter.writeString(parcel, 4, this.subtitle, false);

        ParcelWriter.writeHeader(parcel, 5, 4);

        parcel.writeInt(this.count);

        // The point array must stay an array of Point, because ResultCreator reads id 6 with
        // Point.CREATOR.
        ParcelWriter.writeTypedArray(parcel, 6, this.points, flags, false);

        // The nine nested parts use ids 7 to 15 in declaration order; ResultCreator maps each id
        // to one nested CREATOR, so renumbering only one side sends the bytes to the wrong type.
        ParcelWriter.writeParcelable(parcel, 7, this.site, flags, false);

        ParcelWriter.writeParcelable(parcel, 8, this.item, flags, false);

        ParcelWriter.writeParcelable(parcel, 9, this.note, flags, false);

        ParcelWriter.writeParcelable(parcel, 10, this.link, flags, false);

        ParcelWriter.writeParcelable(parcel, 11, this.labels, flags, false);

        ParcelWriter.writeParcelable(parcel, 12, this.coordinates, flags, false);

        ParcelWriter.writeParcelable(parcel, 13, this.info, flags, false);

        ParcelWriter.writeParcelable(parcel, 14, this.group, flags, false);

        ParcelWriter.writeParcelable(parcel, 15, this.details, flags, false);

        int endObjectPosition = parcel.dataPosition();
        // Stepping back 4 bytes lands on the placeholder; returning to endObjectPosition
        // afterwards keeps anything written next from overwriting this object's fields.
        parcel.setDataPosition(startObjectPosition - 4);
        parcel.writeInt(endObjectPosition - startObjectPosition);
        parcel.setDataPosition(endObjectPosition);
    }

    /**
     * Returns the smallest rectangle that contains all points of the result.
     */
    public final Rect boundingRect() {

        // Starting from the opposite extremes lets the first point set all four edges; for points
        // (3,5) and (10,2) the loop ends with left 3, top 2, right 10, bottom 5.
        int left = Integer.MAX_VALUE;
        int top = Integer.MAX_VALUE;

        int right = Integer.MIN_VALUE;
        int bottom = Integer.MIN_VALUE;

        // With an empty array the loop never runs, so left and top stay at Integer.MAX_VALUE while
        // right and bottom stay at Integer.MIN_VALUE.
        for (int i = 0; i < this.points.length; ++i) {

            Point point = this.points[i];

            left = Math.min(left, point.x);
            right = Math.max(right, point.x);
            top = Math.min(top, point.y);
            bottom = Math.max(bottom, point.y);
        }

        // The edges are the extreme coordinates themselves, with nothing added to right or bottom.
        return new Rect(left, top, right, bottom);
    }

    /**
     * Fourteen strings written in declaration order under ids 2 to 15, so a new field would take
     * id 16 and its creator would have to read that id.
     */
    public static final class ResultDetails extends ParcelBase {

        public static final Parcelable.Creator<ResultDetails> CREATOR = new ResultDetailsCreator();

        private String name;

        private String address;

        private String phone;

        private String website;

        private String hours;

        private String category;

        private String rating;

        private String photo;

        private String review;

        private String summary;

        private String tagline;

        private String description;

        private String email;

        private String fax;

        public ResultDetails() {
        }

        public ResultDetails(String name, String address, String phone, String website, String hours, String category, String rating, String photo, String review, String summary, String tagline, String description, String email, String fax) {
            this.name = name;
            this.address = address;
            this.phone = phone;
            this.website = website;
            this.hours = hours;
            this.category = category;
            this.rating = rating;
            this.photo = photo;
            this.review = review;
            this.summary = summary;
            this.tagline = tagline;
            this.description = description;
            this.email = email;
            this.fax = fax;
        }

        @Override
        public final void writeToParcel(Parcel parcel, int flags) {

            // Header: marker and a length placeholder that is patched once the fields are written.
            parcel.writeInt(-45243);
            parcel.writeInt(0);
            int startObjectPosition = parcel.dataPosition();

            ParcelWriter.writeString(parcel, 2, this.name, false);

            ParcelWriter.writeString(parcel, 3, this.address, false);

            ParcelWriter.writeString(parcel, 4, this.phone, false);

            ParcelWriter.writeString(parcel, 5, this.website, false);

            ParcelWriter.writeString(parcel, 6, this.hours, false);

            ParcelWriter.writeString(parcel, 7, this.category, false);

            ParcelWriter.writeString(parcel, 8, this.rating, false);

            ParcelWriter.writeString(parcel, 9, this.photo, false);

            ParcelWriter.writeString(parcel, 10, this.review, false);

            ParcelWriter.writeString(parcel, 11, this.summary, false);

            ParcelWriter.writeString(parcel, 12, this.tagline, false);

            ParcelWriter.writeString(parcel, 13, this.description, false);

            ParcelWriter.writeString(parcel, 14, this.email, false);

            ParcelWriter.writeString(parcel, 15, this.fax, false);

            int endObjectPosition = parcel.dataPosition();
            parcel.setDataPosition(startObjectPosition - 4);
            parcel.writeInt(endObjectPosition - startObjectPosition);
            parcel.setDataPosition(endObjectPosition);
        }
    }

    /**
     * Bundles a nested header, two strings, three typed arrays and a string array under ids 2 to
     * 8; ResultGroupCreator reads them back by the same ids.
     */
    public static final class ResultGroup extends ParcelBase {

        public static final Parcelable.Creator<ResultGroup> CREATOR = new ResultGroupCreator();

        private ResultHeader header;

        private String caption;

        private String footer;

        private ResultItem[] items;

        private ResultSite[] sites;

        private String[] tags;

        /**
         * Each element is a ResultTags, so every section carries its own int level and string
         * values.
         */
        private ResultTags[] sections;

        public ResultGroup() {
        }

        public ResultGroup(ResultHeader header, String caption, String footer, ResultItem[] items, ResultSite[] sites, String[] tags, ResultTags[] sections) {
            this.header = header;
            this.caption = caption;
            this.footer = footer;
            this.items = items;
            this.sites = sites;
            this.tags = tags;
            this.sections = sections;
        }

        @Override
        public final void writeToParcel(Parcel parcel, int flags) {

            // Header: marker and a length placeholder that is patched once the fields are written.
            parcel.writeInt(-45243);
            parcel.writeInt(0);
            int startObjectPosition = parcel.dataPosition();

            ParcelWriter.writeParcelable(parcel, 2, this.header, flags, false);

            ParcelWriter.writeString(parcel, 3, this.caption, false);

            ParcelWriter.writeString(parcel, 4, this.footer, false);

            // ResultItem and ResultSite arrays go under ids 5 and 6; ResultGroupCreator reads them
            // with those classes' CREATORs, so the element types here must match.
            ParcelWriter.writeTypedArray(parcel, 5, this.items, flags, false);

            ParcelWriter.writeTypedArray(parcel, 6, this.sites, flags, false);

            // tags is a plain String array, written with writeStringArray rather than as a typed
            // array of parcelables.
            ParcelWriter.writeStringArray(parcel, 7, this.tags, false);

            ParcelWriter.writeTypedArray(parcel, 8, this.sections, flags, false);

            int endObjectPosition = parcel.dataPosition();
            parcel.setDataPosition(startObjectPosition - 4);
            parcel.writeInt(endObjectPosition - startObjectPosition);
            parcel.setDataPosition(endObjectPosition);
        }
    }

    /**
     * Pairs an int under id 2 with a string array under id 3; ResultGroup keeps an array of these
     * as its sections.
     */
    public static final class ResultTags extends ParcelBase {

        public static final Parcelable.Creator<ResultTags> CREATOR = new ResultTagsCreator();

        private int level;

        private String[] values;

        public ResultTags() {
        }

        public ResultTags(int level, String[] values) {
            this.level = level;
            this.values = values;
        }

        @Override
        public final void writeToParcel(Parcel parcel, int flags) {

            // Header: marker and a length placeholder that is patched once the fields are written.
            parcel.writeInt(-45243);
            parcel.writeInt(0);
            int startObjectPosition = parcel.dataPosition();

            ParcelWriter.writeHeader(parcel, 2, 4);

            parcel.writeInt(this.level);

            ParcelWriter.writeStringArray(parcel, 3, this.values, false);

            int endObjectPosition = parcel.dataPosition();
            parcel.setDataPosition(startObjectPosition - 4);
            parcel.writeInt(endObjectPosition - startObjectPosition);
            parcel.setDataPosition(endObjectPosition);
        }
    }

    /**
     * Seven strings under ids 2 to 8 in declaration order; ResultGroup embeds one under its own id
     * 2.
     */
    public static final class ResultHeader extends ParcelBase {

        public static final Parcelable.Creator<ResultHeader> CREATOR = new ResultHeaderCreator();

        private String title;

        private String subtitle;

        private String date;

        private String time;

        private String source;

        private String author;

        private String url;

        public ResultHeader() {
        }

        public ResultHeader(String title, String subtitle, String date, String time, String source, String author, String url) {
            this.title = title;
            this.subtitle = subtitle;
            this.date = date;
            this.time = time;
            this.source = source;
            this.author = author;
            this.url = url;
        }

        @Override
        public final void writeToParcel(Parcel parcel, int flags) {

            // Header: marker and a length placeholder that is patched once the fields are written.
            parcel.writeInt(-45243);
            parcel.writeInt(0);
            int startObjectPosition = parcel.dataPosition();

            ParcelWriter.writeString(parcel, 2, this.title, false);

            ParcelWriter.writeString(parcel, 3, this.subtitle, false);

            ParcelWriter.writeString(parcel, 4, this.date, false);

            ParcelWriter.writeString(parcel, 5, this.time, false);

            ParcelWriter.writeString(parcel, 6, this.source, false);

            ParcelWriter.writeString(parcel, 7, this.author, false);

            ParcelWriter.writeString(parcel, 8, this.url, false);

            int endObjectPosition = parcel.dataPosition();
            parcel.setDataPosition(startObjectPosition - 4);
            parcel.writeInt(endObjectPosition - startObjectPosition);
            parcel.setDataPosition(endObjectPosition);
        }
    }

    /**
     * Five strings under ids 2 to 6, followed by two ResultMetrics under ids 7 and 8.
     */
    public static final class ResultInfo extends ParcelBase {

        public static final Parcelable.Creator<ResultInfo> CREATOR = new ResultInfoCreator();

        private String text;

        private String label;

        private String note;

        private String extra;

        private String code;

        private ResultMetrics start;

        private ResultMetrics end;

        public ResultInfo() {
        }

        public ResultInfo(String text, String label, String note, String extra, String code, ResultMetrics start, ResultMetrics end) {
            this.text = text;
            this.label = label;
            this.note = note;
            this.extra = extra;
            this.code = code;
            this.start = start;
            this.end = end;
        }

        @Override
        public final void writeToParcel(Parcel parcel, int flags) {

            // Header: marker and a length placeholder that is patched once the fields are written.
            parcel.writeInt(-45243);
            parcel.writeInt(0);
            int startObjectPosition = parcel.dataPosition();

            ParcelWriter.writeString(parcel, 2, this.text, false);

            ParcelWriter.writeString(parcel, 3, this.label, false);

            ParcelWriter.writeString(parcel, 4, this.note, false);

            ParcelWriter.writeString(parcel, 5, this.extra, false);

            ParcelWriter.writeString(parcel, 6, this.code, false);

            // start and end share one type and are told apart only by ids 7 and 8, so swapping the
            // ids swaps them on read.
            ParcelWriter.writeParcelable(parcel, 7, this.start, flags, false);

            ParcelWriter.writeParcelable(parcel, 8, this.end, flags, false);

            int endObjectPosition = parcel.dataPosition();
            parcel.setDataPosition(startObjectPosition - 4);
            parcel.writeInt(endObjectPosition - startObjectPosition);
            parcel.setDataPosition(endObjectPosition);
        }
    }

    /**
     * Six ints, a boolean and a string under ids 2 to 9; every primitive gets its own size-4
     * header before its value.
     */
    public static final class ResultMetrics extends ParcelBase {

        public static final Parcelable.Creator<ResultMetrics> CREATOR = new ResultMetricsCreator();

        private int score;

        private int votes;

        private int views;

        private int shares;

        private int likes;

        private int clicks;

        private boolean verified;

        private String tag;

        public ResultMetrics() {
        }

        public ResultMetrics(int score, int votes, int views, int shares, int likes, int clicks, boolean verified, String tag) {
            this.score = score;
            this.votes = votes;
            this.views = views;
            this.shares = shares;
            this.likes = likes;
            this.clicks = clicks;
            this.verified = verified;
            this.tag = tag;
        }

        @Override
        public final void writeToParcel(Parcel parcel, int flags) {

            // Header: marker and a length placeholder that is patched once the fields are written.
            parcel.writeInt(-45243);
            parcel.writeInt(0);
            int startObjectPosition = parcel.dataPosition();

            ParcelWriter.writeHeader(parcel, 2, 4);

            parcel.writeInt(this.score);

            ParcelWriter.writeHeader(parcel, 3, 4);

            parcel.writeInt(this.votes);

            ParcelWriter.writeHeader(parcel, 4, 4);

            parcel.writeInt(this.views);

            ParcelWriter.writeHeader(parcel, 5, 4);

            parcel.writeInt(this.shares);

            ParcelWriter.writeHeader(parcel, 6, 4);

            parcel.writeInt(this.likes);

            ParcelWriter.writeHeader(parcel, 7, 4);

            parcel.writeInt(this.clicks);

            ParcelWriter.writeHeader(parcel, 8, 4);

            // The boolean goes out as int 1 for true and 0 for false, so its slot has the same
            // 4-byte size as the ints beside it.
            parcel.writeInt(this.verified ? 1 : 0);

            ParcelWriter.writeString(parcel, 9, this.tag, false);

            int endObjectPosition = parcel.dataPosition();
            parcel.setDataPosition(startObjectPosition - 4);
            parcel.writeInt(endObjectPosition - startObjectPosition);
            parcel.setDataPosition(endObjectPosition);
        }
    }

    /**
     * Two doubles under ids 2 and 3.
     */
    public static final class Coordinates extends ParcelBase {

        public static final Parcelable.Creator<Coordinates> CREATOR = new CoordinatesCreator();

        private double latitude;

        private double longitude;

        public Coordinates() {
        }

        public Coordinates(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }

        @Override
        public final void writeToParcel(Parcel parcel, int flags) {

            // Header: marker and a length placeholder that is patched once the fields are written.
            parcel.writeInt(-45243);
            parcel.writeInt(0);
            int startObjectPosition = parcel.dataPosition();

            // The size argument is 8 here, against 4 before an int, matching the 8 bytes that
            // writeDouble appends.
            ParcelWriter.writeHeader(parcel, 2, 8);

            parcel.writeDouble(this.latitude);

            ParcelWriter.writeHeader(parcel, 3, 8);

            parcel.writeDouble(this.longitude);

            int endObjectPosition = parcel.dataPosition();
            parcel.setDataPosition(startObjectPosition - 4);
            parcel.writeInt(endObjectPosition - startObjectPosition);
            parcel.setDataPosition(endObjectPosition);
        }
    }

    /**
     * Two strings under ids 2 and 3.
     */
    public static final class ResultLabels extends ParcelBase {

        public static final Parcelable.Creator<ResultLabels> CREATOR = new ResultLabelsCreator();

        private String primary;

        private String secondary;

        public ResultLabels() {
        }

        public ResultLabels(String primary, String secondary) {
            this.primary = primary;
            this.secondary = secondary;
        }

        @Override
        public final void writeToParcel(Parcel parcel, int flags) {

            // Header: marker and a length placeholder that is patched once the fields are written.
            parcel.writeInt(-45243);
            parcel.writeInt(0);
            int startObjectPosition = parcel.dataPosition();

            ParcelWriter.writeString(parcel, 2, this.primary, false);

            ParcelWriter.writeString(parcel, 3, this.secondary, false);

            int endObjectPosition = parcel.dataPosition();
            parcel.setDataPosition(startObjectPosition - 4);
            parcel.writeInt(endObjectPosition - startObjectPosition);
            parcel.setDataPosition(endObjectPosition);
        }
    }

    /**
     * Two strings under ids 2 and 3, then an int under id 4; here the int comes after the strings.
     */
    public static final class ResultLink extends ParcelBase {

        public static final Parcelable.Creator<ResultLink> CREATOR = new ResultLinkCreator();

        private String url;

        private String text;

        private int rank;

        public ResultLink() {
        }

        public ResultLink(String url, String text, int rank) {
            this.url = url;
            this.text = text;
            this.rank = rank;
        }

        @Override
        public final void writeToParcel(Parcel parcel, int flags) {

            // Header: marker and a length placeholder that is patched once the fields are written.
            parcel.writeInt(-45243);
            parcel.writeInt(0);
            int startObjectPosition = parcel.dataPosition();

            ParcelWriter.writeString(parcel, 2, this.url, false);

            ParcelWriter.writeString(parcel, 3, this.text, false);

            ParcelWriter.writeHeader(parcel, 4, 4);

            parcel.writeInt(this.rank);

            int endObjectPosition = parcel.dataPosition();
            parcel.setDataPosition(startObjectPosition - 4);
            parcel.writeInt(endObjectPosition - startObjectPosition);
            parcel.setDataPosition(endObjectPosition);
        }
    }

    /**
     * Two strings under ids 2 and 3.
     */
    public static final class ResultNote extends ParcelBase {

        public static final Parcelable.Creator<ResultNote> CREATOR = new ResultNoteCreator();

        private String body;

        private String author;

        public ResultNote() {
        }

        public ResultNote(String body, String author) {
            this.body = body;
            this.author = author;
        }

        @Override
        public final void writeToParcel(Parcel parcel, int flags) {

            // Header: marker and a length placeholder that is patched once the fields are written.
            parcel.writeInt(-45243);
            parcel.writeInt(0);
            int startObjectPosition = parcel.dataPosition();

            ParcelWriter.writeString(parcel, 2, this.body, false);

            ParcelWriter.writeString(parcel, 3, this.author, false);

            int endObjectPosition = parcel.dataPosition();
            parcel.setDataPosition(startObjectPosition - 4);
            parcel.writeInt(endObjectPosition - startObjectPosition);
            parcel.setDataPosition(endObjectPosition);
        }
    }

    /**
     * An int under id 2, then a string under id 3; MapResult holds one under id 8, and ResultGroup
     * holds an array of them under id 5.
     */
    public static final class ResultItem extends ParcelBase {

        public static final Parcelable.Creator<ResultItem> CREATOR = new ResultItemCreator();

        private int index;

        private String name;

        public ResultItem() {
        }

        public ResultItem(int index, String name) {
            this.index = index;
            this.name = name;
        }

        @Override
        public final void writeToParcel(Parcel parcel, int flags) {

            // Header: marker and a length placeholder that is patched once the fields are written.
            parcel.writeInt(-45243);
            parcel.writeInt(0);
            int startObjectPosition = parcel.dataPosition();

            ParcelWriter.writeHeader(parcel, 2, 4);

            parcel.writeInt(this.index);

            ParcelWriter.writeString(parcel, 3, this.name, false);

            int endObjectPosition = parcel.dataPosition();
            parcel.setDataPosition(startObjectPosition - 4);
            parcel.writeInt(endObjectPosition - startObjectPosition);
            parcel.setDataPosition(endObjectPosition);
        }
    }

    /**
     * An int under id 2, then three strings under ids 3 to 5; MapResult holds one under id 7, and
     * ResultGroup holds an array of them under id 6.
     */
    public static final class ResultSite extends ParcelBase {

        public static final Parcelable.Creator<ResultSite> CREATOR = new ResultSiteCreator();

        private int siteId;

        private String siteName;

        private String siteUrl;

        private String siteAddress;

        public ResultSite() {
        }

        public ResultSite(int siteId, String siteName, String siteUrl, String siteAddress) {
            this.siteId = siteId;
            this.siteName = siteName;
            this.siteUrl = siteUrl;
            this.siteAddress = siteAddress;
        }

        @Override
        public final void writeToParcel(Parcel parcel, int flags) {

            // Header: marker and a length placeholder that is patched once the fields are written.
            parcel.writeInt(-45243);
            parcel.writeInt(0);
            int startObjectPosition = parcel.dataPosition();

            ParcelWriter.writeHeader(parcel, 2, 4);

            parcel.writeInt(this.siteId);

            ParcelWriter.writeString(parcel, 3, this.siteName, false);

            ParcelWriter.writeString(parcel, 4, this.siteUrl, false);

            ParcelWriter.writeString(parcel, 5, this.siteAddress, false);

            int endObjectPosition = parcel.dataPosition();
            parcel.setDataPosition(startObjectPosition - 4);
            parcel.writeInt(endObjectPosition - startObjectPosition);
            parcel.setDataPosition(endObjectPosition);
        }
    }
}
