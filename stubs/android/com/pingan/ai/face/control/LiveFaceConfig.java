// Stand-in for the PingAn face-liveness SDK (com.pingan.ai.face), which no registry serves.
// Detection thresholds set through a builder; the stand-in detector keeps them but does no face analysis.
package com.pingan.ai.face.control;

import java.util.HashMap;
import java.util.Map;

public class LiveFaceConfig {
    public float farThreshold, closeThreshold, blurThreshold;
    public int yawThreshold, rollThreshold, pitchThreshold, centerDistanceThreshold, darkThreshold, brightnessThreshold;
    public Map<String, String> extensionMap = new HashMap<>();

    public static class LiveFaceConfigBuilder {
        private final LiveFaceConfig c = new LiveFaceConfig();
        public LiveFaceConfigBuilder farThreshold(float v) { c.farThreshold = v; return this; }
        public LiveFaceConfigBuilder closeThreshold(float v) { c.closeThreshold = v; return this; }
        public LiveFaceConfigBuilder yawThreshold(int v) { c.yawThreshold = v; return this; }
        public LiveFaceConfigBuilder rollThreshold(int v) { c.rollThreshold = v; return this; }
        public LiveFaceConfigBuilder pitchThreshold(int v) { c.pitchThreshold = v; return this; }
        public LiveFaceConfigBuilder centerDistanceThreshold(int v) { c.centerDistanceThreshold = v; return this; }
        public LiveFaceConfigBuilder blurThreshold(float v) { c.blurThreshold = v; return this; }
        public LiveFaceConfigBuilder darkThreshold(int v) { c.darkThreshold = v; return this; }
        public LiveFaceConfigBuilder brightnessThreshold(int v) { c.brightnessThreshold = v; return this; }
        public LiveFaceConfigBuilder extensionMap(Map<String, String> v) { if (v != null) c.extensionMap = v; return this; }
        public LiveFaceConfig build() { return c; }
    }
}
