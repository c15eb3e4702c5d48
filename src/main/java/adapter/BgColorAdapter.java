/*
 * Backs a grid of colour swatches: each position becomes a view 40dp square, filled with
 * colors[position]. The caller stores the selected index with setSelectedPosition. On the next
 * binding, that swatch is drawn with a 4dp accent border and every other swatch with a 1dp border
 * in a fixed colour.
 */
package adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.R;

/**
 * Colour swatches; the selected one has a wide accent frame.
 */
public class BgColorAdapter extends BaseAdapter {
    private final Context context;
    private final int[] colors;
    /**
     * -1 means nothing is selected, since no position ever equals it.
     */
    private int selectedPosition = -1;

    public BgColorAdapter(Context context, int[] colors) {
        this.context = context;
        this.colors = colors;
    }

    /**
     * Only stores the index; swatches change once they are bound again, for instance after
     * notifyDataSetChanged.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        return colors.length;
    }

    @Override
    public Object getItem(int position) {
        return colors[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View swatch = convertView;
        // Size and border widths are given in dp and scaled here; at density 2.0 the swatch is
        // 80px square and the selected border 8px wide.
        float density = context.getResources().getDisplayMetrics().density;
        if (swatch == null) {
            swatch = new View(context);
            swatch.setLayoutParams(new AbsListView.LayoutParams((int) (40 * density), (int) (40 * density)));
        }
        // A fresh drawable on every bind, so a recycled swatch never keeps the colour or border of
        // the position it showed before.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(colors[position]);
        if (position == selectedPosition) {
            drawable.setStroke((int) (4 * density), context.getResources().getColor(R.color.colorAccent));
        } else {
            drawable.setStroke((int) density, 0xFF9E9E9E);
        }
        swatch.setBackground(drawable);
        return swatch;
    }
}
