/*
 * Finds the Unsafe singleton by reflection. Each declared field of Unsafe is made accessible and
 * read with a null receiver, and the first value that is an Unsafe instance is returned, or null
 * if none is; run wraps this for privileged actions.
 */
package app.lyrical;

import java.lang.reflect.Field;
import java.security.PrivilegedExceptionAction;

import sun.misc.Unsafe;

public final class UnsafeAccessor implements PrivilegedExceptionAction {
    @Override
    public final Object run() throws IllegalAccessException {
        return getUnsafe();
    }

    public static final Unsafe getUnsafe() throws IllegalAccessException {
        Field[] fields = Unsafe.class.getDeclaredFields();

        for (Field field : fields) {
            field.setAccessible(true);
            Object obj = field.get(null);

            if (Unsafe.class.isInstance(obj)) {
                return Unsafe.class.cast(obj);
            }
        }

        return null;
    }
}
