package unnamed;

/**
 * A legacy e-mail account: user name, password and user id.
 */
public final class Credentials {
    public final String username;
    public final String password;
    public final String userId;

    /**
     * Stored as given, with no check for null or empty values.
     */
    public Credentials(String username, String password, String userId) {
        this.username = username;
        this.password = password;
        this.userId = userId;
    }
}
