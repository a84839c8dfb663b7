// Stand-in for the ad SDK (com.soltebex), which is not served: image and view helpers of the Sashimi native
// ad views (loading, blurring, caching bitmaps; button shape, text and colour; the overlay view).
package com.soltebex.sdk.appsfire;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltebex.sdk.util.Logger;
import com.soltebex.sdk.util.ViewUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SashimiUtils {

    private static final String TAG = "SashimiUtils";
    private static final String FOLDER = "mng";

    private static SashimiUtils instance;

    private SashimiUtils() {
    }

    public static synchronized SashimiUtils getInstance() {
        if (instance == null) {
            instance = new SashimiUtils();
        }
        return instance;
    }

    /**
     * A new bitmap blurred with a box blur of the given radius (horizontal, then vertical pass).
     */
    public static Bitmap blur(Bitmap bitmap, int radius) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] pass = new int[pixels.length];
        boxBlur(pixels, pass, width, height, radius, 1, width);
        boxBlur(pass, pixels, height, width, radius, width, 1);
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * Averages each pixel with its neighbours up to radius away along lines of length count; step moves
     * along a line, lineStep from one line to the next.
     */
    private static void boxBlur(int[] in, int[] out, int count, int lines, int radius, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            for (int i = 0; i < count; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - radius); k <= Math.min(count - 1, i + radius); k++) {
                    int c = in[start + k * step];
                    a += Color.alpha(c);
                    r += Color.red(c);
                    g += Color.green(c);
                    b += Color.blue(c);
                    n++;
                }
                out[start + i * step] = Color.argb(a / n, r / n, g / n, b / n);
            }
        }
    }

    /**
     * Reads the image at the URL and scales it to width x height; null when it can't be read.
     */
    public static Bitmap loadBitmap(Context context, String url, int width, int height) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new URL(url).openStream();
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                return null;
            }
            if (width > 0 && height > 0 && (bitmap.getWidth() != width || bitmap.getHeight() != height)) {
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
                if (scaled != bitmap) {
                    bitmap.recycle();
                }
                bitmap = scaled;
            }
            return bitmap;
        } catch (IOException | RuntimeException e) {
            Logger.error(TAG, "can't load " + url + ": " + e);
            return null;
        } finally {
            close(in);
        }
    }

    public static int dpToPx(int dp, Context context) {
        return (int) ViewUtils.dpToPx(dp, context);
    }

    public static Drawable createRoundedBackground(int color, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /**
     * The screenshot blurred, with the overlay image centred on it and the overlay text at the bottom.
     */
    public static View createOverlayView(Context context, String overlayUrl, String overlayData, Bitmap screenshot) {
        RelativeLayout layout = new RelativeLayout(context);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        if (screenshot != null && !screenshot.isRecycled()) {
            ImageView background = new ImageView(context);
            background.setScaleType(ImageView.ScaleType.FIT_XY);
            background.setImageBitmap(blur(screenshot, SashimiConstants.BLUR_RADIUS));
            layout.addView(background, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }

        Bitmap overlay = loadBitmap(context, overlayUrl, 0, 0);
        if (overlay != null) {
            ImageView image = new ImageView(context);
            image.setImageBitmap(overlay);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            layout.addView(image, params);
        }

        if (overlayData != null && !overlayData.isEmpty()) {
            TextView text = new TextView(context);
            text.setText(overlayData);
            text.setTextColor(Color.WHITE);
            text.setGravity(Gravity.CENTER);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layout.addView(text, params);
        }
        return layout;
    }

    /**
     * A file name made from the URL (hex MD5, .png).
     */
    public static String getFileName(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(url).getBytes("UTF-8"));
            StringBuilder name = new StringBuilder();
            for (byte b : digest) {
                name.append(String.format("%02x", b & 0xff));
            }
            return name.append(".png").toString();
        } catch (NoSuchAlgorithmException | IOException e) {
            return Integer.toHexString(String.valueOf(url).hashCode()) + ".png";
        }
    }

    /**
     * Writes the bitmap as PNG into the SDK's folder of the cache directory, where CacheManager.findFile
     * and loadBitmapFromFile look.
     */
    public static void saveBitmap(Bitmap bitmap, Context context, String fileName) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        File folder = new File(context.getCacheDir(), FOLDER);
        folder.mkdirs();
        OutputStream out = null;
        try {
            out = new FileOutputStream(new File(folder, fileName));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Logger.error(TAG, "can't save " + fileName + ": " + e);
        } finally {
            close(out);
        }
    }

    /**
     * Null when the file is absent or unreadable.
     */
    public static Bitmap loadBitmapFromFile(String fileName, Context context) {
        File file = new File(new File(context.getCacheDir(), FOLDER), fileName);
        if (!file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Logger.error(TAG, "can't read " + fileName + ": " + e);
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * The call to action trimmed, its first letter upper case; "" for none.
     */
    public String formatButtonText(String text) {
        if (text == null) {
            return "";
        }
        String trimmed = text.trim();
        if (trimmed.isEmpty()) {
            return trimmed;
        }
        return trimmed.substring(0, 1).toUpperCase() + trimmed.substring(1);
    }

    /**
     * The HSV of the bitmap's average colour, darkened if needed so white text stays readable on it.
     */
    public float[] extractHsvColor(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int stepX = Math.max(1, width / 16);
        int stepY = Math.max(1, height / 16);
        long r = 0, g = 0, b = 0, n = 0;
        for (int y = 0; y < height; y += stepY) {
            for (int x = 0; x < width; x += stepX) {
                int c = bitmap.getPixel(x, y);
                if (Color.alpha(c) == 0) {
                    continue;
                }
                r += Color.red(c);
                g += Color.green(c);
                b += Color.blue(c);
                n++;
            }
        }
        float[] hsv = new float[3];
        if (n == 0) {
            Color.colorToHSV(Color.GRAY, hsv);
        } else {
            Color.colorToHSV(Color.rgb((int) (r / n), (int) (g / n), (int) (b / n)), hsv);
        }
        hsv[2] = Math.min(hsv[2], 0.75f);
        return hsv;
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
