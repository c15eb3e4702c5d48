/*
 * Backs the texture picker: each position is an ImageView, 48dp square, showing the drawable at
 * that index, cropped to fill. The framed position lives in a static field. So every instance, and
 * every list built from one, frames the same index until a caller changes it.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.R;

/**
 * The text textures; the selected one, shared by every instance, is framed.
 */
public class TextureAdapter extends BaseAdapter {
    /**
     * Static and public: shared by every instance and set directly by callers; -1 frames nothing.
     */
    public static int selectedPosition = -1;
    private final Context context;
    private final int[] patterns;

    public TextureAdapter(Context context, int[] patterns) {
        this.context = context;
        this.patterns = patterns;
    }

    @Override
    public int getCount() {
        return patterns.length;
    }

    @Override
    public Object getItem(int position) {
        return patterns[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView image = (ImageView) convertView;
        if (image == null) {
            int size = (int) (48 * context.getResources().getDisplayMetrics().density);
            image = new ImageView(context);
            image.setLayoutParams(new AbsListView.LayoutParams(size, size));
            // Cropping lets a pattern of any aspect ratio fill the whole square.
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setPadding(6, 6, 6, 6);
        }
        image.setImageResource(patterns[position]);
        // 0 removes a frame left on a recycled view.
        image.setBackgroundResource(position == selectedPosition ? R.drawable.bgselector : 0);
        return image;
    }
}
