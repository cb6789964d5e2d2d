/*
 * Plain holder that pairs an int result code with detected Vertices.
 */
package com.pingan.idverify;

public class VerticesDetectionResult {
    public int code;
    public Vertices vertices;
}
