/*
 * Supplies a collection of kits, typed to allow any subclass of Kit.
 */
package app.core;

import java.util.Collection;

public interface KitProvider {
    Collection<? extends Kit> getKits();
}
