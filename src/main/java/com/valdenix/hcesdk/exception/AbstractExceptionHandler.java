package com.valdenix.hcesdk.exception;

import com.valdenix.hcesdk.E8.g;
import com.valdenix.hcesdk.N8.Q;
import com.valdenix.hcesdk.N8.z0;

public abstract class AbstractExceptionHandler extends z0 implements Q {

    private AbstractExceptionHandler() {
    }

    /**
     * The argument is ignored; this only delegates to the private constructor.
     */
    public AbstractExceptionHandler(g defaultConstructorMarker) {
        this();
    }

}
