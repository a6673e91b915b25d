/*
 * Builds a fragment whose only view is a line of text giving a coin count. newInstance stores the
 * count in the argument bundle, and onCreateView reads it back and formats it into the
 * coins_earned string. Because the bundle carries the count, it comes back when the system
 * recreates the fragment.
 */
package com.talveno.hoipolloilogoi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * Shows the coins a perfect round earned when no monster was unlocked.
 */
public class CoinsEarnedFragment extends Fragment {
    public static final String ARG_COINS_EARNED = "ARG_COINS_EARNED";

    /**
     * Use this instead of the bare constructor, so that ARG_COINS_EARNED is always present when
     * onCreateView runs.
     */
    public static CoinsEarnedFragment newInstance(int coinsEarned) {
        CoinsEarnedFragment fragment = new CoinsEarnedFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COINS_EARNED, coinsEarned);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is cast directly to TextView, so the layout must be a single TextView.
        TextView view = (TextView) inflater.inflate(R.layout.fragment_coins_earned, container, false);
        // requireArguments throws if the fragment has no arguments at all. A bundle without the
        // key reads as 0.
        view.setText(String.format(getString(R.string.coins_earned), requireArguments().getInt(ARG_COINS_EARNED)));
        return view;
    }
}
