/*
 * Checks the path with File.exists. A relative path resolves against the working directory.
 */
package unnamed;

import java.io.File;

public final class FileExistenceChecker implements FileChecker
{
    @Override
    public final boolean exists(String pathname)
    {
        return new File(pathname).exists();
    }
}
