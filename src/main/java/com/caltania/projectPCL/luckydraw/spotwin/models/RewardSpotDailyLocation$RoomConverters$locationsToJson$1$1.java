/*
 * Captures the wildcard type List<? extends String> in a TypeToken subclass, keeping its type
 * argument readable at runtime for Gson.
 */
package com.caltania.projectPCL.luckydraw.spotwin.models;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class RewardSpotDailyLocation$RoomConverters$locationsToJson$1$1 extends TypeToken<List<? extends String>> {
    RewardSpotDailyLocation$RoomConverters$locationsToJson$1$1() {
    }
}
