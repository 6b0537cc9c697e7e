/*
 * Fills the name, email and phone rows of the chat partner screen from a UserData. setData stores
 * the object, sets bit 0x1 and requests a rebind. executeBindings then reads the three getters
 * once, replaces each null with an empty string and sets the text. It also passes visibleOrGone a
 * flag that is true only when the value was non-null. Views that never take data are located by id
 * in slots 4 to 7. The bound TextViews and the root come from tags in slots 0 to 3. invalidateAll
 * sets 0x2, which forces the same full pass even when no data is set.
 */
package com.taltato.searcher.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltato.searcher.R;

public class FragmentChatPartnerDataBindingImpl extends FragmentChatPartnerDataBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These four views have no data of their own and are located by id. The constructor reads
        // headerTitle from slot 4, settingsContainer from slot 5, separatorLine from slot 6 and
        // close from slot 7.
        sViewsWithIds.put(R.id.headerTitle, 4);
        sViewsWithIds.put(R.id.settingsContainer, 5);
        sViewsWithIds.put(R.id.separatorLine, 6);
        sViewsWithIds.put(R.id.close, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentChatPartnerDataBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 8 slots run from 0 to 7, matching the highest slot used by the constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentChatPartnerDataBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from argument order: close is 7, email 2, headerTitle 4, name 1,
        // phone 3, separatorLine 6, settingsContainer 5.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            );
        // Only the views that receive data, plus the root, were tagged, so only their tags are
        // cleared.
        this.email.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.name.setTag(null);
        this.phone.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit; assigning it also drops any earlier bits.
                mDirtyFlags = 0x2L;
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
        // Id 2 is the data variable; every other id reports false.
        if (2 == variableId) {
            setData((com.taltato.searcher.features.chat.service.model.UserData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.taltato.searcher.features.chat.service.model.UserData Data) {
        // The field is written before the flag is raised, so the pass triggered by requestRebind
        // reads the new object.
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean dataUserNameNull = false;
        boolean dataPhoneNumberNull = false;
        // mData is read into a local once, so every getter in this pass works on the same object
        // even if setData runs concurrently.
        com.taltato.searcher.features.chat.service.model.UserData data = mData;
        boolean dataUserNameIsEmpty = false;
        boolean dataEmailNull = false;
        java.lang.String dataUserName = null;
        boolean dataEmailIsEmpty = false;
        java.lang.String dataPhoneNumber = null;
        boolean dataPhoneNumberIsEmpty_1 = false;
        java.lang.String dataEmail = null;

        // 0x3 covers both new data (0x1) and a full rebind (0x2); either one recomputes all three
        // rows.
        if ((dirtyFlags & 0x3L) != 0) {



                // With null data all three strings stay null, so each row gets empty text and a
                // false visibility flag.
                if (data != null) {
                    // read data.userName
                    dataUserName = data.getUserName();
                    // read data.email
                    dataEmail = data.getEmail();
                    // read data.phoneNumber
                    dataPhoneNumber = data.getPhoneNumber();
                }


                // read data.userName == null
                dataUserNameNull = (dataUserName) == (null);
                // read data.userName != null
                dataUserNameIsEmpty = !(dataUserNameNull);
                // read data.email == null
                dataEmailNull = (dataEmail) == (null);
                // read data.email != null
                dataEmailIsEmpty = !(dataEmailNull);
                // read data.phoneNumber == null
                dataPhoneNumberNull = (dataPhoneNumber) == (null);
                // read data.phoneNumber != null
                dataPhoneNumberIsEmpty_1 = !(dataPhoneNumberNull);
            // Bits 0x4 to 0x80 record, in the local copy only, which side of each null check was
            // taken, as listed in the flag mapping below.
            if((dirtyFlags & 0x3L) != 0) {
                if(dataUserNameNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(dataEmailNull) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(dataPhoneNumberNull) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }

        java.lang.String userNamedataUserName = null;
        java.lang.String emaildataEmail = null;
        java.lang.String phonedataPhoneNumber = null;
        // Example: an email of null gives emaildataEmail "" and dataEmailIsEmpty false. So the
        // email view shows empty text and visibleOrGone receives false. An email such as "a@b" is
        // shown as is, with true.
        if ((dirtyFlags & 0x3L) != 0) {

                // read data.userName == null ? "" : data.userName
                userNamedataUserName = ((dataUserNameNull) ? ("") : (dataUserName));
                // read data.email == null ? "" : data.email
                emaildataEmail = ((dataEmailNull) ? ("") : (dataEmail));
                // read data.phoneNumber == null ? "" : data.phoneNumber
                phonedataPhoneNumber = ((dataPhoneNumberNull) ? ("") : (dataPhoneNumber));
        }
        // Despite their names, the *IsEmpty booleans are true when the value is present. Text and
        // visibility for all three rows are set together in one block.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.email, emaildataEmail);
            com.taltato.searcher.util.CustomSettersKt.visibleOrGone(this.email, dataEmailIsEmpty, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, userNamedataUserName);
            com.taltato.searcher.util.CustomSettersKt.visibleOrGone(this.name, dataUserNameIsEmpty, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phone, phonedataPhoneNumber);
            com.taltato.searcher.util.CustomSettersKt.visibleOrGone(this.phone, dataPhoneNumberIsEmpty_1, false);
        }
    }

    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
        flag 2 (0x4L): data.userName == null ? "" : data.userName
        flag 3 (0x8L): data.userName == null ? "" : data.userName
        flag 4 (0x10L): data.phoneNumber == null ? "" : data.phoneNumber
        flag 5 (0x20L): data.phoneNumber == null ? "" : data.phoneNumber
        flag 6 (0x40L): data.email == null ? "" : data.email
        flag 7 (0x80L): data.email == null ? "" : data.email
    flag mapping end*/
}
