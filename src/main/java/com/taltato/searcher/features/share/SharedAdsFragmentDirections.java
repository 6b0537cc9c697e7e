/*
 * Static factories for the navigation actions on the shared ads screen. Each one only forwards to
 * the global action of the same name in NavGraphDirections.
 */
package com.taltato.searcher.features.share;

import androidx.annotation.NonNull;

import com.taltato.searcher.NavGraphDirections;
import com.taltato.searcher.features.adDetail.AdDetailArgs;

public class SharedAdsFragmentDirections {
    /**
     * The private constructor blocks instances, because all the methods are static pass-throughs.
     */
    private SharedAdsFragmentDirections() {
    }

    @NonNull
    public static NavGraphDirections.ActionGlobalAdDetail actionGlobalAdDetail(@NonNull AdDetailArgs adDetailArgs) {
        // The AdDetailArgs object is passed unchanged to the global ad detail action.
        return NavGraphDirections.actionGlobalAdDetail(adDetailArgs);
    }

    @NonNull
    public static NavGraphDirections.ActionGlobalSearchList actionGlobalSearchList(@NonNull String model) {
        return NavGraphDirections.actionGlobalSearchList(model);
    }

    @NonNull
    public static NavGraphDirections.ActionGlobalWebView actionGlobalWebView(@NonNull String url,
            @NonNull String title, boolean needToolbar) {
        return NavGraphDirections.actionGlobalWebView(url, title, needToolbar);
    }

    @NonNull
    public static NavGraphDirections.ActionGlobalFeedback actionGlobalFeedback(@NonNull String from) {
        return NavGraphDirections.actionGlobalFeedback(from);
    }
}
