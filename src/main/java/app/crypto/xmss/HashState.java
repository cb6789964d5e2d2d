/*
 * Holds a seed, a key and two counters for one keyed hash, and writes each hash into a buffer the
 * caller supplies. Callers set layerIndex and hashIndex first. absorb then hashes and can advance
 * hashIndex, so calls made in sequence get distinct inputs.
 */
package app.crypto.xmss;

import org.bouncycastle.crypto.Digest;

class HashState {
    private final byte[] seed;
    private final byte[] key;
    private final Digest digest;
    private int layerIndex;
    private int hashIndex;

    public HashState(byte[] seed, byte[] seedPrime, Digest digest) {
        this.seed = seed;
        this.key = seedPrime;
        this.digest = digest;
    }

    public void absorb(byte[] buffer, boolean doAppend, int updateOffset) {
        this.finish(buffer, updateOffset);
        if (doAppend) {
            this.hashIndex++;
        }

    }

    /**
     * Input order is seed, layerIndex as four big-endian bytes, only the low 16 bits of hashIndex,
     * one 0xFF byte, then key. doFinal writes the digest into buffer at maskingOffset and leaves
     * the digest ready for the next call.
     */
    public byte[] finish(byte[] buffer, int maskingOffset) {
        if (buffer.length < this.digest.getDigestSize()) {
            throw new IllegalArgumentException("target length is less than digest size.");
        } else {
            this.digest.update(this.seed, 0, this.seed.length);
            this.digest.update((byte)(this.layerIndex >>> 24));
            this.digest.update((byte)(this.layerIndex >>> 16));
            this.digest.update((byte)(this.layerIndex >>> 8));
            this.digest.update((byte)this.layerIndex);
            this.digest.update((byte)(this.hashIndex >>> 8));
            this.digest.update((byte)this.hashIndex);
            this.digest.update((byte)-1);
            this.digest.update(this.key, 0, this.key.length);
            this.digest.doFinal(buffer, maskingOffset);
            return buffer;
        }
    }

    public void setHashIndex(int hashIndex) {
        this.hashIndex = hashIndex;
    }

    public void setLayerIndex(int layerIndex) {
        this.layerIndex = layerIndex;
    }


}
