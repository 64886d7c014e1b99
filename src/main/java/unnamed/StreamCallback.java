/*
 * Receives either a loaded InputStream or an integer error code.
 */
package unnamed;

import java.io.InputStream;

public interface StreamCallback {

	void onStreamLoaded(InputStream stream);

	void onError(int errorCode);

}
