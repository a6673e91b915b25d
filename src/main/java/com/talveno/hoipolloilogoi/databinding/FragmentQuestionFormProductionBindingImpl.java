/*
 * Concrete binding for the default fragment_question_form_production layout: it maps the layout's
 * views into a six-slot array once and hands them to the base class. Slot 0 is the root
 * ConstraintLayout, which becomes formUi. linearLayout is passed as null because this table has no
 * entry for it. With no expressions to bind, the dirty flag holds at most one bit and
 * executeBindings only clears it.
 */
package com.talveno.hoipolloilogoi.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talveno.hoipolloilogoi.R;

public class FragmentQuestionFormProductionBindingImpl extends FragmentQuestionFormProductionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view ids and values are array slots 1 to 5; slot 0 is the root and has no
        // entry.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textViewConjugate, 1);
        sViewsWithIds.put(R.id.textViewParameters, 2);
        sViewsWithIds.put(R.id.editText, 3);
        sViewsWithIds.put(R.id.feedback_text_view, 4);
        sViewsWithIds.put(R.id.keyboard, 5);
    }

    public FragmentQuestionFormProductionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 6 is the array length, covering slots 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentQuestionFormProductionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the table: slot 3 is editText, 4 feedbackTextView, 5 keyboard, 1
        // and 2 the two prompt text views. The explicit null fills the linearLayout parameter.
        super(bindingComponent, root, 0
            , (com.talveno.hoipolloilogoi.view.EditText) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.talveno.greekkeyboard.GreekKeyboard) bindings[5]
            , (android.widget.LinearLayout) null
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
