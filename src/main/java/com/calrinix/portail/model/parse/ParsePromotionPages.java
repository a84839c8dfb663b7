/*
 * Gson model holding up to three promotion pages, each under its own key and parsed into a video,
 * music or game subtype. getAllPromotionPages collects the pages that are present in the fixed
 * order watchit, hitster, tiny. isEmpty reports when all three are absent.
 */
package com.calrinix.portail.model.parse;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ParsePromotionPages {

    @SerializedName("watchit")
    private VideoPromotionPage watchitPage;
    @SerializedName("hitster")
    private MusicPromotionPage hitsterPage;
    @SerializedName("tiny")
    private GamePromotionPage tinyPage;

    public PromotionPage getWatchitPage() {
        return watchitPage;
    }

    public PromotionPage getHitsterPage() {
        return hitsterPage;
    }

    public PromotionPage getTinyPage() {
        return tinyPage;
    }

    /**
     * Returns a new list on each call. With only hitster and tiny present, the result has two
     * entries, hitster first.
     */
    public List<PromotionPage> getAllPromotionPages() {
        List<PromotionPage> promotionPages = new ArrayList<>();
        if (watchitPage != null) {
            promotionPages.add(watchitPage);
        }
        if (hitsterPage != null) {
            promotionPages.add(hitsterPage);
        }
        if (tinyPage != null) {
            promotionPages.add(tinyPage);
        }
        return promotionPages;
    }

    public boolean isEmpty() {
        return watchitPage == null && hitsterPage == null && tinyPage == null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ParsePromotionPages that = (ParsePromotionPages) o;

        // Uses each page's equals, which also requires the same runtime class. Two missing pages
        // count as equal.
        return (hitsterPage != null ? hitsterPage.equals(that.hitsterPage) : that.hitsterPage == null)
                && (tinyPage != null ? tinyPage.equals(that.tinyPage) : that.tinyPage == null)
                && (watchitPage != null ? watchitPage.equals(that.watchitPage) : that.watchitPage == null);
    }
}
