package com.fenrilio.helper.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class UtilClear {

	/**
	 * 释放引用: sets to null every non-static, non-final object field declared by the object's
	 * own class. Fields of its superclasses are left alone, and nothing here throws.
	 */
	public static void clear(Object object) {
		if (object == null) {
			return;
		}
		for (Field field : object.getClass().getDeclaredFields()) {
			int modifiers = field.getModifiers();
			if (Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers)
					|| field.getType().isPrimitive()) {
				continue;
			}
			try {
				field.setAccessible(true);
				field.set(object, null);
			} catch (Exception e) {
			}
		}
	}
}
