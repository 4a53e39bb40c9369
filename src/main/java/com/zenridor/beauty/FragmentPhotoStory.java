/*
 * Drives composing or editing a single-photo story. On creation it restores a temporarily saved
 * draft, loads the story being edited, or opens the photo gallery, and it routes picker, camera
 * and editor results into the PhotoTagLayout. A long-press on the photo starts tag placement: the
 * press point is kept in pendingTagLinkage and a goods or review search opens. The web view result
 * then fills that linkage's mapping before the tag is added, so the linkage must exist before
 * those results arrive. The isPosting and tagChanged flags, with the text fields, decide whether
 * leaving asks to save a draft, and Next needs at least one tag before the built story goes to the
 * upload step.
 */
package com.zenridor.beauty;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.util.ContentItem;
import app.util.JsonUtils;

import zenridor.beauty.R;
import zenridor.beauty.common.BfConstants;
import zenridor.beauty.common.BfcFile;
import zenridor.beauty.common.CmBitmap;
import zenridor.beauty.common.CmStr;
import zenridor.beauty.dialog.CmDialog;
import zenridor.beauty.dialog.DialogListItem;
import zenridor.beauty.dialog.OnListClickListener;
import zenridor.beauty.listener.OnBfEventListener;
import zenridor.beauty.type.StoryType;
import zenridor.beauty.type.TagType;
import zenridor.beauty.vo.BfFileInfoVO;
import zenridor.beauty.vo.BfStoryDataVO;
import zenridor.beauty.vo.BfUserInfoVO;
import zenridor.beauty.vo.PhotoDataVO;
import zenridor.beauty.vo.TagLinkageREG;
import zenridor.beauty.vo.TagMappingVO;
import zenridor.beauty.vo.TagRepository;
import zenridor.beauty.widget.ICmTagView;
import zenridor.beauty.widget.PhotoTagLayout;

import app.util.KeyValue2;
/***********************************************************************************************
 * Class name : FragmentPhotoStory
 * Class Description : BF 사진 Story
***********************************************************************************************/
public class FragmentPhotoStory extends FragmentBaseStory implements View.OnClickListener, OnBfEventListener {

    public static final String TAG = FragmentPhotoStory.class.getSimpleName();

    // Attributes
    private PhotoTagLayout photoTagLayout;
    /**
     * Holds the press position of the tag being placed, from the long-press that starts it until
     * the web view result completes it. Each new placement replaces it with a fresh object.
     */
    private TagLinkageREG pendingTagLinkage;
    /**
     * Set when a tag placement starts or the photo is deleted. handleExit reads it to tell an
     * unchanged edit from a modified one.
     */
    private boolean tagChanged = false;
    /**
     * Shared by both image areas. A long-press there only shows a toast and returns true, so the
     * press is consumed and goes no further.
     */
    private View.OnLongClickListener imageLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            CmDialog.showToast(getContext(), R.string.msg_review_not_tagging);
            return true;
        }
    };

    // Operations methods
    @Override
    public int getLayoutId() {
        return R.layout.bf_frag_photostory;
    }

    @Override
    public void onLayoutCreate() {
        super.onLayoutCreate();
        // Prepares the tag repository singleton for the photo story type before any tag work on
        // this screen.
        TagRepository.getInstance().init(StoryType.PHOTO);
        setTextResource(R.id.tv_bf_posting_title, R.string.title_compose_story);
        showTopSeparator(); // 상단 Line 노출

        this.photoTagLayout = (PhotoTagLayout) findViewById(com.zenridor.melrorixCnMobile.R.id.pts_layout); // 사진 및 Tag관련 Layout

        EditText inputHashtag = (EditText) findViewById(R.id.story_input_hashtag);
        inputHashtag.setSingleLine(true); // 해쉬테그(단일 라인 고정)

        // 상단 버튼
        ((ImageButton) findViewById(R.id.btn_bf_posting_back)).setOnClickListener(this); // 취소
        photoTagLayout.setOnBfEventListener(this);

        // 다음
        super.nextButton.setOnClickListener(this); // 다음

        // 이미지 삭제
        ((ImageButton) findViewById(R.id.story_photo_btn_delete)).setOnClickListener(this);

        // Tag관련 Lock처리
        findViewById(R.id.story_image_area_top).setOnLongClickListener(imageLongClickListener);
        findViewById(R.id.story_image_area_bottom).setOnLongClickListener(imageLongClickListener);

        // Paired with unregisterKeyboardListener in onLayoutDestroy, so each created layout
        // registers once and releases once.
        registerKeyboardListener(); // Keyboard's Event Observer 등록(Control의 Active변경을 위한 부분)

        // A null story means a new story; a non-null one is an existing story opened for editing.
        BfStoryDataVO storyData = getStoryData();
        if(storyData == null) {
            // A file found here is treated as a temporarily saved draft. Confirming passes its
            // first file to the tag layout; declining deletes the saved photo files and starts
            // again from the gallery.
            final File file = BfcFile.read(KeyValue2.decodeXor(""));
            if(file != null) {
                CmDialog.showDialog(getContext(), R.string.story_temporary_load, com.zenridor.melrorixCnMobile.R.string.bf_button_ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                BfStoryDataVO bfData = readStoryData(file);
                                // makeStoryData writes exactly one file per story, so index 0 is
                                // the story's photo.
                                BfFileInfoVO fileVo = (BfFileInfoVO) bfData.getFiles().get(0);
                                photoTagLayout.setPhotoData(fileVo);
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                BfcFile.deletePhotoFiles(); // 임시 저장 파일 삭제
                                openPhotoGalleryDefault();
                            }
                        });
            } else {
                // 사진 촬영(Gallery)
                openPhotoGalleryDefault();
            }

        } else {
            // 1. 수정이면 => Tag(Goods/Review)
            storyData.setStoryModify(true);
            // isPosting marks edit mode for makeStoryData and handleExit. draftText keeps the
            // content id so makeStoryData writes the same id back.
            isPosting = true;
            draftText = storyData.getContentId();
            bindStoryData(storyData);

            BfFileInfoVO fileVo = storyData.getFiles_0(); // 수정
            photoTagLayout.setPhotoData(fileVo);
        }
    }

    @Override
    public void onClick(View v) {
        // The hashtag field loses focus first, then the tag counts are checked before any data is
        // built.
        if (v.getId() == R.id.btn_bf_posting_next) {
            // 다음
            hashtagEditText.clearFocus(); // Hashedit Clear

            // 상품태그 , 포스트 태그 2가지 체크
            int tagGoodsCount = photoTagLayout.getTagGoodsCount();
            int tagReviewCount = photoTagLayout.getTagReviewCount();

            // Either kind of tag is enough. For example, 0 goods and 2 reviews passes, while 0 and
            // 0 shows the minimum alert and stays on this screen.
            if (tagReviewCount == 0 && tagGoodsCount == 0) {
                CmDialog.showAlert(getContext(), R.string.msg_list_minimum_goods);
                return;
            }

            // 작성 단계로
            BfStoryDataVO storyData = makeStoryData(); // + Photo
            openUploadStory(storyData);

        } else if (v.getId() == R.id.btn_bf_posting_back) {
            // 취소 (exit 조건이면 Exit/아니면 ListStory 선택창)
            handleExit(true);

        } else if (v.getId() == R.id.story_photo_btn_delete) {
            // 이미지 삭제
            CmDialog.showDialog(getContext(), R.string.delete_info_photo_story_pop,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Tag views and the image background are cleared before the gallery
                            // reopens, so old tags don't sit over the next photo. tagChanged keeps
                            // a later exit from counting as an unchanged edit.
                            photoTagLayout.getPhotoTagView().removeAllViews();
                            photoTagLayout.getPhotoImageView().setBackgroundResource(0); // 해당 이미지 초기화
                            tagChanged = true;
                            openPhotoGalleryDefault();
                        }
                    });
            
        }
    }

    @Override
    public void onLayoutDestroy() {
        unregisterKeyboardListener(); // Unregist
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        // Fragment results go through the same handler as activity results, so both paths share
        // one set of request-code branches.
        onActivityResult(requestCode, resultCode, data); // Fragment용 변환
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On a non-OK result, an editor cancel reopens the gallery, a picker cancel closes the
        // fragment, and any other request code just returns. The tagging and posting branches
        // below therefore run only on success.
        if (resultCode != Activity.RESULT_OK) {
            if (requestCode == BfConstants.REQ_PHOTO_EDITOR) {
                // 최초 Photo 촬영 - Cancel
                openPhotoGalleryDefault();

            } else if (requestCode == BfConstants.REQ_SELECT_PICTURE) {
                // 최초 Photo 진입 편집(취소)
                finishFragment();
            }
            return;
        }

        if (requestCode == BfConstants.REQ_SELECT_PICTURE) {
            // The picker returns a list of file names and only the first is edited. A missing or
            // empty list closes the fragment with a toast.
            ArrayList<String> fileNameList = (ArrayList<String>) data.getSerializableExtra(ContentItem.decodeXor(""));
            if (fileNameList == null || fileNameList.size() <= 0) {
                CmDialog.showToast(getContext(), R.string.msg_image_not_found);
                finishFragment();
                return;
            }

            String mediaPath = fileNameList.get(0);
            openPhotoEditorWithPath(mediaPath); // 이미지 편집
            return;

        } else if (requestCode == BfConstants.REQ_SELECT_PICTURE_EX) {
            // 사진 촬영
            Uri uri = data.getData();
            // This result arrives as a Uri and is resolved to a file path. If no file exists at
            // that path, the fragment closes with a toast.
            String mediaPath = CmBitmap.getMediaPath(getContext(), uri);

            if (!isExistingFile(mediaPath)) {
                CmDialog.showToast(getContext(), R.string.msg_image_not_found);
                finishFragment();
                return;
            }

            openPhotoEditorWithPath(mediaPath); // 이미지 편집

        } else if (requestCode == BfConstants.REQ_PHOTO_EDITOR && data.getSerializableExtra(KeyValue2.decodeXor("")) != null) {
            // 편집화면 복귀
            PhotoDataVO subData = (PhotoDataVO) data.getSerializableExtra(ContentItem.decodeXor(""));
            // The photo data returned by the editor replaces what the tag layout shows.
            photoTagLayout.setPhotoData(subData);
        }

        // WebView (Goods Tagging)
        if (requestCode == BfConstants.REQ_GOODS_WEBVIEW && data != null) {
            // No extras, an empty parameter string or an empty required field each return quietly,
            // while a parse failure shows a toast. On success the goods mapping is attached to
            // pendingTagLinkage, which already holds the press point, and the tag is added there.
            Bundle bn = data.getExtras();
            if (bn == null) return;
            
            String rtnParam = bn.getString(KeyValue2.decodeXor(""));
            if (CmStr.isEmpty(rtnParam)) return;
            try {
                Map<String, String> param = buildRequestParams(JsonUtils.parseToMap(rtnParam)); // Receive Param
                if (CmStr.isEmpty(param.get(ContentItem.decodeXor("")))) return;

                TagMappingVO mappingVo = new TagMappingVO();
                mappingVo.createGoodsItem(param); // 상품
                pendingTagLinkage.setMappingVO(mappingVo);
                addGoodsTag(); // 태그
            } catch (Exception e) {
                CmDialog.showToast(getContext(), R.string.msg_webview_json_error);
                e.printStackTrace();
            }
        }

        // WebView (Review Tagging)
        if (requestCode == BfConstants.REQ_REVIEW_WEBVIEW && data != null) {
            Bundle bn = data.getExtras();
            if (bn == null) return;

            String rtnParam = bn.getString(KeyValue2.decodeXor(""));
            if (CmStr.isEmpty(rtnParam)) return;
            try {
                // Unlike the goods branch, the parameters pass through buildDecodedRequestParams
                // before the review mapping is made. The early returns and the error toast match
                // the goods branch.
                Map<String, String> param = buildDecodedRequestParams(JsonUtils.parseToMap(rtnParam)); // Receive Param
                if (CmStr.isEmpty(param.get(ContentItem.decodeXor("")))) return;

                TagMappingVO mappingVo = new TagMappingVO();
                mappingVo.createReviewItem(param); // 리뷰(Brand)
                pendingTagLinkage.setMappingVO(mappingVo);
                addReviewTag(); // 태그
            } catch (Exception e) {
                CmDialog.showToast(getContext(), R.string.msg_webview_json_error);
                e.printStackTrace();
            }
        }

        // StoryEnd => Back
        if (requestCode == BfConstants.REQ_STORY_POSTING) {
            // Reached only with an OK result, since other results returned earlier. The temporary
            // photo files are deleted once posting returns, then the composer closes.
            BfcFile.deletePhotoFiles(); // 임시 저장 파일 삭제
            finishFragment();
        }

    }

    @Override
    public boolean onBackPressed() {
        // handleExit(false) returns true only when it has shown the save/discard dialog, which
        // consumes the back press; otherwise the base class handles back.
        if (handleExit(false)) return true;
        return super.onBackPressed();
    }

    // 사용자 정의 Method
    private boolean handleExit(boolean exitAfter) {
        // The current story is built to decide how to leave. With any text or files present, an
        // unchanged edit leaves at once; otherwise a dialog offers a temporary save (saveFile) or
        // a discard (photo files deleted), and both close the fragment. exitAfter decides whether
        // the paths without a dialog close the fragment here or leave that to the caller.
        final BfStoryDataVO thisData = makeStoryData();

        if (thisData != null && (!thisData.isTextEmptyAll() || thisData.getFilesCount() != 0)) {
            // 수정 중이고 title , contents , Tag 변경이 없으면 그대로 종료
            if (isPosting && !getStoryData().isEditTextModified(titleEditText, hashtagEditText, contentEditText) && !tagChanged) {
                if (exitAfter) finishFragment();
                return false;
            }

            CmDialog.showDialog(getContext(), R.string.story_cancle_warning, R.string.bf_button_temporary_save,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            thisData.saveFile(); // 임시 저장
                            finishFragment();
                        }
                    }, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            BfcFile.deletePhotoFiles(); // 임시 데이터 삭제
                            finishFragment();
                        }
                    });
            // True tells the caller that the dialog now owns closing the fragment.
            return true;
        }

        if (exitAfter) finishFragment();
        return false;
    }

    /**
     * Builds a story with exactly one file, taken from the tag layout and marked as the main image
     * at display order 0. The modify flag and content id come from the edit-mode state set in
     * onLayoutCreate.
     */
    private BfStoryDataVO makeStoryData() {
        BfStoryDataVO storyData = buildStoryData(StoryType.PHOTO);
        storyData.setStoryModify(isPosting); // 수정이면 True. 아니면 False, BfStoryDataVO
        storyData.setContentId(this.draftText); // + 수정지, 그외는 초기 데이터 Null

        List<BfFileInfoVO> files = new ArrayList<>();
        BfFileInfoVO fileInfoVo = photoTagLayout.makeFileInfoVo();
        fileInfoVo.setMainImgFlag(KeyValue2.decodeXor("")); // 고정
        fileInfoVo.setDisplayOrder(0); // DefaultValue
        files.add(fileInfoVo);

        storyData.setFiles(files);
        return storyData;
    }

    // 이벤트 리스너 (PhotoTag관련 작업)
    // 1. 태그추가
    @Override
    public void onSingleTap(ICmTagView view, View targetView) {
        // 1. 상품 삭제
        // 2. 리뷰 삭제
        if (view == null) return;

        // Only taps on a tag's close button act here, removing that goods or review tag. Other
        // taps on a tag do nothing.
        if (view.getTagType() == TagType.GOODS) {
            int eventId = targetView.getId();
            if (eventId == com.zenridor.melrorixCnMobile.R.id.btn_bf_content_close) {
                photoTagLayout.removeTagGoods(view); // 상품 삭제
            }

        } else if (view.getTagType() == TagType.REVIEW) {
            int eventId = targetView.getId();
            if (eventId == com.zenridor.melrorixCnMobile.R.id.btn_bf_content_close) {
                photoTagLayout.removeTagReview(view); // 리뷰 삭제
            }
        }
    }

    @Override
    public void onDoubleTap(ICmTagView view, MotionEvent event) {
        // 예약

    }

    @Override
    public void onLongClick(ICmTagView view, Point point) {
        // 태그 옵션 처리 (Goods , Review)
        // 레이아웃에서 20개
        // 20개 제한

        if(photoTagLayout.getTagGoodsCount() >= 20) {
            CmDialog.showToast(getContext(), R.string.photo_story_limit_item);
            return;
        }

        if(photoTagLayout.getTagReviewCount() >= 20) {
            CmDialog.showToast(getContext(), R.string.photo_story_limit_item);
            return;
        }

        // The flag is set before any search result arrives, so a placement that is started and
        // then abandoned still counts as a change.
        tagChanged = true;
        showTagOptions(point);

    }

    @Override
    public void onLinkClick(View view, BfUserInfoVO userInfoVo) {}

    /**
     * The kind of existing tags decides later ones. With any goods tag, the goods search opens
     * directly; otherwise with any review tag, the review search opens; only a photo with no tags
     * shows the choice list.
     */
    public void showTagOptions(final Point point) {
        if(photoTagLayout.getTagGoodsCount() > 0) {
            pendingTagLinkage = new TagLinkageREG();
            pendingTagLinkage.setPointX( point.x ); // 즉석 위치 수정
            pendingTagLinkage.setPointY( point.y );
            openGoodsSearch(); // 검색
            return;
        }

        if(photoTagLayout.getTagReviewCount() > 0) {
            pendingTagLinkage = new TagLinkageREG();
            pendingTagLinkage.setPointX( point.x ); // 즉석 위치 수정
            pendingTagLinkage.setPointY( point.y );
            openReviewSearch(); // 검색
            return;
        }

        // The handler picks by position, so the goods item must stay first (which 0) and the
        // review item second (which 1).
        ArrayList<DialogListItem> itemList = new ArrayList<>();
        itemList.add(new DialogListItem(ContentItem.decodeXor(""),  getString(R.string.popup_item_goods_tag)));
        itemList.add(new DialogListItem(KeyValue2.decodeXor(""),  getString(R.string.popup_item_review_tag)));

        CmDialog.showListDialog(getContext(), R.string.title_photo_story_pop, itemList, new OnListClickListener() {
            @Override
            public void onClick(DialogInterface dialog, final int which, DialogListItem item) {
                dialog.dismiss(); // Dismiss
                // The linkage is created only after a choice is made, so dismissing the list keeps
                // the previous pendingTagLinkage.
                pendingTagLinkage = new TagLinkageREG();
                pendingTagLinkage.setPointX( point.x ); // 즉석 위치 수정
                pendingTagLinkage.setPointY( point.y );
                if (which == 0) {
                    // 상품 태그
                    openGoodsSearch(); // 검색

                } else if (which == 1) {
                    // 리뷰
                    openReviewSearch(); // 검색
                }
            }
        });
    }

    /**
     * Both add methods pass pendingTagLinkage, which onActivityResult has just filled with a
     * mapping on top of the press point.
     */
    public void addReviewTag() {
        photoTagLayout.addTagReview(pendingTagLinkage); // 리뷰
    }

    public void addGoodsTag() {
        photoTagLayout.addTagGoods(pendingTagLinkage); // 상품
    }

}
