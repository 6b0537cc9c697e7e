/*
 * Inflates or wraps a web-view screen and exposes its app bar, progress bar, web view and included
 * toolbar as typed fields. Both inflate overloads funnel into bind, which looks up each required
 * view in turn and throws if any one is absent.
 */
package com.taltato.searcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.taltato.searcher.R;

public final class FragmentWebViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout appbar;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final WebView webView;

    @NonNull
    public final ToolbarBinding webViewToolbar;

    private FragmentWebViewBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appbar,
            @NonNull ProgressBar progressBar, @NonNull WebView webView,
            @NonNull ToolbarBinding webViewToolbar) {
        this.rootView = rootView;
        this.appbar = appbar;
        this.progressBar = progressBar;
        this.webView = webView;
        this.webViewToolbar = webViewToolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the inflated root gets no layout params from any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent gives the root the parent's layout params, but attaching is
        // left to the next step. A caller passing attachToParent true must also pass a non-null
        // parent.
        View root = inflater.inflate(R.layout.fragment_web_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentWebViewBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id before searching, so after a break id names the first required view
        // that was not found.
        missingId: {
            id = R.id.appbar;
            AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
            if (appbar == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.webView;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            id = R.id.webViewToolbar;
            View webViewToolbar = ViewBindings.findChildViewById(rootView, id);
            if (webViewToolbar == null) {
                break missingId;
            }
            // The toolbar is an included layout, so its view is wrapped in its own binding rather
            // than stored directly.
            ToolbarBinding binding_webViewToolbar = ToolbarBinding.bind(webViewToolbar);

            // The cast requires the layout's root to be a ConstraintLayout.
            return new FragmentWebViewBinding((ConstraintLayout) rootView, appbar, progressBar,
                    webView, binding_webViewToolbar);
        }
        // Example: if the web view is missing, id still holds R.id.webView and the message ends
        // with that resource's full name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
