/*
 * Plays the sign-in jingle and, when music is enabled, schedules the music to resume two seconds
 * later on the main thread.
 */
package app.sound;

import android.os.Handler;
import android.os.Looper;

import app.cards.sprite.GameSettingsStore;

public class DelayedSoundTask implements Runnable {
    public final SoundManager manager;

    public DelayedSoundTask(SoundManager soundManager) {
        this.manager = soundManager;
    }

    @Override
    public void run() {
        SoundManager soundManager = manager;
        if (!soundManager.soundsUnavailable) {
            if (GameSettingsStore.musicOn) {
                final Handler h = new Handler(Looper.getMainLooper());
                final DelayedResumeTask task = new DelayedResumeTask(soundManager);
                h.postDelayed(task, 2000);
            }

            // Picks the tenth loaded sound by asset-list order; fewer than ten entries would make
            // get throw.
            SoundEntry p = soundManager.sounds.get(9);
            soundManager.playSound(p);
        }
    }
}
