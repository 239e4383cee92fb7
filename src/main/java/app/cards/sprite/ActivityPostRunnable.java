package app.cards.sprite;

import app.dialogs.HowToPlayDialog;

import com.lantafen.freecell.solitaire.pro.MainActivity;

/**
 * Posted so the how-to-play dialog is shown later rather than during the caller's current step.
 */
public class ActivityPostRunnable implements Runnable {
    public final MainActivity activity;

    @Override
    public void run() {
        a.f.b.f.m0(new HowToPlayDialog(activity), activity);
    }

    public ActivityPostRunnable(MainActivity activity) {
        this.activity = activity;
    }
}
