// Stand-in for the ad SDK (com.soltebex), which is not served: size mode of a Sashimi banner.
package com.soltebex.sdk.appsfire;

public enum SashimiMode {
    MINIMALE,
    EXTENDED
}
