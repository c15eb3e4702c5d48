/*
 * Backs a list of font samples: each row is a centred white "Abc", 48dp tall, drawn in the
 * typeface loaded from the asset path at that position. The row whose index equals the public
 * selectedPosition gets the bgselector background and the rest get bgselectorblack. The caller
 * sets that field and then refreshes the list.
 */
package adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.R;

/**
 * A sample of each font under assets; the selected one is marked.
 */
public class FontAdapter extends BaseAdapter {
    private final Context context;
    private final String[] fontPaths;
    /**
     * Public and set directly by callers; -1 leaves every row on the unselected background.
     */
    public int selectedPosition = -1;

    public FontAdapter(Context context, String[] fontPaths) {
        this.context = context;
        this.fontPaths = fontPaths;
    }

    @Override
    public int getCount() {
        return fontPaths.length;
    }

    @Override
    public Object getItem(int position) {
        return fontPaths[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView sample = (TextView) convertView;
        // Text, colour, size and gravity are set only when a row is built, since a recycled row
        // already carries them; typeface and background depend on the position and are set on
        // every bind.
        if (sample == null) {
            sample = new TextView(context);
            sample.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    (int) (48 * context.getResources().getDisplayMetrics().density)));
            sample.setGravity(Gravity.CENTER);
            sample.setText("Abc");
            sample.setTextColor(0xFFFFFFFF);
            // The unit is sp, the default of setTextSize.
            sample.setTextSize(20);
        }
        // Loads the typeface again on every bind; the path is relative to the assets folder.
        sample.setTypeface(Typeface.createFromAsset(context.getAssets(), fontPaths[position]));
        sample.setBackgroundResource(position == selectedPosition ? R.drawable.bgselector : R.drawable.bgselectorblack);
        return sample;
    }
}
