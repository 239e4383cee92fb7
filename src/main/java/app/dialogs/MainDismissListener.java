/*
 * Holds a MainActivity and, on each onDismiss callback, passes it to
 * ActivityHelper.hideSystemBars; the dialog argument is not used.
 */
package app.dialogs;

import android.content.DialogInterface;
import app.util.ActivityHelper;

import com.lantafen.freecell.solitaire.pro.MainActivity;

/**
 * Same as ActivityDismissListener but typed to MainActivity, calling ActivityHelper.hideSystemBars when dismissed.
 */
public final class MainDismissListener implements DialogInterface.OnDismissListener{
    /**
     * Set once in the constructor and passed on at every dismissal.
     */
    public final MainActivity activity;

    @Override
    public void onDismiss(DialogInterface dialog) {
        ActivityHelper.hideSystemBars(this.activity);
    }

    public MainDismissListener(MainActivity activity) {
        this.activity = activity;
    }
}
