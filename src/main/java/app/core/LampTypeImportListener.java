package app.core;

public interface LampTypeImportListener
{
	/**
	 * Called when the imported lamp types are stored, paired with onLampTypeImportFailure.
	 */
	void onLampTypeImportSuccess ();
	/**
	 * Called when parsing yields nothing or when storing the lamp types fails.
	 */
	void onLampTypeImportFailure ();
}
