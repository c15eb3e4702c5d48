package adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.R;

import java.util.ArrayList;

/**
 * The tree frames of the editor's horizontal list; the selected one is framed.
 */
public class PipListAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<Integer> drawableIds;
    private int selectedIndex = -1;

    public PipListAdapter(Context context, ArrayList<Integer> drawableIds) {
        this.context = context;
        this.drawableIds = drawableIds;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    @Override
    public int getCount() {
        return drawableIds.size();
    }

    @Override
    public Object getItem(int position) {
        return drawableIds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView image = (ImageView) convertView;
        if (image == null) {
            int size = (int) (72 * context.getResources().getDisplayMetrics().density);
            image = new ImageView(context);
            image.setLayoutParams(new AbsListView.LayoutParams(size, size));
            image.setPadding(6, 6, 6, 6);
        }
        image.setImageResource(drawableIds.get(position));
        image.setBackgroundResource(position == selectedIndex ? R.drawable.bgselector : 0);
        return image;
    }
}
