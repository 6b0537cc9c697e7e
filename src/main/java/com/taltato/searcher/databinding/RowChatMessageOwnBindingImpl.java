/*
 * Binds the user's own message row: the constructor maps the inflated tree into a seven-slot
 * array, passes the typed views to the base class and marks everything dirty. setItem and
 * whole-item change notices set bit 0x1, and invalidateAll sets bit 0x4. executeBindings clears
 * the flags and, when either bit is set, copies the item's message into the message view.
 * setIsLastMessage only stores its flag, and executeBindings does not read that flag.
 */
package com.taltato.searcher.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltato.searcher.R;
import com.taltato.searcher.features.chat.ui.adapter.OwnMessageItem;

public class RowChatMessageOwnBindingImpl extends RowChatMessageOwnBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.cardView, 2);
        sViewsWithIds.put(R.id.deliveryError, 5);
        sViewsWithIds.put(R.id.errorIcon, 6);
        sViewsWithIds.put(R.id.messageDeliveredDate, 4);
        sViewsWithIds.put(R.id.reloadProgressBar, 3);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Starts with every bit set, so hasPendingBindings is true before the first executeBindings.
     */
    private long mDirtyFlags = -1L;
    public RowChatMessageOwnBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the array size: root, message and the five mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private RowChatMessageOwnBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 observable may be registered; slot 0 is the item.
        super(bindingComponent, root, 1
            , (androidx.cardview.widget.CardView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ProgressBar) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.message.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies inside the mask 0x5 that executeBindings tests, so the message text is
                // rebound; bit 0x2 is not part of that mask.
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
        // 5: id of the "item" variable, 3: id of the "isLastMessage" variable
        if (5 == variableId) {
            setItem((OwnMessageItem) variable);
        }
        else if (3 == variableId) {
            // Unboxes the argument, so null for id 3 throws NullPointerException and a non-Boolean
            // throws ClassCastException.
            setIsLastMessage((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable OwnMessageItem Item) {
        // Tracks the new item in slot 0 so its change notices reach onFieldChange; null drops the
        // earlier registration.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners on this binding that property 5, the item, changed.
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    /**
     * Stores the flag read back by getIsLastMessage; the message text binding in executeBindings
     * does not depend on it.
     */
    public void setIsLastMessage(boolean IsLastMessage) {
        this.mIsLastMessage = IsLastMessage;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((OwnMessageItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(OwnMessageItem Item, int fieldId) {
        // 0: change of all properties
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // Notices for a single named property set no bit and return false, so only whole-item
        // changes redraw.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes the flags and clears them under the lock, so a change arriving mid-pass sets
            // bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemMessage = null;
        com.taltato.searcher.features.chat.ui.adapter.OwnMessageItem item = mItem;

        // Example: after setItem the flags are 0x1 and 0x1 & 0x5 = 1; after invalidateAll, 0x4 &
        // 0x5 = 4; a value of 0x2 alone gives 0 and skips the text.
        if ((dirtyFlags & 0x5L) != 0) {



                // A null item leaves itemMessage null, and that null is passed to the message
                // view.
                if (item != null) {
                    // read item.message
                    itemMessage = item.getMessage();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.message, itemMessage);
        }
    }
}
