/*
 * Null-object installer: it always reports not installed and returns no install result;
 * FallbackDatabaseHolder hands out a new one on each call.
 */
package unnamed;

import com.solvito.android.database.DatabaseInstaller2;
import com.solvito.android.database.InstallResult;

final class EmptyDatabaseInstaller implements DatabaseInstaller2
{
    @Override
    public boolean isInstalled()
    {
        return false;
    }

    @Override
    public InstallResult getInstallResult()
    {
        return null;
    }
}
