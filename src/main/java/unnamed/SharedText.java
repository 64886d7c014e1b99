package unnamed;

// Static text holder, set by SocialActionHandler when the e-mail address changes.
public final class SharedText {
    /**
     * Starts empty and is overwritten only with a non-null email.
     */
    public static String text = "";
}
