package com.valnono.ifx.xbo.v1_1;

/**
 * Stand-in for the host model's factory: creates a new instance of the ...Impl class of a model
 * interface.
 */
public class Factory {
    public static Object create(Class type) {
        try {
            return Class.forName(type.getName() + "Impl").getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No implementation for " + type.getName(), e);
        }
    }
}
