/*
 * Tests whether a file system path exists.
 */
package unnamed;

public interface FileChecker
{
    boolean exists(String pathname);
}
