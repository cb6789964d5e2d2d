/*
 * Static layout spec and anchor matrix, each built once when the class loads. The anchors come
 * from converting ServiceLocator.FingerprintDialog.DEFAULT values with AnchorMath.toMatrix, and
 * each call returns that same array.
 */
package app.recognize;

import layout.AnchorMath;
import layout.LayoutSpec;

public final class DetectionLayout {

    private static final LayoutSpec layout = new LayoutSpec(38, 24, 19, 12);

    private static final float[][] anchors = AnchorMath.toMatrix(ServiceLocator.FingerprintDialog.DEFAULT.getValues());

    public static LayoutSpec getLayout() {
        return layout;
    }

    public static float[][] getAnchors() {
        return anchors;
    }

}
