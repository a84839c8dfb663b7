/*
 * Builds one row holder from the adapter and binds it first to an installed item and then to one
 * not installed. Because the same view is reused, the second bind shows whether binding resets the
 * check container rather than only ever setting it. The row's layout width is checked right after
 * creation, before the view is attached to the activity.
 */
package com.calrinix.portail.ui.adapter;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.calrinix.portail.R;
import com.calrinix.portail.model.parse.ParseProductFreePopupItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Rows of the free-apps gate: their own layout size, and the installed check only on installed apps. */
@RunWith(RobolectricTestRunner.class)
public class ProductFreePopupAdapterTest {

    @Test
    public void aRowKeepsItsWidthAndARowReusedForAnAppNotInstalledDropsTheCheck() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ParseProductFreePopupItem installed = new ParseProductFreePopupItem("A", null, "a", "Get", "http://a", "org.a");
        installed.setIsInstalled(true);
        ParseProductFreePopupItem notInstalled = new ParseProductFreePopupItem("B", null, "b", "Get", "http://b", "org.b");
        ProductFreePopupAdapter adapter = new ProductFreePopupAdapter(activity, Arrays.asList(installed, notInstalled));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));

        // The list serves only as the parent the row is created against; no layout pass runs on
        // it.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(list, 0);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, row.itemView.getLayoutParams().width);
        activity.setContentView(row.itemView);
        View check = row.itemView.findViewById(R.id.list_item_free_product_popup_check_container);
        adapter.onBindViewHolder(row, 0);
        // Idling the main looper lets any work the bind posted run before the visibility is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, check.getVisibility());
        // Binding position 1 into the same holder reuses the row. A bind that only made the check
        // visible, and never hid it, would leave it VISIBLE here.
        adapter.onBindViewHolder(row, 1);
        assertEquals(View.GONE, check.getVisibility());
    }
}
