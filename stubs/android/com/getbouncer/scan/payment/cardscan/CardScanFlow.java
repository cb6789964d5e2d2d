// Stand-in for the Bouncer card-scan SDK's CardScanFlow (SDK not served by the registries): the
// members ScanCreditCardActivity calls. The SDK's ML models are not here: the stand-in "reads" the
// card the camera stand-in's frames show (CameraAdapter.cardIn). Over the frames of the image stream
// it reports, on the main thread, Initial while no card is seen, PanFound at the first reading,
// PanSatisfied at the third, then Finished and the final result with the frames that showed the
// card; the completion loop reads the expiry off those frames.
package com.getbouncer.scan.payment.cardscan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.lifecycle.LifecycleOwner;

import com.getbouncer.scan.camera.CameraAdapter;
import com.getbouncer.scan.framework.AggregateResultListener;
import com.getbouncer.scan.framework.AnalyzerLoopErrorListener;
import com.getbouncer.scan.framework.time.Rate;
import com.getbouncer.scan.payment.cardscan.result.MainLoopAggregator;
import com.getbouncer.scan.payment.cardscan.result.MainLoopState;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;

public class CardScanFlow {
    private static final int READINGS_TO_SATISFY = 3;

    private final boolean enableExpiryExtraction;
    private final AggregateResultListener<MainLoopAggregator.InterimResult, MainLoopAggregator.FinalResult> scanResultListener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean running;

    public CardScanFlow(boolean enableNameExtraction, boolean enableExpiryExtraction,
                        AggregateResultListener<MainLoopAggregator.InterimResult, MainLoopAggregator.FinalResult> scanResultListener,
                        AnalyzerLoopErrorListener scanErrorListener) {
        this.enableExpiryExtraction = enableExpiryExtraction;
        this.scanResultListener = scanResultListener;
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
        List<Bitmap> frames = CameraAdapter.framesOf(imageStream);
        long started = SystemClock.uptimeMillis();
        List<SavedFrame> saved = new ArrayList<>();
        int readings = 0;
        for (Bitmap frame : frames) {
            CameraAdapter.Card card = CameraAdapter.cardIn(frame);
            if (card == null) {
                post(new MainLoopState.Initial());
                continue;
            }
            readings++;
            saved.add(new SavedFrame(frame, viewFinder));
            post(readings < READINGS_TO_SATISFY ? new MainLoopState.PanFound(card.pan) : new MainLoopState.PanSatisfied(card.pan));
            if (readings == READINGS_TO_SATISFY) {
                post(new MainLoopState.Finished(card.pan));
                double seconds = Math.max(1, SystemClock.uptimeMillis() - started) / 1000.0;
                MainLoopAggregator.FinalResult result = new MainLoopAggregator.FinalResult(card.pan, new Rate(saved.size() / seconds), saved);
                main.post(() -> {
                    if (running) scanResultListener.onResult(result);
                });
                return;
            }
        }
    }

    private void post(MainLoopState state) {
        MainLoopAggregator.InterimResult interim = new MainLoopAggregator.InterimResult(state);
        main.post(() -> {
            if (running) scanResultListener.onInterimResult(interim);
        });
    }

    public void cancelFlow() {
        running = false;
    }

    /** Frames for the completion loop: all saved frames (the stand-in does not sample by rate). */
    public Collection<SavedFrame> selectCompletionLoopFrames(Rate frameRate, List<SavedFrame> savedFrames) {
        return savedFrames == null ? new ArrayList<>() : new ArrayList<>(savedFrames);
    }

    /** Reads the expiry printed on the card the frames show (when expiry extraction is on). */
    public void launchCompletionLoop(Context context, CompletionLoopListener listener, Collection<SavedFrame> frames,
                                     boolean isFastDevice, CoroutineScope coroutineScope) {
        String month = null, year = null;
        for (SavedFrame frame : frames) {
            CameraAdapter.Card card = CameraAdapter.cardIn(frame.getImage());
            if (card == null || !enableExpiryExtraction) continue;
            listener.onCompletionLoopFrameProcessed(new CompletionLoopAnalyzer.Prediction(card.expiryMonth, card.expiryYear), frame);
            month = card.expiryMonth;
            year = card.expiryYear;
        }
        listener.onCompletionLoopDone(new CompletionLoopResult(month, year));
    }
}
