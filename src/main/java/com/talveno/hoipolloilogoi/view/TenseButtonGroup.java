/*
 * Looks up six tense buttons in its child views once the view is attached to a window, and passes
 * each to the inherited configureButton. It then reports itself to the inherited listener, if one
 * is set, so the listener can use the getters. Until that attach step, every getter returns null.
 */
package com.talveno.hoipolloilogoi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.talveno.hoipolloilogoi.R;

public class TenseButtonGroup extends ButtonGroupFragment {

  private Button presentButton;
  private Button futureButton;
  private Button imperfectButton;
  private Button perfectButton;
  private Button pluperfectButton;
  private Button aoristButton;

  public Button getPresentButton() {
    return presentButton;
  }

  public Button getFutureButton() {
    return futureButton;
  }

  public Button getImperfectButton() {
    return imperfectButton;
  }

  public Button getPerfectButton() {
    return perfectButton;
  }

  public Button getPluperfectButton() {
    return pluperfectButton;
  }

  public Button getAoristButton() {
    return aoristButton;
  }

  public TenseButtonGroup(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Lookup runs at attach time, not in the constructor, so the child buttons can be found by id.
   */
  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();

    presentButton = findViewById(R.id.button_present);
    futureButton = findViewById(R.id.button_future);
    imperfectButton = findViewById(R.id.button_imperfect);
    perfectButton = findViewById(R.id.button_perfect);
    pluperfectButton = findViewById(R.id.button_pluperfect);
    aoristButton = findViewById(R.id.button_aorist);

    configureButton(presentButton);
    configureButton(futureButton);
    configureButton(imperfectButton);
    configureButton(perfectButton);
    configureButton(pluperfectButton);
    configureButton(aoristButton);

    // The listener is called only after all six fields are assigned, so it never sees a null
    // button from this group.
    if (fragmentInteractionListener != null) {
      fragmentInteractionListener.onButtonGroupAttached(this);
    }
  }

}
