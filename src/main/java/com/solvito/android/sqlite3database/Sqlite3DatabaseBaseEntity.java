/*
 * Mirrors a public oid into the inherited Entity oid, both when syncOid is called and after
 * deserialization.
 */
package com.solvito.android.sqlite3database;

import com.solvito.android.database.Entity;

import java.io.IOException;
import java.io.ObjectInputStream;

public class Sqlite3DatabaseBaseEntity extends Entity
{
	static final long serialVersionUID = -1237475039483147600L;
	public long oid;
	
	protected final void syncOid()
	{
		// Zero counts as unset, so it never overwrites the parent's value.
		if (oid != 0L)
		{
			super.oid = oid;
		}
	}
	
	private void readObject(ObjectInputStream ois)
		throws ClassNotFoundException, IOException
	{
		ois.defaultReadObject();
		
		if (oid != 0L)
		{
			super.oid = oid;
		}
	}
}
