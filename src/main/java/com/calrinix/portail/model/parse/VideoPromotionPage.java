package com.calrinix.portail.model.parse;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Adds no fields of its own, so its parcel layout is exactly PromotionPage's.
 */
public class VideoPromotionPage extends PromotionPage implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public VideoPromotionPage() {
    }

    protected VideoPromotionPage(Parcel in) {
        super(in);
    }

    /**
     * PromotionPage is abstract, so each concrete page needs its own CREATOR to rebuild the right
     * subclass.
     */
    public static final Parcelable.Creator<VideoPromotionPage> CREATOR =
            new Parcelable.Creator<VideoPromotionPage>() {
                @Override
                public VideoPromotionPage createFromParcel(Parcel source) {
                    return new VideoPromotionPage(source);
                }

                @Override
                public VideoPromotionPage[] newArray(int size) {
                    return new VideoPromotionPage[size];
                }
            };

}
