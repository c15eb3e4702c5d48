/*
 * Backs the sticker grid. Each position is an ImageView, 72dp square, showing the drawable id
 * stored there, and getItem returns that id.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * The stickers of the sticker dialog's grid.
 */
public class StickerGridAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<Integer> stickerIds;

    public StickerGridAdapter(Context context, ArrayList<Integer> stickerIds) {
        this.context = context;
        this.stickerIds = stickerIds;
    }

    @Override
    public int getCount() {
        return stickerIds.size();
    }

    @Override
    public Object getItem(int position) {
        return stickerIds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView image = (ImageView) convertView;
        if (image == null) {
            // 72dp scaled to pixels, e.g. 144px at density 2.0; the padding below is in raw
            // pixels, not dp.
            int size = (int) (72 * context.getResources().getDisplayMetrics().density);
            image = new ImageView(context);
            image.setLayoutParams(new AbsListView.LayoutParams(size, size));
            image.setPadding(8, 8, 8, 8);
        }
        // Set on every bind, since a recycled view still shows the previous position's sticker.
        image.setImageResource(stickerIds.get(position));
        return image;
    }
}
