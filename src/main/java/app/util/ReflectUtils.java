/*
 * Calls methods by name through reflection, either on an instance or on a named class. Access
 * checks are turned off, so private methods can be reached. The instance helpers infer parameter
 * types from the arguments' runtime classes; the static helpers take the class name and explicit
 * parameter types. Every failure, including a missing method or an exception thrown inside it,
 * propagates to the caller.
 */
package app.util;

import java.lang.reflect.Method;

public class ReflectUtils {
    public static int invokeIntMethod(Object obj, String methodName, Object... parameter) throws Exception {

        Class<? extends Object> clazz = obj.getClass();
        Class<?>[] parameterTypes = new Class<?>[parameter.length];

        for (int i = 0, length = parameter.length; i < length; i++) {
            // Each argument must be non-null, since getClass is called on it. The declared
            // parameter type must equal the argument's exact runtime class, so a method that takes
            // a supertype or interface is not found.
            parameterTypes[i] = parameter[i].getClass();

            /*
             * 如果是Integer，改为int
             */
            if (parameterTypes[i] == Integer.class)
            {
                // Only Integer becomes its primitive type. Arguments of other wrapper types match
                // only methods declared with that wrapper type.
                parameterTypes[i] = int.class;
            }
        }

        // getDeclaredMethod searches the object's own class only, not inherited methods.
        Method method = clazz.getDeclaredMethod(methodName, parameterTypes);

        if (!method.isAccessible()) {
            method.setAccessible(true);
        }

        // The method must return int or Integer. Any other result fails the cast, and a null
        // result throws on unboxing.
        Integer result = (Integer) method.invoke(obj, parameter);
        return result.intValue();
    }

    public static Object invokeMethod(Object obj, String methodName, Object... parameter) throws Exception {

        Class<? extends Object> clazz = obj.getClass();
        Class<?>[] parameterTypes = new Class<?>[parameter.length];

        for (int i = 0, length = parameter.length; i < length; i++) {
            parameterTypes[i] = parameter[i].getClass();

            /*
             * 如果是Integer，改为int
             */
            if (parameterTypes[i] == Integer.class)
            {
                parameterTypes[i] = int.class;
            }
        }

        Method method = clazz.getDeclaredMethod(methodName, parameterTypes);

        if (!method.isAccessible()) {
            method.setAccessible(true);
        }

        return method.invoke(obj, parameter);
    }

    public static Object invokeStaticMethod(String className, String methodName, Object[] parameter, Class<?>[] parameterTypes) throws Exception {
        Class<?> clazz = Class.forName(className);
        Method method = clazz.getDeclaredMethod(methodName, parameterTypes);

        if (!method.isAccessible()) {
            method.setAccessible(true);
        }

        // The target is null, so the method must be static.
        return method.invoke(null, parameter);
    }

    public static Object invokeStaticNoArg(String className, String methodName) throws Exception {
        Class<?> clazz = Class.forName(className);
        Method method = clazz.getDeclaredMethod(methodName);

        if (!method.isAccessible()) {
            method.setAccessible(true);
        }

        return method.invoke(null);
    }
}
