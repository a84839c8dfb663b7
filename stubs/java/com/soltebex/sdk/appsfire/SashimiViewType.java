// Stand-in for the ad SDK (com.soltebex), which is not served: layout of a Sashimi native ad.
package com.soltebex.sdk.appsfire;

public enum SashimiViewType {
    BANNER,
    SQUARE
}
