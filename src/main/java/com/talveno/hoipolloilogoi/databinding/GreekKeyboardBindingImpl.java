/*
 * Binds the Greek keyboard so that click sounds on every key follow a SoundManager's observable
 * mute flag. setSoundManager, or a change reported through onFieldChange, sets the one dirty bit
 * and requests a rebind. executeBindings then reads and clears the bits under the lock, registers
 * the current isMuted observable and walks the whole view tree below the root LinearLayout. Slot 0
 * watches the manager and slot 1 its isMuted value, so replacing either one is noticed.
 */
package com.talveno.hoipolloilogoi.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.talveno.hoipolloilogoi.BR;
import com.talveno.hoipolloilogoi.R;
import com.talveno.hoipolloilogoi.controller.SoundManager;

/**
 * Binding for greek_keyboard: every key clicks only while !soundManager.isMuted, and follows the
 * mute switch as it changes.
 */
public class GreekKeyboardBindingImpl extends GreekKeyboardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapBindings has none to resolve.
        sIncludes = null;
        // Gives each view id its index in the array that mapBindings fills. Index 0 is the root,
        // so the three keys take 1 to 3 and the array size is 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.key_delete, 1);
        sViewsWithIds.put(R.id.key_space, 2);
        sViewsWithIds.put(R.id.key_submit, 3);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public GreekKeyboardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private GreekKeyboardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed fields: 0 is soundManager, 1 its isMuted.
        super(bindingComponent, root, 2
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so that the first pass sets sound effects even before a
        // SoundManager is supplied. Without a manager, sound stays enabled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is ever used, so assigning it, rather than OR-ing, resets to the
                // single full-rebind state.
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
        if (BR.soundManager == variableId) {
            setSoundManager((SoundManager) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setSoundManager(@Nullable SoundManager soundManager) {
        // Registering in slot 0 before the field is stored lets later property changes on this
        // manager arrive in onFieldChange.
        updateRegistration(0, soundManager);
        this.mSoundManager = soundManager;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.soundManager);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any change of soundManager, of its isMuted property or of the isMuted value rebinds.
        if (fieldId == BR._all || fieldId == BR.isMuted) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The bits are copied and then zeroed under the lock. A change flagged while the views
            // are being updated sets the bit again and causes another pass, instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if (dirtyFlags != 0) {
            // A null manager leaves isMuted null, and that counts as not muted.
            ObservableBoolean isMuted = mSoundManager != null ? mSoundManager.getIsMuted() : null;
            // Registering again on every pass moves the listener to whichever ObservableBoolean
            // the manager holds now.
            updateRegistration(1, isMuted);
            // For example, isMuted.get() returning true passes false, which silences clicks on
            // every key.
            setSoundEffectsEnabled(mboundView0, isMuted == null || !isMuted.get());
        }
    }

    /**
     * Recurses so that keys nested inside rows change too. Only descendants are touched, not the
     * group passed in.
     */
    private static void setSoundEffectsEnabled(ViewGroup group, boolean enabled) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            child.setSoundEffectsEnabled(enabled);
            if (child instanceof ViewGroup) {
                setSoundEffectsEnabled((ViewGroup) child, enabled);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
