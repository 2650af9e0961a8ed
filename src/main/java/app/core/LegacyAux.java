/*
 * Deprecated callback interface that also hands out a LegacyDelegate through getDelegate.
 */
package app.core;

@Deprecated
public interface LegacyAux extends AuxCallback {
	public LegacyDelegate getDelegate();
}
