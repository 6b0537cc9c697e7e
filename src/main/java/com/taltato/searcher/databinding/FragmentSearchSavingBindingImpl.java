/*
 * Binds a saved-search object and a notification switch to the views of a search-saving screen.
 * setObj stores the object and sets dirty bit 0x1, the switch's inverse-binding listener sets 0x2
 * when the switch is toggled, and invalidateAll sets 0x4; each then requests a rebind.
 * executeBindings takes and clears those bits under a lock and updates only the views their masks
 * cover: description and location text for 0x5, the bell, email and push icons for 0x6, and the
 * switch listener for 0x4 alone. The dirty bits are the only state the setters and the binding
 * pass share.
 */
package com.taltato.searcher.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.taltato.searcher.R;
import com.taltato.searcher.features.searchSaving.SavedSearchObject;

public class FragmentSearchSavingBindingImpl extends FragmentSearchSavingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.saveSearchIcon, 6);
        sViewsWithIds.put(R.id.title, 7);
        sViewsWithIds.put(R.id.nameInput, 8);
        sViewsWithIds.put(R.id.errorText, 9);
        sViewsWithIds.put(R.id.notification, 10);
        sViewsWithIds.put(R.id.emailLabel, 11);
        sViewsWithIds.put(R.id.pushLabel, 12);
        sViewsWithIds.put(R.id.save, 13);
        sViewsWithIds.put(R.id.close, 14);
        sViewsWithIds.put(R.id.progressBar, 15);
    }
    /**
     * Root layout held in slot 0; only its tag is touched here.
     */
    @NonNull
    private final ConstraintLayout mboundView0;
    // The switch's checked state drives the icons, so a change triggers a rebind
    private InverseBindingListener notificationandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            synchronized (FragmentSearchSavingBindingImpl.this) {
                FragmentSearchSavingBindingImpl.this.mDirtyFlags |= 0x2L;
            }
            FragmentSearchSavingBindingImpl.this.requestRebind();
        }
    };
    /**
     * Bit 0x1 means the object changed, 0x2 means the switch was toggled, and 0x4 means everything
     * must be rebound. The initial -1 has every bit set, but invalidateAll at the end of the
     * constructor overwrites it with 0x4.
     */
    private long mDirtyFlags = -1L;

    private FragmentSearchSavingBindingImpl(DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Slots are passed in the order the parent constructor takes its views, and a local field
        // count of 0 means no observable fields are watched.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[2]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.TextView) bindings[14]
                , (android.widget.ImageView) bindings[4]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[1]
                , (com.google.android.material.textfield.TextInputEditText) bindings[8]
                , (androidx.appcompat.widget.SwitchCompat) bindings[10]
                , (android.widget.ProgressBar) bindings[15]
                , (android.widget.ImageView) bindings[5]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
                , (androidx.appcompat.widget.AppCompatButton) bindings[13]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
                , (android.widget.TextView) bindings[7]
        );
        // These views were located through their binding tags; the tags are cleared once the views
        // are mapped.
        this.attributes.setTag(null);
        this.bell.setTag(null);
        this.emailIcon.setTag(null);
        this.location.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.pushIcon.setTag(null);
        // Links the root view to this binding so the binding can be found again from the root.
        setRootTag(root);
        // Queues the first pass, which runs every block because 0x4 is in every mask.
        invalidateAll();
    }

    public FragmentSearchSavingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 slots cover the root at index 0 plus view indices 1 to 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, which is enough because 0x4 alone makes every block in
            // executeBindings run.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 8 is the only variable this layout accepts; any other id returns false so the caller
        // can tell the variable does not belong here.
        if (8 == variableId) {
            setObj((com.taltato.searcher.features.searchSaving.SavedSearchObject) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setObj(@Nullable SavedSearchObject Obj) {
        // The field is stored before the bit is set and the rebind is requested, so the next pass
        // reads the new object.
        this.mObj = Obj;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the bits under the lock means a setter that runs during this pass
        // sets fresh bits for the following pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean notificationChecked = false;
        int objLocationVisibility = 0;
        java.lang.String objDesc = null;
        android.graphics.drawable.Drawable emailIconAppCompatResourcesGetDrawableEmailIconContextNotificationCheckedIcEmailOutlineIcEmailOutlineGray = null;
        android.graphics.drawable.Drawable pushIconAppCompatResourcesGetDrawablePushIconContextNotificationCheckedIcVibrationIcVibrationGray = null;
        java.lang.String objLocation = null;
        com.taltato.searcher.features.searchSaving.SavedSearchObject obj = mObj;
        android.graphics.drawable.Drawable bellAppCompatResourcesGetDrawableBellContextNotificationCheckedIcNotificationsActiveIcBellOff = null;
        boolean objLocationEMPTY = false;

        // Example: after only setObj the flags are 0x1, and 0x1 & 0x6 is 0, so the icons are left
        // as they are.
        if ((dirtyFlags & 0x6L) != 0) {
            // read notification.isChecked()
            notificationChecked = notification.isChecked();
            if (notificationChecked) {
                dirtyFlags |= 0x450L;
            } else {
                dirtyFlags |= 0x228L;
            }

            if (notificationChecked) {
                // read AppCompatResources.getDrawable(emailIcon.getContext(), ic_email_outline)
                emailIconAppCompatResourcesGetDrawableEmailIconContextNotificationCheckedIcEmailOutlineIcEmailOutlineGray = androidx.appcompat.content.res.AppCompatResources.getDrawable(emailIcon.getContext(), R.drawable.ic_email_outline);
                // read AppCompatResources.getDrawable(bell.getContext(), ic_notifications_active)
                bellAppCompatResourcesGetDrawableBellContextNotificationCheckedIcNotificationsActiveIcBellOff = androidx.appcompat.content.res.AppCompatResources.getDrawable(bell.getContext(), R.drawable.ic_notifications_active);
                // read AppCompatResources.getDrawable(pushIcon.getContext(), ic_vibration)
                pushIconAppCompatResourcesGetDrawablePushIconContextNotificationCheckedIcVibrationIcVibrationGray = androidx.appcompat.content.res.AppCompatResources.getDrawable(pushIcon.getContext(), R.drawable.ic_vibration);
            } else {
                // read AppCompatResources.getDrawable(emailIcon.getContext(), ic_email_outline_gray)
                emailIconAppCompatResourcesGetDrawableEmailIconContextNotificationCheckedIcEmailOutlineIcEmailOutlineGray = androidx.appcompat.content.res.AppCompatResources.getDrawable(emailIcon.getContext(), R.drawable.ic_email_outline_gray);
                // read AppCompatResources.getDrawable(bell.getContext(), ic_bell_off)
                bellAppCompatResourcesGetDrawableBellContextNotificationCheckedIcNotificationsActiveIcBellOff = androidx.appcompat.content.res.AppCompatResources.getDrawable(bell.getContext(), R.drawable.ic_bell_off);
                // read AppCompatResources.getDrawable(pushIcon.getContext(), ic_vibration_gray)
                pushIconAppCompatResourcesGetDrawablePushIconContextNotificationCheckedIcVibrationIcVibrationGray = androidx.appcompat.content.res.AppCompatResources.getDrawable(pushIcon.getContext(), R.drawable.ic_vibration_gray);
            }
        }

        // A null object leaves desc and location null; TextUtils.isEmpty(null) is true, so both
        // texts are cleared and the location view becomes GONE.
        if ((dirtyFlags & 0x5L) != 0) {
            if (obj != null) {
                // read obj.desc
                objDesc = obj.getDesc();
                // read obj.location
                objLocation = obj.getLocation();
            }

            // read obj.location.EMPTY
            objLocationEMPTY = android.text.TextUtils.isEmpty(objLocation);
            if (objLocationEMPTY) {
                dirtyFlags |= 0x100L;
            } else {
                dirtyFlags |= 0x80L;
            }

            // hide the location line when there is no location
            objLocationVisibility = objLocationEMPTY ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.attributes, objDesc);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.location, objLocation);
            this.location.setVisibility(objLocationVisibility);
        }
        // The drawables are applied only when they were resolved above under the same mask, so no
        // unresolved null drawable reaches these views.
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.bell, bellAppCompatResourcesGetDrawableBellContextNotificationCheckedIcNotificationsActiveIcBellOff);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.emailIcon, emailIconAppCompatResourcesGetDrawableEmailIconContextNotificationCheckedIcEmailOutlineIcEmailOutlineGray);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.pushIcon, pushIconAppCompatResourcesGetDrawablePushIconContextNotificationCheckedIcVibrationIcVibrationGray);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Runs only on a full rebind. It installs the inverse listener with no app
            // OnCheckedChangeListener, and toggling the switch sets just 0x2, so the icons refresh
            // without the listener being reinstalled.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.notification, (android.widget.CompoundButton.OnCheckedChangeListener) null, notificationandroidCheckedAttrChanged);
        }
    }
}
