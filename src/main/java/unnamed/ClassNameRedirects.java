package unnamed;

/**
 * Used to determine if an activity should be redirected to another one.
 * If the requested activity should be redirected elsewhere, this returns the new class name.
 * Otherwise it returns null.
 */
public interface ClassNameRedirects {

    /**
     * Returns the class name to redirect to, or null when className needs no redirect.
     */
    String resolve(String className);

}
