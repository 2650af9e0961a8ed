/*
 * Click handler bound to one row of a LampTypeAdapter. On click it looks up the LampType at its
 * stored position and passes it to the adapter's listener.
 */
package app.core;

import android.view.View;

import com.rensabex.fieldassistant.models.LampType;

final class LampTypeClickListener implements View.OnClickListener
{
	private final LampTypeAdapter adapter;
	private final int position;

	public LampTypeClickListener(LampTypeAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v)
	{
		adapter.listener.onLampTypeSelected((LampType)adapter.getItem(position));
	}
}
