/*
 * Shows one story as a swipeable photo pager with a page counter, and its goods as a vertical list
 * under it. onLayoutCreate reads the story from the fragment arguments, sorts its goods, marks
 * each photo for webzine display and sets up both adapters. It then hands the layout to the
 * inherited bind and style steps. The storyData field it fills is read later by the tap handlers:
 * tapping a photo opens FragmentImageViewer with the same story, and tapping a goods row passes
 * that row's URL path and code to requestEcAction.
 */
package com.zenridor.beauty;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.melrorix.dfs.ec.common.util.Logger;

import java.util.ArrayList;
import java.util.List;

import app.util.AppConstants;
import app.util.AppModels;

import zenridor.beauty.R;
import zenridor.beauty.adapter.CardPagerAdapter;
import zenridor.beauty.adapter.ListGoodsFactory;
import zenridor.beauty.common.BfcThumb;
import zenridor.beauty.common.CmStr;
import zenridor.beauty.listener.OnBfEventListener;
import zenridor.beauty.ucmview.RcmViewFactory;
import zenridor.beauty.ucmview.RcmViewHolder;
import zenridor.beauty.vo.BfFileInfoVO;
import zenridor.beauty.vo.BfGoodsInfoVO;
import zenridor.beauty.vo.BfStoryDataVO;
import zenridor.beauty.vo.BfUserInfoVO;
import zenridor.beauty.vo.TagMappingVO;
import zenridor.beauty.widget.ICmTagView;
import zenridor.beauty.widget.ListViewerViewPager;

public class FragmentListViewer
	extends FragmentBaseViewer
	implements OnBfEventListener, RcmViewFactory.OnItemClickListener
{
	public static final String TAG = FragmentListViewer.class.getSimpleName();
	private ListViewerViewPager viewPager = null;
	private CardPagerAdapter<BfFileInfoVO> pagerAdapter;
	private ListGoodsFactory goodsFactory;
	private RecyclerView recyclerView;
	/**
	 * Static accessor for the pager adapter, used by the anonymous page listener to read the
	 * current page count.
	 */
	public static CardPagerAdapter getPagerAdapter(FragmentListViewer v)
	{
		return v.pagerAdapter;
	}

	@Override
	public int getLayoutId()
	{
		return R.layout.bf_frag_listviewer;
	}

	@Override
	public void onLayoutCreate()
	{
		super.onLayoutCreate();

		// Without arguments there is no story to show, so the fragment finishes right away instead
		// of building views.
		Bundle bundle = getArguments();
		if (bundle == null)
		{
			finishFragment();
			return;
		}

		storyData = (BfStoryDataVO) bundle.getSerializable(AppConstants
				.xorDecode(""));
		// Sorting happens before the goods are mapped into list rows below, so the rows follow the
		// sorted order.
		storyData.sortGoodsList();
		Logger.d(TAG, AppConstants
				.xorDecode("") + storyData.toString());
		viewPager = (ListViewerViewPager) findViewById(R.id.view_pager_list);
		List<BfFileInfoVO> photoList = getFilesWithThumbs(storyData);

		if (photoList != null)
		{
			// Each photo is flagged as webzine content before the adapter gets the list.
			for (BfFileInfoVO file : photoList)
			{
				file.setStoryWebzine(true);
			}
		}

		pagerAdapter = new CardPagerAdapter<BfFileInfoVO>(getContext(), R.layout.bf_list_photo_tag_item, photoList);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnBfEventListener(this);

		// The page counter is made visible only for two or more photos; with a single photo this
		// block is skipped and the counter view is left as the layout defines it.
		if (photoList.size() > 1)
		{
			final TextView tvPageNum = (TextView) this.findViewById(R.id.tv_bf_photo_page);
			tvPageNum.setText(AppConstants
				.xorDecode("") + photoList.size());
			tvPageNum.setVisibility(View.VISIBLE);

			viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
			{
				@Override
				public void onPageScrolled(int i, float v, int i1)
				{

				}

				@Override
				public void onPageSelected(int i)
				{
					// The shown number is 1-based: selecting index 2 of 5 photos shows 3, then the
					// separator, then 5.
					tvPageNum.setText((i + 1) + AppModels
						.xorDecode("") + getPagerAdapter(FragmentListViewer.this).getCount());
				}

				@Override
				public void onPageScrollStateChanged(int i)
				{

				}
			});
		}
		this.recyclerView = (RecyclerView) findViewById(R.id.recycler_list_viewer);
		List<TagMappingVO> mappingVOList = new ArrayList<>();
		// Builds one read-only list row per story goods item, in the same order as
		// storyData.getPrds().
		for (BfGoodsInfoVO goodsInfo : storyData.getPrds())
		{
			TagMappingVO item = goodsInfo.makeMappingVO();
			String path = CmStr.toStr(goodsInfo.getFilePath());
			path = BfcThumb.photoPath(path); // 썸네일 이미지 선택
			// The converted path is written back into the goods object as well, so the story later
			// passed to the image viewer carries the same path as the row.
			goodsInfo.setFilePath(path);
			item.setImgPath(path);
			// Rows are marked as searched and not editable, because this screen only displays
			// tags.
			item.setSearched(true);
			item.setEditMode(false);
			item.setObjUrlPath(goodsInfo.getPrdUrlPath());
			mappingVOList.add(item);
		}
		this.goodsFactory = new ListGoodsFactory(getContext(), mappingVOList);
		this.recyclerView.setLayoutManager(this.goodsFactory.getLayoutManager_Vertical());

		this.recyclerView.setAdapter(this.goodsFactory.getRcmAdapter());
		this.isSpecialLayout = false;
		bindStoryView();
		applyViewerStyles();
		clearBackground();
		// Nested scrolling is switched off for the goods list, so it does not take part in nested
		// scroll dispatch with an enclosing scrolling parent.
		recyclerView.setNestedScrollingEnabled(false);
		goodsFactory.setOnItemClickListener(this);
	}

	@Override
	public void onLayoutDestroy()
	{
		super.onLayoutDestroy();
	}

	@Override
	public void onSingleTap(ICmTagView srcView, View myView)
	{
		// start viewer fragment
		Intent intent = new Intent(getContext(), FragmentImageViewer.class);
		intent.putExtra(AppConstants
			.xorDecode(""), storyData);
		startFragment(intent);
	}

	@Override
	public void onDoubleTap(ICmTagView srcView, MotionEvent e)
	{
	}

	@Override
	public void onLongClick(ICmTagView srcView, Point pos)
	{
	}

	@Override
	public void onLinkClick(View srcView, BfUserInfoVO user)
	{
		// A link tap opens the tapped user's shop URL through the inherited web helper.
		goWebOtherServiceToTP(user.getMyShopUrl());
	}

	@Override
	public void onItemClick(RcmViewHolder holder, View view, int position)
	{
		// The position indexes the factory's row list, which was built in the same order as the
		// story's goods.
		final TagMappingVO clickItem = goodsFactory.getItem(position);
		String objUrlPath = clickItem.getObjUrlPath();
		// Rows without a URL path do nothing when clicked.
		if (CmStr.isEmpty(objUrlPath) == false)
		{
			requestEcAction(objUrlPath, clickItem.getCode());
		}
	}
}
