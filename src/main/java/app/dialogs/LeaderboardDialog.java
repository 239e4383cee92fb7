/*
 * Shows five leaderboard buttons and a close button. Each leaderboard button plays a click and
 * calls activity.signInManager.openGameIntent with that board's string resource id; close plays a
 * click and dismisses. The dialog stays open after a board is opened, since those handlers never
 * call dismiss. With the dark theme, dark drawables replace the close and shadow backgrounds, and
 * the rounded background is handed to ActivityHelper.showBackground last.
 */
package app.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import app.cards.sprite.ColorTable;
import app.util.ActivityHelper;

import com.lantafen.freecell.solitaire.pro.MainActivity;
import com.lantafen.freecell.solitaire.pro.R;
import com.lantafen.freecell.solitaire.pro.utils.RoundedImageView;

public class LeaderboardDialog extends Dialog{
    public final MainActivity activity;

    public LeaderboardDialog(MainActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_gpg_leaderboards);
        RoundedImageView background = findViewById(R.id.background);
        View shadow = findViewById(R.id.shadow);
        Button close = findViewById(R.id.close);
        // All five buttons must exist in dialog_gpg_leaderboards; a missing id makes findViewById
        // return null, and the setOnClickListener call below then throws.
        Button highestScore = findViewById(R.id.highest_score);
        Button highestLevel = findViewById(R.id.highest_level);
        Button longestWinningStreak = findViewById(R.id.longest_winning_streak);
        Button mostGamesFinished = findViewById(R.id.most_games_finished);
        Button bestTime = findViewById(R.id.best_time);
        // When ColorTable.darkTheme is set, dark drawables replace the close button and shadow tint
        // from the layout.
        if (ColorTable.darkTheme) {
            close.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_dark));
            shadow.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.dialog_tint_dark));
        }
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.sounds.playClick();
                dismiss();
            }
        });
        // The five handlers differ only in the resource id they pass. Adding a board takes a new
        // button id in the layout, a lookup above and one more handler of this form.
        highestScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.sounds.playClick();
                // The R.string id is passed as an int, not as resolved text.
                activity.signInManager.openGameIntent(R.string.leaderboard_highest_score);
            }
        });
        highestLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.sounds.playClick();
                activity.signInManager.openGameIntent(R.string.leaderboard_highest_level);
            }
        });
        longestWinningStreak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.sounds.playClick();
                activity.signInManager.openGameIntent(R.string.leaderboard_longest_winning_streak);
            }
        });
        mostGamesFinished.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.sounds.playClick();
                activity.signInManager.openGameIntent(R.string.leaderboard_most_games_finished);
            }
        });
        bestTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.sounds.playClick();
                activity.signInManager.openGameIntent(R.string.leaderboard_best_time);
            }
        });
        ActivityHelper.showBackground(background);
    }
}
