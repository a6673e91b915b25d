/*
 * Lists every verb from the Database in a one-column RecyclerView, with a checkbox that decides
 * whether names show macrons. The checkbox choice is saved to SharedPreferences, and the adapter
 * reads it back on every bind. Tapping a row sets the verb's accented flag from the checkbox, puts
 * the verb in an intent and opens ConfigActivity; further taps are ignored until onResume. The
 * verb list is read before the database marks all verbs as not new.
 */
package com.talveno.hoipolloilogoi;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talveno.hoipolloilogoi.data.Database;
import com.talveno.hoipolloilogoi.model.Constants;
import com.talveno.hoipolloilogoi.model.Verb;

import java.util.ArrayList;

/**
 * This is the verb select screen.
 *
 */
public class VerbSelectorFragment extends Fragment implements VerbItemClickListener {

    private RecyclerView mRecyclerView;
    private VerbAdapter verbAdapter;
    private CheckBox useMacronsCheckbox;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_verb_list, container, false);

        mRecyclerView = rootView.findViewById(R.id.verb_list_view);

        SharedPreferences sharedPreferences = requireActivity().
                                            getSharedPreferences(Constants.SHARED_PREFS, Context.MODE_PRIVATE);

        // Defaults to plain names when no choice has been saved.
        boolean useMacrons = sharedPreferences.getBoolean(Constants.SHARED_PREF_USE_MACRONS, false);

        useMacronsCheckbox = rootView.findViewById(R.id.use_macrons_checkBox);
        // Checked before the listener is attached, so this setup call never runs the listener
        // while verbAdapter is still null.
        useMacronsCheckbox.setChecked(useMacrons);

        // Reloads the verbs and saves the choice before notifying. apply() updates the in-memory
        // preferences at once, so the rebinds triggered by notifyDataSetChanged already read the
        // new setting.
        useMacronsCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            verbAdapter.setVerbs(selectVerbs());
            saveMacronChoice(isChecked);
            verbAdapter.notifyDataSetChanged();
        });

        ArrayList<Verb> verbs = selectVerbs();
        verbAdapter = new VerbAdapter(getContext(), verbs);
        verbAdapter.setClickListener(this);

        // A span count of 1 gives a single column of rows.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(verbAdapter);

        // Runs after the list is loaded, so this screen's list was read before the new flags were
        // reset.
        Database.getInstance(getActivity()).setAllVerbsAsNotNew();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables taps that onItemClick blocked before opening the config screen.
        mRecyclerView.setClickable(true);
    }

    private void saveMacronChoice(Boolean isChecked) {
        // The choice is not saved once the fragment has no activity.
        if(getActivity() == null) return;

        SharedPreferences sharedPreferences = getActivity()
                .getSharedPreferences(Constants.SHARED_PREFS, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(Constants.SHARED_PREF_USE_MACRONS, isChecked).apply();
    }

    /**
     * The same query runs whatever the macron setting is; onBindViewHolder picks which name form
     * to show.
     */
    private ArrayList<Verb> selectVerbs() {

        Database database = Database.getInstance(getActivity());

        return database.getVerbs();

    }

    public void onItemClick(View view, int position) {

        // Stops repeated taps from launching the config screen twice, until this screen resumes.
        if (!mRecyclerView.isClickable()) return;
        mRecyclerView.setClickable(false);

        Intent intent = new Intent(getActivity(), ConfigActivity.class);

        // Tell the verb if we are using macrons or not
        verbAdapter.getItem(position).setIsAccented(useMacronsCheckbox.isChecked());

        // The adapter's verb, with the accented flag just set, travels under Verb.VERB_ID.
        intent.putExtra(Verb.VERB_ID, verbAdapter.getItem(position));
        startActivity(intent);

    }

    /**
     * This is an adapter for a verb list view item.
     *
     */
    private class VerbAdapter extends RecyclerView.Adapter<VerbAdapter.ViewHolder> {

        /**
         * Replaced when the checkbox is toggled.
         */
        private ArrayList<Verb> verbs;

        private final LayoutInflater mInflater;

        private VerbItemClickListener mClickListener;

        // data is passed into the constructor
        VerbAdapter(Context context, ArrayList<Verb> verbs) {
            this.mInflater = LayoutInflater.from(context);
            this.verbs = verbs;
        }

        /**
         * Does not notify the RecyclerView itself; the caller must call notifyDataSetChanged.
         */
        void setVerbs(ArrayList<Verb> verbs) {
            this.verbs = verbs;
        }

        // inflates the cell layout from xml when needed
        @Override
        public VerbAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.verb_selector_list_item, parent, false);
            return new VerbAdapter.ViewHolder(view);
        }

        // binds the data to the TextView in each cell
        @Override
        public void onBindViewHolder(VerbAdapter.ViewHolder holder, int position) {

            // Reads the macron preference on every bind, so rows follow the latest saved choice.
            // When detached, it falls back to plain names.
            Verb verb = verbs.get(position);

            String accentedName;
            boolean isMacronsSelected = false;

            if(getActivity() != null) {
                SharedPreferences sharedPreferences = getActivity()
                        .getSharedPreferences(Constants.SHARED_PREFS, Context.MODE_PRIVATE);

                isMacronsSelected = sharedPreferences.getBoolean(Constants.SHARED_PREF_USE_MACRONS, false);
            }

            if(isMacronsSelected) {
                accentedName = verb.getAccentedName();
            } else {
                accentedName = verb.getName();
            }

            SpannableString verbBaseName;
            SpannableString newString;

            // A new verb gets two lines: its name at normal size (a relative size of 1 changes
            // nothing) and the marker text below it at 40 percent size.
            if(!verb.getIsNew()) {
                holder.myTextView.setText(accentedName);
            } else {

                verbBaseName = new SpannableString(accentedName);
                verbBaseName.setSpan(new RelativeSizeSpan(1f), 0, verbBaseName.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                newString = new SpannableString("(novum!)");
                newString.setSpan(new RelativeSizeSpan(0.4f), 0, newString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                holder.myTextView.setText(TextUtils.concat(verbBaseName, "\n", newString));
            }

        }

        // total number of cells
        @Override
        public int getItemCount() {
            return verbs.size();
        }

        // stores and recycles views as they are scrolled off screen
        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            /**
             * The row's text view, found by the list_item_button id.
             */
            TextView myTextView;

            ViewHolder(View itemView) {
                super(itemView);
                myTextView = itemView.findViewById(R.id.list_item_button);
                // The whole row is the tap target, not just the text view.
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                // getAdapterPosition is NO_POSITION during layout changes; such a tap is dropped.
                if (mClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) mClickListener.onItemClick(view, getAdapterPosition());
            }
        }

        // convenience method for getting data at click position
        Verb getItem(int id) {
            // The index is a position in the current verbs list; an out-of-range index throws.
            return verbs.get(id);
        }

        // allows clicks events to be caught
        void setClickListener(VerbItemClickListener itemClickListener) {
            // Receives row taps; while it is null, taps are ignored.
            this.mClickListener = itemClickListener;
        }

    }
}
