/*
 * Static factories for the navigation actions available from this screen. Each one forwards to the
 * matching global action in NavGraphDirections and returns the same typed direction object with
 * its arguments already attached.
 */
package com.taltato.searcher.features.settings;

import androidx.annotation.NonNull;

import com.taltato.searcher.NavGraphDirections;
import com.taltato.searcher.features.adDetail.AdDetailArgs;

public class SettingsFragmentCDirections {
    /**
     * The private constructor stops instances from being created, since every member is static.
     */
    private SettingsFragmentCDirections() {
    }

    @NonNull
    public static NavGraphDirections.ActionGlobalAdDetail actionGlobalAdDetail(@NonNull AdDetailArgs adDetailArgs) {
        return NavGraphDirections.actionGlobalAdDetail(adDetailArgs);
    }

    @NonNull
    public static NavGraphDirections.ActionGlobalSearchList actionGlobalSearchList(@NonNull String model) {
        return NavGraphDirections.actionGlobalSearchList(model);
    }

    @NonNull
    public static NavGraphDirections.ActionGlobalWebView actionGlobalWebView(@NonNull String url,
            @NonNull String title, boolean needToolbar) {
        // The url, title and needToolbar values pass through unchanged, in the same order the
        // global action expects them.
        return NavGraphDirections.actionGlobalWebView(url, title, needToolbar);
    }

    @NonNull
    public static NavGraphDirections.ActionGlobalFeedback actionGlobalFeedback(@NonNull String from) {
        return NavGraphDirections.actionGlobalFeedback(from);
    }
}
