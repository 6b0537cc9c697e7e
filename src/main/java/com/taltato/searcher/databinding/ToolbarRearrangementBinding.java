/*
 * Gives typed access to the toolbar_rearrangement layout, a Toolbar root with a done text view and
 * an up image view. inflate builds the view tree and hands it to bind. bind finds done and then up
 * by id and throws an exception naming whichever is missing first, and it takes the toolbar field
 * directly from the root.
 */
package com.taltato.searcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltato.searcher.R;

@SuppressWarnings("unused")
public final class ToolbarRearrangementBinding implements ViewBinding {
    @NonNull
    private final Toolbar rootView;

    /**
     * done is a TextView, the only text-bearing view in this holder.
     */
    @NonNull
    public final TextView done;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final ImageView up;

    /**
     * Private, so callers reach it only through bind, after both lookups succeed.
     */
    private ToolbarRearrangementBinding(@NonNull Toolbar rootView, @NonNull TextView done,
            @NonNull Toolbar toolbar, @NonNull ImageView up) {
        this.rootView = rootView;
        this.done = done;
        this.toolbar = toolbar;
        this.up = up;
    }

    @Override
    @NonNull
    public Toolbar getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarRearrangementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarRearrangementBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false gives the root matching layout params while still
        // returning the Toolbar for bind; attaching happens just below.
        View root = inflater.inflate(R.layout.toolbar_rearrangement, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent, or addView throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarRearrangementBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view to report it.
        int id;
        // Example: if done is absent, id stays R.id.done and up is never checked.
        missingId: {
            id = R.id.done;
            TextView done = ViewBindings.findChildViewById(rootView, R.id.done);
            if (done == null) {
                break missingId;
            }

            // The root view is cast instead of looked up, so a root that is not a Toolbar throws
            // ClassCastException.
            Toolbar toolbar = (Toolbar) rootView;

            id = R.id.up;
            ImageView up = ViewBindings.findChildViewById(rootView, R.id.up);
            if (up == null) {
                break missingId;
            }

            return new ToolbarRearrangementBinding((Toolbar) rootView, done, toolbar, up);
        }
        // Names the missing view by its resource entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
