package com.ralvelor.opps.util;

import java.lang.reflect.Field;

/**
 * Base of the value objects whose blank text fields are cleared before a dynamic update.
 */
public abstract class BaseVO {
	/** Sets every blank String field of this object to null, so a dynamic UPDATE skips it. */
	public void spaceConvertNull() {
		// Walks every class up to, but not including, BaseVO, so inherited String fields are
		// cleared too.
		for (Class<?> c = getClass(); c != BaseVO.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (f.getType() == String.class) {
					try {
						// Needed because the fields are private.
						f.setAccessible(true);
						// Only blank fields change. Non-blank values keep their surrounding
						// spaces.
						if (StringUtil.isNull((String) f.get(this))) {
							f.set(this, null);
						}
					} catch (IllegalAccessException e) {
						throw new IllegalStateException(e);
					}
				}
			}
		}
	}
}
