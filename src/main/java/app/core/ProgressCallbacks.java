package app.core;

// Progress callbacks interface
public interface ProgressCallbacks
{
	/**
	 * Reports progress as an int value.
	 */
	void onProgress (final int progress);
	void onComplete ();
}
