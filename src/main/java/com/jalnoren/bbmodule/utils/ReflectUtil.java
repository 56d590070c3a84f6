/*
 * Any failure to find, reach or run the constructor is thrown to the caller.
 */
package com.jalnoren.bbmodule.utils;

public class ReflectUtil {

    /**
     * Makes an object of the named class with its no-argument constructor.
     */
    public static Object newInstance(String className) throws Exception {
        return Class.forName(className).getDeclaredConstructor().newInstance();
    }
}
