/*
 * Declares the view fields and two bindable error strings of a request-data form, with static
 * helpers that inflate or bind the request_data layout through the data-binding library. The
 * setters for the name and phone errors are abstract: RequestDataBindingImpl stores the value and
 * schedules a view update, while the getters here return the last value stored. The overloads
 * without a component pass the library's default component to the deprecated overloads that take
 * one.
 */
package com.taltato.searcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taltato.searcher.R;

public abstract class RequestDataBinding extends ViewDataBinding {
    @NonNull
    public final ImageView close;

    @NonNull
    public final EditText givenNameInputField;

    @NonNull
    public final Button goToDiscussionButton;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final ImageView icon2;

    @NonNull
    public final TextView isPublicLabel;

    @NonNull
    public final SwitchCompat isPublicSwitch;

    @NonNull
    public final TextView nameErrorMessage;

    @NonNull
    public final EditText nameInputField;

    @NonNull
    public final TextView phoneErrorMessage;

    @NonNull
    public final EditText phoneInputField;

    @NonNull
    public final ViewFlipper requestViewFlipper;

    @NonNull
    public final Button saveButton;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final TextView titlePhone;

    @NonNull
    public final TextView titleText;

    /**
     * Last name-error text given to setNameError; null until one is set.
     */
    @Bindable
    protected String mNameError;

    /**
     * Last phone-error text given to setPhoneError; null until one is set.
     */
    @Bindable
    protected String mPhoneError;

    protected RequestDataBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView close, EditText givenNameInputField, Button goToDiscussionButton,
            ImageView icon, ImageView icon2, TextView isPublicLabel, SwitchCompat isPublicSwitch,
            TextView nameErrorMessage, EditText nameInputField, TextView phoneErrorMessage,
            EditText phoneInputField, ViewFlipper requestViewFlipper, Button saveButton,
            NestedScrollView scrollView, TextView titlePhone, TextView titleText) {
        // The local field count tells the base class how many observable fields this binding may
        // watch.
        super(_bindingComponent, _root, _localFieldCount);
        this.close = close;
        this.givenNameInputField = givenNameInputField;
        this.goToDiscussionButton = goToDiscussionButton;
        this.icon = icon;
        this.icon2 = icon2;
        this.isPublicLabel = isPublicLabel;
        this.isPublicSwitch = isPublicSwitch;
        this.nameErrorMessage = nameErrorMessage;
        this.nameInputField = nameInputField;
        this.phoneErrorMessage = phoneErrorMessage;
        this.phoneInputField = phoneInputField;
        this.requestViewFlipper = requestViewFlipper;
        this.saveButton = saveButton;
        this.scrollView = scrollView;
        this.titlePhone = titlePhone;
        this.titleText = titleText;
    }

    /**
     * An implementation is expected to store the value in mNameError and schedule the views to be
     * updated.
     */
    public abstract void setNameError(@Nullable String NameError);

    @Nullable
    public String getNameError() {
        return mNameError;
    }

    public abstract void setPhoneError(@Nullable String PhoneError);

    @Nullable
    public String getPhoneError() {
        return mPhoneError;
    }

    @NonNull
    public static RequestDataBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component so the data-binding library chooses the concrete
        // binding for request_data.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RequestDataBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.request_data and returns the binding the library
        // creates for it.
        return ViewDataBinding.<RequestDataBinding>inflateInternal(inflater, R.layout.request_data, root, attachToRoot, component);
    }

    @NonNull
    public static RequestDataBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RequestDataBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Same as the overload above, but with no parent, so the root is never attached and gets
        // no parent layout params.
        return ViewDataBinding.<RequestDataBinding>inflateInternal(inflater, R.layout.request_data, null, false, component);
    }

    public static RequestDataBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RequestDataBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an existing view that must have been inflated from request_data; the cast narrows
        // the library's result to this type.
        return (RequestDataBinding)bind(component, view, R.layout.request_data);
    }
}
