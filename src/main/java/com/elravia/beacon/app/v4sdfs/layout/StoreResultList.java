/*
 * Builds a bottom-anchored panel that lists store items three per page in a swipeable pager, with
 * a dot indicator under it. setCategoryList hands the items to StoreViewPager, which refills
 * StoreAdapter, reports the new page count to the Indicator, resizes itself to the rows shown and
 * returns to the first page. StoreAdapter builds each page's rows from StoreListItem and finds the
 * item closest to the user. It sends row and route-button taps to the OnStoreItemClickListener
 * stored on the outer view. The inner classes share the outer fields mItemHeight,
 * PAGE_MAX_ITEM_COUNT and mStoreItemClickListener.
 */
package com.elravia.beacon.app.v4sdfs.layout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elravia.beacon.app.v4sdfs.OnBaseListener;
import com.elravia.beacon.app.v4sdfs.StoreItem;
import com.elravia.beacon.app.v4sdfs.common.Define;
import com.elravia.beacon.app.v4sdfs.common.UserInfo;
import com.elravia.beacon.app.v4sdfs.drawable.ItemBackground;
import com.elravia.beacon.app.v4sdfs.drawable.RoundRectDrawable;
import com.elravia.beacon.app.v4sdfs.lang.Strings;
import com.elravia.beacon.app.v4sdfs.util.Utils;

public class StoreResultList extends RelativeLayout {
	/**
	 * Adds changedCount to the page callbacks; StoreViewPager.setCategoryList calls it with the
	 * adapter's page count each time the list is replaced.
	 */
	public interface OnIndicatorChangeListener extends ViewPager.OnPageChangeListener {

		void changedCount(int count);
	}
	
	
	/**
	 * Rows per page; it drives the page count, the pager height, which items each page takes and
	 * which row hides its top line.
	 */
	private final int PAGE_MAX_ITEM_COUNT = 3;
	/**
	 * Row height before conversion by Utils.getPixel; used for each row and, times the visible row
	 * count, for the pager height.
	 */
	private int mItemHeight = 55;
	private StoreViewPager mViewPager;
	private OnStoreItemClickListener mStoreItemClickListener;
	
	public interface OnStoreItemClickListener extends OnBaseListener{
		void onStoreItemClick(StoreItem selectStoreItem);
		boolean requestRoute(StoreItem item);
	}
	
	/**
	 * Draws a thin top separator and one dot per page, filling the dot at mPosition with the dark
	 * colour.
	 */
	private class Indicator extends View implements OnIndicatorChangeListener{
		
		private int mCount;
		private int mPosition;

		public Indicator(Context context) {
			super(context);
		}

		@Override
		public void changedCount(int count) {
			// Only the count changes here; mPosition keeps its value until onPageSelected fires
			// after the pager resets to page 0.
			mCount = count;
			setVisibility(View.VISIBLE);
			invalidate();
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			
		}

		@Override
		public void onPageSelected(int position) {
			mPosition = position;
			invalidate();
		}
		
		@SuppressLint("DrawAllocation")
		@Override
		protected void onDraw(Canvas canvas) {
			Rect rect = canvas.getClipBounds();
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(Color.LTGRAY);
			canvas.drawRect(rect.left, rect.top, rect.right,
					rect.top + Utils.getPixel(getContext(), 1), paint);
			
			float size = Utils.getPixel(getContext(), 7);
			float space = Utils.getPixel(getContext(), 5);
			// Centres the row of dots; with width 300, mCount 3, size 7 and space 5 (taking
			// getPixel as 1:1), 150 - (21+10)/2 gives 134.5. Each circle is drawn centred on
			// startX, so centres fall at 134.5, 146.5 and 158.5.
			float startX = (rect.right-rect.left)/2 - ((mCount*size)+((mCount-1)*space))/2;
			float y = (rect.bottom-rect.top)/2;
			
			// With mCount 0 nothing is drawn but the separator line.
			for(int i=0; i<mCount; i++){
				if (mPosition == i) {
					paint.setColor(0xFF433135);
				} else {
					paint.setColor(0xFFD8D8D8);
				}
				canvas.drawCircle(startX, y, size / 2, paint);
				startX += (size+space);
			}
		}
	}
	
	public StoreResultList(Context context) {
		super(context);

		// The grey strip is added before the pager panel, so it is drawn behind it.
		addBackground();
		addViewPager();
	}
	
	private void addBackground() {
		// A fixed-height strip pinned to the bottom, taller than the gap left by the panel's
		// bottom margin, so it shows behind the lower part of the panel.
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				Utils.getPixel(getContext(), 76));
		params.addRule(ALIGN_PARENT_BOTTOM);
		View background = new View(getContext());
		background.setBackgroundColor(0xFFEFEBEA);
		addView(background, params);
	}
	
	/**
	 * Replaces the shown items; isStartPoint chooses which label the route buttons carry.
	 */
	public void setCategoryList(StoreItem[] items, boolean isStartPoint){
		mViewPager.setCategoryList(items, isStartPoint);
	}
	
	public void setOnStoreItemClickListener(OnStoreItemClickListener listener){
		mStoreItemClickListener = listener;
	}
	
	private void addViewPager(){
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		int margin = Utils.getPixel(getContext(), 10);
		
		params.addRule(ALIGN_PARENT_BOTTOM);
		// Side margins and bottom margin keep the white item background inset from the grey strip.
		params.setMargins(margin, 0, margin, Utils.getPixel(getContext(), 10));
		
		LinearLayout background = new LinearLayout(getContext());
		background.setId(Define.ID.CONTENT.getId());
		background.setOrientation(LinearLayout.VERTICAL);
		background.setPadding(0, margin, 0, 0);
		background.setBackgroundDrawable(new ItemBackground(getContext()));
		addView(background, params);
		
		mViewPager = new StoreViewPager(getContext());
		background.addView(mViewPager);
		
		Indicator indicator = new Indicator(getContext());
		// Goes through StoreViewPager's override, so the indicator gets page selections and also
		// the changedCount calls.
		mViewPager.setOnPageChangeListener(indicator);
		
		LinearLayout.LayoutParams indicatorParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, Utils.getPixel(getContext(), 30));
		// Fixed-height strip beneath the pager inside the same vertical panel.
		background.addView(indicator, indicatorParams);
	}
	
	private class StoreViewPager extends ViewPager{
		private OnIndicatorChangeListener mListener;
		private StoreAdapter mAdapter = new StoreAdapter();

		StoreViewPager(Context context){
			super(context);
			setAdapter(mAdapter);
		}
		
		/**
		 * Keeps its own reference so setCategoryList can call changedCount, which the plain
		 * ViewPager listener type lacks.
		 */
		public void setOnPageChangeListener(OnIndicatorChangeListener listener) {
			mListener = listener;
			super.setOnPageChangeListener(mListener);
		}
		
		void setCategoryList(StoreItem[] items, boolean isStartPoint) {
			// The adapter must be refilled first so getCount below reports the new page count.
			mAdapter.setCategoryItems(items, isStartPoint);
			
			if (mListener != null) {
				mListener.changedCount(mAdapter.getCount());
			}
			
			// For null items the previous height is kept while the count drops to 0.
			if (items != null) {
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
				if (layoutParams == null) {
					layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
				}
				// Height fits only the first page: 5 items give mItemHeight * min(5, 3) = 165
				// units before conversion, while 2 items give 110.
				layoutParams.height = Utils.getPixel(getContext(), mItemHeight
						* Math.min(items.length, PAGE_MAX_ITEM_COUNT));
				setLayoutParams(layoutParams);
			}
			
			// Every new list starts on the first page, which also fires onPageSelected so the
			// indicator's highlight follows.
			setCurrentItem(0);
		}
		
	}
	
	private class StoreAdapter extends PagerAdapter implements OnClickListener {
		private StoreItem[] mCategoryItems;
		private boolean mIsStartPoint;
		/**
		 * Index of the item closest to the user, or -1 when there are no items or no user
		 * coordinate.
		 */
		private int mShortestIndex;
		

		void setCategoryItems(StoreItem[] items, boolean isStartPoint) {
			mCategoryItems = items;
			mIsStartPoint = isStartPoint;
			
			mShortestIndex = -1;
			if (items != null && UserInfo.mUserCoordinate != null) {
				double shortDistance = Double.MAX_VALUE;
				for (int i = 0, count = items.length; i < count; i++) {
					double distance = UserInfo.getDistance(items[i].coordinate);
					// Strict comparison, so among equal distances the first item keeps the badge.
					if (distance < shortDistance) {
						shortDistance = distance;
						mShortestIndex = i;
					}
				}
			}
			
			notifyDataSetChanged();
		}
		@Override
		public int getCount() {
			// Rounds up so a partial page counts: 7 items give ceil(7/3.0) = 3 pages, 6 give 2.
			return mCategoryItems == null ? 0 : (int)Math.ceil(mCategoryItems.length/(double)PAGE_MAX_ITEM_COUNT);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			LinearLayout parent = new LinearLayout(getContext());
			parent.setOrientation(LinearLayout.VERTICAL);
			container.addView(parent, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

			// Takes this page's slice of the array; page 1 of 5 items covers indices 3 up to
			// min(6, 5), i.e. 3 and 4.
			for (int i = position * PAGE_MAX_ITEM_COUNT, count = Math.min((position + 1) * PAGE_MAX_ITEM_COUNT,
					mCategoryItems.length); i < count; i++) {
				StoreListItem line = new StoreListItem(getContext());
				StoreItem item = mCategoryItems[i];
				
				// The row's id is the item's index in the whole array; onClick reads it back to
				// find the item.
				line.setId(i);
				line.locationButton.setBackgroundDrawable(Utils.getDrawableSelector(getContext(), "btn_route", "btn_route_pressed"));
				// The marker letter is picked by the whole-array index, so letters keep counting
				// across pages.
				line.icon.setImageBitmap(Utils.getPointIconBitmap(getContext(), Define.ALPHABET[i]));
				line.storeName.setText(item.getName());
				
				// The product icon marks the item whose mid matches the logged-in user's delivery
				// desk POI.
				if (UserInfo.mUserLogin && !TextUtils.isEmpty(UserInfo.mDeliveryDeskPOI)
						&& UserInfo.mDeliveryDeskPOI.equals(item.mid)) {
					line.productIcon.setVisibility(View.VISIBLE);
				} else {
					line.productIcon.setVisibility(View.GONE);
				}
				
				if (mShortestIndex == i) {
					line.shortestDistance.setVisibility(View.VISIBLE);
				} else {
					line.shortestDistance.setVisibility(View.GONE);
				}
				
				double distance = UserInfo.getDistance(item.coordinate) ;
				String category = item.getCategory();
				// A distance equal to Double.MIN_VALUE is handled as having no distance, hiding
				// both the value and its divider.
				if (distance == Double.MIN_VALUE) {
					line.line.setVisibility(View.GONE);
					line.distance.setVisibility(View.GONE);
				} else {
					// The divider sits between category and distance, so it shows only when there
					// is category text to separate.
					if (TextUtils.isEmpty(category)) {
						line.line.setVisibility(View.GONE);
					} else {
						line.line.setVisibility(View.VISIBLE);
					}
					line.distance.setVisibility(View.VISIBLE);
					// The cast drops the fraction: 123.8 shows as "123m".
					line.distance.setText((int) distance + "m");
				}
				
				line.category.setText(category);
				if (mIsStartPoint) {
					line.locationButton.setText(Strings.getString(Strings.ID.HINT_FIND_DIRECTION));
				} else {
					line.locationButton.setText(Strings.getString(Strings.ID.HINT_DESTINATION_POINT));
				}
				
				line.locationButton.setOnClickListener(this);
				line.setOnClickListener(this);

				// Rows are built fresh each time, so only the first row of each page has its top
				// line hidden and the rest keep it.
				if (i % PAGE_MAX_ITEM_COUNT == 0) {
					line.topLine.setVisibility(View.GONE);
				}
				parent.addView(line);
			}
			return parent;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View)object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		
		@Override
		public int getItemPosition(Object object) {
			// Returning POSITION_NONE makes notifyDataSetChanged drop and rebuild every page, so
			// new items and button labels appear.
			return POSITION_NONE;
		}

		@Override
		public void onClick(View v) {
			if (mStoreItemClickListener != null) {
				int id = v.getId();
				if (id == Define.ID.BTN_FIND_LOCATION.getId()) { // 길찾기 버튼.
					// The route button sits directly inside its row, so the parent's id is the
					// item index set in instantiateItem.
					int index = ((View)v.getParent()).getId();
					StoreItem item = mCategoryItems[index];
					
					// The current mode is copied onto the item so the listener sees which label
					// the user tapped.
					item.isStartPoint = mIsStartPoint;
					// When the listener accepts the route, the mode switches off and the pages are
					// rebuilt, so every button shows the destination label.
					if (mStoreItemClickListener.requestRoute(item)) {
						mIsStartPoint = false;
						notifyDataSetChanged();
					}
					
				} else {
					// Any other id comes from a row, whose id is its item index.
					mStoreItemClickListener.onStoreItemClick(mCategoryItems[id]);
				}
			}
		}
	}
	
	/**
	 * One fixed-height row: top line, icon at left, route button at right, and a two-line text
	 * block between them.
	 */
	private class StoreListItem extends RelativeLayout {
		private View topLine;
		private TextView locationButton;
		private ImageView icon;
		private TextView storeName;
		private TextView category;
		private TextView distance;
		private View line;
		private ImageView productIcon;
		private TextView shortestDistance;

		public StoreListItem(Context context) {
			super(context);

			setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, Utils
					.getPixel(context, mItemHeight)));

			LayoutParams topLineParams = new LayoutParams(
					LayoutParams.MATCH_PARENT, Utils.getPixel(context, 1));

			topLine = new View(context);
			topLine.setBackgroundColor(Color.LTGRAY);
			// With no position rules the line sits at the row's top-left edge.
			addView(topLine, topLineParams);

			LayoutParams buttonParams = new LayoutParams(Utils.getPixel(
					context, 47), Utils.getPixel(context, 47));
			buttonParams.addRule(ALIGN_PARENT_RIGHT);
			buttonParams.addRule(CENTER_VERTICAL);
			buttonParams.setMargins(0, 0, Utils.getPixel(context, 10), 0);
			locationButton = new TextView(getContext());
			// This id serves both as the anchor for the text block's LEFT_OF rule and as the test
			// in onClick.
			locationButton.setId(Define.ID.BTN_FIND_LOCATION.getId());
			locationButton.setPadding(0, 0, 0, Utils.getPixel(getContext(), 5));
			locationButton.setGravity(Gravity.BOTTOM | Gravity.CENTER);
			locationButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
			locationButton.setTextColor(Utils.getColorSelector(0xFF2F2F2F, Color.WHITE));
			locationButton.setBackgroundDrawable(Utils.getDrawableSelector(getContext(), "btn_route", "btn_route_pressed"));
			addView(locationButton, buttonParams);

			LayoutParams iconParams = new LayoutParams(Utils.getPixel(context,
					27), Utils.getPixel(context, 33));
			iconParams.addRule(CENTER_VERTICAL);
			iconParams.setMargins(Utils.getPixel(context, 10), 0, 0, 0);
			icon = new ImageView(context);
			icon.setId(Define.ID.IV_ICON.getId());
			addView(icon, iconParams);

			LayoutParams textParams = new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			// These two rules place the text block between the icon and the button; both ids must
			// be set before the row is laid out.
			textParams.addRule(RIGHT_OF, Define.ID.IV_ICON.getId());
			textParams.addRule(LEFT_OF, Define.ID.BTN_FIND_LOCATION.getId());
			textParams.addRule(CENTER_VERTICAL);
			textParams.setMargins(Utils.getPixel(context, 8), 0, Utils
					.getPixel(context, 8), 0);
			LinearLayout textLayout = new LinearLayout(context);
			textLayout.setOrientation(LinearLayout.VERTICAL);
			addView(textLayout, textParams);

			LinearLayout storeNameLayout = new LinearLayout(context);
			storeNameLayout.setOrientation(LinearLayout.HORIZONTAL);
			storeNameLayout.setGravity(Gravity.CENTER_VERTICAL);
			textLayout.addView(storeNameLayout, new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			storeName = new TextView(context);
			storeName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			storeName.setTextColor(0xFF2F2F2F);
			storeName.setTypeface(Typeface.DEFAULT_BOLD);
			storeNameLayout.addView(storeName);

			LinearLayout.LayoutParams productIconParams = new LinearLayout.LayoutParams(
					Utils.getPixel(context, 16), Utils.getPixel(context, 16));
			productIconParams.setMargins(Utils.getPixel(context, 4), 0, 0, 0);
			productIcon = new ImageView(context);
			productIcon.setImageDrawable(Utils.getDrawable(context, "img_product"));
			// Product icon and shortest-distance badge follow the name on the same line;
			// instantiateItem toggles their visibility.
			storeNameLayout.addView(productIcon, productIconParams);

			LinearLayout.LayoutParams shortestDistanceParams = new LinearLayout.LayoutParams(
					Utils.getPixel(context, 40), Utils.getPixel(context, 16));
			shortestDistanceParams.setMargins(Utils.getPixel(context, 4), 0, 0, 0);
			shortestDistance = new TextView(context);
			shortestDistance.setGravity(Gravity.CENTER);
			shortestDistance.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
			shortestDistance.setTextColor(Color.WHITE);
			shortestDistance.setText(Strings.getString(Strings.ID.SHORTEST_DISTANCE));
			shortestDistance.setBackgroundDrawable(new RoundRectDrawable(context, 0xFF433135));
			storeNameLayout.addView(shortestDistance, shortestDistanceParams);
			
			LinearLayout.LayoutParams distanceLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			distanceLayoutParams.setMargins(0, Utils.getPixel(context, 4), 0, 0);
			LinearLayout distanceLayout = new LinearLayout(context);
			distanceLayout.setOrientation(LinearLayout.HORIZONTAL);
			distanceLayout.setGravity(Gravity.CENTER_VERTICAL);
			textLayout.addView(distanceLayout, distanceLayoutParams);
			category = new TextView(context);
			category.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			category.setTextColor(0xFF666666);
			
			distanceLayout.addView(category);
			
			// A short vertical divider between category and distance, shown or hidden by
			// instantiateItem.
			LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(Utils.getPixel(context, 1),
					Utils.getPixel(context, 14));
			lineParams.setMargins(Utils.getPixel(context, 10), 0, Utils.getPixel(context, 10), 0);
			line = new View(context);
			line.setBackgroundColor(0xFF666666);
			distanceLayout.addView(line, lineParams);
			
			distance = new TextView(context);
			distance.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			distance.setTextColor(0xFFEF3F3B);
			distanceLayout.addView(distance);
        }
    }
}
