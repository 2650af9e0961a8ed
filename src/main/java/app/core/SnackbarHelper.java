/*
 * Builds a MessageBar for the view, recolours its background and text with colours resolved from
 * the context, sets its duration, shows it, and then ties its dismissal to the view.
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public final class SnackbarHelper
{
	public static void showSnackbar(final Context context, final View view, final String message) {
		final MessageBar snackbar = MessageBar.make(view, message);
		final View snackbarView = snackbar.getView();
		snackbarView.setBackgroundColor (ColorResolver.resolveColor (context, 17170443));
		((TextView) snackbarView.findViewById(2131361940)).setTextColor(ColorResolver.resolveColor(context, 2132017167));
		snackbar.duration = 3500;
		snackbar.show();
		// This replaces any click listener the view already had, so the next click on the view
		// dismisses the bar.
		view.setOnClickListener (new DismissOnClickListener(snackbar));
	}
}
