/*
 * Runs the ID-card capture checks on an Android camera frame, once an offline authorization has
 * been recorded. initSdk validates its arguments, copies and checks the model files, verifies the
 * key and signature, and stores the outcome through saveResult; every later entry point first asks
 * isAuthorized. detectInternal crops the frame around the on-screen capture frame, runs native
 * edge detection, and then applies position, brightness, glare, gray-copy and sharpness checks in
 * turn, stopping at the first failure. checkAntiCopy and checkPurpleFlower score already-captured
 * images against stored thresholds. The native detectors are loaded lazily and shared through
 * static fields, and computeCropPoints writes two static buffers that checkEdge later reads.
 */
package app.idcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.Pair;

import com.pingan.idverify.CardEdge;
import com.pingan.idverify.IdCardHueDetector;
import com.pingan.idverify.KeyGenerator;
import com.pingan.idverify.Vertices;
import com.pingan.idverify.VerticesDetectionResultNew;
import com.pingan.idverify.data.SdkSettings;

import crypto.OfflineAesDecryptor;
import crypto.RsaSignatureVerifier;

import app.reward.data.CodeHolder;
import app.reward.data.DetectionResult;
import app.reward.data.ImageRegion;
import app.reward.data.ToggleSettings;
import app.reward.data.TransactionFilter;
import app.reward.data.ViewConfig;

import java.io.File;
import java.security.Key;
import java.util.ArrayList;
import java.util.List;

import util.AngleUtil;
import util.AssetCopier;
import util.AssetReader;
import util.Base64Codec;
import util.BitmapUtil;
import util.ExceptionUtil;
import util.MathUtil;
import util.SdkLogger;

public class IdCardVerifier {

    /**
     * Loaded on first use with all four model files; volatile so another thread sees it only after
     * both model loads finish.
     */
    private static volatile IdCardHueDetector hueDetector;
    /**
     * Created and initialised by getCardEdge and set back to null by releaseEdge after each
     * successful run, so each edge detection reloads the native models.
     */
    private static CardEdge cardEdge;
    /**
     * Outward tolerance for the detected card edge, written by computeCropPoints and read by
     * checkEdge, so computeCropPoints must run before checkEdge in the same detection.
     */
    private static int detectOutBuffer;
    /**
     * Inward tolerance between the card edge and the frame, written by computeCropPoints and read
     * by checkEdge.
     */
    private static int gapBuffer;

    /**
     * Returns 0 on success, 7001 for a null context, key or sign, 7002 when a model file is absent
     * after copying, or one of the 3001 to 3004 codes from verifyAuthorization; each code is also
     * stored through saveResult so isAuthorized can read it later.
     */
    public static int initSdk(Context context, ViewConfig config, String key, String sign) {
        // With a null context nothing can be stored, since saveResult skips the write when the
        // context is null.
        if (context == null) {
            saveResult(null, 7001);
            String msg = "Parameter context is null";
            SdkLogger.info("BusinessFlow_initSdk", msg);
            return 7001;
        } else if (key == null) {
            saveResult(context, 7001);
            String msg = "Parameter appKey is null";
            SdkLogger.info("BusinessFlow_initSdk", msg);
            return 7001;
        } else if (sign == null) {
            saveResult(context, 7001);
            String msg = "Parameter appSecret is null";
            SdkLogger.info("BusinessFlow_initSdk", msg);
            return 7001;
        }

        // Thresholds persist in SdkSettings, so values set here are what cropping, edge and
        // quality checks read on later calls; with a null config the stored values are kept.
        SdkSettings settings = new SdkSettings(context);
        if (config != null) {
            settings.setCutOutBufferThreshold(config.getCornerRadius());
            settings.setDetectOutBufferThreshold(config.getMarginStart());
            settings.setDetectInBufferThreshold(config.getMarginEnd());
            settings.setBrightnessMinThreshold(config.getMinSize());
            settings.setBrightnessMaxThreshold(config.getMaxSize());
            settings.setBlurrinessThreshold(config.getDefaultSize());
            settings.setInkThreshold(config.getMinScale());
            settings.setFadedHeadThreshold(config.getMaxScale());
            settings.setHologramThreshold(config.getZoomStep());
        }
        SdkLogger.info("BusinessFlow_initSdk",
                "阈值（裁剪：" + settings.getCutOutBufferThreshold()
                        + " 边框外：" + settings.getDetectOutBufferThreshold()
                        + " 边框内：" + settings.getDetectInBufferThreshold()
                        + " 明亮度：" + settings.getBrightnessMinThreshold() + " ~ " + settings.getBrightnessMaxThreshold()
                        + " 模糊度：" + settings.getBlurrinessThreshold()
                        + " 油墨：" + settings.getInkThreshold()
                        + " 消隐头像：" + settings.getFadedHeadThreshold()
                        + " 紫荆花图案：" + settings.getHologramThreshold()
                        + "）");

        // Model files are copied and checked before the authorization step, so a missing model
        // returns 7002 even when the key and signature are valid.
        if (!checkModelFiles(context)) {
            saveResult(context, 7002);
            SdkLogger.info("BusinessFlow_initSdk", "加载模型失败");
            return 7002;
        }
        // The authorization code becomes the return value unchanged, and a 0 also makes saveResult
        // store the package hash that isAuthorized compares against.
        int code = verifyAuthorization(context, key, sign);
        saveResult(context, code);
        return code;
    }

    /**
     * Copies the bundled assets, then returns false at the first of the eight model files that is
     * absent; all eight must exist for true.
     */
    private static boolean checkModelFiles(Context context) {
        // The copy must come first, because the existence checks and the later native loads look
        // for the files in the app's files directory.
        AssetCopier.copyAssets(context);
        if (!AssetCopier.exists(context, "card_shufflenet.bin")) {
            return false;
        } else if (!AssetCopier.exists(context, "card_shufflenet.param")) {
            return false;
        } else if (!AssetCopier.exists(context, "shufflenet_basic.bin")) {
            return false;
        } else if (!AssetCopier.exists(context, "shufflenet_basic.param")) {
            return false;
        } else if (!AssetCopier.exists(context, "modelinkland-72955.tflite")) {
            return false;
        } else if (!AssetCopier.exists(context, "modelinkhue12204.ckptfmodel.pb.tflite")) {
            return false;
        } else if (!AssetCopier.exists(context, "modellandHologram-init640_480.tflite")) {
            return false;
        } else if (!AssetCopier.exists(context, "mod31hologram350.ckptfmodel.pb.tflite")) {
            return false;
        }
        return true;
    }

    /**
     * 离线验证
     */
    private static int verifyAuthorization(Context context, String appKey, String appSecret) {
        // Returns 0 only when the public key parses, the signature over appKey verifies, and
        // appKey decrypts to this app's package name; the codes 3001, 3002, 3003 and 3004 mark
        // which of these steps failed.
        String packageName = context.getPackageName();
        Key publicKey;
        try {
            String publicBase64 = AssetReader.readAsset(context, "public_offline.pem");
            byte[] publicBytes = Base64Codec.decode(publicBase64);
            publicKey = RsaSignatureVerifier.parsePublicKey(publicBytes);
        } catch (Exception e) {
            SdkLogger.error("HkId_OfflineAuth", "获取公钥出现异常\n" + ExceptionUtil.stackTraceOf(e));
            return 3001;
        }

        boolean verifier;
        try {
            // The parsed key is re-encoded to Base64 because verifySignature takes the key as a
            // string; appKey is turned into bytes with the platform default charset.
            String keyBase64 = Base64Codec.encode(publicKey.getEncoded());
            verifier = RsaSignatureVerifier.verifySignature(appKey.getBytes(), keyBase64, appSecret);
        } catch (Exception e) {
            SdkLogger.error("HkId_OfflineAuth", "验签出现异常\n" + ExceptionUtil.stackTraceOf(e));
            return 3002;
        }
        if (!verifier) {
            SdkLogger.error("HkId_OfflineAuth", "验签不通过");
            return 3003;
        }

        // The decryptor has to get its key before decryptOffline is called.
        OfflineAesDecryptor aes = new OfflineAesDecryptor();
        aes.setKey("YOUR_OFFLINE_DECRYPT_KEY");
        String decryptAppId = aes.decryptOffline(appKey);

        // An empty or null decryption result counts as a failure, as does any mismatch with the
        // running package name.
        if (TextUtils.isEmpty(decryptAppId) || !decryptAppId.equals(packageName)) {
            SdkLogger.error("HkId_OfflineAuth", "验证 APP ID 不通过");
            return 3004;
        }

        SdkLogger.debug("HkId_OfflineAuth", "授权通过");
        return 0;
    }

    /**
     * Reports the card corners along with a status: 1000 when not authorized, 2001 when no card
     * type was recognised, otherwise the detected card type (1 or 2). The per-check failure code
     * kept in the region is not part of this result.
     */
    public static DetectionResult detectCard(Context context, Bitmap image,
            Point previewSize, Point[] framePoints) {
        // Turning visibility off skips the gray-copy check in detectInternal for this entry point.
        ToggleSettings toggleSettings = new ToggleSettings();
        toggleSettings.setVisible(false);

        // Passing 2000 as the card face means neither 1 nor 2, so detectInternal never rejects a
        // frame because of its card type.
        Pair<Integer, ImageRegion> pair = detectInternal(context, 2000, image,
                previewSize, framePoints, toggleSettings);

        // An unauthorized call also returns 2000 as pair.first, so region 1001 is tested first to
        // map it to 1000 rather than to 2001.
        int result;
        if (pair.second.getRegionId() == 1001) {
            result = 1000;
        } else if (pair.first == 2000) {
            result = 2001;
        } else {
            result = pair.first;
        }
        // Only the corner points are returned, so the cut-out card bitmap is recycled here instead
        // of being handed to the caller.
        BitmapUtil.recycle(pair.second.getBitmap());
        return new DetectionResult(result, pair.second.getPoints(), pair.second.getCornerPoints());
    }

    /**
     * Uses card face 1, so a frame whose detected card type is 2 ends with region id 2001 once
     * edge placement passes.
     */
    public static ImageRegion detectLoose(Context context, Bitmap image,
            Point previewSize, Point[] framePoints, ToggleSettings settings) {
        Pair<Integer, ImageRegion> pair = detectInternal(context, 1, image,
                previewSize, framePoints, settings);
        return pair.second;
    }

    /**
     * Uses card face 2, so a frame whose detected card type is 1 ends with region id 2001 once
     * edge placement passes.
     */
    public static ImageRegion detectStrict(Context context, Bitmap image, Point previewSize,
            Point[] framePoints, ToggleSettings settings) {
        Pair<Integer, ImageRegion> pair = detectInternal(context, 2, image,
                previewSize, framePoints, settings);
        return pair.second;
    }

    /**
     * Returns the detected card type (1, 2, or 2000 for none) with a region whose id is 0 when
     * every check passes, or the first failure: 1001 unauthorized, 2001 no card, no edge or wrong
     * face, 2002 to 2004 placement, 2005 too dark, 2010 too bright, 2006 glare, 2007 gray copy,
     * 2008 blur. framePoints must hold four corners ordered top-left, top-right, bottom-right,
     * bottom-left in preview coordinates.
     */
    @SuppressWarnings("ConstantConditions")
    private static Pair<Integer, ImageRegion> detectInternal(Context context, int cardFace,
            Bitmap image, Point previewSize, Point[] framePoints, ToggleSettings settings) {
        // A null settings object becomes default toggles, so the log lines and checks below can
        // read it safely.
        if (settings == null) {
            settings = new ToggleSettings();
        }

        SdkLogger.info("BusinessFlow", "可选参数值：(" +
                "是否需要检测光斑：" + settings.isEnabled() +
                " 是否需要控制右下角角度范围：" + settings.isSelected() + ")");
        SdkLogger.info("BusinessFlow", "预览控件大小：(" + previewSize.x + ", " + previewSize.y + ")");
        SdkLogger.info("BusinessFlow", "拍照框坐标（相对于预览控件）：(" + framePoints[0].x + ", " + framePoints[0].y + ") ("
                + framePoints[1].x + ", " + framePoints[1].y + ") (" + framePoints[2].x + ", " + framePoints[2].y + ") ("
                + framePoints[3].x + ", " + framePoints[3].y + ")");

        ImageRegion imageRegion = new ImageRegion();
        Bitmap cardImage = null;
        try {
            // The authorization check sits inside the try so the finally block also runs on this
            // early return, where cardImage is still null.
            if (!isAuthorized(context)) {
                imageRegion.setRegionId(1001);
                return Pair.create(2000, imageRegion);
            }

            // Edge detection runs on the padded crop around the frame, not on the full frame, so
            // its vertices are relative to the crop origin.
            cardImage = cropCardImage(context, image, previewSize, framePoints);

            float[] vertex = new float[8];
            Pair<Boolean, VerticesDetectionResultNew> pair = runEdgeDetection(context, cardImage, vertex);
            // 判断证件类型，边缘检测没有结果时按非证件处理
            int left = pair.second == null ? 2000 : pair.second.cardType == 0 ? 2 :
                    pair.second.cardType == 1 ? 1 : 2000;
            // A failed edge run returns a null result, so its type resolves to 2000 and this
            // branch reports 2001 before the later pair.first test is reached.
            if (left == 2000) {
                imageRegion.setRegionId(2001);
                return Pair.create(left, imageRegion);
            } else if (!pair.first) {
                imageRegion.setRegionId(2001);
                return Pair.create(left, imageRegion);
            }
            // 边缘结果
            float[] croppedVertex = new float[8];
            // The crop points are recomputed here only to obtain the crop origin; the call also
            // refreshes the static buffers.
            Point[] points = computeCropPoints(context, image, previewSize, framePoints);
            int top = points[0].y;
            int offsetX = points[0].x;
            // Adding the crop origin turns crop-relative vertices into full-frame pixels, for
            // example a vertex at (20, 20) in a crop starting at (180, 140) becomes (200, 160).
            croppedVertex[0] = vertex[0] + offsetX;
            croppedVertex[1] = vertex[1] + top;
            croppedVertex[2] = vertex[2] + offsetX;
            croppedVertex[3] = vertex[3] + top;
            croppedVertex[4] = vertex[4] + offsetX;
            croppedVertex[5] = vertex[5] + top;
            croppedVertex[6] = vertex[6] + offsetX;
            croppedVertex[7] = vertex[7] + top;
            PointF[] pointFArray = new PointF[4];
            pointFArray[0] = new PointF(croppedVertex[0], croppedVertex[1]);
            pointFArray[1] = new PointF(croppedVertex[2], croppedVertex[3]);
            pointFArray[2] = new PointF(croppedVertex[4], croppedVertex[5]);
            pointFArray[3] = new PointF(croppedVertex[6], croppedVertex[7]);
            imageRegion.setPoints(pointFArray);
            // 屏幕结果
            Pair<Float, Float> scaleFactor = computeScaleFactors(image, previewSize);
            PointF[] scaledPointFArray = new PointF[4];
            for (int i = 0; i < 4; i++) {
                scaledPointFArray[i] = new PointF(
                        pointFArray[i].x / scaleFactor.first,
                        pointFArray[i].y / scaleFactor.second);
            }
            imageRegion.setCornerPoints(scaledPointFArray);
            // 边缘位置检测
            int result = checkEdge(left, cardImage, scaleFactor, vertex,
                    computeFramePoints(context, image, previewSize, framePoints), settings.isSelected());
            // A placement failure is reported before the card-face test, so a wrongly placed card
            // of the wrong type gets 2002, 2003 or 2004 rather than 2001.
            if (result != 0) {
                imageRegion.setRegionId(result);
                return Pair.create(left, imageRegion);
            } else if ((cardFace == 1 || cardFace == 2)
                    && (cardFace != left)) {
                imageRegion.setRegionId(2001);
                return Pair.create(left, imageRegion);
            }
            // From here on, checks use the detector's output image, which is kept in the region
            // for the caller while the crop is recycled in the finally block.
            Bitmap outImg = pair.second.outImg;
            imageRegion.setBitmap(outImg);

            // A fresh SdkSettings reads the thresholds stored by initSdk.
            SdkSettings setting = new SdkSettings(context);
            // A brightness result of -1 maps to 2005 and 1 maps to 2010.
            int value = checkBrightness(context, outImg,
                    setting.getBrightnessMinThreshold(), setting.getBrightnessMaxThreshold());
            if (value != 0) {
                imageRegion.setRegionId(value == -1 ? 2005 : 2010);
                return Pair.create(left, imageRegion);
            }
            // The glare check runs only when the toggle's enabled flag is set, and it chooses its
            // detector variant from cardFace.
            if (settings.isEnabled()) {
                boolean flag = checkGlare(context, outImg, cardFace);
                if (!flag) {
                    imageRegion.setRegionId(2006);
                    return Pair.create(left, imageRegion);
                }
            }
            // The gray-copy check runs only when the visible flag is set, which detectCard always
            // clears.
            if (settings.isVisible()) {
                boolean flag = checkGrayCopy(context, outImg, null);
                if (!flag) {
                    imageRegion.setRegionId(2007);
                    return Pair.create(left, imageRegion);
                }
            }
            // The sharpness check runs last and is not optional, so a frame reaching id 0 has
            // passed brightness and sharpness plus any enabled optional checks.
            boolean flag = checkSharpness(context, outImg, setting.getBlurrinessThreshold(), cardFace);
            if (!flag) {
                imageRegion.setRegionId(2008);
                return Pair.create(left, imageRegion);
            }
            imageRegion.setRegionId(0);
            return Pair.create(left, imageRegion);
        } finally {
            // The crop is a new bitmap made from a copy of the frame, so recycling it here does
            // not touch the caller's image or the output image kept in the region.
            BitmapUtil.recycle(cardImage);
        }
    }

    /**
     * Converts the preview-space frame corners into coordinates relative to the padded crop, for
     * example a frame corner at image pixel (200, 160) with a crop origin of (180, 140) becomes
     * (20, 20).
     */
    private static Point[] computeFramePoints(Context context, Bitmap image, Point csz,
            Point[] framePoints) {
        Point[] points = computeCropPoints(context, image, csz, framePoints);
        // The frame corners are scaled with their own quad shape, not the bounding box, so each
        // corner keeps its position for the corner-by-corner checks.
        framePoints = scalePoints(image, csz, framePoints); // 图片坐标
        int oLeft = points[0].x; // 裁剪图左上角偏移量
        int oTop = points[0].y;
        Point framePoint1 = framePoints[0];
        int left1 = framePoint1.x - oLeft;
        int top1 = framePoint1.y - oTop;
        Point framePoint2 = framePoints[1];
        int left2 = framePoint2.x - oLeft;
        int top2 = framePoint2.y - oTop;
        Point framePoint3 = framePoints[2];
        int left3 = framePoint3.x - oLeft;
        int top3 = framePoint3.y - oTop;
        Point framePoint4 = framePoints[3];
        int left4 = framePoint4.x - oLeft;
        int top4 = framePoint4.y - oTop;
        return new Point[]{
                new Point(left1, top1),
                new Point(left2, top2),
                new Point(left3, top3),
                new Point(left4, top4)
        };
    }

    /**
     * Returns image pixels per preview pixel on each axis, for example a 1920x1080 frame in a
     * 960x540 preview gives (2.0, 2.0); a preview dimension of zero yields a float infinity or NaN
     * rather than an exception.
     */
    private static Pair<Float, Float> computeScaleFactors(Bitmap image, Point previewSize) {
        float scaleW = image.getWidth() / (float) previewSize.x;
        float scaleH = image.getHeight() / (float) previewSize.y;
        return Pair.create(scaleW, scaleH);
    }

    /**
     * Builds an axis-aligned box around the quad from the outermost x and y of the corners that
     * share each side, returned in the same top-left, top-right, bottom-right, bottom-left order.
     */
    private static Point[] computeBoundingBox(Point[] framePoints) {
        Point point1 = framePoints[0];
        Point point2 = framePoints[1];
        Point point3 = framePoints[2];
        Point point4 = framePoints[3];

        // For corners (10, 12), (100, 8), (104, 60), (6, 64) this gives left 6, right 104, top 8
        // and bottom 64.
        int left = Math.min(point1.x, point4.x);
        int right = Math.max(point2.x, point3.x);
        int top = Math.min(point1.y, point2.y);
        int bottom = Math.max(point3.y, point4.y);
        return new Point[]{
                new Point(left, top),
                new Point(right, top),
                new Point(right, bottom),
                new Point(left, bottom)
        };
    }

    /**
     * Cuts the padded crop rectangle out of the frame; the size comes from the top-left to
     * top-right span for width and the top-right to bottom-right span for height.
     */
    private static Bitmap cropCardImage(Context context, Bitmap image, Point csz, Point[] framePoints) {
        Point[] points = computeCropPoints(context, image, csz, framePoints);
        Point point1 = points[0];
        Point point2 = points[1];
        Point point3 = points[2];
        int left = point1.x;
        int top = point1.y;
        // Because the crop corners form an axis-aligned box, these differences equal the box width
        // and height including the buffer on both sides.
        int width = point2.x - left;
        int height = point3.y - point2.y;

        // The frame is copied before cutting, so the caller's bitmap is not the one returned.
        image = image.copy(image.getConfig(), true);
        image = Bitmap.createBitmap(image, left, top, width, height);
        return image;
    }

    /**
     * Scales the frame's bounding box into image pixels, truncating each coordinate, and pads it
     * outward by the cut-out buffer. It also stores detectOutBuffer and gapBuffer for checkEdge,
     * so it has to run before checkEdge.
     */
    private static Point[] computeCropPoints(Context context, Bitmap image, Point csz, Point[] framePoints) {
        Point[] boundingBox = computeBoundingBox(framePoints);
        Pair<Float, Float> scaleFactors = computeScaleFactors(image, csz);
        float scaleW = scaleFactors.first;
        float scaleH = scaleFactors.second;

        Point point1 = boundingBox[0];
        // The int cast truncates, so 100.7 becomes 100.
        int left1 = (int) (point1.x * scaleW);
        int top1 = (int) (point1.y * scaleH);
        Point point2 = boundingBox[1];
        int left2 = (int) (point2.x * scaleW);
        int top2 = (int) (point2.y * scaleH);
        Point point3 = boundingBox[2];
        int left3 = (int) (point3.x * scaleW);
        int top3 = (int) (point3.y * scaleH);
        Point point4 = boundingBox[3];
        int left4 = (int) (point4.x * scaleW);
        int top4 = (int) (point4.y * scaleH);

        SdkSettings settings = new SdkSettings(context);

        // The stored threshold is converted by MathUtil.scaleValue before it is used as a pixel
        // count.
        int buffer = (int) MathUtil.scaleValue(settings.getCutOutBufferThreshold());

        // The buffer is capped at the smallest margin on any side so the crop stays inside the
        // image. With the box at (200, 160) and a buffer of 200, the buffer becomes 160.
        int bottomGap = image.getHeight() - top3;
        int rightGap = image.getWidth() - left3;
        if (buffer > top1 || buffer > left1 || buffer > bottomGap || buffer > rightGap) {
            buffer = Math.min(Math.min(top1, left1), Math.min(bottomGap, rightGap));
            SdkLogger.info("BusinessFlow",
                    "裁剪图片高度 > 原图高度，缩放 Buffer 值：cutOutBuffer -> " + buffer);
        }

        // The outer tolerance is capped only by the top and left margins of the box, for example
        // to 150 when the box starts at (150, 200) and the configured value scales to 180.
        detectOutBuffer = (int) MathUtil.scaleValue(settings.getDetectOutBufferThreshold());

        // Unlike the cut-out buffer, this cap does not look at the bottom and right margins.
        if (detectOutBuffer > top1 || detectOutBuffer > left1) {
            detectOutBuffer = Math.min(top1, left1);
            SdkLogger.info("BusinessFlow",
                    "外边距 > 图片最小边距，缩放 Buffer 值：detectOutBuffer -> " + detectOutBuffer);
        }

        // The inner gap tolerance is scaled the same way but has no cap.
        gapBuffer = (int) MathUtil.scaleValue(settings.getDetectInBufferThreshold());
        // Each corner moves outward along both axes by the same buffer, for example (200, 160)
        // with a buffer of 20 becomes (180, 140) at the top-left.
        Point p1 = new Point(left1 - buffer, top1 - buffer);
        Point p2 = new Point(left2 + buffer, top2 - buffer);
        Point p3 = new Point(left3 + buffer, top3 + buffer);
        Point p4 = new Point(left4 - buffer, top4 + buffer);
        return new Point[]{p1, p2, p3, p4};
    }

    /**
     * Maps each of the four points from preview to image pixels with the same truncating scale as
     * computeCropPoints, keeping the corners in order.
     */
    private static Point[] scalePoints(Bitmap image, Point csz, Point[] framePoints) {
        Pair<Float, Float> scaleFactors = computeScaleFactors(image, csz);
        float scaleW = scaleFactors.first;
        float scaleH = scaleFactors.second;

        Point point1 = framePoints[0];
        int left1 = (int) (point1.x * scaleW);
        int top1 = (int) (point1.y * scaleH);
        Point point2 = framePoints[1];
        int left2 = (int) (point2.x * scaleW);
        int top2 = (int) (point2.y * scaleH);
        Point point3 = framePoints[2];
        int left3 = (int) (point3.x * scaleW);
        int top3 = (int) (point3.y * scaleH);
        Point point4 = framePoints[3];
        int left4 = (int) (point4.x * scaleW);
        int top4 = (int) (point4.y * scaleH);

        Point[] points = new Point[4];
        points[0] = new Point(left1, top1);
        points[1] = new Point(left2, top2);
        points[2] = new Point(left3, top3);
        points[3] = new Point(left4, top4);
        return points;
    }

    /**
     * Fills vertex with the eight raw vertex values and returns true with the result on success; a
     * null result or null vertices gives false and null. vertex must be large enough for the raw
     * array.
     */
    private static Pair<Boolean, VerticesDetectionResultNew> runEdgeDetection(Context context,
            Bitmap cardImage, float[] vertex) {
        CardEdge edge = getCardEdge(context);
        // getCardEdge initialises the native models if releaseEdge cleared them after the previous
        // run.
        VerticesDetectionResultNew result = edge.nRun(cardImage);
        // A null result is logged as a parameter error, while null vertices mean four corners were
        // not found.
        if (result == null) {
            SdkLogger.info("BusinessFlow", "X 边缘检测不过（方法参数错误）");
            return Pair.create(false, null);
        } else if (result.vertices == null) {
            SdkLogger.info("BusinessFlow", "X 边缘检测不过（没有找到4个点）");
            return Pair.create(false, null);
        }

        Vertices vertices = result.vertices;
        float[] rawVertices = vertices.getRawVertices();
        // The caller reads the values back as x, y pairs in corner order from top-left around to
        // bottom-left.
        System.arraycopy(rawVertices, 0, vertex, 0, rawVertices.length);
        // The detector is released only after its vertices are copied, and the next getCardEdge
        // call creates and initialises a new one.
        releaseEdge();
        return Pair.create(true, result);
    }

    /**
     * The largest allowed difference between the expected and detected bottom-right angle.
     */
    private static final int ALLOW_ERROR_ANGLE = 2;

    /**
     * Returns 0 when the detected corners sit within tolerance of the frame, 2002 when any corner
     * lies too far outside it, 2003 when any lies too far inside, or 2004 when the angle check is
     * on and fails. vertex and framePoints are both relative to the crop, and cardFace is only
     * passed in, not read.
     */
    @SuppressWarnings("SameParameterValue")
    private static int checkEdge(int cardFace, Bitmap image, Pair<Float, Float> scaleFactor,
            float[] vertex, Point[] framePoints, boolean flag) {
        float left1 = vertex[0];
        float top1 = vertex[1];
        float left2 = vertex[2];
        float top2 = vertex[3];
        float left3 = vertex[4];
        float top3 = vertex[5];
        float left4 = vertex[6];
        float top4 = vertex[7];

        SdkLogger.debug("BusinessFlow", "边缘检测坐标（相对于裁剪图）： " +
                "(" + left1 + ", " + top1 + ") (" + left2 + ", " + top2 + ") (" + left3 + ", " + top3 + ") (" + left4 + ", " + top4 + ")");

        Point point1 = framePoints[0];
        Point point2 = framePoints[1];
        Point point3 = framePoints[2];
        Point point4 = framePoints[3];
        SdkLogger.debug("BusinessFlow", "拍照框坐标（相对于裁剪图）： " +
                "(" + point1.x + ", " + point1.y + ") (" + point2.x + ", " + point2.y + ") (" + point3.x + ", " + point3.y + ") (" + point4.x + ", " + point4.y + ")");

        // The tolerances stored by computeCropPoints are multiplied by the image-to-preview scale,
        // so a buffer of 20 with a scale of 2 allows a corner up to 40 pixels beyond the frame.
        int offsetX = (int) (detectOutBuffer * scaleFactor.first);
        int offsetY = (int) (detectOutBuffer * scaleFactor.second);
        SdkLogger.debug("BusinessFlow", "允许超出边框的范围（屏幕像素点）：" + detectOutBuffer + " " + detectOutBuffer);
        SdkLogger.debug("BusinessFlow", "允许超出边框的范围（图片像素点）：" + offsetX + " " + offsetY);

        // Each corner is tested only on its outward directions: the top-left must not pass left of
        // or above the frame, the bottom-right not right of or below it, and so on; the first
        // failing side returns 2002.
        if (left1 < point1.x - offsetX) {
            SdkLogger.info("BusinessFlow", "X 边缘检测不过（身份证超出边框）");
            return 2002;
        } else if (top1 < point1.y - offsetY) {
            SdkLogger.info("BusinessFlow", "X 边缘检测不过（身份证超出边框）");
            return 2002;
        } else if (left2 > point2.x + offsetX) {
            SdkLogger.info("BusinessFlow", "X 边缘检测不过（身份证超出边框）");
            return 2002;
        } else if (top2 < point2.y - offsetY) {
            SdkLogger.info("BusinessFlow", "X 边缘检测不过（身份证超出边框）");
            return 2002;
        } else if (left3 > point3.x + offsetX) {
            SdkLogger.info("BusinessFlow", "X 边缘检测不过（身份证超出边框）");
            return 2002;
        } else if (top3 > point3.y + offsetY) {
            SdkLogger.info("BusinessFlow", "X 边缘检测不过（身份证超出边框）");
            return 2002;
        } else if (left4 < point4.x - offsetX) {
            SdkLogger.info("BusinessFlow", "X 边缘检测不过（身份证超出边框）");
            return 2002;
        } else if (top4 > point4.y + offsetY) {
            SdkLogger.info("BusinessFlow", "X 边缘检测不过（身份证超出边框）");
            return 2002;
        }

        // =============================================== 以下检测身份证的放置位置 =======================================================

        int offsetX2 = (int) (gapBuffer * scaleFactor.first);
        // The inner tolerance is scaled the same way; a corner is rejected when it sits farther
        // inside the frame than this on either axis.
        int offsetY2 = (int) (gapBuffer * scaleFactor.second);
        SdkLogger.debug("BusinessFlow", "允许和边框的间隙范围（屏幕像素点）：" + gapBuffer + " " + gapBuffer);
        SdkLogger.debug("BusinessFlow", "允许和边框的间隙范围（图片像素点）：" + offsetX2 + " " + offsetY2);

        // These tests mirror the outward ones, so together each corner coordinate must lie in a
        // band reaching offsetX past and offsetX2 inside the frame corner, for example 60 to 140
        // when the frame corner is at 100 and both offsets are 40.
        if (left1 > point1.x + offsetX2) {
            SdkLogger.info("BusinessFlow", "X 边缘检测不过（身份证离边框太远）");
            return 2003;
        } else if (top1 > point1.y + offsetY2) {
            SdkLogger.info("BusinessFlow", "X 边缘检测不过（身份证离边框太远）");
            return 2003;
        } else if (left2 < point2.x - offsetX2) {
            SdkLogger.info("BusinessFlow", "X 边缘检测不过（身份证离边框太远）");
            return 2003;
        } else if (top2 > point2.y + offsetY2) {
            SdkLogger.info("BusinessFlow", "X 边缘检测不过（身份证离边框太远）");
            return 2003;
        } else if (left3 < point3.x - offsetX2) {
            SdkLogger.info("BusinessFlow", "X 边缘检测不过（身份证离边框太远）");
            return 2003;
        } else if (top3 < point3.y - offsetY2) {
            SdkLogger.info("BusinessFlow", "X 边缘检测不过（身份证离边框太远）");
            return 2003;
        } else if (left4 > point4.x + offsetX2) {
            SdkLogger.info("BusinessFlow", "X 边缘检测不过（身份证离边框太远）");
            return 2003;
        } else if (top4 < point4.y - offsetY2) {
            SdkLogger.info("BusinessFlow", "X 边缘检测不过（身份证离边框太远）");
            return 2003;
        }

        // Only runs when the caller's selected flag is set, after both placement checks have
        // passed.
        if (flag) {
            // Both angles take the bottom-right corner with its top-right and bottom-left
            // neighbours, one from the frame and one from the detected vertices truncated to ints.
            float angle = AngleUtil.angleFor(point3, point2, point4);
            float angle2 = AngleUtil.angleFor(
                    new Point((int) vertex[4], (int) vertex[5]),
                    new Point((int) vertex[2], (int) vertex[3]),
                    new Point((int) vertex[6], (int) vertex[7])
            );

            SdkLogger.info("BusinessFlow", "expectAngle:" + angle + " actualAngle:" + angle2);
            if (Math.abs(angle - angle2) > ALLOW_ERROR_ANGLE) {
                SdkLogger.info("BusinessFlow", "X 边缘检测不过（右下夹角误差超过 " + ALLOW_ERROR_ANGLE + " 度）");
                return 2004;
            }
        }

        SdkLogger.info("BusinessFlow", "√ 边缘检测通过");
        return 0;
    }

    /**
     * Lazily builds and initialises the edge detector under the same class lock used by
     * getHueDetector.
     */
    private static CardEdge getCardEdge(Context context) {
        if (cardEdge == null) {
            synchronized (IdCardHueDetector.class) {
                if (cardEdge == null) {
                    cardEdge = new CardEdge();
                    File file = new File(context.getFilesDir(), "shufflenet_basic.bin");
                    String basic = file.getAbsolutePath();
                    // The extension is cut off, so the native init gets base paths such as
                    // shufflenet_basic, matching the .bin and .param pairs that checkModelFiles
                    // requires.
                    String basic2 = basic.substring(0, basic.lastIndexOf("."));
                    file = new File(context.getFilesDir(), "card_shufflenet.bin");
                    String card = file.getAbsolutePath();
                    String card2 = card.substring(0, card.lastIndexOf("."));
                    cardEdge.nInit(basic2, card2);
                }
            }
        }
        return cardEdge;
    }

    /**
     * Frees the native detector and clears the field, so the next getCardEdge builds a new one.
     */
    private static void releaseEdge() {
        CardEdge edge = IdCardVerifier.cardEdge;
        if (edge != null) {
            edge.nRelease();
            IdCardVerifier.cardEdge = null;
        }
    }

    /**
     * Returns false when the chosen native check reports a bright spot; a card face other than 1
     * or 2 runs no check and passes.
     */
    private static boolean checkGlare(Context context, Bitmap image, int cardFace) {
        boolean isGlare = false;
        // 类型 1 与 2 分别使用 03 与 18 两套光斑检测
        if (cardFace == 1) {
            isGlare = getHueDetector(context).nCheckBrightSpot03(image);
        } else if (cardFace == 2) {
            isGlare = getHueDetector(context).nCheckBrightSpot18(image);
        }
        if (isGlare) {
            SdkLogger.info("BusinessFlow", "X 光斑检测不过");
            return false;
        }
        SdkLogger.info("BusinessFlow", "√ 光斑检测通过");
        return true;
    }

    /**
     * Returns -1 when the native brightness is below min, 1 when above max, and 0 when it lies
     * within the inclusive range, for example 80 passes a range of 50 to 200.
     */
    @SuppressWarnings("SameParameterValue")
    private static int checkBrightness(Context context, Bitmap image, int min, int max) {
        int value = calcBrightness(context, image);
        SdkLogger.info("BusinessFlow", "明亮度：" + value + " 阈值：" + min + "～" + max);
        if (value < min) {
            SdkLogger.info("BusinessFlow", "X 明亮度检测不过（太暗）");
            return -1;
        } else if (value > max) {
            SdkLogger.info("BusinessFlow", "X 明亮度检测不过（太亮）");
            return 1;
        }
        SdkLogger.info("BusinessFlow", "√ 明亮度检测通过");
        return 0;
    }

    /**
     * The value comes straight from the shared hue detector, loading its models on first use.
     */
    private static int calcBrightness(Context context, Bitmap image) {
        return getHueDetector(context).nCalcBrightness(image);
    }

    /**
     * Passes only when the native result is exactly 0; the threshold argument is not used in the
     * decision.
     */
    private static boolean checkSharpness(Context context, Bitmap image, float threshold, int cardFace) {
        int value = calcBlurriness(context, image, cardFace);
        SdkLogger.info("BusinessFlow", "模糊度[0不模糊，1模糊]：" + value);
        if (value != 0) {
            SdkLogger.info("BusinessFlow", "X 清晰度检测不过");
            return false;
        }
        SdkLogger.info("BusinessFlow", "√ 清晰度检测通过");
        return true;
    }

    /**
     * Card face 1 uses the 03 blurriness check and any other value uses the 18 check.
     */
    @SuppressWarnings("SameParameterValue")
    private static int calcBlurriness(Context context, Bitmap image, int cardFace) {
        IdCardHueDetector hueDetector = getHueDetector(context);
        if (cardFace == 1) {
            return hueDetector.nCalcBlurriness03(image);
        }
        return hueDetector.nCalcBlurriness18(image);
    }

    /**
     * Returns false when the native check reports a gray copy; the vertex list holds one entry
     * when Vertices.wrapper yields one and is otherwise empty.
     */
    private static boolean checkGrayCopy(Context context, Bitmap cardImage, float[] cardVertice) {
        List<Vertices> list = new ArrayList<>();
        // detectInternal passes null vertices here.
        Vertices vertices = Vertices.wrapper(cardVertice);
        if (vertices != null) {
            list.add(vertices);
        }
        if (getHueDetector(context).nIsGrayCopy(cardImage, list)) {
            SdkLogger.info("BusinessFlow", "X 黑白复印件检测不过");
            return false;
        }
        SdkLogger.info("BusinessFlow", "√ 黑白复印件检测通过");
        return true;
    }

    /**
     * Passes only when the native score is exactly 1.0, so any other score fails.
     */
    private static boolean checkMoire(Context context, Bitmap screenImage, Bitmap cardImage) {
        float score = calcMoireScore(context, screenImage, cardImage);
        SdkLogger.info("BusinessFlow", "光栅结果：" + score);
        // The int from calcMoireScore is widened to float before this comparison, so 1 is the only
        // passing value.
        if (score == 1.0f) {
            SdkLogger.info("BusinessFlow", "√ 光栅检测通过");
            return true;
        }
        SdkLogger.info("BusinessFlow", "X 光栅检测不过");
        return false;
    }

    /**
     * Returns the native grating result for the screen image and the card image.
     */
    private static int calcMoireScore(Context context, Bitmap screenImage, Bitmap cardImage) {
        return getHueDetector(context).nCalcGrating(screenImage, cardImage);
    }

    /**
     * Returns the ink score with a pass flag that is true when the score is at least the
     * threshold, so a score equal to the threshold passes.
     */
    private static Pair<Float, Boolean> checkInk(Context context, Bitmap screenImage,
            Bitmap cardImage, float threshold) {
        float score = getInkValue(context, screenImage, cardImage);
        SdkLogger.info("BusinessFlow", "油墨值：" + score + " 阈值：" + threshold);
        if (score >= threshold) {
            SdkLogger.info("BusinessFlow", "√ 油墨值检测通过");
            return Pair.create(score, true);
        }
        SdkLogger.info("BusinessFlow", "X 油墨值检测不过");
        return Pair.create(score, false);
    }

    /**
     * Returns the native triangle hue value for the two images.
     */
    @SuppressWarnings("SpellCheckingInspection")
    private static float getInkValue(Context context, Bitmap screenImage, Bitmap cardImage) {
        return getHueDetector(context).nGetTriangleHueValue(screenImage, cardImage);
    }

    /**
     * Returns the native score used by checkPortraitHide.
     */
    private static float calcPortraitScore(Context context, Bitmap screenImage, Bitmap cardImage) {
        return getHueDetector(context).nCalcMinPhoto(screenImage, cardImage);
    }

    /**
     * Returns the score with a pass flag that is true when it reaches the threshold; the score is
     * returned even on failure so callers can record it.
     */
    private static Pair<Float, Boolean> checkPortraitHide(Context context, Bitmap outImg,
            Bitmap photo, float threshold) {
        float score = calcPortraitScore(context, outImg, photo);
        SdkLogger.info("BusinessFlow", "消隐头像结果：" + score + " 阈值：" + threshold);
        if (score >= threshold) {
            SdkLogger.info("BusinessFlow", "√ 消隐头像检测通过");
            return Pair.create(score, true);
        }
        SdkLogger.info("BusinessFlow", "X 消隐头像检测不过");
        return Pair.create(score, false);
    }

    /**
     * Passes all four images to the native hologram check and returns its score.
     */
    private static float calcPatternScore(Context context, Bitmap screenImage,
            Bitmap cardImage, Bitmap cardImageBig, Bitmap cardImageSmall) {
        return getHueDetector(context).nCalcHologram(screenImage, cardImage, cardImageBig, cardImageSmall);
    }

    /**
     * Same inclusive threshold rule as checkInk, keeping the score on failure.
     */
    @SuppressWarnings("SameParameterValue")
    private static Pair<Float, Boolean> checkPattern(Context context, Bitmap screenImage,
            Bitmap cardImage, Bitmap cardImageBig, Bitmap cardImageSmall, float threshold) {
        float score = calcPatternScore(context, screenImage, cardImage, cardImageBig, cardImageSmall);
        SdkLogger.info("BusinessFlow", "全息紫荆花图案值：" + score + " 阈值：" + threshold);
        if (score >= threshold) {
            SdkLogger.info("BusinessFlow", "√ 全息紫荆花图案通过");
            return Pair.create(score, true);
        }
        SdkLogger.info("BusinessFlow", "X 全息紫荆花图案不通过");
        return Pair.create(score, false);
    }

    /**
     * Returns 1001 when not authorized and 2001 when images does not hold exactly four bitmaps;
     * otherwise all three checks run and each failure adds its code, so several codes can be
     * present together.
     */
    public static TransactionFilter checkAntiCopy(Context context, Bitmap[] images) {
        TransactionFilter data = new TransactionFilter();
        if (!isAuthorized(context)) {
            data.addCode(1001);
            return data;
        }
        // A null array throws here rather than returning a code.
        if (images.length != 4) {
            data.addCode(2001);
            return data;
        }
        // The order is fixed: screen image, card image, output image, then portrait photo.
        Bitmap screenImage = images[0];
        Bitmap cardImage = images[1];
        Bitmap outImg = images[2];
        Bitmap photo = images[3];

        SdkSettings settings = new SdkSettings(context);

        // The portrait score is recorded as the start value whether or not it passes.
        Pair<Float, Boolean> pair = checkPortraitHide(context, outImg, photo, settings.getFadedHeadThreshold());
        data.setStartValue(pair.first);
        if (!pair.second) {
            data.addCode(2004);
        }
        // The grating check runs even when the portrait check failed, so both codes can be added.
        boolean flag = checkMoire(context, screenImage, cardImage);
        if (!flag) {
            data.addCode(2005);
        }
        // The ink check compares the card image with the photo, not with the screen image, and its
        // score is recorded as the end value.
        pair = checkInk(context, cardImage, photo, settings.getInkThreshold());
        data.setEndValue(pair.first);
        if (!pair.second) {
            data.addCode(2006);
        }
        return data;
    }

    /**
     * Returns 1001 when not authorized, 2001 unless exactly four bitmaps are given, and otherwise
     * the hologram score with code 2010 added when it falls below the stored threshold.
     */
    public static CodeHolder checkPurpleFlower(Context context, Bitmap[] images) {
        CodeHolder data = new CodeHolder();
        if (!isAuthorized(context)) {
            data.addCode(1001);
            return data;
        }
        // As in checkAntiCopy, a null array throws rather than returning a code.
        if (images.length != 4) {
            data.addCode(2001);
            return data;
        }
        // The order is fixed: screen image, card image, large card image, then small card image.
        Bitmap screenImage = images[0];
        Bitmap cardImage = images[1];
        Bitmap cardImageBig = images[2];
        Bitmap cardImageSmall = images[3];

        SdkSettings settings = new SdkSettings(context);

        Pair<Float, Boolean> pair = checkPattern(context, screenImage, cardImage, cardImageBig,
                cardImageSmall, settings.getHologramThreshold());
        // The score is stored even on failure.
        data.setAmount(pair.first);
        if (!pair.second) {
            data.addCode(2010);
        }
        return data;
    }

    /**
     * Double-checked lazy loading of all four model files into one detector shared by every
     * hue-based check.
     */
    private static IdCardHueDetector getHueDetector(Context context) {
        if (hueDetector == null) {
            synchronized (IdCardHueDetector.class) {
                if (hueDetector == null) {
                    IdCardHueDetector detector = new IdCardHueDetector();

                    File file = context.getFilesDir();
                    String pathLand = new File(file, "modelinkland-72955.tflite").getAbsolutePath();

                    String pathHue = new File(file, "modelinkhue12204.ckptfmodel.pb.tflite").getAbsolutePath();

                    String landHologram = new File(file, "modellandHologram-init640_480.tflite")
                            .getAbsolutePath();

                    String mod31 = new File(file, "mod31hologram350.ckptfmodel.pb.tflite")
                            .getAbsolutePath();

                    // Both model pairs load before the field is assigned, so a thread that sees a
                    // non-null detector sees a fully loaded one.
                    detector.loadHueModels(pathLand, pathHue);
                    detector.nLoadHologramModel(landHologram, mod31);
                    // If either load throws, the field stays null and the next call tries again.
                    hueDetector = detector;
                }
            }
        }
        return hueDetector;
    }

    /**
     * Stores every init result when a context is available, and on success also stores the MD5 of
     * the package name as the authorization mark.
     */
    private static void saveResult(Context context, int result) {
        if (context != null) {
            new SdkSettings(context).setSdkInitResult(result);
        }
        // A failed init leaves any previously stored mark in place, but isAuthorized also requires
        // the stored result to be 0.
        if (context != null && result == 0) {
            String pkgName = context.getPackageName();
            String md5 = KeyGenerator.md5(pkgName);
            new SdkSettings(context).setSdkAuthResult(md5);
        }
    }

    /**
     * True only when the stored init result is 0 and the stored mark equals the MD5 of the current
     * package name, so marks from another package or a failed init are rejected.
     */
    private static boolean isAuthorized(Context context) {
        SdkSettings settings = new SdkSettings(context);
        int result = settings.getSdkInitResult();
        String md5 = settings.getSdkAuthResult();

        String packageName = context.getPackageName();
        String generateMd5 = KeyGenerator.md5(packageName);
        // A missing stored mark is treated as not authorized rather than causing an exception.
        return result == 0 && (md5 != null && md5.equals(generateMd5));
    }
}
