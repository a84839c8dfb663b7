package com.calrinix.portail.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.calrinix.portail.CalrinixApplication;
import com.calrinix.portail.R;
import com.calrinix.portail.controller.StringResourcesManager;
import com.calrinix.portail.ui.activity.SplashScreenActivity;

import javax.inject.Inject;

/**
 * TextView that shows a shortened text followed by ELLIPSIS and switches between short and full
 * text on each click.
 */
public class ExpandableTextView extends AppCompatTextView {
    /* The default number of characters kept when trimmed */
    private static final int DEFAULT_TRIM_LENGTH = 20;

    /* The default Ellipsize String */
    public String ELLIPSIS = SplashScreenActivity.READ_MORE;

    /* Field is Expand or Shrink */
    private boolean trim = true;

    /* Field original text */
    private CharSequence originalText;

    /* Field trimmed text */
    private CharSequence trimmedText;

    /* Field BufferType */
    private TextView.BufferType bufferType;

    private int trimLength;

    private Context context;

    @Inject
    StringResourcesManager stringResourcesManager;

    public ExpandableTextView(final Context context) {
        // Delegates to the two-argument constructor, so injection and the click listener apply
        // here as well.
        this(context, null);
        this.context = context;
    }

    /*
     * Constructor
     */
    public ExpandableTextView(final Context context, final AttributeSet atr) {
        super(context, atr);
        this.context = context;

        CalrinixApplication.get().getPortailComponent().inject(this);

        final TypedArray typedArray = context.obtainStyledAttributes(atr, R.styleable.ExpandableTextView);
        // Index 0 is the first attribute in R.styleable.ExpandableTextView; without it the trim
        // length is 20.
        this.trimLength = typedArray.getInt(0, DEFAULT_TRIM_LENGTH);
        typedArray.recycle();

        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Starts trimmed; each click flips between trimmed and full text.
                trim = !trim;
                setText();
                requestFocusFromTouch();
            }
        });
    }

    private void setText() {
        super.setText(getDisplayableText(), this.bufferType);
    }

    private CharSequence getDisplayableText() {
        return trim ? trimmedText : originalText;
    }

    /*
     * @see android.widget.TextView#setText(java.lang.CharSequence,
     * android.widget.TextView.BufferType)
     */
    @Override
    public void setText(final CharSequence text, final TextView.BufferType type) {
        // originalText must be set before getTrimmedText runs, since that method reads the field
        // rather than its argument.
        originalText = text;
        trimmedText = getTrimmedText(text);
        bufferType = type;
        setText();
    }

    /*
     * Trim the text
     */
    private CharSequence getTrimmedText(final CharSequence text) {
        if (originalText != null && originalText.length() > trimLength) {
            // Keeps trimLength characters. With the default 20, a 50-character text shows its
            // first 20 characters plus ELLIPSIS; texts of 20 or fewer are shown whole.
            return new SpannableStringBuilder(originalText, 0, trimLength).append(ELLIPSIS);
        } else {
            return originalText;
        }
    }

    /*
     * Set the ellipsis string
     */
    public void setEllipsis(final String ellipsis) {
        // Takes effect on the next text or trim-length change.
        this.ELLIPSIS = ellipsis;
    }

    /*
     * Gets the original text
     */
    public CharSequence getOriginalText() {
        return originalText;
    }

    /*
     * Set the trim length
     */
    public void setTrimLength(final int trimLength) {
        this.trimLength = trimLength;
        // Recomputes from the stored full text and redraws in the current mode.
        this.trimmedText = getTrimmedText(this.originalText);
        setText();
    }

    /*
     * Gets the trim length
     */
    public int getTrimLength() {
        return this.trimLength;
    }
}
