/*
 * Holds a quadrilateral as four integer corners, ordered top-left, top-right, bottom-right,
 * bottom-left, each given as x then y. It converts to and from a flat eight-value float array in
 * that same order. It also produces a debug string and an android Rect.
 */
package com.pingan.idverify;

import android.graphics.Rect;

public final class Vertices {
    int mTopLeftX;
    int mTopLeftY;
    int mTopRightX;
    int mTopRightY;
    int mBottomRightX;
    int mBottomRightY;
    int mBottomLeftX;
    int mBottomLeftY;

    /**
     * Returns null for a null array or one shorter than 8, and ignores any values past index 7.
     * Each float is cast to int, which drops the fraction toward zero, so 12.9f becomes 12 and
     * -3.7f becomes -3.
     */
    public static Vertices wrapper(float[] vertices) {
        if (vertices == null || vertices.length < 8) {
            return null;
        }
        return new Vertices((int) vertices[0],
                (int) vertices[1],
                (int) vertices[2],
                (int) vertices[3],
                (int) vertices[4],
                (int) vertices[5],
                (int) vertices[6],
                (int) vertices[7]);
    }

    /**
     * Leaves every coordinate at zero.
     */
    public Vertices() {

    }

    public Vertices(int topLeftX, int topLeftY,
                    int topRightX, int topRightY,
                    int bottomRightX, int bottomRightY,
                    int bottomLeftX, int bottomLeftY ) {
        topLeft(topLeftX, topLeftY);
        topRight(topRightX, topRightY);
        bottomRight(bottomRightX, bottomRightY);
        bottomLeft(bottomLeftX, bottomLeftY);
    }

    /**
     * Uses the same order that wrapper reads, so wrapper(getRawVertices()) gives back equal
     * corners.
     */
    public float[] getRawVertices() {
        return new float[] {
                mTopLeftX, mTopLeftY,
                mTopRightX, mTopRightY,
                mBottomRightX, mBottomRightY,
                mBottomLeftX, mBottomLeftY
        };
    }

    public void topLeft(int x, int y ) {
        mTopLeftX = x;
        mTopLeftY = y;
    }

    public void topRight(int x, int y ) {
        mTopRightX = x;
        mTopRightY = y;
    }

    public void bottomRight(int x, int y ) {
        mBottomRightX = x;
        mBottomRightY = y;
    }

    public void bottomLeft(int x, int y ) {
        mBottomLeftX = x;
        mBottomLeftY = y;
    }

    public String debugString() {
        return "vertices[" +
                " tl.x= " + mTopLeftX + ", tl.y=" + mTopLeftY +
                " tr.x= " + mTopRightX + ", tr.y=" + mTopRightY +
                " br.x= " + mBottomRightX + ", br.y=" + mBottomRightY +
                " bt.x= " + mBottomLeftX + ", bt.y=" + mBottomLeftY +
                " ]";
    }

    /**
     * Takes left and top from top-left, right from top-right x and bottom from bottom-right y,
     * ignoring the bottom-left corner. For example, tl (10,20), tr (110,15) and br (115,80) give
     * Rect(10,20,110,80), which is not the bounding box of a skewed shape.
     */
    public Rect getRect() {
        return new Rect(mTopLeftX, mTopLeftY, mTopRightX, mBottomRightY);
    }
}
