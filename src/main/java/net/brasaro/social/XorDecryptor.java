/*
 * Decodes a string by finding a helper class by name at run time, creating an instance and calling
 * its two-string method e. The caller's input is passed first and a fixed embedded string second.
 * Any reflective failure ends in an Error.
 */
package net.brasaro.social;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/* package */ final class XorDecryptor implements Decryptor {
    @Override
    public final String decrypt(String input) {
        try {
            Class<?> clazz = Class.forName("net.brasaro.social.bn");
            Object instance = clazz.newInstance();
            Method method = clazz.getMethod("e", String.class, String.class);
            // The value returned by e is cast to String.
            return (String) method.invoke(instance, input, "g>_<_oGRWk-OIFLP1GLRi(9GyuGwpWGk_Q)[zNy1-vyj0");
        } catch (ClassNotFoundException e) {
            // Every reflective failure is rethrown as an Error that keeps the cause, so a missing
            // or inaccessible class or method stops the caller instead of returning null.
            throw new Error("Could not find encryption class - maybe you've accidentally proguarded it?", e);
        } catch (NoSuchMethodException e) {
            throw new Error("Could not find encryption class - maybe you've accidentally proguarded it?", e);
        } catch (InstantiationException e) {
            throw new Error("Could not find encryption class - maybe you've accidentally proguarded it?", e);
        } catch (IllegalAccessException e) {
            throw new Error("Could not find encryption class - maybe you've accidentally proguarded it?", e);
        } catch (InvocationTargetException e) {
            throw new Error("Could not find encryption class - maybe you've accidentally proguarded it?", e);
        }
    }
}
