/*
 * An ArrayAdapter that shows each pair as one item_statistics row, with first in text1 and second
 * in text2. getView reuses a recycled row when the list passes one in, and inflates a new one
 * otherwise.
 */
package app.dialogs;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lantafen.freecell.solitaire.pro.R;

import java.util.ArrayList;

public class StatisticsAdapter extends ArrayAdapter<Pair<String, String>> {

    public StatisticsAdapter(Context context, ArrayList<Pair<String, String>> pairs) {
        // Resource id 0 is passed because getView inflates its own row layout instead of using
        // ArrayAdapter's default view.
        super(context, 0, pairs);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Pair<String, String> pair = getItem(position);
        View view;
        if (convertView == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_statistics, parent, false);
        } else {
            view = convertView;
        }
        // A null pair leaves the row's previous texts in place.
        if (pair != null) {
            ((TextView) view.findViewById(R.id.text1)).setText(pair.first);
            ((TextView) view.findViewById(R.id.text2)).setText(pair.second);
        }
        return view;
    }
}
