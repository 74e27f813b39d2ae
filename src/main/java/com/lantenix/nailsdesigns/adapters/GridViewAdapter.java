/*
 * Binds a list of NailModel to grid cells. The constructor injects the DataManager through the
 * application's component and starts from its image list. setNailModels swaps in a whole new list
 * and redraws, and getView loads each thumbnail with Coil and sets a tap action by content type.
 */
package com.lantenix.nailsdesigns.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lantenix.nailsdesigns.NailsApplication;
import com.lantenix.nailsdesigns.R;
import com.lantenix.nailsdesigns.details.NailDetailsActivity;
import com.lantenix.nailsdesigns.manager.DataManager;
import com.lantenix.nailsdesigns.model.ContentType;
import com.lantenix.nailsdesigns.model.NailModel;

import java.util.List;

import javax.inject.Inject;

import coil.Coil;
import coil.request.ImageRequest;

/**
 * Thumbnails of nail designs. It starts with all the images of the shared DataManager; a tap opens
 * an image full screen and a video in the player that the system offers.
 */
public class GridViewAdapter extends BaseAdapter {

    @Inject
    DataManager dataManager;

    private final Context context;
    /**
     * Holds the caller's list object itself; setNailModels replaces the reference rather than
     * merging.
     */
    private List<NailModel> nailModels;

    public GridViewAdapter(Context context) {
        this.context = context;
        ((NailsApplication) context.getApplicationContext()).getComponent().inject(this);
        // This must follow the inject call above, since dataManager is null until the component
        // sets it.
        nailModels = dataManager.getAllImageModels();
    }

    public void setNailModels(List<NailModel> nailModels) {
        this.nailModels = nailModels;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return nailModels.size();
    }

    @Override
    public NailModel getItem(int position) {
        return nailModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids follow list order and change when setNailModels swaps the
        // list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when given; either way the cell's root must be an ImageView or the
        // cast throws.
        ImageView imageView = (ImageView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_grid, parent, false));
        NailModel nailModel = getItem(position);
        // The request is enqueued, so getView returns before the thumbnail is on the view.
        Coil.imageLoader(context).enqueue(new ImageRequest.Builder(context)
                .data(nailModel.getThumbnail())
                .target(imageView)
                .build());
        // The listener is set on every bind so it uses this position's model. Only VIDEO opens an
        // ACTION_VIEW intent on the URL; any other type, null included, opens NailDetailsActivity
        // with the URL as nailPhotoUrl.
        imageView.setOnClickListener(view -> context.startActivity(ContentType.VIDEO.equals(nailModel.getContentType())
                ? new Intent(Intent.ACTION_VIEW, Uri.parse(nailModel.getContentUrl()))
                : new Intent(context, NailDetailsActivity.class).putExtra("nailPhotoUrl", nailModel.getContentUrl())));
        return imageView;
    }
}
