package com.valdenix.hcesdk.media;

import android.app.Activity;
import android.content.Context;
import android.media.Image;
import android.util.SparseIntArray;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.nio.ReadOnlyBufferException;

/**
 * Static helpers for display rotation and for converting camera images.
 */
public abstract class CameraUtils {

    /**
     * Maps the display rotation to the output degrees; for example, ROTATION_0 gives 90.
     */
    private static final SparseIntArray rotationMap = new SparseIntArray();

    static {
        rotationMap.append(Surface.ROTATION_0, 90);
        rotationMap.append(Surface.ROTATION_90, 0);
        rotationMap.append(Surface.ROTATION_180, 270);
        rotationMap.append(Surface.ROTATION_270, 180);
    }

    /**
     * Returns the output rotation in degrees for the activity's current display rotation.
     */
    public static int getDisplayRotation(Context context) {
        // The context must be an Activity, or the cast throws ClassCastException.
        int rotation = ((Activity) context).getWindowManager().getDefaultDisplay().getRotation();
        return rotationMap.get(rotation);
    }
    /**
     * Converts the planes of a YUV image into an NV21 byte array (Y followed by interleaved VU).
     */
    public static byte[] toNv21(Image image) {
        byte[] nv21;

        // 获取Y分量
        int width = image.getWidth();
        int height = image.getHeight();
        // This is 4:2:0 sizing. A 640x480 image gives 307,200 Y bytes, 76,800 bytes per chroma
        // plane and 460,800 bytes in total.
        int ySize = width * height;
        int uvSize = width * height / 4;
        nv21 = new byte[ySize + uvSize * 2];

        ByteBuffer yBuffer = image.getPlanes()[0].getBuffer(); // Y
        ByteBuffer uBuffer = image.getPlanes()[1].getBuffer(); // U
        ByteBuffer vBuffer = image.getPlanes()[2].getBuffer(); // V

        int rowStride = image.getPlanes()[0].getRowStride();

        int pos = 0;

        if (rowStride == width) { // likely
            // 同理，复制y分量
            yBuffer.get(nv21, 0, ySize);
            pos += ySize;
        } else {
            // Starts one stride before zero so the first increment lands on row 0. Each row copies
            // only width bytes and skips the row padding.
            int yBufferPos = -rowStride; // not an actual position
            for (; pos < ySize; pos += width) {
                yBufferPos += rowStride;
                yBuffer.position(yBufferPos);
                // 直接复制y分量
                yBuffer.get(nv21, pos, width);
            }
        }
        boolean easy = false;

        rowStride = image.getPlanes()[2].getRowStride();
        int pixelStride = image.getPlanes()[2].getPixelStride();

        // When V and U share memory offset by one byte, the data is already in NV21's VU order.
        if (pixelStride == 2 && rowStride == width && uBuffer.get(0) == vBuffer.get(1)) {
            // maybe V an U planes overlap as per NV21, which means vBuffer[1] is
            // alias of uBuffer[0]
            byte savePixel = vBuffer.get(1);
            // The complement always differs from the saved byte, so an aliased U byte would show
            // the change.
            byte testPixel = (byte) ~savePixel;
            try {
                vBuffer.put(1, testPixel);
                if (uBuffer.get(0) == testPixel) {
                    easy = true;
                    // We can use the easy approach.
                }
                // Restore pixel V.
                vBuffer.put(1, savePixel);
            } catch (ReadOnlyBufferException e) {
                // Overlap cannot be tested on a read-only buffer; copy pixel by pixel.
            }
        }
        if (easy) {
            // 直接一次性 复制uv
            vBuffer.position(0);
            uBuffer.position(0);
            // Copies V0 first. The rest of uBuffer then already holds U0 V1 U1 V2 and so on.
            vBuffer.get(nv21, ySize, 1);
            uBuffer.get(nv21, ySize + 1, uBuffer.remaining());
            return nv21;
        }
        // 将U和V按照VU这样的格式放在nv21数组的Y之后，这也是NV21格式和NV12格式的差异
        for (int row = 0; row < height / 2; row++) {
            for (int col = 0; col < width / 2; col++) {
                int vuPos = col * pixelStride + row * rowStride;
                nv21[pos++] = vBuffer.get(vuPos);
                nv21[pos++] = uBuffer.get(vuPos);
            }
        }
        return nv21;
    }
}
