/*
 * Read and write access to the selectable mobile and web host lists and to the current host of
 * each.
 */
package unnamed;

public interface ServerSettings
{

	void setMobileHost(String host);

	String[] getMobileHosts();

	String getMobileHost();

	void setWebHost(String host);

	String[] getWebHosts();

	String getWebHost();

}
