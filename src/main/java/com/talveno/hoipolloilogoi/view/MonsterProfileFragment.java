/*
 * Shows one Imago's profile card: its display name, a drawable looked up by image name, and its
 * profile text. newInstance puts the Imago into the argument bundle, onCreate reads it back, and
 * onCreateView fills the inflated layout from it, so the fragment must be created through
 * newInstance.
 */
package com.talveno.hoipolloilogoi.view;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.talveno.hoipolloilogoi.R;
import com.talveno.hoipolloilogoi.model.Imago;

/**
 * A simple {@link Fragment} subclass.
 */
public class MonsterProfileFragment extends Fragment {
    public static final String ARG_MONSTER = "ARG_IMAGO";
    private Imago monster;

    public MonsterProfileFragment() {
        // Required empty public constructor
    }

    public static MonsterProfileFragment newInstance(Imago monster) {
        MonsterProfileFragment fragment = new MonsterProfileFragment();
        Bundle args = new Bundle();
        // Storing the Imago in the arguments lets the framework hand it back when it recreates the
        // fragment.
        args.putParcelable(ARG_MONSTER, monster);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            monster = getArguments().getParcelable(ARG_MONSTER);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_imago_card, container, false);
        AppCompatTextView tv = view.findViewById(R.id.monster_name_textView);
        tv.setText(monster.getDisplayName());

        String imageName = monster.getImageName();
        // The drawable is found by the lowercased image name, so "Foo" maps to the drawable "foo".
        // A name with no match gives id 0, which getDrawable rejects with
        // Resources.NotFoundException.
        int resId = getResources().getIdentifier(imageName.toLowerCase(), "drawable", getActivity().getPackageName());
        Drawable img = ResourcesCompat.getDrawable(getResources(), resId, null);

        AppCompatImageView iv = view.findViewById(R.id.monster_imageView);
        iv.setImageDrawable(img);

        tv = view.findViewById(R.id.monster_profile_textView);
        tv.setText(monster.getProfile());

        return view;
    }

}
