package com.lantafen.freecell.solitaire.pro;

import android.view.MotionEvent;

import app.cards.sprite.ColorTable;
import app.render.StandInGl;
import app.solitaire.view.Pile;
import app.solitaire.view.Sprite;
import game.freecell.cards.PlayingCard;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * The host's set-up under Robolectric: the music registered with the media player, MainActivity
 * started through the real App, and frames drawn through the GL10 stand-in.
 */
public class Host {
    public static final GL10 GL = StandInGl.create();

    public static ActivityController<MainActivity> start() {
        // Robolectric's ShadowMediaPlayer rejects a data source that has no media info registered.
        // Both music resources are therefore registered under their android.resource URIs, with a
        // 1000 ms duration and no preparation delay.
        String base = "android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/";
        for (int id : new int[] {R.raw.music, R.raw.music_win}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(base + id), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        // setup() takes the activity through create, start and resume before the renderer is
        // touched.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // The surface callbacks are called directly, created before changed, with the screen size
        // from ColorTable, so that frames can be drawn.
        activity.renderer.onSurfaceCreated(GL, null);
        activity.renderer.onSurfaceChanged(GL, ColorTable.screenWidth, ColorTable.screenHeight);
        return controller;
    }

    public static MainActivity launch() {
        return start().get();
    }

    /** Draws the frames as the GL thread would, without waiting between them. */
    public static void frames(MainActivity activity, int count) {
        for (int i = 0; i < count; i++) {
            // Reset on every pass, not once, so each frame is drawn as if none came before it.
            activity.renderer.lastFrameTime = 0;
            activity.renderer.onDrawFrame(GL);
        }
    }

    public static void touch(MainActivity activity, int action, float x, float y) {
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    public static void tap(MainActivity activity, float x, float y) {
        touch(activity, MotionEvent.ACTION_DOWN, x, y);
        touch(activity, MotionEvent.ACTION_UP, x, y);
    }

    /** Taps the sprite's middle. */
    public static void tap(MainActivity activity, Sprite sprite) {
        tap(activity, sprite.x + sprite.width / 2f, sprite.y + sprite.height / 2f);
    }

    /** Taps a panel just inside its top left corner, then lets the frames run. */
    public static void tapPanel(MainActivity activity, Sprite panel) {
        // The tap lands 3 px inside the corner so it falls within the panel's bounds, not on its
        // edge. The 12 frames let the panel respond.
        tap(activity, panel.x + 3, panel.y + 3);
        frames(activity, 12);
    }

    /** Drags the card by its top so that its middle lands on the target's middle, and lets go. */
    public static void drag(MainActivity activity, PlayingCard card, Sprite target) {
        // The card is grabbed 3 px below its top, and the drop point keeps that offset. For
        // example, with a target at y=100 and a target and card both 80 tall, y = 100+40-40+3 =
        // 103, so the card's middle ends at 140, the target's middle.
        float fromX = card.x + card.width / 2f, fromY = card.y + 3;
        float x = target.x + target.width / 2f, y = target.y + target.height / 2f - card.height / 2f + 3;
        touch(activity, MotionEvent.ACTION_DOWN, fromX, fromY);
        // A halfway move comes first, so the drag passes through a middle point instead of jumping
        // straight to the target.
        touch(activity, MotionEvent.ACTION_MOVE, (fromX + x) / 2, (fromY + y) / 2);
        touch(activity, MotionEvent.ACTION_MOVE, x, y);
        touch(activity, MotionEvent.ACTION_UP, x, y);
    }

    /** Lays the cards out, pile by pile, as settled cards. */
    public static void layOut(MainActivity activity, int[]... piles) {
        // All three lists of every pile are emptied, so no card from the deal remains. Piles
        // without an array stay empty.
        for (Pile pile : activity.piles) {
            pile.cards.clear();
            pile.attachedCards.clear();
            pile.spareCards.clear();
        }
        // Array p fills activity.piles[p]. Passing more arrays than there are piles throws.
        for (int p = 0; p < piles.length; p++) {
            for (int id : piles[p]) {
                activity.piles[p].addCard(activity.cards[id]);
                // Each card is placed at once after it is added, so no frames are needed for it to
                // settle.
                activity.cards[id].moveToTarget();
            }
        }
    }

    /**
     * The range is half-open: range(0, 3) gives {0, 1, 2}. If to < from, the call throws
     * NegativeArraySizeException.
     */
    public static int[] range(int from, int to) {
        int[] ids = new int[to - from];
        for (int i = 0; i < ids.length; i++) ids[i] = from + i;
        return ids;
    }

    public static String name(PlayingCard card) {
        // Rank must be 0 to 12 and suit 0 to 3, or charAt throws. For example, rank 9 with suit 1
        // gives "T♥".
        return "A23456789TJQK".charAt(card.rank) + "" + "♠♥♣♦".charAt(card.suit);
    }

    public static String names(List<PlayingCard> cards) {
        StringBuilder text = new StringBuilder();
        // A space goes only between names, so an empty list gives "".
        for (PlayingCard card : cards) text.append(text.length() == 0 ? "" : " ").append(name(card));
        return text.toString();
    }
}
