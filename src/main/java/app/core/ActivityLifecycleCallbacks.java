package app.core;

public interface ActivityLifecycleCallbacks
{
	/**
	 * Called as the activity becomes visible, paired with onStop.
	 */
	void onStart ();
	void onStop ();
}
