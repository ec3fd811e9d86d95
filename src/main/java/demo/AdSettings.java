/*
 * Holds the app's fixed service ids as three public constants, plus one lazily built instance that
 * maps every AdSlot to its ad-unit id. Callers get a slot's id only through
 * getInstance().getAdId(slot).
 */
package demo;

import java.util.EnumMap;

/**
 * The app's ids and keys for the ad and analytics services. The values are placeholders that
 * the publisher replaces with its own.
 */
public class AdSettings {
    public static final String MIMO_APP_ID = "YOUR_MIMO_APP_ID";
    public static final String MIMO_APP_NAME = "YOUR_MIMO_APP_NAME";
    public static final String TALKING_DATA_APP_ID = "YOUR_TALKING_DATA_APP_ID";

    private static AdSettings instance;
    /**
     * The constructor fills in every AdSlot constant, so getAdId has an entry for each slot.
     * Nothing outside the constructor writes to this private map.
     */
    private final EnumMap<AdSlot, String> adIds = new EnumMap<AdSlot, String>(AdSlot.class);

    private AdSettings() {
        adIds.put(AdSlot.AD_BANNER_ID, "YOUR_BANNER_AD_ID");
        adIds.put(AdSlot.AD_FEED_BANNER_ID, "YOUR_FEED_BANNER_AD_ID");
        adIds.put(AdSlot.AD_FEED_INTERSTITAL_ID, "YOUR_FEED_INTERSTITIAL_AD_ID");
        adIds.put(AdSlot.AD_FEED_SPLASH_ID, "YOUR_FEED_SPLASH_AD_ID");
        adIds.put(AdSlot.AD_FULL_SCREEN_VIDEO_ID, "YOUR_FULL_SCREEN_VIDEO_AD_ID");
        adIds.put(AdSlot.AD_INTERSTITAL_ID, "YOUR_INTERSTITIAL_AD_ID");
        adIds.put(AdSlot.AD_REWARD_VIDEO_ID, "YOUR_REWARD_VIDEO_AD_ID");
    }

    /**
     * Synchronized so that two threads calling this for the first time at once cannot each build
     * an instance. Later calls all return the same object and its unchanged map.
     */
    public static synchronized AdSettings getInstance() {
        if (instance == null) {
            instance = new AdSettings();
        }
        return instance;
    }

    public String getAdId(AdSlot slot) {
        return adIds.get(slot);
    }

    /**
     * Always the fixed string "mi". AppTest expects it at the end of the Umeng preInit line and
     * the TalkingData init line.
     */
    public String getChannel() {
        return "mi";
    }
}
