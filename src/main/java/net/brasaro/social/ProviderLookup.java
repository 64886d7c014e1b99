/*
 * Looks up a SocialProvider by its key string.
 */
package net.brasaro.social;

import unnamed.SocialProvider;

interface ProviderLookup {

    SocialProvider findProvider(String provider);
}
