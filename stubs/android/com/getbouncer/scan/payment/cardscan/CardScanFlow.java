// Stand-in for the Bouncer card-scan SDK's CardScanFlow (SDK not served by the registries): the
// members ScanCreditCardActivity calls. The SDK's ML models are not here, so this stand-in reads
// no card: startFlow only records the session, no interim or final result is ever produced, and
// the completion loop, when asked, reports the frames handed to it without an expiry.
package com.getbouncer.scan.payment.cardscan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

import androidx.lifecycle.LifecycleOwner;

import com.getbouncer.scan.framework.AggregateResultListener;
import com.getbouncer.scan.framework.AnalyzerLoopErrorListener;
import com.getbouncer.scan.framework.time.Rate;
import com.getbouncer.scan.payment.cardscan.result.MainLoopAggregator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;

public class CardScanFlow {
    private final boolean enableNameExtraction;
    private final boolean enableExpiryExtraction;
    private final AggregateResultListener<MainLoopAggregator.InterimResult, MainLoopAggregator.FinalResult> scanResultListener;
    private final AnalyzerLoopErrorListener scanErrorListener;
    private boolean running;

    public CardScanFlow(boolean enableNameExtraction, boolean enableExpiryExtraction,
                        AggregateResultListener<MainLoopAggregator.InterimResult, MainLoopAggregator.FinalResult> scanResultListener,
                        AnalyzerLoopErrorListener scanErrorListener) {
        this.enableNameExtraction = enableNameExtraction;
        this.enableExpiryExtraction = enableExpiryExtraction;
        this.scanResultListener = scanResultListener;
        this.scanErrorListener = scanErrorListener;
    }

    /** Loads the SDK models ahead of a scan; nothing to load in the stand-in. */
    public static void warmUp(Context context, String apiKey, boolean initializeNameAndExpiryExtraction, Function0<Unit> onComplete) {
        if (onComplete != null) {
            onComplete.invoke();
        }
    }

    public void startFlow(Context context, Flow<Bitmap> imageStream, Rect viewFinder, LifecycleOwner lifecycleOwner,
                          CoroutineScope coroutineScope) {
        running = true;
    }

    public void cancelFlow() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

    /** Frames for the completion loop: all saved frames (the stand-in does not sample by rate). */
    public Collection<SavedFrame> selectCompletionLoopFrames(Rate frameRate, List<SavedFrame> savedFrames) {
        return savedFrames == null ? new ArrayList<>() : new ArrayList<>(savedFrames);
    }

    public void launchCompletionLoop(Context context, CompletionLoopListener listener, Collection<SavedFrame> frames,
                                     boolean isFastDevice, CoroutineScope coroutineScope) {
        listener.onCompletionLoopDone(new CompletionLoopResult(null, null));
    }
}
