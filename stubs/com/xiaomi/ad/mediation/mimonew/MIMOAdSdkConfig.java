// Stand-in for the Xiaomi MiMo ad SDK (an ad service, not served): its set-up options.
package com.xiaomi.ad.mediation.mimonew;

public class MIMOAdSdkConfig {
    private MIMOAdSdkConfig() {
    }

    public static class Builder {
        /**
         * Ignores debug, which the real builder keeps.
         */
        public Builder setDebug(boolean debug) {
            return this;
        }

        public Builder setStaging(boolean staging) {
            return this;
        }

        public MIMOAdSdkConfig build() {
            return new MIMOAdSdkConfig();
        }
    }
}
