/*
 * Implements the rating review dialog binding. It resolves the dialog's views from a five-slot
 * array, attaches click listeners to the two button TextViews, and forwards each click to whatever
 * ReviewDialogListener is set at click time. State is a set of dirty bits guarded by
 * synchronized(this): invalidateAll and setListener set bits and request a rebind, and
 * executeBindings later reads and clears them. Only the bit set by invalidateAll makes
 * executeBindings touch views. The click listeners are therefore installed once, and later
 * listener changes take effect through the lookup in the click handler.
 */
package com.taltato.searcher.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.taltato.searcher.R;

public class DialogRatingReviewBindingImpl extends DialogRatingReviewBinding implements com.taltato.searcher.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // title and subTitle are found by id into slots 3 and 4, and mapBindings fills the
        // remaining slots, so the array needs five entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.subTitle, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public DialogRatingReviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns the resolved views indexed by slot,
        // with the root in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DialogRatingReviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is the negative button and slot 1 the positive one, and subTitle and title come
        // from slots 4 and 3. The local field count of 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags that identified these views during mapping; setRootTag then records this
        // binding on the root.
        this.mboundView0.setTag(null);
        this.negativeButton.setTag(null);
        this.positiveButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.taltato.searcher.generated.callback.OnClickListener(this, 1);
        // The second argument is the source id passed back to _internalCallbackOnClick: 1 for the
        // positive button's callback and 2 for the negative's.
        mCallback2 = new com.taltato.searcher.generated.callback.OnClickListener(this, 2);
        // Marks the 0x2 bit dirty and requests the first binding pass, which installs the click
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending listener bit is replaced by the 0x2 bit.
                // executeBindings acts only on 0x2.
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
        // 6 is the id this class uses for the listener variable, matching the
        // notifyPropertyChanged call in setListener. Any other id returns false and changes
        // nothing.
        if (6 == variableId) {
            setListener((com.taltato.searcher.features.rating.ReviewDialogListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(@Nullable com.taltato.searcher.features.rating.ReviewDialogListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // Sets only the listener bit, which executeBindings does not act on. For example,
            // after setListener(l), a click on the positive button still reaches
            // l.onPositiveButtonClicked(), because the handler reads mListener at click time.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags under the lock means a setListener during this pass
            // sets a fresh bit and schedules another pass, so the change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.taltato.searcher.features.rating.ReviewDialogListener listener = mListener;

        // Only the 0x2 bit installs listeners: positiveButton gets mCallback1 and negativeButton
        // gets mCallback2.
        if ((dirtyFlags & 0x2L) != 0) {
            this.negativeButton.setOnClickListener(mCallback2);
            this.positiveButton.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.taltato.searcher.features.rating.ReviewDialogListener listener = mListener;

        // Source id 1 calls onPositiveButtonClicked and 2 calls onNegativeButtonClicked. A null
        // listener makes the click a no-op, and other ids are ignored.
        switch(sourceId) {
            case 1: {
                // listener null check
                if (listener != null) {
                    // listener callback
                    listener.onPositiveButtonClicked();
                }
                break;
            }
            case 2: {
                // listener null check
                if (listener != null) {
                    // listener callback
                    listener.onNegativeButtonClicked();
                }
                break;
            }
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields there is nothing to react to, so every change reports false.
        switch (localFieldId) {
        }
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): listener
        flag 1 (0x2L): null
    flag mapping end*/
}
