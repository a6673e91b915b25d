package com.talveno.hoipolloilogoi;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

/**
 * Hosts the round set-up for the verb passed in the intent under Verb.VERB_ID.
 */
public class ConfigActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_container);

        // This runs on every create, including after a restore, so any restored fragment is
        // swapped for a new ConfigFragment.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.container, new ConfigFragment());
        ft.commit();
    }
}
