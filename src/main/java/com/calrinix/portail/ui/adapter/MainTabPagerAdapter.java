/*
 * A tabbed form of the main pager: the page order and fragment choice are the same as for the
 * root-selection and promotion pages, but getCount adds no trailing page, and each tab gets a
 * title. The full constructor injects the bus, builds the sorted root selections, and removes at
 * most one VR root on devices without VR support and at most one ringtone root on tablets. It then
 * copies the promotion pages and fills TITLES from root labels followed by promotion titles. The
 * titles are built after the filtering, so they line up with getItem. The FragmentManager-only
 * constructor skips all of this: it leaves TITLES null and has zero pages.
 */
package com.calrinix.portail.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;

import com.calrinix.portail.CalrinixApplication;
import com.calrinix.portail.R;
import com.calrinix.portail.controller.StringResourcesManager;
import com.calrinix.portail.model.BTConstants;
import com.calrinix.portail.model.Selection;
import com.calrinix.portail.model.parse.PromotionPage;
import com.calrinix.portail.ui.fragment.HomeFragment;
import com.calrinix.portail.ui.fragment.LifestyleFragment;
import com.calrinix.portail.ui.fragment.NativeFragment;
import com.calrinix.portail.ui.fragment.PromotionFragment;
import com.calrinix.portail.util.VrUtil;
import com.squareup.otto.Bus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

public class MainTabPagerAdapter extends FragmentPagerAdapter {
    @Inject
    Bus bus;
    private List<Selection> selections;
    private List<Selection> rootSelections = new ArrayList<>();
    private List<PromotionPage> promotionPages = new ArrayList<>();
    private StringResourcesManager stringResourcesManager;
    private Context context;
    /**
     * One title per page position, built once by setTextForTabs from the lists as they stood at
     * construction.
     */
    private String[] TITLES = null;
    /**
     * setTextForTabs adds to this instead of resetting it, so it must run only once per adapter.
     */
    private int numTabs = 0;

    public MainTabPagerAdapter(Context context, FragmentManager fm, List<Selection> selections,
                               List<PromotionPage> promotionPages) {
        super(fm);
        // Fills the @Inject bus field from the application's component.
        CalrinixApplication.get().getPortailComponent().inject(this);
        // context must be set before checkToDisplayTabs, which reads device resources through it.
        this.context = context;
        this.selections = selections;
        this.rootSelections = getRootSelections(selections);
        checkToDisplayTabs();
        this.promotionPages = promotionPages != null ? new ArrayList<>(promotionPages) : new ArrayList<PromotionPage>();
        stringResourcesManager = new StringResourcesManager(context);
        setTextForTabs();
    }

    public MainTabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * 3 roots and 2 promotion pages give TITLES = [label0, label1, label2, title0, title1].
     */
    private void setTextForTabs() {
        int numRootSection = 0;
        int numPromotionPage = 0;
        if (rootSelections != null) {
            numRootSection = rootSelections.size();
            numTabs += numRootSection;
        }
        if (promotionPages != null) {
            numPromotionPage = promotionPages.size();
            numTabs += numPromotionPage;
        }
        TITLES = new String[numTabs];
        for (int i = 0; i < numRootSection; i++) {
            TITLES[i] = rootSelections.get(i).getLabel();
        }
        for (int i = 0; i < numPromotionPage; i++) {
            TITLES[i + numRootSection] = promotionPages.get(i).getTitle();
        }
    }

    private void checkToDisplayTabs() {
        if (rootSelections != null && rootSelections.size() > 0) {
            boolean isSupportVR = VrUtil.isSupportVR(context);
            boolean isTablet = context.getResources().getBoolean(R.bool.is_tablet);
            if (!isSupportVR) {
                // Each loop removes only the first matching root and then breaks.
                for(int i=0; i<rootSelections.size(); i++) {
                    if (BTConstants.IS_VR.equalsIgnoreCase(rootSelections.get(i).getIsVR())) {
                        rootSelections.remove(i);
                        break;
                    }
                }
            }
            if (isTablet) {
                for(int i=0; i<rootSelections.size(); i++) {
                    // On a tablet every root checked must have a non-null type, because its API
                    // string is read without a check.
                    if ("ringtone".equalsIgnoreCase(rootSelections.get(i).getType().getApiString())){
                        rootSelections.remove(i);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Has no bounds check; it relies on positions staying within getCount, which equals the
        // length of TITLES.
        return TITLES[position];
    }

    @Override
    public int getCount() {
        // Counts root pages plus promotion pages only, with no trailing lifestyle page as in
        // MainPagerAdapter.
        int size = 0;
        if (rootSelections != null) size = rootSelections.size();
        if (promotionPages != null) size += promotionPages.size();
        return size;
    }

    @Override
    public Fragment getItem(int position) {
        final Fragment fragment;
        // Position 0 opens the first remaining root (after the VR and tablet filters) as a
        // HomeFragment on its URL, whatever its name.
        if (position == 0 && !rootSelections.isEmpty()) {
            final Selection homeSelection = getSelectionFromRoot(position);
            fragment = HomeFragment.newInstance(homeSelection.getUrl());

        } else if (position < rootSelections.size()) {
            final Selection rootSelection = getSelectionFromRoot(position);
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
     * Unlike the version in MainPagerAdapter, a null or empty input returns an empty list instead
     * of failing.
     */
    private static List<Selection> getRootSelections(List<Selection> allSelections) {
        List<Selection> rootSelections = new ArrayList<>();
        if (allSelections != null && allSelections.size() > 0) {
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
        }

        return rootSelections;
    }

    public Selection getSelectionFromRoot(int position) {
        return position < rootSelections.size() ? rootSelections.get(position) : null;
    }

    public PromotionPage getPromotionPage(int position) {
        // With 4 roots, position 5 gives promotion index 1, and position 2 gives -2, which returns
        // null.
        int realPosition = position - rootSelections.size();
        return realPosition >= 0 && realPosition < promotionPages.size() ? promotionPages.get(realPosition) : null;
    }

    /**
     * Matches children against the full selections list, so roots removed by checkToDisplayTabs do
     * not affect which children a remaining root gets.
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
