/*
 * Gives typed access to the view_list_error layout: its image, retry button, subtitle and title
 * views. There are no bindable variables, so callers fill the text and wire the button themselves.
 * The static factories pass the layout id to the data binding library, which creates the concrete
 * binding for this layout and returns it cast to this type.
 */
package com.taltato.searcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taltato.searcher.R;

@SuppressWarnings("unused")
public abstract class ViewListErrorBinding extends ViewDataBinding {

    public final AppCompatImageView image;

    /**
     * No click handling is attached here, so the caller must add any listener the button needs.
     */
    public final AppCompatButton retry;

    public final TextView subTitle;

    public final TextView title;

    /**
     * Only stores the four views it is handed, and passes _localFieldCount straight to the super
     * constructor.
     */
    protected ViewListErrorBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   AppCompatImageView image, AppCompatButton retry, TextView subTitle,
                                   TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.retry = retry;
        this.subTitle = subTitle;
        this.title = title;
    }

    @NonNull
    public static ViewListErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component. With attachToRoot false, root only supplies layout
        // params, and the caller adds the view.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ViewListErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ViewListErrorBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_list_error, root, attachToRoot, component);
    }

    @NonNull
    public static ViewListErrorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ViewListErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attachment, so the returned view has no container layout
        // params yet.
        return (ViewListErrorBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_list_error, null, false, component);
    }

    @NonNull
    public static ViewListErrorBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ViewListErrorBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the library which binding class to build for view, and the cast
        // relies on that class extending this one.
        return (ViewListErrorBinding) bind(component, view, R.layout.view_list_error);
    }
}
