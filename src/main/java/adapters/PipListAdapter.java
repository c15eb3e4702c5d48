package adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.R;

import java.util.ArrayList;

import adapter.StickerGridAdapter;

/**
 * The tree frames of the editor's horizontal list, shown as the sticker grid shows its
 * drawables; the selected one is framed.
 */
public class PipListAdapter extends StickerGridAdapter {
    /**
     * Kept apart from anything in StickerGridAdapter. -1 frames no tree.
     */
    private int selectedIndex = -1;

    public PipListAdapter(Context context, ArrayList<Integer> drawableIds) {
        super(context, drawableIds);
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The parent builds or recycles the ImageView. The background is set on every bind, and 0
        // clears a recycled view's old frame.
        View image = super.getView(position, convertView, parent);
        image.setBackgroundResource(position == selectedIndex ? R.drawable.bgselector : 0);
        return image;
    }
}
