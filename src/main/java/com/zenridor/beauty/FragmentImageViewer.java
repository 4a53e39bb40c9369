/*
 * Shows story photos full screen in a ViewPager, with the title showing the current page out of
 * the total. For a story list, every file of the story becomes a page. Otherwise the single file
 * from getFiles_0 has its path converted through BfcThumb.photoPath and is flagged as webzine
 * before it becomes the only page. The page-change listener rewrites the title on each swipe. The
 * card adapter's event listener acts only on link clicks, which open the tagged user's shop URL.
 * Back, either the button or the system back press, finishes the fragment.
 */
package com.zenridor.beauty;

import android.graphics.Point;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import app.util.MessageCodes;
import zenridor.beauty.R;
import zenridor.beauty.adapter.CardPagerAdapter;
import zenridor.beauty.common.BfcThumb;
import zenridor.beauty.common.CmStr;
import zenridor.beauty.listener.OnBfEventListener;
import zenridor.beauty.vo.BfFileInfoVO;
import zenridor.beauty.vo.BfStoryDataVO;
import zenridor.beauty.vo.BfUserInfoVO;
import zenridor.beauty.widget.ICmTagView;

import app.util.KeyValue2;
/**
 * 포스팅 사진 모아보기 (Full 팝업)
 */
public class FragmentImageViewer extends FragmentBaseViewer
        implements View.OnClickListener {
    public static final String TAG = FragmentImageViewer.class.getSimpleName();

    private ViewPager viewPager = null;
    private CardPagerAdapter<BfFileInfoVO> adapter;

    /**
     * Looks up a TextView by id and sets its text only when the view exists, so a missing id is
     * ignored.
     */
    public void setTextById(int id, String text) {
        TextView textView = findViewById(id);
        if (textView != null) textView.setText(text);
    }

    @Override
    public void onLayoutCreate() {
        super.onLayoutCreate();
        Bundle args = getArguments();
        // Requires non-null arguments that carry the serialized BfStoryDataVO; the inherited
        // storyData field decides which branch builds the pages.
        storyData = (BfStoryDataVO) args.getSerializable(MessageCodes.decodeXor(""));

        viewPager = (ViewPager) findViewById(R.id.view_pager_list);
        viewPager.setOnClickListener(this);
        if (storyData.isStoryList()) {
            List<BfFileInfoVO> cardItemList = storyData.getFiles();
            adapter = new CardPagerAdapter<>(getContext(), R.layout.bf_list_photo_tag_item, cardItemList);
            adapter.setOnBfEventListener(eventListener);
        } else {
            List<BfFileInfoVO> cardItemList = new ArrayList<>();
            BfFileInfoVO bfFileInfoVO = storyData.getFiles_0();
            // Rewrites the path on the VO returned by getFiles_0 and sets its webzine flag before
            // wrapping it in a one-item list.
            bfFileInfoVO.setFilePath(BfcThumb.photoPath(CmStr.toStr(bfFileInfoVO.getFilePath())));
            bfFileInfoVO.setStoryWebzine(true);
            cardItemList.add(bfFileInfoVO);
            adapter = new CardPagerAdapter<>(getContext(), R.layout.bf_list_photo_tag_item, cardItemList);
            adapter.setOnBfEventListener(eventListener);
        }
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // ViewPager does not call onPageSelected for the initial page, so the title is set for
        // position 0 explicitly.
        bindPopupListener(0);

        // Hides the next button; this viewer offers only the back action.
        findViewById(R.id.btn_bf_posting_next).setVisibility(View.GONE);
        findViewById(R.id.btn_bf_posting_back).setOnClickListener(this);
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageSelected(int i) {
            bindPopupListener(i);
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    };

    /**
     * Passes a 1-based position and the adapter count to the format, for example position 0 of 3
     * pages gives 1 and 3.
     */
    private void bindPopupListener(int position) {
        setTextById(R.id.tv_bf_posting_title,
                String.format(KeyValue2.decodeXor(""), position + 1, adapter.getCount()));
    }

    private OnBfEventListener eventListener = new OnBfEventListener() {
        @Override
        public void onSingleTap(ICmTagView view, View tag) {
        }

        @Override
        public void onDoubleTap(ICmTagView view, MotionEvent motion) {
        }

        @Override
        public void onLinkClick(View tag, BfUserInfoVO userInfo) {
            // Passes the shop URL from the tagged user's info to goWebOtherServiceToTP.
            goWebOtherServiceToTP(userInfo.getMyShopUrl());
        }

        @Override
        public void onLongClick(ICmTagView view, Point screen) {
        }
    };

    @Override
    public void onLayoutDestroy() {
        super.onLayoutDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.bf_frag_listpopupviewer;
    }

    @Override
    public boolean onBackPressed() {
        // Finishes first, then returns whatever the base class returns.
        finishFragment();
        return super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_bf_posting_back) {
            finishFragment();
        }
    }
}
