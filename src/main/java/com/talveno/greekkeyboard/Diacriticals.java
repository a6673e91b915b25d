/*
 * Builds combined characters from a sequence of inputs, where each input is either a base letter
 * or one of six modifier marks held in the modifiers list. One shared instance, obtained through
 * getInstance, owns a two-level lookup table: the outer key is the character most recently
 * produced, and the inner map gives, for each modifier allowed after it, the single character that
 * replaces it. Many results are outer keys themselves, so several marks can be stacked one after
 * another. parse walks an input sequence through this table, enabledDiacriticals reports which
 * modifiers the table accepts after a given character, and normalize decomposes text with the
 * standard Normalizer.
 */
package com.talveno.greekkeyboard;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class Diacriticals {
    /**
     * Single shared instance handed out by getInstance; it stays null until the first call creates
     * it.
     */
    private static Diacriticals parser;
    /**
     * Base letters and modifier marks used to build the table and the modifiers list. Every value
     * here is one UTF-16 character, and parse depends on that when it drops exactly one character
     * to swap in a combined form.
     */
    public static String rho = "\u03c1";
    public static String eta = "\u03b7";
    public static String epsilon = "\u03b5";
    public static String omicron = "\u03bf";
    public static String upsilon = "\u03c5";
    /**
     * The six strings from acute through subscriptIota are the only inputs parse treats as
     * modifiers; everything else counts as a letter.
     */
    public static String acute = "\u0384";
    public static String grave = "\u1fef";
    public static String circumflex = "\u1fc0";
    public static String smoothBreathing = "\u1fbf";
    public static String roughBreathing = "\u1ffe";
    public static String subscriptIota = "\u037a";
    public static String iota = "\u03b9";
    public static String alpha = "\u03b1";
    public static String omega = "\u03c9";
    public static ArrayList<String> modifiers = new ArrayList<String>() {
        {
            add(Diacriticals.acute);
            add(Diacriticals.grave);
            add(Diacriticals.circumflex);
            add(Diacriticals.smoothBreathing);
            add(Diacriticals.roughBreathing);
            add(Diacriticals.subscriptIota);
        }
    };
    private final HashMap<String, HashMap<String, String>> diacriticals = new HashMap<String, HashMap<String, String>>() {
        {
            // Base alpha accepts all six modifiers. Each result listed below is also an outer key,
            // and it offers only some of the marks not yet applied.
            put(Diacriticals.alpha, new HashMap<String, String>() {
                {
                    put(Diacriticals.acute, "\u03ac");
                    put(Diacriticals.grave, "\u1f70");
                    put(Diacriticals.circumflex, "\u1fb6");
                    put(Diacriticals.smoothBreathing, "\u1f00");
                    put(Diacriticals.roughBreathing, "\u1f01");
                    put(Diacriticals.subscriptIota, "\u1fb3");
                }
            });
            put("\u1fb6", new HashMap<String, String>() {
                {
                    put(Diacriticals.roughBreathing, "\u1f07");
                    put(Diacriticals.subscriptIota, "\u1fb7");
                    put(Diacriticals.smoothBreathing, "\u1f06");
                }
            });
            put("\u03ac", new HashMap<String, String>() {
                {
                    put(Diacriticals.subscriptIota, "\u1fb4");
                    put(Diacriticals.smoothBreathing, "\u1f04");
                    put(Diacriticals.roughBreathing, "\u1f05");
                }
            });
            put("\u1f70", new HashMap<String, String>() {
                {
                    put(Diacriticals.subscriptIota, "\u1fb2");
                    put(Diacriticals.smoothBreathing, "\u1f02");
                    put(Diacriticals.roughBreathing, "\u1f03");
                }
            });
            // Breathing results accept accents and subscriptIota but not the other breathing, so a
            // second breathing after one is already applied is not combined.
            put("\u1f01", new HashMap<String, String>() {
                {
                    put(Diacriticals.subscriptIota, "\u1f81");
                    put(Diacriticals.circumflex, "\u1f07");
                    put(Diacriticals.acute, "\u1f05");
                    put(Diacriticals.grave, "\u1f03");
                }
            });
            put("\u1f00", new HashMap<String, String>() {
                {
                    put(Diacriticals.subscriptIota, "\u1f80");
                    put(Diacriticals.circumflex, "\u1f06");
                    put(Diacriticals.acute, "\u1f04");
                    put(Diacriticals.grave, "\u1f02");
                }
            });
            // The subscriptIota result accepts every remaining mark, so subscriptIota may be
            // entered first or last.
            put("\u1fb3", new HashMap<String, String>() {
                {
                    put(Diacriticals.acute, "\u1fb4");
                    put(Diacriticals.grave, "\u1fb2");
                    put(Diacriticals.circumflex, "\u1fb7");
                    put(Diacriticals.smoothBreathing, "\u1f80");
                    put(Diacriticals.roughBreathing, "\u1f81");
                }
            });
            put("\u1f04", new HashMap<String, String>() {
                {
                    put(Diacriticals.subscriptIota, "\u1f84");
                }
            });
            put("\u1f80", new HashMap<String, String>() {
                {
                    put(Diacriticals.acute, "\u1f84");
                    put(Diacriticals.grave, "\u1f82");
                    put(Diacriticals.circumflex, "\u1f86");
                }
            });
            put("\u1f81", new HashMap<String, String>() {
                {
                    put(Diacriticals.acute, "\u1f85");
                    put(Diacriticals.grave, "\u1f83");
                    put(Diacriticals.circumflex, "\u1f87");
                }
            });
            put("\u1fb2", new HashMap<String, String>() {
                {
                    put(Diacriticals.smoothBreathing, "\u1f82");
                    put(Diacriticals.roughBreathing, "\u1f83");
                }
            });
            put("\u1fb4", new HashMap<String, String>() {
                {
                    put(Diacriticals.smoothBreathing, "\u1f84");
                    put(Diacriticals.roughBreathing, "\u1f85");
                }
            });
            put("\u1fb7", new HashMap<String, String>() {
                {
                    put(Diacriticals.smoothBreathing, "\u1f86");
                    put(Diacriticals.roughBreathing, "\u1f87");
                }
            });
            put("\u1f05", new HashMap<String, String>() {
                {
                    put(Diacriticals.subscriptIota, "\u1f85");
                }
            });
            put("\u1f02", new HashMap<String, String>() {
                {
                    put(Diacriticals.subscriptIota, "\u1f82");
                }
            });
            put("\u1f03", new HashMap<String, String>() {
                {
                    put(Diacriticals.subscriptIota, "\u1f83");
                }
            });
            put("\u1f06", new HashMap<String, String>() {
                {
                    put(Diacriticals.subscriptIota, "\u1f86");
                }
            });
            put("\u1f07", new HashMap<String, String>() {
                {
                    put(Diacriticals.subscriptIota, "\u1f87");
                }
            });
            // The epsilon chain takes acute, grave and both breathings, but neither circumflex nor
            // subscriptIota. Either of those entered after it finds no inner entry and is dropped.
            put("\u03b5", new HashMap<String, String>() {
                {
                    put(Diacriticals.acute, "\u03ad");
                    put(Diacriticals.grave, "\u1f72");
                    put(Diacriticals.smoothBreathing, "\u1f10");
                    put(Diacriticals.roughBreathing, "\u1f11");
                }
            });
            put("\u03ad", new HashMap<String, String>() {
                {
                    put(Diacriticals.smoothBreathing, "\u1f14");
                    put(Diacriticals.roughBreathing, "\u1f15");
                }
            });
            put("\u1f72", new HashMap<String, String>() {
                {
                    put(Diacriticals.smoothBreathing, "\u1f12");
                    put(Diacriticals.roughBreathing, "\u1f13");
                }
            });
            put("\u1f11", new HashMap<String, String>() {
                {
                    put(Diacriticals.acute, "\u1f15");
                    put(Diacriticals.grave, "\u1f13");
                }
            });
            put("\u1f10", new HashMap<String, String>() {
                {
                    put(Diacriticals.acute, "\u1f14");
                    put(Diacriticals.grave, "\u1f12");
                }
            });
            // The iota chain accepts circumflex but has no subscriptIota entry anywhere.
            put("\u03b9", new HashMap<String, String>() {
                {
                    put(Diacriticals.acute, "\u03af");
                    put(Diacriticals.grave, "\u1f76");
                    put(Diacriticals.smoothBreathing, "\u1f30");
                    put(Diacriticals.roughBreathing, "\u1f31");
                    put(Diacriticals.circumflex, "\u1fd6");
                }
            });
            put("\u03af", new HashMap<String, String>() {
                {
                    put(Diacriticals.smoothBreathing, "\u1f34");
                    put(Diacriticals.roughBreathing, "\u1f35");
                }
            });
            put("\u1f76", new HashMap<String, String>() {
                {
                    put(Diacriticals.smoothBreathing, "\u1f32");
                    put(Diacriticals.roughBreathing, "\u1f33");
                }
            });
            put("\u1f31", new HashMap<String, String>() {
                {
                    put(Diacriticals.acute, "\u1f35");
                    put(Diacriticals.grave, "\u1f33");
                    put(Diacriticals.circumflex, "\u1f37");
                }
            });
            put("\u1f30", new HashMap<String, String>() {
                {
                    put(Diacriticals.acute, "\u1f34");
                    put(Diacriticals.grave, "\u1f32");
                    put(Diacriticals.circumflex, "\u1f36");
                }
            });
            put("\u1fd6", new HashMap<String, String>() {
                {
                    put(Diacriticals.smoothBreathing, "\u1f36");
                    put(Diacriticals.roughBreathing, "\u1f37");
                }
            });
            // The omicron chain has the same shape as epsilon: no circumflex and no subscriptIota.
            put("\u03bf", new HashMap<String, String>() {
                {
                    put(Diacriticals.acute, "\u03cc");
                    put(Diacriticals.grave, "\u1f78");
                    put(Diacriticals.smoothBreathing, "\u1f40");
                    put(Diacriticals.roughBreathing, "\u1f41");
                }
            });
            put("\u03cc", new HashMap<String, String>() {
                {
                    put(Diacriticals.smoothBreathing, "\u1f44");
                    put(Diacriticals.roughBreathing, "\u1f45");
                }
            });
            put("\u1f78", new HashMap<String, String>() {
                {
                    put(Diacriticals.smoothBreathing, "\u1f42");
                    put(Diacriticals.roughBreathing, "\u1f43");
                }
            });
            put("\u1f41", new HashMap<String, String>() {
                {
                    put(Diacriticals.acute, "\u1f45");
                    put(Diacriticals.grave, "\u1f43");
                }
            });
            put("\u1f40", new HashMap<String, String>() {
                {
                    put(Diacriticals.acute, "\u1f44");
                    put(Diacriticals.grave, "\u1f42");
                }
            });
            // The upsilon chain takes five marks; subscriptIota is absent.
            put("\u03c5", new HashMap<String, String>() {
                {
                    put(Diacriticals.acute, "\u03cd");
                    put(Diacriticals.grave, "\u1f7a");
                    put(Diacriticals.circumflex, "\u1fe6");
                    put(Diacriticals.smoothBreathing, "\u1f50");
                    put(Diacriticals.roughBreathing, "\u1f51");
                }
            });
            put("\u1fe6", new HashMap<String, String>() {
                {
                    put(Diacriticals.smoothBreathing, "\u1f56");
                    put(Diacriticals.roughBreathing, "\u1f57");
                }
            });
            put("\u03cd", new HashMap<String, String>() {
                {
                    put(Diacriticals.smoothBreathing, "\u1f54");
                    put(Diacriticals.roughBreathing, "\u1f55");
                }
            });
            put("\u1f7a", new HashMap<String, String>() {
                {
                    put(Diacriticals.smoothBreathing, "\u1f52");
                    put(Diacriticals.roughBreathing, "\u1f53");
                }
            });
            put("\u1f51", new HashMap<String, String>() {
                {
                    put(Diacriticals.acute, "\u1f55");
                    put(Diacriticals.grave, "\u1f53");
                    put(Diacriticals.circumflex, "\u1f57");
                }
            });
            put("\u1f50", new HashMap<String, String>() {
                {
                    put(Diacriticals.acute, "\u1f54");
                    put(Diacriticals.grave, "\u1f52");
                    put(Diacriticals.circumflex, "\u1f56");
                }
            });
            // Rho accepts only roughBreathing, so any other modifier after it is ignored.
            put("\u03c1", new HashMap<String, String>() {
                {
                    put(Diacriticals.roughBreathing, "\u1fe5");
                }
            });
            // The eta entries repeat the alpha structure with all six marks and the same chain
            // shape.
            put("\u03b7", new HashMap<String, String>() {
                {
                    put(Diacriticals.acute, "\u03ae");
                    put(Diacriticals.grave, "\u1f74");
                    put(Diacriticals.circumflex, "\u1fc6");
                    put(Diacriticals.smoothBreathing, "\u1f20");
                    put(Diacriticals.roughBreathing, "\u1f21");
                    put(Diacriticals.subscriptIota, "\u1fc3");
                }
            });
            put("\u1fc6", new HashMap<String, String>() {
                {
                    put(Diacriticals.roughBreathing, "\u1f27");
                    put(Diacriticals.subscriptIota, "\u1fc7");
                    put(Diacriticals.smoothBreathing, "\u1f26");
                }
            });
            put("\u03ae", new HashMap<String, String>() {
                {
                    put(Diacriticals.subscriptIota, "\u1fc4");
                    put(Diacriticals.smoothBreathing, "\u1f24");
                    put(Diacriticals.roughBreathing, "\u1f25");
                }
            });
            put("\u1f74", new HashMap<String, String>() {
                {
                    put(Diacriticals.subscriptIota, "\u1fc2");
                    put(Diacriticals.smoothBreathing, "\u1f22");
                    put(Diacriticals.roughBreathing, "\u1f23");
                }
            });
            put("\u1f21", new HashMap<String, String>() {
                {
                    put(Diacriticals.subscriptIota, "\u1f91");
                    put(Diacriticals.circumflex, "\u1f27");
                    put(Diacriticals.acute, "\u1f25");
                    put(Diacriticals.grave, "\u1f23");
                }
            });
            put("\u1f20", new HashMap<String, String>() {
                {
                    put(Diacriticals.subscriptIota, "\u1f90");
                    put(Diacriticals.circumflex, "\u1f26");
                    put(Diacriticals.acute, "\u1f24");
                    put(Diacriticals.grave, "\u1f22");
                }
            });
            put("\u1fc3", new HashMap<String, String>() {
                {
                    put(Diacriticals.acute, "\u1fc4");
                    put(Diacriticals.grave, "\u1fc2");
                    put(Diacriticals.circumflex, "\u1fc7");
                    put(Diacriticals.smoothBreathing, "\u1f90");
                    put(Diacriticals.roughBreathing, "\u1f91");
                }
            });
            put("\u1f24", new HashMap<String, String>() {
                {
                    put(Diacriticals.subscriptIota, "\u1f94");
                }
            });
            put("\u1f90", new HashMap<String, String>() {
                {
                    put(Diacriticals.acute, "\u1f94");
                    put(Diacriticals.grave, "\u1f92");
                    put(Diacriticals.circumflex, "\u1f96");
                }
            });
            put("\u1f91", new HashMap<String, String>() {
                {
                    put(Diacriticals.acute, "\u1f95");
                    put(Diacriticals.grave, "\u1f93");
                    put(Diacriticals.circumflex, "\u1f97");
                }
            });
            put("\u1fc2", new HashMap<String, String>() {
                {
                    put(Diacriticals.smoothBreathing, "\u1f92");
                    put(Diacriticals.roughBreathing, "\u1f93");
                }
            });
            put("\u1fc4", new HashMap<String, String>() {
                {
                    put(Diacriticals.smoothBreathing, "\u1f94");
                    put(Diacriticals.roughBreathing, "\u1f95");
                }
            });
            put("\u1fc7", new HashMap<String, String>() {
                {
                    put(Diacriticals.smoothBreathing, "\u1f96");
                    put(Diacriticals.roughBreathing, "\u1f97");
                }
            });
            put("\u1f25", new HashMap<String, String>() {
                {
                    put(Diacriticals.subscriptIota, "\u1f95");
                }
            });
            put("\u1f22", new HashMap<String, String>() {
                {
                    put(Diacriticals.subscriptIota, "\u1f92");
                }
            });
            put("\u1f23", new HashMap<String, String>() {
                {
                    put(Diacriticals.subscriptIota, "\u1f93");
                }
            });
            put("\u1f26", new HashMap<String, String>() {
                {
                    put(Diacriticals.subscriptIota, "\u1f96");
                }
            });
            put("\u1f27", new HashMap<String, String>() {
                {
                    put(Diacriticals.subscriptIota, "\u1f97");
                }
            });
            // The omega entries repeat the alpha structure, ending in results that carry three
            // marks.
            put("\u03c9", new HashMap<String, String>() {
                {
                    put(Diacriticals.acute, "\u03ce");
                    put(Diacriticals.grave, "\u1f7c");
                    put(Diacriticals.circumflex, "\u1ff6");
                    put(Diacriticals.smoothBreathing, "\u1f60");
                    put(Diacriticals.roughBreathing, "\u1f61");
                    put(Diacriticals.subscriptIota, "\u1ff3");
                }
            });
            put("\u1ff6", new HashMap<String, String>() {
                {
                    put(Diacriticals.roughBreathing, "\u1f67");
                    put(Diacriticals.subscriptIota, "\u1ff7");
                    put(Diacriticals.smoothBreathing, "\u1f66");
                }
            });
            put("\u03ce", new HashMap<String, String>() {
                {
                    put(Diacriticals.subscriptIota, "\u1ff4");
                    put(Diacriticals.smoothBreathing, "\u1f64");
                    put(Diacriticals.roughBreathing, "\u1f65");
                }
            });
            put("\u1f7c", new HashMap<String, String>() {
                {
                    put(Diacriticals.subscriptIota, "\u1ff2");
                    put(Diacriticals.smoothBreathing, "\u1f62");
                    put(Diacriticals.roughBreathing, "\u1f63");
                }
            });
            put("\u1f61", new HashMap<String, String>() {
                {
                    put(Diacriticals.subscriptIota, "\u1fa1");
                    put(Diacriticals.circumflex, "\u1f67");
                    put(Diacriticals.acute, "\u1f65");
                    put(Diacriticals.grave, "\u1f63");
                }
            });
            put("\u1f60", new HashMap<String, String>() {
                {
                    put(Diacriticals.subscriptIota, "\u1fa0");
                    put(Diacriticals.circumflex, "\u1f66");
                    put(Diacriticals.acute, "\u1f64");
                    put(Diacriticals.grave, "\u1f62");
                }
            });
            put("\u1ff3", new HashMap<String, String>() {
                {
                    put(Diacriticals.acute, "\u1ff4");
                    put(Diacriticals.grave, "\u1ff2");
                    put(Diacriticals.circumflex, "\u1ff7");
                    put(Diacriticals.smoothBreathing, "\u1fa0");
                    put(Diacriticals.roughBreathing, "\u1fa1");
                }
            });
            put("\u1f64", new HashMap<String, String>() {
                {
                    put(Diacriticals.subscriptIota, "\u1fa4");
                }
            });
            put("\u1fa0", new HashMap<String, String>() {
                {
                    put(Diacriticals.acute, "\u1fa4");
                    put(Diacriticals.grave, "\u1fa2");
                    put(Diacriticals.circumflex, "\u1fa6");
                }
            });
            put("\u1fa1", new HashMap<String, String>() {
                {
                    put(Diacriticals.acute, "\u1fa5");
                    put(Diacriticals.grave, "\u1fa3");
                    put(Diacriticals.circumflex, "\u1fa7");
                }
            });
            put("\u1ff2", new HashMap<String, String>() {
                {
                    put(Diacriticals.smoothBreathing, "\u1fa2");
                    put(Diacriticals.roughBreathing, "\u1fa3");
                }
            });
            put("\u1ff4", new HashMap<String, String>() {
                {
                    put(Diacriticals.smoothBreathing, "\u1fa4");
                    put(Diacriticals.roughBreathing, "\u1fa5");
                }
            });
            put("\u1ff7", new HashMap<String, String>() {
                {
                    put(Diacriticals.smoothBreathing, "\u1fa6");
                    put(Diacriticals.roughBreathing, "\u1fa7");
                }
            });
            put("\u1f65", new HashMap<String, String>() {
                {
                    put(Diacriticals.subscriptIota, "\u1fa5");
                }
            });
            put("\u1f62", new HashMap<String, String>() {
                {
                    put(Diacriticals.subscriptIota, "\u1fa2");
                }
            });
            put("\u1f63", new HashMap<String, String>() {
                {
                    put(Diacriticals.subscriptIota, "\u1fa3");
                }
            });
            put("\u1f66", new HashMap<String, String>() {
                {
                    put(Diacriticals.subscriptIota, "\u1fa6");
                }
            });
            put("\u1f67", new HashMap<String, String>() {
                {
                    put(Diacriticals.subscriptIota, "\u1fa7");
                }
            });
        }
    };

    /**
     * The table initializer runs before this body. Sorting the shared static list here happens
     * once in the normal flow, because getInstance only constructs one instance.
     */
    private Diacriticals() {
        Collections.sort(modifiers);
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static Diacriticals getInstance() {
        if (parser == null) {
            parser = new Diacriticals();
        }
        return parser;
    }

    // Letters are appended; each modifier replaces the last letter with its combined form when one exists.
    public String parse(String[] diacritics) {
        // The result text grows as inputs are processed. lastApplicableKey names the table entry
        // that the next modifier is looked up in.
        String string = "";
        String lastApplicableKey = "";
        for (String diacritic : diacritics) {
            // Any non-modifier, including a string of several characters, is appended unchanged
            // and becomes the new lookup key.
            if (!modifiers.contains(diacritic)) {
                string = string.concat(diacritic);
                lastApplicableKey = diacritic;
            } else {
                // When the previous key has no table entry, for instance a modifier arriving
                // before any letter or after a letter outside the table, the modifier is ignored.
                // The key stays unchanged in that case, so a later modifier is still tried against
                // it.
                HashMap<String, String> possibles = this.diacriticals.get(lastApplicableKey);
                if (possibles != null) {
                    String replacement = possibles.get(diacritic);
                    // This is assigned before the null check. When the modifier has no
                    // combination, the key becomes null; the table has no null key, so every
                    // following modifier is also ignored until the next letter arrives.
                    lastApplicableKey = replacement;
                    if (replacement != null) {
                        string = string.substring(0, string.length() - 1).concat(replacement);
                    }
                }
            }
        }
        // An empty input array returns the empty string.
        return string;
    }

    /**
     * Lists the modifiers that parse would combine with the given character, so a caller can tell
     * which marks have an effect after it.
     */
    public List<String> enabledDiacriticals(String preceedingChar) {
        // Lookup uses the exact string. A character absent from the table, or any string longer
        // than one character, finds no map, since every key is a single character.
        HashMap<String, String> possibleDiacriticals = this.diacriticals.get(preceedingChar);
        if (possibleDiacriticals != null) {
            // The key set is copied into a new list, so sorting it or changing it later leaves the
            // table untouched.
            ArrayList<String> diacriticals = new ArrayList<>(possibleDiacriticals.keySet());
            Collections.sort(diacriticals);
            return diacriticals;
        }
        // A character with no entry gets an empty list rather than null, so callers can iterate
        // the result without a check.
        return new ArrayList<>();
    }

    public String normalize(String input) {
        // Canonical decomposition replaces each precomposed character with its base character
        // followed by combining marks. The output can therefore be longer than the input and need
        // not contain the single-character forms that parse builds.
        return Normalizer.normalize(input, Normalizer.Form.NFD);
    }
}
