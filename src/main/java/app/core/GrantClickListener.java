package app.core;

import android.view.View;

/**
 * Click listener for the grant button; all handling stays in PermissionActivity.
 */
final class GrantClickListener implements View.OnClickListener
{
	/**
	 * Activity whose action runs when the grant button is clicked.
	 */
	private final PermissionActivity owner;

	public GrantClickListener (final PermissionActivity owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onClick (final View view)
	{
		// The click view is ignored; the click is forwarded to the owning activity.
		PermissionActivity.onGrantButtonClicked (this.owner);
	}
}
