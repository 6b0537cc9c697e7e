/*
 * Gives typed access to the toolbar_chat_rooms layout, a Toolbar root that holds settings, title
 * and up image views. inflate hands the new view to bind, which finds the three image views by id
 * in order and throws an exception naming the first one that is absent. The toolbar field is the
 * root itself rather than a looked-up child.
 */
package com.taltato.searcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltato.searcher.R;

@SuppressWarnings("unused")
public final class ToolbarChatRoomsBinding implements ViewBinding {
    @NonNull
    private final Toolbar rootView;

    @NonNull
    public final ImageView settings;

    /**
     * title is an ImageView, so it shows a drawable rather than text.
     */
    @NonNull
    public final ImageView title;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final ImageView up;

    private ToolbarChatRoomsBinding(@NonNull Toolbar rootView, @NonNull ImageView settings,
            @NonNull ImageView title, @NonNull Toolbar toolbar, @NonNull ImageView up) {
        this.rootView = rootView;
        this.settings = settings;
        this.title = title;
        this.toolbar = toolbar;
        this.up = up;
    }

    @Override
    @NonNull
    public Toolbar getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarChatRoomsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarChatRoomsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false gives the root matching layout params and still returns
        // the Toolbar itself for bind; attaching happens just below.
        View root = inflater.inflate(R.layout.toolbar_chat_rooms, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarChatRoomsBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view to report it.
        int id;
        // Example: if settings is found but title is not, id is left at R.id.title and up is never
        // looked up.
        missingId: {
            id = R.id.settings;
            ImageView settings = ViewBindings.findChildViewById(rootView, R.id.settings);
            if (settings == null) {
                break missingId;
            }

            id = R.id.title;
            ImageView title = ViewBindings.findChildViewById(rootView, R.id.title);
            if (title == null) {
                break missingId;
            }

            // Casts the root view instead of looking it up by id, so a root of another view class
            // throws ClassCastException.
            Toolbar toolbar = (Toolbar) rootView;

            id = R.id.up;
            ImageView up = ViewBindings.findChildViewById(rootView, R.id.up);
            if (up == null) {
                break missingId;
            }

            return new ToolbarChatRoomsBinding((Toolbar) rootView, settings, title, toolbar, up);
        }
        // The message names the missing view by its resource entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
