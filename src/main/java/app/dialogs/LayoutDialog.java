/*
 * A general dialog that inflates whatever layout id it is given and wires a shared close button.
 * The layout must contain views with the ids background, shadow and close, because onCreate looks
 * up all three and uses them without null checks. Clicking close plays a click through the
 * activity's sounds and dismisses. The background view is passed to ActivityHelper.showBackground
 * at the end.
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

public class LayoutDialog extends Dialog{
    public final MainActivity activity;
    /**
     * The layout resource inflated in onCreate; it is fixed at construction.
     */
    public final int layoutId;

    public LayoutDialog(MainActivity activity, int layoutId) {
        super(activity);
        this.activity = activity;
        this.layoutId = layoutId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(this.layoutId);
        RoundedImageView background = findViewById(R.id.background);
        View shadow = findViewById(R.id.shadow);
        Button close = findViewById(R.id.close);
        // Dark drawables replace the close button and shadow when ColorTable.darkTheme is set.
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
        ActivityHelper.showBackground(background);
    }
}
