/*
 * Applies shared Gson settings: a BooleanSerializer adapter for primitive boolean and the
 * FieldAliasNaming field naming strategy. EncryptedJsonRequest.buildGson calls this after
 * registering its own adapters.
 */
package com.valdenix.hcesdk.network;

import com.google.gson.GsonBuilder;
import com.valdenix.hcesdk.json.FieldAliasNaming;
import com.caltania.projectPCL.common.serializer.BooleanSerializer;

public final class GsonConfigurer {
    public static final GsonConfigurer instance = new GsonConfigurer();

    public static final void registerSerializers(GsonBuilder gsonBuilder) {
        BooleanSerializer serializer = new BooleanSerializer();
        gsonBuilder.registerTypeAdapter(boolean.class, serializer);
        gsonBuilder.setFieldNamingStrategy(FieldAliasNaming.INSTANCE);
    }

    private GsonConfigurer() {
    }
}
