// Stand-in for the ad SDK (com.soltebex), which is not served: the display settings of an ad (none are read:
// the close button always goes top right).
package com.soltebex.sdk.util;

public class AdConfig {
}
