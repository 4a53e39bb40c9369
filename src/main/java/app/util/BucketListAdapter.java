/*
 * Feeds a RecyclerView from a list of KeyValue entries, one row per entry. onCreateViewHolder
 * inflates each row and wraps it in a holder that finds one image view and two text views, and
 * onBindViewHolder fills them: the entry's label is used as a file path for the picture, which
 * Picasso loads, while the key becomes the title and the value the count. The list is kept by
 * reference, so the adapter and its caller share the same list.
 */
package app.util;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenridor.melrorixCnMobile.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class BucketListAdapter extends RecyclerView.Adapter<BucketListAdapter.BucketListViewHolder> {

	private Activity thisActvity;
	private ArrayList<KeyValue> bucketList;
	/**
	 * Overwritten by every onCreateViewHolder call, so it only ever points at the most recently
	 * created holder.
	 */
	private BucketListViewHolder lastViewHolder;


	public class BucketListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		public ImageView imageBucket;
		public TextView titleBucket;
		public TextView countBucket;

		public BucketListViewHolder(View view) {
			super(view);

			imageBucket = (ImageView) view.findViewById(R.id.image_tp_bucket_list);
			titleBucket = (TextView) view.findViewById(R.id.text_tp_title_bucket_list);
			countBucket = (TextView) view.findViewById(R.id.text_tp_count_bucket_list);
		}

		@Override
		public void onClick(View view) {

		}
	}


	/**
	 * Stores the list as given; getItemCount and onBindViewHolder read it directly, so it must not
	 * be null.
	 */
	public BucketListAdapter(Activity context, ArrayList<KeyValue> bucketList) {
		this.thisActvity = context;
		this.bucketList = bucketList;
	}

	@Override
	public BucketListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		View itemView = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.tp_row_bucket_list, parent, false);

		lastViewHolder = new BucketListViewHolder(itemView);
		return lastViewHolder;
	}

	@Override
	public int getItemCount() {
		return bucketList.size();
	}

	@Override
	public void onBindViewHolder(BucketListViewHolder viewHolder, int i) {

		// The position tag is set before any check, so even a row that returns early carries its
		// current position.
		viewHolder.imageBucket.setTag(i);


		KeyValue tKeyValue = bucketList.get(i);
		if (tKeyValue != null) {

			String bucketId = tKeyValue.getLabel();
			if (TextUtils.isEmpty(bucketId)) {
				bucketId = tKeyValue.getLabel();
			}

			// Without a path there is nothing to load. Returning here also skips the title and
			// count, so those views keep whatever text they already held.
			if (TextUtils.isEmpty(bucketId)) {
				return;
			}

			File file_bucket = new File(bucketId);
			// fit() scales the picture to the image view's measured size, so the load waits until
			// that view has been laid out.
			Picasso.get().load(file_bucket).fit().into(viewHolder.imageBucket);


			String title = tKeyValue.getKey();
			// An empty title or count is not written, which leaves the previous text in place
			// rather than clearing it.
			if (!TextUtils.isEmpty(title)) {
				viewHolder.titleBucket.setText(title);
			}

			String value = tKeyValue.getValue();
			if (!TextUtils.isEmpty(value)) {
				viewHolder.countBucket.setText(value);
			}

		}

	}


}
