/*
 * Builds the cookie plumbing: a new context provider per call, and one shared DefaultCookieSync
 * backed by a file-persisted cookie repository.
 */
package unnamed;

import java.io.File;

import net.brasaro.android.api.FileStringStore;

public final class CookieManagerFactory
{

    public final HttpContextProvider createContextProvider()
    {
        final HttpContextProvider contextProvider = new CookieContextProvider();
        return contextProvider;
    }

    public final CookieSync getCookieManager(File directory)
    {    	
    	// The sync is cached in a static field, so only the first call's directory is used; later
    	// calls ignore their argument.
    	if(instance != null) {
            return instance;
        }

        // file cookies store
    	final PersistentCookieRepository cookieRepository = new PersistentCookieRepository(new FileStringStore(directory));

    	final ApacheCookieConverter cookieConverter = new ApacheCookieConverter();
    	instance = new DefaultCookieSync(cookieConverter, cookieRepository);
    	return instance;
    }

    private static DefaultCookieSync instance = null;

}
