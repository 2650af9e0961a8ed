package app.core;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import o.AnalyticsTracker.DataTable;

/**
 * Base of the storages: holds the shared table helper and the table-wide operations that take
 * their table by name.
 */
public class DatabaseHelperBase {

    protected final DataTable table;

    public DatabaseHelperBase(DataTable dataTable) {
        this.table = dataTable;
    }

    /**
     * Deletes every row of the named table; a table that does not exist yet is left alone.
     */
    public final void clearTable(String tableName) {
        // The shared lock is held across open, query, delete and close, so no other call holding
        // it opens the database meanwhile.
        table.lock.lock();
        try {
            SQLiteDatabase db = new DatabaseHelper(table.context).getWritableDatabase();
            // sqlite_master is checked first because deleting from a table that does not exist
            // throws.
            Cursor cursor = db.query("sqlite_master", new String[]{"name"}, "type = 'table' AND name = ?", new String[]{tableName}, null, null, null);
            if (cursor.getCount() > 0) {
                db.delete(tableName, null, null);
            }
            cursor.close();
            db.close();
        } finally {
            table.lock.unlock();
        }
    }

    /**
     * Deletes the rows of the named table whose name column equals the given name. Returns true
     * when at least one row was removed.
     */
    public final boolean deleteByName(String tableName, String name) {
        table.lock.lock();
        try {
            SQLiteDatabase db = new DatabaseHelper(table.context).getWritableDatabase();
            // Only rows whose name column equals the given name go; when none match, false is
            // returned.
            int deleted = db.delete(tableName, "name = ?", new String[]{name});
            db.close();
            return deleted > 0;
        } finally {
            table.lock.unlock();
        }
    }
}
