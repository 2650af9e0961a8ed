/*
 * Saves, lists, updates and deletes projects in the project table; a delete also removes the
 * project's rows from rf_node_asset and cabinet_asset. Each public method holds the object's
 * monitor, and holds the shared table lock around its database work. During that work it sets
 * tableName, opens a writable database, runs its calls and closes the database again.
 * projectToValues defines the six-column layout that getProjectList reads back by position and
 * that updateProject keys on.
 */
package app.core;

import android.database.Cursor;
import android.util.Log;

import com.rensabex.fieldassistant.models.Project;

import o.AnalyticsTracker.DataTable;

import java.util.ArrayList;
import java.util.List;

/**
 * Database helper for managing  projects.
 *
 */


public final class ProjectStorage extends DatabaseHelperBase {

	/**
	 * Constructor
	 */
	public ProjectStorage(DataTable dataTable){
		super(dataTable);
	}

	/**
	 * Inserts a new project into database.
	 */
	synchronized public final  boolean saveNewProject(Project project){
		if(AppConfig.debug.enabled){
			Log.i("ProjectStorageHelper", "saveNewProject Called");
		}
		if(project!=null){

			table.lock.lock();
			long result = -1;
			try {
				table.tableName = "project";
				table.db = new DatabaseHelper(table.context).getWritableDatabase();
				table.createTable();
				List<Object> projectEntry = projectToValues(project);
				// insert into the database
				result = table.insertRow(projectEntry);
				String infoStr = "New Project Value Inserted At Row :" + result;
				if(AppConfig.debug.enabled){
					Log.d("ProjectStorageHelper", infoStr);
				}
				if (table.db != null) {
					table.db.close();
					table.tableName = null;
				}

			} finally {
				if (table.lock.isLocked()) {
					table.lock.unlock();
				}
			}
            // The id is set from the insert result after the lock is released, so a failed insert
            // leaves the project holding 0 or -1. Only a value above 0 returns true.
            project.setProjectId((int) result);
			return (result > 0);
		}


		return false;

	}

	private static List<Object> projectToValues(Project project){
		List<Object> values = new ArrayList<>();
		values.add(project.getProjectName());
		values.add(project.getProjectFileName());
		// Layout: 0 name, 1 file name, 2 id placeholder -1, 3 and 4 empty modified-by user and
		// device, 5 last modified. An update therefore also writes empty strings into columns 3
		// and 4.
		values.add(Integer.valueOf(-1));
		values.add("");
		values.add("");
		values.add(project.getLastModified());
		return values;
	}


	/**
	 * Deletes the given project with its associated assets from database.
	 */
	synchronized public final  boolean deleteProject(Project project){
		if(project != null){
			table.lock.lock();
			boolean result = true;
			try {
				String message;

				// Deletion runs in order: rf_node_asset rows, then cabinet_asset rows, both
				// matched by the project id, then the project row matched by name.
				table.tableName = "rf_node_asset";
				table.db = new DatabaseHelper(table.context).getWritableDatabase();
				//Delete entry from RF_node-assets
				message = "Delete olc  assets with Project Id:"+project.getProjectId();
				if(AppConfig.debug.enabled){
					Log.i("ProjectStorageHelper",message);
				}
				table.deleteRow(project.getProjectId());
				if (table.db != null) {
					table.db.close();
					table.tableName = null;
				}

				//Delete entry from cabinet-assets
				table.tableName = "cabinet_asset";
				table.db = new DatabaseHelper(table.context).getWritableDatabase();
                message = "Delete cabinet assets with Project Id:"+project.getProjectId();
				if(AppConfig.debug.enabled){
					Log.i("ProjectStorageHelper",message);
				}
				table.deleteRow(project.getProjectId());

				// delete project row
				result = deleteByName("project", project.getProjectName()) && result;

				if (table.db != null) {
					table.db.close();
					table.tableName = null;
				}

			} finally {
				if (table.lock.isLocked()) {
					table.lock.unlock();
				}
			}

			// Because result starts as true, the returned value is deleteByName's result; the two
			// asset deletions do not affect it.
			return result;
		}

		return false;


	}

	/**
	 * Fetches the list of projects from database.
	 */
	public final List<Project> getProjectList() {
		// Reads are synchronized like writes, so a listing never interleaves with a save or delete
		// on this object.
		synchronized (this){
			List<Project> projectList = new ArrayList<>();
			table.lock.lock();
			try {
				if (AppConfig.debug.enabled) {
					Log.i("ProjectStorageHelper", "getProjectList Called");
				}
				// get database
				table.tableName = "project";
				table.db = new DatabaseHelper(table.context).getWritableDatabase();
				table.createTable();
				if (AppConfig.debug.enabled) {
					Log.i("ProjectStorageHelper", "Project Table Exists,fetching Rows");
				}

				// set up query
				Cursor cursor = table.queryFirstRow();
				// With no cursor the database is closed and the empty list from above is returned.
				if (cursor != null) {
                	int numRows = cursor.getCount();
					String infoStr = "numRows Value :" + numRows;
					if (AppConfig.debug.enabled) {
						Log.w("ProjectStorageHelper", infoStr);
					}
					projectList = new ArrayList<>(numRows);
					cursor.moveToFirst();
					for (int i = 0; i < numRows; ++i) {

						Project project = new Project();
						// Columns are read in the order projectToValues writes them, with the id
						// taken from column 2.
						project.setProjectName(cursor.getString(0));
						project.setProjectFileName(cursor.getString(1));
						project.setProjectId(cursor.getInt(2));
						project.setModifiedByUser(cursor.getString(3));
						project.setModifiedByDevice(cursor.getString(4));
						project.setLastModified(cursor.getString(5));
						projectList.add(project);
						cursor.moveToNext();
					}
					cursor.close();
					if (table.db != null) {
						table.db.close();
						table.tableName = null;
					}

				} else {
					if (table.db != null) {
						table.db.close();
						table.tableName = null;
					}
					if (AppConfig.debug.enabled) {
						Log.w("ProjectStorageHelper", "Cursor Value is null");
					}
				}
			} finally {
				if (table.lock.isLocked()) {
					table.lock.unlock();
				}
			}
			return projectList;
		}
    }

	/**
	 * Updates the given project in database.
	 */
	public final boolean updateProject(Project project){
		synchronized (this) {
			if(project!=null) {
				table.lock.lock();
				int result = -1;
				try {
					if(AppConfig.debug.enabled){
						Log.i("ProjectStorageHelper", "updateProject Called");
					}
					table.tableName = "project";
					table.db = new DatabaseHelper(table.context).getWritableDatabase();
					table.createTable();
					List<Object> values = projectToValues(project);
					// update row
					result = table.updateRow(2, project.getProjectId(), values);
					if (table.db != null) {
						table.db.close();
						table.tableName = null;
					}

				} finally {
					if (table.lock.isLocked()) {
						table.lock.unlock();
					}
				}
                // updateRow receives position 2, where projectToValues places the id, along with
                // the project's id. A result above 0 means success.
                return (result > 0);
			}
		}
		// A null project returns false without taking the lock.
		return false;
	}

}
