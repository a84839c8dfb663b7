// Stand-in for the ad SDK (com.soltebex), which is not served: the size of an ad frame in dp
// (a width of 0 means the full width of the container).
package com.soltebex.util;

public class MNGFrame {

    private final int width;
    private final int height;

    public MNGFrame(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
