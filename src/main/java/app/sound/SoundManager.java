/*
 * Loads each file in the assets "sounds" folder into a SoundPool and creates two looping
 * MediaPlayers, one for game music and one for win music. Effects are chosen by their index in the
 * loaded list, so each play method depends on the order and count of the files there. If the
 * folder can't be listed, soundsUnavailable turns effect calls into no-ops, and effects also
 * respect GameSettingsStore.soundOn. Music calls swallow IllegalStateException, so a player in the
 * wrong state is ignored.
 */
package app.sound;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;

import app.cards.sprite.GameSettingsStore;

import com.lantafen.freecell.solitaire.pro.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SoundManager {
    public AssetManager assets;
    public SoundPool soundPool;
    public boolean soundsUnavailable;
    public List<SoundEntry> sounds;
    public MediaPlayer musicPlayer;
    public MediaPlayer winMusicPlayer;

    public SoundManager(Context ctx) {
        this.soundsUnavailable = false;

        this.sounds = new ArrayList<SoundEntry>();
        this.assets = ctx.getAssets();
        // Allows up to 10 simultaneous streams on the music stream.
        this.soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);

        String[] fileList = null;

        try {
            fileList = assets.list("sounds");
        } catch(IOException ex) {
            soundsUnavailable = true;
        }

        if (!soundsUnavailable && fileList != null) {
            // The list holds only files that opened; a file whose openFd throws is skipped, which
            // shifts the index of every later file.
            sounds = new ArrayList<SoundEntry>();

            for (String s : fileList) {
                try {
                    SoundEntry entry = new SoundEntry("sounds/" + s);

                    AssetFileDescriptor afd = assets.openFd(entry.path);

                    // SoundPool loads asynchronously, so a sound played immediately after this
                    // call may be silent.
                    entry.soundId = soundPool.load(afd, 1);
                    // The pool keeps its own copy of the descriptor, so this one is closed.
                    afd.close();

                    this.sounds.add(entry);
                } catch (IOException ex) {
                }
            }
        }

        this.musicPlayer = MediaPlayer.create(ctx, R.raw.music);
        this.musicPlayer.setLooping(true);

        this.winMusicPlayer = MediaPlayer.create(ctx, R.raw.music_win);
        this.winMusicPlayer.setLooping(true);
    }

    public final void playSound(SoundEntry sound) {
        if (soundsUnavailable) return;
        if (!GameSettingsStore.soundOn) return;
        if (sound.soundId == null) return;

        // Plays once at 0.9 volume on each channel, with priority 1, no loop and normal rate.
        soundPool.play(sound.soundId, 0.9f, 0.9f, 1, 0, 1.0f);
    }

    public void playWin() {
        if (soundsUnavailable) return;
        playSound(sounds.get(5));
    }

    public void playPickup() {
        if (soundsUnavailable) return;
        playSound(sounds.get(0));
    }

    public void playPlace() {
        if (soundsUnavailable) return;
        playSound(sounds.get(3));
    }

    public void playClick() {
        if (soundsUnavailable) return;
        playSound(sounds.get(2));
    }

    public void playFlip() {
        if (soundsUnavailable) return;
        playSound(sounds.get(7));
    }

    /**
     * The sign-in jingle: the music pauses, and DelayedSoundTask plays the jingle and brings the
     * music back.
     */
    public void onSignedIn() {
        pauseMusic();
        // Posting queues the jingle behind any work already waiting on the main thread.
        new Handler(Looper.getMainLooper()).post(new DelayedSoundTask(this));
    }

    public void pauseMusic() {
        try {
            // Acts only in the matching play state, so repeated pause or resume calls are
            // harmless.
            if(musicPlayer != null && musicPlayer.isPlaying())
                musicPlayer.pause();
        } catch(IllegalStateException e) {
        }
    }

    public void resumeMusic() {
        try {
            if(musicPlayer != null && !musicPlayer.isPlaying())
                musicPlayer.start();
        } catch(IllegalStateException e) {
        }
    }
}
