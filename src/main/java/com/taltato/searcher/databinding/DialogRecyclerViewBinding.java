/*
 * Abstract binding for the dialog_recycler_view layout, exposing its one RecyclerView. The static
 * inflate and bind methods all pass that layout id to ViewDataBinding. The overloads without a
 * component use DataBindingUtil.getDefaultComponent().
 */
package com.taltato.searcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.taltato.searcher.R;

public abstract class DialogRecyclerViewBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * The subclass supplies the RecyclerView it found in the layout. _localFieldCount tells the
     * base class how many observed fields to track.
     */
    protected DialogRecyclerViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static DialogRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout under root, attaching it only when attachToRoot is
        // true, and returns the binding of this type.
        return ViewDataBinding.<DialogRecyclerViewBinding>inflateInternal(inflater, R.layout.dialog_recycler_view, root, attachToRoot, component);
    }

    @NonNull
    public static DialogRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent and attachToRoot false, so the caller must add the returned root
        // view to a parent itself.
        return ViewDataBinding.<DialogRecyclerViewBinding>inflateInternal(inflater, R.layout.dialog_recycler_view, null, false, component);
    }

    public static DialogRecyclerViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogRecyclerViewBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id picks which binding is produced, and the cast relies on the view having
        // been inflated from dialog_recycler_view.
        return (DialogRecyclerViewBinding)bind(component, view, R.layout.dialog_recycler_view);
    }
}
