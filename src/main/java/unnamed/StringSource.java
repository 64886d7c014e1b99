/*
 * Named source of string values, URL labels and a user agent.
 */
package unnamed;

public interface StringSource
{

    public abstract String[] getValues();

    public abstract String getName();

    public abstract String[] getUrlLabels();

    public abstract String getUserAgent();
}
