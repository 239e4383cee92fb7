package app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import app.cards.sprite.CardSprites;
import app.cards.sprite.GameSettingsStore;
import app.dialogs.MainDismissListener;

import com.lantafen.freecell.solitaire.pro.MainActivity;

/**
 * The app's helper statics for the activity and its dialogs.
 */
public class ActivityHelper {

    /**
     * Sticky immersive with a stable full-screen layout: the bars stay hidden, reappear only
     * briefly on a swipe, and the content is not resized.
     */
    public static final int IMMERSIVE_FLAGS = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;

    /**
     * Shows the dialog over the whole screen; when it closes, the system bars are hidden again.
     */
    public static void showDialog(Dialog dialog, MainActivity activity) {
        dialog.setOnDismissListener(new MainDismissListener(activity));
        dialog.show();
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The dialog window has its own decor view, so without these flags the bars would show
        // while it is open.
        window.getDecorView().setSystemUiVisibility(IMMERSIVE_FLAGS);
    }

    /**
     * Hides the status and navigation bars of the activity.
     */
    public static void hideSystemBars(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(IMMERSIVE_FLAGS);
    }

    /**
     * Shows the current theme background in the view: its drawable, or the picture picked for the
     * gallery and camera themes.
     */
    public static void showBackground(ImageView view) {
        int drawable = CardSprites.getBackgroundDrawable();
        // For -123 the view shows the picture at imagePath instead of a resource.
        if (drawable == -123) {
            // ImageView ignores setImageURI when the URI equals the current one, and the picture
            // always keeps the same path, so clearing first makes a new picture load.
            view.setImageURI(null);
            view.setImageURI(Uri.parse(GameSettingsStore.imagePath));
        } else {
            view.setImageResource(drawable);
        }
    }

    /**
     * Opens the app's page in the store app.
     */
    public static void openStorePage(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
    }
}
