/*
 * Shows the first photo of a story, read from the fragment arguments, together with its tags, and
 * opens the linked page when a tag is tapped. Missing arguments close the fragment; a story with
 * no photo files closes it with a warning toast. Tag taps split on the mapping type into an EC
 * request or a TP request, and a TP tag whose display flag doesn't match is blocked with a
 * hidden-story toast. Tapping the author link opens the shop URL, or the story's profile URL when
 * that is empty.
 */
package com.zenridor.beauty;

import android.graphics.Point;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.zenridor.melrorixCnMobile.R;
import java.util.List;

import app.util.MenuItem;

import zenridor.beauty.common.BfApiURL;
import zenridor.beauty.common.CmStr;
import zenridor.beauty.dialog.CmDialog;
import zenridor.beauty.listener.OnBfEventListener;
import zenridor.beauty.vo.BfFileInfoVO;
import zenridor.beauty.vo.BfStoryDataVO;
import zenridor.beauty.vo.BfUserInfoVO;
import zenridor.beauty.vo.TagLinkageVO;
import zenridor.beauty.vo.TagMappingVO;
import zenridor.beauty.widget.ICmTagView;
import zenridor.beauty.widget.PhotoTagLayout;

import app.util.KeyValue2;
/***********************************************************************************************
 * Class name : FragmentPhotoViewer
 * Class Description : 타임라인 사진 Viewer
***********************************************************************************************/
public class FragmentPhotoViewer extends FragmentBaseViewer implements View.OnClickListener, OnBfEventListener {

    public static final String TAG = FragmentPhotoViewer.class.getSimpleName();

    // Attributes
    private PhotoTagLayout photoTagLayout;
    private RelativeLayout topLayout, bottomLayout;
    private ImageButton backButton;
    private boolean tagMoveMode = false;
    private boolean initialized;


    // Operations methods
    @Override
    public int getLayoutId() {
        return zenridor.beauty.R.layout.bf_frag_photoviewer;
    }

    @Override
    public void onLayoutCreate() {
        super.onLayoutCreate();
        Bundle bundle = getArguments();
        if (bundle == null) {
            finishFragment();
            return;
        }

        this.photoTagLayout = (PhotoTagLayout)findViewById(R.id.pts_layout); // 사진 및 Tag관련 Layout
        this.photoTagLayout.setOnBfEventListener(this);

        // 기본 Data
        storyData = (BfStoryDataVO) bundle.getSerializable(MenuItem.decodeText(""));
        // getFilesWithThumbs supplies the list and only its first entry is shown.
        List<BfFileInfoVO> fileList = getFilesWithThumbs(storyData);
        if (fileList.size() <= 0) {
            // 사진 없음.
            CmDialog.showToast(getContext(), zenridor.beauty.R.string.msg_story_warning);
            finishFragment();
            return;
        }

        // Tag 데이터
        BfFileInfoVO fileInfoVo = fileList.get(0);
        photoTagLayout.setPhotoData(fileInfoVo);
        this.initialized = false;
        bindStoryView();
    }

    @Override
    public void onLayoutDestroy() {
        super.onLayoutDestroy();
    }

    @Override
    public void onClick(View v) {
    }

    // 이벤트 리스너
    @Override
    public void onSingleTap(ICmTagView view, View targetView) {
        if (view == null) return;

        // The tapped view's data is cast to TagLinkageVO. Its link URL becomes a TP domain URL
        // that both branches use.
        TagLinkageVO vo = (TagLinkageVO) photoTagLayout.getTagData(view);
        TagMappingVO mappingVo = vo.getMappingVO();
        String url = BfApiURL.makeTpUrl_domain(vo.getLinkUrl()); // TP Domain

        if (MenuItem.decodeText("").equals(mappingVo.getType())) {
            // EC
            requestEcAction(url, mappingVo.getCode());

        } else {
            // 일반
            if (KeyValue2.decodeXor("").equals(mappingVo.getObjDisplayFlag())) {
                requestTpAction(url, mappingVo.getCode());
            } else {
                CmDialog.showToast(getContext(), zenridor.beauty.R.string.msg_hide_story);
            }
        }

    }

    @Override
    public void onDoubleTap(ICmTagView view, MotionEvent event) {
        // 예약
    }

    @Override
    public void onLongClick(ICmTagView view, Point point) {}

    @Override
    public void onLinkClick(View v, BfUserInfoVO userInfoVo) {
        // Profile
        String profileUrl = userInfoVo.getMyShopUrl();
        // Falls back when the shop URL is empty; for example, a user with no shop URL opens the
        // story's profile URL.
        profileUrl = CmStr.isEmpty(profileUrl) ? storyData.getProfileUrl() : profileUrl;
        goWebOtherServiceToTP(profileUrl);
    }


}
