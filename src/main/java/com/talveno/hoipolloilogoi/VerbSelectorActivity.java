/*
 * Fills the single container of fragment_container with a new VerbSelectorFragment when the
 * activity is created.
 */
package com.talveno.hoipolloilogoi;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

/**
 * Hosts the verb list that a new game starts from.
 */
public class VerbSelectorActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_container);

        // replace rather than add leaves this fragment as the only one in R.id.container.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.container, new VerbSelectorFragment());
        ft.commit();
    }
}
