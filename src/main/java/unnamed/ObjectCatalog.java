/*
 * Maps keys to registered objects and hands them out by key under a policy fixed at construction.
 * Policy 1, the default, builds a fresh object of the registered object's class through its public
 * no-argument constructor. Policy 4 returns the registered object itself, so all callers share it.
 */
package unnamed;

import java.util.Hashtable;

public final class ObjectCatalog {
    private Hashtable objects = new Hashtable();
    private int policy = 1;

    public ObjectCatalog() {
    }

    /**
     * Any id other than 1 or 4 throws.
     */
    public ObjectCatalog(int policyId) {
        switch (policyId) {
            case 1:
            case 4:
                this.policy = policyId;
                break;
            default:
                throw new IllegalArgumentException("unknown policy id!");
        }
    }

    public final void register(CatalogEntry entry) {
        // A repeated key replaces the earlier entry.
        this.objects.put(entry.getKey(), entry);
    }

    public final void register(String key, Object entry) {
        this.objects.put(key, entry);
    }

    public final Object newInstance(String key) {
        Object entry;
        // An unknown key is logged as fatal and yields null.
        if ((entry = this.objects.get(key)) == null) {
            Log.logFatal(this, new StringBuffer().append("Object ").append(key).append(" not in Catalog ").toString());
            return null;
        }

        if (this.policy == 4) {
            return entry;
        }

        Class clazz = entry.getClass();
        Object object = null;
        try {
            // The new object gets only what its constructor sets, not the registered object's
            // state. If creation fails, the error is logged and null is returned.
            object = clazz.newInstance();
        } catch (InstantiationException e) {
            Log.logError(this, new StringBuffer().append("the class ").append(key).append(" cannot be instantiated!").toString(), e);
        } catch (IllegalAccessException e) {
            Log.logError(this, new StringBuffer().append("illegal access to class ").append(key).append("!").toString(), e);
        }
        return object;
    }
}
