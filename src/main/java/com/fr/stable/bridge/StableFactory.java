package com.fr.stable.bridge;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Objects that other modules register under a mark.
 */
public class StableFactory {

	/**
	 * A concurrent map, so modules may register and read from different threads. ConcurrentHashMap
	 * rejects null marks and null objects.
	 */
	private static final Map<String, Object> MARKED = new ConcurrentHashMap<String, Object>();

	public static void registerMarkedObject(String mark, Object object) {
		MARKED.put(mark, object);
	}

	/**
	 * The object registered under mark when it is of the given type, else null.
	 */
	public static Object getMarkedInstanceObjectFromClass(String mark, Class type) {
		Object object = MARKED.get(mark);
		// isInstance is false for null, so an unregistered mark gives null as well.
		return type.isInstance(object) ? object : null;
	}
}
