// Stand-in for DevUtils' ClassUtils (dev.utils.common): only newInstance, which the ad wrappers
// use to make their loaders by class name.
package dev.utils.common;

import java.lang.reflect.Constructor;

public final class ClassUtils {
    private ClassUtils() {
    }

    /** A new instance through the no-argument constructor, or null if it cannot be made. */
    public static <T> T newInstance(Class<T> clazz) {
        if (clazz == null) return null;
        try {
            Constructor<T> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            return null;
        }
    }
}
