/*
 * Applies shared Gson settings: BooleanSerializer for primitive boolean and an external field
 * naming strategy. It holds no state, and its constructor is private.
 */
package app.network;

import com.google.gson.GsonBuilder;
import com.caltania.projectPCL.common.serializer.BooleanSerializer;

public final class GsonConfig {

    public static final GsonConfig INSTANCE = new GsonConfig();

    public static final void registerSerializers(GsonBuilder gsonBuilder) {
        gsonBuilder.registerTypeAdapter(Boolean.TYPE, new BooleanSerializer());
        gsonBuilder.setFieldNamingStrategy(com.valdenix.hcesdk.json.FieldAliasNaming.INSTANCE);
    }

    private GsonConfig() {}

}
