/*
 * Base for result filters: addItem records an exclusion, accepts rejects matches, and hasItems
 * reports whether any exist.
 */
package net.brasaro.android.api.filters;

import java.io.Serializable;

public abstract class AbstractResultItemFilter implements Serializable {
	abstract public void addItem(Object item);
	abstract public boolean accepts(Object item);
	abstract public boolean hasItems();
	
}
