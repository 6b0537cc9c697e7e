/*
 * Static factories for the debug screen's navigation. One action belongs only to this screen and
 * goes to onboarding. The other four forward to the global actions in NavGraphDirections and
 * return the same typed direction objects any other screen gets.
 */
package com.taltato.searcher.features.testDebug;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.taltato.searcher.NavGraphDirections;
import com.taltato.searcher.R;
import com.taltato.searcher.features.adDetail.AdDetailArgs;

public class DebugFragmentCDirections {
    /**
     * The private constructor blocks instances; every method is static.
     */
    private DebugFragmentCDirections() {
    }

    @NonNull
    public static NavDirections actionNavigateToOnboarding() {
        // ActionOnlyNavDirections carries only the action id, so navigating to onboarding passes
        // no arguments.
        return new ActionOnlyNavDirections(R.id.action_navigate_to_onboarding);
    }

    @NonNull
    public static NavGraphDirections.ActionGlobalAdDetail actionGlobalAdDetail(@NonNull AdDetailArgs adDetailArgs) {
        // Unlike the onboarding action, the global ones carry typed arguments, built by
        // NavGraphDirections.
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
