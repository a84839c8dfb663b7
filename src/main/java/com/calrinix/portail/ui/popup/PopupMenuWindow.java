/*
 * Shows an Android menu resource as a drop-down list in a popup window whose background has a hole
 * shaped like its anchor. The constructor inflates the popup layout and binds the RecyclerView
 * through the overridden setContentView. newInstance then inflates and localizes the menu and
 * hands it to a PopupMenuAdapter, which reports picks through OnPopupMenuItemClickedListener. When
 * the popup is shown as a drop-down, the content background is redrawn with the anchor's
 * silhouette cut out of it.
 */
package com.calrinix.portail.ui.popup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.IdRes;
import android.support.annotation.MenuRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrinix.portail.R;
import com.calrinix.portail.controller.StringResourcesManager;
import com.calrinix.portail.ui.adapter.PopupMenuAdapter;
import com.calrinix.portail.ui.decorators.DividerItemDecoration;
import com.calrinix.portail.util.MenuUtil;

public class PopupMenuWindow extends PopupWindow {

    @BindView(R.id.popup_menu_recyclerview)
    RecyclerView recyclerView;

    /**
     * Private; instances come from newInstance, which also sets the menu and listener.
     */
    private PopupMenuWindow(Context context) {
        super(context);
        init(context);
    }

    public static PopupMenuWindow newInstance(Context context,
                                              @MenuRes int menuResId,
                                              OnPopupMenuItemClickedListener listener,
                                              StringResourcesManager stringResourcesManager) {
        PopupMenuWindow popupWindow = new PopupMenuWindow(context);
        MenuInflater menuInflater = new MenuInflater(context);
        // The PopupMenu is created only to get an empty Menu to inflate into; its null anchor
        // means it is never shown itself.
        Menu menu = new PopupMenu(context, null).getMenu();
        menuInflater.inflate(menuResId, menu);
        // Titles are localized before the adapter reads the menu.
        MenuUtil.applyLocaleToMenu(menu, context, stringResourcesManager);
        popupWindow.setMenuAndListener(menu, listener);
        return popupWindow;
    }

    private void init(Context context) {
        setFocusable(true);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setContentView(LayoutInflater.from(context).inflate(R.layout.popup_menu, null));
    }

    @Override
    public void setContentView(View contentView) {
        super.setContentView(contentView);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ButterKnife.bind(this, contentView);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);

        // The content is measured without constraints so its natural size sizes the background
        // bitmap; the anchor must already be measured, since its measured size sizes the bitmaps
        // and a zero size makes createBitmap fail.
        getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        Bitmap anchorBitmap = Bitmap.createBitmap(anchor.getMeasuredWidth(),
                anchor.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(anchorBitmap);
        anchor.draw(c);

        Bitmap newAnchorBitmap = Bitmap.createBitmap(anchor.getMeasuredWidth(),
                anchor.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas newAnchorCanvas = new Canvas(newAnchorBitmap);
        Paint newAnchorPaint = new Paint();
        // Each colour channel becomes R+G+B+255, which clamps to 255, so every pixel turns white;
        // alpha is multiplied by 10 and clamps, so any pixel with alpha 26 or more (26 × 10 = 260)
        // becomes fully opaque, giving a solid silhouette of the anchor.
        ColorMatrix cm = new ColorMatrix(new float[]
                {
                        1, 1, 1, 0, 255,
                        1, 1, 1, 0, 255,
                        1, 1, 1, 0, 255,
                        0, 0, 0, 10, 0
                });
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
        newAnchorPaint.setColorFilter(f);
        newAnchorCanvas.drawBitmap(anchorBitmap, 0, 0, newAnchorPaint);

        Bitmap bgBitmap = Bitmap.createBitmap(getContentView().getMeasuredWidth(),
                getContentView().getMeasuredHeight(), Bitmap.Config.ARGB_8888);

        Paint paint = new Paint();
        // DST_OUT keeps the destination only where the source is transparent, so drawing the
        // silhouette with this paint erases the background beneath it.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        Canvas canvas = new Canvas(bgBitmap);

        // The content view needs a background drawable from its layout; it is drawn at the
        // measured size into the bitmap.
        getContentView().getBackground().setBounds(0, 0, getContentView().getMeasuredWidth(), getContentView().getMeasuredHeight());
        getContentView().getBackground().draw(canvas);

        // The hole sits against the right edge, inset by the anchor's right margin and moved down
        // by yoff; for a popup 300 wide, an anchor 48 wide and a margin of 8, x = 300 − 48 − 8 =
        // 244. The anchor's layout params must be MarginLayoutParams or the cast fails.
        canvas.drawBitmap(newAnchorBitmap,
                getContentView().getMeasuredWidth() - anchor.getMeasuredWidth()
                        - ((ViewGroup.MarginLayoutParams) anchor.getLayoutParams()).rightMargin,
                yoff,
                paint);

        // The background is replaced on every show, so a later show starts from the already cut
        // background.
        getContentView().setBackgroundDrawable(new BitmapDrawable(getContentView().getResources(), bgBitmap));
    }

    public void setMenuAndListener(Menu menu, OnPopupMenuItemClickedListener listener) {
        // A second call would stack another divider decoration on the same list.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContentView().getContext()));
        recyclerView.setAdapter(new PopupMenuAdapter(getContentView().getContext(), menu, listener));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContentView().getContext(),
                R.color.white));
    }

    /**
     * Receives the id of the menu item picked in the list.
     */
    public interface OnPopupMenuItemClickedListener {
        void onMenuItemClicked(@IdRes int menuItemId);
    }
}
