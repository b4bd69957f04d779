/*
 * A list of exactly nine entries is cut to eight in both the constructor and setData by removing
 * its last entry in place. Each bind either draws the add tile or loads the path with Glide, then
 * tags both views with the path. Taps go through PhotoImageClickListener and
 * PhotoDeleteClickListener to the OnPhotoActionListener, and hideDelete hides every delete icon.
 */
package com.belralio.mall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.belralio.mall.R;
import com.belralio.mall.activity.AccInfoActivity;

import java.util.List;

/**
 * Shows picked photos in a grid. The AccInfoActivity.addPlaceholder entry is drawn as the add-photo tile.
 */
public class PhotoGridAdapter extends RecyclerView.Adapter<PhotoGridAdapter.PhotoViewHolder> {
    private List<String> photos;
    private Context context;
    OnPhotoActionListener listener;
    boolean hideDelete;

    public PhotoGridAdapter(Context context, List<String> photos, OnPhotoActionListener listener, boolean hideDelete) {
        this.context = context;
        this.listener = listener;
        //处理数据
        if(photos.size() == 9)  photos.remove(photos.size()-1);
        this.photos = photos;
        this.hideDelete = hideDelete;
    }

    /**
     * Applies the same trim as the constructor, then redraws every row.
     */
    public void setData(List<String> photos) {
        if(photos.size() == 9)  photos.remove(photos.size()-1);
        this.photos = photos;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_choose_show_layout, parent, false);
        return new PhotoViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        String photo = photos.get(position);
        if(AccInfoActivity.addPlaceholder.equals(photo)) {
            holder.photoView.setImageResource(R.drawable.add_photos);
            holder.deleteView.setVisibility(View.GONE);
        } else {
            holder.photoView.setTag(null);
            Glide.with(context).load(photo).placeholder(R.drawable.add_photos).error(R.drawable.add_photos).centerCrop().crossFade().into(holder.photoView);
            holder.deleteView.setVisibility(View.VISIBLE);
        }
        // Both views carry the photo path as their tag, so whoever handles a tap can read the
        // photo from the view it receives.
        holder.photoView.setTag(photos.get(position));
        holder.deleteView.setTag(photos.get(position));
        holder.photoView.setOnClickListener(new PhotoImageClickListener(this));
        holder.deleteView.setOnClickListener(new PhotoDeleteClickListener(this, position));
        // Checked last so it overrides the visibility set for real photos above.
        if(hideDelete == true) {
            holder.deleteView.setVisibility(View.GONE);
        }
    }

    public interface OnPhotoActionListener {
        void onImageClick(View view, boolean hideDelete);
        void onImageDeleteClick(View v, int position);
    }

    class PhotoViewHolder extends RecyclerView.ViewHolder {
        public ImageView photoView;
        public ImageView deleteView;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            photoView = (ImageView) itemView.findViewById(R.id.iv_photo);
            deleteView = (ImageView) itemView.findViewById(R.id.iv_delete_photo);
        }
    }

}
