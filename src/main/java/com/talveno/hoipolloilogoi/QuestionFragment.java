/*
 * Base for question screens whose in-progress answer can be persisted through save().
 */
package com.talveno.hoipolloilogoi;

import androidx.fragment.app.Fragment;

public abstract class QuestionFragment extends Fragment {
    public abstract void save();
}
