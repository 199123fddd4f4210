package unnamed;

/**
 * An entry of an ObjectCatalog, registered under the key it gives.
 */
public interface CatalogEntry {
    String getKey();
}
