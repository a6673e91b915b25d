/*
 * Hosts one ImaginesFragment in the fragment_container layout, handing it the string extra stored
 * under UNLOCKED_IMAGO_ID in the launching intent, and asks that fragment to show its imagines
 * each time the activity resumes.
 */
package com.talveno.hoipolloilogoi;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

public class MonstersActivity extends FragmentActivity {

    public static final String UNLOCKED_IMAGO_ID = "UNLOCKED_IMAGO_ID";

    private ImaginesFragment imaginesFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_container);

        // If the intent carries no such extra, getStringExtra yields null and that null is passed
        // to the fragment.
        this.imaginesFragment = ImaginesFragment.newInstance(this.getIntent().getStringExtra(UNLOCKED_IMAGO_ID));

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.container, this.imaginesFragment);

        ft.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.imaginesFragment.showImagines();
    }
}
