/*
 * Builds request parameters from an object's fields by reflection and can render them as an
 * encoded query string. objToMap feeds both objToUrl and PostFormRequest's form body.
 */
package com.peldanor.core.utils;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Turns a request object into its parameters: each non-static, non-null field (the superclasses'
 * too) by name; texts, numbers and booleans as they print, other values as JSON.
 */
public class ObjectConvertUtils {

	public static Map<String, String> objToMap(Object obj) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		if (obj == null) return params;
		// Walks from the object's own class up to, but not including, Object.
		for (Class<?> c = obj.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				// A name already taken by a subclass field wins, so a superclass field with the
				// same name is skipped.
				if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic() || params.containsKey(field.getName())) continue;
				try {
					// Needed so that private fields can be read.
					field.setAccessible(true);
					Object value = field.get(obj);
					if (value == null) continue;
					boolean plain = value instanceof CharSequence || value instanceof Number
							|| value instanceof Boolean || value instanceof Character;
					// For example, a field count of 3 gives "3", and a List holding "a" and "b"
					// gives the JSON ["a","b"].
					params.put(field.getName(), plain ? String.valueOf(value) : new Gson().toJson(value));
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		return params;
	}

	/** "?a=1&b=2", or "" when the object has no values. */
	public static String objToUrl(Object obj) {
		return mapToUrlParams(objToMap(obj));
	}

	public static String mapToUrlParams(Map<?, ?> map) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<?, ?> e : map.entrySet()) {
			if (e.getValue() == null) continue;
			// The first written entry gets "?" and later ones get "&". For example, a=1 and b="x
			// y" give "?a=1&b=x+y".
			sb.append(sb.length() == 0 ? "?" : "&");
			try {
				sb.append(URLEncoder.encode(String.valueOf(e.getKey()), "UTF-8")).append('=')
						.append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
			} catch (java.io.UnsupportedEncodingException ex) {
				throw new IllegalStateException(ex);
			}
		}
		return sb.toString();
	}
}
