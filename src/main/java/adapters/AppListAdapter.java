/*
 * Fills a RecyclerView with promoted apps taken from a list of AppInfo. Each row inflates the
 * caller's layout, forced to the caller's width and height. The app name is bound to tv_app_name,
 * and the icon, loaded by Glide from its URL, to iv_app_icon. Tapping a row starts an ACTION_VIEW
 * intent for that app's link from the activity.
 */
package adapters;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import models.AppInfo;

/**
 * Promoted apps, each its icon and name in the given item layout; a tap opens the app's link.
 */
public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.Holder> {
    private final Activity activity;
    private final int layoutId;
    private final ArrayList<AppInfo> apps;
    private final int itemWidth;
    private final int itemHeight;

    public AppListAdapter(Activity activity, int layoutId, ArrayList<AppInfo> apps, int itemWidth, int itemHeight) {
        this.activity = activity;
        this.layoutId = layoutId;
        this.apps = apps;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(layoutId, parent, false);
        // Replaces the layout's own size with the fixed size given to the constructor, so every
        // row has the same width and height.
        view.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, itemHeight));
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final AppInfo app = apps.get(position);
        holder.name.setText(app.getAppName());
        // The launcher icon is shown while the icon from the URL loads.
        Glide.with(activity).load(app.getIconUrl())
                .apply(RequestOptions.placeholderOf(R.mipmap.ic_launcher))
                .into(holder.icon);
        // A new listener on every bind, so a recycled row opens the link of the app it now shows,
        // not the one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.getAppLink())));
            }
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    /**
     * Looks up the two views once per inflated row; the item layout must contain both ids.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.iv_app_icon);
            name = view.findViewById(R.id.tv_app_name);
        }
    }
}
