/*
 * Shows label and value pairs in a ListView through StatisticsAdapter, with a close button that
 * plays a click and dismisses. The adapter and list view are created in onCreate and kept in
 * fields, because ScrollToBottomRunnable reads both later. Tapping a row at position 0, 4 or 6
 * posts that runnable to the list, so the scroll runs from the UI thread's queue after the click
 * callback returns, not inside it.
 */
package app.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import app.cards.sprite.ColorTable;
import app.util.ActivityHelper;

import com.lantafen.freecell.solitaire.pro.MainActivity;
import com.lantafen.freecell.solitaire.pro.R;
import com.lantafen.freecell.solitaire.pro.utils.RoundedImageView;

import java.util.ArrayList;

public class StatisticsDialog extends Dialog{
    public StatisticsAdapter adapter;
    public ListView listView;
    /**
     * Given to the adapter as-is in onCreate.
     */
    public final ArrayList<Pair<String, String>> items;
    public final MainActivity activity;

    public StatisticsDialog(MainActivity activity, ArrayList<Pair<String, String>> items) {
        super(activity);
        this.items = items;
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_statistics);
        RoundedImageView background = findViewById(R.id.background);
        View shadow = findViewById(R.id.shadow);
        Button close = findViewById(R.id.close);
        this.listView = findViewById(R.id.listView);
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
        this.adapter = new StatisticsAdapter(getContext(), items);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only these three positions start the scroll; taps on any other row do nothing.
                if (position == 0 || position == 4 || position == 6) {
                    listView.post(new ScrollToBottomRunnable(StatisticsDialog.this));
                }
            }
        });
        ActivityHelper.showBackground(background);
    }
}
