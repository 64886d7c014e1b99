package unnamed;

/**
 * Facts about the installed data that the information screen shows.
 */
public interface UserService
{
    /**
     * Text shown as the translations date on the information screen.
     */
    String getTranslationsUpdatedDate();
}
