/*
 * Click handler that dismisses its MessageBar on any click, and does nothing when it was built
 * with a null bar.
 */
package app.core;

import android.view.View;

final class DismissOnClickListener implements View.OnClickListener
{
	private final MessageBar messageBar;

	public DismissOnClickListener (final MessageBar messageBar)
	{
		this.messageBar = messageBar;
	}

	@Override
	public final void onClick (final View view)
	{
		if(this.messageBar != null)
		{
			this.messageBar.dismiss();
		}
	}
}
