/*
 * Decoder contract: handles decides whether a source is readable under given Options, and decode
 * builds a Resource at the requested size.
 */
package com.valdenix.hcesdk.cache;

import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;

public interface ResourceDecoder {
    Resource decode(Object source, int width, int height, Options options) throws IOException;
    boolean handles(Object source, Options options) throws IOException;

}
