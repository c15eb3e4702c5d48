/*
 * Backs a grid of drawable resources. Each item inflates the caller's layout, finds the image view
 * with the caller's id inside it, and shows the drawable id stored at that position. The index
 * given to setSelectedPosition gets the bgselector frame as its image background; the others have
 * none.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.R;

import java.util.ArrayList;

/**
 * A grid of drawables, each in the given layout's image view; the selected one is framed.
 */
public class ImageGridAdapter extends BaseAdapter {
    private final Context context;
    private final int layoutId;
    private final int imageViewId;
    private final ArrayList<Integer> drawableIds;
    /**
     * -1 frames no item.
     */
    private int selectedPosition = -1;

    public ImageGridAdapter(Context context, int layoutId, int imageViewId, ArrayList<Integer> drawableIds) {
        this.context = context;
        this.layoutId = layoutId;
        this.imageViewId = imageViewId;
        this.drawableIds = drawableIds;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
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
        // Inflated against the parent without attaching it, so the parent's layout params apply;
        // the layout must contain imageViewId.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(layoutId, parent, false);
        ImageView image = view.findViewById(imageViewId);
        image.setImageResource(drawableIds.get(position));
        // Resource 0 clears the background, which a recycled view may still carry from a framed
        // position.
        image.setBackgroundResource(position == selectedPosition ? R.drawable.bgselector : 0);
        return view;
    }
}
