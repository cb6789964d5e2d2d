/*
 * Coroutine exception handler that, on API levels from O up to but not including P, forwards each
 * exception to the handler returned by Thread.getUncaughtExceptionPreHandler. That method is found
 * by reflection. The lookup runs once, and its outcome, a Method or null, is cached in
 * _preHandler. handleException reads that cache and invokes the method for every exception.
 */
package exceptionhandler;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

public final class PreHandlerExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    /**
     * Holds this object itself until the lookup has run, then the found Method or null. It is
     * volatile so a result cached on one thread is seen on others, and two racing lookups only
     * store equal results.
     */
    private volatile Object _preHandler;

    @Override
    public void handleException(CoroutineContext context, Throwable exception) {
        try {
        Method method;
        Object result;
        // Any failed condition ends silently: another API level, no usable method, or a null
        // pre-handler.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || Build.VERSION.SDK_INT >= Build.VERSION_CODES.P || (method = getPreHandler()) == null || (result = method.invoke(null, new Object[0])) == null) {
            return;
        }
        // A returned object that is not an UncaughtExceptionHandler is skipped.
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = result instanceof Thread.UncaughtExceptionHandler ? (Thread.UncaughtExceptionHandler) result : null;
        if (uncaughtExceptionHandler != null) {
            Thread thread = Thread.currentThread();
            uncaughtExceptionHandler.uncaughtException(thread, exception);
        }
        } catch (IllegalAccessException | InvocationTargetException e) {
            // Reflection failures, including an exception thrown inside the invoked lookup,
            // surface as an unchecked RuntimeException.
            throw new RuntimeException(e);
        }
    }

    public PreHandlerExceptionHandler() {
        super(CoroutineExceptionHandler.Key);
        this._preHandler = this;
    }

    // Looks up Thread.getUncaughtExceptionPreHandler() once and caches it, or null if it is not public and static.
    private final Method getPreHandler() {
        Method method;
        Object cached = this._preHandler;
        if (cached != this) {
            return (Method) cached;
        }
        try {
            Method declaredMethod = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler", new Class[0]);
            boolean isPublicStatic = false;
            if (Modifier.isPublic(declaredMethod.getModifiers()) && Modifier.isStatic(declaredMethod.getModifiers())) {
                isPublicStatic = true;
            }
            if (isPublicStatic) {
                method = declaredMethod;
                this._preHandler = method;
                return method;
            }
        } catch (Throwable ignored) {
        }
        method = null;
        this._preHandler = method;
        return method;
    }
}
