/*
 * Paging settings: a version string, the initial page size and the step for growing it.
 */
package unnamed;

public interface PageSettings
{
    String getVersion();

    String getInitialPageSizeText();

    int getInitialPageSize();

    int getPageSizeIncrement();
}
