/*
 * Shows one imago's profile by handing the Imago parcelable passed under IMAGO to a
 * MonsterProfileFragment placed in the container.
 */
package com.talveno.hoipolloilogoi;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.talveno.hoipolloilogoi.model.Imago;
import com.talveno.hoipolloilogoi.view.MonsterProfileFragment;

public class MonsterProfileActivity extends FragmentActivity {

    public static final String IMAGO = "com.talveno.viceverba.IMAGO";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_container);

        Intent intent = getIntent();
        Imago imago = intent.getParcelableExtra(IMAGO);

        MonsterProfileFragment monsterProfileFragment = MonsterProfileFragment.newInstance(imago);

        FragmentManager fm = getSupportFragmentManager();
        // A new fragment replaces the container's content on every creation, including after the
        // activity is rebuilt.
        fm.beginTransaction().replace(R.id.container, monsterProfileFragment).commit();
    }
}
