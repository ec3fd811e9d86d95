// Stand-in for the Xiaomi MiMo ad SDK (an ad service, not served): an ad's image.
package com.xiaomi.ad.mediation;

public class MMAdImage {
    private final String url;

    public MMAdImage(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
