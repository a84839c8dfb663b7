/*
 * Maps a promotion page to the styling values its screen uses: button icons, text and background
 * colours, bottom button drawables and the slideshow list height. Every public method runs the
 * same instanceof chain in the same order, VideoPromotionPage, then MusicPromotionPage, then
 * GamePromotionPage, and any other page type, including null, gets the video values. Drawable
 * methods return raw resource ids for the caller to apply, while the colour and dimension methods
 * resolve ids through the Context into ARGB ints and pixel sizes. No state is kept, so the methods
 * can be called in any order.
 */
package com.calrinix.portail.util;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.Dimension;
import android.support.annotation.DrawableRes;

import com.calrinix.portail.R;
import com.calrinix.portail.model.parse.GamePromotionPage;
import com.calrinix.portail.model.parse.MusicPromotionPage;
import com.calrinix.portail.model.parse.PromotionPage;
import com.calrinix.portail.model.parse.VideoPromotionPage;

/**
 * Static-only holder; the private constructor throws, so even a reflective call to it fails.
 */
public class PromotionUtil
{
    private PromotionUtil()
    {
        throw new UnsupportedOperationException("This util class can not be instantiated");
    }

    @DrawableRes
    public static int getVideoButtonIconResource(Context context, PromotionPage promotionPage)
    {
        // Starts at the video icon so a page matching none of the three types, or a null page,
        // keeps it.
        @DrawableRes int buttonIconResId = R.drawable.watchit_button_icon;

        if (promotionPage instanceof VideoPromotionPage)
        {
            buttonIconResId = R.drawable.watchit_button_icon;
        }
        else
        {
            if (promotionPage instanceof MusicPromotionPage)
            {
                buttonIconResId = R.drawable.hitster_button_icon;
            }
            else
            {
                // If a page class ever extends another of these types, the first matching
                // instanceof wins, so the order of these checks decides the result.
                if (promotionPage instanceof GamePromotionPage)
                {
                    buttonIconResId = R.drawable.tiny_button_icon;
                }
            }
        }

        return buttonIconResId;
    }

    @ColorInt
    public static int getVideoButtonTextColor(Context context, PromotionPage promotionPage)
    {
        // Left unassigned on purpose; every branch below assigns it, and Java's definite
        // assignment rule makes the final else necessary for this to compile.
        @ColorInt int buttonTextColor;

        if (promotionPage instanceof VideoPromotionPage)
        {
            buttonTextColor = getColor(context, R.color.watchit_video_button_text);
        }
        else
        {
            if (promotionPage instanceof MusicPromotionPage)
            {
                buttonTextColor = getColor(context, R.color.hitster_video_button_text);
            }
            else
            {
                if (promotionPage instanceof GamePromotionPage)
                {
                    buttonTextColor = getColor(context, R.color.tiny_video_button_text);
                }
                else
                {
                    // Unknown or null pages fall back to the video text colour, matching the icon
                    // default above.
                    buttonTextColor = getColor(context, R.color.watchit_video_button_text);
                }
            }
        }

        return buttonTextColor;
    }

    @ColorInt
    public static int getVideoButtonBackgroundColor(Context context, PromotionPage promotionPage)
    {
        // Same branch order as the text colour, so text and background always come from the same
        // page type.
        @ColorInt int buttonBackgroundColor;

        if (promotionPage instanceof VideoPromotionPage)
        {
            buttonBackgroundColor = getColor(context, R.color.watchit_video_button_bg);
        }
        else
        {
            if (promotionPage instanceof MusicPromotionPage)
            {
                buttonBackgroundColor = getColor(context, R.color.hitster_video_button_bg);
            }
            else
            {
                if (promotionPage instanceof GamePromotionPage)
                {
                    buttonBackgroundColor = getColor(context, R.color.tiny_video_button_bg);
                }
                else
                {
                    // Fallback for unmatched or null pages, the same as the video background.
                    buttonBackgroundColor = getColor(context, R.color.watchit_video_button_bg);
                }
            }
        }

        return buttonBackgroundColor;
    }

    @ColorInt
    public static int getBottomButtonTextColor(Context context, PromotionPage promotionPage)
    {
        // Colours for the bottom button, resolved separately from the video button colours above.
        @ColorInt int buttonTextColor;

        if (promotionPage instanceof VideoPromotionPage)
        {
            buttonTextColor = getColor(context, R.color.watchit_bottom_button_text);
        }
        else
        {
            if (promotionPage instanceof MusicPromotionPage)
            {
                buttonTextColor = getColor(context, R.color.hitster_bottom_button_text);
            }
            else
            {
                if (promotionPage instanceof GamePromotionPage)
                {
                    buttonTextColor = getColor(context, R.color.tiny_bottom_button_text);
                }
                else
                {
                    buttonTextColor = getColor(context, R.color.watchit_bottom_button_text);
                }
            }
        }

        return buttonTextColor;
    }

    @DrawableRes
    public static int getBottomButtonBackgroundResource(Context context, PromotionPage promotionPage)
    {
        // Default drawable for pages that match none of the three types.
        @DrawableRes int buttonBackgroundResId = R.drawable.promotion_video_rounded_btn;

        if (promotionPage instanceof VideoPromotionPage)
        {
            buttonBackgroundResId = R.drawable.promotion_video_rounded_btn;
        }
        else
        {
            if (promotionPage instanceof MusicPromotionPage)
            {
                buttonBackgroundResId = R.drawable.promotion_music_rounded_btn;
            }
            else
            {
                if (promotionPage instanceof GamePromotionPage)
                {
                    buttonBackgroundResId = R.drawable.promotion_game_rounded_btn;
                }
            }
        }

        return buttonBackgroundResId;
    }

    @DrawableRes
    public static int getBottomButtonIconResource(Context context, PromotionPage promotionPage)
    {
        // Unassigned until a branch runs; the final else supplies the video icon as the fallback.
        @DrawableRes int bottomButtonIconResId;

        if (promotionPage instanceof VideoPromotionPage)
        {
            bottomButtonIconResId = R.drawable.watchit_bottom_button_icon;
        }
        else
        {
            if (promotionPage instanceof MusicPromotionPage)
            {
                bottomButtonIconResId = R.drawable.hitster_bottom_button_icon;
            }
            else
            {
                if (promotionPage instanceof GamePromotionPage)
                {
                    bottomButtonIconResId = R.drawable.tiny_bottom_button_icon;
                }
                else
                {
                    bottomButtonIconResId = R.drawable.watchit_bottom_button_icon;
                }
            }
        }

        return bottomButtonIconResId;
    }

    @Dimension
    public static int getSlideshowRecyclerHeightPixelSize(Context context, PromotionPage promotionPage)
    {
        // Holds pixels, not dp: getDimensionPixelSize converts the resource and rounds it, e.g. a
        // 200dp height on a screen of density 2.0 returns 400.
        @Dimension int recyclerViewHeight;

        if (promotionPage instanceof VideoPromotionPage)
        {
            recyclerViewHeight =
                    context.getResources().getDimensionPixelSize(R.dimen.promotion_video_recyclerview_height);
        }
        else
        {
            if (promotionPage instanceof MusicPromotionPage)
            {
                recyclerViewHeight =
                        context.getResources().getDimensionPixelSize(R.dimen.promotion_music_recyclerview_height);
            }
            else
            {
                if (promotionPage instanceof GamePromotionPage)
                {
                    recyclerViewHeight =
                            context.getResources().getDimensionPixelSize(R.dimen.promotion_game_recyclerview_height);
                }
                else
                {
                    // Unmatched or null pages get the video height.
                    recyclerViewHeight =
                            context.getResources().getDimensionPixelSize(R.dimen.promotion_video_recyclerview_height);
                }
            }
        }

        return recyclerViewHeight;
    }

    /**
     * Shared by the colour methods; turns a colour resource id into a packed ARGB int through the
     * Context's Resources, which throw Resources.NotFoundException for an unknown id.
     */
    @ColorInt
    private static int getColor(Context context, @ColorRes int colorResId)
    {
        return context.getResources().getColor(colorResId);
    }
}
