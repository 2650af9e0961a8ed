/*
 * Runs on the UI thread after the asset load reports whether the project has a cabinet. If none
 * exists, it builds a cabinet for the project with empty text and coordinates and saves it through
 * a CabinetCreateTask. Otherwise it schedules a RefreshRunnable to reload the asset list.
 */
package app.core;

import com.rensabex.fieldassistant.models.Cabinet;
import com.rensabex.fieldassistant.models.Project;

import java.lang.ref.WeakReference;

final class CabinetCheckRunnable implements Runnable
{
	private final AssetListFragment fragment;
	private final boolean cabinetExists;
	private final Project project;

	public CabinetCheckRunnable(AssetListFragment fragment, boolean cabinetExists, Project project)
	{
		this.fragment = fragment;
		this.cabinetExists = cabinetExists;
		this.project = project;
	}

	@Override
	public final void run()
	{
		if (!cabinetExists)
		{
			Cabinet cabinet = new Cabinet(0, project.getProjectId(), "", "", "Cabinet");
			cabinet.setLatitude("");
			cabinet.setLongitude("");

			new CabinetCreateTask(new WeakReference<>(fragment.assetLoader.activity), cabinet, fragment.assetLoader, fragment).execute();
		}
		else
		{
			fragment.activity.runOnUiThread(new RefreshRunnable(fragment));
		}
	}
}
