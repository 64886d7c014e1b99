/*
 * Reads the initial page size and increment once from a ConfigReader; the version is fixed at
 * "2.0".
 */
package unnamed;

public final class PageSizeConfig
    implements PageSettings
{

    public PageSizeConfig(ConfigReader config)
    {
    	initialPageSize = config.getInt("initialPageSize");
    	pageSizeIncrement = config.getInt("pageSizeIncrement");
    }

    public final String getVersion()
    {
        return "2.0";
    }

    public final String getInitialPageSizeText()
    {
        // Decimal text of the same number; for example 20 gives "20".
        return String.valueOf(initialPageSize);
    }

    public final int getInitialPageSize()
    {
        return initialPageSize;
    }

    public final int getPageSizeIncrement()
    {
        return pageSizeIncrement;
    }

    private final int initialPageSize;
    private final int pageSizeIncrement;


}
