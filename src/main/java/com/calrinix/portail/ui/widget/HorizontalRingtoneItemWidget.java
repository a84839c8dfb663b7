/*
 * Renders one item as a horizontal ringtone row. The base class inflates the layout that
 * inflateLayout returns, and initWidget then loads the picture and writes the title and subtitle.
 * Both strings pass through Java unescaping, so escape sequences stored in item text are shown as
 * real characters.
 */
package com.calrinix.portail.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.calrinix.portail.R;
import com.calrinix.portail.model.AbstractItem;

import org.apache.commons.lang3.StringEscapeUtils;

public class HorizontalRingtoneItemWidget extends AbstractItemWidget {
    @BindView(R.id.item_picture)
    ImageView picture;

    @BindView(R.id.item_title)
    TextView itemTitle;

    @BindView(R.id.item_subtitle)
    TextView itemSubtitle;

    public HorizontalRingtoneItemWidget(Context context) {
        super(context);
    }

    public HorizontalRingtoneItemWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalRingtoneItemWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected View inflateLayout(Context context) {
        return inflate(context, R.layout.widget_item_horizontal_ringtone, this);
    }

    @Override
    public void initWidget(AbstractItem item) {
        // The base setup runs first. picasso is inherited from the base class and must already be
        // injected when this method is called.
        super.initWidget(item);
        picasso.load(item.getPictureUrl()).into(picture);

        String title = StringEscapeUtils.unescapeJava(item.getTitle());
        String subtitle = StringEscapeUtils.unescapeJava(item.getSubtitle());

        itemTitle.setText(title);
        itemSubtitle.setText(subtitle);
    }
}
