package com.solvito.android.storage;

import android.net.Uri;

import java.io.File;
import java.util.Iterator;
import java.util.Set;
import java.util.regex.Pattern;

import unnamed.CacheKeyParameters;

public final class CacheKeyGenerator
{
    /* Generates a key that resolves onto the filepath. */
    public final String generateKey(final Uri input)
    {
        final StringBuilder builder = new StringBuilder();
        builder.append(input.getHost());
        builder.append(input.getPath());
        builder.append(buildQuerySuffix(input));
        // The regex replaces colons, question marks and ampersands; separators stay so the key
        // keeps its folders.
        return replaceDotSegments(builder.toString().replace("/", File.separator).replaceAll("[:\\?&]", "-"));
    }

    /* Replaces "." and ".." segments so the key stays below the cache folder. */
    private static String replaceDotSegments(final String key)
    {
        // Limit -1 keeps trailing empty segments so a key ending in a separator rebuilds
        // unchanged.
        final String[] segments = key.split(Pattern.quote(File.separator), -1);
        final StringBuilder builder = new StringBuilder();
        for (int i = 0; i < segments.length; i++)
        {
            if (i > 0)
            {
                builder.append(File.separator);
            }
            final String segment = segments[i];
            // Only whole "." or ".." segments change, e.g. ".." becomes "--"; "a..b" stays.
            builder.append(".".equals(segment) || "..".equals(segment) ? segment.replace('.', '-') : segment);
        }
        return builder.toString();
    }

    /* Appends the values of the query parameters that identify the entry. */
    private String buildQuerySuffix(final Uri input)
    {
        String suffix = "";
        // Parameter order follows the set's iteration order, which must be stable for keys to
        // repeat.
        final Set<String> uniqueKeys = CacheKeyParameters.getInstance().getKeyParameters(input);
        if (uniqueKeys != null && uniqueKeys.size() != 0)
        {
            final StringBuilder builder = new StringBuilder();
            final Iterator<String> it = uniqueKeys.iterator();
            while (it.hasNext())
            {
                final String param = it.next();
                // A missing parameter is appended as the text "null".
                builder.append("_").append(param).append("_").append(input.getQueryParameter(param));
            }
            suffix = builder.toString();
        }
        return suffix;
    }
}
