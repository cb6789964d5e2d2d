/*
 * Builds and reshapes bitmaps. It turns ZXing bit matrices into Code 128 barcodes and QR codes
 * pixel by pixel, and can stamp a resource image in the centre of a QR code. It also decodes
 * resources downsampled to a requested size, saves a bitmap into the picture gallery, and scales
 * bitmaps by their longer side or by a pixel budget. The QR methods reach decodeSampledBitmap
 * through the shared instance, which relies on calculateInSampleSize. Encoding errors are logged
 * through DebugLog rather than thrown, so callers get a bitmap anyway, or null from createBarcode.
 */
package app.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.caltania.projectPCL.R;
import com.caltania.projectPCL.main.MainApplication;

import java.io.OutputStream;
import java.util.Map;

import com.google.zxing.Writer;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

public final class BitmapUtils {
    private BitmapUtils() {
    }
    /**
     * Shared instance through which the static QR methods reach the instance and private methods
     * below.
     */
    public static final BitmapUtils instance = new BitmapUtils();

    /**
     * Returns the largest power-of-two factor that keeps both halved source sides at or above the
     * request, or 1 when the source already fits. For a 2000 wide by 1000 high source and a 300 by
     * 300 request, the halves are 1000 and 500. The check passes at factor 1 (500 >= 300), so the
     * factor becomes 2, then fails at 2 (250 < 300), so 2 is returned and the decode is 1000 by
     * 500.
     */
    private final int calculateInSampleSize(
        BitmapFactory.Options options,
        int reqWidth,
        int reqHeight
    ) {
        // Raw height and width of image
        kotlin.Pair<Integer, Integer> sizeWithRatio = kotlin.TuplesKt.to(options.outHeight, options.outWidth);
        final int height = sizeWithRatio.getFirst();
        final int width = sizeWithRatio.getSecond();
        int inSampleSize = 1;

        // The loop stops before either side would drop below the request, so a larger source is
        // never decoded smaller than reqWidth by reqHeight.
        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) >= reqHeight
                && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    };

    /**
     * Decodes in two passes. The bounds-only pass fills outWidth and outHeight without allocating
     * pixels, and the second pass uses the computed inSampleSize. inJustDecodeBounds must be reset
     * in between, because a bounds-only decode returns no bitmap.
     */
    public final Bitmap decodeSampledBitmap(
        Resources res,
        int resId,
        int reqWidth,
        int reqHeight
    ) {
        BitmapFactory.Options options = new BitmapFactory.Options();

        // First decode with inJustDecodeBounds=true to check dimensions
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);

        // Calculate inSampleSize
        options.inSampleSize = instance.calculateInSampleSize(options, reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeResource(res, resId, options);
    }

    /**
     * Encodes data as Code 128 into a fixed 640 by 100 image. Returns null when the encoder throws
     * a WriterException.
     */
    public static final Bitmap createBarcode(Activity activity, String data) {
        Bitmap barcode = null;
        int imageWidth = 640;
        int imageHeight = 100;
        Writer writer = new com.google.zxing.oned.Code128Writer();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        try {
            BitMatrix matrix = writer.encode(data, BarcodeFormat.CODE_128, imageWidth, imageHeight);
            barcode = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
            // Each matrix cell becomes an opaque black pixel when set and an opaque white pixel
            // otherwise.
            for (int x = 0; x < imageWidth; x++) {
                for (int y = 0; y < imageHeight; y++) {
                    int color = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
                    barcode.setPixel(x, y, color);
                }
            }
        } catch (WriterException e) {
            DebugLog.logException(e);
        }
        return barcode;
    }

    /**
     * Renders codeString either as a square QR code codeSize pixels wide, or as a Code 128 bar
     * codeSize wide and a quarter as tall; codeSize 400 gives 400 by 400 or 400 by 100. QR output
     * uses RGB_565, which has no alpha channel, and gets the ic_btn_qr_payment drawable centred on
     * top.
     */
    public static final Bitmap createCodeBitmap(
        boolean isQrCode,
        int codeSize,
        String codeString
    ) {
        final int qrCodeSize = codeSize;
        final int barCodeHeight = codeSize / 4;
        Bitmap bitmap = Bitmap.createBitmap(
            qrCodeSize,
            isQrCode ? qrCodeSize : barCodeHeight,
            isQrCode ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888
        );
        try {
            MultiFormatWriter writer = new MultiFormatWriter();
            // H is the highest QR error-correction level, the level usually chosen when an image
            // covers part of the symbol. The same hint map is also passed for the Code 128 encode.
            final Map<EncodeHintType, ErrorCorrectionLevel> hintMap = kotlin.collections.MapsKt.mapOf(
                kotlin.TuplesKt.to(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H)
            );
            final BitMatrix matrix = writer.encode(
                codeString,
                isQrCode ? BarcodeFormat.QR_CODE : BarcodeFormat.CODE_128,
                qrCodeSize,
                isQrCode ? qrCodeSize : barCodeHeight,
                hintMap
            );
            for (int x = 0; x < qrCodeSize; x++) {
                for (int y = 0; y < (isQrCode ? qrCodeSize : barCodeHeight); y++) {
                    int color = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
                    bitmap.setPixel(x, y, color);
                }
            }
        } catch (Exception e) {
            DebugLog.logException(e);
        }

        if (isQrCode) {
            // Create a canvas to put over ya code.
            final Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(bitmap, 0, 0, null);

            // The logo is requested at 20% of the side, 80 pixels for codeSize 400. The decode may
            // come back larger than that, and the offsets below centre whatever size is returned.
            final int logoSize = (int) (qrCodeSize * 0.2);
            Bitmap logo = instance.decodeSampledBitmap(
                MainApplication.getInstance().getResources(),
                R.drawable.ic_btn_qr_payment,
                logoSize,
                logoSize
            );
            // Integer halving places the logo centre on the bitmap centre, rounding toward the
            // top-left by at most one pixel.
            canvas.drawBitmap(
                logo,
                (bitmap.getWidth() / 2) - (logo.getWidth() / 2),
                (bitmap.getHeight() / 2) - (logo.getHeight() / 2),
                null
            );
        }

        return bitmap;
    }

    /**
     * Same QR rendering as createCodeBitmap without the barcode branch, but the caller chooses the
     * centred image. A logoImageResId of 0, never a valid resource id, skips the overlay.
     */
    public static final Bitmap createQrCodeBitmap(
        int codeSize,
        String codeString,
        int logoImageResId
    ) {
        Bitmap bitmap = Bitmap.createBitmap(
            codeSize,
            codeSize,
            Bitmap.Config.RGB_565
        );
        try {
            MultiFormatWriter writer = new MultiFormatWriter();
            final Map<EncodeHintType, ErrorCorrectionLevel> hintMap = kotlin.collections.MapsKt.mapOf(
                kotlin.TuplesKt.to(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H)
            );
            final BitMatrix matrix = writer.encode(
                codeString,
                BarcodeFormat.QR_CODE,
                codeSize,
                codeSize,
                hintMap
            );
            for (int x = 0; x < codeSize; x++) {
                for (int y = 0; y < codeSize; y++) {
                    int color = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
                    bitmap.setPixel(x, y, color);
                }
            }
        } catch (Exception e) {
            DebugLog.logException(e);
        }

        if (logoImageResId != 0) {
            // Create a canvas to put over ya code.
            final Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(bitmap, 0, 0, null);

            final int logoSize = (int) (codeSize * 0.2);
            Bitmap logo = instance.decodeSampledBitmap(
                MainApplication.getInstance().getResources(),
                logoImageResId,
                logoSize,
                logoSize
            );
            canvas.drawBitmap(
                logo,
                (bitmap.getWidth() / 2) - (logo.getWidth() / 2),
                (bitmap.getHeight() / 2) - (logo.getHeight() / 2),
                null
            );
        }
        return bitmap;
    }

    /**
     * Saves bm to the shared pictures collection and shows a confirmation toast. Below Android 10
     * it calls MediaStore.Images.Media.insertImage and returns. From Android 10 on it inserts a
     * pending MediaStore row under Pictures, writes a JPEG into it, then clears the pending flag.
     * Any exception ends in the not-available toast instead.
     */
    public static final void saveImageToGallery(
        Bitmap bm,
        Context context
    ) {
        try {
            ContentValues cv = null;
            ContentResolver contentResolver;
            Uri insertUri = null;
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q) {
                String imagePath = MediaStore.Images.Media.insertImage(
                    context.getContentResolver(),
                    bm,
                    "",
                    ""
                );
                if (!TextUtils.isEmpty(imagePath)) {
                    Toast.makeText(
                        context,
                        context.getString(R.string.repayment_711_imageSaved),
                        Toast.LENGTH_SHORT).show();
                }
                return;
            } else {
                // The current time in milliseconds makes saves made at different moments get
                // distinct display names.
                final String filename = "img_" + System.currentTimeMillis() + ".jpg";
                OutputStream outputStream = null;
                try {
                    String path = Environment.DIRECTORY_PICTURES;
                    contentResolver = context.getContentResolver();
                    cv = new ContentValues();
                    cv.put(MediaStore.MediaColumns.DISPLAY_NAME, filename);
                    cv.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg");
                    cv.put(MediaStore.MediaColumns.RELATIVE_PATH, path);
                    // A pending row stays hidden from other apps while its bytes are still being
                    // written.
                    cv.put(MediaStore.MediaColumns.IS_PENDING, 1);
                    insertUri = contentResolver.insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv);
                    outputStream = insertUri != null ? contentResolver.openOutputStream(insertUri):null;
                    if (outputStream != null) {
                        // Quality 100 is the JPEG maximum. The finally block closes the stream
                        // before the pending flag is cleared, even if compress throws.
                        bm.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    }
                } finally {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                }
            }

            // Clear IS_PENDING so the saved image becomes visible to other applications
            cv.clear();
            cv.put(MediaStore.MediaColumns.IS_PENDING, 0);
            if (insertUri != null) {
                contentResolver.update(insertUri, cv, null, null);
            }
            if (insertUri != null) {
                Toast.makeText(
                    context,
                    context.getString(R.string.repayment_711_imageSaved),
                    Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(
                context,
                context.getString(R.string.common_not_available),
                Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Scales so the longer side becomes width and the other side keeps the aspect ratio,
     * truncated. A 1000 by 500 bitmap with width 200 gives ratio 5 and 200 by 100. A 500 by 1000
     * bitmap gives 100 by 200, and a square gives width by width.
     */
    public static final Bitmap scaleToWidth(
        Bitmap bm,
        int width
    ) {
        int bitmapWidth = bm.getWidth();
        int bitmapHeight = bm.getHeight();
        if (bitmapWidth > bitmapHeight) {
            float ratio = bitmapWidth / (float) width;
            int height = (int) (bitmapHeight / ratio);
            return Bitmap.createScaledBitmap(bm, width, height, true);
        } else if (bitmapHeight > bitmapWidth) {
            // In the portrait branch the parameter is reused: height takes the target and width is
            // recomputed from it.
            int height = width;
            float ratio = bitmapHeight / (float) height;
            width = (int) (bitmapWidth / ratio);
            return Bitmap.createScaledBitmap(bm, width, height, true);
        }

        return Bitmap.createScaledBitmap(bm, width, width, true);
    }

    /**
     * Treats maxAreaOfBytes divided by 4 as a pixel budget and returns input itself when width
     * times height fits it. Otherwise both sides are multiplied by the square root of budget over
     * area and floored, so the area lands at or just under the budget. For maxAreaOfBytes 400000
     * and a 1000 by 400 input, the budget is 100000 pixels, the ratio is 0.5 and the result is 500
     * by 200.
     */
    public static final Bitmap shrinkToMaxArea(
        Bitmap input,
        long maxAreaOfBytes
    ) {
        long base64AreaRatio = 4;

        int estimateOriginalBitmapBytes = input.getWidth() * input.getHeight();
        if (estimateOriginalBitmapBytes <= maxAreaOfBytes / base64AreaRatio) {
            return input;
        }
        double adjustRatio = Math.sqrt(((double) (maxAreaOfBytes / base64AreaRatio)) / estimateOriginalBitmapBytes);
        int adjustWidth = (int)Math.floor(input.getWidth() * adjustRatio); //trim the exceeding part.
        int adjustHeight = (int)Math.floor(input.getHeight() * adjustRatio);
        return Bitmap.createScaledBitmap(input, adjustWidth, adjustHeight, true);
    }
};
