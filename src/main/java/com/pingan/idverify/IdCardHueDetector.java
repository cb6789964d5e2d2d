/*
 * Binds a native detector that is built by one of two constructors. The no-argument constructor
 * builds it without paths, and the other passes six model paths at construction. Instance methods
 * take Bitmaps, sometimes a whole image plus a cropped one, and return ints, floats, booleans or a
 * new Bitmap. loadHueModels and nLoadHologramModel load further models by folder and file name
 * after construction.
 */
package com.pingan.idverify;

import android.graphics.Bitmap;

import java.util.List;

public class IdCardHueDetector {

    static{
        System.loadLibrary("id-verify");
    }

    /**
     * No Java statement here assigns this field, so it stays at zero unless native code writes it.
     */
    private long nInternalId;
    private static final long nID = 98;

    public IdCardHueDetector() {
        this.nDefaultConstruct();
    }

    /**
     * All six strings go to nConstruct unchanged and in the order received, so argument order must
     * match the native side.
     */
    public IdCardHueDetector(String inputModelsParamtersLoc,
                             String pntModelPath, String pntModelName, String pntLocDetectionName,
                             String frontHologrameModelPath, String biopRearGratingModelPath) {

        this.nConstruct(inputModelsParamtersLoc,
                pntModelPath, pntModelName, pntLocDetectionName,
                frontHologrameModelPath, biopRearGratingModelPath);
    }

    private native void nDefaultConstruct();

    private native void nConstruct(String inputModelsParamtersLoc,
                   String pntModelPath, String pntModelName, String pntLocDetectionName,
                           String frontHologrameModelPath, String biopRearGratingModelPath );

    public native int loadHueModels(String inputModelsLoc, String modelName);

    public native float nCalcMinPhoto(Bitmap inBitmap, Bitmap inCropedPhoto);

    public native int nCalcGrating(Bitmap inBitmap, Bitmap inCropedPhoto);

    public native float nCalcHologram(Bitmap rearImage, Bitmap rearImageCropedPSPhoto,
                                      Bitmap frontImage, Bitmap frontImageCropedPSPhoto);

    public native float nGetTriangleHueValue(Bitmap originImage, Bitmap cropedPhotoImage);

    public native int nCalcBrightness(Bitmap inBitmap);

    public native int nCalcBlurriness(Bitmap inBitmap);

    public native int nCalcBlurriness03(Bitmap inBitmap);

    public native boolean nCheckBrightSpot03(Bitmap inBitmap);

    public native int nCalcBlurriness18(Bitmap inBitmap);

    public native boolean nCheckBrightSpot18(Bitmap inBitmap);

    /**
     * The corner list goes to native code together with the image.
     */
    public native boolean nIsGrayCopy(Bitmap inBitmap, List<Vertices> vertices);

    public native int nLoadHologramModel(String inputModelsLoc, String modelName);

    /**
     * Takes one Vertices and a target width and height, and returns a Bitmap built by native code.
     */
    public native Bitmap nGetStraightenBitmap(Bitmap inputBitmap, Vertices vertex, int width, int height);
}
