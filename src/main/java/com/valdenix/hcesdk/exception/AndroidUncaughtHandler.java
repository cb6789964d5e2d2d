/*
 * On Android 8.x only, forwards a coroutine exception to the platform's uncaught-exception
 * pre-handler, found by reflection. The reflective lookup runs at most once per instance, because
 * its outcome, found or not, is cached in a volatile field. The field starts out holding the
 * instance itself as a sentinel, so that null can mean the method is absent. Z is the entry point,
 * and findPreHandler is the cache.
 */
package com.valdenix.hcesdk.exception;

import android.os.Build;

import com.valdenix.hcesdk.N8.F;
import com.valdenix.hcesdk.u8.a;
import com.valdenix.hcesdk.u8.j;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public final class AndroidUncaughtHandler extends a implements F {
    // holds "this" until the lookup has run, then the found method or null
    private volatile Object _preHandler;

    public AndroidUncaughtHandler() {
        super(F.g);

        this._preHandler = this;
    }

    private final Method findPreHandler() {
        // The sentinel check tells "not looked up yet" apart from a cached null; e.g. when the
        // lookup failed, null is returned here without retrying.
        Object cached = this._preHandler;
        if (cached != this) {
            return (Method) cached;
        }
        Method method = null;
        try {
            Method it = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler", new Class[0]);
            // The method is invoked with a null receiver below, so a non-static or non-public
            // match is rejected and treated as absent.
            if (Modifier.isPublic(it.getModifiers()) && Modifier.isStatic(it.getModifiers())) {
                method = it;
            }
        } catch (Throwable th) {
        }
        // Any lookup error ends up here as null, and it is stored so that later calls skip
        // reflection.
        this._preHandler = method;
        return method;
    }

    @Override
    public void Z(j coroutineContext, Throwable exception) throws IllegalAccessException, InvocationTargetException {
        // Only API levels O (26) and O_MR1 (27) pass both checks; every other level returns
        // without forwarding.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return;
        }
        Method findPreHandler = findPreHandler();
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = null;
        Object invoke = findPreHandler != null ? findPreHandler.invoke(null, new Object[0]) : null;
        // A result that is not an UncaughtExceptionHandler, including null, is treated as no
        // pre-handler.
        if (!(invoke instanceof Thread.UncaughtExceptionHandler)) {
            invoke = null;
        }
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler2 = (Thread.UncaughtExceptionHandler) invoke;
        if (uncaughtExceptionHandler2 != null) {
            uncaughtExceptionHandler = uncaughtExceptionHandler2;
        }
        // With no pre-handler, the exception is not passed on from here.
        if (uncaughtExceptionHandler != null) {
            uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), exception);
        }
    }
}
