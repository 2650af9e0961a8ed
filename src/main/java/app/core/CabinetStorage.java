/*
 * Stores and reads cabinet assets in the cabinet_asset table through the DataTable held by the
 * base class. Given usable input, each public method takes the table's lock, writes the table name
 * into the shared table object, and opens a writable database. It then runs one query, insert or
 * update, closes the database, clears the name and releases the lock in a finally block. Rows are
 * written by cabinetToValues and read back by column position, so the two orders must stay in
 * step.
 */
package app.core;

import android.database.Cursor;
import android.util.Log;

import com.rensabex.fieldassistant.models.Asset;
import com.rensabex.fieldassistant.models.Cabinet;

import o.AnalyticsTracker.DataTable;

import java.util.ArrayList;
import java.util.List;

/**
 * Database helper for managing cabinets.
 *
 */

public final class CabinetStorage extends DatabaseHelperBase {

    /**
     * Constructor
     */
    public CabinetStorage(DataTable dataTable) {
        super(dataTable);
    }

    /**
     * Get a list of cabinet assets which belongs to the given project.
     *
     * @return This returns list of cabinet assets, empty if none could be fetched.
     */
    public final List<Asset> getCabinetAssets(final int projectId) {
        // The monitor on this object serializes its own methods. table.lock guards the tableName
        // and db fields of the table object, which every method here overwrites.
        synchronized (this){
            table.lock.lock();
            List<Asset> cabinetAssetList = new ArrayList<>();
            try {
                if(AppConfig.debug.enabled){
                    Log.d("CabinetStorageHelper", "getProjectList Called");
                }
                // The table object's calls take no table name, so the name must be set here before
                // queryRowById runs.
                table.tableName = "cabinet_asset";
                table.db = new DatabaseHelper(table.context).getWritableDatabase();
                if(AppConfig.debug.enabled){
                    Log.d("CabinetStorageHelper", "Cabinet Asset Table Exists,fetching Rows");
                }

                // fetch all rows by project id
                Cursor cursor = table.queryRowById(projectId);
                // With no cursor the database is closed and the empty list created above is
                // returned, never null.
                if (cursor==null) {
                    if (table.db != null) {
                        table.db.close();
                        table.tableName = null;
                    }
                    if(AppConfig.debug.enabled){
                        Log.d("CabinetStorageHelper", "Cabinet table Cursor Value is null");
                    }
                }else {
                    int numRows = cursor.getCount();
                    String infoStr = "Cabinet asset numRows Value :" + numRows;
                    if(AppConfig.debug.enabled){
                        Log.d("CabinetStorageHelper", infoStr);
                    }

                    cabinetAssetList =  new ArrayList<>(numRows);
                    cursor.moveToFirst();
                    for (int i = 0; i < numRows; ++i) {
                        Cabinet cabinet;
                        if (cursor == null) {
                            cabinet = null;
                        } else {
                            // Columns are read in the order cabinetToValues writes them: 0 id, 1
                            // name, 2 project id, 3 RF gateway address, 4 router address, 5
                            // latitude, 6 longitude. The Cabinet constructor takes them in a
                            // different order, with the name last.
                            int id = cursor.getInt(0);
                            String name = cursor.getString(1);
                            int assetProjectId = cursor.getInt(2);
                            String rfGatewayIeeeAddress = cursor.getString(3);
                            String routerIeeeAddress = cursor.getString(4);
                            String latitude = cursor.getString(5);
                            String longitude = cursor.getString(6);
                            cabinet = new Cabinet(id, assetProjectId, rfGatewayIeeeAddress, routerIeeeAddress, name);
                            cabinet.setLatitude(latitude);
                            cabinet.setLongitude(longitude);
                        }

                        if (cabinet != null) {
                            cabinetAssetList.add(cabinet);
                        }
                        cursor.moveToNext();
                    }
                    cursor.close();

                    if (table.db != null) {
                        table.db.close();
                        table.tableName = null;
                    }
                }

            } finally {
                // The lock is released here even if a cursor call throws, so a failed read does
                // not leave the table locked.
                if (table.lock.isLocked()) {
                    table.lock.unlock();
                }
            }

            return cabinetAssetList;
        }
    }

    /**
     * Add cabinet to database
     * @param cabinetAsset The asset to be added in database.
     * @return This returns true if asset is added successfully otherwise returns false
     */
    public final boolean addCabinetAsset(Cabinet cabinetAsset) {

        synchronized (this){
            if (cabinetAsset != null) {
                // lock
                table.lock.lock();
                long projectAssetsId = -1;
                try {
                    if (AppConfig.debug.enabled) {
                        Log.i("CabinetStorageHelper", "addCabinetAssetToDatabase Called");
                    }
                    // get database
                    table.tableName = "cabinet_asset";
                    table.db = new DatabaseHelper(table.context).getWritableDatabase();
                    table.createTable();

                    List<Object> entries = cabinetToValues(cabinetAsset);
                    projectAssetsId = table.insertRow(entries);
                    // The value returned by insertRow is written into the caller's cabinet before
                    // success is judged, so a failed insert still leaves the cabinet holding that
                    // value.
                    cabinetAsset.setId((int)projectAssetsId);
                    if (table.db != null) {
                        table.db.close();
                        table.tableName = null;
                    }
                } finally {
                    if (table.lock.isLocked()) {
                        table.lock.unlock();
                    }
                }
                // Only a row id above 0 counts as added. A null cabinet skips the database and
                // returns false below.
                return (projectAssetsId > 0);
            }
            return false;
        }
    }

    private static List<Object> cabinetToValues(Cabinet cabinetAsset) {
        List<Object> cabinetEntries = new ArrayList<>();
        // Column 0 is filled with -1 rather than the cabinet's own id; updateCabinetAsset passes
        // position 0 to updateRow together with the real id.
        cabinetEntries.add(Integer.valueOf(-1));
        cabinetEntries.add(cabinetAsset.getName());
        // The project id comes from the current project, not from the cabinet, so a cabinet built
        // with project 3 while project 7 is current is stored under 7.
        cabinetEntries.add(Integer.valueOf(Analytics.getCurrentProject().getProjectId()));
        cabinetEntries.add(cabinetAsset.getRfGatewayIeeeAddress());
        cabinetEntries.add(cabinetAsset.getRouterIeeeAddress());
        cabinetEntries.add(cabinetAsset.getLatitude());
        cabinetEntries.add(cabinetAsset.getLongitude());
        return cabinetEntries;
    }


    /**
     *  Update cabinet in database.
     * @param cabinet This represents cabinet model.
     * @return This returns true if cabinet is updated successfully else returns false.
     */
    public final boolean updateCabinetAsset(Cabinet cabinet){
        synchronized (this){
            if(cabinet!=null){
                table.lock.lock();
                int result = -1;
                try {
                    if(AppConfig.debug.enabled){
                        Log.i("CabinetStorageHelper", "updateCabinetAssetInDatabase Called");
                    }
                    table.tableName = "cabinet_asset";
                    table.db = new DatabaseHelper(table.context).getWritableDatabase();

                    // fetch value entries from cabinet
                    List<Object> entries = cabinetToValues(cabinet);

                    // update row
                    result = table.updateRow(0,cabinet.getId(),entries);
                    if (table.db != null) {
                        table.db.close();
                        table.tableName = null;
                    }
                } finally {
                    if (table.lock.isLocked()) {
                        table.lock.unlock();
                    }
                }
                // Success means updateRow returned more than 0, for example 1.
                return (result > 0);
            }

        }
        // A null cabinet never touches the database and gives false.
        return false;
    }
}
