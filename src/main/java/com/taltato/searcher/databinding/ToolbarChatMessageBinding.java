/*
 * Wraps a toolbar_chat_message layout whose root is itself a Toolbar, giving typed access to its
 * avatar, text, price and icon views. Both inflate overloads end in bind. bind looks up each child
 * view by id in a fixed order and either builds the holder or throws, so a holder exists only when
 * every required view was found. It keeps no variables or dirty state, so callers set view
 * contents directly.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltato.searcher.R;
import com.taltato.searcher.view.RoundedImageView;

/**
 * The toolbar field and getRoot return the same Toolbar object, because bind takes it from the
 * root instead of looking it up by id.
 */
@SuppressWarnings("unused")
public final class ToolbarChatMessageBinding implements ViewBinding {
    @NonNull
    private final Toolbar rootView;

    @NonNull
    public final ConstraintLayout dataContainer;

    @NonNull
    public final ImageView important;

    @NonNull
    public final ImageView openAd;

    @NonNull
    public final ImageView ownAdIndicator;

    @NonNull
    public final TextView price;

    @NonNull
    public final TextView primary;

    @NonNull
    public final RoundedImageView propertyAvatar;

    @NonNull
    public final ImageView roomSettings;

    @NonNull
    public final TextView secondary;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final ImageView up;

    /**
     * Private, so instances come only from bind, which has already checked that every view is
     * non-null.
     */
    private ToolbarChatMessageBinding(@NonNull Toolbar rootView,
            @NonNull ConstraintLayout dataContainer, @NonNull ImageView important,
            @NonNull ImageView openAd, @NonNull ImageView ownAdIndicator, @NonNull TextView price,
            @NonNull TextView primary, @NonNull RoundedImageView propertyAvatar,
            @NonNull ImageView roomSettings, @NonNull TextView secondary,
            @NonNull Toolbar toolbar, @NonNull ImageView up) {
        this.rootView = rootView;
        this.dataContainer = dataContainer;
        this.important = important;
        this.openAd = openAd;
        this.ownAdIndicator = ownAdIndicator;
        this.price = price;
        this.primary = primary;
        this.propertyAvatar = propertyAvatar;
        this.roomSettings = roomSettings;
        this.secondary = secondary;
        this.toolbar = toolbar;
        this.up = up;
    }

    @Override
    @NonNull
    public Toolbar getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarChatMessageBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the Toolbar gets no container layout params until the
        // caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarChatMessageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the root gets matching layout params, but attach stays false.
        // That way inflate returns the Toolbar itself rather than the parent, and bind receives
        // the right view. The explicit addView below does the attaching.
        View root = inflater.inflate(R.layout.toolbar_chat_message, parent, false);
        if (attachToParent) {
            // With attachToParent true, a null parent fails here with a NullPointerException, so
            // callers must supply one.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarChatMessageBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view to report it.
        int id;
        // Example: if dataContainer and important are found but openAd is not, id still holds
        // R.id.openAd when the break happens, and the later views are never looked up. Only one
        // missing view is reported even when several are absent.
        missingId: {
            id = R.id.dataContainer;
            ConstraintLayout dataContainer = ViewBindings.findChildViewById(rootView, R.id.dataContainer);
            if (dataContainer == null) {
                break missingId;
            }

            id = R.id.important;
            ImageView important = ViewBindings.findChildViewById(rootView, R.id.important);
            if (important == null) {
                break missingId;
            }

            id = R.id.openAd;
            ImageView openAd = ViewBindings.findChildViewById(rootView, R.id.openAd);
            if (openAd == null) {
                break missingId;
            }

            id = R.id.ownAdIndicator;
            ImageView ownAdIndicator = ViewBindings.findChildViewById(rootView, R.id.ownAdIndicator);
            if (ownAdIndicator == null) {
                break missingId;
            }

            id = R.id.price;
            TextView price = ViewBindings.findChildViewById(rootView, R.id.price);
            if (price == null) {
                break missingId;
            }

            id = R.id.primary;
            TextView primary = ViewBindings.findChildViewById(rootView, R.id.primary);
            if (primary == null) {
                break missingId;
            }

            id = R.id.propertyAvatar;
            RoundedImageView propertyAvatar = ViewBindings.findChildViewById(rootView, R.id.propertyAvatar);
            if (propertyAvatar == null) {
                break missingId;
            }

            id = R.id.roomSettings;
            ImageView roomSettings = ViewBindings.findChildViewById(rootView, R.id.roomSettings);
            if (roomSettings == null) {
                break missingId;
            }

            id = R.id.secondary;
            TextView secondary = ViewBindings.findChildViewById(rootView, R.id.secondary);
            if (secondary == null) {
                break missingId;
            }

            // Casts the root view instead of looking it up, so a root that is not a Toolbar throws
            // ClassCastException here rather than the missing-view exception.
            Toolbar toolbar = (Toolbar) rootView;

            id = R.id.up;
            ImageView up = ViewBindings.findChildViewById(rootView, R.id.up);
            if (up == null) {
                break missingId;
            }

            // The root is passed twice, once as rootView for getRoot and once as the public
            // toolbar field.
            return new ToolbarChatMessageBinding((Toolbar) rootView, dataContainer, important,
                    openAd, ownAdIndicator, price, primary, propertyAvatar, roomSettings, secondary,
                    toolbar, up);
        }
        // getResourceName turns the integer id into its package:type/entry name, so the message
        // identifies the view by its resource name rather than by a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
