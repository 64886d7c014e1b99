/*
 * Serializable base for persisted rows, identified by the oid column; equality requires the exact
 * same runtime class and the same oid. It also carries an extra-properties map set from outside
 * and an ExtraPropertiesLoader set within the package; loadExtra starts false and nothing in this
 * class changes it.
 */
package com.solvito.android.database;

import java.io.Serializable;
import java.util.Map;

public abstract class Entity implements Serializable {
	private static final long serialVersionUID = -1237475039483147600L;

    private Map<String,String> extraProperties;
    
    private boolean loadExtra = false;

    private ExtraPropertiesLoader loader;
    
	@PersistedColumn public long oid;

    protected Entity() {}

    final void setLoader(ExtraPropertiesLoader extraPropertiesLoader) {
        loader = extraPropertiesLoader;
    }

    public final void setExtraProperties(Map<String, String> extraProperties) {
        this.extraProperties = extraProperties;
    }

    public final boolean isLoadExtra() {
        return loadExtra;
    }

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		Entity entity = (Entity) o;

		// After the checks above, only the oid comparison can decide; for example, two objects of
		// the same class with oid 5 are equal.
		return !(this == entity || (entity == null || getClass() != entity.getClass()) || this.oid != entity.oid);

	}

    @Override
    public int hashCode() {
        // The cast keeps the low 32 bits, so oid 4294967297 hashes to 1; equal oids still give
        // equal hashes.
        return (int) oid;
    }
}
