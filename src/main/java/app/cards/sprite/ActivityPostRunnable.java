/*
 * A Runnable that, when run, shows a new HowToPlayDialog for the stored MainActivity through
 * ActivityHelper.showDialog.
 */
package app.cards.sprite;

import app.dialogs.HowToPlayDialog;
import app.util.ActivityHelper;

import com.lantafen.freecell.solitaire.pro.MainActivity;

public class ActivityPostRunnable implements Runnable {
    public final MainActivity activity;

    @Override
    public void run() {
        ActivityHelper.showDialog(new HowToPlayDialog(activity), activity);
    }

    public ActivityPostRunnable(MainActivity activity) {
        this.activity = activity;
    }
}
