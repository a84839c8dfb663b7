// Stand-in for the ad SDK (com.soltebex), which is not served: the standard ad frames (full width, height in dp).
package com.soltebex.util;

public class MNGAdSize {

    public static final MNGFrame MNG_DYNAMIC_BANNER = new MNGFrame(0, 50);
    public static final MNGFrame MNG_DYNAMIC_LEADERBOARD = new MNGFrame(0, 90);
}
