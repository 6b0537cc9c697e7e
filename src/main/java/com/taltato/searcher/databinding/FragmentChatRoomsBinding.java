/*
 * Abstract binding for the chat rooms list screen. It holds the app bar, an optional toolbar
 * binding, a ViewFlipper, four nested bindings for the loading, error, empty and login states, a
 * progress bar, the list and its swipe-to-refresh container. It declares no bindable variables.
 * The static inflate and bind methods tie the type to the fragment_chat_rooms layout, using
 * DataBindingUtil.getDefaultComponent() when no component is given.
 */
package com.taltato.searcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.taltato.searcher.R;

public abstract class FragmentChatRoomsBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appbar;

    /**
     * May be null: the subclass binds it only when the layout contains a view at its slot and
     * passes null otherwise, so callers must check before use.
     */
    @Nullable
    public final ToolbarChatRoomsBinding chatRoomsToolbar;

    @NonNull
    public final ViewFlipper chatViewFlipper;

    /**
     * Each of the four state layouts is a nested binding rather than a view. The subclass includes
     * all four inside chatViewFlipper and forwards rebinds to them.
     */
    @NonNull
    public final ViewEmptyScreenBinding emptyLayout;

    @NonNull
    public final ViewListErrorBinding errorLayout;

    @NonNull
    public final ViewProgressBarBinding loadingLayout;

    @NonNull
    public final ViewListNeedLoginBinding loginLayout;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    /**
     * The subclass passes 4 for _localFieldCount, one observed field for each nested state
     * binding. The argument order here must match the order the subclass passes.
     */
    protected FragmentChatRoomsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppBarLayout appbar, ToolbarChatRoomsBinding chatRoomsToolbar,
            ViewFlipper chatViewFlipper, ViewEmptyScreenBinding emptyLayout,
            ViewListErrorBinding errorLayout, ViewProgressBarBinding loadingLayout,
            ViewListNeedLoginBinding loginLayout, ProgressBar progressBar, RecyclerView recyclerView,
            SwipeRefreshLayout swipeRefreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appbar = appbar;
        this.chatRoomsToolbar = chatRoomsToolbar;
        this.chatViewFlipper = chatViewFlipper;
        this.emptyLayout = emptyLayout;
        this.errorLayout = errorLayout;
        this.loadingLayout = loadingLayout;
        this.loginLayout = loginLayout;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @NonNull
    public static FragmentChatRoomsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentChatRoomsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates fragment_chat_rooms under root and attaches it only if
        // attachToRoot is true.
        return ViewDataBinding.<FragmentChatRoomsBinding>inflateInternal(inflater, R.layout.fragment_chat_rooms, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentChatRoomsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentChatRoomsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent is used and the view is not attached, so the caller must add the root view
        // itself.
        return ViewDataBinding.<FragmentChatRoomsBinding>inflateInternal(inflater, R.layout.fragment_chat_rooms, null, false, component);
    }

    public static FragmentChatRoomsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentChatRoomsBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for views inflated from fragment_chat_rooms, since the layout id
        // selects the binding type.
        return (FragmentChatRoomsBinding)bind(component, view, R.layout.fragment_chat_rooms);
    }
}
