/*
 * Binding for the fragment_question_form_production layout: it holds the answer field, feedback
 * text, root ConstraintLayout, Greek keyboard and two prompt text views. Two concrete variants
 * extend it. linearLayout is the only field marked @Nullable, because the default variant passes
 * null for it while the xlarge variant supplies a view. The static factories forward to
 * inflateInternal or bind with R.layout.fragment_question_form_production, filling in
 * DataBindingUtil's default component when none is given.
 */
package com.talveno.hoipolloilogoi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talveno.greekkeyboard.GreekKeyboard;
import com.talveno.hoipolloilogoi.R;
import com.talveno.hoipolloilogoi.view.EditText;

public abstract class FragmentQuestionFormProductionBinding extends ViewDataBinding {
  /**
   * This is the app's own EditText class from its view package, not android.widget.EditText.
   */
  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView feedbackTextView;

  /**
   * formUi is the layout's root view in both variants (slot 0 of the bindings array).
   */
  @NonNull
  public final ConstraintLayout formUi;

  /**
   * The keyboard view comes from the separate greekkeyboard package.
   */
  @NonNull
  public final GreekKeyboard keyboard;

  /**
   * This is null with the default variant, so callers must check it before use.
   */
  @Nullable
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView textViewConjugate;

  @NonNull
  public final TextView textViewParameters;

  /**
   * Stores the views passed up by a variant constructor. _bindingComponent and _localFieldCount go
   * to ViewDataBinding unchanged.
   */
  protected FragmentQuestionFormProductionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText editText, TextView feedbackTextView, ConstraintLayout formUi,
      GreekKeyboard keyboard, LinearLayout linearLayout, TextView textViewConjugate,
      TextView textViewParameters) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editText = editText;
    this.feedbackTextView = feedbackTextView;
    this.formUi = formUi;
    this.keyboard = keyboard;
    this.linearLayout = linearLayout;
    this.textViewConjugate = textViewConjugate;
    this.textViewParameters = textViewParameters;
  }

  @NonNull
  public static FragmentQuestionFormProductionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentQuestionFormProductionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentQuestionFormProductionBinding>inflateInternal(inflater, R.layout.fragment_question_form_production, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentQuestionFormProductionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentQuestionFormProductionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentQuestionFormProductionBinding>inflateInternal(inflater, R.layout.fragment_question_form_production, null, false, component);
  }

  /**
   * Wraps an already inflated view; the cast assumes it came from this layout.
   */
  public static FragmentQuestionFormProductionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentQuestionFormProductionBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentQuestionFormProductionBinding)bind(component, view, R.layout.fragment_question_form_production);
  }
}
