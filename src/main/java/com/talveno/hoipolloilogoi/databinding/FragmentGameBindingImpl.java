/*
 * Concrete binding for fragment_game: it locates the layout's views once at construction and hands
 * them to FragmentGameBinding. A static table maps view ids to slots of the array that mapBindings
 * fills. Slot 0 is the root FrameLayout and slot 1 the score wrapper, and neither has an entry in
 * the table. The layout binds no expressions, so the dirty-flag methods only set and clear one bit
 * and executeBindings updates no view.
 */
package com.talveno.hoipolloilogoi.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talveno.hoipolloilogoi.R;

public class FragmentGameBindingImpl extends FragmentGameBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view ids and values are indexes into the nine-slot bindings array; indexes 0
        // and 1 have no entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.score, 2);
        sViewsWithIds.put(R.id.question_type_text_view, 3);
        sViewsWithIds.put(R.id.audio_toggle, 4);
        sViewsWithIds.put(R.id.question_container, 5);
        sViewsWithIds.put(R.id.thumb_down_image, 6);
        sViewsWithIds.put(R.id.thumb_up_image, 7);
        sViewsWithIds.put(R.id.touch_blocker, 8);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FragmentGameBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 9 is the bindings array length, one slot for each index 0 to 8 used in the casts
        // below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    /**
     * These casts fix which slot becomes which field: slot 4 is audioToggle, 5 questionContainer,
     * 3 questionTypeTextView, 1 scoreWrapper. The table and these indexes must change together.
     */
    private FragmentGameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.view.View) bindings[8]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the tags on the root and the score wrapper after mapping; setRootTag then records
        // this binding on the root view.
        this.mboundView0.setTag(null);
        this.scoreWrapper.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so executeBindings runs once after
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used because there are no variables, so assigning rather than
                // OR-ing is enough.
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
