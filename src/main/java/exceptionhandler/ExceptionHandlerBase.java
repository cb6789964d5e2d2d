package exceptionhandler;

import af.q0_2;
import af.y1_2;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ExceptionHandlerBase extends y1_2 implements q0_2 {
    private ExceptionHandlerBase() {
    }

    /**
     * The marker argument is ignored. This only calls the private constructor.
     */
    public ExceptionHandlerBase(DefaultConstructorMarker marker) {
        this();
    }
}
