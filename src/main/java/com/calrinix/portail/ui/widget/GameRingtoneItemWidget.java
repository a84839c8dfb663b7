/*
 * List item view for games and ringtones, built on AbstractItemWidget. init reads an optional
 * trailing drawable from the GameRingtoneItemWidget styleable. After the parent setup, initWidget
 * loads the item picture with Picasso, shows the title and subtitle with Java escape sequences
 * decoded, and puts that drawable in the arrow view.
 */
package com.calrinix.portail.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.calrinix.portail.R;
import com.calrinix.portail.model.AbstractItem;

import org.apache.commons.lang3.StringEscapeUtils;

public class GameRingtoneItemWidget extends AbstractItemWidget {

    @BindView(R.id.item_picture)
    ImageView picture;

    @BindView(R.id.item_title)
    TextView itemTitle;

    @BindView(R.id.item_subtitle)
    TextView itemSubtitle;

    @BindView(R.id.item_arrow)
    ImageView rightImage;

    /**
     * Stays null when the view is built without attributes, and setting null clears the arrow
     * image.
     */
    private Drawable rightDrawable;

    public GameRingtoneItemWidget(Context context) {
        super(context);
    }

    public GameRingtoneItemWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GameRingtoneItemWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(Context context, AttributeSet attributeSet) {
        super.init(context, attributeSet);
        if (attributeSet != null) {
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.GameRingtoneItemWidget,
                    0,
                    0);
            try {
                // Index 0 is the first attribute declared in the styleable.
                rightDrawable = typedArray.getDrawable(0);
            } finally {
                // recycle runs in finally, so the TypedArray is released even if reading throws.
                typedArray.recycle();
            }
        }
    }

    @Override
    protected View inflateLayout(Context context) {
        return inflate(context, R.layout.widget_item_game_ringtone, this);
    }

    @Override
    public void initWidget(AbstractItem abstractItem) {
        super.initWidget(abstractItem);
        picasso.load(abstractItem.getPictureUrl())
            .into(picture);
        itemTitle.setText(StringEscapeUtils.unescapeJava(abstractItem.getTitle()));
        itemSubtitle.setText(StringEscapeUtils.unescapeJava(abstractItem.getSubtitle()));
        rightImage.setImageDrawable(rightDrawable);

    }
}
