package unnamed;

import java.util.Hashtable;

/**
 * Adds no state beyond the name and id inherited from NamedOption.
 */
public final class DefaultCatalogItem extends NamedOption {
    public DefaultCatalogItem() {
        new Hashtable();
    }
}
