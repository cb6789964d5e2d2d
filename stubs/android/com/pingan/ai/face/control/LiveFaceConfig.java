// Stand-in for the PingAn face-liveness SDK (com.pingan.ai.face), which no registry serves.
// Detection thresholds set through a builder; the stand-in detector does no face analysis and needs none of them.
package com.pingan.ai.face.control;

import java.util.Map;

public class LiveFaceConfig {
    public static class LiveFaceConfigBuilder {
        private final LiveFaceConfig c = new LiveFaceConfig();
        public LiveFaceConfigBuilder farThreshold(float v) { return this; }
        public LiveFaceConfigBuilder closeThreshold(float v) { return this; }
        public LiveFaceConfigBuilder yawThreshold(int v) { return this; }
        public LiveFaceConfigBuilder rollThreshold(int v) { return this; }
        public LiveFaceConfigBuilder pitchThreshold(int v) { return this; }
        public LiveFaceConfigBuilder centerDistanceThreshold(int v) { return this; }
        public LiveFaceConfigBuilder blurThreshold(float v) { return this; }
        public LiveFaceConfigBuilder darkThreshold(int v) { return this; }
        public LiveFaceConfigBuilder brightnessThreshold(int v) { return this; }
        public LiveFaceConfigBuilder extensionMap(Map<String, String> v) { return this; }
        public LiveFaceConfig build() { return c; }
    }
}
