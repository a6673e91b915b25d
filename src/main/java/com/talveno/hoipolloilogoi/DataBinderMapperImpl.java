/*
 * Maps layout resource ids and layout tags to binding classes for the app's three data-bound
 * layouts. A static table first turns a resource id into a small internal number, and that number
 * picks the layout. The root view's tag then picks the variant, so one layout can resolve to
 * either a default binding or a qualified-resource binding. A second table maps the same tags back
 * to resource ids, and a third maps binding variable ids to names. Ids or tags outside these
 * tables yield null or 0 instead of an error.
 */
package com.talveno.hoipolloilogoi;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talveno.hoipolloilogoi.databinding.FragmentGameBindingImpl;
import com.talveno.hoipolloilogoi.databinding.FragmentQuestionFormProductionBindingImpl;
import com.talveno.hoipolloilogoi.databinding.FragmentQuestionFormProductionBindingXlargeImpl;
import com.talveno.hoipolloilogoi.databinding.GreekKeyboardBindingHdpiImpl;
import com.talveno.hoipolloilogoi.databinding.GreekKeyboardBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {
  /**
   * Internal numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can
   * mean "not one of these layouts".
   */
  private static final int LAYOUT_FRAGMENTGAME = 1;

  private static final int LAYOUT_FRAGMENTQUESTIONFORMPRODUCTION = 2;

  private static final int LAYOUT_GREEKKEYBOARD = 3;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talveno.hoipolloilogoi.R.layout.fragment_game, LAYOUT_FRAGMENTGAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talveno.hoipolloilogoi.R.layout.fragment_question_form_production, LAYOUT_FRAGMENTQUESTIONFORMPRODUCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talveno.hoipolloilogoi.R.layout.greek_keyboard, LAYOUT_GREEKKEYBOARD);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId yields 0 here, which skips the switch and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag names the resource directory and layout the view was inflated from, and that
      // decides between variants. For example, "layout-xlarge/fragment_question_form_production_0"
      // selects the Xlarge binding, while the plain "layout/" tag selects the default one.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTGAME: {
          if ("layout/fragment_game_0".equals(tag)) {
            return new FragmentGameBindingImpl(component, view);
          }
          // A known layout with an unexpected tag throws instead of returning null, so a
          // mismatched view fails at bind time.
          throw new IllegalArgumentException("The tag for fragment_game is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTQUESTIONFORMPRODUCTION: {
          if ("layout/fragment_question_form_production_0".equals(tag)) {
            return new FragmentQuestionFormProductionBindingImpl(component, view);
          }
          if ("layout-xlarge/fragment_question_form_production_0".equals(tag)) {
            return new FragmentQuestionFormProductionBindingXlargeImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_question_form_production is invalid. Received: " + tag);
        }
        case  LAYOUT_GREEKKEYBOARD: {
          if ("layout/greek_keyboard_0".equals(tag)) {
            return new GreekKeyboardBindingImpl(component, view);
          }
          if ("layout-hdpi/greek_keyboard_0".equals(tag)) {
            return new GreekKeyboardBindingHdpiImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for greek_keyboard is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unrecognized tag both return 0. For example,
    // "layout-hdpi/greek_keyboard_0" returns the greek_keyboard id, the same id as its "layout/"
    // tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id not in the table, so any id other than 0, 1 or 2
    // gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // One further mapper, from the data binding base adapters library, is returned so the caller
    // can consult it as well.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "isMuted");
      sKeys.put(2, "soundManager");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Five tags map to three layout ids because two of the layouts each have two resource
     * variants.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/fragment_game_0", com.talveno.hoipolloilogoi.R.layout.fragment_game);
      sKeys.put("layout/fragment_question_form_production_0", com.talveno.hoipolloilogoi.R.layout.fragment_question_form_production);
      sKeys.put("layout-xlarge/fragment_question_form_production_0", com.talveno.hoipolloilogoi.R.layout.fragment_question_form_production);
      sKeys.put("layout/greek_keyboard_0", com.talveno.hoipolloilogoi.R.layout.greek_keyboard);
      sKeys.put("layout-hdpi/greek_keyboard_0", com.talveno.hoipolloilogoi.R.layout.greek_keyboard);
    }
  }
}
