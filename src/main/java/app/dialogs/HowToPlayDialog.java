/*
 * A four-page tutorial dialog for MainActivity that shows one text and one image per page, picking
 * dark or light images by ColorTable.darkTheme. onCreate binds the views and then calls
 * updatePage, which draws whatever the page field holds. The next and back buttons move page by
 * one, play a click through activity.sounds and call updatePage again. The views must be bound
 * before updatePage first runs, because it writes to them.
 */
package app.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.cards.sprite.ColorTable;
import app.util.ActivityHelper;

import com.lantafen.freecell.solitaire.pro.MainActivity;
import com.lantafen.freecell.solitaire.pro.R;
import com.lantafen.freecell.solitaire.pro.utils.RoundedImageView;

public class HowToPlayDialog extends Dialog{
    public final MainActivity activity;
    public ImageView tutorImage;
    public ImageButton nextButton;
    public ImageButton backButton;
    /**
     * The current page, kept between 0 and 3 while the dialog is shown; as an int field it starts
     * at 0, so the dialog opens on the first page.
     */
    public int page;
    public TextView tutorText;

    public HowToPlayDialog(MainActivity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * Redraws from page. Above 3 it dismisses and returns at once; otherwise it sets which buttons
     * are enabled and loads that page's string and image. A page below 0 matches no case and
     * leaves the text and image unchanged.
     */
    public final void updatePage() {
        if (page > 3) {
            dismiss();
            return;
        }
        // Back is disabled on page 0 and next on page 3, so the buttons keep page inside 0 to 3;
        // for example, on page 3 next is disabled and back leads to page 2.
        backButton.setEnabled(page != 0);
        nextButton.setEnabled(page != 3);
        switch (page) {
            case 0:
                tutorText.setText(R.string.how_to_play_1);
                // Each page has a dark image variant chosen by ColorTable.darkTheme; pages 1 to 3
                // follow the same pattern.
                if (ColorTable.darkTheme) {
                    tutorImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.tutor_1_dark));
                } else {
                    tutorImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.tutor_1));
                }
                break;
            case 1:
                tutorText.setText(R.string.how_to_play_2);
                if (ColorTable.darkTheme) {
                    tutorImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.tutor_2_dark));
                } else {
                    tutorImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.tutor_2));
                }
                break;
            case 2:
                tutorText.setText(R.string.how_to_play_3);
                if (ColorTable.darkTheme) {
                    tutorImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.tutor_3_dark));
                } else {
                    tutorImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.tutor_3));
                }
                break;
            case 3:
                tutorText.setText(R.string.how_to_play_4);
                if (ColorTable.darkTheme) {
                    tutorImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.tutor_4_dark));
                } else {
                    tutorImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.tutor_4));
                }
                break;
        }
        if (page > 3) {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_how_to_play);
        RoundedImageView background = findViewById(R.id.background);
        View shadow = findViewById(R.id.shadow);
        Button close = findViewById(R.id.close);
        tutorImage = findViewById(R.id.image);
        nextButton = findViewById(R.id.next);
        backButton = findViewById(R.id.back);
        tutorText = findViewById(R.id.text);
        // This runs only after all four views are found, since it writes to tutorText, tutorImage
        // and both buttons; called earlier, it would hit null fields.
        updatePage();
        // Only the dark theme is applied in code; otherwise the backgrounds from the layout stay.
        if (ColorTable.darkTheme) {
            nextButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_dark));
            backButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_dark));
            close.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_dark));
            shadow.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.dialog_tint_dark));
        }
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page is changed before updatePage, so the redraw shows the new page.
                ++page;
                activity.sounds.playClick();
                updatePage();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                --page;
                activity.sounds.playClick();
                updatePage();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.sounds.playClick();
                dismiss();
            }
        });
        // The rounded background goes to ActivityHelper.showBackground only after every listener
        // is wired.
        ActivityHelper.showBackground(background);
    }
}
