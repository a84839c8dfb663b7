// Stand-in for the ad SDK (com.soltebex), which is not served: targeting preferences of an ad request
// (the app sets none).
package com.soltebex.util;

public class MNGPreference {
}
