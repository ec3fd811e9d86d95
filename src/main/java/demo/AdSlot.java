/*
 * Lists the seven ad slots that AdSettings maps to ad-unit ids.
 */
package demo;

/**
 * The ad slots that MainActivity loads from; AdSettings gives each its ad-unit id.
 */
public enum AdSlot {
    AD_BANNER_ID,
    AD_FEED_BANNER_ID,
    AD_FEED_INTERSTITAL_ID,
    AD_FEED_SPLASH_ID,
    AD_FULL_SCREEN_VIDEO_ID,
    AD_INTERSTITAL_ID,
    AD_REWARD_VIDEO_ID
}
