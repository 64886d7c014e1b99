/*
 * Declares login, sending a request for a path and region, and logout.
 */
package net.brasaro.social;

import org.apache.http.HttpResponse;

interface AuthApi {
    AuthResponse2 login(LoginCredentials credentials);

    HttpResponse send(String path, String region);

    void logout(String path);
}
