package com.valnono.xes.framework.errorhandlers;

/**
 * <p>
 * An interface for handling errors.
 * </p>
 *
 */
public interface ErrorHandler<T, E extends Exception> {
   /**
    * E lets each implementation declare the exact checked exception that handle may throw.
    */
   public abstract void handle(T e, Object... args) throws E;
}
