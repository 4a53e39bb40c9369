/*
 * Builds a two-column picker: a left list of three fixed categories and a right list showing the
 * names from one of three StoreItem arrays. Tapping a category swaps the right list's rows, and
 * tapping a right row records its index. getSelectedItem combines the two indices to look up the
 * chosen StoreItem in the array for the current category. Both indices start at 0, matching the
 * first row that addListView checks in each list.
 */
package com.elravia.beacon.app.v4sdfs.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elravia.beacon.app.v4sdfs.StoreItem;
import com.elravia.beacon.app.v4sdfs.lang.Strings;
import com.elravia.beacon.app.v4sdfs.lang.Strings.ID;
import com.elravia.beacon.app.v4sdfs.util.Utils;

public class GateChooserView extends LinearLayout implements AdapterView.OnItemClickListener {

	/**
	 * Adapter that builds its own row views in getView, so no layout resource is passed (0).
	 */
	private class ItemAdapter extends ArrayAdapter<String> {
		
		public ItemAdapter(Context context, String[] items) {
			super(context, 0, items);
		}
		
		public ItemAdapter(Context context) {
			super(context, 0);
		}
		
		/**
		 * Replaces all rows with the item names in array order; a null or empty array leaves the
		 * list empty.
		 */
		public void setItems(StoreItem[] items) {
			clear();
			if (items != null && items.length > 0) {
				for (StoreItem item : items) {
					add(item.getName());
				}
			}
			notifyDataSetChanged();
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = new ConvertView(getContext());
			}
			((TextView) convertView).setText(getItem(position));
			return convertView;
		}
	}
	
	/**
	 * Row view that implements Checkable so the ListView's single-choice mode can mark the chosen
	 * row.
	 */
	private class ConvertView extends TextView implements Checkable {
		
		private boolean mIsChecked;
		
		public ConvertView(Context context) {
			super(context);
			setLayoutParams(new AbsListView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.getPixel(getContext(), 40)));
			setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
			setPadding(Utils.getPixel(getContext(), 10), 0, 0, 0);
			setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			setTextColor(0xFF666666);
			setBackgroundDrawable(Utils.getDrawableSelector(getContext(), new ColorDrawable(Color.TRANSPARENT), new ColorDrawable(0xFFEEEEEE)));
		}
		
		@Override
		public boolean isChecked() {
			return mIsChecked;
		}

		@Override
		public void setChecked(boolean checked) {
			// Mirrors the check into the view's selected state, so drawable states keyed on
			// selection follow the checked row.
			setSelected(checked);
			mIsChecked = checked;
		}

		@Override
		public void toggle() {
			mIsChecked = !mIsChecked;
		}
		
	}
	
	/**
	 * Draws a light-grey stroked rectangle on its bounds as the border of the list box; alpha and
	 * colour filters are ignored.
	 */
	private class ContentBackgroundDrawable extends Drawable {
		
		private Paint mPaint;
		
		public ContentBackgroundDrawable() {
			mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			mPaint.setColor(Color.LTGRAY);
			mPaint.setStyle(Style.STROKE);
			mPaint.setStrokeWidth(Utils.getPixel(getContext(), 1));
		}
		
		@Override
		public void draw(Canvas canvas) {
			canvas.drawRect(getBounds(), mPaint);
		}

		@Override
		public void setAlpha(int alpha) {
		}

		@Override
		public void setColorFilter(ColorFilter cf) {
		}

		@Override
		public int getOpacity() {
			return PixelFormat.UNKNOWN;
		}
		
	}
	
	private StoreItem[] mTerminalList;
	
	private StoreItem[] mGateList;
	
	private StoreItem[] mDepartureList;
	
	private ItemAdapter mItemAdapter;
	
	private int mSelectedPosition;
	
	private int mDivisionPosition;
	
	public GateChooserView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		addTitle();
		addListView();
	}
	
	/**
	 * Terminals go to the right list at once because category 0 is shown first; the gate and
	 * departure arrays are only stored and appear when their category is tapped.
	 */
	public void setTerminalList(StoreItem[] list) {
		mTerminalList = list;
		if (mItemAdapter != null) {
			mItemAdapter.setItems(mTerminalList);
		}
	}
	
	public void setGateList(StoreItem[] list) {
		mGateList = list;
	}
	
	public void setDepartureList(StoreItem[] list) {
		mDepartureList = list;
	}
	
	/**
	 * Picks the array by the category index (0 terminal, 1 gate, 2 departure) and indexes it with
	 * the row index. A null array or an index past its end is caught, logged and yields null, as
	 * does a negative row index. For example, category 1 and row 3 with a five-item gate list
	 * return mGateList[3].
	 */
	public StoreItem getSelectedItem() {
		StoreItem selectedItem = null;
		if (mSelectedPosition > -1) {
			try {
				if (mDivisionPosition == 0) {
					selectedItem = mTerminalList[mSelectedPosition];
				} else if (mDivisionPosition == 1) {
					selectedItem = mGateList[mSelectedPosition];
				} else if (mDivisionPosition == 2) {
					selectedItem = mDepartureList[mSelectedPosition];
				}
				
			} catch (NullPointerException e) {
				e.printStackTrace();
			} catch (IndexOutOfBoundsException e) {
				e.printStackTrace();
			}
		}
		return selectedItem;
	}
	
	private void addTitle() {
		LinearLayout title = new LinearLayout(getContext());
		title.setOrientation(HORIZONTAL);
		title.setGravity(Gravity.CENTER_VERTICAL);
		addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.getPixel(getContext(), 40)));
		title.addView(getTitleTextView(Strings.getString(ID.DIVISION)));
		title.addView(getTitleTextView(Strings.getString(ID.GATE)));
	}
	
	private View getTitleTextView(String titleText) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.weight = 1;
		TextView title = new TextView(getContext());
		title.setLayoutParams(params);
		title.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		title.setTextColor(0xFF2F2F2F);
		title.setText(titleText);
		return title;
	}
	
	private void addListView() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getPixel(getContext(), 150));
		int margin = Utils.getPixel(getContext(), 10);
		params.setMargins(margin, margin, margin, margin);
		
		// The box holds the category list, a thin grey divider and the item list side by side,
		// with the two lists taking equal weight.
		LinearLayout content = new LinearLayout(getContext());
		content.setOrientation(HORIZONTAL);
		content.setBackgroundDrawable(new ContentBackgroundDrawable());
		addView(content, params);
		
		// The category list gets the DIVISION id and the item list the GATE id; onItemClick tells
		// the two lists apart by these ids.
		addListView(content, new ItemAdapter(getContext(), new String[] { Strings.getString(ID.TERMINAL), Strings.getString(ID.BOARDING_PASS), Strings.getString(ID.DEPARTURE_GATE) }), ID.DIVISION.getId());
		View div = new View(getContext());
		div.setBackgroundColor(Color.LTGRAY);
		content.addView(div, new LayoutParams(Utils.getPixel(getContext(), 1), LayoutParams.MATCH_PARENT));
		mItemAdapter = new ItemAdapter(getContext());
		addListView(content, mItemAdapter, ID.GATE.getId());
	}
	
	private ListView getListView() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.weight = 1;
		ListView view = new ListView(getContext());
		view.setDivider(new ColorDrawable(Color.TRANSPARENT));
		return view;
	}
	
	private void addListView(ViewGroup parentView, ListAdapter adapter, int id) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.weight = 1;
		ListView view = getListView();
		view.setId(id);
		view.setLayoutParams(params);
		view.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		view.setOnItemClickListener(this);
		view.setAdapter(adapter);
		// Checks the first row so the initial highlight agrees with both indices starting at 0.
		view.setItemChecked(0, true);
		parentView.addView(view, params);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A category click stores its index and reloads the right list from the matching array;
		// any position other than 0 or 1 selects the departure list. The row index keeps its
		// value.
		if (parent.getId() == ID.DIVISION.getId()) {
			mDivisionPosition = position;
			if (mItemAdapter != null) {
				if (mDivisionPosition == 0) {
					mItemAdapter.setItems(mTerminalList);
				} else if (mDivisionPosition == 1) {
					mItemAdapter.setItems(mGateList);
				} else {
					mItemAdapter.setItems(mDepartureList);
				}
			}
		} else {
			// An item-list click only records the row; getSelectedItem resolves it later.
			mSelectedPosition = position;
		}
	}
}
