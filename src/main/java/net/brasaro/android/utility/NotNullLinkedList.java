/*
 * A LinkedList that silently drops null elements in add, addFirst, addLast and addAll; add(int, T)
 * and set are not overridden here and still accept null.
 */
package net.brasaro.android.utility;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;

public final class NotNullLinkedList<T> extends LinkedList<T> {
	
	private static final long serialVersionUID = 1L;

	@Override
	public final boolean add(T object) {
		if (object != null) {
			return super.add(object);
		}
		// A null element returns false and leaves the list unchanged.
		return false;
	}

	@Override
	public final void addFirst(T object) {
		if (object != null) {
			super.addFirst(object);
		}
	}

	@Override
	public final void addLast(T object) {
		if (object != null) {
			super.addLast(object);
		}
	}

	@Override
	public final boolean addAll(Collection<? extends T> collection) {
		if (collection != null) {
			// Nulls are stripped from a copy, so the caller's collection is left as it is.
			collection = new ArrayList<T>(collection);
			while (collection.remove(null)) {}
		}
		// A null collection returns false instead of throwing; an all-null collection adds
		// nothing, and LinkedList.addAll returns false for an empty collection.
		return collection != null && super.addAll(collection);
	}
}
