/*
 * Fills a RecyclerView with one row per KeyValue in a list held by reference, each row showing a
 * video thumbnail, a title and a count. onCreateViewHolder inflates the row layout and wraps it in
 * BucketListViewHolder, which looks up the three views once. onBindViewHolder then reads the item
 * at the bound position and copies its label, key and value into those views. A null item or an
 * empty field leaves the matching view showing whatever it held before.
 */
package app.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenridor.melrorixCnMobile.R;

import java.util.ArrayList;

public class BucketListAdapter2 extends RecyclerView.Adapter<BucketListAdapter2.BucketListViewHolder> {

    private Activity activity;
    /**
     * Holds only the most recently created holder, because each onCreateViewHolder call overwrites
     * it.
     */
    private BucketListViewHolder currentHolder;
    private ArrayList<KeyValue> buckets;

    public BucketListAdapter2 ( Activity activity, ArrayList<KeyValue> allBucket ) {
        this.activity = activity;
        // The list reference is stored, not copied, so getItemCount and binding see later changes
        // the caller makes to that list.
        this.buckets = allBucket;
    }

    @NonNull
    @Override
    public BucketListViewHolder onCreateViewHolder( @NonNull ViewGroup parent, int viewType ) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tp_row_bucket_list, parent, false);

        currentHolder = new BucketListViewHolder(view);
        return currentHolder;
    }

    public class BucketListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        public ImageView imageBucket;
        public TextView titleBucket, countBucket;

        public BucketListViewHolder( View itemView )
        {
            super(itemView);

            imageBucket = (ImageView) itemView.findViewById(R.id.image_tp_bucket_list);
            titleBucket = (TextView) itemView.findViewById(R.id.text_tp_title_bucket_list);
            countBucket = (TextView) itemView.findViewById(R.id.text_tp_count_bucket_list);
        }

        public void onClick (View view)
        {}
    }

    @Override
    public int getItemCount() {
        return this.buckets.size();
    }

    @Override
    public void onBindViewHolder(@NonNull BucketListViewHolder viewHolder, int i) {
        viewHolder.imageBucket.setTag(i);

        KeyValue item = this.buckets.get(i);

        if (item != null) {

            String path = item.getLabel();

            if (!AppUtil.isEmpty(path)) {
                // The label is used as a video file path. The micro thumbnail is decoded on the
                // calling thread during binding, and a null result leaves the image unchanged.
                Bitmap thumb = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MICRO_KIND);
                if (thumb != null) {
                    viewHolder.imageBucket.setImageBitmap(thumb);
                }
            }

            String title = item.getKey();

            if (!AppUtil.isEmpty(title)) {
                viewHolder.titleBucket.setText(title);
            }

            String count = item.getValue();

            if (!AppUtil.isEmpty(count)) {
                viewHolder.countBucket.setText(count);
            }
        }
    }
}
