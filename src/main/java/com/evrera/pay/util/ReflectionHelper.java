/*
 * Creates an object from a class name through its public constructor with matching parameter
 * types, and returns null when the class or constructor is missing, the class cannot be
 * instantiated or accessed, or the constructor throws.
 */
package com.evrera.pay.util;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class ReflectionHelper {

    private static final String TAG = ReflectionHelper.class.getSimpleName();

    private ReflectionHelper() {
    }

    public static Object newInstance(String className, Object[] parameterValues, Class... parameterTypes) {
        // Obtain the desired constructor for the class
        try {
            Class<?> classDefinition = Class.forName(className);
            // getConstructor finds only public constructors with exactly these types. Arguments
            // that don't fit make newInstance throw IllegalArgumentException, which is not caught.
            Constructor<?> constructor = classDefinition.getConstructor(parameterTypes);
            return constructor.newInstance(parameterValues);
        } catch (ClassNotFoundException e) {
            UmfLog.e(TAG, e.getMessage(), e);
        } catch (NoSuchMethodException e) {
            UmfLog.e(TAG, e.getMessage(), e);
        } catch (InstantiationException e) {
            UmfLog.e(TAG, e.getMessage(), e);
        } catch (IllegalAccessException e) {
            UmfLog.e(TAG, e.getMessage(), e);
        } catch (InvocationTargetException e) {
            UmfLog.e(TAG, e.getMessage(), e);
        }
        return null;
    }
}
