/*
 * Immutable pair of a key and a config value that compares by both fields and allows nulls. The
 * no-argument constructor uses empty strings, so a fresh entry has a non-null key.
 */
package net.brasaro.android.api.remoteconfig;

public final class ConfigEntry
{
	public final String key;

	public final String value;

	public ConfigEntry(final String key, final String value)
	{
		this.key = key;
		this.value = value;
	}

	public ConfigEntry()
	{
		this("", "");
	}

	@Override
	public final boolean equals(final Object o)
	{
		if (this == o)
		{
			return true;
		}

		if (!(o instanceof ConfigEntry))
		{
			return false;
		}

        final ConfigEntry that = (ConfigEntry) o;

		if (this == that)
		{
			return true;
		}

        if (that == null)
		{
			return false;
		}

		// A null key equals only a null key, and the value check below follows the same rule.
		if (key != null ? !key.equals(that.key) : that.key != null)
		{
			return false;
		}

        return !(value != null ? !value.equals(that.value) : that.value != null);

    }

	@Override
	public final int hashCode()
	{
		// Null fields hash as 0, which matches equals treating two nulls as equal.
		final int result = (key != null ? key.hashCode() : 0);
        return 31 * result + (value != null ? value.hashCode() : 0);
    }
}
