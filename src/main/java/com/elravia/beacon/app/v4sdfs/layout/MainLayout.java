/*
 * Builds an overlay of map controls in code, in one of two forms chosen at construction. The
 * normal form has location, rotation, floor and route buttons, a tap-to-search bar, and a bottom
 * store drawer. The guidance form has start and destination fields, a button for picking a point
 * at the map centre with a centred start image, and a route panel. The guidance form moves through
 * three scenes through changeScene: 0 for entering points, 1 for picking a start on the map, and 2
 * for showing the route; onBackPressed steps back through them. Start and destination go into
 * parallel arrays, index 0 for start and 1 for destination, and the search button sends them to
 * NavigationItemDownload. Results and clicks go out through two listeners the host sets:
 * OnItemClickListener for store and map actions, and OnMarkerListener for markers and routes.
 */
package com.elravia.beacon.app.v4sdfs.layout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.SingleLineTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dw.overlay.geo.Coordinate;
import com.elravia.beacon.app.v4sdfs.NavigationItem;
import com.elravia.beacon.app.v4sdfs.OnBaseListener;
import com.elravia.beacon.app.v4sdfs.PnTPresenceDWMapActivity;
import com.elravia.beacon.app.v4sdfs.StoreItem;
import com.elravia.beacon.app.v4sdfs.StoreSearchActivity;
import com.elravia.beacon.app.v4sdfs.adapter.NavigationAdapter;
import com.elravia.beacon.app.v4sdfs.common.Define;
import com.elravia.beacon.app.v4sdfs.common.UserInfo;
import com.elravia.beacon.app.v4sdfs.drawable.EditBackground;
import com.elravia.beacon.app.v4sdfs.drawable.ItemBackground;
import com.elravia.beacon.app.v4sdfs.drawable.RoundRectDrawable;
import com.elravia.beacon.app.v4sdfs.lang.Strings;
import com.elravia.beacon.app.v4sdfs.util.LandsideChecker;
import com.elravia.beacon.app.v4sdfs.util.NavigationItemDownload;
import com.elravia.beacon.app.v4sdfs.util.StoreItemDownload;
import com.elravia.beacon.app.v4sdfs.util.StoreItemDownloadListener;
import com.elravia.beacon.app.v4sdfs.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Every clickable view built here registers this instance as its listener, so onClick dispatches
 * on the view id. The navigation ListView routes row taps through onItemClick.
 */
public class MainLayout extends RelativeLayout implements View.OnClickListener, AdapterView.OnItemClickListener {

	public static final int VIEW_TYPE_NORMAL = 0;
	/**
	 * The constructor treats any value other than VIEW_TYPE_NORMAL as the guidance form.
	 */
	public static final int VIEW_TYPE_GUIDANCE = 1;
	/**
	 * Set through setOnSearchResultListener, which also hands it to the store list. It can be null
	 * until then, and most callers check for that.
	 */
	private OnItemClickListener mItemClickListener;
	/**
	 * Receives marker names 1 (start), 2 (destination) and 4 (removed when a route is cleared), as
	 * used by setStartPoint, setEndPoint, cancelNavigation and onBackPressed.
	 */
	private OnMarkerListener mMarkerListener;

	private View mSearchView;
	private EditText mSearchEdit;

	private EditText mDestinationEdit;
	private View mSelectView;

	/**
	 * Built only in the normal form by addViewPager, so it is null in the guidance form.
	 */
	private StoreResultList mStoreViewPager;
	private Drawer mStoreDrawer;

	private View mNavigationView;
	private ListView mNavigationList;

	private View mStartMarker;
	/**
	 * mCurrentScene holds the last scene index passed to changeScene (0 to 2), and onBackPressed
	 * decrements it.
	 */
	private int mViewType, mCurrentScene;
	/**
	 * 0 means the start point is being chosen and 1 means the destination. It is set by onClick on
	 * the two fields and by showBrandList.
	 */
	private int mLocationType = 0;
	/**
	 * Index 0 is the start and index 1 is the destination. Both are filled only by setStartPoint
	 * and setEndPoint, and both must be non-null before showNavigation runs.
	 */
	private Coordinate[] mCoord = new Coordinate[2];
	/**
	 * Floors parallel to mCoord, kept as strings and passed unchanged to the navigation request.
	 */
	private String[] mFloor = new String[2];

	/**
	 * Sent as the language argument of every navigation request made by showNavigation.
	 */
	public String lang = "KOR";

	public void init() {
		if (mSearchEdit != null)
			mSearchEdit.setText("");

		if (mDestinationEdit != null)
			mDestinationEdit.setText("");

		// The ids that are not built in this form return null from findViewById and are skipped.
		int[] ids = { Define.ID.BTN_FIND_LOCATION.getId(), Define.ID.BTN_SELECT_LOCATION.getId() };
		for (int id : ids) {
			View view = findViewById(id);
			if (view != null)
				view.setSelected(false);
		}
		// Both cancel buttons and the scene views exist only in the guidance form, so init expects
		// an instance built with that form.
		findViewById(Define.ID.BTN_CANCEL.getId()).setVisibility(GONE);
		findViewById(Define.ID.BTN_CANCEL_2.getId()).setVisibility(GONE);
		// Returns to scene 0, which shows the route search bar and hides the map-pick button, the
		// centred start image and the route panel.
		changeScene(0);
	}

	public void closeStoreDrawer() {
		if (mStoreDrawer != null && mStoreDrawer.isOpen()) {
			mStoreDrawer.close();
		}
	}

	/**
	 * 층 버튼 Visibility 변경, 나머지 버튼들은 반대로 지정
	 * 
	 * @param visibility
	 *                View.GONE, View.INVISIBLE, View.VISIBLE
	 */
	public void changeFloorBtnVisibility(int visibility) {
		// View.GONE - visibility flips the other buttons using the platform values VISIBLE=0,
		// INVISIBLE=4 and GONE=8. For example, VISIBLE (0) gives 8 (GONE), GONE (8) gives 0
		// (VISIBLE), and INVISIBLE (4) stays 4.
		if (mViewType == VIEW_TYPE_NORMAL) {
			findViewById(Define.ID.BTN_FLOOR_3.getId()).setVisibility(visibility);
			findViewById(Define.ID.BTN_FLOOR_4.getId()).setVisibility(visibility);
			findViewById(Define.ID.BTN_MY_LOCATION.getId()).setVisibility(View.GONE - visibility);
			findViewById(Define.ID.BTN_ROTATE.getId()).setVisibility(View.GONE - visibility);
			findViewById(Define.ID.BTN_FIND_LOCATION.getId()).setVisibility(View.GONE - visibility);
		}
	}

	/**
	 * 버튼들 Visibility 변경
	 * 
	 * @param visibility
	 *                View.GONE, View.INVISIBLE, View.VISIBLE
	 * @param findLocationBtnAction
	 *                길찾기 버튼에 대한 visibility 지정
	 */
	public void changeBtnsVisibility(int visibility, boolean findLocationBtnAction) {
		// Does nothing in the guidance form, or after changeViewType has switched away from
		// normal.
		if (mViewType == VIEW_TYPE_NORMAL) {

			// The find-location button is shown only when both conditions hold. For example,
			// (VISIBLE, false) gives GONE, and (GONE, true) gives GONE.
			int findLocationBtnVisibility = visibility == View.VISIBLE && findLocationBtnAction ? View.VISIBLE : View.GONE;

			findViewById(Define.ID.BTN_FLOOR_3.getId()).setVisibility(visibility);
			findViewById(Define.ID.BTN_FLOOR_4.getId()).setVisibility(visibility);
			findViewById(Define.ID.BTN_MY_LOCATION.getId()).setVisibility(visibility);
			findViewById(Define.ID.BTN_ROTATE.getId()).setVisibility(visibility);
			// This sets the find-location button with the shared value, and the next line then
			// overwrites it, so its final state is always findLocationBtnVisibility.
			findViewById(Define.ID.BTN_FIND_LOCATION.getId()).setVisibility(visibility);

			// 길찾기 버튼 visibility
			findViewById(Define.ID.BTN_FIND_LOCATION.getId()).setVisibility(findLocationBtnVisibility);
		}
	}

	/**
	 * 검색바 Visibility 변경
	 * 
	 */
	public void changeSearchViewVisibility(int visibility) {
		findViewById(Define.ID.LAYOUT_SEARCH.getId()).setVisibility(visibility);
	}

	/**
	 * 버튼 및 검색창 등 Visibility 변경
	 * 
	 * @param visibility UI 요소들의 Visibility를 통일
	 * @param findLocationBtnAction
	 *                길찾기 버튼에 대한 visibility 지정
	 */
	public void changeUIVisibility(int visibility, boolean findLocationBtnAction) {
		// Buttons are changed only in the normal form, but the search bar is changed in either
		// form.
		changeBtnsVisibility(visibility, findLocationBtnAction);
		changeSearchViewVisibility(visibility);
	}

	public void setOnSearchResultListener(OnItemClickListener itemClickListener) {
		this.mItemClickListener = itemClickListener;
		// Relies on the store list that addViewPager builds, so it is meant for the normal form.
		mStoreViewPager.setOnStoreItemClickListener(itemClickListener);
	}

	public void setOnMarkerListener(OnMarkerListener markerListener) {
		this.mMarkerListener = markerListener;
	}

	/**
	 * Unlike changeFloorBtnVisibility, this ignores the view type, changes only the two floor
	 * buttons, and tolerates missing buttons.
	 */
	public void changeFloorVisibility(int visibility) {
		View floor3 = findViewById(Define.ID.BTN_FLOOR_3.getId());
		View floor4 = findViewById(Define.ID.BTN_FLOOR_4.getId());

		if (floor3 != null) {
			floor3.setVisibility(visibility);
		}
		if (floor4 != null) {
			floor4.setVisibility(visibility);
		}
	}

	private void changeScene(int scene) {
		// Each row gives the visibility of search view, select view and navigation view for scenes
		// 0, 1 and 2. Any other scene index falls outside the array and throws.
		int[][] sceneVisibilities = { { VISIBLE, GONE, GONE }, { GONE, VISIBLE, GONE }, { GONE, GONE, VISIBLE } };
		int[] visibilities = sceneVisibilities[scene];

		mSearchView.setVisibility(visibilities[0]);
		mSelectView.setVisibility(visibilities[1]);
		// The centred start image always shares the visibility of the map-pick button.
		mStartMarker.setVisibility(visibilities[1]);
		mNavigationView.setVisibility(visibilities[2]);
		// Entering scene 2 re-expands the step list and divider, undoing any collapse made earlier
		// with BTN_CLOSE.
		if (mNavigationView.getVisibility() == VISIBLE) {
			changeNavigationListVisibility(VISIBLE);
		}
		// In scene 1 the drawn start marker (name 1) is removed, so only the centred overlay image
		// marks the start while the map is panned.
		if (scene == 1) {
			if (mMarkerListener != null) {
				mMarkerListener.removeMarker(1);
			}
		}
		mCurrentScene = scene;
	}

	/**
	 * The normal form starts visible, while the guidance form starts GONE and must be shown by the
	 * host. Both forms build their views here, so every field used by a form is set before any
	 * public method runs.
	 */
	public MainLayout(Context context, int viewType) {
		super(context);
		setBackgroundColor(Color.TRANSPARENT);
		mViewType = viewType;
		if (viewType == VIEW_TYPE_NORMAL) {
			addBtns();
			addSearchBar();
			addViewPager();
		} else {
			addRouteSearchBar();
			addSelectLocation();
			addNavigation();

			addStartPositionMarker();

			setVisibility(GONE);
		}
	}

	/**
	 * Puts the store result list inside a Drawer pinned to the bottom edge. The content is then
	 * registered with setContent so the drawer knows what it opens and closes.
	 */
	private void addViewPager() {
		mStoreDrawer = new Drawer(getContext());
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		mStoreDrawer.setBackgroundColor(Color.TRANSPARENT);
		addView(mStoreDrawer, params);
		mStoreViewPager = new StoreResultList(getContext());
		// The list has a fixed height of 321.3 dp, converted to pixels by Utils.getPixel.
		mStoreDrawer.addView(mStoreViewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.getPixel(getContext(), 321.3f)));
		mStoreDrawer.setContent(mStoreViewPager);
	}

	/**
	 * Builds a 56 dp bar whose field acts as a button. Tapping it opens the store search screen
	 * through onClick, and the field itself never takes typed input.
	 */
	private void addSearchBar() {
		RelativeLayout searchLayout = new RelativeLayout(getContext());
		int padding = Utils.getPixel(getContext(), 10);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getPixel(getContext(), 56));

		searchLayout.setId(Define.ID.LAYOUT_SEARCH.getId());
		searchLayout.setPadding(padding, padding, padding, padding);
		searchLayout.setBackgroundColor(0x33433135);
		addView(searchLayout, params);

		mSearchEdit = new EditText(getContext());

		mSearchEdit.setId(Define.ID.ET_SEARCH.getId());
		mSearchEdit.setGravity(Gravity.CENTER_VERTICAL);
		mSearchEdit.setPadding(padding, 0, 0, 0);
		mSearchEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		mSearchEdit.setHintTextColor(0xFF9F9F8F);
		mSearchEdit.setTextColor(0xFF2F2F2F);
		mSearchEdit.setHint(Strings.getString(Strings.ID.HINT_SEARCH_STORE));
		// With focus and input type disabled, no keyboard appears; the field only displays the
		// name chosen in the search screen.
		mSearchEdit.setFocusable(false);
		mSearchEdit.setInputType(InputType.TYPE_NULL);
		mSearchEdit.setBackgroundDrawable(new EditBackground(getContext()));
		mSearchEdit.setOnClickListener(this);

		RelativeLayout.LayoutParams editParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		searchLayout.addView(mSearchEdit, editParams);
	}

	/**
	 * Builds two stacked point rows and a search button. Each row field opens the search screen,
	 * and each row has a delete button that appears once a point is set.
	 */
	private void addRouteSearchBar() {
		LinearLayout searchLayout = new LinearLayout(getContext());

		searchLayout.setId(Define.ID.LAYOUT_SEARCH.getId());
		searchLayout.setOrientation(LinearLayout.VERTICAL);

		searchLayout.setPadding(Utils.getPixel(getContext(), 10), Utils.getPixel(getContext(), 10), Utils.getPixel(getContext(), 10), Utils.getPixel(getContext(), 11.7f));
		searchLayout.setBackgroundColor(0x33433135);

		// The 141.7 dp height fits the content exactly: padding 10 + start row 34 + gap 6 +
		// destination row 34 + gap 10 + button 36 + padding 11.7 = 141.7.
		addView(searchLayout, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getPixel(getContext(), 141.7f)));

		RelativeLayout startLayout = new RelativeLayout(getContext());
		startLayout.setBackgroundDrawable(new EditBackground(getContext()));
		searchLayout.addView(startLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.getPixel(getContext(), 34)));
		RelativeLayout.LayoutParams startParams = new RelativeLayout.LayoutParams(Utils.getPixel(getContext(), 34), Utils.getPixel(getContext(), 34));
		startParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		ImageView startLocation = new ImageView(getContext());
		startLocation.setId(Define.ID.BTN_FIND_LOCATION.getId());
		startLocation.setImageDrawable(Utils.getDrawable(getContext(), "btn_location_select"));
		startLocation.setOnClickListener(this);
		startLayout.addView(startLocation, startParams);

		RelativeLayout.LayoutParams btnParams = new RelativeLayout.LayoutParams(Utils.getPixel(getContext(), 34), Utils.getPixel(getContext(), 34));
		// The -1 dp right margin makes the select-location button overlap the find-location button
		// by one pixel-scaled dp, so their borders meet.
		btnParams.setMargins(0, 0, Utils.getPixel(getContext(), -1), 0);
		btnParams.addRule(RelativeLayout.LEFT_OF, Define.ID.BTN_FIND_LOCATION.getId());

		ImageView myLocation = new ImageView(getContext());
		myLocation.setId(Define.ID.BTN_SELECT_LOCATION.getId());
		myLocation.setImageDrawable(Utils.getDrawableSelector(getContext(), "btn_my_position_copy", "btn_my_position_on"));
		myLocation.setOnClickListener(this);
		startLayout.addView(myLocation, btnParams);

		RelativeLayout.LayoutParams editParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// The start field fills the row to the left of the select-location button. The cancel
		// button below is overlaid on the field's right end with a 10 dp gap.
		editParams.addRule(RelativeLayout.LEFT_OF, Define.ID.BTN_SELECT_LOCATION.getId());
		mSearchEdit = new EditText(getContext());
		mSearchEdit.setId(Define.ID.ET_SEARCH.getId());
		mSearchEdit.setGravity(Gravity.CENTER_VERTICAL);
		mSearchEdit.setPadding(Utils.getPixel(getContext(), 10), 0, 0, 0);
		mSearchEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		mSearchEdit.setHintTextColor(0xFF9F9F8F);
		mSearchEdit.setTextColor(0xFF2F2F2F);
		mSearchEdit.setHint(Strings.getString(Strings.ID.HINT_START_POINT));
		mSearchEdit.setFocusable(false);
		mSearchEdit.setInputType(InputType.TYPE_NULL);
		mSearchEdit.setBackgroundColor(Color.TRANSPARENT);
		mSearchEdit.setOnClickListener(this);
		startLayout.addView(mSearchEdit, editParams);
		RelativeLayout.LayoutParams cancelParams = new RelativeLayout.LayoutParams(Utils.getPixel(getContext(), 15), Utils.getPixel(getContext(), 15));
		cancelParams.addRule(RelativeLayout.LEFT_OF, Define.ID.BTN_SELECT_LOCATION.getId());
		cancelParams.addRule(RelativeLayout.CENTER_VERTICAL);
		cancelParams.setMargins(0, 0, Utils.getPixel(getContext(), 10), 0);

		ImageView cancelBtn = new ImageView(getContext());
		cancelBtn.setId(Define.ID.BTN_CANCEL.getId());
		cancelBtn.setImageDrawable(Utils.getDrawable(getContext(), "btn_delete"));
		cancelBtn.setOnClickListener(this);
		// Stays hidden until setStartPoint receives an item.
		cancelBtn.setVisibility(GONE);
		startLayout.addView(cancelBtn, cancelParams);

		LinearLayout.LayoutParams tmpParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.getPixel(getContext(), 34));
		tmpParams.setMargins(0, Utils.getPixel(getContext(), 6), 0, Utils.getPixel(getContext(), 10));
		RelativeLayout endLayout = new RelativeLayout(getContext());
		searchLayout.addView(endLayout, tmpParams);

		mDestinationEdit = new EditText(getContext());
		mDestinationEdit.setId(Define.ID.ET_DESTINATION.getId());
		mDestinationEdit.setGravity(Gravity.CENTER_VERTICAL);
		mDestinationEdit.setPadding(Utils.getPixel(getContext(), 10), 0, 0, 0);
		mDestinationEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		mDestinationEdit.setHintTextColor(0xFF9F9F8F);
		mDestinationEdit.setTextColor(0xFF2F2F2F);
		mDestinationEdit.setHint(Strings.getString(Strings.ID.HINT_DESTINATION_POINT));
		mDestinationEdit.setFocusable(false);
		mDestinationEdit.setInputType(InputType.TYPE_NULL);
		mDestinationEdit.setBackgroundDrawable(new EditBackground(getContext()));
		mDestinationEdit.setOnClickListener(this);

		RelativeLayout.LayoutParams editParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		endLayout.addView(mDestinationEdit, editParams2);

		RelativeLayout.LayoutParams cancelParams2 = new RelativeLayout.LayoutParams(Utils.getPixel(getContext(), 15), Utils.getPixel(getContext(), 15));
		cancelParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		cancelParams2.addRule(RelativeLayout.CENTER_VERTICAL);
		cancelParams2.setMargins(0, 0, Utils.getPixel(getContext(), 10), 0);

		ImageView cancelBtn2 = new ImageView(getContext());
		cancelBtn2.setId(Define.ID.BTN_CANCEL_2.getId());
		cancelBtn2.setImageDrawable(Utils.getDrawable(getContext(), "btn_delete"));
		cancelBtn2.setOnClickListener(this);
		// Stays hidden until setEndPoint receives an item.
		cancelBtn2.setVisibility(GONE);
		endLayout.addView(cancelBtn2, cancelParams2);

		TextView searchBtn = new TextView(getContext());
		searchBtn.setId(Define.ID.BTN_SEARCH.getId());
		searchBtn.setGravity(Gravity.CENTER);
		searchBtn.setTypeface(Typeface.DEFAULT_BOLD);
		searchBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		searchBtn.setTextColor(Color.WHITE);
		searchBtn.setText(Strings.getString(Strings.ID.HINT_FIND_DIRECTION));
		searchBtn.setBackgroundDrawable(new RoundRectDrawable(getContext(), 0xFF433135));
		searchBtn.setOnClickListener(this);
		searchLayout.addView(searchBtn, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.getPixel(getContext(), 36)));

		// In the guidance form the whole route bar counts as the search view that changeScene
		// toggles.
		mSearchView = searchLayout;
	}

	/**
	 * A bottom button that sets the start point at the current map centre (see onClick for
	 * BTN_SELECT). It is shown only in scene 1.
	 */
	private void addSelectLocation() {
		LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.getPixel(getContext(), 40));
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.setMargins(Utils.getPixel(getContext(), 10), 0, Utils.getPixel(getContext(), 10), Utils.getPixel(getContext(), 44));

		TextView selectBtn = new TextView(getContext());
		selectBtn.setId(Define.ID.BTN_SELECT.getId());
		selectBtn.setGravity(Gravity.CENTER);
		selectBtn.setTypeface(Typeface.DEFAULT_BOLD);
		selectBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		selectBtn.setTextColor(Color.WHITE);
		selectBtn.setText(Strings.getString(Strings.ID.SET_START_POINT));
		selectBtn.setBackgroundDrawable(new RoundRectDrawable(getContext(), 0xFFE6625E));
		selectBtn.setOnClickListener(this);
		selectBtn.setVisibility(GONE);
		addView(selectBtn, params);

		mSelectView = selectBtn;
	}

	/**
	 * Builds the route panel: a 70 dp tinted strip behind a card with start and destination
	 * labels, a divider line, and the step list. A close button below the card collapses or
	 * expands the list.
	 */
	private void addNavigation() {
		RelativeLayout layout = new RelativeLayout(getContext());
		addView(layout, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		RelativeLayout.LayoutParams layerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.getPixel(getContext(), 70));
		View layerView = new View(getContext());
		layerView.setBackgroundColor(0xFFEFEBEA);
		layout.addView(layerView, layerParams);

		RelativeLayout.LayoutParams guidanceParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		int margin = Utils.getPixel(getContext(), 10);
		guidanceParams.setMargins(margin, margin, margin, 0);

		LinearLayout guidanceLayout = new LinearLayout(getContext());
		guidanceLayout.setId(Define.ID.LAYOUT_NAVIGATION.getId());
		guidanceLayout.setOrientation(LinearLayout.VERTICAL);
		guidanceLayout.setOnClickListener(this);
		guidanceLayout.setBackgroundDrawable(new ItemBackground(getContext()));
		layout.addView(guidanceLayout, guidanceParams);

		LinearLayout pointLayout = new LinearLayout(getContext());
		pointLayout.setOrientation(LinearLayout.HORIZONTAL);

		// The start and destination columns are filled from the two fields by setNavigationAdapter
		// once a route arrives.
		pointLayout.addView(getPointView(Define.ID.TV_START_POINT.getId(), Strings.getString(Strings.ID.HINT_START_POINT), 0xFFEF3F3B));

		LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(Utils.getPixel(getContext(), 1), Utils.getPixel(getContext(), 65));
		dividerParams.gravity = Gravity.BOTTOM;
		View divider = new View(getContext());
		divider.setBackgroundColor(0xFFCCCCCC);
		pointLayout.addView(divider, dividerParams);

		pointLayout.addView(getPointView(Define.ID.TV_END_POINT.getId(), Strings.getString(Strings.ID.HINT_DESTINATION_POINT), 0xFF433135));

		guidanceLayout.addView(pointLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.getPixel(getContext(), 70.7f)));

		View navLayer = new View(getContext());
		navLayer.setId(Define.ID.LINE.getId());
		navLayer.setBackgroundColor(0xFFCCCCCC);
		// This line's id (LINE) lets changeNavigationListVisibility hide it together with the
		// list.
		guidanceLayout.addView(navLayer, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getPixel(getContext(), 1)));

		mNavigationList = new ListView(getContext());
		mNavigationList.setSelector(new ColorDrawable(Color.TRANSPARENT));
		mNavigationList.setDivider(new ColorDrawable(0xFFCCCCCC));
		mNavigationList.setDividerHeight(Utils.getPixel(getContext(), 1));
		mNavigationList.setOnItemClickListener(this);
		mNavigationList.setAdapter(new NavigationAdapter(getContext()));
		guidanceLayout.addView(mNavigationList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		RelativeLayout.LayoutParams btnParams = new RelativeLayout.LayoutParams(Utils.getPixel(getContext(), 34), Utils.getPixel(getContext(), 34));
		btnParams.addRule(RelativeLayout.BELOW, Define.ID.LAYOUT_NAVIGATION.getId());
		btnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// The -1 dp top margin tucks the close button one unit up under the card's bottom edge.
		btnParams.setMargins(0, Utils.getPixel(getContext(), -1), Utils.getPixel(getContext(), 20), 0);

		ImageView cancelBtn = new ImageView(getContext());
		cancelBtn.setId(Define.ID.BTN_CLOSE.getId());
		cancelBtn.setImageDrawable(Utils.getDrawable(getContext(), "group"));
		cancelBtn.setOnClickListener(this);
		layout.addView(cancelBtn, btnParams);

		mNavigationView = layout;
	}

	/**
	 * The start image is centred in the layout. Its 55 dp bottom padding makes the view taller
	 * below the image, so the drawn image sits above the exact centre that BTN_SELECT reads
	 * through getMapCenter.
	 */
	private void addStartPositionMarker() {
		LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);

		ImageView iv = new ImageView(getContext());
		iv.setId(Define.ID.IV_ICON.getId());
		iv.setPadding(0, 0, 0, Utils.getPixel(getContext(), 55));

		iv.setImageBitmap(Utils.getPointBitmap(getContext(), "img_start", Strings.getString(Strings.ID.START), 0xFFEF3F3B));
		addView(iv, params);

		mStartMarker = iv;
	}

	/**
	 * Condenses the raw route steps into the entries shown in the list and indexed on the map.
	 * Each kept step carries the summed distance since the last kept step. This rewrites distance
	 * on the caller's items in place.
	 */
	private void setNavigationAdapter(NavigationItem[] items) {
		if (items != null && items.length > 0) {
			List<NavigationItem> navItems = new ArrayList<NavigationItem>();
			NavigationItem previousItem = null;
			//크로스 일 경우 그 중간에 있는 루트 합산
			int sumDistance = 0;
			for (NavigationItem item : items) {
				// On the first pass previousItem is the item itself, so the same crossGuide and
				// same direction keep the first step from being added. Its distance still goes
				// into the sum.
				if (previousItem == null) {
					previousItem = item;
				}
				// Every step's distance is summed, including steps without a crossGuide, which are
				// never added themselves.
				sumDistance += item.distance;

				if(!TextUtils.isEmpty(item.crossGuide) ) {
					// For example, take steps A(5), A(3, same direction) and B(7). The first step
					// is skipped, giving sum 5. The second repeats A in the same direction, giving
					// sum 8. The third changes to B, so it is added with distance 15 and the sum
					// resets to 0.
					if (previousItem.crossGuide.equals(item.crossGuide)) {
						// 직전과 동일한 crossguide 여도
						// 방향이 다르면 추가 해야함.
						if (previousItem.getDirection() != item.getDirection() && item.getDirection() != 0 &&
                                item.getDirection() != 1) {
                            // A repeated crossGuide is still kept when the direction changes,
                            // unless the new direction is 0 or 1.
                            item.distance = sumDistance;
                            navItems.add(item);
                            sumDistance = 0;
                        }
					} else {
						// crossguide 가 다를경우
						item.distance = sumDistance;
						navItems.add(item);
						sumDistance = 0;
					}
				}
				previousItem = item;
			}

			// The map gets every kept entry, but the list below shows at most three.
			mMarkerListener.drawNavigationIndex(navItems);
			// 길안내 이미지를 그려주기 위해
			// NavigationItem을 type과 crossGuide가 중복되지 않도록해서 다시 리스트를 만든다.
			int resultItemSize = Math.min(navItems.size(), 3);
			NavigationAdapter adapter = (NavigationAdapter) mNavigationList.getAdapter();
			ViewGroup.LayoutParams listParams = mNavigationList.getLayoutParams();

			// Each row is 45 dp plus a 1 dp divider between rows. For example, 3 rows give 45*3 +
			// 2 = 137 dp, and 0 rows give max(0, -1) = 0.
			int listHeight = Math.max(0, 45 * resultItemSize + 1 * (resultItemSize - 1));
			listParams.height = Utils.getPixel(getContext(), listHeight);

			TextView startPoint = (TextView) findViewById(Define.ID.TV_START_POINT.getId());
			TextView endPoint = (TextView) findViewById(Define.ID.TV_END_POINT.getId());
			// Copies the names shown in the two search fields into the panel's start and
			// destination labels.
			startPoint.setText(mSearchEdit.getText().toString());
			endPoint.setText(mDestinationEdit.getText().toString());

			mNavigationList.setLayoutParams(listParams);
			adapter.setItems(navItems);
		}
	}

	private void showNavigation() {
		// Coordinates are sent as "x,y" strings. mCoord[0] and mCoord[1] must be set, which
		// onClick checks for BTN_SEARCH before calling this method.
		String startPoint = String.valueOf(mCoord[0].getX()) + "," + String.valueOf(mCoord[0].getY());
		String endPoint = String.valueOf(mCoord[1].getX()) + "," + String.valueOf(mCoord[1].getY());

		new NavigationItemDownload().requestNavigationItem(startPoint, mFloor[0], endPoint, mFloor[1], lang, new NavigationItemDownload.OnDownloadListener() {
			@Override
			public void downloadComplete(NavigationItem[] items) {
				// The scene switches to the route panel before the listener draws. The path and
				// list are filled only when a marker listener is set.
				changeScene(2);
				if (mMarkerListener != null) {
					mMarkerListener.drawNavigation(items);
					mMarkerListener.showNavigationPath();
					setNavigationAdapter(items);
				}
			}

			@Override
			public void onFailed() {
				// A failed request clears any drawn route through drawNavigation(null) and asks
				// the user to pick the points again.
				mMarkerListener.drawNavigation(null);
				Utils.showAlertDialog(getContext(), Strings.ID.RESELECT_POINT, Strings.ID.CONFIRM, null, null, null);
			}
		});
	}

	/**
	 * Makes a half-width column with a coloured tag and a bold single-line label. Both start with
	 * the same text; the label is later replaced by setNavigationAdapter through its id.
	 */
	private View getPointView(int id, String type, int color) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, Utils.getPixel(getContext(), 65));
		// A weight of 1 with zero width splits the point row evenly between the two columns,
		// around the 1 dp divider.
		params.weight = 1;

		LinearLayout layout = new LinearLayout(getContext());
		layout.setLayoutParams(params);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(Utils.getPixel(getContext(), 15), Utils.getPixel(getContext(), 10), Utils.getPixel(getContext(), 15), 0);
		layout.setGravity(Gravity.CENTER_VERTICAL);

		TextView tag = new TextView(getContext());
		tag.setGravity(Gravity.CENTER);
		tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		tag.setTextColor(Color.WHITE);
		tag.setText(type);
		tag.setBackgroundDrawable(new RoundRectDrawable(getContext(), color));
		layout.addView(tag, new LinearLayout.LayoutParams(Utils.getPixel(getContext(), 43), Utils.getPixel(getContext(), 22)));

		LinearLayout.LayoutParams layoutPrames = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutPrames.setMargins(0, Utils.getPixel(getContext(), 5.7f), 0, 0);

		TextView tv = new TextView(getContext());
		tv.setId(id);
		tv.setTransformationMethod(new SingleLineTransformationMethod());
		tv.setTypeface(Typeface.DEFAULT_BOLD);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		tv.setTextColor(0xFF2F2F2F);
		tv.setText(type);
		layout.addView(tv, layoutPrames);


		return layout;
	}

	public void changeTempFloor(float floor) {
		ImageView selectedFloor = null;
		ImageView deselectedFloor = null;
		// The button for the given floor ends up selected: for 3.0f the 3 button is set selected
		// and the 4 button cleared. Any other value selects the 4 button.
		if (floor == 3.0f) {
			selectedFloor = (ImageView) findViewById(Define.ID.BTN_FLOOR_4.getId());
			deselectedFloor = (ImageView) findViewById(Define.ID.BTN_FLOOR_3.getId());
		} else {
			selectedFloor = (ImageView) findViewById(Define.ID.BTN_FLOOR_3.getId());
			deselectedFloor = (ImageView) findViewById(Define.ID.BTN_FLOOR_4.getId());
		}
		selectedFloor.setSelected(false);
		deselectedFloor.setSelected(true);
	}

	public void changeFloor(float floor) {
		changeTempFloor(floor);
		// Updates the shared current floor that findNearPOI and BTN_SELECT use as the floor of
		// map-picked points.
		UserInfo.mCurrentFloor = floor;
	}

	/**
	 * Stacks four 34 dp buttons 85 dp from the top-left, with the route button in the mirrored
	 * spot on the right.
	 */
	private void addBtns() {
		LinearLayout pLayout = new LinearLayout(getContext());
		RelativeLayout.LayoutParams pParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		pLayout.setId(Define.ID.LAYOUT.getId());
		pLayout.setOrientation(LinearLayout.VERTICAL);

		pParams.setMargins(Utils.getPixel(getContext(), 10), Utils.getPixel(getContext(), 85), 0, 0);
		addView(pLayout, pParams);

		addImageButton(pLayout, Utils.getDrawableSelector(getContext(), "btn_my_position", "btn_my_position_pressed"), Define.ID.BTN_MY_LOCATION.getId(), 0);
		addImageButton(pLayout, Utils.getDrawableSelector(getContext(), "rotation_off", "rotation_on"), Define.ID.BTN_ROTATE.getId(), 6);
		addImageButton(pLayout, Utils.getDrawableSelector(getContext(), "btn_4_f", "btn_4_f_pressed"), Define.ID.BTN_FLOOR_4.getId(), 30);
		// The -2 dp margin pulls the 3rd-floor button up against the 4th-floor button, while the
		// 30 dp gap separates the floor pair from the first two buttons.
		addImageButton(pLayout, Utils.getDrawableSelector(getContext(), "btn_3_f", "btn_3_f_pressed"), Define.ID.BTN_FLOOR_3.getId(), -2);

		RelativeLayout.LayoutParams btnParams = new RelativeLayout.LayoutParams(Utils.getPixel(getContext(), 46), Utils.getPixel(getContext(), 46));
		btnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		btnParams.setMargins(0, Utils.getPixel(getContext(), 85), Utils.getPixel(getContext(), 10), 0);

		TextView textView = new TextView(getContext());
		textView.setId(Define.ID.BTN_FIND_LOCATION.getId());
		textView.setPadding(0, 0, 0, Utils.getPixel(getContext(), 5));
		textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
		textView.setTextColor(Utils.getColorSelector(0xFFFFFFFF, 0xFFFFFFFF));
		textView.setText(Strings.getString(Strings.ID.HINT_FIND_DIRECTION));
		textView.setBackgroundDrawable(Utils.getDrawableSelector(getContext(), "btn_route_pressed", "btn_route_pressed"));
		textView.setOnClickListener(this);

		addView(textView, btnParams);


		// Marks the floor button that matches the stored floor, and writes that floor back
		// unchanged.
		changeFloor(UserInfo.mCurrentFloor);
	}

	private void addImageButton(LinearLayout parent, Drawable drawable, int id, int margin) {
		int pixel = Utils.getPixel(getContext(), 34);
		LinearLayout.LayoutParams pParams = new LinearLayout.LayoutParams(pixel, pixel);
		// The margin arrives in dp and is converted, so negative values like -2 overlap the button
		// above.
		pParams.setMargins(0, Utils.getPixel(getContext(), margin), 0, 0);

		ImageView imageView = new ImageView(getContext());
		imageView.setId(id);
		imageView.setBackgroundDrawable(drawable);
		imageView.setOnClickListener(this);
		parent.addView(imageView, pParams);
	}

	/**
	 * Switching to normal cancels the listener's pending action, closes the drawer, and shows
	 * every control. Switching away shows the buttons with find-location hidden, then hides the
	 * search bar.
	 */
	public void changeViewType(int viewType) {
		if (viewType == VIEW_TYPE_NORMAL) {
			mViewType = viewType;
			if (mItemClickListener != null) {
				mItemClickListener.cancel();
			}
			closeStoreDrawer();
			changeUIVisibility(VISIBLE, true);
		} else {
			// This runs before mViewType changes because changeBtnsVisibility acts only while the
			// type is still normal.
			changeBtnsVisibility(VISIBLE, false);
			mViewType = viewType;
			changeSearchViewVisibility(GONE);
		}
	}

	public boolean isStartPointSetting() {
		// True only when the start field shows text and both the start coordinate and the start
		// floor are stored.
		return !TextUtils.isEmpty(mSearchEdit.getText().toString()) && mCoord[0] != null && !TextUtils.isEmpty(mFloor[0]);
	}

	public void setStartPoint(StoreItem item) {
		setStartPoint(item, true);
	}

	/**
	 * A null item is ignored. The coordinate and floor are stored before the text changes. A start
	 * marker (name 1) is drawn only in the guidance form and only when isDraw is set.
	 */
	public void setStartPoint(StoreItem item, boolean isDraw) {
		if (item != null) {

			View view = findViewById(Define.ID.BTN_CANCEL.getId());
			if (view != null) {
				view.setVisibility(VISIBLE);
			}

			mCoord[0] = item.coordinate;
			mFloor[0] = item.floor;
			if (isDraw && mViewType == VIEW_TYPE_GUIDANCE && mMarkerListener != null) {
				mMarkerListener.drawMarker(1, item.coordinate, Strings.getString(Strings.ID.START));
			}
			mSearchEdit.setText(item.getName());
		}
	}

	public void setEndPoint(StoreItem item) {
		setEndPoint(item, true);
	}

	/**
	 * Mirrors setStartPoint for the destination slot, using index 1, marker name 2 and the ARRIVE
	 * label.
	 */
	public void setEndPoint(StoreItem item, boolean isDraw) {
		if (item != null) {

			View view = findViewById(Define.ID.BTN_CANCEL_2.getId());
			if (view != null) {
				view.setVisibility(VISIBLE);
			}

			mCoord[1] = item.coordinate;
			mFloor[1] = item.floor;
			if (isDraw && mViewType == VIEW_TYPE_GUIDANCE && mMarkerListener != null) {
				mMarkerListener.drawMarker(2, item.coordinate, Strings.getString(Strings.ID.ARRIVE));
			}
			mDestinationEdit.setText(item.getName());
		}
	}

	/**
	 * Type 0 loads the item's own category, and types 1 and 2 load fixed category codes. Type 3
	 * shows just this item in the drawer and on the map without a request. Other types do nothing.
	 */
	public void showStoreList(StoreItem item, int type, boolean isStart) {
		if (type == 0) {
			requestCategory(item.schCode, isStart);
		} else if (type == 1) {
			requestCategory("450500", isStart);
		} else if (type == 2) {
			requestCategory("133130", isStart);
		} else if (type == 3) {
			// closeNow before open forces the drawer to reopen even if it was already open.
			mStoreDrawer.closeNow();
			mStoreDrawer.open();
			mStoreViewPager.setCategoryList(new StoreItem[] { item }, isStart);
			mMarkerListener.drawPointMaerkers(new StoreItem[] { item });
		}
	}

	public void showBrandList(StoreItem item, int locationType) {
		mLocationType = locationType;
		// Hides the controls before the request is sent. On failure, requestBrand restores them
		// through changeViewType.
		changeUIVisibility(GONE, true);
		requestBrand(item);
	}

	/**
	 * Only the guidance form reacts. It updates the slot picked by mLocationType without drawing a
	 * marker.
	 */
	public void changeSearchItem(StoreItem item) {
		if (mViewType == VIEW_TYPE_GUIDANCE) {
			if (mLocationType == 0) {
				setStartPoint(item, false);
			} else {
				setEndPoint(item, false);
			}
		}
	}

	/**
	 * Returns the items on the given floor, in input order.
	 */
	public List<StoreItem> getFloorItems(StoreItem[] listItems, float floor) {
		List<StoreItem> items = new ArrayList<StoreItem>();
		int i = 0;
		for (StoreItem item : listItems) {
			// Every item gets its position as markerIndex, even if it is not returned, so indexes
			// match the full input array.
			item.markerIndex = i++;
			try {
				// Floors are parsed as floats, so "3" and "3.0" both match 3.0f. Floor strings
				// that do not parse are logged and skipped.
				if (floor == Float.valueOf(item.floor)) {
					items.add(item);
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return items;
	}

	/**
	 * Sets the same selected state on all three location buttons that exist in the current form.
	 */
	public void changeCurrentPosition(boolean isLock) {
		int[] ids = { Define.ID.BTN_MY_LOCATION.getId(), Define.ID.BTN_SELECT_LOCATION.getId(), Define.ID.BTN_FIND_LOCATION.getId() };

		for (int id : ids) {
			View view = findViewById(id);
			if (view != null) {
				view.setSelected(isLock);
			}
		}
	}

	public void requestCategory(final String schCode, final boolean isStartPoint) {
		new StoreItemDownload().requestCategory(UserInfo.mUfid, schCode, UserInfo.mUserCoordinate, new StoreItemDownloadListener() {
			@Override
			public void downloadComplete(StoreItem[] items) {
				// The alert appears only in the normal form, for a user who is not logged in, and
				// for this one fixed code. The list still opens afterwards.
				if (mViewType == VIEW_TYPE_NORMAL && !UserInfo.mUserLogin && "450500".equals(schCode)) {
					Utils.showAlertDialog(getContext(), Strings.ID.LOGIN, Strings.ID.CONFIRM, null, null, null);
				}
				mStoreDrawer.open();
				mStoreViewPager.setCategoryList(items, isStartPoint);
				mMarkerListener.drawPointMaerkers(items);
			}

			// A failed category request leaves the drawer and markers unchanged.
			@Override
			public void onFailed() {

			}
		});
	}

	public int getLocationType() {
		return mLocationType;
	}

	public void requestBrand(StoreItem item) {
		new StoreItemDownload().requestBrand(item.ufid, item.chosung, 0, UserInfo.mUserCoordinate, false, new StoreItemDownloadListener() {
			@Override
			public void downloadComplete(StoreItem[] items) {
				mStoreDrawer.open();
				// The list is told it is choosing a start when mLocationType is 0.
				mStoreViewPager.setCategoryList(items, mLocationType == 0);
				mMarkerListener.drawPointMaerkers(items);
			}

			@Override
			public void onFailed() {
				// A failed brand request returns the layout to the normal form, restoring the
				// controls hidden by showBrandList.
				changeViewType(VIEW_TYPE_NORMAL);
			}
		});
	}

	private void changeNavigationListVisibility(int visibility) {
		findViewById(Define.ID.LINE.getId()).setVisibility(visibility);
		mNavigationList.setVisibility(visibility);
	}

	/**
	 * Sets the start point to the nearest of up to 20 nearby stores. If there are none, or the
	 * request fails, it falls back to a point at the user's position on the current floor. Nothing
	 * happens without a user coordinate.
	 */
	public void findNearPOI() {
		if (UserInfo.mUserCoordinate != null) {
			new StoreItemDownload().requestNearStore(UserInfo.mUfid, UserInfo.mUserCoordinate, null, 20, new StoreItemDownloadListener() {
				@Override
				public void downloadComplete(StoreItem[] items) {
					// Linear scan for the smallest distance from the user's coordinate. On ties
					// the earlier item wins, because only a strictly smaller distance replaces it.
					double minDistance = Double.MAX_VALUE;
					StoreItem result = null;
					for (StoreItem item : items) {

						double distance = UserInfo.mUserCoordinate.distance(item.coordinate);

						if (distance < minDistance) {
							result = item;
							minDistance = distance;
						}
					}

					if (result == null) {
						result = new StoreItem();
						result.coordinate = UserInfo.mUserCoordinate;
						result.floor = String.valueOf(UserInfo.mCurrentFloor);
						result.setName(Strings.getString(Strings.ID.SELECTED_POINT));
					}

					// The found point is stored without a map marker, but the fallback on failure
					// below uses the one-argument overload, which draws one in the guidance form.
					setStartPoint(result, false);
				}

				@Override
				public void onFailed() {
					StoreItem result = new StoreItem();
					result.coordinate = UserInfo.mUserCoordinate;
					result.floor = String.valueOf(UserInfo.mCurrentFloor);
					result.setName(Strings.getString(Strings.ID.SELECTED_POINT));
					setStartPoint(result);
				}
			});
		}
	}

	/**
	 * Clears the route marker, releases the location buttons, and returns to the point-entry
	 * scene.
	 */
	public void cancelNavigation() {
		mMarkerListener.removeMarker(4);
		changeCurrentPosition(false);
		changeScene(0);
	}

	@Override
	public void onClick(View v) {

		int id = v.getId();

		// Either field opens the store search screen, recording whether the start (0) or
		// destination (1) is being chosen. The result comes back to the hosting activity.
		if (id == Define.ID.ET_SEARCH.getId() || id == Define.ID.ET_DESTINATION.getId()) {
			// The context is cast to an Activity to start the search screen for a result, so this
			// layout must live in an Activity.
			Intent intent = new Intent(getContext(), StoreSearchActivity.class);
			intent.putExtra("depth", 0);
			if (id == Define.ID.ET_SEARCH.getId()) {
				mLocationType = 0;
			} else {
				mLocationType = 1;
			}
			intent.putExtra("locationType", mLocationType);
			((Activity) getContext()).startActivityForResult(intent, PnTPresenceDWMapActivity.REQUEST_STORE_SEARCH);
		} else if (id == Define.ID.BTN_SELECT_LOCATION.getId()) {
			// Toggles the button and copies its state to the find-location button. It asks for the
			// nearest point each time, whether the button turns on or off.
			ImageView image = (ImageView) v;
			image.setSelected(!image.isSelected());
			View findView = findViewById(Define.ID.BTN_FIND_LOCATION.getId());
			if(null != findView){
				findView.setSelected(image.isSelected());
			}
			mMarkerListener.requestNearPOI();
		} else if (id == Define.ID.BTN_MY_LOCATION.getId()) {
			ImageView image = (ImageView) v;
			image.setSelected(!image.isSelected());
			// The new selected state is sent to whichever listener suits the current form, either
			// user location or navigation location.
			if (image.isSelected()) {
				if (mViewType == VIEW_TYPE_NORMAL && mItemClickListener != null) {
					mItemClickListener.requestUserLocation(true);
				} else if (mViewType == VIEW_TYPE_GUIDANCE && mMarkerListener != null) {
					mMarkerListener.requestNavigationLocation(true);
				}
			} else {
				if (mViewType == VIEW_TYPE_NORMAL && mItemClickListener != null) {
					mItemClickListener.requestUserLocation(false);
				} else if (mViewType == VIEW_TYPE_GUIDANCE && mMarkerListener != null) {
					mMarkerListener.requestNavigationLocation(false);
				}
			}
		} else if (id == Define.ID.BTN_ROTATE.getId()) {
			// Without a listener, the rotate button does not toggle at all.
			if (mItemClickListener != null) {
				v.setSelected(!v.isSelected());
				mItemClickListener.changeRotateMode(v.isSelected());
			}
		} else if (id == Define.ID.BTN_FLOOR_3.getId()) {
			// The floor is updated locally and in UserInfo before the listener is told.
			changeFloor(3.0f);
			if (mItemClickListener != null) {
				mItemClickListener.changeFloor(3.0f);
			}
		} else if (id == Define.ID.BTN_FLOOR_4.getId()) {
			changeFloor(4.0f);
			if (mItemClickListener != null) {
				mItemClickListener.changeFloor(4.0f);
			}
		} else if (id == Define.ID.BTN_FIND_LOCATION.getId()) {
			// In the normal form this button starts route search through the listener. In the
			// guidance form it enters scene 1 so a start point can be picked on the map.
			if (mViewType == VIEW_TYPE_NORMAL) {
				if (mItemClickListener != null) {
					mItemClickListener.requestRoute(null);
				}
			} else {
				changeScene(1);
			}
		} else if (id == Define.ID.BTN_CANCEL.getId()) {
			// In the normal form this returns to the normal view. In the guidance form it hides
			// itself and empties the start field, but the stored start coordinate and floor stay.
			if (mViewType == VIEW_TYPE_NORMAL) {
				changeViewType(VIEW_TYPE_NORMAL);
			} else {
				v.setVisibility(GONE);
				mSearchEdit.setText("");
			}
		} else if (id == Define.ID.BTN_CANCEL_2.getId()) {
			// Empties the destination field only; mCoord[1] and mFloor[1] keep their last values.
			v.setVisibility(GONE);
			mDestinationEdit.setText("");
		} else if (id == Define.ID.BTN_SEARCH.getId()) {
			String from = mSearchEdit.getText().toString();
			String to = mDestinationEdit.getText().toString();

			// Checks the field texts first and then the stored points, showing a different alert
			// for each failure.
			if (TextUtils.isEmpty(from) || TextUtils.isEmpty(to)) {
				Utils.showAlertDialog(getContext(), Strings.getString(Strings.ID.SELECT_POINT), Strings.getString(Strings.ID.CONFIRM), null, null, null);
			} else {
				for (int i = 0; i < 2; ++i) {
					if (mCoord[i] == null || TextUtils.isEmpty(mFloor[i])) {
						Utils.showAlertDialog(getContext(), Strings.getString(Strings.ID.RESELECT_POINT), Strings.getString(Strings.ID.CONFIRM), null, null, null);
						return;
					}
				}

				// A start in the landside area only adds a notice; the route request still
				// proceeds.
				if (LandsideChecker.getInstance().isLandside(mCoord[0])) {
					Utils.showAlertDialog(getContext(), Strings.getString(Strings.ID.NEAR_DEPARTURE_GATE), Strings.getString(Strings.ID.CONFIRM), null, null, null);
				}
				showNavigation();

				// Empties the step list right after the request is sent; setNavigationAdapter
				// refills it when a download succeeds.
				NavigationAdapter adapter = (NavigationAdapter) mNavigationList.getAdapter();
				if (adapter != null) {
					adapter.setItems(null);
				}
			}
		} else if (id == Define.ID.BTN_SELECT.getId()) {
			changeScene(0);
			// Creates the start point from the map centre and the current floor, then draws the
			// start marker while returning to scene 0.
			StoreItem item = new StoreItem();
			item.coordinate = mMarkerListener.getMapCenter();
			item.floor = String.valueOf(UserInfo.mCurrentFloor);
			item.setName(Strings.getString(Strings.ID.SELECTED_POINT));

			setStartPoint(item, true);

		} else if (id == Define.ID.BTN_CLOSE.getId()) {
			if (mNavigationList != null) {
				// The button becomes selected when the list was hidden before the tap, so the list
				// then shows. A second tap hides it again.
				v.setSelected(mNavigationList.getVisibility() != VISIBLE);
				int visibility = v.isSelected() ? VISIBLE : GONE;
				changeNavigationListVisibility(visibility);
			}
		} else if (id == Define.ID.LAYOUT_NAVIGATION.getId()) {
			if (mMarkerListener != null) {
				mMarkerListener.showNavigationPath();
			}
		}
	}

	/**
	 * Returns true when the layout handled the back press. An open drawer is closed first;
	 * otherwise the scene steps back, with scene 2 going straight to 0.
	 */
	public boolean onBackPressed() {
		boolean consumed = true;
		if (mStoreDrawer != null && mStoreDrawer.isOpen()) {
			if (mItemClickListener != null) {
				mItemClickListener.cancel();
			}
			changeUIVisibility(VISIBLE, true);

			mStoreDrawer.close();
		} else {
			// Leaving the route scene also removes the route marker (name 4).
			if (mCurrentScene == 2) {
				mCurrentScene = 0;
				mMarkerListener.removeMarker(4);
			} else {
				mCurrentScene -= 1;
			}
			// From scene 0 the counter reaches -1, so the press is left for the host. A
			// normal-form layout always reaches this case, because its scene stays 0.
			if (mCurrentScene > -1) {
				changeScene(mCurrentScene);
			} else {
				consumed = false;
			}
		}
		return consumed;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Centres the map on the first coordinate of the tapped step.
		Coordinate coord = ((NavigationAdapter) parent.getAdapter()).getItem(position).coords[0];
		mMarkerListener.setMapCenter(coord);
	}

	/**
	 * Adds rotation, floor change and cancel callbacks to the store-result click callbacks used by
	 * the store list.
	 */
	public interface OnItemClickListener extends StoreResultList.OnStoreItemClickListener {

		public void changeRotateMode(boolean isRotate);

		public void changeFloor(float floor);

		public void cancel();

	}

	/**
	 * Marker names passed through drawMarker and removeMarker are small integers: 1 for start, 2
	 * for destination, and 4 for the route.
	 */
	public interface OnMarkerListener extends OnBaseListener {

		public void drawPointMaerkers(StoreItem[] items);

		public void drawMarker(int name, Coordinate coordinate, String subname);

		public void removeMarker(int name);

		public void drawNavigation(NavigationItem[] items);

		public void drawNavigationIndex(List<NavigationItem> resultNavigationItem);

		public void showNavigationPath();

		public Coordinate getMapCenter();

	}

}
