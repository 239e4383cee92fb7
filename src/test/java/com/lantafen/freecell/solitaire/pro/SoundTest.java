/*
 * Robolectric tests of the sound manager. Sound effects are checked against the shadow SoundPool's
 * record of played ids, and the music players through isPlaying across pause, resume, a win and
 * the sign-in jingle. The host loads no sounds natively, so numberSounds gives each entry the id
 * 100 plus its index and played maps the record back. That lets the assertions name a sound by its
 * place in the list.
 */
package com.lantafen.freecell.solitaire.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.cards.sprite.GameSettingsStore;
import app.sound.SoundManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SoundTest {

    /** The host loads no sounds natively, so each entry gets the id 100 + its index here. */
    private static void numberSounds(SoundManager sounds) {
        for (int i = 0; i < sounds.sounds.size(); i++) sounds.sounds.get(i).soundId = 100 + i;
        // Earlier playbacks are cleared so that only what follows is checked.
        shadowOf(sounds.soundPool).clearPlayed();
    }

    private static List<Integer> played(SoundManager sounds) {
        // playedSounds is read through reflection from the shadow's own field.
        List<ShadowSoundPool.Playback> playbacks = ReflectionHelpers.getField(shadowOf(sounds.soundPool), "playedSounds");
        List<Integer> ids = new ArrayList<>();
        // Taking 100 off each id gives back the list index, so 107 becomes 7.
        for (ShadowSoundPool.Playback playback : playbacks) ids.add(playback.soundId - 100);
        return ids;
    }

    @Test
    public void aMovePlaysPickupAndPlaceUnlessMuted() {
        MainActivity activity = Host.launch();
        assertEquals(10, activity.sounds.sounds.size());
        activity.newGame("1");
        // The sounds are numbered before the frames run, so the deal's flips are recorded under
        // their indexes.
        numberSounds(activity.sounds);
        Host.frames(activity, 70);
        // Index 7 is the flip sound played for each card dealt.
        assertEquals("a flip for each card dealt", 52, played(activity.sounds).size());
        assertEquals(7, (int) played(activity.sounds).get(0));

        shadowOf(activity.sounds.soundPool).clearPlayed();
        Host.drag(activity, activity.cards[5], activity.piles[8]);
        // A move plays index 0 on pickup and index 3 on placing.
        assertEquals(List.of(0, 3), played(activity.sounds));

        shadowOf(activity.sounds.soundPool).clearPlayed();
        // With sound off, the move is still made but nothing is played.
        GameSettingsStore.setSoundOn(false);
        Host.drag(activity, activity.cards[44], activity.piles[9]);
        assertEquals(List.of(activity.cards[44]), activity.stack(activity.piles[9]));
        assertTrue(played(activity.sounds).isEmpty());
    }

    @Test
    public void theMusicPausesAndResumesWithTheActivity() {
        ActivityController<MainActivity> controller = Host.start();
        SoundManager sounds = controller.get().sounds;
        assertTrue(sounds.musicPlayer.isPlaying());
        controller.pause();
        assertFalse(sounds.musicPlayer.isPlaying());
        controller.resume();
        // After resume, idling the main looper is needed for the music to start again.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sounds.musicPlayer.isPlaying());

        // A win stops the main music and starts the win music.
        controller.get().win();
        assertTrue(sounds.winMusicPlayer.isPlaying() && !sounds.musicPlayer.isPlaying());
        controller.pause();
        assertFalse(sounds.winMusicPlayer.isPlaying());
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the win music goes on until the next deal", sounds.winMusicPlayer.isPlaying() && !sounds.musicPlayer.isPlaying());
    }

    @Test
    public void theSignInJinglePausesTheMusicForTwoSeconds() {
        MainActivity activity = Host.launch();
        ShadowDialog.getLatestDialog().dismiss();
        numberSounds(activity.sounds);
        // onSignedIn stops the music at once; idling then plays index 9. The music is still off at
        // 1900 ms and back on by 2100 ms.
        activity.sounds.onSignedIn();
        assertFalse(activity.sounds.musicPlayer.isPlaying());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(9), played(activity.sounds));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertFalse(activity.sounds.musicPlayer.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(activity.sounds.musicPlayer.isPlaying());
    }
}
