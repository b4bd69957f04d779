/*
 * Binds a list of photo path Strings to RecyclerView tiles, loads each path with Glide, and routes
 * tile and delete taps back to the owner's PhotoListener. Row positions index straight into the
 * photos list, which the adapter stores by reference.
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
 * Shows picked photo paths; an entry equal to AccInfoActivity.addPlaceholder is drawn as the add-photo
 * tile instead of a loaded image.
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoHolder> {
    /**
     * Package-private so PhotoClickListener and DeleteClickListener can call back through it.
     */
    PhotoListener listener;
    //拍照添加数据
    private List<String> photos;

    private Context context;

    //是否隐藏删除按钮
    boolean hideDelete;

    /**
     * When the given list has exactly 9 entries, its last one is removed from the caller's own
     * list before storing, so 9 become 8; other sizes pass through unchanged.
     */
    public PhotoAdapter(Context context, List<String> photos, PhotoListener listener, boolean hideDelete) {
        this.context = context;
        this.listener = listener;
        this.hideDelete = hideDelete;
        //去掉增加按钮
        if (photos.size() == 9) {
            photos.remove(photos.size() - 1);
        }
        this.photos = photos;
    }

    /**
     * Applies the same 9-to-8 trim as the constructor, then redraws every row.
     */
    public void setData(List<String> photos) {
        if (photos.size() == 9) {
            photos.remove(photos.size() - 1);
        }
        this.photos = photos;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_choose_show_layout, parent, false);
        return new PhotoHolder(view);
    }

    @Override
    public void onBindViewHolder(PhotoHolder holder, int position) {
        String photo = photos.get(position);

        //添加标记时,加载添加照片的图标
        if (AccInfoActivity.addPlaceholder.equals(photo)) {
            holder.photoImage.setImageResource(R.drawable.add_photos);
            holder.deleteImage.setVisibility(View.GONE);
        } else {
            // Glide keeps its request in the view's tag, so the path tag left by an earlier bind
            // is cleared before the load starts.
            holder.photoImage.setTag(null);
            Glide.with(context). //上下文
                load(photo). //加载地址
                placeholder(R.drawable.add_photos).
                error(R.drawable.add_photos).centerCrop().crossFade().into(holder.photoImage);//显示的组件
            holder.deleteImage.setVisibility(View.VISIBLE);
        }

        // Both views carry the path in their tag after loading, so click handlers can read which
        // photo was tapped.
        holder.photoImage.setTag(photos.get(position));
        holder.deleteImage.setTag(photos.get(position));
        holder.photoImage.setOnClickListener(new PhotoClickListener(this));
        holder.deleteImage.setOnClickListener(new DeleteClickListener(this, position));
        // Runs last so it overrides the VISIBLE set above; with hideDelete true, no tile shows a
        // delete button.
        if(hideDelete){
            holder.deleteImage.setVisibility(View.GONE);
        }
    }

    class PhotoHolder extends RecyclerView.ViewHolder {
        public ImageView photoImage;
        public ImageView deleteImage;

        public PhotoHolder(View itemView) {
            super(itemView);
            photoImage = (ImageView) itemView.findViewById(R.id.iv_photo);
            deleteImage = (ImageView) itemView.findViewById(R.id.iv_delete_photo);
        }
    }

    public interface PhotoListener {
        void onDeleteClick(View v, int position);

        void onPhotoClick(View v, boolean hide);
    }
}
