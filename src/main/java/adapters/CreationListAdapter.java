/*
 * Shows saved collages in a RecyclerView. Each holder is an ImageView built in code, square and a
 * third of the screen wide, and each bind loads the file at that path with Glide, cropped to fill.
 */
package adapters;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/**
 * The saved collages, each a square a third of the screen wide.
 */
public class CreationListAdapter extends RecyclerView.Adapter<CreationListAdapter.Holder> {
    private final Activity activity;
    private final ArrayList<String> paths;

    public CreationListAdapter(Activity activity, ArrayList<String> paths) {
        this.activity = activity;
        this.paths = paths;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A third of the screen width, e.g. 360px on a screen 1080px wide, so three items fit
        // across a full-width grid.
        int size = activity.getResources().getDisplayMetrics().widthPixels / 3;
        ImageView image = new ImageView(activity);
        image.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setPadding(4, 4, 4, 4);
        return new Holder(image);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The holder's item view is the ImageView made in onCreateViewHolder, so the cast holds.
        Glide.with(activity).load(new File(paths.get(position))).into((ImageView) holder.itemView);
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    /**
     * Holds nothing besides the item view itself.
     */
    static class Holder extends RecyclerView.ViewHolder {
        Holder(ImageView image) {
            super(image);
        }
    }
}
