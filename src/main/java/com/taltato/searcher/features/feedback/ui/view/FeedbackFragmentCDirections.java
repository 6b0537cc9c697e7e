/*
 * Lists the navigation actions available from the feedback screen. Each static factory passes its
 * parameters unchanged to the matching NavGraphDirections global action, which defines the ids and
 * argument handling. Any change to a global action's parameters has to be mirrored here.
 */
package com.taltato.searcher.features.feedback.ui.view;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltato.searcher.NavGraphDirections;
import com.taltato.searcher.features.adDetail.AdDetailArgs;

public class FeedbackFragmentCDirections {
    private FeedbackFragmentCDirections() {
    }

    @NonNull
    public static NavGraphDirections.ActionGlobalAdDetail actionGlobalAdDetail(
            @NonNull AdDetailArgs adDetailArgs) {
        return NavGraphDirections.actionGlobalAdDetail(adDetailArgs);
    }

    @NonNull
    public static NavGraphDirections.ActionGlobalSearchList actionGlobalSearchList(
            @Nullable String model) {
        return NavGraphDirections.actionGlobalSearchList(model);
    }

    @NonNull
    public static NavGraphDirections.ActionGlobalWebView actionGlobalWebView(
            @NonNull String url, @NonNull String title, boolean needToolbar) {
        return NavGraphDirections.actionGlobalWebView(url, title, needToolbar);
    }

    @NonNull
    public static NavGraphDirections.ActionGlobalFeedback actionGlobalFeedback(
            @Nullable String from) {
        // A null "from" is allowed and passed through unchanged.
        return NavGraphDirections.actionGlobalFeedback(from);
    }
}
