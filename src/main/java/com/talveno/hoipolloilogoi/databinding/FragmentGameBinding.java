/*
 * Binding for the fragment_game layout: it exposes the layout's views as typed final fields and
 * offers static inflate and bind factories. Each factory without a component argument forwards to
 * its counterpart with DataBindingUtil's default component. Both inflate paths end in
 * ViewDataBinding.inflateInternal with R.layout.fragment_game, and bind casts the base bind result
 * for that layout. A concrete subclass finds the views and passes them to the constructor.
 */
package com.talveno.hoipolloilogoi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talveno.hoipolloilogoi.R;

/**
 * The class declares no variables or setters, only view references, so binding it means reaching
 * views without findViewById.
 */
public abstract class FragmentGameBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton audioToggle;

  @NonNull
  public final FrameLayout questionContainer;

  @NonNull
  public final TextView questionTypeTextView;

  /**
   * score and touchBlocker are typed as plain View, so callers get only View methods unless they
   * cast.
   */
  @NonNull
  public final View score;

  @NonNull
  public final LinearLayout scoreWrapper;

  @NonNull
  public final ImageView thumbDownImage;

  @NonNull
  public final ImageView thumbUpImage;

  @NonNull
  public final View touchBlocker;

  /**
   * Stores the views handed over by the subclass. _bindingComponent and _localFieldCount go to
   * ViewDataBinding unchanged.
   */
  protected FragmentGameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton audioToggle, FrameLayout questionContainer, TextView questionTypeTextView,
      View score, LinearLayout scoreWrapper, ImageView thumbDownImage, ImageView thumbUpImage,
      View touchBlocker) {
    super(_bindingComponent, _root, _localFieldCount);
    this.audioToggle = audioToggle;
    this.questionContainer = questionContainer;
    this.questionTypeTextView = questionTypeTextView;
    this.score = score;
    this.scoreWrapper = scoreWrapper;
    this.thumbDownImage = thumbDownImage;
    this.thumbUpImage = thumbUpImage;
    this.touchBlocker = touchBlocker;
  }

  @NonNull
  public static FragmentGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentGameBinding>inflateInternal(inflater, R.layout.fragment_game, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, so the caller must add the returned root view
   * itself.
   */
  @NonNull
  public static FragmentGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentGameBinding>inflateInternal(inflater, R.layout.fragment_game, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_game. The cast assumes the view came from that
   * layout.
   */
  public static FragmentGameBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGameBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentGameBinding)bind(component, view, R.layout.fragment_game);
  }
}
