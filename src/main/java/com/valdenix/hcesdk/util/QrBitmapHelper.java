/*
 * Renders QR and CODE_128 images with ZXing by copying each BitMatrix cell into a bitmap pixel as
 * opaque black or white. QR output can carry a centred icon, decoded through decodeSampledResource
 * at a reduced sample size. QR encoding uses error-correction level H, the highest level. The
 * helper also scales bitmaps and saves them to the shared image collection, using insertImage
 * below Android Q and a pending MediaStore entry from Q onward. decodeSampledResource is an
 * instance method reached through the static singleton.
 */
package com.valdenix.hcesdk.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.google.zxing.WriterException;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.main.MainApplication;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.io.CloseableKt;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.Writer;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.OutputStream;

public final class QrBitmapHelper {
    public static final QrBitmapHelper instance = new QrBitmapHelper();

    private QrBitmapHelper() {
    }

    /**
     * Returns a power-of-two inSampleSize that keeps both decoded sides at or above the request.
     * reqWidth is the required width and reqHeight the required height. Example: a 400x400 source
     * with 80x80 requested has half sides of 200. 200/2=100 is still at least 80, but 200/4=50 is
     * not, so the result is 4 and the decode comes out at 100x100.
     */
    private final int calculateInSampleSize(BitmapFactory.Options bitmapFactoryOptions, int reqWidth, int reqHeight) {
        // The pair is built as (height, width), so getFirst is the height and getSecond is the
        // width.
        Pair dimensions = TuplesKt.to(Integer.valueOf(bitmapFactoryOptions.outHeight), Integer.valueOf(bitmapFactoryOptions.outWidth));
        int height = ((Number) dimensions.getFirst()).intValue();
        int width = ((Number) dimensions.getSecond()).intValue();
        int inSampleSize = 1;
        // A source already within the request on both sides keeps a sample size of 1.
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            // Doubling stops as soon as either half side divided by the next size would drop below
            // the request.
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    public static final Bitmap createBarcodeBitmap(Activity activity, String data) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(data, "data");
        Writer barcodeEncoderImpl = new MultiFormatWriter();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        try {
            // The size is fixed at 640x100 whatever the display. The metrics read above do not
            // affect it.
            BitMatrix matrix = barcodeEncoderImpl.encode(data, BarcodeFormat.CODE_128, 640, 100);
            Bitmap createBitmap = Bitmap.createBitmap(640, 100, Bitmap.Config.ARGB_8888);
            Intrinsics.checkNotNullExpressionValue(createBitmap, "createBitmap(...)");
            int width = createBitmap.getWidth();
            for (int i = 0; i < width; i++) {
                int height = createBitmap.getHeight();
                for (int i2 = 0; i2 < height; i2++) {
                    // -16777216 is opaque black for set cells and -1 is opaque white for empty
                    // ones.
                    createBitmap.setPixel(i, i2, matrix.get(i, i2) ? -16777216 : -1);
                }
            }
            return createBitmap;
        } catch (WriterException e) {
            DebugLog.logException(e);
            return null;
        }
    }

    /**
     * When isQrCode is true: a square QR code in RGB_565 with the payment icon centred. When false:
     * a CODE_128 strip a quarter as tall, e.g. size=400 gives 400x100.
     */
    public static final Bitmap createQrBitmap(boolean isQrCode, int size, String codeString) {
        Intrinsics.checkNotNullParameter(codeString, "codeString");
        Bitmap.Config config = isQrCode ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888;
        // Barcodes are a quarter as tall as they are wide, while QR codes use size for both sides.
        int height = size / 4;
        if (isQrCode) {
            height = size;
        }
        Bitmap apply = Bitmap.createBitmap(size, height, config);
        try {
            BitMatrix matrix = new MultiFormatWriter().encode(codeString, isQrCode ? BarcodeFormat.QR_CODE : BarcodeFormat.CODE_128, size, height, MapsKt.mapOf(TuplesKt.to(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H)));
            for (int x = 0; x < size; x++) {
                for (int y = 0; y < height; y++) {
                    apply.setPixel(x, y, matrix.get(x, y) ? -16777216 : -1);
                }
            }
        } catch (Exception e) {
            DebugLog.logException(e);
        }
        Intrinsics.checkNotNullExpressionValue(apply, "apply(...)");
        if (isQrCode) {
            Canvas canvas = new Canvas(apply);
            canvas.drawBitmap(apply, 0.0f, 0.0f, null);
            // The icon target is a fifth of the side, for example 80 for size 400.
            int iconSize = (int) (((double) size) * 0.2d);
            QrBitmapHelper qrBitmapHelper = instance;
            Resources resources = MainApplication.getInstance().getResources();
            Intrinsics.checkNotNullExpressionValue(resources, "getResources(...)");
            Bitmap decodeSampledResource = qrBitmapHelper.decodeSampledResource(resources, R.drawable.ic_btn_qr_payment, iconSize, iconSize);
            // Centres the decoded icon, which may be larger than requested because the sample size
            // keeps both sides at or above the target. For example, a 100 px icon on a 400 px code
            // is drawn at offset 150.
            canvas.drawBitmap(decodeSampledResource, (float) ((apply.getWidth() / 2) - (decodeSampledResource.getWidth() / 2)), (float) ((apply.getHeight() / 2) - (decodeSampledResource.getHeight() / 2)), null);
        }
        return apply;
    }

    /**
     * Always a square QR code. iconResId is a drawable id for the centre icon; 0 means no icon.
     */
    public static final Bitmap createSquareQrBitmap(int size, String codeString, int iconResId) {
        Intrinsics.checkNotNullParameter(codeString, "codeString");
        Bitmap apply = Bitmap.createBitmap(size, size, Bitmap.Config.RGB_565);
        try {
            BitMatrix matrix = new MultiFormatWriter().encode(codeString, BarcodeFormat.QR_CODE, size, size, MapsKt.mapOf(TuplesKt.to(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H)));
            for (int x = 0; x < size; x++) {
                for (int y = 0; y < size; y++) {
                    apply.setPixel(x, y, matrix.get(x, y) ? -16777216 : -1);
                }
            }
        } catch (Exception e) {
            DebugLog.logException(e);
        }
        Intrinsics.checkNotNullExpressionValue(apply, "apply(...)");
        // 0 is the sentinel for "no icon", so the plain code is returned.
        if (iconResId != 0) {
            Canvas canvas = new Canvas(apply);
            canvas.drawBitmap(apply, 0.0f, 0.0f, null);
            int iconSize = (int) (((double) size) * 0.2d);
            QrBitmapHelper qrBitmapHelper = instance;
            Resources resources = MainApplication.getInstance().getResources();
            Intrinsics.checkNotNullExpressionValue(resources, "getResources(...)");
            Bitmap decodeSampledResource = qrBitmapHelper.decodeSampledResource(resources, iconResId, iconSize, iconSize);
            canvas.drawBitmap(decodeSampledResource, (float) ((apply.getWidth() / 2) - (decodeSampledResource.getWidth() / 2)), (float) ((apply.getHeight() / 2) - (decodeSampledResource.getHeight() / 2)), null);
        }
        return apply;
    }

    /**
     * Two passes: a bounds-only decode reads the size without allocating pixels, then a full
     * decode runs at the computed sample size. reqWidth and reqHeight are the required width and
     * height.
     */
    public final Bitmap decodeSampledResource(Resources resources, int resId, int reqWidth, int reqHeight) {
        Intrinsics.checkNotNullParameter(resources, "res");
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, resId, options);
        // The bounds pass fills outWidth and outHeight, which calculateInSampleSize reads before
        // pixels are decoded.
        options.inSampleSize = instance.calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        Bitmap apply = BitmapFactory.decodeResource(resources, resId, options);
        // Throws NullPointerException if the resource cannot be decoded as a bitmap.
        Intrinsics.checkNotNullExpressionValue(apply, "run(...)");
        return apply;
    }

    public static final void saveImageToGallery(Bitmap bm, Context context) {
        Intrinsics.checkNotNullParameter(bm, "bm");
        Intrinsics.checkNotNullParameter(context, "context");
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                String str = "";
                String imageUrl = MediaStore.Images.Media.insertImage(context.getContentResolver(), bm, str, str);
                // A null result from insertImage throws here, and the outer catch turns it into
                // the not-available toast.
                Intrinsics.checkNotNullExpressionValue(imageUrl, "insertImage(...)");
                if (!TextUtils.isEmpty(imageUrl)) {
                    Toast.makeText(context, context.getString(R.string.repayment_711_imageSaved), Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            }
            // The file name uses the current time in milliseconds, which keeps repeated saves
            // distinct.
            String str2 = "img_" + System.currentTimeMillis() + ".jpg";
            ObjectRef objectRef = new ObjectRef();
            ContentValues contentValues = new ContentValues();
            contentValues.put("_display_name", str2);
            contentValues.put("mime_type", "image/jpg");
            contentValues.put("relative_path", Environment.DIRECTORY_PICTURES);
            // The entry is marked pending while bytes are written and then cleared below. That
            // order keeps a half-written image out of the gallery.
            contentValues.put("is_pending", 1);
            ContentResolver contentResolver = context.getContentResolver();
            Uri insert = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            objectRef.element = insert != null ? contentResolver.openOutputStream(insert) : null;
            OutputStream outputStream = (OutputStream) objectRef.element;
            if (outputStream != null) {
                // Closes the stream afterwards, keeping a failure while writing as the primary error
                try {
                    bm.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                } catch (Throwable t) {
                    // If compress throws, the stream is closed with that error attached and the
                    // error is rethrown to the outer catch.
                    CloseableKt.closeFinally(outputStream, t);
                    throw t;
                }
                CloseableKt.closeFinally(outputStream, null);
            }
            contentValues.clear();
            contentValues.put("is_pending", 0);
            if (insert != null) {
                contentResolver.update(insert, contentValues, null, null);
            }
            // The success toast appears only when an entry was actually created.
            if (insert == null || TextUtils.isEmpty(String.valueOf(insert))) {
                return;
            }
            Toast.makeText(context, context.getString(R.string.repayment_711_imageSaved), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            // Any failure in either branch shows the generic not-available message instead of
            // propagating.
            Toast.makeText(context, context.getString(R.string.common_not_available), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Scales so the longer side becomes size while keeping the aspect ratio. Example: 800x400 with
     * size=200 gives 400/(800/200)=100, so 200x100. A square source gives size by size.
     */
    public static final Bitmap scaleBitmap(Bitmap bitmapImage, int size) {
        int scaledHeight;
        Intrinsics.checkNotNullParameter(bitmapImage, "bm");
        int width = bitmapImage.getWidth();
        int height = bitmapImage.getHeight();
        if (width > height) {
            scaledHeight = (int) (((float) height) / (((float) width) / ((float) size)));
        } else if (height > width) {
            scaledHeight = size;
            // Portrait case: 400x800 with size 200 gives width 400 / (800 / 200) = 100, so the
            // result is 100x200.
            size = (int) (((float) width) / (((float) height) / ((float) size)));
        } else {
            scaledHeight = size;
        }
        // Filtering is on, which smooths the result when the bitmap is resized.
        return Bitmap.createScaledBitmap(bitmapImage, size, scaledHeight, true);
    }

    public static final void saveToGallery(Bitmap bm, Context context) {
        saveImageToGallery(bm, context);
    }

    public static final Bitmap generateBarcode(Activity activity, String data) {
        return createBarcodeBitmap(activity, data);
    }
}
