/*
 * Static helpers for camera frames. One maps the display's rotation to a fixed angle in degrees.
 * The other repacks a three-plane YUV_420_888 Image into one NV21 array: the full luma plane
 * followed by interleaved V and U chroma. Luma is copied row by row when rows are padded, and
 * chroma is copied in one go when the two chroma planes share memory, otherwise sample by sample.
 */
package app.capture;

import android.app.Activity;
import android.content.Context;
import android.media.Image;
import android.util.SparseIntArray;
import android.view.Surface;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ReadOnlyBufferException;

public final class ImageUtils {

    /**
     * Holds only the four Surface rotations; SparseIntArray.get returns 0 for any other key.
     */
    private static final SparseIntArray ROTATION_MAP = new SparseIntArray();

    static {
        ROTATION_MAP.append(Surface.ROTATION_0, 90);
        ROTATION_MAP.append(Surface.ROTATION_90, 0);
        ROTATION_MAP.append(Surface.ROTATION_180, 270);
        ROTATION_MAP.append(Surface.ROTATION_270, 180);
    }

    /**
     * The context must be an Activity, or the cast throws ClassCastException.
     */
    public static int getDisplayOrientation(Context context) {
        // Check how the device is oriented
        int rotation = ((Activity) context).getWindowManager().getDefaultDisplay().getRotation();

        return ROTATION_MAP.get(rotation);
    }

    // Converts a YUV_420_888 image into an NV21 byte array
    public static byte[] imageToNv21(Image image) {
        int width = image.getWidth();
        int height = image.getHeight();
        // Sized for 4:2:0 sampling: one luma byte per pixel, plus one V and one U byte for each
        // 2x2 block. A 640x480 frame gives 307200 + 153600 = 460800 bytes.
        byte[] nv21 = new byte[width * height + (width * height / 4 * 2)];

        ByteBuffer yBuffer = image.getPlanes()[0].getBuffer();
        ByteBuffer uBuffer = image.getPlanes()[1].getBuffer();
        ByteBuffer vBuffer = image.getPlanes()[2].getBuffer();

        int rowStride = image.getPlanes()[0].getRowStride();
        int pos = 0;

        // Unpadded luma rows are contiguous, so one bulk get copies them all.
        if (rowStride == width) {
            yBuffer.get(nv21, 0, width * height);
            pos = width * height;
        } else {
            // Starts one stride below zero so the first pass reads from offset 0. Each pass copies
            // width bytes and skips the row padding; with width 640 and stride 768, rows are read
            // from offsets 0, 768, 1536 and so on.
            int yBufferPos = -rowStride;
            while (pos < width * height) {
                yBufferPos += rowStride;
                ((Buffer) yBuffer).position(yBufferPos);
                yBuffer.get(nv21, pos, width);
                pos += width;
            }
        }

        // From here rowStride and pixelStride come from the V plane and are also used to index U,
        // so both chroma planes are read with the same layout.
        rowStride = image.getPlanes()[2].getRowStride();
        int pixelStride = image.getPlanes()[2].getPixelStride();

        // If the V and U planes overlap as interleaved VU data, copy them in one go
        if (pixelStride == 2 && rowStride == width && uBuffer.get(0) == vBuffer.get(1)) {
            // Writing an inverted byte through V and reading it back through U shows whether the
            // two buffers share storage with U one byte after V. Equal values alone could be a
            // coincidence.
            byte savePixel = vBuffer.get(1);
            try {
                vBuffer.put(1, (byte) (~savePixel));
                if (uBuffer.get(0) == (byte) (~savePixel)) {
                    vBuffer.put(1, savePixel);
                    ((Buffer) vBuffer).position(0);
                    ((Buffer) uBuffer).position(0);
                    // The shared memory is already in V,U,V,U order. One byte from V, then the
                    // whole U buffer (U,V,U,...), fills the chroma area.
                    vBuffer.get(nv21, width * height, 1);
                    uBuffer.get(nv21, width * height + 1, uBuffer.remaining());
                    return nv21;
                }
                // Restores the probed byte when the write went through but the planes are apart.
                vBuffer.put(1, savePixel);
            } catch (ReadOnlyBufferException ex) {
            }
        }

        // Writes one V byte and then one U byte for each 2x2 block, continuing from the end of the
        // luma plane. With pixelStride 2 and rowStride 640, row 1 and col 3 read offset 3*2 + 640
        // = 646.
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
