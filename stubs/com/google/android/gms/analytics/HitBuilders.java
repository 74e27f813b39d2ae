// Stand-in for Google Analytics for Android (play-services-analytics), used because the real SDK is not served here.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {
    private HitBuilders() {}

    public static class EventBuilder {
        /**
         * Keys here are plain names such as category, unlike the real library, which stores hits
         * under its own parameter keys.
         */
        private final Map<String, String> hit = new HashMap<>();

        public EventBuilder() { hit.put("hitType", "event"); }

        public EventBuilder setCategory(String category) {
            hit.put("category", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            hit.put("action", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            hit.put("label", label);
            return this;
        }

        public Map<String, String> build() { return new HashMap<>(hit); }
    }

    public static class ScreenViewBuilder {
        public Map<String, String> build() {
            Map<String, String> hit = new HashMap<>();
            hit.put("hitType", "screenview");
            return hit;
        }
    }
}
