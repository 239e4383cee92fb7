/*
 * Asks the player to rate the app, with two buttons. Rate now plays a click, opens the store page
 * through ActivityHelper.openStorePage, and marks the game as rated in both
 * GameSettingsStore.rated and the app's shared preferences under the key RATED, then dismisses.
 * Maybe later only plays a click and dismisses. With the dark theme, dark drawables replace both
 * button backgrounds and the shadow.
 */
package app.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import app.cards.sprite.ColorTable;
import app.cards.sprite.GameSettingsStore;
import app.util.ActivityHelper;

import com.lantafen.freecell.solitaire.pro.App;
import com.lantafen.freecell.solitaire.pro.MainActivity;
import com.lantafen.freecell.solitaire.pro.R;
import com.lantafen.freecell.solitaire.pro.utils.RoundedImageView;

public class RateDialog extends Dialog{
    public final MainActivity activity;

    public RateDialog(MainActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_rate);
        RoundedImageView background = findViewById(R.id.background);
        View shadow = findViewById(R.id.shadow);
        Button rateNow = findViewById(R.id.rate_now);
        Button maybeLater = findViewById(R.id.maybe_later);
        if (ColorTable.darkTheme) {
            rateNow.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_dark));
            maybeLater.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_dark));
            shadow.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.dialog_tint_dark));
        }
        rateNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.sounds.playClick();
                // Calls ActivityHelper.openStorePage with the activity before the rated flag is set.
                ActivityHelper.openStorePage(activity);
                // The static flag and the stored RATED preference are set together, so both read
                // true afterwards; apply writes the preference asynchronously.
                GameSettingsStore.rated = true;
                App.instance.prefs.edit().putBoolean("RATED", true).apply();
                dismiss();
            }
        });
        maybeLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.sounds.playClick();
                // Nothing is recorded on this path, so the rated state stays as it was.
                dismiss();
            }
        });
        ActivityHelper.showBackground(background);
    }
}
