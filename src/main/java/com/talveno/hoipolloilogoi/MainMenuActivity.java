/*
 * Shows the main menu and, when the database holds any verb flagged as new, a dialog announcing
 * new verbs. Both happen every time the activity is created, since the menu fragment is replaced
 * into the container unconditionally.
 */
package com.talveno.hoipolloilogoi;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.talveno.hoipolloilogoi.data.Database;
import com.talveno.hoipolloilogoi.model.Verb;

import java.util.ArrayList;

public class MainMenuActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_container);

        MenuFragment menuFragment = new MenuFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.container, menuFragment);
        transaction.commit();

        ArrayList<Verb> verbs = Database.getInstance(this).getVerbs();
        ArrayList<Verb> newVerbs = new ArrayList<>();

        // Only whether any new verb exists matters; the list itself is never shown.
        for (Verb verb : verbs) {
            if (verb.getIsNew()) {
                newVerbs.add(verb);
            }
        }

        if (newVerbs.size() > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.new_verbs_title))
                    .setMessage(getString(R.string.new_verbs_message))
                    .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    });
            // The OK handler is empty; pressing it only closes the dialog, as AlertDialog buttons
            // do.
            builder.show();
        }
    }
}
