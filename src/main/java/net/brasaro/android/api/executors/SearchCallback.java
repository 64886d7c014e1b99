/*
 * Callback interface with one method that receives a ServerRequestException.
 */
package net.brasaro.android.api.executors;

import net.brasaro.android.api.exception.ServerRequestException;

public interface SearchCallback {

	public void onError(ServerRequestException exception);

}
