/*
 * Gathers small helpers nested in a generic holder whose one field is a Result-typed target set
 * through setTarget. The largest helper, DataTable, creates, fills, updates and queries one SQLite
 * table whose column names and SQL types come from paired string-array resources chosen by
 * tableName. Most of its methods reload those columns before building SQL, so tableName must be
 * set first, and db must be set for anything to reach the database. The other helpers are
 * independent of it and of each other: a wrapper that completes a TaskSource, a lazily created
 * process-wide client, a thread factory that numbers its threads, a clock, a service binder that
 * skips stopped packages, and a Status-to-exception converter.
 */
package o;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.SystemClock;
import android.util.Log;

import com.google.android.gms.common.api.Status;

import app.core.AppSettings;
import app.core.Task;
import app.core.TaskSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

public class AnalyticsTracker<T extends Result> {
    /**
     * Stored as given; setTarget does no null check and replaces any earlier target.
     */
    private T target;

    public final void setTarget(T target) {
        this.target = target;
    }

    /**
     * Wraps one SQLite table whose layout comes from paired string-array resources chosen by
     * tableName. Set tableName and db before calling any table method; the int arrays here
     * are style attribute tables and are not used by the table methods.
     */
    public static final class DataTable {
        public static final int[] attrsCommon = {2130968625, 2130968626, 2130968627, 2130968733, 2130968734, 2130968735, 2130968736, 2130968737, 2130968738, 2130968752, 2130968757, 2130968758, 2130968769, 2130968813, 2130968818, 2130968823, 2130968824, 2130968826, 2130968838, 2130968848, 2130968935, 2130968948, 2130968965, 2130968969, 2130968970, 2130969020, 2130969023, 2130969092, 2130969102};
        public static final int[] attrsLayoutGravity = {android.R.attr.layout_gravity};
        public static final int[] attrsMinWidth = {android.R.attr.minWidth};
        public static final int[] attrsPanel = {2130968625, 2130968626, 2130968710, 2130968813, 2130969023, 2130969102};
        public static final int[] attrsLayout = {android.R.attr.layout, 2130968663, 2130968664, 2130968926, 2130968927, 2130968945, 2130968995, 2130968996};
        public static final int[] attrsVisibility = {android.R.attr.dither, android.R.attr.visible, android.R.attr.variablePadding, android.R.attr.constantSize, android.R.attr.enterFadeDuration, android.R.attr.exitFadeDuration};
        public static final int[] attrsIdDrawable = {android.R.attr.id, android.R.attr.drawable};
        public static final int[] attrsTransition = {android.R.attr.drawable, android.R.attr.toId, android.R.attr.fromId, android.R.attr.reversible};
        public static final int[] attrsSrc = {android.R.attr.src, 2130969007, 2130969090, 2130969091};
        public static final int[] attrsThumb = {android.R.attr.thumb, 2130969087, 2130969088, 2130969089};
        public static final int[] attrsDrawables = {android.R.attr.textAppearance, android.R.attr.drawableTop, android.R.attr.drawableBottom, android.R.attr.drawableLeft, android.R.attr.drawableRight, android.R.attr.drawableStart, android.R.attr.drawableEnd};
        public static final int[] attrsTextAppearance = {android.R.attr.textAppearance, 2130968620, 2130968621, 2130968622, 2130968623, 2130968624, 2130968796, 2130968799, 2130968858, 2130968922, 2130969055};
        public static final int[] attrsWindow = {android.R.attr.windowIsFloating, android.R.attr.windowAnimationStyle, 2130968576, 2130968577, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968590, 2130968591, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968609, 2130968610, 2130968611, 2130968612, 2130968613, 2130968619, 2130968643, 2130968657, 2130968658, 2130968659, 2130968660, 2130968661, 2130968666, 2130968667, 2130968678, 2130968683, 2130968716, 2130968717, 2130968718, 2130968719, 2130968720, 2130968721, 2130968722, 2130968723, 2130968724, 2130968727, 2130968745, 2130968754, 2130968755, 2130968756, 2130968759, 2130968761, 2130968764, 2130968765, 2130968766, 2130968767, 2130968768, 2130968823, 2130968837, 2130968924, 2130968925, 2130968928, 2130968929, 2130968930, 2130968931, 2130968932, 2130968933, 2130968934, 2130968956, 2130968957, 2130968958, 2130968964, 2130968966, 2130968973, 2130968974, 2130968975, 2130968976, 2130968986, 2130968987, 2130968988, 2130968989, 2130969003, 2130969004, 2130969027, 2130969066, 2130969067, 2130969068, 2130969069, 2130969071, 2130969072, 2130969073, 2130969074, 2130969077, 2130969078, 2130969104, 2130969105, 2130969106, 2130969107, 2130969114, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969121, 2130969122, 2130969123, 2130969124, 2130969125};
        public static final int[] attrsOne = {2130968614};
        public static final int[] attrsButton = {android.R.attr.button, 2130968668, 2130968669};
        public static final int[] attrsLinearLayout = {android.R.attr.gravity, android.R.attr.orientation, android.R.attr.baselineAligned, android.R.attr.baselineAlignedChildIndex, android.R.attr.weightSum, 2130968758, 2130968760, 2130968943, 2130968992};
        public static final int[] attrsLayoutParams = {android.R.attr.layout_gravity, android.R.attr.layout_width, android.R.attr.layout_height, android.R.attr.layout_weight};
        public static final int[] attrsDropDown = {android.R.attr.dropDownHorizontalOffset, android.R.attr.dropDownVerticalOffset};
        public static final int[] attrsMenuGroup = {android.R.attr.enabled, android.R.attr.id, android.R.attr.visible, android.R.attr.menuCategory, android.R.attr.orderInCategory, android.R.attr.checkableBehavior};
        public static final int[] attrsMenuItem = {android.R.attr.icon, android.R.attr.enabled, android.R.attr.id, android.R.attr.checked, android.R.attr.visible, android.R.attr.menuCategory, android.R.attr.orderInCategory, android.R.attr.title, android.R.attr.titleCondensed, android.R.attr.alphabeticShortcut, android.R.attr.numericShortcut, android.R.attr.checkable, android.R.attr.onClick, 2130968589, 2130968607, 2130968608, 2130968616, 2130968732, 2130968832, 2130968833, 2130968950, 2130968991, 2130969108};
        public static final int[] attrsMenu = {android.R.attr.windowAnimationStyle, android.R.attr.itemTextAppearance, android.R.attr.horizontalDivider, android.R.attr.verticalDivider, android.R.attr.headerBackground, android.R.attr.itemBackground, android.R.attr.itemIconDisabledAlpha, 2130968967, 2130969018};
        public static final int[] attrsPopup = {android.R.attr.popupBackground, android.R.attr.popupAnimationStyle, 2130968951};
        public static final int[] attrsTwo = {2130968952, 2130968955};
        public static final int[] attrsSearchView = {android.R.attr.focusable, android.R.attr.maxWidth, android.R.attr.inputType, android.R.attr.imeOptions, 2130968703, 2130968728, 2130968753, 2130968811, 2130968834, 2130968859, 2130968971, 2130968972, 2130968984, 2130968985, 2130969019, 2130969024, 2130969115};
        public static final int[] attrsSpinner = {android.R.attr.entries, android.R.attr.popupBackground, android.R.attr.prompt, android.R.attr.dropDownWidth, 2130968965};
        public static final int[] attrsProgress = {android.R.attr.dither, android.R.attr.visible, android.R.attr.variablePadding, android.R.attr.constantSize, android.R.attr.enterFadeDuration, android.R.attr.exitFadeDuration};
        public static final int[] attrsDrawable = {android.R.attr.drawable};
        public static final int[] attrsTextStyle = {android.R.attr.textSize, android.R.attr.typeface, android.R.attr.textStyle, android.R.attr.textColor, android.R.attr.textColorHint, android.R.attr.textColorLink, android.R.attr.shadowColor, android.R.attr.shadowDx, android.R.attr.shadowDy, android.R.attr.shadowRadius, android.R.attr.fontFamily, 2130968799, 2130969055};
        public static final int[] attrsToolbar = {android.R.attr.gravity, android.R.attr.minHeight, 2130968662, 2130968711, 2130968712, 2130968733, 2130968734, 2130968735, 2130968736, 2130968737, 2130968738, 2130968935, 2130968936, 2130968941, 2130968946, 2130968947, 2130968965, 2130969020, 2130969021, 2130969022, 2130969092, 2130969094, 2130969095, 2130969096, 2130969097, 2130969098, 2130969099, 2130969100, 2130969101};
        public static final int[] attrsTheme = {android.R.attr.theme, android.R.attr.focusable, 2130968953, 2130968954, 2130969082};
        public static final int[] attrsBackground = {android.R.attr.background, 2130968628, 2130968629};
        public static final int[] attrsInflate = {android.R.attr.id, android.R.attr.layout, android.R.attr.inflatedId};
        /**
         * Parallel arrays: index i of each describes the same column, in table order. Both stay
         * null until loadColumns matches a known table name, so any method that reads their length
         * throws NullPointerException for an unknown name.
         */
        public String[] columnNames = null;
        public String[] columnTypes = null;
        public final ReentrantLock lock = new ReentrantLock();
        /**
         * Must be open before insertRows or deleteRows, which use it without a null check; the
         * other methods skip the database work and return their failure value when it is null.
         */
        public SQLiteDatabase db;
        /**
         * Picks the resource pair in loadColumns and is written directly into the SQL text of
         * every statement built here.
         */
        public String tableName;
        public Context context;

        /**
         * The context is kept only to reach resources in loadColumns.
         */
        public DataTable(Context context) {
            if (context == null)
                throw new IllegalArgumentException("Context is null");
            this.context = context;
        }

        /**
         * Does nothing unless both arrays are non-empty and the same length. With names {id, name}
         * and types {INTEGER, TEXT} and table t it runs "CREATE TABLE IF NOT EXISTS  t(id
         * INTEGER,name TEXT);"; IF NOT EXISTS lets it be called on every start without failing
         * once the table is there.
         */
        public final void createTable() {
            loadColumns();
            if ((this.columnNames.length > 0) && (this.columnNames.length == this.columnTypes.length)) {
                StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS  " + this.tableName + "(");
                // Index of the last column; the loop stops before it so the last pair can close
                // the parenthesis without a trailing comma.
                int limit = this.columnNames.length - 1;
                for (int i = 0; i < limit; i++) {
                    sql.append(this.columnNames[i]).append(" ").append(this.columnTypes[i]).append(",");
                }
                sql.append(this.columnNames[limit]).append(" ").append(this.columnTypes[limit]).append(");");
                // With no database the statement is built but never run.
                if (this.db != null)
                    this.db.execSQL(sql.toString().trim());
            }
        }

        // Column names and SQL types for the current table come from paired string-array resources.
        public final void loadColumns() {
            // A null tableName makes this String switch throw NullPointerException; a name not
            // listed leaves the arrays as they were, which may be the columns of a table handled
            // earlier.
            switch (tableName) {
                default:
                    break;
                case "lamp_type":
                    this.columnNames = this.context.getResources().getStringArray(2130903046);
                    this.columnTypes = this.context.getResources().getStringArray(2130903047);
                    break;
                case "rf_node_asset":
                    this.columnNames = this.context.getResources().getStringArray(2130903050);
                    this.columnTypes = this.context.getResources().getStringArray(2130903051);
                    break;
                case "project":
                    this.columnNames = this.context.getResources().getStringArray(2130903048);
                    this.columnTypes = this.context.getResources().getStringArray(2130903049);
                    break;
                case "cabinet_asset":
                    this.columnNames = this.context.getResources().getStringArray(2130903042);
                    this.columnTypes = this.context.getResources().getStringArray(2130903043);
                    break;
            }
        }

        /**
         * Maps values to columns by position, so values may be shorter than the column list
         * (missing columns are left out) but a longer list throws ArrayIndexOutOfBoundsException.
         * The declared type's prefix picks the conversion: TEXT uses toString, INT (which also
         * matches INTEGER) casts to Integer, LONG to Long, REAL to Float, and a wrong boxed type
         * throws ClassCastException. A column whose type matches none of these, such as an INT ...
         * AUTOINCREMENT key, is left out so SQLite fills it. Returns the new row id, or -1 when
         * the columns are unusable, db is null or the insert fails.
         */
        public final long insertRow(List<Object> values) {

            loadColumns();
            ContentValues contentValues = new ContentValues();
            if ((this.columnNames.length > 0) && (this.columnNames.length == this.columnTypes.length)) {
                int i = 0;
                while (i < values.size()) {
                    if (values.get(i) != null) {
                        if (this.columnTypes[i].startsWith("TEXT")) {
                            contentValues.put(this.columnNames[i], values.get(i).toString());
                        } else if ((this.columnTypes[i].startsWith("INT")) && (!this.columnTypes[i].contains("AUTOINCREMENT"))) {
                            contentValues.put(this.columnNames[i], (Integer) values.get(i));
                        } else if (this.columnTypes[i].startsWith("LONG")) {
                            contentValues.put(this.columnNames[i], (Long) values.get(i));
                        } else if (this.columnTypes[i].startsWith("REAL")) {
                            contentValues.put(this.columnNames[i], (Float) values.get(i));
                        }
                    } else {
                        // A null value is written as an empty string whatever the column's type.
                        contentValues.put(this.columnNames[i], "");
                    }
                    i++;

                }
                if (this.db != null)
                    return this.db.insert(this.tableName, null, contentValues);
            }
            return -1L;
        }

        /**
         * Builds one INSERT with no column list, so every row must hold a value for each table
         * column in table order. The placeholder count comes from the first row, and an empty rows
         * list throws IndexOutOfBoundsException at rows.get(0). All rows go in under one
         * transaction and the id of the last inserted row is returned.
         */
        public final long insertRows(List<List<Object>> rows) {
            loadColumns();

            List<Object> firstRow = rows.get(0);

            loadColumns();

            // One placeholder per value of the first row.
            StringBuilder sql = new StringBuilder("INSERT INTO " + this.tableName + " VALUES (");
            // For a first row of three values this yields "INSERT INTO t VALUES (?,?,?);".
            for (int i = 0; i < firstRow.size(); i++) {
                sql.append("?");
                // Adds a comma after every placeholder except the last one, at index size-1.
                if (i != -1 + firstRow.size()) {
                    sql.append(",");
                }
            }
            sql.append(");");

            // Compiled once and reused for each row, with only the bindings changing.
            SQLiteStatement statement = this.db.compileStatement(sql.toString());

            this.db.beginTransaction();

            long rowId = -1L;

            try {
                for (List<Object> row : rows) {
                    // Clearing first means a value this row does not bind (null, or a type other
                    // than the ones below) goes in as NULL instead of keeping the previous row's
                    // value.
                    statement.clearBindings();

                    for (int i = 0; i < row.size(); i++) {
                        Object value = row.get(i);

                        if (value instanceof Integer || value instanceof Long) {
                            // SQLite bind indexes start at 1, hence i + 1.
                            statement.bindLong(i + 1, ((Number) value).longValue());
                        } else if (value instanceof Float || value instanceof Double) {
                            statement.bindDouble(i + 1, ((Number) value).doubleValue());
                        } else if (value instanceof String) {
                            statement.bindString(i + 1, (String) value);
                        }
                    }

                    rowId = statement.executeInsert();
                }

                // Marked successful only after every row is inserted, so endTransaction commits
                // all rows or none.
                this.db.setTransactionSuccessful();
            } finally {
                // An insert that throws ends the transaction without committing any row.
                this.db.endTransaction();
                statement.close();
            }
            return rowId;
        }

        /**
         * Deletes rows whose first column equals each key, reusing one compiled statement inside
         * one transaction. If any delete throws, the transaction ends without being marked
         * successful, so none of the deletes is kept, and false is returned. An empty key list
         * commits nothing and returns true. A null or unsupported key stays unbound, so it
         * compares against NULL and matches no row.
         */
        public final boolean deleteRows(List<Object> keys) {
            loadColumns();
            String sql = "DELETE FROM " + this.tableName + " WHERE " + this.columnNames[0] + " = ?;";
            SQLiteStatement statement = this.db.compileStatement(sql);
            try {
                this.db.beginTransaction();
                for (Object key : keys) {
                    statement.clearBindings();
                    if ((key instanceof Integer)
                            || ((key instanceof Long))) {
                        statement.bindLong(1, ((Number) key).longValue());
                    } else if ((key instanceof Float)
                            || ((key instanceof Double))) {
                        statement.bindDouble(1, ((Number) key).doubleValue());
                    } else if ((key instanceof String)) {
                        statement.bindString(1, (String) key);
                    }
                    statement.execute();
                }
                this.db.setTransactionSuccessful();
                this.db.endTransaction();
            } catch (Exception e) {
                this.db.endTransaction();
                return false;
            } finally {
                statement.close();
            }
            return true;
        }

        /**
         * Uses the third column as the key, so the table needs at least three columns, that
         * column's type must start with INT and the table must exist. The int is written straight
         * into the clause: for key 7 and column node_id the filter is "node_id=7". Returns true
         * when at least one row was deleted.
         */
        public final boolean deleteRow(int key) {
            loadColumns();
            if ((this.columnNames.length > 0) && (this.columnNames.length == this.columnTypes.length) && (this.db != null) && (this.columnTypes[2].startsWith("INT")) && (tableExists())) {
                return this.db.delete(this.tableName, this.columnNames[2] + "=" + key, null) != 0;
            }
            return false;
        }

        /**
         * Selects every column of every row and returns the cursor positioned on the first row, so
         * a caller can move on through the rest and must close it. An empty table closes the
         * cursor and gives null, as does a missing db or an SQLException, which is logged only
         * when logging is enabled.
         */
        public final Cursor queryFirstRow() {
            loadColumns();
            try {
                if (this.db != null) {
                    Cursor c = db.query(this.tableName, this.columnNames, null, null, null, null, null);
                    if (c.moveToFirst()) {
                        return c;
                    }
                    c.close();
                    return null;
                }
            } catch (SQLException e) {
                if (AppSettings.LogFlags.enabled) {
                    Log.e("DataStorage", "SQL Exception :" + e);
                }
            }
            return null;
        }

        /**
         * Requires values to hold at least as many entries as there are columns, or get throws
         * IndexOutOfBoundsException. Unlike insertRow, a null value is skipped, so that column
         * keeps its stored value. If every value is null or of a skipped type, contentValues stays
         * empty and SQLiteDatabase.update rejects it with IllegalArgumentException. Returns the
         * number of rows changed, 0 when db is null and -1 when the columns are unusable.
         */
        public final int updateRow(int keyColumn, Object key, List<Object> values) {
            loadColumns();
            if ((this.columnNames.length > 0) && (this.columnNames.length == this.columnTypes.length)) {
                ContentValues contentValues = new ContentValues();
                for (int i = 0; i < this.columnNames.length; i++) {
                    if (values.get(i) != null) {
                        if (this.columnTypes[i].startsWith("TEXT")) {
                            contentValues.put(this.columnNames[i], values.get(i).toString());
                        } else if ((this.columnTypes[i].startsWith("INT")) && (!this.columnTypes[i].contains("AUTOINCREMENT"))) {
                            contentValues.put(this.columnNames[i], (Integer) values.get(i));
                        } else if (this.columnTypes[i].startsWith("LONG")) {
                            contentValues.put(this.columnNames[i], (Long) values.get(i));
                        } else if (this.columnTypes[i].startsWith("REAL")) {
                            contentValues.put(this.columnNames[i], (Float) values.get(i));
                        }
                    }
                }
                String whereClause;
                String[] whereArgs = null;
                // A TEXT key is passed as a bound argument. Any other key is written into the
                // clause through its toString, so keyColumn 2 with key 5 gives "colname=5" and no
                // arguments.
                if (this.columnTypes[keyColumn].startsWith("TEXT")) {
                    whereClause = this.columnNames[keyColumn] + "=?";
                    whereArgs = new String[]{String.valueOf(key)};
                } else {
                    whereClause = this.columnNames[keyColumn] + "=" + key;
                }
                String msgLog = "updateRow : whrClause :" + whereClause;
                if (AppSettings.LogFlags.enabled) {
                    Log.i("DataStorage", msgLog);
                }
                if (db != null) {
                    return db.update(this.tableName, contentValues, whereClause, whereArgs);
                }
                return 0;
            }
            return -1;
        }

        /**
         * Filters on the third column equal to id and returns all columns, with the cursor on the
         * first match for the caller to close. It returns null when nothing matches, db is null or
         * an SQLException is logged.
         */
        public final Cursor queryRowById(int id) {
            loadColumns();
            try {
                if (this.db != null) {
                    Cursor c = db.query(this.tableName, this.columnNames, this.columnNames[2] + "=" + id, null, null, null, null);
                    if ((c != null) && (c.moveToFirst())) {
                        return c;
                    }
                    if (c != null) {
                        c.close();
                    }
                    return null;
                }
            } catch (SQLException e) {
                if (AppSettings.LogFlags.enabled) {
                    Log.e("DataStorage", "SQL Exception :" + e);
                }
            }
            return null;
        }

        /**
         * Same filter and cursor rules as queryRowById, but only the second column is returned.
         */
        public final Cursor queryValueById(int id) {
            loadColumns();
            try {
                if (this.db != null) {
                    Cursor c = db.query(this.tableName, new String[]{this.columnNames[1]}, this.columnNames[2] + "=" + id, null, null, null, null);
                    if ((c != null) && (c.moveToFirst())) {
                        return c;
                    }
                    if (c != null) {
                        c.close();
                    }
                    return null;
                }
            } catch (SQLException e) {
                if (AppSettings.LogFlags.enabled) {
                    Log.e("DataStorage", "SQL Exception :" + e);
                }
            }
            return null;
        }

        /**
         * Does not call loadColumns, so it works for any tableName. It counts entries of type
         * table with that name in sqlite_master, and the name is quoted into the filter text.
         * Without a database it reports false.
         */
        public final boolean tableExists() {
            boolean exists;
            if (this.db != null) {
                Cursor cursor = this.db.query("sqlite_master", new String[]{"name"}, "name = '" + tableName + "' and type='table'", null, null, null, null);
                int count = cursor.getCount();
                cursor.close();
                exists = count != 0;
            } else {
                exists = false;
            }
            return exists;
        }
    }

    /**
     * Stores the map reference it receives, so later changes the caller makes to that map show
     * through values.
     */
    public static final class NamedData {
        public final String name;
        public final Map<String, Object> values;

        public NamedData(String name, Map<String, Object> values) {
            this.name = name;
            this.values = values;
        }
    }

    public static final class FieldHolder {
        private final Field field;

        public FieldHolder(Field field) {
            // Rejects a null field at construction, so the held field is never null.
            if (field == null) {
                throw new NullPointerException();
            } else {
                this.field = field;
                return;
            }
        }
    }

    /**
     * The producer completes the work through the set and trySet methods while consumers hold the
     * Task from getTask. Every call goes to the same TaskSource, and getTask returns that source
     * itself.
     */
    public static final class CompletionSource<TResult> {
        public final TaskSource<TResult> task = new TaskSource<>();

        public final void setResult(TResult taskResult) {
            task.setResult(taskResult);
        }

        public final boolean trySetResult(TResult taskResult) {
            return task.trySetResult(taskResult);
        }

        public final void setException(Exception e) {
            task.setException(e);
        }

        public final boolean trySetException(Exception e) {
            return task.trySetException(e);
        }

        public final Task<TResult> getTask() {
            return task;
        }
    }

    public static final class ListenerRegistry {
        public final Collection<ListenerEntry> listeners = new ArrayList<>();
        private final Collection<Object> pendingAdds = new ArrayList<>();
        private final Collection<Object> pendingRemoves = new ArrayList<>();
    }

    /**
     * INSTANCE is assigned when the class is initialized, and the one ClientImpl is made on the
     * first getClient call.
     */
    public static final class SharedInstance {
        public static SharedInstance INSTANCE = new SharedInstance();
        private ClientImpl client = null;

        /**
         * Synchronized so concurrent first calls build a single client. The application context is
         * preferred when present, so the client does not hold a shorter-lived context. Contexts
         * passed on later calls are ignored, and a null context throws NullPointerException.
         */
        public final synchronized ClientImpl getClient(Context context) {
            if (client == null) {
                if (context.getApplicationContext() != null) {
                    context = context.getApplicationContext();
                }
                client = new ClientImpl(context);
            }
            return client;
        }

        public static ClientImpl getClientFor(Context context) {
            return INSTANCE.getClient(context);
        }
    }

    public static final class NamedThreadFactory implements ThreadFactory {
        private final AtomicInteger threadCount;
        private final ThreadFactory defaultFactory;
        private final String name;
        private final int priority;

        public NamedThreadFactory(String name) {
            this(name, (byte) 0);
        }

        private NamedThreadFactory(String name, byte build) {
            threadCount = new AtomicInteger();
            defaultFactory = Executors.defaultThreadFactory();
            if (name == null) {
                throw new NullPointerException("Name must not be null");
            } else {
                this.name = name;
                priority = 0;
                return;
            }
        }

        @Override
        public final Thread newThread(Runnable runnable) {
            // Each task is wrapped in a PriorityRunnable with priority 0 before the default
            // factory makes the thread.
            Thread thread = defaultFactory.newThread(new PriorityRunnable(runnable, 0));
            int number = threadCount.getAndIncrement();
            // Threads are named after the prefix plus a counter from 0, so a factory named io
            // yields io[0], io[1] and so on. The builder capacity is only an initial size hint.
            thread.setName((new StringBuilder(13 + String.valueOf(name).length())).append(name).append("[").append(number).append("]").toString());
            return thread;
        }
    }

    /**
     * currentTime is wall-clock milliseconds and can jump when the device time changes. uptime is
     * elapsedRealtime, milliseconds since boot counting deep sleep, so it suits measuring
     * intervals.
     */
    public static final class DefaultClock implements Clock {
        public static final DefaultClock INSTANCE = new DefaultClock();

        @Override
        public final long currentTime() {
            return System.currentTimeMillis();
        }

        @Override
        public final long uptime() {
            return SystemClock.elapsedRealtime();
        }

        private DefaultClock() {
        }
    }

    public static final class ConnectionTracker {
        private static final Object instanceLock = new Object();
        /**
         * Volatile so the double-checked creation in getInstance publishes a fully built object to
         * other threads. The lock is taken only while no instance exists yet.
         */
        private static volatile ConnectionTracker instance;
        private final List<String> excludedPackages;
        private final List<String> excludedServices;
        private final List<String> monitoredPackages;
        private final List<String> monitoredServices;

        public static ConnectionTracker getInstance() {
            if (instance == null) {
                synchronized (instanceLock) {
                    if (instance == null) {
                        instance = new ConnectionTracker();
                    }
                }
            }
            return instance;
        }

        private ConnectionTracker() {
            excludedPackages = Collections.emptyList();
            monitoredPackages = Collections.emptyList();
            excludedServices = Collections.emptyList();
            monitoredServices = Collections.emptyList();
        }

        public final boolean bindService(Context context, String callerName, Intent intent, ServiceConnection connection, int flags) {
            boolean bound = true;
            ComponentName component = intent.getComponent();
            // Only an intent with an explicit component can be refused here. When its package is
            // stopped, the bind is skipped, a warning is logged and false is returned. An implicit
            // intent goes straight to Context.bindService.
            if ((component == null ? false : PackageUtils.isPackageStopped(context, component.getPackageName())) ? true : false) {
                Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
                bound = false;
            } else {
                bound = context.bindService(intent, connection, flags);
            }
            return bound;
        }

        @SuppressLint({"UntrackedBindService"})
        public final void unbindService(Context context, ServiceConnection connection) {
            // Passed straight through; Android throws IllegalArgumentException for a connection
            // that is not bound.
            context.unbindService(connection);
        }
    }

    public static final class StatusExceptionConverter implements ExceptionConverter {
        @Override
        public final Exception toException(Status status) {
            // Every Status is handed to StatusExceptions.createException, which builds the
            // exception.
            return StatusExceptions.createException(status);
        }
    }
}
