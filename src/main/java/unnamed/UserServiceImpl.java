/*
 * Reads translationsUpdatedDate from the configuration once, in the constructor, and returns that
 * stored value on every call afterwards.
 */
package unnamed;

/**
 * Reads the translations date from the configuration.
 */
public final class UserServiceImpl implements UserService
{
    private final String translationsUpdatedDate;

    public UserServiceImpl(ConfigReader config)
    {
        translationsUpdatedDate = config.getString("translationsUpdatedDate");
    }

    public final String getTranslationsUpdatedDate()
    {
        return translationsUpdatedDate;
    }
}
