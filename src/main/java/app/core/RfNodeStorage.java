package app.core;

import android.database.Cursor;
import android.util.Log;

import com.rensabex.fieldassistant.models.Asset;
import com.rensabex.fieldassistant.models.RfNode;

import o.AnalyticsTracker.DataTable;

import java.util.ArrayList;
import java.util.List;

/**
 * Database helper for managing  rf node assets.
 *
 */

public final class RfNodeStorage extends DatabaseHelperBase {
	/**
	 * Constructor
	 */
	public RfNodeStorage(DataTable dataTable) {
		super(dataTable);
	}

	/**
	 * get Rf Node assets which belongs to the given project.
	 *
	 * @return This returns list of Rf Node assets if non-null, otherwise returns null.
	 */
	public final List<Asset> getRfNodeAssets(final int projectId) {
		synchronized (this) {
			// lock
			table.lock.lock();
			try {
				if (AppConfig.debug.enabled) {
					Log.i("RfNodeStorageHelper", "getRfNodeAssetListFromDatabase called.");
				}
				table.tableName = "rf_node_asset";
				table.db = new DatabaseHelper(table.context).getWritableDatabase();
				table.createTable();
				if (AppConfig.debug.enabled) {
					Log.i("RfNodeStorageHelper", "RfNode Asset table exists, fetching rows.");
				}
				// set up query
				Cursor cursor = table.queryRowById(projectId);
				if (cursor == null) {
					if (table.db != null) {
						table.db.close();
						table.tableName = null;
					}
					if (AppConfig.debug.enabled) {
						Log.w("RfNodeStorageHelper", "RfNode asset table cursor value is null.");
					}
					return null;
				}
				int numRows = cursor.getCount();
				String infoStr = "RfNode asset numRows Value :" + numRows;
				if(AppConfig.debug.enabled){
					Log.w("RfNodeStorageHelper", infoStr);
				}

				List<Asset> assets = new ArrayList<>(numRows);
				cursor.moveToFirst();
				//fetch olc assets row by row
				for (int i = 0; i < numRows; ++i) {

					RfNode rfNode;
					if (cursor == null) {
						rfNode = null;
					} else {
						// Column order is id, name, project id, address, lamp type, latitude,
						// longitude, node type id, matching rfNodeToValues.
						int id = cursor.getInt(0);
						String name = cursor.getString(1);
						int assetProjectId = cursor.getInt(2);
						String ieeeAddress = cursor.getString(3);
						String lampType = cursor.getString(4);
						String latitude = cursor.getString(5);
						String longitude = cursor.getString(6);
						String rfNodeTypeId = cursor.getString(7);
						rfNode = new RfNode(id, assetProjectId, name, ieeeAddress, lampType);
						rfNode.setLatitude(latitude);
						rfNode.setLongitude(longitude);
						rfNode.setRfNodeTypeId(rfNodeTypeId);
					}
					if (rfNode != null) {
						assets.add(rfNode);
					}
					cursor.moveToNext();
				}
				cursor.close();
				if (table.db != null) {
					table.db.close();
					table.tableName = null;
				}
				return assets;

			} finally {
				// unlock
				if (table.lock.isLocked()) {
					table.lock.unlock();
				}
			}

		}
	}

	/**
	 * Add rf node to database
	 * @param node The node to be added in database.
	 * @return This returns true if node is added successfully otherwise returns false
	 */
	synchronized public final boolean addRfNode(RfNode node) {
		if (node == null) {
			return false;
		}
		// lock
		table.lock.lock();
		long result = -1;
		try {
			// set up database
			table.tableName = "rf_node_asset";
			table.db = new DatabaseHelper(table.context).getWritableDatabase();
			table.createTable();
			// insert rf node in database
			List<Object> nodeEntries = rfNodeToValues(node);
			result = table.insertRow(nodeEntries);
			node.setId((int)result);
			if (table.db != null) {
				table.db.close();
				table.tableName = null;
			}
		} finally {
			// unlock
			if (table.lock.isLocked()) {
				table.lock.unlock();
			}
		}
		return (result > 0);
	}


	/**
	 * The -1 id placeholder and the current project id take the same places as in cabinetToValues.
	 */
	private static List<Object> rfNodeToValues(RfNode node) {
		List<Object> nodeEntries = new ArrayList<>();
		nodeEntries.add(-1);
		nodeEntries.add(node.getName());
		nodeEntries.add(Analytics.getCurrentProject().getProjectId());
		nodeEntries.add(node.getIeeeAddress());
		nodeEntries.add(node.getLampType());
		nodeEntries.add(node.getLatitude());
		nodeEntries.add(node.getLongitude());
		nodeEntries.add(node.getRfNodeTypeId());
		return nodeEntries;
	}

	/**
	 *  Update rf node in database.
	 * @param node The node to be updated
	 * @return This returns true if node is updated successfully else returns false.
	 */
	synchronized public final boolean updateRfNode(RfNode node){
		if (node == null) {
			return false;
		}
		// lock
		table.lock.lock();
		int result = -1;
		try {
			// set up database
			table.tableName = "rf_node_asset";
			table.db = new DatabaseHelper(table.context).getWritableDatabase();

			// fetch entries from rfNode
			List<Object> rfNodeEntry = rfNodeToValues(node);

			// update rf node in database
			result = table.updateRow(0, node.getId(), rfNodeEntry);

			if (table.db != null) {
				table.db.close();
				table.tableName = null;
			}
		} finally {
			// unlock
			if (table.lock.isLocked()) {
				table.lock.unlock();
			}
		}
		return (result > 0);
	}

	/**
	 * Delete the given list of rf-node assets from database.
	 * @param assets This represents list of assets to be deleted
	 * @return Returns true if delete operation is successfully executed otherwise returns false
	 */
	public final boolean deleteRfNodes(List<Asset> assets) {
		if(assets.isEmpty()){
			return false;
		}

		// lock
		table.lock.lock();
		boolean result = false;
		try {
			// set up database
			table.tableName = "rf_node_asset";
			table.db = new DatabaseHelper(table.context).getWritableDatabase();
			List<Object> values = new ArrayList<>();
			//fetching list of rfNode ids
			for(Asset asset : assets){
				values.add(asset.getId());
			}
			//delete rows from database
			result = table.deleteRows(values);
			if (table.db != null) {
				table.db.close();
				table.tableName = null;
			}
		} finally {
			// unlock
			if (table.lock.isLocked()) {
				table.lock.unlock();
			}
		}
		return result;
	}

	/**
	 * Fetches the names of the rf node assets which belong to the given project.
	 * @return This returns list of names, or null if the query failed.
	 */
	public final  List<String> fetchRfNodeNames(final int projectId){

		// lock
		table.lock.lock();
		try {
			if (AppConfig.debug.enabled) {
				Log.i("RfNodeStorageHelper", "fetchRfNodeNames called.");
			}
			table.tableName = "rf_node_asset";
			table.db = new DatabaseHelper(table.context).getWritableDatabase();
			table.createTable();
			if (AppConfig.debug.enabled) {
				Log.i("RfNodeStorageHelper", "RfNode Asset table exists, fetching rows.");
			}
			// set up query
			Cursor cursor = table.queryValueById(projectId);
			if (cursor == null) {
				if (table.db != null) {
					table.db.close();
					table.tableName = null;
				}
				if (AppConfig.debug.enabled) {
					Log.w("RfNodeStorageHelper", "RfNode asset table cursor value is null.");
				}
				return null;
			}
			int numRows = cursor.getCount();
			String infoStr = "RfNode asset numRows Value :" + numRows;
			if(AppConfig.debug.enabled){
				Log.w("RfNodeStorageHelper", infoStr);
			}

			List<String> assets = new ArrayList<>(numRows);
			cursor.moveToFirst();
			//fetch olc assets row by row
			for (int i = 0; i < numRows; ++i) {

				String assetName;
				if (cursor == null) {
					assetName = null;
				} else {
					assetName = cursor.getString(0);
				}
				if (assetName != null) {
					assets.add(assetName);
				}
				cursor.moveToNext();
			}
			cursor.close();
			if (table.db != null) {
				table.db.close();
				table.tableName = null;
			}
			return assets;

		} finally {
			// unlock
			if (table.lock.isLocked()) {
				table.lock.unlock();
			}
		}

	}
}
