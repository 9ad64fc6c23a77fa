/*
 * Inflates fragment_webview and keeps its root, cast to LinearLayout, together with the top bar
 * and web view found by id. inflate is the only way to build one.
 */
package com.lanlator.mangoai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.lanlator.base.view.CommonTopBar;
import com.lanlator.base.view.WebViewWrapper;
import com.lanlator.mangoai.R;

/** The views of fragment_webview (view binding written by hand). */
public final class FragmentWebviewBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final CommonTopBar topBar;
    public final WebViewWrapper webView;

    /**
     * The root must be a LinearLayout or the cast throws; a view missing from the layout leaves
     * its field null.
     */
    private FragmentWebviewBinding(View root) {
        rootView = (LinearLayout) root;
        topBar = root.findViewById(R.id.top_bar);
        webView = root.findViewById(R.id.webView);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentWebviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new FragmentWebviewBinding(inflater.inflate(R.layout.fragment_webview, parent, attachToParent));
    }
}
