/*
 * Shared base for promotion pages. Gson fills the title, a video stream with its cover and first
 * button, a slideshow of pictures, a description and a second button. Subclasses add a CREATOR and
 * call the Parcel constructor, which reads the fields in exactly the order writeToParcel writes
 * them. equals compares every field and requires both objects to share one runtime class.
 */
package com.calrinix.portail.model.parse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public abstract class PromotionPage implements Parcelable {

    @SerializedName("title")
    private String title;
    @SerializedName("video_stream_url")
    private String videoStreamUrl;
    @SerializedName("video_cover_url")
    private String videoCoverUrl;
    @SerializedName("cta1_text")
    private String videoButtonText;
    @SerializedName("cta1_text_url")
    private String videoButtonUrl;
    @SerializedName("slideshow")
    private List<PromotionPicture> slideshowPictures;
    @SerializedName("description")
    private String description;
    @SerializedName("cta2_text")
    private String bottomButtonText;
    /**
     * Filled from "cta2_text_url", the target of the second button.
     */
    @SerializedName("cta2_text_url")
    private String bottomButtonPackageName;

    public String getTitle() {
        return title;
    }

    public String getVideoStreamUrl() {
        return videoStreamUrl;
    }

    public String getVideoCoverUrl() {
        return videoCoverUrl;
    }

    public String getVideoButtonText() {
        return videoButtonText;
    }

    public String getVideoButtonUrl() {
        return videoButtonUrl;
    }

    public List<PromotionPicture> getSlideshowPictures() {
        return slideshowPictures;
    }

    public String getDescription() {
        return description;
    }

    public String getBottomButtonText() {
        return bottomButtonText;
    }

    public String getBottomButtonPackageName() {
        return bottomButtonPackageName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.videoStreamUrl);
        dest.writeString(this.videoCoverUrl);
        dest.writeString(this.videoButtonText);
        dest.writeString(this.videoButtonUrl);
        // writeList stores the element count and then each PromotionPicture through its Parcelable
        // support. A null list is written as a count of -1.
        dest.writeList(this.slideshowPictures);
        dest.writeString(this.description);
        dest.writeString(this.bottomButtonText);
        dest.writeString(this.bottomButtonPackageName);
    }

    public PromotionPage() {
    }

    /**
     * Protected so that only subclasses build from a parcel, each through its own CREATOR.
     */
    protected PromotionPage(Parcel in) {
        this.title = in.readString();
        this.videoStreamUrl = in.readString();
        this.videoCoverUrl = in.readString();
        this.videoButtonText = in.readString();
        this.videoButtonUrl = in.readString();
        // Starts with an empty list so readList has a target. A list written as null therefore
        // comes back empty, not null.
        this.slideshowPictures = new ArrayList<>();
        // The loader of the runtime subclass resolves the PromotionPicture entries.
        in.readList(this.slideshowPictures, getClass().getClassLoader());
        this.description = in.readString();
        this.bottomButtonText = in.readString();
        this.bottomButtonPackageName = in.readString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because of the getClass check, a MusicPromotionPage never equals a page of another
        // subclass, even when every field matches.
        if (o == null || getClass() != o.getClass()) return false;

        PromotionPage that = (PromotionPage) o;

        // Fields are compared in declaration order, stopping at the first mismatch. A null field
        // matches only a null.
        return (title != null ? title.equals(that.title) : that.title == null)
                && (videoStreamUrl != null ? videoStreamUrl.equals(that.videoStreamUrl) : that.videoStreamUrl == null)
                && (videoCoverUrl != null ? videoCoverUrl.equals(that.videoCoverUrl) : that.videoCoverUrl == null)
                && (videoButtonText != null ? videoButtonText.equals(that.videoButtonText) : that.videoButtonText == null)
                && (videoButtonUrl != null ? videoButtonUrl.equals(that.videoButtonUrl) : that.videoButtonUrl == null)
                && (slideshowPictures != null ? slideshowPictures.equals(that.slideshowPictures) : that.slideshowPictures == null)
                && (description != null ? description.equals(that.description) : that.description == null)
                && (bottomButtonText != null ? bottomButtonText.equals(that.bottomButtonText) : that.bottomButtonText == null)
                && (bottomButtonPackageName != null ? bottomButtonPackageName.equals(that.bottomButtonPackageName) : that.bottomButtonPackageName == null);
    }
}
