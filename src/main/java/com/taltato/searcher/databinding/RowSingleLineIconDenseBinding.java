/*
 * Gives typed access to the row_single_line_icon_dense layout through the data binding library. It
 * exposes the icon view and a bindable title string, and leaves it to a concrete subclass to
 * decide how a title change reaches the screen. Every static inflate and bind method passes this
 * layout id to ViewDataBinding.inflateInternal or bind. The library then builds the concrete class
 * registered for the layout, and the method casts the result to this type.
 */
package com.taltato.searcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taltato.searcher.R;

@SuppressWarnings("unused")
public abstract class RowSingleLineIconDenseBinding extends ViewDataBinding {

    /**
     * Filled from the view array the subclass builds, so it points at the inflated icon for the
     * whole life of the binding.
     */
    public final ImageView icon;

    @Nullable
    public String getTitle() {
        return mTitle;
    }

    /**
     * Implementations store the value in mTitle and schedule a rebind instead of touching views,
     * so getTitle returns the new value before the text on screen catches up.
     */
    public abstract void setTitle(@Nullable String title);

    @Bindable
    protected String mTitle;

    protected RowSingleLineIconDenseBinding(Object _bindingComponent, View _root,
                                            int _localFieldCount, ImageView icon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
    }

    /**
     * Uses the default binding component. When attachToRoot is false, root only gives the inflated
     * view layout params, and the caller still has to add it to a parent.
     */
    @NonNull
    public static RowSingleLineIconDenseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RowSingleLineIconDenseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (RowSingleLineIconDenseBinding) ViewDataBinding.inflateInternal(inflater, R.layout.row_single_line_icon_dense, root, attachToRoot, component);
    }

    @NonNull
    public static RowSingleLineIconDenseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and no attachment, so the returned view has no container layout
     * params until it is added somewhere.
     */
    @NonNull
    @Deprecated
    public static RowSingleLineIconDenseBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (RowSingleLineIconDenseBinding) ViewDataBinding.inflateInternal(inflater, R.layout.row_single_line_icon_dense, null, false, component);
    }

    @NonNull
    public static RowSingleLineIconDenseBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The layout id tells the library which binding class to build for view, and the cast relies
     * on that class extending this one.
     */
    @NonNull
    @Deprecated
    public static RowSingleLineIconDenseBinding bind(@NonNull View view, @Nullable Object component) {
        return (RowSingleLineIconDenseBinding) bind(component, view, R.layout.row_single_line_icon_dense);
    }
}
