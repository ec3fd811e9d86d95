// Stand-in for the Xiaomi MiMo ad SDK (an ad service, not served): the reward that a watched video
// earns.
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {
}
