/*
 * Abstract base whose onReset hook does nothing unless a subclass overrides it.
 */
package app.core;

public abstract class AuxBase {
	public void onReset() {
		
	}
}
