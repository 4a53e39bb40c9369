/*
 * Presents a two-level store search picker and hands the chosen entry back to its caller as an
 * activity result. At depth 0 it lists four fixed entries. Entries 0 and 3 open another instance
 * of this activity at depth 1, while the others return their index at once. A depth 1 instance
 * builds a two-tab TabHost whose tab views come from the inner ContentView, which acts as the tab
 * factory: categories and brands for entry 0, terminals and gates otherwise, with lists filled by
 * StoreItemDownload callbacks. Results from a child screen come back through onActivityResult,
 * which sends them upward and closes each level in turn.
 */
package com.elravia.beacon.app.v4sdfs;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.elravia.beacon.app.v4sdfs.adapter.AlphabetAdapter;
import com.elravia.beacon.app.v4sdfs.adapter.BrandAdapter;
import com.elravia.beacon.app.v4sdfs.adapter.ItemAdapter;
import com.elravia.beacon.app.v4sdfs.common.Define;
import com.elravia.beacon.app.v4sdfs.common.UserInfo;
import com.elravia.beacon.app.v4sdfs.drawable.TabIndicatorBackground;
import com.elravia.beacon.app.v4sdfs.lang.Strings;
import com.elravia.beacon.app.v4sdfs.lang.Strings.ID;
import com.elravia.beacon.app.v4sdfs.util.StoreItemDownload;
import com.elravia.beacon.app.v4sdfs.util.StoreItemDownloadListener;
import com.elravia.beacon.app.v4sdfs.util.Utils;

public class StoreSearchActivity extends BaseActivity {
	/**
	 * Tab tags double as keys in createTabContent, which picks each tab's content by comparing
	 * against them; the first pair is used when mPosition is 0, the second pair otherwise.
	 */
	private final String TAG_CATEGORY = "category";
	private final String TAG_BRAND = "brand";
	private final String TAG_TERMINAL = "terminal";
	private final String TAG_GATE = "gate";
	/**
	 * 0 for the top-level menu, 1 for the tabbed screen; read from the "depth" extra and checked
	 * by the view builder, click handling and title.
	 */
	private int mDepth = 0;
	/**
	 * Index of the top-level entry that opened this screen ("searchIndex"); when reached through
	 * onItemClick it is 0 or 3 at depth 1, and it selects both the tab set and the title.
	 */
	private int mPosition = 0;
	/**
	 * Copied from the incoming extras into every child intent and result unchanged; -1 when
	 * absent.
	 */
	private int mLocationType = -1;
	private TabHost mTabHost;
	/**
	 * Tab to reopen, from the "tabIndex" extra (-1 when absent); only values above 0 are applied,
	 * since a new TabHost already shows tab 0.
	 */
	private int mTabIndex = 0;

	/**
	 * Content View
	 */
	private class ContentView extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener, TabHost.TabContentFactory {
		/**
		 * Id of the alphabet toggle currently chosen; starts on the Latin set in Chinese locales
		 * and on the _KR set otherwise, and decides which brand list requestBrandList asks for.
		 */
		private int mAlphabetId = Strings.isChinese() ? Define.ID.TV_ALPHABET.getId() : Define.ID.TV_ALPHABET_KR.getId();
		private AlphabetAdapter mAlphabetAdapter;
		private BrandAdapter mBrandAdapter;

		public ContentView(Context context) {
			super(context);
			setOrientation(VERTICAL);
			setBackgroundColor(Color.WHITE);
			// Only a depth 0 instance shows the fixed menu; the positions of its four entries are
			// the searchIndex values onItemClick hands on, so reordering them changes which
			// entries open a child screen.
			if (mDepth == 0) {
				StoreItem[] storeItemArr = new StoreItem[] { new StoreItem(Strings.getString(ID.MELRORIX_DUTY_FREE_SHOP), "img_melrorix_store"), new StoreItem(Strings.getString(ID.DUTYFREE_DELIVERY), "img_duty_free_pick_up"),
						new StoreItem(Strings.getString(ID.INFORMATION_DESK), "img_ifo_desk"), new StoreItem(Strings.getString(ID.AIRCRAFT_GATE), "img_boarding_gate") };
				LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				addView(getListView(storeItemArr, null), params);
			} else {
				addTabLayout();
			}
		}

		/**
		 * Builds a list backed by ItemAdapter from the given items. When catCode is non-empty the
		 * list starts from storeItemArr (null for the terminal and gate tabs) and is refilled once
		 * the category download completes; a failed download leaves the list as built.
		 */
		private ListView getListView(StoreItem[] storeItemArr, String catCode) {
			ListView listView = new ListView(getContext());
			int pixels = Utils.getPixel(getContext(), 10);
			// Every list uses the same LIST_VIEW id, so setSelection finds the right one by
			// searching only under a given parent rather than the whole window.
			listView.setId(Define.ID.LIST_VIEW.getId());
			listView.setPadding(pixels, pixels, pixels, pixels);
			// Depth 0 gets spaced invisible dividers and no visible selector; deeper lists get
			// thin gray lines.
			if (mDepth == 0) {
				listView.setDivider(new ColorDrawable(Color.TRANSPARENT));
				listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
				listView.setDividerHeight(Utils.getPixel(getContext(), 7F));
			} else {
				listView.setDivider(new ColorDrawable(Color.LTGRAY));
				listView.setDividerHeight(Utils.getPixel(getContext(), 1F));
			}
			final ItemAdapter adapter = new ItemAdapter(getContext(), storeItemArr, mDepth);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(this);
			if (!TextUtils.isEmpty(catCode)) {
				StoreItemDownload downloader = new StoreItemDownload();
				downloader.requestCategory(UserInfo.mUfid, catCode, UserInfo.mUserCoordinate, new StoreItemDownloadListener() {
					@Override
					public void onFailed() {
					}

					@Override
					public void downloadComplete(StoreItem[] itemArr) {
						adapter.setStoreItem(itemArr);
					}
				});
			}
			return listView;
		}

		/**
		 * Builds the brand tab's list area: a brand list with a floating scroll-to-top button in
		 * its bottom-right corner. It then starts the first brand download with no letter filter.
		 */
		private void addHeaderListView(ViewGroup parent) {
			mBrandAdapter = new BrandAdapter(getContext());
			RelativeLayout relLayout = new RelativeLayout(getContext());
			parent.addView(relLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

			ListView listView = new ListView(getContext());
			listView.setId(Define.ID.LIST_VIEW.getId());
			listView.setDivider(new ColorDrawable(Color.TRANSPARENT));
			listView.setDividerHeight(0);
			listView.setOnItemClickListener(this);
			listView.setAdapter(mBrandAdapter);
			relLayout.addView(listView, new RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.MATCH_PARENT, android.widget.RelativeLayout.LayoutParams.MATCH_PARENT));

			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Utils.getPixel(getContext(), 40), Utils.getPixel(getContext(), 40));
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			params.setMargins(0, 0, Utils.getPixel(getContext(), 20), Utils.getPixel(getContext(), 20));

			ImageButton imgBtn = new ImageButton(getContext());
			imgBtn.setId(Define.ID.IV_TOP.getId());
			imgBtn.setBackgroundDrawable(Utils.getDrawable(getContext(), "icon_top"));
			imgBtn.setOnClickListener(this);
			relLayout.addView(imgBtn, params);

			requestBrandList(null);
		}

		/**
		 * TabHost.setup() looks up its TabWidget and content frame by the android.R.id.tabs and
		 * android.R.id.tabcontent ids, so these ids must be set and the children added before
		 * setup(), and setup() must run before addTab.
		 */
		private void addTabLayout() {
			mTabHost = new TabHost(getContext());
			mTabHost.setId(android.R.id.tabhost);
			LinearLayout linearLayout = new LinearLayout(getContext());
			linearLayout.setOrientation(LinearLayout.VERTICAL);
			mTabHost.addView(linearLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

			TabWidget tabWidget = new TabWidget(getContext());
			tabWidget.setId(android.R.id.tabs);
			tabWidget.setDividerDrawable(new ColorDrawable(Color.TRANSPARENT));
			linearLayout.addView(tabWidget, new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getPixel(getContext(), 50)));

			FrameLayout tabContent = new FrameLayout(getContext());
			tabContent.setId(android.R.id.tabcontent);
			linearLayout.addView(tabContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

			String[] tabTagArr;
			String[] tabTitleArr;
			if (mPosition == 0) {
				tabTagArr = new String[] { TAG_CATEGORY, TAG_BRAND };
				tabTitleArr = new String[] { Strings.getString(ID.CATEGORY), Strings.getString(ID.BRAND) };
			} else {
				tabTagArr = new String[] { TAG_TERMINAL, TAG_GATE };
				tabTitleArr = new String[] { Strings.getString(ID.TERMINAL), Strings.getString(ID.BOARDING_PASS) };
			}

			// Both specs use this view as their content factory, so createTabContent builds each
			// tab's view from its tag.
			TabHost.TabSpec tabSpec1 = mTabHost.newTabSpec(tabTagArr[0]).setIndicator(getIndicator(tabTitleArr[0])).setContent(this);
			TabHost.TabSpec tabSpec2 = mTabHost.newTabSpec(tabTagArr[1]).setIndicator(getIndicator(tabTitleArr[1])).setContent(this);
			mTabHost.setup();
			mTabHost.addTab(tabSpec1);
			mTabHost.addTab(tabSpec2);
			addView(mTabHost, new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.MATCH_PARENT));
			if (mTabIndex > 0) {
				mTabHost.setCurrentTab(mTabIndex);
			}
		}

		/**
		 * Picks the brand list source from the chosen alphabet: the _KR toggle gives index 0 and
		 * anything else gives 1. For example, with the Latin toggle chosen, tabIndex is 1 and the
		 * adapter gets true. key narrows the request to one grid letter, and null asks for all. A
		 * failure passes a null list to the adapter.
		 */
		private void requestBrandList(String key) {
			final int tabIndex = mAlphabetId == Define.ID.TV_ALPHABET_KR.getId() ? 0 : 1;
			StoreItemDownload downloader = new StoreItemDownload();
			downloader.requestBrand(UserInfo.mUfid, key, tabIndex, UserInfo.mUserCoordinate, true, new StoreItemDownloadListener() {
				@Override
				public void onFailed() {
					mBrandAdapter.setBrandList(null, tabIndex == 1);
				}

				@Override
				public void downloadComplete(StoreItem[] storeItem) {
					mBrandAdapter.setBrandList(storeItem, tabIndex == 1);
				}
			});
		}

		/**
		 * Each indicator is a centered label over a selector background from
		 * TabIndicatorBackground, so the selected tab can change its look.
		 */
		private View getIndicator(String title) {
			TextView indicator = new TextView(getContext());
			indicator.setText(title);
			indicator.setGravity(Gravity.CENTER);
			indicator.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			indicator.setTextColor(0xFF2F2F2F);
			indicator.setBackgroundDrawable(new TabIndicatorBackground().getDrawableSelector(getContext()));
			return indicator;
		}

		@TargetApi(Build.VERSION_CODES.HONEYCOMB)
		@Override
		public View createTabContent(String tag) {
			View view = null;
			if (TAG_CATEGORY.equals(tag)) {
				view = getListView(Define.CATEGORY_LIST, null);
			} else if (TAG_TERMINAL.equals(tag) || TAG_GATE.equals(tag)) {
				// Terminal and gate differ only in the category code sent to requestCategory.
				String cat_id = TAG_TERMINAL.equals(tag) ? "450201" : "450202";

				RelativeLayout relLayout = new RelativeLayout(getContext());
				View listView = getListView(null, cat_id);
				relLayout.addView(listView);

				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Utils.getPixel(getContext(), 40), Utils.getPixel(getContext(), 40));
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				params.setMargins(0, 0, Utils.getPixel(getContext(), 20), Utils.getPixel(getContext(), 20));

				ImageButton imgBtn = new ImageButton(getContext());
				imgBtn.setId(Define.ID.IV_TOP.getId());
				imgBtn.setBackgroundDrawable(Utils.getDrawable(getContext(), "icon_top"));
				imgBtn.setOnClickListener(this);
				relLayout.addView(imgBtn, params);
				view = relLayout;
			} else {
				// Brand tab: a row of two alphabet toggles, a nine-column grid of letters, then
				// the brand list area from addHeaderListView.
				LinearLayout linearLayout = new LinearLayout(getContext());
				linearLayout.setOrientation(LinearLayout.VERTICAL);

				LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				int margin = Utils.getPixel(getContext(), 20);
				params.setMargins(margin, margin, margin, 0);
				LinearLayout bLayout = new LinearLayout(getContext());
				bLayout.setOrientation(LinearLayout.HORIZONTAL);
				linearLayout.addView(bLayout, params);

				String[] titleArr = new String[] { Strings.getString(ID.ALPHABETICAL_KR), Strings.getString(ID.ALPHABETICAL) };
				int[] tvIdArr = new int[] { Define.ID.TV_ALPHABET_KR.getId(), Define.ID.TV_ALPHABET.getId() };
				boolean isChinese = Strings.isChinese();
				// Index 0 is the _KR toggle and index 1 the Latin one, as in tvIdArr. Toggles join
				// the row only outside Chinese locales, where the _KR toggle starts selected to
				// match the initial mAlphabetId and the second toggle gets a left margin.
				for (int i = 0; i < 2; i++) {
					params = new LayoutParams(0, Utils.getPixel(getContext(), 40));
					params.weight = 1;
					TextView button = new TextView(getContext());
					button.setId(tvIdArr[i]);
					button.setGravity(Gravity.CENTER);
					button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
					button.setTextColor(Color.WHITE);
					button.setText(titleArr[i]);
					button.setBackgroundDrawable(Utils.getDrawableSelector(getContext(), new ColorDrawable(0xFF433135), new ColorDrawable(0xFFEF3F3B)));
					button.setOnClickListener(this);
					if (isChinese) {
						if (i == 0) {
							button.setAlpha(0.3f);
							button.setEnabled(false);
						} else {
							button.setSelected(true);
							params.setMargins(Utils.getPixel(getContext(), 10), 0, 0, 0);
						}
					} else {
						if (i == 0) {
							button.setSelected(true);
						} else if (i == 1) {
							params.setMargins(Utils.getPixel(getContext(), 10), 0, 0, 0);
						}
					}

					if (!isChinese) {
						bLayout.addView(button, params);
					}
				}

				params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				params.setMargins(margin, margin, margin, margin);
				mAlphabetAdapter = new AlphabetAdapter(getContext());
				GridView gridView = new GridView(getContext());
				gridView.setId(Define.ID.GRID_VIEW.getId());
				// With nine columns, the _KR set of 17 entries fills two rows (9 and 8) and the
				// Latin set of 29 fills four (9, 9, 9 and 2).
				gridView.setNumColumns(9);
				gridView.setHorizontalSpacing(Utils.getPixel(getContext(), 6.3F));
				gridView.setVerticalSpacing(Utils.getPixel(getContext(), 5.4F));
				gridView.setAdapter(mAlphabetAdapter);
				gridView.setOnItemClickListener(this);
				linearLayout.addView(gridView, params);
				// The first letters shown match the starting value of mAlphabetId.
				mAlphabetAdapter.setAlphabet(isChinese ? getBrandAlphabet() : getBrandAlphabetKr());

				addHeaderListView(linearLayout);
				view = linearLayout;
			}

			return view;
		}

		@Override
		public void onClick(View view) {
			int id = view.getId();
			if (id == Define.ID.IV_TOP.getId()) {
				setSelection(view, 0);
			} else {
				View parent = (View) view.getParent();
				if (mAlphabetId != id) {
					if (id == Define.ID.TV_ALPHABET.getId()) {// English
						view.setSelected(true);
						parent.findViewById(Define.ID.TV_ALPHABET_KR.getId()).setSelected(false);
						mAlphabetAdapter.setAlphabet(getBrandAlphabet());
					} else if (id == Define.ID.TV_ALPHABET_KR.getId()) {// Korean
						view.setSelected(true);
						parent.findViewById(Define.ID.TV_ALPHABET.getId()).setSelected(false);
						mAlphabetAdapter.setAlphabet(getBrandAlphabetKr());
					}
					mAlphabetId = id;
					// parent is the toggle row, so setSelection searches the row's parent, the
					// brand tab layout, which holds the brand list.
					setSelection(parent, 0);
					requestBrandList(null);
				}
			}
		}

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
			if (mDepth == 0) {
				if (position == 0 || position == 3) {
					Intent intent = new Intent(getContext(), StoreSearchActivity.class);
					intent.putExtra("depth", 1);
					intent.putExtra("searchIndex", position);
					intent.putExtra("locationType", mLocationType);
					StoreSearchActivity.this.startActivityForResult(intent, 100);
				} else {
					Intent intent = new Intent();
					intent.putExtra("searchIndex", position);
					intent.putExtra("locationType", mLocationType);
					setResult(RESULT_OK, intent);
					finish();
				}
			} else if (adapterView.getId() == Define.ID.GRID_VIEW.getId()) {
				requestBrandList(position > 0 ? (String) adapterView.getItemAtPosition(position) : null);
				mAlphabetAdapter.changeSelectedView(position);
			} else {
				StoreItem storeItem = (StoreItem) adapterView.getAdapter().getItem(position);
				Intent intent = new Intent();
				if (mTabHost != null) {
					intent.putExtra("tabIndex", mTabHost.getCurrentTab());
				}
				intent.putExtra("depth", mDepth);
				intent.putExtra("locationType", mLocationType);
				intent.putExtra("searchIndex", mPosition);
				intent.putExtra("storeItem", storeItem);
				setResult(RESULT_OK, intent);
				finish();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because a window feature cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				if (bundle.getBoolean("restore", false)) {
					Intent _intent = new Intent(this, getClass());
					Bundle _bundle = new Bundle(bundle);
					_bundle.putBoolean("restore", false);
					_bundle.putInt("depth", 1);
					_intent.putExtras(_bundle);
					startActivityForResult(_intent, 100);
				}
				mDepth = bundle.getInt("depth", 0);
				mPosition = bundle.getInt("searchIndex", 0);
				mLocationType = bundle.getInt("locationType", -1);
				mTabIndex = bundle.getInt("tabIndex", -1);
			}
		}
		setContentView(new ContentView(this));
		setTitle(getTitleText());
		if (mDepth != 0) {
			setLineVisible(View.GONE);
		}
	}

	/**
	 * Grid letters for the _KR toggle: an all entry, fourteen letters, "0" and an etc entry, 17 in
	 * all. Position 0 is the all entry, which onItemClick turns into a null key.
	 */
	private String[] getBrandAlphabetKr() {
		return new String[] { Strings.getString(ID.ALL), "\u3131", "\u3134", "\u3137", "\u3139", "\u3141", "\u3142", "\u3145", "\u3147", "\u3148", "\u314A", "\u314B", "\u314C", "\u314D", "\u314E", "0", Strings.getString(ID.ETC) };
	}

	/**
	 * Grid letters for the Latin toggle: all, A to Z, "0" and etc, 29 entries.
	 */
	private String[] getBrandAlphabet() {
		return new String[] { Strings.getString(ID.ALL), "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "0", Strings.getString(ID.ETC) };
	}

	/**
	 * Looks for LIST_VIEW under the parent of the given view and scrolls it to position. The call
	 * is posted so it runs after pending layout; a null view, parent or list makes it do nothing.
	 */
	private void setSelection(View view, final int position) {
		if (view != null) {
			View parentView = (View) view.getParent();
			if (parentView != null) {
				final ListView listView = (ListView) parentView.findViewById(Define.ID.LIST_VIEW.getId());
				if (listView != null) {
					listView.post(new Runnable() {
						@Override
						public void run() {
							listView.setSelection(position);
						}
					});
				}
			}
		}
	}

	/**
	 * Depth 0 shows the search list title. Deeper, searchIndex 0 shows the duty-free shop title,
	 * and any other value, such as 3, shows the gate title.
	 */
	private String getTitleText() {
		if (mDepth == 0) {
			return Strings.getString(ID.SEARCH_LIST);
		} else {
			return mPosition == 0 ? Strings.getString(ID.MELRORIX_DUTY_FREE_SHOP) : Strings.getString(ID.AIRCRAFT_GATE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 100) {
			if (resultCode == RESULT_OK) {
				setResult(RESULT_OK, data);
				finish();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
