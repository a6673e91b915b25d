/*
 * Binding for the greek_keyboard layout: it exposes the delete, space and submit keys and carries
 * one SoundManager variable. Reading the variable goes through getSoundManager, which returns the
 * protected field. Writing it is left to a subclass through the abstract setSoundManager. The
 * static inflate and bind factories forward to inflateInternal or bind with
 * R.layout.greek_keyboard, filling in DataBindingUtil's default component when none is given.
 */
package com.talveno.hoipolloilogoi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talveno.hoipolloilogoi.R;
import com.talveno.hoipolloilogoi.controller.SoundManager;

public abstract class GreekKeyboardBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton keyDelete;

  @NonNull
  public final Button keySpace;

  @NonNull
  public final Button keySubmit;

  /**
   * Nothing here assigns this field, so it stays null until a subclass's setter writes it.
   */
  @Bindable
  protected SoundManager mSoundManager;

  protected GreekKeyboardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton keyDelete, Button keySpace, Button keySubmit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.keyDelete = keyDelete;
    this.keySpace = keySpace;
    this.keySubmit = keySubmit;
  }

  /**
   * Abstract because the subclass must both store the value and trigger whatever rebinding uses
   * it.
   */
  public abstract void setSoundManager(@Nullable SoundManager soundManager);

  @Nullable
  public SoundManager getSoundManager() {
    return mSoundManager;
  }

  @NonNull
  public static GreekKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GreekKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated keyboard is added to root; otherwise the caller attaches
    // it.
    return ViewDataBinding.<GreekKeyboardBinding>inflateInternal(inflater, R.layout.greek_keyboard, root, attachToRoot, component);
  }

  @NonNull
  public static GreekKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GreekKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<GreekKeyboardBinding>inflateInternal(inflater, R.layout.greek_keyboard, null, false, component);
  }

  public static GreekKeyboardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GreekKeyboardBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from greek_keyboard.
    return (GreekKeyboardBinding)bind(component, view, R.layout.greek_keyboard);
  }
}
