/*
 * Runs once at process start to open three private preference stores, publish itself through a
 * static field, and construct two managers whose instances are discarded.
 */
package com.lantafen.freecell.solitaire.pro;

import android.app.Application;
import android.content.SharedPreferences;

import app.cards.sprite.GameSettingsStore;
import app.signin.remote.RemoteConfigManager;

public class App extends Application {

    public static App instance;

    public SharedPreferences prefs, scoresPrefs, currentGamePrefs;

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;

        prefs = getSharedPreferences("PREFS", MODE_PRIVATE);
        scoresPrefs = getSharedPreferences("SCORES_PREFS", MODE_PRIVATE);
        currentGamePrefs = getSharedPreferences("CURRENT_GAME_PREFS", MODE_PRIVATE);

        // Neither object is kept, so any effect lies in the constructors.
        new RemoteConfigManager();
        new GameSettingsStore();
    }

}
