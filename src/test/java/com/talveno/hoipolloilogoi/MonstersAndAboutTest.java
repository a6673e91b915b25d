/*
 * Robolectric tests for the monster gallery, the monster profile and the about screen. The gallery
 * test sets coins and buys one imago through the database singleton, then lays out the grid by
 * hand and compares a locked card with an owned one. It follows the owned card's intent into a
 * profile activity. It then changes the coin count and cycles pause and resume to see the header
 * refresh. The about test checks the loaded asset URL, that the asset really exists, and the
 * version label, reading labels through GameRoundTest's text helper.
 */
package com.talveno.hoipolloilogoi;

import static com.talveno.hoipolloilogoi.GameRoundTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.talveno.hoipolloilogoi.data.Database;
import com.talveno.hoipolloilogoi.model.Imago;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MonstersAndAboutTest extends AppTestCase {

    /**
     * Compares images by the drawable resource id the view was inflated from, read through
     * Robolectric's drawable shadow, so assertions use R.drawable values rather than pixels.
     */
    private static int image(View card, int id) {
        return shadowOf(((ImageView) card.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void galleryShowsOwnedAndLockedMonstersAndOpensOwnedOnes() {
        Database.getInstance(context).setCoins(30);
        // The header still reads 30 after the purchase, so the shown "coins earned" figure does
        // not drop when an imago is bought. The bought item shows as owned at position 1 while
        // position 0 stays locked.
        Database.getInstance(context).buyImago("2");
        ActivityController<MonstersActivity> controller = Robolectric.buildActivity(MonstersActivity.class).setup();
        MonstersActivity activity = controller.get();
        RecyclerView grid = activity.findViewById(R.id.imagines_recyclerView);
        // A RecyclerView creates child views only after measure and layout, and without them
        // getChildAt returns null. The tall bounds leave room for the first cards to be bound.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 4000);

        assertEquals("30 coins earned", text(activity.findViewById(R.id.container), R.id.coins_earned_textView));
        assertEquals(4, grid.getAdapter().getItemCount());
        View locked = grid.getChildAt(0);
        View owned = grid.getChildAt(1);
        // A locked card shows a coin target and the owl_coin image instead of the monster's name
        // and picture.
        assertEquals("Earn 5 to unlock", text(locked, R.id.imago_name_textView));
        assertEquals(R.drawable.owl_coin, image(locked, R.id.imago_imageView));
        assertEquals("Hydra", text(owned, R.id.imago_name_textView));
        assertEquals(R.drawable.hydra, image(owned, R.id.imago_imageView));

        // Clicking the locked card records no intent, so the next started activity is null. The
        // owned card's click records one aimed at the profile screen.
        locked.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        owned.performClick();
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(MonsterProfileActivity.class.getName(), profile.getComponent().getClassName());

        // The recorded intent is passed to a newly built profile activity, so the screen is driven
        // by that intent's extras. The profile text is checked against the Imago parcelled inside
        // it.
        MonsterProfileActivity card = Robolectric.buildActivity(MonsterProfileActivity.class, profile).setup().get();
        View view = card.findViewById(R.id.container);
        assertEquals("Hydra", text(view, R.id.monster_name_textView));
        assertEquals(R.drawable.hydra, image(view, R.id.monster_imageView));
        assertEquals(((Imago) profile.getParcelableExtra(MonsterProfileActivity.IMAGO)).getProfile(),
                text(view, R.id.monster_profile_textView));

        Database.getInstance(context).setCoins(42);
        // Pausing then resuming makes the gallery re-read the balance, which takes the header from
        // 30 to 42.
        controller.pause().resume();
        assertEquals("42 coins earned", text(activity.findViewById(R.id.container), R.id.coins_earned_textView));
    }

    @Test
    public void aboutShowsItsPageAndTheVersion() throws Exception {
        AboutActivity activity = Robolectric.setupActivity(AboutActivity.class);

        WebView page = activity.findViewById(R.id.about_webView);
        // Robolectric records the URL without reading the file. Opening the same asset path throws
        // if it is missing, so a bad path fails the test rather than passing on the URL alone.
        assertEquals("file:///android_asset/about/about.html", shadowOf(page).getLastLoadedUrl());
        context.getAssets().open("about/about.html").close();
        assertEquals("1.2.4 (40)", text(activity.findViewById(android.R.id.content), R.id.version_textView));
    }
}
