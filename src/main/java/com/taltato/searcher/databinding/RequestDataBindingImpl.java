/*
 * Binds two error strings to the name and phone error labels of a request-data form. setNameError
 * sets dirty bit 0x1, setPhoneError sets 0x2 and invalidateAll sets 0x4, each followed by a rebind
 * request. executeBindings takes and clears the bits under a lock, then for each label whose mask
 * (0x5 for name, 0x6 for phone) matches it sets the text and shows the label only when the text is
 * non-empty. The dirty bits are the only state the setters and the binding pass share.
 */
package com.taltato.searcher.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.taltato.searcher.R;

public class RequestDataBindingImpl extends RequestDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids of views without binding expressions to slots 3 to 16. Slot 0 is the root and slots
     * 1 and 2 are the two error labels, which are found by their layout tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.close, 3);
        sViewsWithIds.put(R.id.scrollView, 4);
        sViewsWithIds.put(R.id.requestViewFlipper, 5);
        sViewsWithIds.put(R.id.icon, 6);
        sViewsWithIds.put(R.id.titleText, 7);
        sViewsWithIds.put(R.id.nameInputField, 8);
        sViewsWithIds.put(R.id.givenNameInputField, 9);
        sViewsWithIds.put(R.id.saveButton, 10);
        sViewsWithIds.put(R.id.icon2, 11);
        sViewsWithIds.put(R.id.titlePhone, 12);
        sViewsWithIds.put(R.id.phoneInputField, 13);
        sViewsWithIds.put(R.id.isPublicLabel, 14);
        sViewsWithIds.put(R.id.isPublicSwitch, 15);
        sViewsWithIds.put(R.id.goToDiscussionButton, 16);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    /**
     * Starts with every bit set, but the constructor's invalidateAll call overwrites it with 0x4.
     */
    private long mDirtyFlags = -1L;

    public RequestDataBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 slots cover the root at index 0 plus view indices 1 to 16.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private RequestDataBindingImpl(DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Slots are passed in the order RequestDataBinding's constructor takes its views, and 0
        // means no observable fields are watched.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.EditText) bindings[9]
            , (android.widget.Button) bindings[16]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[14]
            , (androidx.appcompat.widget.SwitchCompat) bindings[15]
            , (android.widget.TextView) bindings[1]
            , (android.widget.EditText) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.EditText) bindings[13]
            , (android.widget.ViewFlipper) bindings[5]
            , (android.widget.Button) bindings[10]
            , (androidx.core.widget.NestedScrollView) bindings[4]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Only the two error labels had binding tags to clear; the other views were mapped by id.
        this.nameErrorMessage.setTag(null);
        this.phoneErrorMessage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x4 is enough because it falls inside both masks, so both labels are
                // refreshed.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 7 goes to the name error and 9 to the phone error; a value that is not a String
        // throws ClassCastException on the cast, and any other id returns false.
        if (7 == variableId) {
            setNameError((java.lang.String) variable);
        }
        else if (9 == variableId) {
            setPhoneError((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNameError(@Nullable String NameError) {
        // The field is stored before the bit is set, so the pass triggered below reads the new
        // text.
        this.mNameError = NameError;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setPhoneError(@Nullable String PhoneError) {
        // Bit 0x2 is separate from the name bit, so changing the phone error alone leaves the name
        // label untouched.
        this.mPhoneError = PhoneError;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields registered, there is never a field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and then clearing under the lock lets a setter called during this pass queue its
        // own bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String nameError = mNameError;
        java.lang.String phoneError = mPhoneError;
        int nameErrorMessageVisibility = 0;
        int phoneErrorMessageVisibility = 0;
        boolean nameErrorEMPTY = false;
        boolean phoneErrorEMPTY = false;

        // Example: after setNameError("Required") the flags are 0x1, so 0x1 & 0x5 is non-zero,
        // isEmpty is false, and the label becomes VISIBLE, while 0x1 & 0x6 is 0 and the phone
        // block is skipped.
        if ((dirtyFlags & 0x5L) != 0) {
            nameErrorEMPTY = TextUtils.isEmpty(nameError);
            if (nameErrorEMPTY) {
                dirtyFlags |= 0x10L;
            } else {
                dirtyFlags |= 0x8L;
            }
            // an empty message keeps its space but is not shown
            nameErrorMessageVisibility = nameErrorEMPTY ? View.INVISIBLE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Null and "" both count as empty here, so clearing the error with either value hides
            // the label.
            phoneErrorEMPTY = TextUtils.isEmpty(phoneError);
            if (phoneErrorEMPTY) {
                dirtyFlags |= 0x40L;
            } else {
                dirtyFlags |= 0x20L;
            }
            phoneErrorMessageVisibility = phoneErrorEMPTY ? View.INVISIBLE : View.VISIBLE;
        }
        // Text and visibility are applied together under the same mask that computed them, so the
        // label is never left showing stale text.
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameErrorMessage, nameError);
            this.nameErrorMessage.setVisibility(nameErrorMessageVisibility);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // A null phoneError clears the label's text as well as making it INVISIBLE.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneErrorMessage, phoneError);
            this.phoneErrorMessage.setVisibility(phoneErrorMessageVisibility);
        }
    }
}
