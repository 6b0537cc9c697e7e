/*
 * Abstract binding for the chat partner details screen. It holds the screen's seven views and the
 * UserData they show. Subclasses implement setData to store the object in mData and schedule a
 * rebind. getData returns whatever was stored last. The static inflate and bind methods tie this
 * type to the fragment_chat_partner_data layout, with DataBindingUtil.getDefaultComponent() as the
 * default component.
 */
package com.taltato.searcher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taltato.searcher.R;
import com.taltato.searcher.features.chat.service.model.UserData;

public abstract class FragmentChatPartnerDataBinding extends ViewDataBinding {
    @NonNull
    public final TextView close;

    @NonNull
    public final TextView email;

    @NonNull
    public final TextView headerTitle;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView phone;

    @NonNull
    public final View separatorLine;

    @NonNull
    public final ConstraintLayout settingsContainer;

    /**
     * The UserData being shown. Only setData in a subclass writes it, and it stays null until that
     * is called.
     */
    @Bindable
    protected UserData mData;

    /**
     * Subclasses pass the views in exactly this parameter order. Swapping two TextView arguments
     * would compile but fill the wrong fields.
     */
    protected FragmentChatPartnerDataBinding(Object _bindingComponent, View _root,
            int _localFieldCount, TextView close, TextView email, TextView headerTitle,
            TextView name, TextView phone, View separatorLine, ConstraintLayout settingsContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.close = close;
        this.email = email;
        this.headerTitle = headerTitle;
        this.name = name;
        this.phone = phone;
        this.separatorLine = separatorLine;
        this.settingsContainer = settingsContainer;
    }

    /**
     * Implementations must store the value in mData so that getData and the binding pass see the
     * same object.
     */
    public abstract void setData(@Nullable UserData data);

    @Nullable
    public UserData getData() {
        return mData;
    }

    @NonNull
    public static FragmentChatPartnerDataBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentChatPartnerDataBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentChatPartnerDataBinding>inflateInternal(inflater, R.layout.fragment_chat_partner_data, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentChatPartnerDataBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentChatPartnerDataBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller owns placing the root view.
        return ViewDataBinding.<FragmentChatPartnerDataBinding>inflateInternal(inflater, R.layout.fragment_chat_partner_data, null, false, component);
    }

    public static FragmentChatPartnerDataBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentChatPartnerDataBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast holds only if the view came from fragment_chat_partner_data, since the layout
        // id decides the binding type.
        return (FragmentChatPartnerDataBinding)bind(component, view, R.layout.fragment_chat_partner_data);
    }
}
