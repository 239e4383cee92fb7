package app.dialogs;

import android.content.DialogInterface;

import com.lantafen.freecell.solitaire.pro.MainActivity;

/**
 * Same as ActivityDismissListener but typed to MainActivity, calling a.f.b.f.E when dismissed.
 */
public final class MainDismissListener implements DialogInterface.OnDismissListener{
    public final MainActivity activity;

    @Override
    public void onDismiss(DialogInterface dialog) {
        a.f.b.f.E(this.activity);
    }

    public MainDismissListener(MainActivity activity) {
        this.activity = activity;
    }
}
