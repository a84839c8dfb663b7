package com.calrinix.portail.ui.fragment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.calrinix.portail.CalrinixApplication;
import com.calrinix.portail.controller.StringResourcesManager;
import com.squareup.otto.Bus;

import javax.inject.Inject;

/**
 * Common base of the app's popups (framework fragments, shown with the activity's
 * getFragmentManager()): injection, a title-less dialog inflated from getLayoutResource(), and
 * view binding before onPostViewCreated.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    @Inject
    protected StringResourcesManager stringResourcesManager;
    @Inject
    protected Bus bus;

    private Unbinder unbinder;

    /**
     * Told when a popup closes.
     */
    public interface DialogListener {
        void onDialogClosed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection happens before super.onCreate, so subclasses calling super first can use the
        // fields in their own onCreate.
        CalrinixApplication.get().getPortailComponent().inject(this);
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutResource(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes before onPostViewCreated so subclasses see their views already set.
        unbinder = ButterKnife.bind(this, view);
        onPostViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    public abstract int getLayoutResource();

    public abstract void onPostViewCreated(View view, Bundle savedInstanceState);
}
