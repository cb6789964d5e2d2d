package com.valdenix.hcesdk.encoder2;

import com.valdenix.hcesdk.charset.OutputBuffer;

abstract class EncodingNode {
    /**
     * Zero-bit node with no parent; every chain ends here.
     */
    static final EncodingNode ROOT = new ValueNode(null, 0, 0);
    private final EncodingNode parent;

    /**
     * Nodes form an immutable chain back to the root and are shared between states.
     */
    EncodingNode(EncodingNode parent) {
        this.parent = parent;
    }

    /**
     * Returns a new child node; the receiver is never changed.
     */
    final EncodingNode append(int value, int bits) {
        return new ValueNode(this, value, bits);
    }

    final EncodingNode appendCopy(int offset, int length) {
        return new CopyNode(this, offset, length);
    }

    final EncodingNode getParent() {
        return parent;
    }

    abstract void writeTo(OutputBuffer output, byte[] data);
}
