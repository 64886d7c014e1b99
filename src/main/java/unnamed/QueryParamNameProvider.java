package unnamed;

import android.net.Uri;

import java.util.Set;

/**
 * Gives the names of the query parameters of a uri.
 */
interface QueryParamNameProvider {

    /**
     * Names only, and each appears once because the result is a set. Values are not included.
     */
    Set<String> queryParamNames(Uri uri);
}
