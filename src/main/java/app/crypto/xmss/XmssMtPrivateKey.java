/*
 * Holds a multi-tree private key made of an index, two parameter sets and a fixed list of nodes,
 * and converts it to and from bytes. parse accepts a key, a byte array, a DataInputStream or any
 * InputStream. The byte-array and InputStream forms both end in the DataInputStream branch, which
 * reads the fields in the same order getEncoded writes them. equals and hashCode use the same four
 * fields and compare nodes by content.
 */
package app.crypto.xmss;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import common.Encodable;
import io.Streams;

class XmssMtPrivateKey implements Encodable {
    private final int index;
    private final XmssMtParams algorithmParams;
    private final HashParams keyParams;
    private final byte[][] nodes;

    public XmssMtPrivateKey(int index, XmssMtParams algorithmParams, HashParams keyParams, byte[][] nodes) {
        this.index = index;
        this.algorithmParams = algorithmParams;
        this.keyParams = keyParams;
        this.nodes = nodes;
    }

    /**
     * An existing key is returned as is, so the caller gets the same object back. Any other
     * unsupported input, including null, ends in IllegalArgumentException.
     */
    public static XmssMtPrivateKey parse(Object in) throws IOException {
        if (in instanceof XmssMtPrivateKey) {
            return (XmssMtPrivateKey)in;
        } else if (in instanceof DataInputStream) {
            DataInputStream dIn = (DataInputStream)in;
            int idx = dIn.readInt();
            // XmssMtParams.parse reads from this same stream, so it must consume exactly its own
            // bytes before the HashParams type int is read.
            XmssMtParams algorithmParams = XmssMtParams.parse(in);
            HashParams keyParams = HashParams.fromType(dIn.readInt());

            // The node count is the height of keyParams and each node is getNodeLength() bytes
            // long; a stream that runs short makes readFully throw EOFException.
            int tot = keyParams.getHeight();
            byte[][] nd = new byte[tot][];
            for(int t = 0; t < tot; ++t) {
                nd[t] = new byte[keyParams.getNodeLength()];
                dIn.readFully(nd[t]);
            }

            return new XmssMtPrivateKey(idx, algorithmParams, keyParams, nd);
        } else if (in instanceof byte[]) {
            DataInputStream dIn = null;

            XmssMtPrivateKey result;
            try {
                // The stream is closed in finally even when parsing throws.
                dIn = new DataInputStream(new ByteArrayInputStream((byte[])in));
                result = parse(dIn);
            } finally {
                if (dIn != null) {
                    dIn.close();
                }

            }

            return result;
        } else if (in instanceof InputStream) {
            // Reads the whole stream into memory and parses it again through the byte[] branch.
            return parse(Streams.readAll((InputStream)in));
        } else {
            throw new IllegalArgumentException("cannot parse " + in);
        }
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            XmssMtPrivateKey that = (XmssMtPrivateKey)o;
            if (this.index != that.index) {
                return false;
            } else {
                if (this.algorithmParams != null) {
                    if (!this.algorithmParams.equals(that.algorithmParams)) {
                        return false;
                    }
                } else if (that.algorithmParams != null) {
                    return false;
                }

                if (this.keyParams != null) {
                    if (!this.keyParams.equals(that.keyParams)) {
                        return false;
                    }
                } else if (that.keyParams != null) {
                    return false;
                }

                return Arrays.deepEquals(this.nodes, that.nodes);
            }
        } else {
            return false;
        }
    }

    public byte[] getEncoded() throws IOException {
        // Field order mirrors parse: index, encoded algorithmParams, keyParams type, then the
        // nodes.
        return ByteBuilder.create().appendInt(this.index).appendBytes(this.algorithmParams.getEncoded()).appendInt(this.keyParams.getType()).appendArrays(this.nodes).build();
    }

    public int hashCode() {
        int result = this.index;
        result = 31 * result + (this.algorithmParams != null ? this.algorithmParams.hashCode() : 0);
        result = 31 * result + (this.keyParams != null ? this.keyParams.hashCode() : 0);
        result = 31 * result + Arrays.deepHashCode(this.nodes);
        return result;
    }
}
