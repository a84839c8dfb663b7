/*
 * Builds the main pager's pages from a flat list of Selections and a list of PromotionPages. The
 * constructor picks out the root selections (those with no parent) and sorts them by order once.
 * Pages are the root selections first, then the promotion pages, then one final LifestyleFragment
 * page, so getCount is the two sizes plus one. getItem picks a fragment for each position, and the
 * public helpers map a position back to its Selection or PromotionPage, returning null outside
 * that range.
 */
package com.calrinix.portail.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;

import com.calrinix.portail.model.Selection;
import com.calrinix.portail.model.parse.PromotionPage;
import com.calrinix.portail.ui.fragment.HomeFragment;
import com.calrinix.portail.ui.fragment.LifestyleFragment;
import com.calrinix.portail.ui.fragment.NativeFragment;
import com.calrinix.portail.ui.fragment.PromotionFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MainPagerAdapter extends FragmentStatePagerAdapter {

    private List<Selection> selections;
    private List<Selection> rootSelections;
    private List<PromotionPage> promotionPages;

    public MainPagerAdapter(FragmentManager fm, List<Selection> selections, List<PromotionPage> promotionPages) {
        super(fm);
        this.selections = selections;
        this.rootSelections = getRootSelections(selections);
        // Copied so later changes to the caller's list cannot shift the pages; null becomes an
        // empty list.
        this.promotionPages = promotionPages != null ? new ArrayList<>(promotionPages) : new ArrayList<PromotionPage>();
    }

    @Override
    public int getCount() {
        return rootSelections.size() + promotionPages.size() + 1;
    }

    @Override
    public Fragment getItem(int position) {
        final Fragment fragment;
        // The first root always opens as a HomeFragment on its URL, even if it is named
        // bportail-lifestyle or has no URL.
        if (position == 0 && !rootSelections.isEmpty()) {
            final Selection homeSelection = getSelectionFromRoot(position);
            fragment = HomeFragment.newInstance(homeSelection.getUrl());
        } else if (position < rootSelections.size()) {
            final Selection rootSelection = getSelectionFromRoot(position);
            // The name check ignores case; a root without that name opens HomeFragment when it has
            // a non-empty URL, and otherwise a NativeFragment with its sorted children.
            if (rootSelection.getSelectionName().equalsIgnoreCase("bportail-lifestyle")) {
                fragment = LifestyleFragment.newInstance();
            } else if (rootSelection.getUrl() != null && !rootSelection.getUrl().isEmpty()) {
                fragment = HomeFragment.newInstance(rootSelection.getUrl());
            } else {
                fragment = NativeFragment.newInstance(rootSelection, getSelectionChildren(rootSelection, selections));
            }
        } else if (position < rootSelections.size() + promotionPages.size()) {
            PromotionPage promotionPage = getPromotionPage(position);
            fragment = PromotionFragment.newInstance(promotionPage);
        } else {
            fragment = LifestyleFragment.newInstance();
        }
        return fragment;
    }

    public List<Selection> getRootSelections() {
        return rootSelections;
    }

    public List<PromotionPage> getPromotionPages() {
        return promotionPages;
    }

    /**
     * allSelections must not be null. A root is a selection whose parent is null or empty, and
     * Collections.sort is stable, so roots with equal order keep their input order.
     */
    private static List<Selection> getRootSelections(List<Selection> allSelections) {
        List<Selection> rootSelections = new ArrayList<>();
        for (Selection selection : allSelections) {
            if (TextUtils.isEmpty(selection.getParent())) {
                rootSelections.add(selection);
            }
        }
        Collections.sort(rootSelections, new Comparator<Selection>() {
            @Override
            public int compare(Selection first, Selection second) {
                return Integer.valueOf(first.getOrder()).compareTo(second.getOrder());
            }
        });

        return rootSelections;
    }

    public Selection getSelectionFromRoot(int position) {
        return position < rootSelections.size() ? rootSelections.get(position) : null;
    }

    public PromotionPage getPromotionPage(int position) {
        // Positions that fall inside the root range give a negative index, which returns null.
        int realPosition = position - rootSelections.size();
        return realPosition >= 0 && realPosition < promotionPages.size() ? promotionPages.get(realPosition) : null;
    }

    /**
     * A child is any selection whose parent equals the given selection's name; the children are
     * sorted by ascending order in the same way as the roots.
     */
    private static ArrayList<Selection> getSelectionChildren(Selection parentSelection, List<Selection> allSelections) {
        ArrayList<Selection> selectionChildren = new ArrayList<>();
        for (Selection selection : allSelections) {
            if (TextUtils.equals(parentSelection.getSelectionName(), selection.getParent())) {
                selectionChildren.add(selection);
            }
        }
        Collections.sort(selectionChildren, new Comparator<Selection>() {
            @Override
            public int compare(Selection first, Selection second) {
                return Integer.valueOf(first.getOrder()).compareTo(second.getOrder());
            }
        });
        return selectionChildren;
    }
}
