/*
 * Wraps the onboarding subscription layout and exposes its text, image and guideline views as
 * typed fields. Both inflate overloads inflate the layout and hand its root to bind, which finds
 * all nine required views in a fixed order and throws on the first one that is missing, naming it
 * in the error.
 */
package com.taltato.searcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltato.searcher.R;

/**
 * Holds only references to views; it keeps no other state and does no work after bind returns.
 */
public final class OnboardingSubsFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView content1;

    @NonNull
    public final TextView content2;

    @NonNull
    public final Guideline guidLine;

    @NonNull
    public final TextView header1;

    @NonNull
    public final TextView header2;

    @NonNull
    public final TextView header3;

    @NonNull
    public final ImageView imageSubs;

    @NonNull
    public final AppCompatImageView left;

    @NonNull
    public final TextView title;

    private OnboardingSubsFragmentBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView content1, @NonNull TextView content2, @NonNull Guideline guidLine,
            @NonNull TextView header1, @NonNull TextView header2, @NonNull TextView header3,
            @NonNull ImageView imageSubs, @NonNull AppCompatImageView left,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.content1 = content1;
        this.content2 = content2;
        this.guidLine = guidLine;
        this.header1 = header1;
        this.header2 = header2;
        this.header3 = header3;
        this.imageSubs = imageSubs;
        this.left = left;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OnboardingSubsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // The root is inflated with no parent, so it gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OnboardingSubsFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the layout params come from the parent while
        // attaching stays under this method's control; attachToParent true requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.onboarding_subs_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OnboardingSubsFragmentBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup jump straight to the error path below, with id
        // still set to the view that was being looked for.
        missingId: {
            id = R.id.content1;
            TextView content1 = ViewBindings.findChildViewById(rootView, id);
            if (content1 == null) {
                break missingId;
            }

            id = R.id.content2;
            TextView content2 = ViewBindings.findChildViewById(rootView, id);
            if (content2 == null) {
                break missingId;
            }

            // A Guideline is a view as well, so it is looked up and checked the same way as the
            // visible views.
            id = R.id.guidLine;
            Guideline guidLine = ViewBindings.findChildViewById(rootView, id);
            if (guidLine == null) {
                break missingId;
            }

            id = R.id.header1;
            TextView header1 = ViewBindings.findChildViewById(rootView, id);
            if (header1 == null) {
                break missingId;
            }

            id = R.id.header2;
            TextView header2 = ViewBindings.findChildViewById(rootView, id);
            if (header2 == null) {
                break missingId;
            }

            id = R.id.header3;
            TextView header3 = ViewBindings.findChildViewById(rootView, id);
            if (header3 == null) {
                break missingId;
            }

            id = R.id.imageSubs;
            ImageView imageSubs = ViewBindings.findChildViewById(rootView, id);
            if (imageSubs == null) {
                break missingId;
            }

            id = R.id.left;
            AppCompatImageView left = ViewBindings.findChildViewById(rootView, id);
            if (left == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Reached only when all nine lookups succeed; the cast requires the layout's root to
            // be a ConstraintLayout.
            return new OnboardingSubsFragmentBinding((ConstraintLayout) rootView, content1, content2,
                    guidLine, header1, header2, header3, imageSubs, left, title);
        }
        // Example: if header2 is absent, the block breaks with id equal to R.id.header2, so the
        // exception names that id and the remaining lookups never run.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
