/*
 * Gives process-wide access to the player's coins and per-verb levels; every read and write goes
 * straight to the Database singleton, and no values are cached here.
 */
package com.talveno.hoipolloilogoi.model;

import android.content.Context;

import com.talveno.hoipolloilogoi.data.Database;

public class Player {
    private static Player instance;
    private final Context myContext;

    public int getCoins() {
        return Database.getInstance(myContext).getCoins();
    }

    public int getLevel(Verb verb) {
        return Database.getInstance(myContext).getLevel(verb);
    }

    protected Player(Context context) {
        myContext = context;
    }

    /**
     * The first call fixes the context; later calls return the same instance and ignore their
     * argument.
     */
    public static Player getInstance(Context context) {
        if (instance == null) {
            instance = new Player(context);
        }

        return instance;
    }

    /**
     * Raises the level by one only while it is below 10, so a stored 10 stays 10; decrementLevel
     * likewise stops at 1.
     */
    public void incrementLevel(Verb verb) {
        int currentLevel = getLevel(verb);
        int maxLevel = 10;
        if (currentLevel < maxLevel) {
            Database.getInstance(myContext).setLevel(verb, currentLevel + 1);
        }
    }

    public void decrementLevel(Verb verb) {
        int currentLevel = getLevel(verb);
        if (currentLevel > 1) {
            Database.getInstance(myContext).setLevel(verb, currentLevel - 1);
        }
    }

    /**
     * Reads, adds and writes back, then returns the value read again from the database: 5 coins
     * plus 3 stores and returns 8.
     */
    public int earnCoins(int earnedCoins) {
        int currentCoins = Database.getInstance(myContext).getCoins();
        int newCoins = currentCoins + earnedCoins;
        Database.getInstance(myContext).setCoins(newCoins);
        return getCoins();
    }
}
