/*
 * Passed to the asset load job that onCreate starts. It forwards the cabinet check result,
 * together with the project, to a CabinetCheckRunnable on the UI thread.
 */
package app.core;

import com.rensabex.fieldassistant.models.Project;

final class ProjectLoadCallback implements AssetSelection.CabinetCheckListener
{
	private final AssetListFragment fragment;
	private final Project project;

	public ProjectLoadCallback(AssetListFragment fragment, Project project)
	{
		this.fragment = fragment;
		this.project = project;
	}

	@Override
	public final void onCabinetChecked(boolean toggle)
	{
		fragment.activity.runOnUiThread(new CabinetCheckRunnable(fragment, toggle, project));
	}
}
