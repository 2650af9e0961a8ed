package app.core;

import android.view.View;

final class DismissOnClickListener implements View.OnClickListener
{
	/**
	 * Message bar dismissed on click; null is allowed and ignored.
	 */
	private final MessageBar controller;

	public DismissOnClickListener (final MessageBar controller)
	{
		this.controller = controller;
	}

	@Override
	public final void onClick (final View view)
	{
		if(this.controller != null)
		{
			// Dismisses the bar; the clicked view is not used.
			this.controller.dismiss();
		}
	}
}
