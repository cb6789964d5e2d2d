/*
 * Captures the generic type ArrayList<String> in a TypeToken subclass, so Gson can read its
 * element type at runtime.
 */
package com.caltania.projectPCL.luckydraw.spotwin.models;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class RewardSpotDailyLocation$RoomConverters$fromJsonToLocation$1 extends TypeToken<ArrayList<String>> {
    RewardSpotDailyLocation$RoomConverters$fromJsonToLocation$1() {
    }
}
