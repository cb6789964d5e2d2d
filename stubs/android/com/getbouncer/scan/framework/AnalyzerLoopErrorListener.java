// Stand-in for the Bouncer card-scan SDK's analyzer error callback (SDK not served by the
// registries). Returning true stops the loop.
package com.getbouncer.scan.framework;

public interface AnalyzerLoopErrorListener {
    boolean onAnalyzerFailure(Throwable t);

    boolean onResultFailure(Throwable t);
}
