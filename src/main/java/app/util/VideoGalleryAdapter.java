/*
 * Supplies RecyclerView cells from a list of Option entries: position 0 is a camera cell, and each
 * later position shows a thumbnail made from the file path held in the entry's name.
 * onBindViewHolder stores the position as the cell layout's tag, and the holder, registered as
 * that layout's click listener, reads it back in onClick. A click on position 0 calls the
 * activity's checkCameraPermission; any other position passes the entry's path to openVideoPlayer.
 * setVideos swaps the list and redraws every row.
 */
package app.util;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zenridor.melrorixCnMobile.R;
import com.ixnodex.tplatform.activity.ActivityTPVideoGallery;

import java.util.ArrayList;

public class VideoGalleryAdapter extends RecyclerView.Adapter<VideoGalleryAdapter.VideoGelleryViewHolder> {
    private ActivityTPVideoGallery activity;
    /**
     * Shared with the holders through getVideos; it must be non-null, since getItemCount reads its
     * size.
     */
    private ArrayList<Option> videos;

    public VideoGalleryAdapter(ActivityTPVideoGallery activity, ArrayList<Option> videos) {

        this.activity = activity;
        this.videos = videos;
    }

    public void refreshGallery() {
        activity.checkCameraPermission();
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public VideoGelleryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.tp_row_video_gellery_info, parent, false);
        VideoGelleryViewHolder holder = new VideoGelleryViewHolder(activity, view);
        return holder;
    }

    public void setVideos(ArrayList<Option> videos) {
        this.videos = videos;
        notifyDataSetChanged();
    }

    /**
     * Static accessor the inner holder uses with VideoGalleryAdapter.this, so a click always reads
     * the list currently held, including one set later by setVideos.
     */
    public static ArrayList getVideos(VideoGalleryAdapter adapter) {
        return adapter.videos;
    }

    @Override
    public void onBindViewHolder(VideoGelleryViewHolder holder, int position) {
        // The tag is set before the null check, so a cell for a null entry still carries its
        // position, and a click on it finds null and returns.
        holder.layoutVideo.setTag(position);
        Option video = videos.get(position);
        // Position 0 also needs a non-null entry, or the camera cell is never made visible.
        if (video == null) return;

        // the first cell is the camera entry, the rest show video thumbnails
        if (position == 0) {
            holder.viewCamera.setVisibility(View.VISIBLE);
            holder.viewImage.setVisibility(View.INVISIBLE);
        } else {
            holder.viewCamera.setVisibility(View.GONE);
            holder.viewImage.setVisibility(View.VISIBLE);
            // The thumbnail is decoded from the file path at bind time, at MICRO_KIND size; a null
            // result leaves the image view as it was.
            Bitmap thumb = ThumbnailUtils.createVideoThumbnail(video.getName(), MediaStore.Images.Thumbnails.MICRO_KIND);
            if (thumb != null) {
                holder.viewImage.setImageBitmap(thumb);
            }
        }
    }

    public class VideoGelleryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView viewCamera;
        private ImageView viewImage;
        private RelativeLayout layoutVideo;
        public ActivityTPVideoGallery activity;

        public VideoGelleryViewHolder(ActivityTPVideoGallery videoGallery, View itemView) {

            super(itemView);
            this.activity = videoGallery;
            layoutVideo = (RelativeLayout) itemView.findViewById(R.id.layout_tp_video_gellery_info);
            viewImage=(ImageView)itemView.findViewById(R.id.image_tp_video_gellery_info);
            viewCamera=(ImageView)itemView.findViewById(R.id.image_tp_video_gellery_camera);
            layoutVideo.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The Integer stored by setTag is unboxed back to the adapter position that was bound.
            int position = (int) v.getTag();
            if (position == 0) {
                refreshGallery();
                return;
            }
            Option option = (Option) getVideos(VideoGalleryAdapter.this).get(position);
            if (option == null) return;
            String videoPath = option.getName();
            // A null or empty path stops here, so openVideoPlayer only receives non-empty paths.
            if (AppUtil.isEmpty(videoPath)) return;
            activity.openVideoPlayer(videoPath);
        }
    }
}
