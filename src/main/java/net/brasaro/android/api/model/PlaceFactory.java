/*
 * Builds a Place repository from the process-wide database holder's connection provider and its
 * database and joins configs. Each call creates a fresh EntityRepositoryFactory and returns its
 * result as a plain Object, which callers must cast.
 */
package net.brasaro.android.api.model;

import com.solvito.android.database.ConnectionProvider;
import com.solvito.android.database.EntityRepositoryFactory;

import unnamed.DatabaseBootstrap;
import unnamed.DatabaseHolder;

import net.brasaro.android.api.delegates.Func0;

public final class PlaceFactory implements Func0 {

    @Override
    public final Object call() {
        DatabaseHolder holder = DatabaseBootstrap.getInstance();
        ConnectionProvider connectionProvider = holder.getDatabaseHelper();

        EntityRepositoryFactory entityRepositoryFactory = new EntityRepositoryFactory();
        return entityRepositoryFactory.createRepository(Place.class, connectionProvider, holder.getDbConfig(), holder.getJoinsConfig());
    }
}
