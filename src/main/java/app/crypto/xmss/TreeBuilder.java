/*
 * Derives one digest from a set of hash chains. HashState seeds each chain, and the chain is then
 * iterated 2^width − 1 times with the step number in byte 22. The first getHashLength() bytes of
 * each result, read from offset 23, go into a final digest pf, which also takes c and level.
 */
package app.crypto.xmss;

import common.ShortCodec;
import digest.Digest;

class TreeBuilder {
    static byte[] build(XmssParams params, byte[] c, int level, byte[] cp) {
        Digest pf = HashFactory.create(params.getDigestId());
        byte [] helper =  ByteBuilder.create().appendBytes(c).appendInt(level).appendShort(-32640).padUntil(0, 22).build();
        pf.update(helper,0,helper.length);

        Digest chainDigest = HashFactory.create(params.getDigestId());
        byte[] nd = ByteBuilder.create().appendBytes(c).appendInt(level).padUntil(0, 22 + chainDigest.getDigestSize() + 1).build();

        HashState state = new HashState(c, cp, HashFactory.create(params.getDigestId()));
        state.setLayerIndex(level);
        state.setHashIndex(0);
        int wl = params.getChainCount();
        int ml = params.getHashLength();
        int len = (1 << params.getWidth()) - 1;

        // Hash every chain to its end and feed each chain's tail into pf.
        for(int l = 0; l < wl; ++l) {
            // Writes a fresh chain start into nd at offset 23; hashIndex advances after every
            // chain except the last.
            state.absorb(nd, l < wl - 1, 22 + 1);
            ShortCodec.encode((short) l, nd, 22 - 2);

            // For width 4 this runs 15 steps; each step hashes all of nd and overwrites offset 23
            // with the result.
            for(int k = 0; k < len; ++k) {
                nd[22] = (byte)k;
                chainDigest.update(nd, 0, nd.length);
                chainDigest.doFinal(nd, 23);
            }

            pf.update(nd, 22 + 1, ml);
        }

        byte[] r = new byte[pf.getDigestSize()];
        pf.doFinal(r, 0);
        return r;
    }
}
