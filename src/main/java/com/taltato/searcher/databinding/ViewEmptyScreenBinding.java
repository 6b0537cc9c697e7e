/*
 * Gives typed access to the view_empty_screen layout: five views plus a bindable
 * EmptyScreenViewData. A concrete subclass copies the data's title, description, image and action
 * flag onto those views. The static factories pass this layout id to the data binding library,
 * which creates the concrete class for the layout. setData only stores the object and schedules a
 * rebind, so the views change on the next binding pass.
 */
package com.taltato.searcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taltato.searcher.R;
import com.taltato.searcher.base.view.EmptyScreenViewData;

@SuppressWarnings("unused")
public abstract class ViewEmptyScreenBinding extends ViewDataBinding {

    /**
     * In the subclass, this button receives the data's needAction value through visibleOrGone.
     */
    public final AppCompatButton action;

    /**
     * A ConstraintLayout inside the layout. It is not the root parameter of the inflate methods
     * below, which is the parent ViewGroup.
     */
    public final ConstraintLayout root;

    public final ImageView smallImage;

    public final TextView text;

    public final TextView title;

    /**
     * Returns the last value given to setData, or null before any call.
     */
    @Nullable
    public EmptyScreenViewData getData() {
        return mData;
    }

    /**
     * Implementations store data in mData and request a rebind. Null is allowed, and the subclass
     * then applies zero and false defaults.
     */
    public abstract void setData(@Nullable EmptyScreenViewData data);

    @Bindable
    protected EmptyScreenViewData mData;

    /**
     * The five views arrive already cast by the subclass, and the parameter order here differs
     * from the order of the subclass's slot array.
     */
    protected ViewEmptyScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     AppCompatButton action, ConstraintLayout root, ImageView smallImage,
                                     TextView text, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.action = action;
        this.root = root;
        this.smallImage = smallImage;
        this.text = text;
        this.title = title;
    }

    /**
     * Uses the default binding component. With attachToRoot false, root only supplies layout
     * params.
     */
    @NonNull
    public static ViewEmptyScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ViewEmptyScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ViewEmptyScreenBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_empty_screen, root, attachToRoot, component);
    }

    @NonNull
    public static ViewEmptyScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ViewEmptyScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attachment, so the caller must add the returned view.
        return (ViewEmptyScreenBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_empty_screen, null, false, component);
    }

    @NonNull
    public static ViewEmptyScreenBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ViewEmptyScreenBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id selects the binding class the library builds, and the cast relies on it
        // extending this one.
        return (ViewEmptyScreenBinding) bind(component, view, R.layout.view_empty_screen);
    }
}
