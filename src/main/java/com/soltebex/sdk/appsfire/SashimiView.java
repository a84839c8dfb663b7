/*
 * Builds a native ad view from an MNGAdResponse in one of two layouts chosen by viewType: a banner
 * row with a half-transparent blurred screenshot behind an icon, two text lines and a
 * call-to-action button, or a square card with the screenshot above a white footer holding an
 * overhanging icon, title, description and button. Nothing is drawn until provideAssets runs; it
 * loads the icon and screenshot, blurs and caches the banner background, picks minimal or extended
 * sizing, then builds the view tree once. The view's layout params must already be set, because
 * the banner path reads their height and the square path halves their width. Click and display
 * events go to a SashimiListener, and release frees the bitmaps and RenderScript objects the view
 * created.
 */
package com.soltebex.sdk.appsfire;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSIllegalArgumentException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltebex.R;
import com.soltebex.sdk.BaseAdView;
import com.soltebex.sdk.MNGAdResponse;
import com.soltebex.sdk.umoove.MAdvertiseFaceDetection;
import com.soltebex.sdk.util.DisplayUtils;

import java.util.Timer;

public class SashimiView extends BaseAdView{

    /**
     * onSashimiDisplayed fires at most once per view, from setEventListener; onSashimiClicked
     * fires on every notifyClicked call, which comes from both the button and onTouchEvent.
     */
    public interface SashimiListener {
        public void onSashimiDisplayed(SashimiView sashimi);
        public void onSashimiClicked(SashimiView sashimi);
    }

    private static final String LOGTAG = "MNGAFBaseSashimiView";

    /**
     * HSV triple taken from the icon by createCtaButton when the color cache has no entry; only
     * the last extracted value is kept.
     */
    private float[] hsvColor;

    Context context;
    MNGAdResponse response;
    /**
     * Null until setEventListener is called; notifyClicked does nothing while it is null.
     */
    SashimiListener eventListener;

    public enum SashimiTemplate {
        Custom,
        Minimal,
        Extended
    }

    // various imageView and textView for UI components
    private ImageView iconView;
    /**
     * Filled by loadImages, which swaps in a bundled drawable whenever a URL yields no bitmap.
     */
    Bitmap iconBitmap;
    Bitmap screenshotBitmap;
    /**
     * Banner background: a fresh blur, a copy read back from the file cache, or after an
     * OutOfMemoryError the screenshot object itself; the square path leaves it null.
     */
    Bitmap blurredBitmap;
    /**
     * Keeps onSashimiDisplayed to a single call even if setEventListener is called again.
     */
    boolean sashimiDisplayed;
    /**
     * Set at the very start of provideAssets, so any later call is ignored and the child tree is
     * built only once.
     */
    boolean assetsProvided;

    /**
     * Multiplier applied to sizes, margins and text sizes in extended mode.
     */
    private float scaleFactor;

    private RelativeLayout extendedLayout;
    private Button ctaButton;
    /**
     * Ids for children that RelativeLayout rules refer to; it starts at 0 and grows in creation
     * order, so the order in which builder methods run decides which id each view gets.
     */
    private int nextViewId;
    private Drawable adBadgeDrawable;
    private SashimiViewType viewType = SashimiViewType.BANNER;
    /**
     * Read by every scaling builder, so it must be final before the tree is built; provideAssets
     * switches it just before addContentView.
     */
    private SashimiMode mode;
    private Typeface typeface;
    /**
     * Both flags mark bitmaps decoded from bundled resources, which freeResources then leaves
     * unrecycled.
     */
    private boolean screenshotIsDefault;
    private boolean iconIsDefault;

     Timer timer;
     int counter;

    /**
     * Created lazily by blurBitmap and destroyed by freeResources, which nulls them so a later
     * blur would create them again.
     */
    private RenderScript renderScript;
    private Allocation inputAllocation;
    private Allocation outputAllocation;
    private ScriptIntrinsicBlur blurScript;

    /**
     * Serves as both the per-ad button color store and the file lookup that provideAssets checks
     * for a saved blurred screenshot.
     */
    private com.soltebex.sdk.util.CacheManager colorCache;

    /**
     * Leaves the view without children; the layout only appears once provideAssets runs.
     */
    public SashimiView(Context context, BaseAdView.Listener listener, MNGAdResponse response) {
        super(context, listener);
        // set default value
        this.mode = SashimiMode.MINIMALE;
        this.nextViewId = 0;
        this.context = context;
        screenshotIsDefault = false;
        iconIsDefault = false;
        timer = null;
        counter = 0;
        // Extended sizes are 1.8 times the base, e.g. a 40 px icon becomes 72 px.
        this.scaleFactor = 1.8f;

        this.response = response;

        this.colorCache = new com.soltebex.sdk.util.CacheManager(context);

        // Registers this view and its response with the shared MAdvertiseFaceDetection instance as
        // soon as the view exists.
        MAdvertiseFaceDetection.getInstance().subscribe(this, this.response);

        // load typeface for title and description
        loadTypeface();
        // Typeface and badge are loaded up front because the builder methods read them without
        // checking.
        loadAdBadge();
    }

    /**
     * Returns a blurred bitmap of the input's size, using the software SashimiUtils.blur below API
     * 17 or when RenderScript throws RSIllegalArgumentException; any other throwable, such as
     * OutOfMemoryError, reaches the caller.
     */
    private Bitmap blurBitmap(Bitmap bitmap, int radiusToUse) {
        // A mutable copy: createBitmap would hand back an immutable input itself.
        Bitmap bitmapToReturn = bitmap.copy(bitmap.getConfig(), true);

        // first check if we are on devices prior 17 as render script no available
        if (Build.VERSION.SDK_INT < 17) {
            return SashimiUtils.blur(bitmap, radiusToUse);
        }

        try {
            // Allocations are bound to the bitmaps of the first call and reused afterwards;
            // provideAssets blurs at most once per view, so they match the screenshot being
            // blurred.
            if (renderScript == null) // We need only one renderscript
            {
                renderScript = RenderScript.create(getContext());
                inputAllocation = Allocation.createFromBitmap(renderScript, bitmap);
                outputAllocation = Allocation.createFromBitmap(renderScript, bitmapToReturn);

                // U8_4 is the 8-bit four-channel element that matches ARGB_8888 pixels.
                blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            }
            // ScriptIntrinsicBlur accepts radii above 0 up to 25; a value outside that throws
            // RSIllegalArgumentException and sends the call to the software fallback below.
            blurScript.setRadius(radiusToUse);

            blurScript.setInput(inputAllocation);

            // Synchronize the input allocation
            inputAllocation.syncAll(Allocation.USAGE_SCRIPT);
            // Run the script for every pixel on the input allocation and put the result in outputAllocation
            blurScript.forEach(outputAllocation);

            // Copy the outputAllocation in the bitmap
            outputAllocation.copyTo(bitmapToReturn);
            com.soltebex.sdk.util.Logger.debug(LOGTAG, "render script finished blurring bitmap");
            return bitmapToReturn;
        }catch(RSIllegalArgumentException ex) {
            // fall back to the software blur if render script fails
            com.soltebex.sdk.util.Logger.debug(LOGTAG, "render script failed to blur bitmap, " + ex);
            return SashimiUtils.blur(bitmap, radiusToUse);
        }
    }

    /**
     * Decodes both images at the requested target size; whenever a decode returns null it
     * substitutes the bundled drawable and raises the matching default flag so freeResources will
     * not recycle it.
     */
    private void loadImages(String iconUrl, String screenShotUrl, int width, int height) {
        // create icon
        // fall back to the default drawables if an image can't be loaded
        iconBitmap = SashimiUtils.loadBitmap(context, iconUrl, width, height);
        if (iconBitmap == null) {
            iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_icon);
            iconIsDefault = true;
        }
        screenshotBitmap = SashimiUtils.loadBitmap(context, screenShotUrl, width, height);
        if (screenshotBitmap == null) {
            screenshotBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_screenshot);
            screenshotIsDefault = true;
        }
    }

    private void loadTypeface() {
        typeface = com.soltebex.sdk.util.TypefaceLoader.getInstance().getTypeface(context, SashimiConstants.FONT_NAME);
    }

    /**
     * Must be called before provideAssets: the type picks the square or banner path there and the
     * sizes used by createCtaButton and createBadgeLayout.
     */
    public void setViewType(SashimiViewType type) {
        this.viewType = type;
    }

    private void loadAdBadge() {
        adBadgeDrawable = ContextCompat.getDrawable(context, R.drawable.adbadge);
    }

    /**
     * Banner path only: the root layout becomes this view's single child.
     */
    private void addContentView() {
        this.addView(createRootLayout());
    }

    /**
     * Builds the button into the ctaButton field instead of returning it, so callers add it to a
     * parent afterwards; each call replaces the field and consumes a new id.
     */
    private void createCtaButton() {
        ctaButton = new Button  (context);
        int buttonMargin = SashimiUtils.dpToPx(SashimiConstants.BUTTON_MARGIN, context);
        int buttonTextSize = SashimiConstants.BUTTON_TEXT_SIZE;
        int buttonHeight = SashimiUtils.dpToPx(SashimiConstants.BUTTON_HEIGHT, context);
        int buttonWidth = SashimiUtils.dpToPx(SashimiConstants.BUTTON_WIDTH, context);

        RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(0,0);

        // Square buttons sit centred in their parent; banner buttons sit at the right edge,
        // vertically centred, with a right margin.
        if(this.viewType == SashimiViewType.SQUARE) {
            buttonHeight = SashimiUtils.dpToPx(SashimiConstants.SQUARE_BUTTON_HEIGHT, context);
            buttonWidth = SashimiUtils.dpToPx(SashimiConstants.SQUARE_BUTTON_WIDTH, context);

            buttonLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        } else {
            buttonLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            buttonLayoutParams.setMargins(0,0,buttonMargin,0);
        }
        // Half the height as corner radius gives pill-shaped ends; it is taken before extended
        // scaling and scaled with the height, so a 40 px button gets radius 20, then 72 and 36.
        int shapeRadius = buttonHeight / 2;

        // Each compound assignment casts the float product back to int, e.g. a 15 px margin
        // becomes 27 and 10 sp text becomes 18.
        if(this.mode == SashimiMode.EXTENDED) {
            // multiply all components by scale factor
            buttonMargin *= scaleFactor;
            buttonTextSize *= scaleFactor;
            buttonWidth *= scaleFactor;
            buttonHeight *= scaleFactor;
            shapeRadius *= scaleFactor;
        }

        buttonLayoutParams.width = buttonWidth;
        buttonLayoutParams.height = buttonHeight;

        // setAllCaps exists from API 14 and keeps the call-to-action text in its own case rather
        // than the button default.
        if(Build.VERSION.SDK_INT >= 14 ) {
            ctaButton.setAllCaps(false);
        }

        ctaButton.setTypeface(typeface);
        ctaButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, buttonTextSize);
        ctaButton.setTextColor(Color.WHITE);

        // set font properties for the text to span ideally
        ctaButton.setIncludeFontPadding(false);
        ctaButton.setText(SashimiUtils.getInstance().formatButtonText(response.getCallToAction()));
        ctaButton.setPadding(0, 0, 0, 0);

        // load color from cache
        int nextColor = colorCache.getColor(response.getIdentifier());

        // if no color is cached use default color
        if (nextColor == -1) {
            // The grey is used only when no usable icon bitmap exists and is not saved, so a later
            // call tries extraction again.
            nextColor = Color.parseColor("#aaaaaa");
            // The extracted color is cached under the response identifier, so later buttons for
            // the same ad reuse it without reading the icon.
            if (iconBitmap != null && !iconBitmap.isRecycled()) {
                hsvColor = SashimiUtils.getInstance().extractHsvColor(iconBitmap);
                // converting the HSV values back to a color.
                nextColor = Color.HSVToColor(hsvColor);

                // saving this extracted color to the cache for further use.
                colorCache.saveColor(nextColor, response.getIdentifier());
            }
        }

        Drawable buttonBackground = SashimiUtils.createRoundedBackground(nextColor, shapeRadius);

        // setBackground arrived in API 16; older releases take the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            ctaButton.setBackground(buttonBackground);
        } else {
            ctaButton.setBackgroundDrawable(buttonBackground);
        }

        ctaButton.setLayoutParams(buttonLayoutParams);
        // assign the next view ID
        ctaButton.setId(nextViewId++);
        // in case if the button is on a layout which is also clickable, just give priority to
        // the button
        ctaButton.setClickable(true);

        // Button clicks go through the same notifyClicked path as touches on the whole view.
        ctaButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View v)
            {
                notifyClicked();
            }
        });
    }

    /**
     * Children are added in z-order: blurred background at the bottom, then badge, button, icon
     * and text block on top.
     */
    private RelativeLayout createRootLayout() {
        RelativeLayout rootLayout = new RelativeLayout(context);
        rootLayout.setBackgroundColor(Color.WHITE);

        RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(rootLayoutParams);

        rootLayout.addView(createBackgroundImage());
        rootLayout.addView(createBadgeLayout());
        // The button is created before the icon, so with ids counted from 0 the button gets 0, the
        // icon 1 and the title 2.
        createCtaButton();
        rootLayout.addView(ctaButton);

        // Must run before createTextContainer, which reads iconView's id to place the text to its
        // right.
        createLeftIcon();
        rootLayout.addView(iconView);
        rootLayout.addView(createTextContainer());

        return rootLayout;
    }

    /**
     * Two-line text block right of the icon and vertically centred; each line is single-line, cut
     * with an ellipsis at the end, and scaled by 1.8 in extended mode.
     */
    private RelativeLayout createTextContainer(){
        int margin = SashimiUtils.dpToPx(SashimiConstants.TEXT_MARGIN_LEFT, context);
        int rightMargin = SashimiUtils.dpToPx(SashimiConstants.TEXT_MARGIN_RIGHT, context);
        int titleFontSize = SashimiConstants.TITLE_TEXT_SIZE;
        int descriptionFontSize = SashimiConstants.DESCRIPTION_TEXT_SIZE;

        RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams descriptionLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        RelativeLayout titleContainer = new RelativeLayout(context);
        RelativeLayout.LayoutParams titleContainerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleContainerLayoutParams.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
        titleLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        descriptionLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        if(this.mode == SashimiMode.EXTENDED) {
            titleFontSize *= scaleFactor;
            descriptionFontSize *= scaleFactor;

            margin *= scaleFactor;
            rightMargin *= scaleFactor;
        }

        titleContainerLayoutParams.setMargins(margin, 0, rightMargin, 0);
        titleContainerLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

        TextView titleView = new TextView(context);
        // A null title or description leaves that line empty but still laid out.
        if (response.getTitle() != null ) {
            titleView.setText(response.getTitle());
        }
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTypeface(typeface);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleFontSize);
        // Only the title takes an id, because the description is the one placed BELOW it.
        titleView.setId(nextViewId++);
        titleView.setTextColor(Color.BLACK);
        titleView.setLayoutParams(titleLayoutParams);
        titleContainer.addView(titleView);
        titleContainer.setLayoutParams(titleContainerLayoutParams);

        TextView descriptionView = new TextView(context);
        if (response.getDescription() != null ) {
            descriptionView.setText(response.getDescription());
        }
        descriptionView.setMaxLines(1);
        descriptionView.setTypeface(typeface);
        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, descriptionFontSize);
        descriptionView.setEllipsize(TextUtils.TruncateAt.END);
        descriptionView.setTextColor(Color.BLACK);

        // align description view below the title view.
        descriptionLayoutParams.addRule(RelativeLayout.BELOW, titleView.getId());
        descriptionView.setLayoutParams(descriptionLayoutParams);
        titleContainer.addView(descriptionView);

        return titleContainer;
    }

    /**
     * The local iconView shadows the field; this icon gets no id and no extended scaling. It is
     * aligned to the top of the footer, which is half an icon taller than its white band, so its
     * upper half overlaps the screenshot.
     */
    private View createSquareIcon() {
        ImageView iconView = new ImageView(context);
        int iconSize = SashimiUtils.dpToPx(SashimiConstants.SQUARE_ICON_SIZE, context);
        int iconMargin = SashimiUtils.dpToPx(SashimiConstants.SQUARE_ICON_MARGIN, context);

        RelativeLayout.LayoutParams layoutParamsIconView = new RelativeLayout.LayoutParams(iconSize, iconSize);
        layoutParamsIconView.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        layoutParamsIconView.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layoutParamsIconView.setMargins(iconMargin, 0, 0, 0);

        iconView.setLayoutParams(layoutParamsIconView);
        iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        if (iconBitmap != null && !iconBitmap.isRecycled()) {
            iconView.setImageBitmap(iconBitmap);
        }

        return iconView;
    }

    /**
     * Sets the iconView field rather than returning it; the id it takes is read later by
     * createTextContainer.
     */
    private void createLeftIcon() {
        int iconSize = SashimiUtils.dpToPx(SashimiConstants.ICON_SIZE, context);
        int iconMargin = SashimiUtils.dpToPx(SashimiConstants.ICON_MARGIN, context);

        if(this.mode == SashimiMode.EXTENDED) {
            iconSize *= scaleFactor;
            iconMargin *= scaleFactor;
        }

        RelativeLayout.LayoutParams layoutParamsIconView = new RelativeLayout.LayoutParams(iconSize, iconSize);
        layoutParamsIconView.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        layoutParamsIconView.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        layoutParamsIconView.setMargins(iconMargin, 0, 0, 0);

        iconView = new ImageView(context);
        iconView.setLayoutParams(layoutParamsIconView);
        iconView.setId(nextViewId++);
        iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        if (iconBitmap != null && !iconBitmap.isRecycled()) {
            iconView.setImageBitmap(iconBitmap);
        }
    }

    /**
     * Shows the blurred screenshot at half opacity over the root's white background; without a
     * usable blurred bitmap it stays an empty view that only fills the space.
     */
    private ImageView createBackgroundImage() {
        ImageView backgroundImage = new ImageView(context);
        RelativeLayout.LayoutParams layoutParamsBackgroundImage = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        backgroundImage.setLayoutParams(layoutParamsBackgroundImage);
        backgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

        if (blurredBitmap != null && !blurredBitmap.isRecycled()) {
            backgroundImage.setImageBitmap(blurredBitmap);
            // View.setAlpha needs API 11; before that a 100 ms AlphaAnimation with fillAfter holds
            // the view at 0.5.
            if (Build.VERSION.SDK_INT < 11) {
                AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.5f);
                alphaAnimation.setDuration(100);
                alphaAnimation.setFillAfter(true);
                backgroundImage.startAnimation(alphaAnimation);
            } else {
                backgroundImage.setAlpha(0.5f);
            }
        }

        return backgroundImage;
    }

    /**
     * Wraps the badge drawable in a container pinned top-right with equal top and right margins;
     * square views use their own size and margin, extended mode scales both. Both layouts call it,
     * each call making a new container.
     */
    private RelativeLayout createBadgeLayout() {
        RelativeLayout badgeLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams badgeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        int badgeMargin = SashimiUtils.dpToPx(SashimiConstants.BADGE_MARGIN, context);
        int badgeWidth = SashimiUtils.dpToPx(SashimiConstants.BADGE_SIZE, context);
        int badgeHeight = SashimiUtils.dpToPx(SashimiConstants.BADGE_SIZE, context);

        if(this.viewType == SashimiViewType.SQUARE) {
            badgeMargin = SashimiUtils.dpToPx(SashimiConstants.SQUARE_BADGE_MARGIN, context);

            badgeWidth = SashimiUtils.dpToPx(SashimiConstants.SQUARE_BADGE_SIZE, context);
            badgeHeight = SashimiUtils.dpToPx(SashimiConstants.SQUARE_BADGE_SIZE, context);
        }

        if(this.mode == SashimiMode.EXTENDED) {
            badgeMargin *= scaleFactor;

            badgeWidth *= scaleFactor;
            badgeHeight *= scaleFactor;
        }

        badgeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        badgeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);

        badgeLayoutParams.setMargins(0, badgeMargin, badgeMargin, 0);
        badgeLayout.setLayoutParams(badgeLayoutParams);

        RelativeLayout.LayoutParams badgeLayoutParams2 = new RelativeLayout.LayoutParams(badgeWidth, badgeHeight);
        ImageView badgeView = new ImageView(context);

        badgeView.setImageDrawable(adBadgeDrawable);
        badgeView.setLayoutParams(badgeLayoutParams2);
        badgeLayout.addView(badgeView);
        return badgeLayout;
    }

    /**
     * Square tree: screenshot above the footer band, optional overlay on the same area, then the
     * footer last so its overhanging icon draws above both.
     */
    private void buildScreenshotLayout() {
        // UI in case of square views
        RelativeLayout bannerLayout = new RelativeLayout(context);

        RelativeLayout.LayoutParams layoutParamsBannerLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        bannerLayout.setLayoutParams(layoutParamsBannerLayout);

        // create screenshot first
        bannerLayout.addView(createScreenshotView());

        extendedLayout = createBlurredLayout();
        // the layout is null when the ad has no overlay, so only add it when present
        if (extendedLayout != null) {
            bannerLayout.addView(extendedLayout);
        }

        RelativeLayout.LayoutParams layoutParamsBannerTextView = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParamsBannerTextView.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        layoutParamsBannerTextView.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        layoutParamsBannerTextView.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

        layoutParamsBannerTextView.setMargins(0, 0, 0, SashimiUtils.dpToPx(SashimiConstants.FOOTER_HEIGHT, context));

        bannerLayout.addView(createFooterLayout());
        // Added directly to this view; the square path never calls addContentView or changes mode,
        // so its sizes stay unscaled.
        addView(bannerLayout);
    }

    /**
     * Left half of the footer's bottom row; its width is half the view's layout-param width, e.g.
     * a 300 px view gives a 150 px column, so layout params must be set by now.
     */
    private RelativeLayout createTitleContainer() {
        RelativeLayout titleContainer = new RelativeLayout(context);
        RelativeLayout.LayoutParams titleContainerLayoutParams = new RelativeLayout.LayoutParams(this.getLayoutParams().width / 2, RelativeLayout.LayoutParams.MATCH_PARENT);
        titleContainerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        titleContainer.setLayoutParams(titleContainerLayoutParams);

        int titleSize = SashimiConstants.SQUARE_TITLE_TEXT_SIZE;

        RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        TextView titleView = new TextView(context);
        titleView.setPadding(SashimiUtils.dpToPx(5, context), 0, SashimiUtils.dpToPx(5, context), 0);
        titleView.setGravity(Gravity.CENTER);
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTypeface(typeface);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
        titleView.setId(nextViewId++);
        titleView.setTextColor(Color.BLACK);

        if (response.getTitle() != null ) {
            titleView.setText(response.getTitle());
        }

        titleView.setLayoutParams(titleLayoutParams);
        titleContainer.addView(titleView);

        return titleContainer;
    }

    /**
     * Single centred description line for the square footer, inset by the square margins and not
     * scaled by mode.
     */
    private TextView createDescriptionView() {
        int descriptionSize = SashimiConstants.SQUARE_DESCRIPTION_TEXT_SIZE;
        TextView textView = new TextView(context);
        RelativeLayout.LayoutParams descriptionViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        descriptionViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        int leftMargin = SashimiUtils.dpToPx(SashimiConstants.SQUARE_DESCRIPTION_MARGIN_LEFT, context);
        int rightMargin = SashimiUtils.dpToPx(SashimiConstants.SQUARE_DESCRIPTION_MARGIN_RIGHT, context);
        descriptionViewLayoutParams.setMargins(leftMargin, 0, rightMargin, 0);

        if (response.getDescription() != null ) {
            textView.setText(response.getDescription());
        }

        textView.setLayoutParams(descriptionViewLayoutParams);
        textView.setMaxLines(1);
        textView.setTypeface(typeface);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, descriptionSize);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextColor(Color.BLACK);
        textView.setGravity(Gravity.CENTER);

        return textView;
    }

    /**
     * Nests an outer transparent footer, a white band aligned to its bottom, and inside that a
     * bottom row with title and button plus a description band above it; the square icon is added
     * last.
     */
    private RelativeLayout createFooterLayout() {
        int iconSize = SashimiUtils.dpToPx(SashimiConstants.SQUARE_ICON_SIZE, context);
        int footerHeight = SashimiUtils.dpToPx(SashimiConstants.FOOTER_HEIGHT, context);

        RelativeLayout footerLayout = new RelativeLayout(context);
        footerLayout.setClipToPadding(false);
        // Taller than the white band by half an icon, leaving room for the icon's upper half; a
        // 100 px footer and 60 px icon give 130 px.
        RelativeLayout.LayoutParams layoutParamsFooterView = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, footerHeight + iconSize / 2);
        layoutParamsFooterView.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        footerLayout.setLayoutParams(layoutParamsFooterView);
        footerLayout.setBackgroundColor(Color.TRANSPARENT);

        RelativeLayout footerViewTop = new RelativeLayout(context);
        RelativeLayout.LayoutParams layoutParamsFooterView2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, footerHeight);
        layoutParamsFooterView2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        footerViewTop.setLayoutParams(layoutParamsFooterView2);
        footerViewTop.setBackgroundColor(Color.WHITE);

        // ad badge view on top of footer view
        footerViewTop.addView(createBadgeLayout());

        // cta button
        createCtaButton();

        RelativeLayout footerViewDown = new RelativeLayout(context);
        // The bottom row is half the footer's height, e.g. 50 px of a 100 px footer.
        RelativeLayout.LayoutParams layoutParamsFooterView3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, footerHeight / 2);
        layoutParamsFooterView3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        footerViewDown.setLayoutParams(layoutParamsFooterView3);
        // The id lets descriptionLayout be placed ABOVE this row.
        footerViewDown.setId(nextViewId++);

        RelativeLayout footerViewDownRight = new RelativeLayout(context);
        // Right half of the row, sized by the same half-width rule as the title column, holds the
        // button.
        RelativeLayout.LayoutParams layoutParamsFooterView4 = new RelativeLayout.LayoutParams(this.getLayoutParams().width / 2, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParamsFooterView4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        footerViewDownRight.setLayoutParams(layoutParamsFooterView4);
        footerViewDownRight.addView(ctaButton);
        footerViewDown.addView(footerViewDownRight);

        footerViewDown.addView(createTitleContainer());

        // create description view above the bottom row
        RelativeLayout descriptionLayout = new RelativeLayout(context);
        // The description band fills the white band between the bottom row and the icon's lower
        // half: footerHeight/2 - iconSize/2, e.g. 50 - 30 = 20 px.
        RelativeLayout.LayoutParams layoutParamsFooterView5 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (footerHeight / 2) - iconSize / 2);
        layoutParamsFooterView5.addRule(RelativeLayout.ABOVE, footerViewDown.getId());
        descriptionLayout.setLayoutParams(layoutParamsFooterView5);
        descriptionLayout.addView(createDescriptionView());
        footerViewTop.addView(footerViewDown);

        // add both of above views to the inner footer view
        footerViewTop.addView(descriptionLayout);

        // add inner footer view to the outer footer view
        footerLayout.addView(footerViewTop);

        // Added last so the icon draws over the white band and its parent's other children.
        footerLayout.addView(createSquareIcon());

        return footerLayout;
    }

    /**
     * FIT_XY stretches the screenshot to fill the area above the footer without keeping its aspect
     * ratio.
     */
    private ImageView createScreenshotView() {
        ImageView screenshotView = new ImageView(context);

        // use full width and leave room for the footer at the bottom
        int bottomMargin = SashimiUtils.dpToPx(SashimiConstants.FOOTER_HEIGHT, context);

        RelativeLayout.LayoutParams layoutScreenshotRelativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutScreenshotRelativeLayoutParams.setMargins(0, 0, 0, bottomMargin);

        screenshotView.setLayoutParams(layoutScreenshotRelativeLayoutParams);
        screenshotView.setScaleType(ImageView.ScaleType.FIT_XY);
        // default bitmap which will be used in case if we are not able to
        // load the image
        if (screenshotBitmap != null && !screenshotBitmap.isRecycled()) {
            screenshotView.setImageBitmap(screenshotBitmap);
        } else {
            screenshotView.setImageResource(R.drawable.default_screenshot);
        }

        return screenshotView;
    }

    /**
     * Returns null unless the response has an overlay; otherwise the layout covers the screenshot
     * area and holds the view built from the first overlay URL, the overlay data and the
     * screenshot.
     */
    private RelativeLayout createBlurredLayout() {
        RelativeLayout blurredLayout = null;
        if (response.hasOverlay()) {
            int bottomMargin = SashimiUtils.dpToPx(SashimiConstants.FOOTER_HEIGHT, context);
            blurredLayout = new RelativeLayout(context);

            RelativeLayout.LayoutParams layoutRelativeLayoutParamsBlurred = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutRelativeLayoutParamsBlurred.setMargins(0, 0, 0, bottomMargin);

            blurredLayout.setLayoutParams(layoutRelativeLayoutParamsBlurred);

            blurredLayout.addView(SashimiUtils.createOverlayView(context, response.getOverlayUrls()[0], response.getOverlayData(), screenshotBitmap));
        }

        return blurredLayout;
    }

    /**
     * Recycles only bitmaps this view decoded from URLs or produced by blurring, skipping bundled
     * defaults; the isRecycled checks keep a second call from recycling twice, and when
     * blurredBitmap is the screenshot object it is recycled once.
     */
    private void freeResources() {
        com.soltebex.sdk.util.Logger.debug(LOGTAG, "freeRessources");
        if (screenshotBitmap != null) {
            if (!screenshotBitmap.isRecycled() && !screenshotIsDefault) {
                screenshotBitmap.recycle();
                com.soltebex.sdk.util.Logger.debug(LOGTAG, "screen shot recycled");
            }
        }

        if (iconBitmap != null) {
            if (!iconBitmap.isRecycled() && !iconIsDefault) {
                iconBitmap.recycle();
                com.soltebex.sdk.util.Logger.debug(LOGTAG, "icon recycled");
            }
        }

        if (blurredBitmap != null) {
            if (!blurredBitmap.isRecycled()) {
                blurredBitmap.recycle();
                com.soltebex.sdk.util.Logger.debug(LOGTAG, "blured screen shot recycled");
            }
        }
        //Destroying renderscripts
        if (renderScript != null) {
            renderScript.destroy();
        }
        // Each RenderScript field is nulled after destroy so a repeated call skips it and a later
        // blurBitmap would rebuild them.
        renderScript = null;

        if (inputAllocation != null) {
            inputAllocation.destroy();
        }
        inputAllocation = null;

        if (outputAllocation != null) {
            outputAllocation.destroy();
        }
        outputAllocation = null;

        if (blurScript != null) {
            blurScript.destroy();
        }
        blurScript = null;
    }

    /**
     * Entry point that fills the view; after the first call every later call only logs.
     */
    public void provideAssets(String iconUrl, String screenshotUrl, int width, int height) {
        com.soltebex.sdk.util.Logger.debug(LOGTAG, "provideAssets");
        if (!assetsProvided) {
            assetsProvided = true;
            // in case of square view type we are able to take equal dimension of
            // screenshot
            if (this.viewType == SashimiViewType.SQUARE) {
                this.loadImages(iconUrl, screenshotUrl, width, height);
                buildScreenshotLayout();
            } else {
                // load images first - we will be converting screenshot to a
                // specific dimension and not the original one
                this.loadImages(iconUrl, screenshotUrl, 320, (320 * height) / width);
                // check if file exists correspond to this instance
                // if file exist we are not going to do any manipulation in this bitmap
                // if not then we will create a blurred version and save it
                if (colorCache.findFile(SashimiUtils.getFileName(response.getScreenshotUrls()[0]), true, false) == null) {
                    com.soltebex.sdk.util.Logger.debug(LOGTAG, "original bitmap size: width: " + width + " , height: " + height);
                    com.soltebex.sdk.util.Logger.debug(LOGTAG, "output bitmap size: width: " + screenshotBitmap.getWidth() + " , height: " + screenshotBitmap.getHeight());
                    try {
                        com.soltebex.sdk.util.Logger.debug(LOGTAG, "blurring bitmap");
                        // OutOfMemoryError from either blur path lands in the catch below.
                        blurredBitmap = blurBitmap(screenshotBitmap, SashimiConstants.BLUR_RADIUS);
                    } catch (OutOfMemoryError err) {
                        // in case out of memory during creating blurred version, we will just
                        // use the screenshot itself
                        com.soltebex.sdk.util.Logger.error(LOGTAG, err.toString());
                        blurredBitmap = screenshotBitmap;
                    }
                    // now write this file so that we can be able to use it again in future
                    SashimiUtils.saveBitmap(blurredBitmap, context, SashimiUtils.getFileName(response.getScreenshotUrls()[0]));
                } else {
                    // A cache hit reads the saved blurred file instead of blurring; the screenshot
                    // decoded above is still held.
                    com.soltebex.sdk.util.Logger.debug(LOGTAG, "getting blurred bitmap from file");
                    // set blurred version of the screenshot into the image view
                    blurredBitmap = SashimiUtils.loadBitmapFromFile(SashimiUtils.getFileName(response.getScreenshotUrls()[0]), context);
                }

                // if the height of the ad view is greater than 50 we will be using
                // the extended mode, else we keep the minimal one.
                if (DisplayUtils.pxToDp(this.getLayoutParams().height, context) > 50) {
                    this.mode = SashimiMode.EXTENDED;
                }

                // then add these to corresponding layout
                addContentView();
            }
        }
    }

    /**
     * Shared by the button and onTouchEvent; does nothing until a listener is set.
     */
    protected void notifyClicked() {
        if (eventListener != null) {
            eventListener.onSashimiClicked(this);
        }
    }

    /**
     * Call this method once the sashimi is no longer used in order to free up
     * occupied resources.
     */
    public void release() {
        freeResources();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Calls notifyClicked for every touch event reaching this view, whatever its action,
        // before the normal handling runs.
        this.notifyClicked();
        return super.onTouchEvent(event);
    }

    /**
     * Fires onSashimiDisplayed only if assets were already provided; provideAssets never fires it,
     * so the listener must be set after provideAssets for that event to arrive.
     */
    public void setEventListener(SashimiListener listener) {
        this.eventListener = listener;
        if (assetsProvided && eventListener != null && !sashimiDisplayed) {
            sashimiDisplayed = true;
            eventListener.onSashimiDisplayed(this);
        }
    }
}
