/*
 * Shows a list of KeyValue2 items as rows in a RecyclerView. onCreateViewHolder inflates one row
 * layout per holder and finds its text view, and onBindViewHolder writes the value of the item at
 * that position into it. The adapter reads the list passed to its constructor directly, so changes
 * made to that list later show up the next time rows are bound or counted.
 */
package app.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenridor.melrorixCnMobile.R;

import java.util.ArrayList;

public class ListPopupAdapter extends RecyclerView.Adapter<ListPopupAdapter.ListPopupHolder> {

	private ListPopupHolder lastHolder;
	private ArrayList<KeyValue2> items;

	public class ListPopupHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		public TextView textItem;

		public ListPopupHolder(View view) {
			super(view);
			textItem = (TextView) view.findViewById(R.id.text_tp_list_popup);
		}

		@Override
		public void onClick(View view) {
		}
	}

	public ListPopupAdapter(ArrayList<KeyValue2> items) {
		this.items = items;
	}

	@Override
	public void onBindViewHolder(ListPopupHolder holder, int position) {
		// The position is stored as the tag before the null check, so even a row with no item
		// carries its index.
		holder.textItem.setTag(position);
		KeyValue2 item = items.get(position);
		// When the item is null or its value is empty, the text is left as it is, so the row keeps
		// whatever text it last displayed.
		if (item == null) {
			return;
		}

		String value = item.getValue();
		if (!AppUtil.isEmpty(value)) {
			holder.textItem.setText(value);
		}
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public ListPopupAdapter.ListPopupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater from = LayoutInflater.from(parent.getContext());
		View view = from.inflate(R.layout.tp_row_list_popup, parent, false);
		ListPopupAdapter.ListPopupHolder holder = new ListPopupAdapter.ListPopupHolder(view);
		lastHolder = holder;
		return holder;
	}
}
