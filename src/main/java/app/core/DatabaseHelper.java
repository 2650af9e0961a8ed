package app.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Helper class for making sure to create the database when it is not present
 */
public final class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Constructor
     *
     * @param context Reference of this SQLiteOpenHelper creator class
     */
    public DatabaseHelper(Context context) {
        // Database file name and schema version 1; changing the version triggers onUpgrade.
        super(context, "field_assistant.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        if (AppConfig.DebugConfig.enabled)
            Log.d("DatabaseBuilder", "upgrade is called" + database.getVersion());
    }
}
