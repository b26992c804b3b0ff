/*
 * Stand-in for the TV-gamepad SDK's loader (com.talsavia.ptsdk), which no registry serves: it
 * reaches classes, fields and methods by name through Java reflection. A lookup or call that
 * fails is logged and gives null.
 */
package com.talsavia.ptsdk.i;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class PTLoader {
	private static final String TAG = "PTLoader";

	public static Class<?> getClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			Log.e(TAG, "no class " + className, e);
			return null;
		}
	}

	public static Field getField(String className, String fieldName) {
		try {
			return Class.forName(className).getField(fieldName);
		} catch (ReflectiveOperationException e) {
			Log.e(TAG, "no field " + className + "." + fieldName, e);
			return null;
		}
	}

	public static Object callField(Object obj, Field field) {
		try {
			return field.get(obj);
		} catch (IllegalAccessException e) {
			Log.e(TAG, "cannot read " + field, e);
			return null;
		}
	}

	public static Method getMethod(String className, String methodName, Class<?>... types) {
		try {
			return Class.forName(className).getMethod(methodName, types);
		} catch (ReflectiveOperationException e) {
			Log.e(TAG, "no method " + className + "." + methodName, e);
			return null;
		}
	}

	public static Object callMethod(Object obj, Method method, Object... args) {
		try {
			return method.invoke(obj, args);
		} catch (ReflectiveOperationException e) {
			Log.e(TAG, "call failed: " + method, e);
			return null;
		}
	}
}
