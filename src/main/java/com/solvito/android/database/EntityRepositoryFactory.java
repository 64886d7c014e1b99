/*
 * Creates the SQLite-backed repository for one entity class, passing the connection provider,
 * table-structure config and join config through.
 */
package com.solvito.android.database;

import unnamed.PlistReader;

public final class EntityRepositoryFactory
{
	public final <T extends Entity> EntityRepository<T> createRepository(Class<T> entityType, ConnectionProvider connectionProvider, PlistReader entityStructureConfig, PlistReader entityJoins){
		return new SqliteEntityRepository<T>(connectionProvider, entityStructureConfig, entityJoins, entityType);
	}
}
