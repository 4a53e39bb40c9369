/*
 * Runs a story-composition screen where the user picks one of three webzine templates (3, 5 or 9),
 * attaches a main photo from the gallery and photo editor or from a chosen review, and fills
 * review slots. Layout 3 keeps its reviews in a RecyclerView adapter that grows from two to four
 * rows. Layouts 5 and 9 use fixed arrays of SubReview holders bound to fixed view ids. Gallery,
 * editor and review-search results come back through onActivityResult, where searchingPhoto and
 * selectedReviewPosition, set before a search opens, decide which area the result fills.
 * buildStoryData turns the screen into a BfStoryDataVO whose file list starts with the main-photo
 * entry, and restoreStory does the reverse for a saved draft or an edited story.
 */
package com.zenridor.beauty;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.melrorix.dfs.ec.common.util.Logger;
import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.ApiResponse;
import app.util.JsonUtils;
import app.util.XorStringDecoder;

import zenridor.beauty.R;
import zenridor.beauty.adapter.WebzineReviewFactory;
import zenridor.beauty.common.BfConstants;
import zenridor.beauty.common.BfcFile;
import zenridor.beauty.common.CmStr;
import zenridor.beauty.common.DispUtils;
import zenridor.beauty.dialog.CmDialog;
import zenridor.beauty.dialog.DialogListItem;
import zenridor.beauty.dialog.OnListClickListener;
import zenridor.beauty.type.StoryType;
import zenridor.beauty.ucmview.RcmViewFactory;
import zenridor.beauty.ucmview.RcmViewHolder;
import zenridor.beauty.vo.BfFileInfoVO;
import zenridor.beauty.vo.BfStoryDataVO;
import zenridor.beauty.vo.BfTagInfoVO;
import zenridor.beauty.vo.PhotoDataVO;
import zenridor.beauty.vo.TagDataVO;
import zenridor.beauty.vo.TagMappingVO;
import zenridor.beauty.vo.TagRepository;
import zenridor.beauty.widget.PhotoTagLayout;

import app.util.KeyValue2;
/**
 * Extends FragmentBaseStory and uses its title, content and hashtag edit texts, nextButton,
 * isPosting and draftText. It is its own listener both for the screen's buttons and for clicks on
 * items of the layout-3 review adapter.
 */
public class FragmentWebzineStory extends FragmentBaseStory implements View.OnClickListener, RcmViewFactory.OnItemClickListener {

    /**
     * validateInput for layout 3 fails unless at least this many searched reviews with non-blank
     * titles exist.
     */
    private static final int MIN_REVIEW_COUNT = 2;
    /**
     * Used by addReviewItem as the cap for the layout-3 review list: the add button is hidden once
     * the adapter holds this many items.
     */
    private static final int LAYOUT5_MAX_REVIEWS = 4;

    /**
     * Current template: 3, 5 or 9. Each showLayoutN sets it, and buildStoryData and validateInput
     * read it to decide how reviews are gathered and checked.
     */
    private int layoutType = 3;
    /**
     * Host view whose children every showLayoutN removes and replaces with the inflated template.
     */
    private ViewGroup reviewContainer;
    private ImageView photoImage;
    private RelativeLayout photoSearchLayout;
    private RelativeLayout photoDataLayout;
    private PhotoTagLayout photoTagLayout;
    private EditText photoTitleEdit;

    private ImageButton reviewAddButton;

    /**
     * True when the review search was opened for the main photo and false when it was opened for a
     * review slot. onActivityResult reads it to route the review-search result.
     */
    private boolean searchingPhoto = false;
    /**
     * True after picking the gallery source and false after picking the review source. It only
     * chooses the warning text shown when the main photo is removed.
     */
    private boolean isPhotoSelected = true;
    /**
     * Set once the user confirms a removal or a layout change, or adds a review row. confirmExit
     * then shows the save-or-discard prompt even for an edited story whose text is unchanged.
     */
    private boolean discardConfirmed = false;
    /**
     * Adapter position whose search button was tapped in layout 3, or -1 before any search. When
     * the review-search result returns, the matching item is filled.
     */
    private int selectedReviewPosition = -1;

    //layout 5
    private final int layout5ReviewAreaIds[] = new int[]{
            R.id.bf_webzine5_review_area_2, R.id.bf_webzine5_review_area_3,
            R.id.bf_webzine5_review_area_4, R.id.bf_webzine5_review_area_5,
    };
    /**
     * One holder per id in layout5ReviewAreaIds, at the same index. Entries stay null until
     * showLayout5 or restoreStory creates them.
     */
    private SubReview[] layout5Reviews = new SubReview[4];


    //layout 9
    private final int layout9ReviewAreaIds[] = new int[]{
            R.id.bf_webzine9_review_area_2, R.id.bf_webzine9_review_area_3,
            R.id.bf_webzine9_review_area_4, R.id.bf_webzine9_review_area_5,
            R.id.bf_webzine9_review_area_6, R.id.bf_webzine9_review_area_7,
            R.id.bf_webzine9_review_area_8, R.id.bf_webzine9_review_area_9,
    };
    /**
     * One holder per id in layout9ReviewAreaIds, at the same index. Entries stay null until
     * showLayout9 or restoreStory creates them.
     */
    private SubReview[] layout9Reviews = new SubReview[8];

    /**
     * Review id tied to the main photo when it came from a review search or a restored file.
     * buildStoryData writes it into the main-photo entry, and resetPhotoArea clears it.
     */
    private String relReviewId;

    /**
     * Created only by initReviewList, so it stays null until layout 3 has been shown at least
     * once.
     */
    private WebzineReviewFactory reviewFactory = null;
    private RecyclerView reviewRecycler = null;

    @Override
    public int getLayoutId() {
        return R.layout.bf_frag_webzinestory;
    }

    @Override
    public void onLayoutCreate() {
        super.onLayoutCreate();

        // Tag storage is initialised for webzine stories before any layout or restored data is
        // bound.
        TagRepository.getInstance().init(StoryType.WEBZINE);

        setTextResource(R.id.tv_bf_posting_title, R.string.title_compose_story);


        showTopSeparator();

        reviewContainer = findViewById(R.id.webzine_review);

        ImageButton btnBack = findViewById(R.id.btn_bf_posting_back);
        btnBack.setOnClickListener(this);

        View btn = findViewById(R.id.btn_webzine_3);
        btn.setOnClickListener(this);
        btn = findViewById(R.id.btn_webzine_5);
        btn.setOnClickListener(this);
        btn = findViewById(R.id.btn_webzine_9);
        btn.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        registerKeyboardListener();

        // A null story means a new composition. A non-null story means an existing story is being
        // edited.
        BfStoryDataVO dataVo = this.getStoryData();
        if (dataVo == null) {

            // When a temporary draft file exists, the user is asked whether to load it. Confirming
            // restores the draft's layout and content. The other button starts an empty layout 3,
            // as when no draft exists.
            final File previewFile = BfcFile.read(KeyValue2.decodeXor(""));
            if (previewFile != null) {
                CmDialog.showDialog(getContext(), R.string.story_temporary_load, com.zenridor.melrorixCnMobile.R.string.bf_button_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        BfStoryDataVO preview = readStoryData(previewFile);
                        restoreStory(preview);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        showLayout3();
                        setLayoutButtonState(3, R.id.btn_webzine_3, R.drawable.posting_layout_a_on);
                    }
                });

            } else {
                showLayout3();
                setLayoutButtonState(3, R.id.btn_webzine_3, R.drawable.posting_layout_a_on);
            }

        } else {
            // Edit mode: isPosting makes confirmExit compare the edit texts with the original
            // story, and draftText carries the content id into buildStoryData.
            dataVo.setStoryModify(true);
            isPosting = true;
            draftText = dataVo.getContentId();
            bindStoryData(dataVo);
            restoreStory(dataVo);

            // layout 변경 못하도록
            btn = findViewById(R.id.btn_webzine_3);
            btn.setEnabled(false);
            btn = findViewById(R.id.btn_webzine_5);
            btn.setEnabled(false);
            btn = findViewById(R.id.btn_webzine_9);
            btn.setEnabled(false);
        }
    }

    @Override
    public void onLayoutDestroy() {
        // Pairs with registerKeyboardListener in onLayoutCreate.
        unregisterKeyboardListener();
    }


    /**
     * Builds the layout-3 review list with a fresh adapter holding two blank rows. showLayout3
     * calls this, so every switch to layout 3 discards earlier review rows.
     */
    public void initReviewList() {
        reviewRecycler = (RecyclerView) findViewById(R.id.recycler_webzine_review);
        reviewFactory = new WebzineReviewFactory(getContext(), createInitialItems());
        reviewFactory.setOnItemClickListener(this);
        reviewRecycler.setLayoutManager(reviewFactory.getLayoutManager_Vertical());
        reviewRecycler.setAdapter(reviewFactory.getRcmAdapter());

        reviewAddButton = (ImageButton) findViewById(R.id.btn_webzine_review);
        reviewAddButton.setOnClickListener(this);

        reviewRecycler.setNestedScrollingEnabled(false);
    }

    /**
     * Two blank rows match MIN_REVIEW_COUNT, the smallest number of reviews layout 3 can post.
     */
    private List<TagMappingVO> createInitialItems() {
        List<TagMappingVO> items = new ArrayList<>();
        items.add(new TagMappingVO());
        items.add(new TagMappingVO());
        return items;
    }

    /**
     * With two or fewer rows, the tapped row is blanked in place through init instead of being
     * removed, so the list never shrinks below two. Otherwise the row is removed and the add
     * button reappears below four rows. Example: four rows, remove one, three remain and the
     * button shows again.
     */
    private void removeReviewItem(int posi) {
        TagMappingVO vo = reviewFactory.getItem(posi);
        if (reviewFactory.getItemCount() <= 2) {
            vo.init();

        } else {
            reviewFactory.removeItem(posi);
            if (reviewFactory.getItemCount() < 4) {
                reviewAddButton.setVisibility(View.VISIBLE);
            }
        }
        reviewFactory.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(RcmViewHolder holder, View view, int position) {

        // searchingPhoto is cleared so the search result fills this row and not the main photo.
        // The row position is kept for onActivityResult.
        if (view.getId() == com.zenridor.melrorixCnMobile.R.id.btn_search_review) {
            searchingPhoto = false;
            openReviewSearch();
            selectedReviewPosition = position;

        } else if (view.getId() == com.zenridor.melrorixCnMobile.R.id.btn_webzine_review_remove) {
            // Only after the user confirms is the row removed or blanked, and the exit prompt
            // armed.
            CmDialog.showDialog(getContext(), com.zenridor.melrorixCnMobile.R.string.review_delete_warning, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    discardConfirmed = true;
                    removeReviewItem(position);
                }
            });
        }
    }

    /**
     * Inflates the layout-3 template into reviewContainer and then looks up the photo views again.
     * The lookups must follow addView because the old template's views are gone. The search and
     * data areas are found through the fragment, while the tag layout and image are found inside
     * the new template.
     */
    public void showLayout3() {
        layoutType = 3;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View layout = inflater.inflate(R.layout.bf_webzine_edit_list3, null, false);
        reviewContainer.removeAllViews();
        reviewContainer.addView(layout);

        photoSearchLayout = findViewById(R.id.bf_webzine_photo_edit_search);
        photoDataLayout = findViewById(R.id.bf_webzine_photo_edit_data);
        photoTagLayout = layout.findViewById(com.zenridor.melrorixCnMobile.R.id.pts_layout);
        photoImage = layout.findViewById(R.id.pts_image);

        photoSearchLayout.setOnClickListener(this);
        View view = findViewById(R.id.btn_rep_photo);
        view.setOnClickListener(this);

        initReviewList();
    }

    /**
     * Same as showLayout3 but for the five-area template. The photo views sit under
     * layout_bf_webzine5_photo, and the four review areas get new SubReview holders, which drops
     * anything the previous holders held.
     */
    public void showLayout5() {
        layoutType = 5;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View layout = inflater.inflate(R.layout.bf_webzine_edit_list5, null, false);
        reviewContainer.removeAllViews();
        reviewContainer.addView(layout);

        photoSearchLayout = findViewById(R.id.bf_webzine_photo_edit_search);
        photoDataLayout = findViewById(R.id.bf_webzine_photo_edit_data);
        photoTagLayout = findViewById(R.id.layout_bf_webzine5_photo).findViewById(com.zenridor.melrorixCnMobile.R.id.pts_layout);
        photoImage = findViewById(R.id.layout_bf_webzine5_photo).findViewById(R.id.pts_image);

        photoSearchLayout.setOnClickListener(this);
        View view = findViewById(R.id.btn_rep_photo);
        view.setOnClickListener(this);

        // review layout
        for (int i = 0; i < layout5ReviewAreaIds.length; i++) {
            view = findViewById(layout5ReviewAreaIds[i]);
            layout5Reviews[i] = new SubReview(view);
            layout5Reviews[i].setOnClickListener();
            layout5Reviews[i].bindingClickRemoveItem();
        }
    }

    /**
     * Same as showLayout5 but for the nine-area template, with eight SubReview holders under the
     * layout-9 area ids.
     */
    public void showLayout9() {
        layoutType = 9;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View layout = inflater.inflate(R.layout.bf_webzine_edit_list9, null, false);
        reviewContainer.removeAllViews();
        reviewContainer.addView(layout);

        photoSearchLayout = findViewById(R.id.bf_webzine_photo_edit_search);
        photoDataLayout = findViewById(R.id.bf_webzine_photo_edit_data);
        photoTagLayout = findViewById(R.id.layout_bf_webzine9_photo).findViewById(com.zenridor.melrorixCnMobile.R.id.pts_layout);
        photoImage = findViewById(R.id.layout_bf_webzine9_photo).findViewById(R.id.pts_image);

        photoSearchLayout.setOnClickListener(this);
        View view = findViewById(R.id.btn_rep_photo);
        view.setOnClickListener(this);

        // review layout
        for (int i = 0; i < layout9ReviewAreaIds.length; i++) {
            view = findViewById(layout9ReviewAreaIds[i]);
            layout9Reviews[i] = new SubReview(view);
            layout9Reviews[i].setOnClickListener();
            layout9Reviews[i].bindingClickRemoveItem();
        }
    }

    @Override
    public void onClick(View view) {
        int targetId = view.getId();

        // When nothing has been entered, the current photo area is reset before the new template
        // replaces it. Otherwise the user must confirm, and clearAllInputs then empties the text
        // fields and the new template's photo area.
        if (targetId == R.id.btn_webzine_3) {
            if (isStoryEmpty()) {
                resetPhotoArea();
                showLayout3();
                setLayoutButtonState(3, R.id.btn_webzine_3, R.drawable.posting_layout_a_on);

            } else {

                CmDialog.showDialog(getContext(), R.string.change_webzine_layout, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        discardConfirmed = true;
                        showLayout3();
                        setLayoutButtonState(3, R.id.btn_webzine_3, R.drawable.posting_layout_a_on);
                        clearAllInputs();
                    }
                });
            }
            List<TagMappingVO> initialItems = createInitialItems();

        } else if (targetId == R.id.btn_webzine_5) {
            // Same flow as the layout-3 button, for template 5.
            if (isStoryEmpty()) {
                resetPhotoArea();
                showLayout5();
                setLayoutButtonState(5, R.id.btn_webzine_5, R.drawable.posting_layout_b_on);

            } else {

                CmDialog.showDialog(getContext(), R.string.change_webzine_layout, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        discardConfirmed = true;
                        showLayout5();
                        setLayoutButtonState(5, R.id.btn_webzine_5, R.drawable.posting_layout_b_on);
                        clearAllInputs();
                    }
                });
            }

        } else if (targetId == R.id.btn_webzine_9) {
            // Same flow as the layout-3 button, for template 9.
            if (isStoryEmpty()) {
                resetPhotoArea();
                showLayout9();
                setLayoutButtonState(9, R.id.btn_webzine_9, R.drawable.posting_layout_c_on);

            } else {

                CmDialog.showDialog(getContext(), R.string.change_webzine_layout, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        discardConfirmed = true;
                        showLayout9();
                        setLayoutButtonState(9, R.id.btn_webzine_9, R.drawable.posting_layout_c_on);
                        clearAllInputs();
                    }
                });
            }

        } else if (targetId == R.id.btn_webzine_review) {
            addReviewItem();

        } else if (targetId == R.id.btn_rep_photo || targetId == R.id.bf_webzine_photo_edit_search) {
            // Offers two sources for the main photo, gallery or review search. The listener tells
            // them apart by the item code.
            final ArrayList<DialogListItem> list = new ArrayList<>();

            list.add(new DialogListItem(XorStringDecoder.decode(""), getString(R.string.webzine_story_select_photo)));
            list.add(new DialogListItem(KeyValue2.decodeXor(""), getString(R.string.webzine_story_select_review)));


            CmDialog.showListDialog(getContext(), R.string.title_photo_story_pop, list, new OnListClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int index, DialogListItem item) {
                    dialog.dismiss();

                    // Gallery path: the photo comes back through REQ_SELECT_PICTURE and then
                    // REQ_PHOTO_EDITOR.
                    if (KeyValue2.decodeXor("").equals(item.getCode())) {
                        openPhotoGallery(false);
                        isPhotoSelected = true;

                    } else if (ApiResponse.decode("").equals(item.getCode())) {
                        // Review path: searchingPhoto routes the REQ_REVIEW_WEBVIEW result to the
                        // main photo.
                        searchingPhoto = true;
                        isPhotoSelected = false;

                        openReviewSearch();
                    }
                }
            });

        } else if (targetId == R.id.btn_bf_posting_back) {
            // Passing true makes confirmExit finish the fragment itself whenever no prompt is
            // needed.
            confirmExit(true);

        } else if (targetId == R.id.btn_webzine_photo_remove) {
            final int warningId;

            if (isPhotoSelected) {
                warningId = R.string.photo_delete_warning;     //  사진인 경우

            } else {
                warningId = com.zenridor.melrorixCnMobile.R.string.review_delete_warning;     //  리뷰인 경우
            }

            // After confirmation the main photo area returns to its empty search state and
            // relReviewId is cleared.
            CmDialog.showDialog(getContext(), warningId, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    discardConfirmed = true;
                    resetPhotoArea();
                }
            });

        } else if (targetId == R.id.btn_bf_webzine_search_photo) {

            CmDialog.showDialog(getContext(), R.string.search_goods_photo, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    openPhotoGalleryDefault();
                }
            });

        } else if (targetId == R.id.btn_bf_posting_next) {
            // Posting builds the data with completed set to true, so layout-3 rows that were never
            // searched are left out.
            if (validateInput()) {
                hashtagEditText.clearFocus();

                openUploadStory(buildStoryData(true));
            }
        }
    }


    /**
     * Appends a blank row and arms the exit prompt. Example: with three rows, adding one gives
     * four and hides the add button, so layout 3 holds at most four rows through this path.
     */
    private void addReviewItem() {
        discardConfirmed = true;

        TagMappingVO vo = new TagMappingVO();
        reviewFactory.addItem(vo);
        reviewFactory.notifyDataSetChanged();

        if (reviewFactory.getItemCount() >= LAYOUT5_MAX_REVIEWS) {
            reviewAddButton.setVisibility(View.INVISIBLE);
        }
    }



    /**
     * A shown prompt consumes the back press. Otherwise the base class handles it.
     */
    @Override
    public boolean onBackPressed() {
        if (this.confirmExit(false)) {
            return true;
        }
        return super.onBackPressed();
    }

    /**
     * Returns true only when the save-or-discard dialog was shown. The dialog's buttons finish the
     * fragment, either after saving a temporary draft or after deleting the webzine files.
     */
    private boolean confirmExit(final boolean destroy) {
        // Built with completed set to false, so every layout-3 row, searched or not, goes into the
        // draft.
        BfStoryDataVO preview = buildStoryData(false);

        // When there is no text worth saving, nothing is prompted, and the fragment closes only
        // when destroy is true.
        if (preview == null || preview.isTextEmptyAll()) {
            if (destroy) {
                finishFragment();
            }

            return false;
        }

        // The prompt appears for a new story, for an edited story whose text fields changed, or
        // after a confirmed discard or added review. Because || short-circuits, getStoryData() is
        // consulted only when isPosting is true.
        if (!isPosting || getStoryData().isEditTextModified(titleEditText, hashtagEditText, contentEditText) || discardConfirmed) {
            CmDialog.showDialog(getContext(), R.string.story_cancle_warning, R.string.bf_button_temporary_save, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                    preview.saveFile();
                    finishFragment();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                    BfcFile.deleteWebzineFiles();
                    finishFragment();
                }
            });

            return true;
        }

        if (destroy) {
            finishFragment();
        }

        return false;
    }

    /**
     * The base-class overload fills the common fields. This method adds the file list, which
     * always starts with one main-photo entry at display order 0, followed by the review entries
     * of the current layout.
     */
    private BfStoryDataVO buildStoryData(boolean completed) {

        BfStoryDataVO map = buildStoryData(StoryType.WEBZINE);
        List<BfFileInfoVO> fileList = new ArrayList<>();
        BfFileInfoVO photo;

        map.setStoryModify(isPosting);
        map.setContentId(this.draftText);

        // A visible data area means a main photo is attached. Its file info, with tags, comes from
        // the tag layout.
        if (photoDataLayout.getVisibility() == View.VISIBLE) {
            photo = photoTagLayout.makeFileInfoVo();
            photo.setDisplayOrder(0);

            photo.setMainImgFlag(XorStringDecoder.decode(""));  // 대표이미지

            // The title field is looked up again because a layout switch may have replaced it.
            photoTitleEdit = findViewById(R.id.edit_webzine_Photo_title);
            if (photoTitleEdit != null) {
                photo.setFileTitle(CmStr.toStr(photoTitleEdit.getText()));
            }

            photo.setRelRviewId(relReviewId);

            photo.setExistData(true);
            fileList.add(photo);

        } else {
            // A placeholder with existData false keeps index 0 for the main photo, so review
            // entries always start at index 1.
            photo = new BfFileInfoVO();
            photo.setDisplayOrder(0);
            photo.setExistData(false);
            fileList.add(photo);
        }

        if (layoutType == 3) {
            map.setContentTemplateNo(KeyValue2.decodeXor(""));

            final List<TagMappingVO> items = reviewFactory.getItems();
            BfFileInfoVO review;

            for (int i = 0; i < items.size(); i++) {
                // When posting, only searched rows are kept. A draft keeps all rows so blank rows
                // come back on restore. Example: three rows with row 1 unsearched give two review
                // entries when posting and three in a draft.
                if (items.get(i).isSearched() || !completed) {
                    review = reviewFactory.makeFileInfoList(reviewRecycler, i);
                    // An entry counts as real data only when it carries a review id.
                    review.setExistData(!CmStr.isEmpty(review.getRelRviewId()));
                    fileList.add(review);
                }
            }

        } else if (layoutType == 5) {
            map.setContentTemplateNo(XorStringDecoder.decode(""));
            collectReviewFiles(fileList, layout5Reviews);

        } else if (layoutType == 9) {
            map.setContentTemplateNo(KeyValue2.decodeXor(""));
            collectReviewFiles(fileList, layout9Reviews);
        }

        map.setFiles(fileList);

        return map;
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        // Forwards to onActivityResult so both entry points share one handler.
        onActivityResult(requestCode, resultCode, data);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled or failed results are ignored for every request code.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // Only the first selected path goes to the photo editor. An empty or missing list shows a
        // toast and closes the whole screen.
        if (requestCode == BfConstants.REQ_SELECT_PICTURE) {
            String intentExtra = XorStringDecoder.decode("");
            final ArrayList<String> uriList = (ArrayList<String>) data.getSerializableExtra(intentExtra);
            if (uriList == null || uriList.size() <= 0) {
                CmDialog.showToast(getContext(), R.string.msg_image_not_found);
                finishFragment();
                return;
            }

            openPhotoEditorWithPath(uriList.get(0));

        } else if (requestCode == BfConstants.REQ_PHOTO_EDITOR) {

            // The edited photo, with its tags, is shown in the main photo area.
            if (data.getSerializableExtra(KeyValue2.decodeXor("")) != null) {
                showPhotoData((PhotoDataVO) data.getSerializableExtra(XorStringDecoder.decode("")));
            }

        } else if (requestCode == BfConstants.REQ_REVIEW_WEBVIEW) {
            if (data == null) {
                return;
            }

            // The extras carry the slot holder that started the search (layouts 5 and 9) and the
            // review as a JSON string.
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            SubReview layoutHolder = (SubReview) bundle.getSerializable(KeyValue2.decodeXor(""));
            String reviewString = bundle.getString(XorStringDecoder.decode(""));


            if (CmStr.isEmpty(reviewString)) {
                return;
            }

            try {
                // The JSON is flattened into a string map. When the required key is empty, the
                // result is ignored and no area changes.
                Map<String, String> map = buildDecodedRequestParams(JsonUtils.parseToMap(reviewString));
                if (CmStr.isEmpty(map.get(KeyValue2.decodeXor("")))) {
                    return;
                }

                if (searchingPhoto) { //포토 수정
                    // Switches the main area to the data view and fills it from the review: title
                    // with the line limit, image path and review id, with an empty tag list.
                    findViewById(R.id.bf_webzine_photo_edit_search).setVisibility(View.GONE);
                    findViewById(R.id.bf_webzine_photo_edit_data).setVisibility(View.VISIBLE);
                    EditText title = findViewById(R.id.edit_webzine_Photo_title);
                    String photoTitle = map.get(XorStringDecoder.decode(""));
                    title.setText(photoTitle);
                    limitTitleLines(title);

                    BfFileInfoVO vo = new BfFileInfoVO();
                    vo.setDisplayOrder(0);
                    vo.setFileTitle(map.get(KeyValue2.decodeXor("")));
                    vo.setFilePath(map.get(XorStringDecoder.decode("")));
                    vo.setMainImgFlag(KeyValue2.decodeXor(""));
                    vo.setRelRviewId(map.get(XorStringDecoder.decode("")));
                    vo.setObjs(new ArrayList<BfTagInfoVO>());

                    photoTagLayout.setPhotoData(vo);
                    loadPhoto(vo.getLocalPath(), vo.getFilePath());

                    // store relReviewId
                    relReviewId = vo.getRelRviewId();

                    findViewById(R.id.btn_webzine_photo_remove).setOnClickListener(this);
                    findViewById(R.id.btn_bf_webzine_search_photo).setOnClickListener(this);

                } else { //리뷰 수정
                    // Layout 3 fills the adapter row saved in selectedReviewPosition. Layouts 5
                    // and 9 fill the holder that came back in the bundle.
                    if (layoutType == 3) {
                        final TagMappingVO item = reviewFactory.getItem(selectedReviewPosition);
                        item.createReviewItem(map);
                        item.setEditMode(true);
                        reviewFactory.notifyDataSetChanged();

                    } else {
                        layoutHolder.setRevItems(map);
                    }
                }
            } catch (Exception e) {
                CmDialog.showToast(getContext(), R.string.msg_webview_json_error);
                e.printStackTrace();
            }
        }

        // This check is separate from the chain above. After a successful post, the draft files
        // are deleted and the screen closes.
        if (requestCode == BfConstants.REQ_STORY_POSTING) {
            BfcFile.deleteWebzineFiles();
            finishFragment();
        }
    }

    /**
     * The template number picks the layout to rebuild. Files at index 0 and entries flagged as
     * main feed the main photo, and the remaining entries become review rows or slots. Any unknown
     * template clears the inputs and falls back to an empty layout 3.
     */
    private void restoreStory(BfStoryDataVO storyData) {
        String contentTemplateNo = storyData.getContentTemplateNo();
        List<BfFileInfoVO> files = storyData.getFiles();

        if (XorStringDecoder.decode("").equals(contentTemplateNo)) {
            showLayout3();
            setLayoutButtonState(3, R.id.btn_webzine_3, R.drawable.posting_layout_a_on);

            // The restored rows replace the two blank rows that showLayout3 created. Their count
            // equals files.size() - 1, which can be fewer than two.
            if (files.size() > 0) {
                BfFileInfoVO reviewFile;
                TagMappingVO mappingVO;
                List<TagMappingVO> mappingList = new ArrayList<>();

                applyMainPhoto(files.get(0));

                for (int i = 1; i < files.size(); i++) {
                    reviewFile = files.get(i);

                    mappingVO = new TagMappingVO();
                    // The local path is preferred and the remote path is used only when the local
                    // one is empty. The searched flag comes from existData.
                    mappingVO.setImgPath(CmStr.isEmpty(reviewFile.getLocalPath()) ? reviewFile.getFilePath() : reviewFile.getLocalPath());
                    mappingVO.setTitle(reviewFile.getFileTitle());
                    mappingVO.setCode(reviewFile.getRelRviewId());
                    mappingVO.setSearched(reviewFile.getExistData());
                    mappingVO.setEditMode(true);
                    mappingList.add(mappingVO);
                }

                reviewFactory.setItems(mappingList);
                reviewFactory.notifyDataSetChanged();
            }

        } else if (KeyValue2.decodeXor("").equals(contentTemplateNo)) {
            showLayout5();
            setLayoutButtonState(5, R.id.btn_webzine_5, R.drawable.posting_layout_b_on);

            // review layout
            View view;
            // The holders are created a second time here, after showLayout5 already made them,
            // before any slot is filled.
            for (int i = 0; i < layout5ReviewAreaIds.length; i++) {
                view = findViewById(layout5ReviewAreaIds[i]);
                layout5Reviews[i] = new SubReview(view);
                layout5Reviews[i].setOnClickListener();
                layout5Reviews[i].bindingClickRemoveItem();
            }

            BfFileInfoVO photoFile;
            // Review entries go to slot i - 1 because index 0 holds the main photo. Example: the
            // entry at index 3 fills slot 2. Entries without a review id are skipped and their
            // slot stays in search state.
            for (int i = 0; i < files.size(); i++) {
                photoFile = files.get(i);

                if (XorStringDecoder.decode("").equals(photoFile.getMainImgFlag())) {  // 대표이미지
                    applyMainPhoto(photoFile);

                } else {
                    if (CmStr.isEmpty(photoFile.getRelRviewId())) {
                        continue;
                    }
                    Map<String, String> reviewMap = makeReviewMap(photoFile);
                    layout5Reviews[i - 1].setRevItems(reviewMap);
                }
            }

        } else if (KeyValue2.decodeXor("").equals(contentTemplateNo)) {
            showLayout9();
            setLayoutButtonState(9, R.id.btn_webzine_9, R.drawable.posting_layout_c_on);

            // review layout
            View view;
            // The holders are created again, as in the layout-5 branch, this time for the eight
            // layout-9 areas.
            for (int i = 0; i < layout9ReviewAreaIds.length; i++) {
                view = findViewById(layout9ReviewAreaIds[i]);
                layout9Reviews[i] = new SubReview(view);
                layout9Reviews[i].setOnClickListener();
                layout9Reviews[i].bindingClickRemoveItem();
            }

            BfFileInfoVO photoFile;
            // Slot index is again i - 1 over the eight layout-9 holders. Entries without a review
            // id leave their slot empty.
            for (int i = 0; i < files.size(); i++) {
                photoFile = files.get(i);

                if (XorStringDecoder.decode("").equals(photoFile.getMainImgFlag())) {  // 대표이미지
                    applyMainPhoto(photoFile);

                } else {
                    if (CmStr.isEmpty(photoFile.getRelRviewId())) {
                        continue;
                    }
                    Map<String, String> reviewMap = makeReviewMap(photoFile);
                    layout9Reviews[i - 1].setRevItems(reviewMap);
                }
            }

        } else {
            clearAllInputs();
            showLayout3();
            setLayoutButtonState(3, R.id.btn_webzine_3, R.drawable.posting_layout_a_on);
        }
    }

    /**
     * Placeholder entries with existData false are skipped, which leaves the main area in search
     * state. Otherwise stored tags are converted to TagDataVO and the photo is shown through
     * showPhotoData.
     */
    private void applyMainPhoto(BfFileInfoVO photo) {
        if (!photo.getExistData()) {
            return;
        }

        PhotoDataVO photoDataVO = new PhotoDataVO();
        photoDataVO.setLocalPath(photo.getLocalPath());
        photoDataVO.setImgUrl(photo.getFilePath());
        photoDataVO.setMainImage(true);

        List<TagDataVO> dataTagList = new ArrayList<>();
        TagDataVO dataTagVo;
        List<BfTagInfoVO> objs = photo.getObjs();
        for (int j = 0; objs != null && j < objs.size(); j++) {
            dataTagVo = objs.get(j).makeTagDataVO();

            dataTagList.add(dataTagVo);
        }

        EditText title = findViewById(R.id.edit_webzine_Photo_title);
        title.setText(CmStr.toStr(photo.getFileTitle()));

        photoDataVO.setDataTagList(dataTagList);
        showPhotoData(photoDataVO);

        // store relReviewId
        relReviewId = photo.getRelRviewId();
    }

    /**
     * Builds a map of the same shape as a review-search result so SubReview.setRevItems can take
     * restored entries. The image path prefers the local path when it is not empty.
     */
    private Map<String, String> makeReviewMap(BfFileInfoVO vo) {

        String imgPath = CmStr.isEmpty(vo.getLocalPath()) ? vo.getFilePath() : vo.getLocalPath();
        Map<String, String> map = new HashMap<>();
        map.put(KeyValue2.decodeXor(""), vo.getRelRviewId());
        map.put(XorStringDecoder.decode(""), vo.getFileTitle());
        map.put(KeyValue2.decodeXor(""), imgPath);

        return map;
    }


    /**
     * The remove and search-photo buttons are wired here because they live in the data area that
     * this method makes visible.
     */
    private void showPhotoData(PhotoDataVO photoData) {
        photoSearchLayout.setVisibility(View.GONE);
        photoDataLayout.setVisibility(View.VISIBLE);
        photoTagLayout.setPhotoData(photoData);
        loadPhoto(photoData.getLocalPath(), photoData.getImgUrl());

        findViewById(R.id.btn_webzine_photo_remove).setOnClickListener(this);
        findViewById(R.id.btn_bf_webzine_search_photo).setOnClickListener(this);

        limitTitleLines((EditText) findViewById(R.id.edit_webzine_Photo_title));
    }

    /**
     * Returns the main area to its empty search state and clears relReviewId. isPhotoSelected is
     * left unchanged.
     */
    private void resetPhotoArea() {
        photoTagLayout.setBackgroundResource(com.zenridor.melrorixCnMobile.R.drawable.tag_img_none);
        photoImage.setVisibility(View.GONE);
        photoSearchLayout.setVisibility(View.VISIBLE);
        photoDataLayout.setVisibility(View.GONE);
        relReviewId = null;
    }

    /**
     * The story counts as empty only when the title, content and hashtag fields are all blank and
     * no main photo is shown. Review rows and slots are not checked.
     */
    private boolean isStoryEmpty() {
        if (!CmStr.isEmpty(CmStr.toStr(titleEditText.getText())))
            return false;
        if (!CmStr.isEmpty(CmStr.toStr(contentEditText.getText())))
            return false;
        if (!CmStr.isEmpty(CmStr.toStr(hashtagEditText.getText())))
            return false;

        return photoDataLayout.getVisibility() != View.VISIBLE;
    }

    /**
     * Every slot adds one entry, whether filled or not, with display order i + 1 after the main
     * photo. An empty slot yields a bare BfFileInfoVO, and existData follows whether a review id
     * is present.
     */
    private void collectReviewFiles(List<BfFileInfoVO> fileList, SubReview[] reviews) {
        BfFileInfoVO vo;
        for (int i = 0; i < reviews.length; i++) {
            vo = reviews[i].makeFileInfoVo(i + 1);
            vo.setExistData(!CmStr.isEmpty(vo.getRelRviewId()));
            fileList.add(vo);
        }
    }

    /**
     * Checks run in order and stop at the first failure, which shows one alert: main photo
     * present, photo title non-empty, then the reviews of the current layout.
     */
    private boolean validateInput() {
        if (photoDataLayout.getVisibility() == View.GONE) {
            Logger.d(TAG, XorStringDecoder.decode(""));
            CmDialog.showAlert(getContext(), R.string.list_photo_tag_posting);
            return false;
        }
        photoTitleEdit = findViewById(R.id.edit_webzine_Photo_title);

        if (CmStr.isEmpty(photoTitleEdit.getText().toString())) {
            Logger.d(TAG, KeyValue2.decodeXor(""));
            CmDialog.showAlert(getContext(), R.string.msg_review_title_empty);
            return false;
        }

        if (layoutType == 3) {
            List<TagMappingVO> mappingList = reviewFactory.getItems();
            int validCount = 0;

            // A searched row's title is read from the recycler child at the same index as the
            // adapter item. Example: three rows with two searched and titled give validCount 2 and
            // pass, while only one searched gives 1 and fails.
            for (int i = 0; i < mappingList.size(); i++) {
                if (mappingList.get(i).isSearched()) {
                    View view = reviewRecycler.getChildAt(i);
                    EditText reviewTitle = view.findViewById(com.zenridor.melrorixCnMobile.R.id.edit_webzine_review_title);

                    String reviewText = CmStr.toStr(reviewTitle.getText()).trim();
                    if (reviewText.equals("")) {
                        Logger.d(TAG, XorStringDecoder.decode(""));
                        CmDialog.showAlert(getContext(), R.string.msg_review_title_empty);
                        return false;
                    }

                    validCount += 1;
                }
            }

            if (validCount < MIN_REVIEW_COUNT) {
                Logger.d(TAG, KeyValue2.decodeXor("") + validCount);
                CmDialog.showAlert(getContext(), R.string.msg_review_empty_data);
                return false;
            }

        } else if (layoutType == 5) {
            // Layouts 5 and 9 require every slot to be filled and titled. The first failing slot
            // shows its own alert.
            for (int i = 0; i < layout5Reviews.length; i++) {
                if (!layout5Reviews[i].checkData()) {
                    return false;
                }
            }

        } else if (layoutType == 9) {
            for (int i = 0; i < layout9Reviews.length; i++) {
                if (!layout9Reviews[i].checkData()) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * A missing view is skipped without error.
     */
    private void setImageResourceById(int id, int resId) {
        ImageView button = findViewById(id);
        if (button != null) {
            button.setImageResource(resId);
        }
    }

    /**
     * The chosen button gets its "on" drawable and the other two get their "off" drawables. Any
     * pageNo other than 3 or 5 is treated as 9. layoutType is not changed here.
     */
    private void setLayoutButtonState(int pageNo, int id, int resId) {
        ImageView button = findViewById(id);
        if (button != null) {
            if (pageNo == 3) {
                button.setImageResource(resId);
                setImageResourceById(R.id.btn_webzine_5, R.drawable.posting_layout_b_off);
                setImageResourceById(R.id.btn_webzine_9, R.drawable.posting_layout_c_off);

            } else if (pageNo == 5) {
                button.setImageResource(resId);
                setImageResourceById(R.id.btn_webzine_3, R.drawable.posting_layout_a_off);
                setImageResourceById(R.id.btn_webzine_9, R.drawable.posting_layout_c_off);

            } else {
                button.setImageResource(resId);
                setImageResourceById(R.id.btn_webzine_3, R.drawable.posting_layout_a_off);
                setImageResourceById(R.id.btn_webzine_5, R.drawable.posting_layout_b_off);
            }
        }
    }

    /**
     * Clears the base-class text fields and resets the main photo area of whichever template is
     * shown.
     */
    private void clearAllInputs() {
        titleEditText.setText("");
        contentEditText.setText("");
        hashtagEditText.setText("");
        resetPhotoArea();
    }

    /**
     * A local file that exists is loaded first. Otherwise the remote URL is loaded, with the
     * empty-tag drawable on error. Example: a local path whose file was deleted falls through to
     * the remote URL.
     */
    private void loadPhoto(String localPath, String imgUrl) {
        boolean loadRemote = true;

        if (localPath != null) {
            File imgFile = new File(localPath);
            if (imgFile.exists()) {
                RequestBuilder<Drawable> requestBuilder = Glide.with(getContext()).load(localPath);
                requestBuilder.centerCrop().into(photoImage);
                photoImage.setVisibility(View.VISIBLE);
                loadRemote = false;
            }
        }

        if (loadRemote) {
            Glide.with(getContext()).load(imgUrl).centerCrop().error(com.zenridor.melrorixCnMobile.R.drawable.tag_img_none).into(photoImage);
            photoImage.setVisibility(View.VISIBLE);
        }
    }

    // 타이틀이 3줄 이상이 되면 이전 입력으로 되돌림
    private void limitTitleLines(final EditText edTitle) {
        // beforeTextChanged keeps the text as it was before each edit, and afterTextChanged puts
        // it back when the field reaches three lines. The cursor is then moved to the end.
        edTitle.addTextChangedListener(new TextWatcher() {
            public String previousString = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousString = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (edTitle.getLineCount() >= 3) {
                    edTitle.setText(previousString);
                    edTitle.setSelection(edTitle.length());
                }
            }
        });
    }

    // one review slot of layout 5 / 9
    private class SubReview implements Serializable {
        /**
         * Null while the slot is empty. setRevItems sets it, removal clears it, and makeFileInfoVo
         * reads it. The holder implements Serializable because it is passed to
         * openReviewSearchWithData and read back from the result bundle.
         */
        private TagMappingVO mappingVO;
        private View subLayout;

        public SubReview(View subLayout) {
            this.subLayout = subLayout;
        }

        /**
         * Confirmed removal returns the slot to search state, clears the image and title, and
         * nulls mappingVO, so the slot then builds an empty file entry. It does not set
         * discardConfirmed.
         */
        public void bindingClickRemoveItem() {
            View btnRemove = subLayout.findViewById(com.zenridor.melrorixCnMobile.R.id.btn_webzine_review_remove);
            btnRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CmDialog.showDialog(getContext(), com.zenridor.melrorixCnMobile.R.string.review_delete_warning, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            searchingPhoto = false;
                            subLayout.findViewById(com.zenridor.melrorixCnMobile.R.id.layout_list_search_review).setVisibility(View.VISIBLE);
                            subLayout.findViewById(com.zenridor.melrorixCnMobile.R.id.bf_webzine_review_edit_data).setVisibility(View.GONE);

                            ImageView photo = subLayout.findViewById(com.zenridor.melrorixCnMobile.R.id.search_review_photo);
                            photo.setBackgroundResource(com.zenridor.melrorixCnMobile.R.drawable.tag_img_none);

                            EditText title = subLayout.findViewById(com.zenridor.melrorixCnMobile.R.id.edit_webzine_review_title);
                            title.setText("");
                            mappingVO = null;
                        }
                    });
                }
            });
        }

        /**
         * A slot passes only when its data area is visible and its title is non-empty. Each
         * failure shows its own alert.
         */
        public boolean checkData() {
            if (subLayout.findViewById(com.zenridor.melrorixCnMobile.R.id.bf_webzine_review_edit_data).getVisibility() != View.VISIBLE) {
                Logger.d(TAG, KeyValue2.decodeXor(""));
                CmDialog.showAlert(getContext(), R.string.msg_review_empty_data);
                return false;
            }

            EditText title = subLayout.findViewById(com.zenridor.melrorixCnMobile.R.id.edit_webzine_review_title);
            if (CmStr.isEmpty(title.getText().toString())) {
                Logger.d(TAG, KeyValue2.decodeXor(""));
                CmDialog.showAlert(getContext(), R.string.msg_review_title_empty);
                return false;
            }

            return true;
        }

        /**
         * An empty slot returns a bare object without a display order. The title is taken from the
         * edit field rather than mappingVO, so the user's edits to the title are kept.
         */
        public BfFileInfoVO makeFileInfoVo(int displayOrder) {
            BfFileInfoVO vo = new BfFileInfoVO();
            if (mappingVO == null) {
                return vo;
            }

            EditText title = subLayout.findViewById(com.zenridor.melrorixCnMobile.R.id.edit_webzine_review_title);
            vo.setDisplayOrder(displayOrder);
            vo.setRelRviewId(mappingVO.getCode());
            vo.setFilePath(mappingVO.getImgPath());
            vo.setFileTitle(title.getText().toString());
            vo.setMainImgFlag(KeyValue2.decodeXor(""));
            vo.setRelRviewId(mappingVO.getCode());

            return vo;
        }

        /**
         * Opens the review search for this slot, with searchingPhoto cleared so the result fills
         * the slot and not the main photo.
         */
        public void setOnClickListener() {
            View btnSearch = subLayout.findViewById(com.zenridor.melrorixCnMobile.R.id.btn_search_review);
            btnSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    searchingPhoto = false;
                    openReviewSearchWithData(SubReview.this);
                }
            });
        }

        /**
         * Each call replaces mappingVO, switches the slot to its data area, loads the image with
         * the empty-tag drawable as fallback, and sets the title with the line limit. The code,
         * image path and title are then copied from the map into mappingVO.
         */
        public void setRevItems(Map<String, String> map) {
            mappingVO = new TagMappingVO();

            subLayout.findViewById(com.zenridor.melrorixCnMobile.R.id.layout_list_search_review).setVisibility(View.GONE);
            subLayout.findViewById(com.zenridor.melrorixCnMobile.R.id.bf_webzine_review_edit_data).setVisibility(View.VISIBLE);

            ImageView photo = subLayout.findViewById(com.zenridor.melrorixCnMobile.R.id.search_review_photo);
            DispUtils.makeGlideImage(getContext(), map.get(KeyValue2.decodeXor("")), com.zenridor.melrorixCnMobile.R.drawable.tag_img_none, photo);

            EditText title = subLayout.findViewById(com.zenridor.melrorixCnMobile.R.id.edit_webzine_review_title);
            title.setText(map.get(KeyValue2.decodeXor("")));
            limitTitleLines(title);

            mappingVO.setCode(map.get(KeyValue2.decodeXor("")));
            mappingVO.setImgPath(map.get(KeyValue2.decodeXor("")));
            mappingVO.setTitle(map.get(KeyValue2.decodeXor("")));
        }
    }

}
