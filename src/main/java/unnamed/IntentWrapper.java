/*
 * Wraps an Android Intent behind WindowExtras, giving typed access to its extras, flags and target
 * component; toIntent returns the same Intent object, so writes made through this wrapper show up
 * in it.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.solvito.util.Logs;

import java.io.Serializable;
import java.util.Iterator;

public class IntentWrapper implements WindowExtras
{
    private static final String TAG = Logs.buildTag("Skyscanner", IntentWrapper.class);
    private final Intent intent;

    @Override
    public final Intent toIntent()
    {
        return intent;
    }

    public IntentWrapper(Intent intent)
    {
        this.intent = intent;
    }

    @Override
    public final boolean isStackIndex(int i)
    {
        int isRootFlags = Intent.FLAG_ACTIVITY_CLEAR_TOP;
        int intentFlags = intent.getFlags();
        // True when FLAG_ACTIVITY_CLEAR_TOP is among the intent's flags, whatever other flags are
        // also set.
        return (intentFlags & isRootFlags) != 0;
    }

    public final Iterator<String> keys()
    {
        Bundle extras = intent.getExtras();
        // Returns null, not an empty iterator, when the intent carries no extras.
        return extras != null ? extras.keySet().iterator() : null;
    }

	public final String getStringExtra(String key)
	{
		return intent.getStringExtra(key);
	}

	@Override
	public final Object get(String key)
	{
		return intent.getExtras().get(key);
	}

    @Override
    public final String getTargetClassName()
    {
        // getComponent is null for an intent with no explicit target, so this method and toString
        // need a component to be set.
        return intent.getComponent().getClassName();
    }

    @Override
    public final void putInt(String key, int value)
    {
        intent.putExtra(key, value);
    }

    @Override
    public final void putIndexedExtras(BundleWrapper bundle)
    {
        // Copies every entry of the given bundle into the extras, replacing extras that have the
        // same keys.
        intent.putExtras(bundle.asBundle());
    }

    @Override
    public String toString()
    {
        return getTargetClassName();
    }

    public final void putStringExtra(String name, String value)
    {
        intent.putExtra(name, value);
    }

    public final Serializable getSerializableExtra(String key)
    {
        return intent.getSerializableExtra(key);
    }

    public final boolean getBooleanExtra(String key, boolean defaultValue)
    {
        return intent.getBooleanExtra(key, defaultValue);
    }

    public final int getIntExtra(String key, int i)
    {
        return intent.getIntExtra(key, i);
    }

    @Override
    public final void putSerializable(String key, Serializable value)
    {
        intent.putExtra(key, value);
    }
}
