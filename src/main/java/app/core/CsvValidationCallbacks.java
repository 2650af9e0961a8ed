package app.core;

// CSV validation callbacks interface
public interface CsvValidationCallbacks
{
	/**
	 * Reports a failed validation by its code.
	 */
	void onValidationFailed (final int errorCode);
	void onComplete ();
}
