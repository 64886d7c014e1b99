/*
 * Adds three long fields marked @PersistedColumn to whatever the base Entity persists.
 */
package com.solvito.android.keystone;

import com.solvito.android.database.Entity;
import com.solvito.android.database.PersistedColumn;

public class KeystoneEntity extends Entity {

	@PersistedColumn
	public long created;
 
	@PersistedColumn
	public long lastUpdated;

	@PersistedColumn
	public long timestamp;

}
