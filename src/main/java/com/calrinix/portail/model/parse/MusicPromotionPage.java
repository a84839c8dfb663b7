/*
 * A concrete PromotionPage with no fields of its own. Its parcel form is exactly the superclass's,
 * and CREATOR rebuilds it through the Parcel constructor, so the subtype survives being passed
 * between Android components.
 */
package com.calrinix.portail.model.parse;

import android.os.Parcel;
import android.os.Parcelable;

public class MusicPromotionPage extends PromotionPage implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes nothing extra, so the layout matches what PromotionPage(Parcel) reads back.
        super.writeToParcel(dest, flags);
    }

    public MusicPromotionPage() {
    }

    protected MusicPromotionPage(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<MusicPromotionPage> CREATOR =
            new Parcelable.Creator<MusicPromotionPage>() {
                @Override
                public MusicPromotionPage createFromParcel(Parcel source) {
                    return new MusicPromotionPage(source);
                }

                @Override
                public MusicPromotionPage[] newArray(int size) {
                    return new MusicPromotionPage[size];
                }
            };

}
