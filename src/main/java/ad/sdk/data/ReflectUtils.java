/*
 * Wraps Java reflection so callers can look up classes and reach constructors, methods and fields
 * by name, private ones included, without handling exceptions. invokeMethod, getFieldValue and
 * invokeStaticMethod first resolve a Class, then use the shared invoke path or the field lookup.
 */
package ad.sdk.data;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reflection helpers. Each gives null when the class, member or call fails. A null class loader
 * means Class.forName; a null className means the object's own class.
 */
public class ReflectUtils {

    public static Class<?> findClass(ClassLoader classLoader, String className) {
        try {
            // Catching Throwable also covers errors such as NoClassDefFoundError, not only
            // ClassNotFoundException.
            return classLoader == null ? Class.forName(className) : classLoader.loadClass(className);
        } catch (Throwable e) {
            return null;
        }
    }

    private static Class<?> classOf(ClassLoader classLoader, Object obj, String className) {
        // className takes precedence over obj: when both are given, the named class is looked up
        // and obj serves only as the receiver.
        return className != null ? findClass(classLoader, className) : obj == null ? null : obj.getClass();
    }

    public static Object newInstance(ClassLoader classLoader, String className, Class<?>[] parameterTypes, Object[] initargs) {
        try {
            // An unknown class gives null here, and the resulting NullPointerException is caught
            // and returned as null.
            Constructor<?> c = findClass(classLoader, className).getDeclaredConstructor(parameterTypes);
            c.setAccessible(true);
            return c.newInstance(initargs);
        } catch (Throwable e) {
            return null;
        }
    }

    public static Object invokeMethod(ClassLoader classLoader, Object obj, String className, String methodName,
                                      Class<?>[] parameterTypes, Object... args) {
        return invoke(classOf(classLoader, obj, className), obj, methodName, parameterTypes, args);
    }

    public static Object getFieldValue(ClassLoader classLoader, Object obj, String className, String fieldName) {
        try {
            // getDeclaredField sees only fields declared by that exact class, not inherited ones,
            // so a superclass field needs its className.
            Field f = classOf(classLoader, obj, className).getDeclaredField(fieldName);
            f.setAccessible(true);
            return f.get(obj);
        } catch (Throwable e) {
            return null;
        }
    }

    public static Object invokeStaticMethod(Class<?> cls, String methodName, Class<?>[] parameterTypes, Object... args) {
        // A null receiver works only for static methods; for an instance method the caught
        // exception yields null.
        return invoke(cls, null, methodName, parameterTypes, args);
    }

    private static Object invoke(Class<?> cls, Object obj, String methodName, Class<?>[] parameterTypes, Object[] args) {
        try {
            // Parameter types must match exactly, and only methods declared by that class are
            // found. A void method also returns null, which looks the same as a failure.
            Method m = cls.getDeclaredMethod(methodName, parameterTypes);
            m.setAccessible(true);
            return m.invoke(obj, args);
        } catch (Throwable e) {
            return null;
        }
    }
}
