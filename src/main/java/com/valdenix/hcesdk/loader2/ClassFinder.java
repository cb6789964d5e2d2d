package com.valdenix.hcesdk.loader2;

import java.security.AccessController;
import java.security.PrivilegedAction;

/**
 * Returns null instead of throwing when a class cannot be loaded. baseClass must not be null.
 */
public abstract class ClassFinder{
    /***
     * Loads a Class through the ClassLoader of the given class or, if that is null,
     * through Class.forName.
     *
     * @param baseClass the class whose ClassLoader is used
     * @param className the name of the Class to load
     * @return the Class, or null if it cannot be loaded
     */
    public static Class loadClass(Class baseClass, final String className){
        try {
            ClassLoader classLoader = baseClass.getClassLoader();
            // Class.forName initializes the class, while ClassLoader.loadClass does not.
            if (classLoader != null) {
                return classLoader.loadClass(className);
            } else {
                // A null loader means baseClass came from the bootstrap loader. Errors other than
                // exceptions still propagate.
                return (Class) AccessController.doPrivileged(new PrivilegedAction() {
                    @Override
                    public Object run() {
                        try {
                            return Class.forName(className);
                        } catch (Exception e) {
                            return null;
                        }
                    }
                });
            }
        }catch (ClassNotFoundException e){
            return null;
        }
    }
}
