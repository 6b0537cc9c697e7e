/*
 * Builds the concrete binding for fragment_message. The public constructor walks the inflated tree
 * once through mapBindings, which fills a 25-slot array using the include table and the id-to-slot
 * map; the private constructor then casts each slot into a parent field. The binding has no
 * variables, so its only binding work is keeping three included bindings (loading, error, login)
 * in step with this one. A long of dirty bits records which include changed, and invalidateAll,
 * onFieldChange and executeBindings set and clear it under the object's lock. hasPendingBindings
 * also asks each include whether it has work pending.
 */
package com.taltato.searcher.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.taltato.searcher.R;

public class FragmentMessageBindingImpl extends FragmentMessageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The size 25 matches the slot count passed to mapBindings and covers indices 0 to 24.
        sIncludes = new ViewDataBinding.IncludedLayouts(25);
        // The three includes sit inside the view at slot 2, the ViewFlipper. Their bindings occupy
        // slots 4, 5 and 6, in the same order as the tag names and layout resources.
        sIncludes.setIncludes(2, 
            new String[] {"view_progress_bar", "view_list_error", "view_list_need_login"},
            new int[] {4, 5, 6},
            new int[] {R.layout.view_progress_bar,
                R.layout.view_list_error,
                R.layout.view_list_need_login});
        // Maps view ids to slots for views found by id; slots 0 to 2 are not in this map, and
        // their tags are cleared in the constructor after lookup.
        sViewsWithIds = new SparseIntArray();
        // The toolbar is found by id and bound separately in the constructor, so unlike the three
        // includes it is not watched for changes.
        sViewsWithIds.put(R.id.messageToolbar, 3);
        sViewsWithIds.put(R.id.legalContent, 7);
        sViewsWithIds.put(R.id.legalTitle, 8);
        sViewsWithIds.put(R.id.legalCard, 9);
        sViewsWithIds.put(R.id.legalCardImage, 10);
        sViewsWithIds.put(R.id.name, 11);
        sViewsWithIds.put(R.id.email, 12);
        sViewsWithIds.put(R.id.phone, 13);
        sViewsWithIds.put(R.id.recyclerView, 14);
        sViewsWithIds.put(R.id.progressBar, 15);
        sViewsWithIds.put(R.id.typingIndicator, 16);
        sViewsWithIds.put(R.id.messageState, 17);
        sViewsWithIds.put(R.id.deliveryIcon, 18);
        sViewsWithIds.put(R.id.messageSeenState, 19);
        sViewsWithIds.put(R.id.seenIcon, 20);
        sViewsWithIds.put(R.id.input, 21);
        sViewsWithIds.put(R.id.send, 22);
        sViewsWithIds.put(R.id.divider, 23);
        sViewsWithIds.put(R.id.infoBox, 24);
    }

    public FragmentMessageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings has to run before any field can be assigned, so its array is passed on to a
        // second constructor rather than stored first.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private FragmentMessageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the local field count, matching the ids 0, 1 and 2 handled in onFieldChange.
        // Slot indices here must agree with sIncludes and sViewsWithIds: for example, deliveryIcon
        // comes from slot 18 because R.id.deliveryIcon is mapped to 18.
        super(bindingComponent, root, 3
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.widget.ViewFlipper) bindings[2]
            , (android.widget.ImageView) bindings[18]
            , (android.view.View) bindings[23]
            , (android.widget.TextView) bindings[12]
            , (com.taltato.searcher.databinding.ViewListErrorBinding) bindings[5]
            , (android.widget.TextView) bindings[24]
            , (android.widget.EditText) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (com.taltato.searcher.databinding.ViewProgressBarBinding) bindings[4]
            , (com.taltato.searcher.databinding.ViewListNeedLoginBinding) bindings[6]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[17]
            , bindings[3] != null ? ToolbarChatMessageBinding.bind((android.view.View) bindings[3]) : null
            , (android.widget.TextView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[13]
            , (android.widget.ProgressBar) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (android.widget.ImageView) bindings[20]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[22]
            , (android.widget.TextView) bindings[16]
            );
        // Clears the lookup tags that mapBindings relied on, so these views can carry ordinary
        // tags later; the root instead gets its binding tag from setRootTag.
        this.appbar.setTag(null);
        this.chatViewFlipper.setTag(null);
        // Marks each include as contained, so its rebind requests go through this binding instead
        // of being scheduled on their own.
        setContainedBinding(this.errorLayout);
        setContainedBinding(this.loadingLayout);
        setContainedBinding(this.loginLayout);
        this.parent.setTag(null);
        setRootTag(root);
        // Starts with a rebind pending, so the first pass also runs every include.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 3 is set, the bit not tied to any include; any nonzero value makes
                // hasPendingBindings return true.
                mDirtyFlags = 0x8L;
        }
        // Each include keeps its own dirty state, so each must be invalidated separately.
        loadingLayout.invalidateAll();
        errorLayout.invalidateAll();
        loginLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The own flags are checked under the lock first; the includes are asked afterwards,
        // outside it, and the first one with pending work ends the search.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (loadingLayout.hasPendingBindings()) {
            return true;
        }
        if (errorLayout.hasPendingBindings()) {
            return true;
        }
        if (loginLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // There are no variables, so every id returns true and the value is dropped.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the owner down so that lifecycle-aware observation inside the includes follows
        // the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        loadingLayout.setLifecycleOwner(lifecycleOwner);
        errorLayout.setLifecycleOwner(lifecycleOwner);
        loginLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId says which include changed: 0 is error, 1 is loading and 2 is login. Any
        // other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeErrorLayout((com.taltato.searcher.databinding.ViewListErrorBinding) object, fieldId);
            case 1 :
                return onChangeLoadingLayout((com.taltato.searcher.databinding.ViewProgressBarBinding) object, fieldId);
            case 2 :
                return onChangeLoginLayout((com.taltato.searcher.databinding.ViewListNeedLoginBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeErrorLayout(ViewListErrorBinding ErrorLayout, int fieldId) {
        // Only fieldId 0, a change to the whole included binding, sets a bit and asks for a
        // rebind. For example, after invalidateAll, mDirtyFlags goes from 0x8 to 0x9 here.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeLoadingLayout(ViewProgressBarBinding LoadingLayout, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeLoginLayout(ViewListNeedLoginBinding LoginLayout, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Bits are cleared before the work starts, so a change that arrives during binding sets
        // fresh bits and is not lost.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // No expressions are evaluated here; each include just runs its own pending bindings.
        executeBindingsOn(loadingLayout);
        executeBindingsOn(errorLayout);
        executeBindingsOn(loginLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): errorLayout
        flag 1 (0x2L): loadingLayout
        flag 2 (0x4L): loginLayout
        flag 3 (0x8L): null
    flag mapping end*/
}
