package app.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import app.util.ActivityHelper;

/**
 * Calls ActivityHelper.hideSystemBars with the owning activity whenever a dialog closes, by any path.
 */
public final class ActivityDismissListener implements DialogInterface.OnDismissListener{
    public final Activity activity;

    @Override
    public void onDismiss(DialogInterface dialog) {
        ActivityHelper.hideSystemBars(this.activity);
    }

    public ActivityDismissListener(Activity activity) {
        this.activity = activity;
    }
}
