// Stand-in for the Bouncer card-scan SDK's aggregate result listener (SDK not served by the
// registries): interim results while scanning, the final result, and a reset.
package com.getbouncer.scan.framework;

public abstract class AggregateResultListener<InterimResult, FinalResult> {
    public abstract void onInterimResult(InterimResult result);

    public abstract void onResult(FinalResult result);

    public abstract void onReset();
}
