package com.calrinix.portail.model.parse;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Adds no fields of its own, so its parcel layout is exactly PromotionPage's.
 */
public class GamePromotionPage extends PromotionPage implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public GamePromotionPage() {
    }

    protected GamePromotionPage(Parcel in) {
        super(in);
    }

    /**
     * PromotionPage is abstract, so each concrete page needs its own CREATOR to rebuild the right
     * subclass.
     */
    public static final Parcelable.Creator<GamePromotionPage> CREATOR =
            new Parcelable.Creator<GamePromotionPage>() {
                @Override
                public GamePromotionPage createFromParcel(Parcel source) {
                    return new GamePromotionPage(source);
                }

                @Override
                public GamePromotionPage[] newArray(int size) {
                    return new GamePromotionPage[size];
                }
            };

}
