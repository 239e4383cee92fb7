package com.lantafen.freecell.solitaire.pro;

import app.cards.sprite.ColorTable;
import app.render.StandInGl;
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
        String base = "android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/";
        for (int id : new int[] {R.raw.music, R.raw.music_win}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(base + id), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        activity.renderer.onSurfaceCreated(GL, null);
        activity.renderer.onSurfaceChanged(GL, ColorTable.columnSpacing, ColorTable.rowSpacing);
        return controller;
    }

    public static MainActivity launch() {
        return start().get();
    }

    /** Draws the frames as the GL thread would, without waiting between them. */
    public static void frames(MainActivity activity, int count) {
        for (int i = 0; i < count; i++) {
            activity.renderer.lastFrameTime = 0;
            activity.renderer.onDrawFrame(GL);
        }
    }

    public static String name(PlayingCard card) {
        return "A23456789TJQK".charAt(card.rank) + "" + "♠♥♣♦".charAt(card.suit);
    }

    public static String names(List<PlayingCard> cards) {
        StringBuilder text = new StringBuilder();
        for (PlayingCard card : cards) text.append(text.length() == 0 ? "" : " ").append(name(card));
        return text.toString();
    }
}
