/*
 * Checks what happens when MainActivity is launched through Host: deal 1 lands in fixed columns,
 * and the how-to-play dialog appears on the first launch only. Frames are drawn by hand with
 * Host.frames, so dealt cards move only while the test draws. The second test relies on
 * FIRST_LAUNCH being stored by the first launch within the same test.
 */
package com.lantafen.freecell.solitaire.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.dialogs.HowToPlayDialog;
import app.render.GlRenderer;
import app.solitaire.view.Sprite;
import game.freecell.cards.PlayingCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void dealOneLandsInTheColumnsByTheMicrosoftNumbering() {
        MainActivity activity = Host.launch();
        activity.newGame("1");
        assertEquals("Deal #1", activity.statusBar.dealText);
        // Seventy frames let the deal settle, so each card's x matches its pile's x when it is
        // checked below.
        Host.frames(activity, 70);

        List<Integer> column = new ArrayList<>();
        for (PlayingCard card : activity.piles[0].cards) column.add(card.cardId);
        // The first column holds seven cards in this order for deal 1. The eight columns together
        // must hold all 52, with none left attached and none in pile 16.
        assertEquals(List.of(49, 51, 1, 29, 2, 44, 5), column);
        int dealt = 0;
        for (int i = 0; i < 8; i++) {
            dealt += activity.piles[i].cards.size();
            assertTrue(activity.piles[i].attachedCards.isEmpty());
            for (PlayingCard card : activity.piles[i].cards) assertEquals(activity.piles[i].x, card.x);
        }
        assertEquals(52, dealt);
        assertTrue(activity.piles[16].isEmpty());
        // Render list 1 holds just the 52 card sprites once the deal is drawn.
        List<Sprite> drawn = activity.renderLists.get(1);
        assertEquals(52, drawn.size());
        // A string shorter than "fonts" among the renderer's ids is passed over; the font still loads.
        GlRenderer renderer = new GlRenderer(activity, new int[] {R.string.txt_time, R.string.roboto_medium}, activity);
        assertNotNull(renderer.sprites.get(R.string.roboto_medium));
    }

    @Test
    public void howToPlayShowsOnTheFirstLaunchOnly() {
        Host.launch();
        assertTrue(ShadowDialog.getLatestDialog() instanceof HowToPlayDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The first launch stores FIRST_LAUNCH as false; the default of true in the lookup means a
        // missing key would fail.
        assertFalse(App.instance.prefs.getBoolean("FIRST_LAUNCH", true));
        ShadowDialog.getLatestDialog().dismiss();
        Host.launch();
        // The second launch reads that stored flag, so no further dialog is shown and the count
        // stays at one.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
