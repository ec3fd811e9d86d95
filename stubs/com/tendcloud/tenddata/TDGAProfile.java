// Stand-in for TalkingData's player profile (not served): it logs what it is given under the tag
// TalkingData.
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAProfile {
    public enum ProfileType { ANONYMOUS }

    private final String id;

    private TDGAProfile(String id) {
        this.id = id;
    }

    public static TDGAProfile setProfile(String id) {
        return new TDGAProfile(id);
    }

    public void setProfileType(ProfileType type) {
        Log.i("TalkingData", "profile " + id + " " + type);
    }
}
