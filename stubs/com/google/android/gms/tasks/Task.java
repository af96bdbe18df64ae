package com.google.android.gms.tasks;

/**
 * Stand-in for Google Play services Tasks (Google sign-in is not rebuilt): a finished task holding
 * either a result or the exception it failed with.
 */
public abstract class Task<TResult> {

    /**
     * The result, or the failure thrown as exceptionType when it is one.
     */
    public abstract <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X;
}
