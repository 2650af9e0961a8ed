/*
 * Reads and writes lamp types in the lamp_type table through the shared DataTable. Apart from the
 * null check in insertLampTypes, both methods take the table lock, set the table name and open a
 * writable database. They then run one read or bulk insert, close the database and release the
 * lock in a finally block. Each row holds the lamp type id in column 0 and the description in
 * column 1.
 */
package app.core;

import android.database.Cursor;
import android.util.Log;

import com.rensabex.fieldassistant.models.LampType;

import o.AnalyticsTracker.DataTable;

import java.util.ArrayList;
import java.util.List;

/**
 * Database helper for managing  lamp types.
 *
 */

public final class LampTypeStorage extends DatabaseHelperBase {

	/**
	 * Constructor
	 */
	public LampTypeStorage(DataTable dataTable) {
		super(dataTable);
	}

    /**
     * Fetches Lamp types from internal storage
     *
     * @return This returns list of lamp types.
     */
    public final List<LampType> fetchLampTypes() {
		if (AppConfig.debug.enabled) {
			Log.i("LampTypeStorageHelper", "fetchLampTypesFromDatabase called.");
		}
    	// prepare result
    	List<LampType> lampTypes = new ArrayList<LampType>(1);
		// This method is not synchronized on the storage object; only table.lock orders it against
		// other users of the table.
		table.lock.lock();
    	try {
			// get database
			table.tableName = "lamp_type";
			table.db = new DatabaseHelper(table.context).getWritableDatabase();

			Cursor cursor = table.queryFirstRow();
    		// A null cursor returns the empty list, never null.
    		if (cursor==null) {
				if (table.db != null) {
					table.db.close();
					table.tableName = null;
				}
				if (AppConfig.debug.enabled) {
					Log.w("LampTypeStorageHelper", "fetchLampTypesFromDatabase, Cursor Value is null");
				}
    			return lampTypes;
    		}
    		
    		int numRows = cursor.getCount();
        	cursor.moveToFirst();

        	for (int i = 0; i < numRows; ++i) {
        		LampType lampType;
        		if (cursor == null) {
        			lampType = null;
        		} else {
        			// Column 0 is the id and column 1 the description, the order insertLampTypes
        			// writes.
        			String lampTypeId = cursor.getString(0);
        			String description = cursor.getString(1);
        			lampType = new LampType.LampTypeBuilder().setLampTypeId(lampTypeId).setDescpription(description).build();
        		}
       			if (lampType != null) {
    				lampTypes.add(lampType);
    			}
        		cursor.moveToNext();
        	}
        	cursor.close();
			if (table.db != null) {
				table.db.close();
				table.tableName = null;
			}
        	
		} finally {
			if (table.lock.isLocked()) {
				table.lock.unlock();
			}
		}
		if (AppConfig.debug.enabled) {
			Log.i("LampTypeStorageHelper", "Successfully fetched lamp types from database.");
		}
		return lampTypes;
    }

	/**
	 * Inserts the given lamp types into database.
	 */

    public final boolean insertLampTypes(List<LampType> lampTypes) {
		if (AppConfig.debug.enabled) {
			Log.i("LampTypeStorageHelper", "bulInsertToDatabase Called");
		}
		List<List<Object>> lampTypesValues = new ArrayList<List<Object>>();
		// A null list returns false before the lock is taken; an empty list still goes through
		// insertRows.
		if (lampTypes == null) {
			return false;
		}
		table.lock.lock();
		try {
			// get database
			table.tableName = "lamp_type";
			table.db = new DatabaseHelper(table.context).getWritableDatabase();
			table.createTable();
			for (LampType lampType : lampTypes) {
				List<Object> lampTypeValues = new ArrayList<Object>();
				// A null element still adds an empty value list, so the outer list keeps one entry
				// per input element.
				if (lampType != null) {
					lampTypeValues.add(lampType.getLampTypeId());
					lampTypeValues.add(lampType.getDescription());
				}
				lampTypesValues.add(lampTypeValues);
			}
			long result = table.insertRows(lampTypesValues);
			if (table.db != null) {
				table.db.close();
				table.tableName = null;
			}
			// Any insert result other than -1 counts as success.
			return (result != -1);
        } finally {
			if (table.lock.isLocked()) {
				table.lock.unlock();
			}
        }
    }

}
