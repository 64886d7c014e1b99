/*
 * Classifies Android package names against fixed constants. The first two checks compare against
 * one name each with equals called on the constant, so a null name returns false. The third checks
 * membership in a static set of five names, filled once when the class loads.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public final class PackageNames {

    private static Set<String> twitterPackages = new HashSet<String>();
    static {
        twitterPackages.add("com.twitter.android");
        twitterPackages.add("com.twitter.android.tv");
        twitterPackages.add("com.handmark.tweetcaster");
        twitterPackages.add("com.twidroid");
        twitterPackages.add("com.thedeck.android.app");
    }

    public static boolean isFacebook(String packageName) {
        return "com.facebook.katana".equals(packageName);
    }

    public static boolean isLinkedIn(String packageName) {
        return "com.linkedin.android".equals(packageName);
    }

    public static boolean isTwitter(String packageName) {
        return twitterPackages.contains(packageName);
    }
}
