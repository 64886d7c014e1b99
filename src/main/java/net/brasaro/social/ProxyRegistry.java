/*
 * Hands out dynamic proxies backed by DeferredHandler objects that an owner can later be attached
 * to and detached from. Handlers are shared per interface type and key, so every proxy created for
 * the same pair forwards to the same handler. A second map records which handler each proxy or
 * attached owner uses, so detach can find it.
 */
package net.brasaro.social;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/* package */ class ProxyRegistry
{
	/**
	 * Maps each proxy argument and each attached owner to its handler.
	 */
	private final Map<Object, DeferredHandler> instances;
	private final HandlerProvider factory;
	private final Map<Class, Map<Object, DeferredHandler>> keyedInstances;
	/**
	 * A private object no caller can pass, so unkeyed calls never clash with a caller's key.
	 */
	private final Object defaultKey = new Object();

	public ProxyRegistry(HandlerProvider factory)
	{
		this.factory = factory;
		instances = new HashMap<>();
		keyedInstances = new HashMap<>();
	}

	public final <T> T createProxy(T proxy, Class type)
	{
		return createProxyWithKey(proxy, type, defaultKey);
	}

	@SuppressWarnings("unchecked")
	public final <T> T createProxyWithKey(T proxy, Class type, Object key)
	{
		DeferredHandler dh;
		// Reuses the handler for this type and key; otherwise a new one comes from the factory and
		// is stored, creating the inner map on first use.
		if (keyedInstances.containsKey(type) && keyedInstances.get(type).containsKey(key)) {
			dh = keyedInstances.get(type).get(key);
		} else {
			dh = factory.getHandler();
			Map<Object, DeferredHandler> items = keyedInstances.get(type);
			if (items == null) {
				items = new HashMap<>();
				keyedInstances.put(type, items);
			}
			items.put(key, dh);
		}
		// Records the argument, not the returned proxy, so detach must be given the same object.
		instances.put(proxy, dh);
		// The new proxy implements only the given interface and sends every call to the handler.
		return (T) Proxy.newProxyInstance(ProxyRegistry.class.getClassLoader(), new Class[] { type }, dh);
	}

	public final void attach(Object owner, Class type)
	{
		attachWithKey(owner, type, defaultKey);
	}

	public final void attachWithKey(Object owner, Class type, Object key)
	{
		if (owner == null) return;
		// Does nothing for a null owner, or when no proxy was created for this type and key.
		if (keyedInstances.containsKey(type)) {
			DeferredHandler handler = keyedInstances.get(type).get(key);
			if (handler != null) {
				instances.put(owner, handler);
				handler.attach(owner);
			}
		}
	}

	public final void detach(Object owner)
	{
		if (owner == null) return;
		if (instances.containsKey(owner))
		{
			// The owner's mapping is removed before the handler is detached, so a second detach
			// does nothing.
			DeferredHandler prev = instances.remove(owner);
			prev.detach();
		}
	}
}
