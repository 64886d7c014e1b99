/*
 * One entry of a window stack: extras that can be read and changed by key, a target class name,
 * and conversion to the Intent that starts it.
 */
package unnamed;

import android.content.Intent;

import java.io.Serializable;
import java.util.Iterator;

public interface WindowExtras {

    Object get(String key);

    void putSerializable(String key, Serializable value);

    void putInt(String key, int value);

    Iterator<String> keys();

    void putIndexedExtras(BundleWrapper extraIntents);

    boolean isStackIndex(int launchedByStackIndex);

    String getTargetClassName();

    Intent toIntent();

}
