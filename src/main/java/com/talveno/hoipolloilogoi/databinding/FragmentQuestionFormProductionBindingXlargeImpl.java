/*
 * Xlarge variant of the fragment_question_form_production binding. It differs from the default
 * variant only in its id table and array: linearLayout has slot 3, the answer field, feedback view
 * and keyboard shift up to slots 4 to 6, and the array holds seven slots. This variant passes a
 * real view for linearLayout instead of null. Dirty-flag handling is the same single bit, and
 * executeBindings only clears it.
 */
package com.talveno.hoipolloilogoi.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talveno.hoipolloilogoi.R;

public class FragmentQuestionFormProductionBindingXlargeImpl extends FragmentQuestionFormProductionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view ids and values are array slots 1 to 6; slot 0 is the root ConstraintLayout
        // and has no entry.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textViewConjugate, 1);
        sViewsWithIds.put(R.id.textViewParameters, 2);
        sViewsWithIds.put(R.id.linearLayout, 3);
        sViewsWithIds.put(R.id.editText, 4);
        sViewsWithIds.put(R.id.feedback_text_view, 5);
        sViewsWithIds.put(R.id.keyboard, 6);
    }

    public FragmentQuestionFormProductionBindingXlargeImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 7 is the array length, one more than in the default variant because of the
        // linearLayout slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentQuestionFormProductionBindingXlargeImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow this table, not the default one: slot 4 is editText, 5
        // feedbackTextView, 6 keyboard, 3 linearLayout.
        super(bindingComponent, root, 0
            , (com.talveno.hoipolloilogoi.view.EditText) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.talveno.greekkeyboard.GreekKeyboard) bindings[6]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the root's tag after mapping; setRootTag then records this binding on the root
        // view.
        this.formUi.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules one rebind after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
