package com.calrinix.portail.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrinix.portail.CalrinixApplication;
import com.calrinix.portail.R;
import com.calrinix.portail.controller.StringResourcesManager;
import com.calrinix.portail.db.Database;
import com.calrinix.portail.db.bean.DBSerializedBean;
import com.calrinix.portail.event.StartActivityEvent;
import com.calrinix.portail.model.FooterLinks;
import com.squareup.otto.Bus;

import javax.inject.Inject;

public class FooterWidget extends RelativeLayout {

    @BindView(R.id.footer_link_terms)
    TextView termsTextView;

    @BindView(R.id.footer_link_privacy)
    TextView privacyTextView;

    @BindView(R.id.footer_link_faq)
    TextView faqTextView;

    @BindView(R.id.footer_copyright)
    TextView copyrightTextView;

    @Inject
    Database database;

    @Inject
    StringResourcesManager stringResourcesManager;

    @Inject
    Bus bus;

    /**
     * Null until init finds a NEW contact; each click handler checks it before reading any link.
     */
    private FooterLinks footerLinks;

    public FooterWidget(Context context) {
        super(context);
        init(context);
    }

    public FooterWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FooterWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(21)
    public FooterWidget(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        View view = inflate(context, R.layout.widget_footer, this);
        // Injection must come before the database read below, because the @Inject fields are null
        // until then.
        CalrinixApplication.get().getPortailComponent().inject(this);
        // Inflating with this widget as root returns the widget itself, so both arguments here are
        // the same object.
        ButterKnife.bind(view, this);
        setBackgroundResource(R.color.white);

        if (database.getContact(DBSerializedBean.Type.NEW) != null) {
            footerLinks = database.getContact(DBSerializedBean.Type.NEW).getFooterLinksList();
        }
        termsTextView.setText(stringResourcesManager.getString(getContext(), R.string.footer_terms_and_conditions));
        privacyTextView.setText(stringResourcesManager.getString(getContext(), R.string.footer_privacy));
        faqTextView.setText(stringResourcesManager.getString(getContext(), R.string.footer_support));
        copyrightTextView.setText(stringResourcesManager.getString(getContext(), R.string.footer_copyright));
    }

    @OnClick(R.id.footer_link_faq)
    public void onFaqClick() {
        if (footerLinks != null) {
            openLink(footerLinks.getFaqLink().trim());
        }
    }

    @OnClick(R.id.footer_link_privacy)
    public void onPrivacyClick() {
        if (footerLinks != null) {
            openLink(footerLinks.getPrivacyLink().trim());
        }
    }

    @OnClick(R.id.footer_link_terms)
    public void onTermsClick() {
        if (footerLinks != null) {
            openLink(footerLinks.getCguLink().trim());
        }
    }


    /**
     * Nothing is posted for an empty link, or when no installed activity can handle the
     * ACTION_VIEW intent. A link of only spaces becomes "" after the caller's trim and stops at
     * the isEmpty check. The link is also copied into the "url" extra of the intent.
     */
    private void openLink(String link) {
        if (!TextUtils.isEmpty(link)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                intent.putExtra("url", link);
                bus.post(new StartActivityEvent(intent));
            }
        }
    }
}
