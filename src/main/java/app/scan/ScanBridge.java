/*
 * Exposes static pass-through methods that forward their arguments unchanged to IdCardVerifier and
 * return its result, with no state, checks or error handling of their own. The bridge names differ
 * from the verifier names: scanBatch calls checkPurpleFlower and scanBitmaps calls checkAntiCopy.
 * Go by the call, not the name.
 */
package app.scan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;

import app.idcard.IdCardVerifier;
import app.reward.data.CodeHolder;
import app.reward.data.DetectionResult;
import app.reward.data.ImageRegion;
import app.reward.data.ToggleSettings;
import app.reward.data.TransactionFilter;
import app.reward.data.ViewConfig;

public class ScanBridge {

    public static int checkScan(Context context, ViewConfig view, String detectConf, String licence) {
        return IdCardVerifier.initSdk(context, view, detectConf, licence);
    }

    public static DetectionResult scanPoints(Context context, Bitmap bitmap, Point imgSize, Point[] points) {
        return IdCardVerifier.detectCard(context, bitmap, imgSize, points);
    }

    public static ImageRegion scanRegionMode(Context context, Bitmap bitmap, Point imgSize, Point[] points, ToggleSettings settings) {
        // scanRegionMode uses detectStrict while scanRegion uses detectLoose; the arguments are
        // otherwise identical.
        return IdCardVerifier.detectStrict(context, bitmap, imgSize, points, settings);
    }

    public static CodeHolder scanBatch(Context context, Bitmap[] bitmaps) {
        return IdCardVerifier.checkPurpleFlower(context, bitmaps);
    }

    public static ImageRegion scanRegion(Context context, Bitmap bitmap, Point imgSize, Point[] points, ToggleSettings settings) {
        return IdCardVerifier.detectLoose(context, bitmap, imgSize, points, settings);
    }

    public static TransactionFilter scanBitmaps(Context context, Bitmap[] bitmaps) {
        return IdCardVerifier.checkAntiCopy(context, bitmaps);
    }

}
