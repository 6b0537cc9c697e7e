/*
 * Binds the other-party message row: the constructor maps the inflated tree into a six-slot array,
 * passes the typed views to the base class and marks everything dirty. setItem and whole-item
 * change notices set bit 0x1 in mDirtyFlags, and invalidateAll sets bit 0x2. executeBindings then
 * clears the flags and copies the item's message into the message view when either bit is set.
 * Every method here reads or writes mDirtyFlags only inside synchronized(this).
 */
package com.taltato.searcher.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltato.searcher.R;
import com.taltato.searcher.features.chat.ui.adapter.OtherMessageItem;

public class RowChatMessageOtherBindingImpl extends RowChatMessageOtherBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array; slot 0 (root) and slot 1 (message) have no
     * entry, and the constructor clears the tags of exactly those two views.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.avatar, 2);
        sViewsWithIds.put(R.id.cardView, 3);
        sViewsWithIds.put(R.id.textBox, 4);
        sViewsWithIds.put(R.id.messageDeliveredDate, 5);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Starts with every bit set, so hasPendingBindings reports true before the first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;
    public RowChatMessageOtherBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the array size: slots 0 to 5 cover the root, message and the four mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private RowChatMessageOtherBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observables this binding may register; slot 0 holds the item.
        super(bindingComponent, root, 1
            , (com.taltato.searcher.view.RoundedImageView) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.FrameLayout) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.message.setTag(null);
        setRootTag(root);
        // Ensures the first pass runs even if no item is ever set, in which case message receives
        // null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 alone is enough because executeBindings tests mask 0x3, which covers
                // this bit and the item bit 0x1.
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
        // 5: id of the "item" variable
        if (5 == variableId) {
            // A value that is not an OtherMessageItem throws ClassCastException; any other id
            // changes nothing and returns false.
            setItem((OtherMessageItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable OtherMessageItem Item) {
        // Registers the new item in slot 0 so its change notices reach onFieldChange; passing null
        // drops the earlier registration.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners on this binding that property 5, the item, changed.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((OtherMessageItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(OtherMessageItem Item, int fieldId) {
        // 0: change of all properties
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // Notices for a single named property return false and set no bit, so only whole-item
        // changes redraw the row.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and clears the flags under the lock, so a change arriving while bindings
            // run sets fresh bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemMessage = null;
        com.taltato.searcher.features.chat.ui.adapter.OtherMessageItem item = mItem;

        // Example: after setItem alone the flags are 0x1 and 0x1 & 0x3 = 1, so the text is
        // rebound; after invalidateAll, 0x2 & 0x3 = 2, with the same result.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves itemMessage null, and that null is what the message view
                // receives.
                if (item != null) {
                    // read item.message
                    itemMessage = item.getMessage();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.message, itemMessage);
        }
    }
}
