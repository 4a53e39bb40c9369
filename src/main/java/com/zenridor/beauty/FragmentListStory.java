/*
 * Runs the compose screen for a list-type story: a photo pager holding up to five photos, and a
 * list of goods rows of which at least three must be searched before moving on. onLayoutCreate
 * must run first, since it creates every view, adapter and listener that the click and result
 * handlers later use. It either offers to restore a temporary draft or binds an existing story
 * into the photo and goods lists. Picker, editor, ordering and goods-search screens return through
 * onActivityResult, which writes into the shared photoList, photoPaths, pendingPhotoIndex and
 * selectedGoods fields. Leaving or pressing next turns the current state into a BfStoryDataVO,
 * which is either saved as a draft or sent on for upload.
 */
package com.zenridor.beauty;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.util.Logger;
import com.ixnodex.tplatform.activity.ActivityTPPhotoGallery;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.util.JsonUtils;
import app.util.MessageCodes;
import app.util.PushRegistrar;
import app.util.SpinnerHelper;

import zenridor.beauty.R;
import zenridor.beauty.adapter.ListGoodsFactory;
import zenridor.beauty.adapter.PhotoPagerAdapter;
import zenridor.beauty.common.BfConstants;
import zenridor.beauty.common.BfcFile;
import zenridor.beauty.common.CmLog;
import zenridor.beauty.common.CmStr;
import zenridor.beauty.dialog.CmDialog;
import zenridor.beauty.type.StoryType;
import zenridor.beauty.ucmview.RcmViewFactory;
import zenridor.beauty.ucmview.RcmViewHolder;
import zenridor.beauty.vo.BfFileInfoVO;
import zenridor.beauty.vo.BfGoodsInfoVO;
import zenridor.beauty.vo.BfStoryDataVO;
import zenridor.beauty.vo.BfTagInfoVO;
import zenridor.beauty.vo.PhotoDataVO;
import zenridor.beauty.vo.TagDataVO;
import zenridor.beauty.vo.TagMappingVO;
import zenridor.beauty.vo.TagRepository;

import app.util.KeyValue2;
/**
 * Acts as the click listener for its own buttons, for photo pages forwarded by the adapter and for
 * goods rows, branching on view ids.
 */
public class FragmentListStory extends FragmentBaseStory implements View.OnClickListener, RcmViewFactory.OnItemClickListener {
	public static final String TAG = FragmentListStory.class.getSimpleName();

	public static final String EMPTY_TEXT_S = SpinnerHelper.decode("");
	public static final String EMPTY_TEXT_BR = KeyValue2.decodeXor("");

	private View repAreaLayout;
	private View repPhotoLayout;
	private ImageButton listGoodsButton;
	private ImageButton removePhotoButton;
	private TextView photoPageText;

	/**
	 * Set when a row's search button is tapped; the goods web-view result is written into this
	 * row.
	 */
	private TagMappingVO selectedGoods;
	/**
	 * Holds the list most recently created by createDefaultGoods.
	 */
	private List<TagMappingVO> tagMappings;
	/**
	 * checkGoodsInput refuses to continue while this is null or empty, so it acts as the
	 * has-photos marker; it is set to null when the last photo is removed.
	 */
	private ArrayList<String> photoPaths;
	/**
	 * Row position waiting for a single picture; it stays -1 until showPhotosOrGallery opens the
	 * gallery.
	 */
	public int pendingPhotoIndex = -1;
	/**
	 * Lets confirmLeave tell whether an existing story was edited outside the text fields (photos,
	 * goods or order).
	 */
	private boolean contentChanged = false;
	private PhotoPagerAdapter photoAdapter = null;
	private ViewPager photoViewPager = null;
	private RecyclerView goodsRecyclerView = null;
	public ListGoodsFactory goodsFactory = null;
	/**
	 * Null means no photos have been added yet; the photo-editor result branches on this.
	 */
	private ArrayList<PhotoDataVO> photoList  = null;

	@Override
	public void onLayoutCreate() {
		super.onLayoutCreate();
		// The tag repository is set up for list stories before any view or data is bound.
		TagRepository.getInstance().init(StoryType.LIST);

		setTextResource(R.id.tv_bf_posting_title, R.string.title_compose_story);

		showTopSeparator();

		repAreaLayout = findViewById(R.id.layout_rep_area);
		repPhotoLayout =  findViewById(com.zenridor.melrorixCnMobile.R.id.layout_rep_photo);
		listGoodsButton = (ImageButton) findViewById(R.id.btn_list_goods);

		repAreaLayout.setOnClickListener(this);
		listGoodsButton.setOnClickListener(this);

		findViewById(R.id.btn_rep_photo).setOnClickListener(this);
		findViewById(R.id.btn_change_order).setOnClickListener(this);

		photoViewPager = (ViewPager) findViewById(R.id.view_pager);
		removePhotoButton = (ImageButton) findViewById(R.id.btn_list_photo_remove);
		photoPageText = (TextView) findViewById(R.id.tv_bf_photo_page);
		photoAdapter  = new PhotoPagerAdapter(getContext(), R.layout.bf_list_photo_tag_item);

		photoViewPager.setAdapter(photoAdapter);
		// Clicks inside pager pages, such as the add item or the main-photo button, come back to
		// this class's onClick.
		photoAdapter.setOnCLickListener(this);

		// The pager, remove button and counter stay hidden until photos exist; repPhotoLayout is
		// shown in their place.
		photoViewPager.setVisibility(View.GONE);
		removePhotoButton.setVisibility(View.GONE);
		photoPageText.setVisibility(View.GONE);

		removePhotoButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// The page's data is read before it is deleted so its main flag can still be
				// checked afterwards.
				int position = photoViewPager.getCurrentItem();
				PhotoDataVO vo = photoAdapter.getPhotoDataVO(position);
				photoAdapter.deleteItem(photoViewPager, position);

				int size = photoAdapter.getCount();

				// If more than one page is left the pager stays; otherwise the screen goes back to
				// its empty state and both photo lists are cleared, so validation fails again.
				if (size > 1) {
					photoPageText.setText((photoViewPager.getCurrentItem() + 1) + PushRegistrar.decode("") + photoAdapter.getItemRealCount());

					// A deleted main photo passes the main flag to the first page.
					if (vo.isMainImage()) {
						photoAdapter.initMainFlag(0);
						photoAdapter.getPhotoDataVO(0).setMainImage(true);
					}

					// Five real photos have no trailing add item, so dropping to four puts the add
					// item back; for example 5 photos plus delete gives 4 photos plus 1 add page.
					if (photoAdapter.getItemRealCount() == 4) {
						photoAdapter.addItem(photoViewPager, new PhotoDataVO(true));
					}
				} else {
					repPhotoLayout.setVisibility(View.VISIBLE);
					photoViewPager.setVisibility(View.GONE);
					removePhotoButton.setVisibility(View.GONE);
					photoPageText.setVisibility(View.GONE);
					photoList = null;
					photoPaths = null;
				}
			}
		});

		photoViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int index, float v, int i1) {

			}

			@Override
			public void onPageSelected(int index) {
				// A page that has not been created yet returns null and is skipped.
				View view = photoAdapter.getItem(index);
				Logger.d(TAG, KeyValue2.decodeXor("") + photoAdapter.getCount());
				Logger.d(TAG, MessageCodes.decodeXor("") + photoAdapter.getItemRealCount());
				if (view == null) {
					return;
				}

				// On the add page (its add area is visible) the remove button and counter are
				// hidden; on a photo page the counter shows only when the pager has more than two
				// pages.
				final LinearLayout area = (LinearLayout) view.findViewById(com.zenridor.melrorixCnMobile.R.id.layout_rep_photo);
				if (area != null) {
					if (area.getVisibility() == View.VISIBLE) {
						removePhotoButton.setVisibility(View.GONE);
						photoPageText.setVisibility(View.GONE);
					} else {
						removePhotoButton.setVisibility(View.VISIBLE);
						if(photoAdapter.getCount() > 2)
							photoPageText.setVisibility(View.VISIBLE);
					}
				}

				// The counter is one-based against the real photo count, for example page index 1
				// of 3 photos shows 2 and 3.
				photoPageText.setText((index + 1) + KeyValue2.decodeXor("") + photoAdapter.getItemRealCount());
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		goodsRecyclerView = (RecyclerView) findViewById(R.id.recycler_list_goods);
		// The goods list starts with three blank rows.
		goodsFactory = new ListGoodsFactory(getContext(), createDefaultGoods());
		goodsRecyclerView.setLayoutManager(goodsFactory.getLayoutManager_Vertical());
		goodsRecyclerView.setAdapter(goodsFactory.getRcmAdapter());
		goodsFactory.setOnItemClickListener(this);
		// With nested scrolling off, the goods list moves with the enclosing scroll instead of
		// scrolling on its own.
		goodsRecyclerView.setNestedScrollingEnabled(false);

		((ImageButton) findViewById(R.id.btn_bf_posting_back)).setOnClickListener(this);
		nextButton.setOnClickListener(this);
		registerKeyboardListener();

		BfStoryDataVO vo = getStoryData();
		// With no story passed in, an existing temporary file leads to a dialog that either loads
		// the draft or deletes the draft files.
		if (vo == null) {
			final File file = BfcFile.read(KeyValue2.decodeXor(""));
			if(file != null) {
				CmDialog.showDialog(getContext(), R.string.story_temporary_load, com.zenridor.melrorixCnMobile.R.string.bf_button_ok,

					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
							// A draft is bound only through bindStoryData2, and isPosting keeps
							// its value, so local paths are kept on each photo.
							BfStoryDataVO vo = readStoryData(file);
							bindStoryData2(vo);
						}
					},

					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
							BfcFile.deleteListFiles();
						}
					}
				);
			}
		} else {
			// Editing an existing story marks it as modified, sets isPosting and keeps its content
			// id in draftText, then binds the base fields followed by the photos and goods.
			vo.setStoryModify(true);
			isPosting = true;
			draftText = vo.getContentId();
			bindStoryData(vo);
			bindStoryData2(vo);
		}
	}

	/**
	 * Turns a story's files into pager pages and its goods into rows. Each file uses its local
	 * path, or its file path when the local path is empty, and copies its main flag, tags and
	 * layout width. Goods fall back to three blank rows when there are none.
	 */
	private void bindStoryData2(BfStoryDataVO vo) {
		photoList = new ArrayList<PhotoDataVO>();
		List<BfFileInfoVO> infoList = vo.getFiles();

		if(infoList.size() > 0) {
			for(int i = 0; i < infoList.size(); i++) {
				PhotoDataVO photoDataVO = new PhotoDataVO();

				BfFileInfoVO infoVO = infoList.get(i);
				String localPath = CmStr.isEmpty(infoVO.getLocalPath()) ? infoVO.getFilePath() : infoVO.getLocalPath();

				// The list is recreated on each pass, so after the loop it holds only the last
				// file's path, which is enough for the non-empty check in checkGoodsInput.
				photoPaths = new ArrayList<String>();
				photoPaths.add(localPath);

				// Only a story that is not being re-posted keeps the path as a local path; both
				// cases use it as the image URL.
				if (!isPosting) {
					photoDataVO.setLocalPath(localPath);
				}

				photoDataVO.setImgUrl(localPath);
				if (KeyValue2.decodeXor("").equals(infoVO.getMainImgFlag())) {
					photoDataVO.setMainImage(true);
				}

				List<TagDataVO> tagList = new ArrayList<TagDataVO>();
				List<BfTagInfoVO> tagInfoList = infoList.get(i).getObjs();
				// A file with no tags still gets an empty tag list rather than null.
				if(tagInfoList == null) {
					photoDataVO.setDataTagList(tagList);
				} else {

					for (BfTagInfoVO bfTagInfoVO : tagInfoList) {
						tagList.add(bfTagInfoVO.makeTagDataVO());
					}
					photoDataVO.setDataTagList(tagList);
				}

				photoDataVO.setLayoutWidth(infoVO.getLayoutWidth());
				photoList.add(photoDataVO);
			}

			photoPageText.setText(SpinnerHelper.decode("") + photoList.size());
			photoPageText.setVisibility(View.VISIBLE);
			photoViewPager.setVisibility(View.VISIBLE);
			removePhotoButton.setVisibility(View.VISIBLE);

			// Fewer than five photos adds a trailing add page, so three files give four pages.
			if (photoList.size() < 5) {
				photoList.add(new PhotoDataVO(true));
			}

			photoAdapter.setItems(photoList);
			photoAdapter.notifyDataSetChanged();
			repPhotoLayout.setVisibility(View.GONE);
		}

		List<BfGoodsInfoVO> goodsInfoList = vo.getPrds();

		List<TagMappingVO> tagMappingVOList = new ArrayList<>();
		// Null or empty goods fall back to the three default blank rows.
		if(goodsInfoList != null && goodsInfoList.size() > 0) {
			for (BfGoodsInfoVO bfGoodsInfoVO : goodsInfoList) {
				tagMappingVOList.add(bfGoodsInfoVO.makeMappingVO());
			}
			goodsFactory.setItems(tagMappingVOList);
			goodsFactory.notifyDataSetChanged();
		} else {
			goodsFactory.setItems(createDefaultGoods());
			goodsFactory.notifyDataSetChanged();
		}
	}

	@Override
	public void onLayoutDestroy() {
		// Pairs with the keyboard listener registered in onLayoutCreate.
		unregisterKeyboardListener();
	}

	@Override
	public int getLayoutId() {
		return R.layout.bf_frag_liststory;
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.btn_rep_photo || id == R.id.layout_rep_area) {
			openPhotoGallery(true);
		} else if (id == R.id.layout_item_main) {
			// Free slots are five minus the real photo count; with three photos the gallery is
			// limited to two, and at five nothing opens.
			final int remainCount = 5 - photoAdapter.getItemRealCount();
			if (remainCount > 0) {
				openPhotoGalleryWithLimit(true, remainCount);
			}
		} else if (id == R.id.btn_list_goods) {
			contentChanged = true;
			addGoodsItem();
		} else if (id == R.id.btn_change_order) {
			Intent intent = new Intent(getActivity(), FragmentListOrder.class);
			// The current rows are passed to the ordering screen, whose result comes back as
			// REQ_LIST_ORDER.
			intent.putExtra(SpinnerHelper.decode(""), (ArrayList) buildTagMappings());
			startFragmentForResult(intent, BfConstants.REQ_LIST_ORDER);
		} else if (id == R.id.btn_bf_posting_back) {
			confirmLeave(true);
		} else if (id == R.id.btn_bf_posting_next) {
			// After validation, rows with an empty product id are removed by rescanning from the
			// start after each removal until none are left.
			if (validateGoodsForNext()) {
				final BfStoryDataVO vo = buildStoryData();
				final List<BfGoodsInfoVO> goodsInfoList = vo.getPrds();
				int position = -1;
				do {
					position = -1;
					for (int i = 0 ; i < goodsInfoList.size(); i++) {
						BfGoodsInfoVO infoVO = goodsInfoList.get(i);
						if (CmStr.isEmpty(infoVO.getPrdId())) {
							position = i;
							break;
						}
					}

					if (position >= 0) {
						goodsInfoList.remove(position);
					}

				} while (position >= 0);

				// The remaining goods are renumbered from zero, so ids A, empty, B end up as A
				// with order 0 and B with order 1.
				int sort = 0;
				for (final BfGoodsInfoVO bfGoodsInfoVO : goodsInfoList) {
					bfGoodsInfoVO.setDisplayOrder(sort);
					sort++;
				}

				openUploadStory(vo);
			}
		} else if (id == R.id.btn_list_photo_remove) {
			contentChanged = true;

			photoAdapter.destroyItem(photoViewPager, photoViewPager.getCurrentItem(),photoAdapter.getItem(photoViewPager.getCurrentItem()));
		} else if (id == com.zenridor.melrorixCnMobile.R.id.btn_list_photo_main) {
			contentChanged = true;
			// The main flag moves to the page currently shown.
			photoAdapter.initMainFlag(photoViewPager.getCurrentItem());
		}
	}

	@Override
	public void onFragmentResult(int requestCode, int resultCode, Intent data) {
		// Results from child fragments go through the same handler as activity results.
		onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than OK, a cancel included, is ignored.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}

		if(requestCode == BfConstants.REQ_MULTIPLE_PICTURE) {
			ArrayList<String> returnPaht	=(ArrayList<String>) data.getSerializableExtra(KeyValue2.decodeXor(""));

			if (returnPaht == null || returnPaht.size() <= 0) {
				CmDialog.showToast(getContext(), R.string.msg_image_not_found);
				return;
			}

			// More than five picked paths are rejected with a toast; otherwise the paths are
			// copied and sent to the photo editor.
			if (returnPaht.size() > 5) {
				CmDialog.showToast(getContext(), R.string.msg_select_max_pictures);
				return;
			}

			photoPaths = new ArrayList<String>();
			for (String bfPhotoInfoVO : returnPaht) {
				photoPaths.add(bfPhotoInfoVO);
			}

			openPhotoEditorWithPaths(photoPaths);

		} else if (requestCode == BfConstants.REQ_SELECT_PICTURE) {
			ArrayList<String> photoEditPath = (ArrayList<String>) data.getSerializableExtra(SpinnerHelper.decode(""));

			if (photoEditPath == null || photoEditPath.size() <= 0) {
				CmDialog.showToast(getContext(), R.string.msg_image_not_found);
				return;
			}
			// Only the first returned path is used, and it becomes the image of the row saved in
			// pendingPhotoIndex.
			String imgUrl = photoEditPath.get(0);
			setGoodsImage(imgUrl, pendingPhotoIndex);
		}

		// This chain is a separate if, so it is checked after the branches above.
		if (requestCode == BfConstants.REQ_PHOTO_EDITOR) {
			ArrayList<PhotoDataVO> arrayList = (ArrayList<PhotoDataVO>) data.getSerializableExtra(KeyValue2.decodeXor(""));
			Logger.d(TAG, SpinnerHelper.decode("") + photoList);

			// The first edited batch becomes photoList; later batches are appended, and add pages
			// are filtered out before display, because showPhotos appends its own.
			if (photoList == null) {
				this.photoList = new ArrayList<>();
				this.photoList.addAll(arrayList);

				showPhotos(photoList);
				photoAdapter.setDataList(photoList);
			} else {
				photoList.addAll(arrayList);
				ArrayList<PhotoDataVO> list = new ArrayList<PhotoDataVO>();
				for (int i = 0; i < photoList.size(); i++) {
					PhotoDataVO vo = photoList.get(i);
					if (!vo.isEmptyItem()) {
						list.add(vo);
					}
				}

				showPhotos(list);
			}

		} else if(requestCode == BfConstants.REQ_LIST_ORDER) {
			// The ordering screen's reordered rows replace the factory's items.
			if (data != null) {
				contentChanged = true;
				goodsFactory.setItems((ArrayList) data.getSerializableExtra(KeyValue2.decodeXor("")));
				goodsFactory.notifyDataSetChanged();
			}
		} else if(requestCode == BfConstants.REQ_GOODS_WEBVIEW) {
			String returnValue = null;

			// A missing intent, bundle, return string or required key value ends the handling
			// without changing anything.
			if (data == null) {
				return;
			}

			Bundle bundle = data.getExtras();
			if (bundle == null) {
				return;
			}

			returnValue = bundle.getString(SpinnerHelper.decode(""));

			if(CmStr.isEmpty(returnValue)) {
				return;
			}

			try {
				Map<String, String> jsonResultData = buildRequestParams(JsonUtils.parseToMap(returnValue));
				if (CmStr.isEmpty(jsonResultData.get(KeyValue2.decodeXor("")))) {
					return;
				}

				// The parsed goods fill the row chosen in onItemClick and switch it to edit mode;
				// parse failures only show a toast.
				selectedGoods.createGoodsItem(jsonResultData);
				selectedGoods.setEditMode(true);
				goodsFactory.notifyDataSetChanged();
			} catch (Exception e) {
				CmDialog.showToast(getContext(), R.string.msg_webview_json_error);
				e.printStackTrace();
			}
		} else if (requestCode == BfConstants.REQ_STORY_POSTING) {
			// After posting, the draft files are deleted and the screen closes.
			BfcFile.deleteListFiles();
			finishFragment();
		}
	}

	@Override
	public void onItemClick(RcmViewHolder holder, View view, final int position) {
		// Row clicks branch on the tapped child: search opens goods search for that row, remove
		// asks for confirmation first, and photo asks before opening the gallery.
		if (view.getId() == com.zenridor.melrorixCnMobile.R.id.btn_bf_search_goods) {
			selectedGoods = goodsFactory.getItem(position);
			openGoodsSearch();
		} else if (view.getId() == com.zenridor.melrorixCnMobile.R.id.btn_list_goods_remove) {
			CmDialog.showDialog(getContext(), com.zenridor.melrorixCnMobile.R.string.goods_delete_warning, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					contentChanged = true;
					removeGoodsItem(position);
				}
			});
		} else if (view.getId() == com.zenridor.melrorixCnMobile.R.id.btn_bf_goods_search_photo) {
			CmDialog.showDialog(getContext(), R.string.search_goods_photo, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					showPhotosOrGallery(position);
				}
			});
		}
	}

	@Override
	public boolean onBackPressed() {
		// When confirmLeave shows its dialog the back key is consumed; otherwise default handling
		// runs, because with false confirmLeave never finishes the screen itself.
		if (confirmLeave(false)) {
			return true;
		}
		return super.onBackPressed();
	}

	/**
	 * 포토들을 보여준다.
	 */
	private void showPhotos(ArrayList<PhotoDataVO> photos) {
		// A null list returns the screen to its empty photo state.
		if (photos == null) {
			repPhotoLayout.setVisibility(View.VISIBLE);
			photoViewPager.setVisibility(View.GONE);
			removePhotoButton.setVisibility(View.GONE);
			photoPageText.setVisibility(View.GONE);
			return;
		}

		// The pager is cleared before the new list is set.
		photoAdapter.deleteAllItem(photoViewPager);
		repPhotoLayout.setVisibility(View.GONE);
		Logger.d(TAG, KeyValue2.decodeXor("") + photos);
		// The counter appears only with more than one photo.
		if(photos.size() > 1) {
			photoPageText.setText(SpinnerHelper.decode("") + photos.size());
			photoPageText.setVisibility(View.VISIBLE);
		}

		// Fewer than five photos gets a trailing add page, as in bindStoryData2.
		if (photos.size() < 5) {
			photos.add(new PhotoDataVO(true));
		}

		photoViewPager.setVisibility(View.VISIBLE);
		removePhotoButton.setVisibility(View.VISIBLE);

		photoAdapter.setItems(photos);
		// The first page is always marked main after a reload.
		photoAdapter.getPhotoDataVO(0).setMainImage(true);

		photoAdapter.notifyDataSetChanged();
	}

	private void showPhotosOrGallery(int toPosition) {
		// When storage permission is denied the gallery is not opened; the user must tap again
		// after granting it, and pendingPhotoIndex is left as it was.
		if(ECUtil.isStoragePermissionDenied(getContext())) {
			ActivityCompat.requestPermissions(getActivity(), ECUtil.getStoragePermission(), BfConstants.REQ_PERMISSION_READ_STORAGE);
		} else {
			pendingPhotoIndex = toPosition;

			Intent intent = new Intent(getContext(), ActivityTPPhotoGallery.class);
			intent.putExtra(SpinnerHelper.decode(""), false);

			startActivityForResult(intent, BfConstants.REQ_SELECT_PICTURE);
		}
	}

	/**
	 * 기본 상품 아이템을 만든다.
	 */
	private List<TagMappingVO> createDefaultGoods() {
		// Three blank rows are the minimum list shown; the same list is kept in tagMappings.
		tagMappings = new ArrayList<TagMappingVO>();
		tagMappings.add(new TagMappingVO());
		tagMappings.add(new TagMappingVO());
		tagMappings.add(new TagMappingVO());

		return tagMappings;
	}

	/**
	 * 상품 아이템 추가
	 */
	private void addGoodsItem() {
		goodsFactory.addItem(new TagMappingVO());
		goodsFactory.notifyDataSetChanged();

		// At 20 rows the add button is hidden while keeping its layout space; removeGoodsItem
		// shows it again.
		if (goodsFactory.getItemCount() == 20) {
			listGoodsButton.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 상품 아이템 제거한다.
	 */
	private void removeGoodsItem(int position) {
		TagMappingVO vo = goodsFactory.getItem(position);

		// At three rows or fewer the row is cleared instead of removed, so at least three rows
		// always remain.
		if (goodsFactory.getItemCount() <= 3) {
			vo.init();
		} else {
			goodsFactory.removeItem(position);
		}

		goodsFactory.notifyDataSetChanged();
		if (listGoodsButton.getVisibility() == View.INVISIBLE) {
			listGoodsButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 다음버튼 클릭 시 데이터 유효체크를 한다.
	 */
	private boolean checkGoodsInput(boolean withAlert) {
		// At least one photo is required before the goods are checked.
		if (photoPaths == null || photoPaths.size() <= 0) {
			CmLog.d(KeyValue2.decodeXor(""));
			if (withAlert) {
				CmDialog.showAlert(getContext(), R.string.list_photo_tag_posting);
			}
			return false;
		}

		String title = "";
		int searchCount = 0;

		final List<TagMappingVO> tagMappingVOList = goodsFactory.getItems();

		// Rows are matched to child views by index, and only searched rows are checked: each needs
		// a non-blank title and an image path, and its title is copied from the edit field. For
		// example four rows with two searched fail the minimum of three.
		for (int i = 0; i < tagMappingVOList.size(); i++) {
			View view = goodsRecyclerView.getChildAt(i);
			if (tagMappingVOList.get(i).isSearched()) {

				EditText edit = (EditText) view.findViewById(com.zenridor.melrorixCnMobile.R.id.edit_bf_goods_title);
				title = CmStr.toStr(edit.getText());

				if (title.trim().equals("")) {
					CmLog.d(SpinnerHelper.decode(""));
					if (withAlert) {
						CmDialog.showAlert(getContext(), R.string.msg_goods_title_empty);
					}
					return false;
				}

				if (CmStr.isEmpty(tagMappingVOList.get(i).getImgPath())) {
					CmLog.d(KeyValue2.decodeXor(""));
					if (withAlert) {
						CmDialog.showAlert(getContext(), R.string.msg_goods_title_empty);
					}
					return false;
				}

				tagMappingVOList.get(i).setTitle(CmStr.toStr(edit.getText()));
				searchCount++;
			}
		}

		if (searchCount < 3) {
			CmLog.d(SpinnerHelper.decode(""));
			if (withAlert) {
				CmDialog.showAlert(getContext(), R.string.msg_list_empty_min_goods);
			}
			return false;
		}

		return true;
	}

	/**
	 * 다음을 위한 유효한 데이터인지 체크한다.
	 */
	private boolean validateGoodsForNext() {
		return checkGoodsInput(true);
	}

	/**
	 * 임시저장을 위한 데이터를 만든다.
	 */
	private BfStoryDataVO buildStoryData() {
		// The base data is built for a list story, then filled with the modify flag, content id,
		// photo file info from the adapter and goods info read from the list views.
		BfStoryDataVO vo = buildStoryData(StoryType.LIST);
		vo.setStoryModify(isPosting);
		vo.setContentId(draftText);
		vo.setFiles(photoAdapter.makeFileInfoList());
		vo.setPrds(goodsFactory.makeGoodsInfoList(goodsRecyclerView));

		return vo;
	}

	/**
	 * 리스트에 등록된 상품을 반환한다.
	 */
	private List<TagMappingVO> buildTagMappings() {
		return goodsFactory.makeTagMappingList(goodsRecyclerView);
	}

	/**
	 * 작성 중인 내용이 있으면 임시저장 여부를 묻는다.
	 */
	private boolean confirmLeave(boolean fresh) {
		final BfStoryDataVO vo = buildStoryData();
		// Returns true only when it shows the leave dialog; with no text and no files it returns
		// false and closes the screen only when fresh is true.
		if (vo == null || (vo.isTextEmptyAll() && vo.getFilesCount() == 0)) {

			if (fresh) {
				finishFragment();
			}
			return false;
		}

		// An existing story whose text fields and other content are unchanged also leaves without
		// asking.
		if (isPosting && (!getStoryData().isEditTextModified(titleEditText, hashtagEditText, contentEditText) && !contentChanged)) {
			if (fresh) {
				finishFragment();
			}

			return false;
		}

		// The dialog either saves the draft file and closes, or deletes the draft files and
		// closes.
		CmDialog.showDialog(getContext(), R.string.story_cancle_warning, R.string.bf_button_temporary_save, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				vo.saveFile();
				finishFragment();
			}
		}, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				BfcFile.deleteListFiles();
				finishFragment();
			}
		});

		return true;
	}

	/**
	 * 상품의 이미지를 적용한다.
	 */
	private void setGoodsImage(String imgUrl, int position) {
		// A single picture from the gallery becomes the row's image and counts as a change.
		contentChanged = true;
		TagMappingVO tagMappingVO = goodsFactory.getItem(position);
		tagMappingVO.setImgPath(imgUrl);

		goodsFactory.notifyDataSetChanged();
	}
}
