/*
 * Builds the shared frame of the story viewer screens. It fills the header and footer (profile,
 * title, nickname, date, like, scrap, chat and share buttons) from the public storyData field,
 * sends their clicks through one listener and the writer or visitor popup menu through another,
 * and draws the results of web actions back onto the buttons. Like, scrap, report, show, hide and
 * delete all go to FragmentLoginWebview with a WebApiParam, and their outcomes arrive as
 * broadcasts at resultReceiver, which updates storyData and the icons. onLayoutCreate pushes a
 * bucket flag into BfcThumb, binds listeners and registers the receiver, and onLayoutDestroy
 * undoes both. storyData must be set before onResume, because the count refresh there reads the
 * content id.
 */
package com.zenridor.beauty;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.util.Logger;
import com.zenridor.melrorixCnMobile.R;
import com.ixnodex.tplatform.fragment.FragmentMain;

import java.util.ArrayList;
import java.util.List;

import app.util.ContentItem;
import app.util.DataItem;
import app.util.KeyValue2;
import app.util.MenuItem;
import app.util.Option;
import app.util.SpinnerHelper;
import app.util.XorStringDecoder;

import retrofit2.Call;
import retrofit2.Response;

import zenridor.beauty.common.BfApiURL;
import zenridor.beauty.common.BfConstants;
import zenridor.beauty.common.BfcThumb;
import zenridor.beauty.common.CmLog;
import zenridor.beauty.common.CmStr;
import zenridor.beauty.common.CmUtils;
import zenridor.beauty.common.DevUtils;
import zenridor.beauty.common.DispUtils;
import zenridor.beauty.common.LoginUtils;
import zenridor.beauty.dialog.CmDialog;
import zenridor.beauty.network.BfnRetrofitCallbackListener;
import zenridor.beauty.network.BfnRetrofitMap;
import zenridor.beauty.network.BfnRetrofitParam;
import zenridor.beauty.network.RetrofitUtils;
import zenridor.beauty.vo.BfBaseResultVO;
import zenridor.beauty.vo.BfCallResultVO;
import zenridor.beauty.vo.BfEtcActionReqVO;
import zenridor.beauty.vo.BfEtcCountsVO;
import zenridor.beauty.vo.BfFileInfoVO;
import zenridor.beauty.vo.BfStoryDataVO;
import zenridor.beauty.webview.WebApiParam;

public abstract class FragmentBaseViewer extends FragmentBaseBeauty {
    /**
     * Both keys are decoded once, when the class initialises, so every reader shares the same
     * string.
     */
    public static final String KEY_RESULT = KeyValue2.decodeXor("");
    public static final String EXTRA_KEY_DATA = XorStringDecoder.decode("");
    /**
     * The class literal is used, so subclasses also log under this class's simple name rather than
     * their own.
     */
    public static final String TAG = FragmentBaseViewer.class.getSimpleName();
    /**
     * popupView and popupWindow are rebuilt on each showPopupMenu call. popupWindow is set back to
     * null by the dismiss listener through clearPopupWindow.
     */
    private View popupView;
    private PopupWindow popupWindow;
    /**
     * Holds the story being viewed and is read by almost every method here. resultReceiver changes
     * its display, good and scrap flags in place, so later popups and icons follow those changes.
     */
    public BfStoryDataVO storyData;
    /**
     * Overwritten from the fragment arguments in onLayoutCreate, and stays false when there is no
     * bundle or the key is absent. The value is handed to BfcThumb through a static setter, so it
     * is shared state, and onLayoutDestroy resets it to false.
     */
    public boolean useAwsInputBucket = false;
    /**
     * When true, the like icon in bindStoryView and both icons in updateLikeState and
     * updateScrapState use the plain drawables whatever the detail type is.
     */
    public boolean isSpecialLayout = false;

    /**
     * Dispatches clicks for every view that bindClickListeners attaches. The profile image id
     * comes from the app R class and the rest from the beauty R class. Ids bound there that have
     * no branch here fall through and do nothing.
     */
    private View.OnClickListener mainClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            final int id = v.getId();
            if (id == R.id.iv_bf_profile || id == zenridor.beauty.R.id.layout_nickarea) {
                // The profile page opens only when CmStr.isEmpty says the profile URL is not
                // empty. Otherwise the tap is ignored.
                if (!CmStr.isEmpty(storyData.getProfileUrl())) {
                    goWebOtherServiceToTP(storyData.getProfileUrl());

                }
            } else if (id == zenridor.beauty.R.id.btn_viewer_close) {
                // some content types ask for confirmation before closing
                if (SpinnerHelper.decode("").equals(getDtlType())) {
                    // finishFragment runs only from the dialog callback, so the viewer stays open
                    // until the dialog reports a click.
                    CmDialog.showDialog(getContext(), zenridor.beauty.R.string.msg_broadcast_finish, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int which) {
                            finishFragment();
                        }
                    });
                } else {
                    finishFragment();
                }
            } else if (id == zenridor.beauty.R.id.btn_story_open) {
                // Hands the whole storyData object to the detail screen, not just its id.
                final Intent intent = new Intent(getContext(), FragmentCommDetail.class);
                intent.putExtra(MenuItem.decodeText(""), storyData);
                startFragment(intent);
            } else if (id == zenridor.beauty.R.id.btn_sub_popup) {
                showPopupMenu();

            } else if (id == zenridor.beauty.R.id.btn_bf_like) {
                // The action runs inside the login web view. The broadcast flag is true here,
                // unlike requestLogin, which sets it false and waits in onFragmentResult, and the
                // result is picked up by resultReceiver.
                final Intent intent = new Intent(getContext(), FragmentLoginWebview.class);
                final WebApiParam param = new WebApiParam(1);
                param.setMode(SpinnerHelper.decode(""));
                param.setContentId(getContentId());
                param.setBroadcast(true);
                intent.putExtra(MenuItem.decodeText(""), param);
                startFragment(intent);
            } else if (id == zenridor.beauty.R.id.btn_bf_scrap) {
                // Has the same request shape as the like branch: a decoded mode, the current
                // content id and the broadcast flag turned on.
                final Intent intent = new Intent(getContext(), FragmentLoginWebview.class);
                final WebApiParam param = new WebApiParam(1);
                param.setMode(SpinnerHelper.decode(""));
                param.setContentId(getContentId());
                param.setBroadcast(true);
                intent.putExtra(MenuItem.decodeText(""), param);
                startFragment(intent);
            } else if (id == zenridor.beauty.R.id.btn_bf_share) {
                shareStoryLink();
            } else if (id == zenridor.beauty.R.id.btn_bf_chat) {
                // Chat first goes through login. onFragmentResult continues to the reply page only
                // if the user ends up logged in.
                requestLogin();
            }

        }
    };

    /**
     * Handles the buttons inside the inflated popup. Whatever the id, the final dismiss runs after
     * the branch, which also fires the dismiss listener and clears popupWindow.
     */
    private View.OnClickListener popupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            final int id = v.getId();
            if (id == zenridor.beauty.R.id.btn_viewer_sharing) {
                shareStoryLink();
            } else if (id == zenridor.beauty.R.id.btn_viewer_report) {
                // A report is sent with the broadcast flag off, so it does not go through
                // resultReceiver to change the icons or storyData.
                final Intent intent = new Intent(getContext(), FragmentLoginWebview.class);
                final WebApiParam param = new WebApiParam(1);
                param.setMode(KeyValue2.decodeXor(""));
                param.setContentId(getContentId());
                param.setBroadcast(false);
                intent.putExtra(DataItem.decodeXor(""), param);
                startFragment(intent);
            } else if (id == zenridor.beauty.R.id.btn_viewer_edit) {
                openStoryByType();
            } else if (id == zenridor.beauty.R.id.btn_viewer_private) {
                final Intent intent = new Intent(getContext(), FragmentLoginWebview.class);
                final WebApiParam param = new WebApiParam(1);
                param.setMode(KeyValue2.decodeXor(""));
                param.setContentId(getContentId());
                param.setBroadcast(true);
                intent.putExtra(DataItem.decodeXor(""), param);
                startFragment(intent);
            } else if (id == zenridor.beauty.R.id.btn_viewer_open) {
                final Intent intent = new Intent(getContext(), FragmentLoginWebview.class);
                final WebApiParam param = new WebApiParam(1);
                param.setMode(KeyValue2.decodeXor(""));
                param.setContentId(getContentId());
                param.setBroadcast(true);
                intent.putExtra(DataItem.decodeXor(""), param);
                startFragment(intent);
            } else if (id == zenridor.beauty.R.id.btn_viewer_delete) {
                // For delete, the popup is dismissed at once, but the delete request is sent only
                // from the confirmation dialog callback.
                CmDialog.showDialog(getContext(), zenridor.beauty.R.string.msg_story_delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final Intent intent = new Intent(getContext(), FragmentLoginWebview.class);
                        final WebApiParam param = new WebApiParam(1);
                        param.setMode(DataItem.decodeXor(""));
                        param.setContentId(getContentId());
                        param.setBroadcast(true);
                        intent.putExtra(XorStringDecoder.decode(""), param);
                        startFragment(intent);
                    }
                });

            }
            popupWindow.dismiss();
        }
    };

    /**
     * Ignores broadcasts that arrive after the fragment has lost its context. The first action
     * carries a BfCallResultVO plus an action-type string, and the second action only triggers a
     * count reload.
     */
    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (getContext() == null) {
                return;
            }
            final String action = intent.getAction();
            Logger.d(TAG, Option.decodeXor("") + action);
            if (action.equals(ContentItem.decodeXor(""))) {
                final BfCallResultVO vo = (BfCallResultVO) intent.getSerializableExtra(Option.decodeXor(""));
                Logger.d(TAG, ContentItem.decodeXor("") + vo);
                final String actType = intent.getStringExtra(Option.decodeXor(""));
                final String actionType = vo.getActionType();
                // Despite its name, this holds vo.getTotalCnt(). updateLikeState shows it directly
                // as the new like count.
                final String reqActionType = vo.getTotalCnt();
                // A match here shows a success toast and closes the viewer without touching any
                // icons.
                if (ContentItem.decodeXor("").equals(actType)) {
                    CmDialog.showToast(getContext(), zenridor.beauty.R.string.msg_action_process_ok);
                    finishFragment();
                    return;
                }
                if (Option.decodeXor("").equals(actType)) {
                    if (ContentItem.decodeXor("").equals(actionType)) {
                        // Only the model flag changes here, with no view update. The popup is
                        // inflated fresh from storyData on every open, so the next menu shows the
                        // new state.
                        storyData.setDisplayFlag(Option.decodeXor(""));
                        return;
                    }
                    CmDialog.showToast(getContext(), zenridor.beauty.R.string.msg_private_process);
                    storyData.setDisplayFlag(ContentItem.decodeXor(""));
                } else if (Option.decodeXor("").equals(actType)) {
                    updateLikeState(actionType, reqActionType);
                } else {
                    updateScrapState(actionType);
                }
            } else if (ContentItem.decodeXor("").equals(action)) {
                loadEtcCounts();
            }
        }
    };

    /**
     * Fills the header and footer from storyData. It must run after the layout exists. The
     * profile, title, nickname, date, like button and count views are used without null checks, so
     * they must be present, while the scrap button is optional.
     */
    public void bindStoryView() {
        final ImageView iv_profile = (ImageView) findViewById(R.id.iv_bf_profile);
        DispUtils.makeGlideImage(getContext(), storyData.getProfileImageCH(), com.melrorix.dfs.ec.common.R.drawable.profile_none, iv_profile);
        // The oval background gives the view a round outline. From Lollipop on, clipToOutline also
        // clips the profile image to that circle, while older versions only get the oval
        // background.
        final ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
        iv_profile.setBackground(drawable);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            iv_profile.setClipToOutline(true);
        }
        final TextView tvTitle = (TextView) findViewById(zenridor.beauty.R.id.tv_story_title);
        tvTitle.setText(storyData.getContentTitle());

        final TextView tvNickname = (TextView) findViewById(zenridor.beauty.R.id.tv_nickname);
        tvNickname.setText(storyData.getNickName());

        final TextView tvTime = (TextView) findViewById(zenridor.beauty.R.id.tv_story_date);
        final String createDate = DispUtils.makeDateString(storyData.getContentCreateDate());
        tvTime.setText(createDate);

        final ImageButton btnLike = (ImageButton) findViewById(zenridor.beauty.R.id.btn_bf_like);
        // Tests the order isSpecialLayout, then the detail type, so a special layout always gets
        // the plain drawables. The off state defaults to the _b variant.
        if (XorStringDecoder.decode("").equals(storyData.getGoodYn())) {
            if (isSpecialLayout) {
                btnLike.setBackgroundResource(zenridor.beauty.R.drawable.btn_like_on);
            } else if (KeyValue2.decodeXor("").equals(getDtlType())) {
                btnLike.setBackgroundResource(zenridor.beauty.R.drawable.btn_like_on);
            } else if (XorStringDecoder.decode("").equals(getDtlType())) {
                btnLike.setBackgroundResource(zenridor.beauty.R.drawable.btn_like_on_v);
            } else {
                btnLike.setBackgroundResource(zenridor.beauty.R.drawable.btn_like_on);
            }
        } else {
            if (isSpecialLayout) {
                btnLike.setBackgroundResource(zenridor.beauty.R.drawable.btn_like);
            } else if (KeyValue2.decodeXor("").equals(getDtlType())) {
                btnLike.setBackgroundResource(zenridor.beauty.R.drawable.btn_like);
            } else if (XorStringDecoder.decode("").equals(getDtlType())) {
                btnLike.setBackgroundResource(zenridor.beauty.R.drawable.btn_like_v);
            } else {
                btnLike.setBackgroundResource(zenridor.beauty.R.drawable.btn_like_b);
            }
        }

        // The count request is asynchronous, so the storyData counts set just below show first.
        // The server values replace them when the response arrives.
        loadEtcCounts();

        final TextView tvLikeCount = (TextView) findViewById(zenridor.beauty.R.id.tv_story_like_count);
        tvLikeCount.setText(storyData.getGoodCnt());

        final TextView tvReplyCount = (TextView) findViewById(zenridor.beauty.R.id.tv_story_chat_count);
        tvReplyCount.setText(storyData.getReplyCnt());

        final ImageButton btnScrap = (ImageButton) findViewById(zenridor.beauty.R.id.btn_bf_scrap);
        // Some viewer layouts have no scrap button, so it is skipped when missing.
        // FragmentCommDetail gets the non-_b scrap drawables for the matching types.
        if (btnScrap != null) {
            if (KeyValue2.decodeXor("").equals(storyData.getScrapYn())) {
                if (XorStringDecoder.decode("").equals(getDtlType())) {
                    btnScrap.setBackgroundResource(zenridor.beauty.R.drawable.btn_scrap_on);
                } else if (KeyValue2.decodeXor("").equals(getDtlType()) || XorStringDecoder.decode("").equals(getDtlType())) {
                    if (this instanceof FragmentCommDetail) {
                        btnScrap.setBackgroundResource(zenridor.beauty.R.drawable.btn_scrap_on);
                    } else {
                        btnScrap.setBackgroundResource(zenridor.beauty.R.drawable.btn_scrap_on_b);
                    }
                } else {
                    btnScrap.setBackgroundResource(zenridor.beauty.R.drawable.btn_scrap_on_b);
                }
            } else {
                if (KeyValue2.decodeXor("").equals(getDtlType())) {
                    btnScrap.setBackgroundResource(zenridor.beauty.R.drawable.btn_scrap);
                } else if (XorStringDecoder.decode("").equals(getDtlType()) || KeyValue2.decodeXor("").equals(getDtlType())) {
                    if (this instanceof FragmentCommDetail) {
                        btnScrap.setBackgroundResource(zenridor.beauty.R.drawable.btn_scrap);
                    } else {
                        btnScrap.setBackgroundResource(zenridor.beauty.R.drawable.btn_scrap_b);
                    }
                } else {
                    btnScrap.setBackgroundResource(zenridor.beauty.R.drawable.btn_scrap);
                }
            }
        }
    }

    /**
     * Reads the detail type from storyData, which must not be null. It chooses icon variants, the
     * share path and the editor screen.
     */
    public String getDtlType() {
        return storyData.getContentDtlType();
    }

    /**
     * Started for a result with REQ_REPLY_WEBVIEW, so the outcome comes back in onFragmentResult
     * instead of through a broadcast.
     */
    private void requestLogin() {
        final Intent intent = new Intent(getContext(), FragmentLoginWebview.class);
        final WebApiParam param = new WebApiParam(1);
        param.setMode(KeyValue2.decodeXor(""));
        param.setContentId(getContentId());
        param.setBroadcast(false);
        intent.putExtra(XorStringDecoder.decode(""), param);
        startFragmentForResult(intent, BfConstants.REQ_REPLY_WEBVIEW);
    }

    private void shareStoryLink() {
        // Builds the link from the base URL returned by BfApiURL.makeTpUrl, with decoded pieces
        // around the detail type and content id. The share sheet title comes from a string
        // resource.
        final String shareUrl = BfApiURL.makeTpUrl(KeyValue2.decodeXor("")) + XorStringDecoder.decode("") + getDtlType() + KeyValue2.decodeXor("") + getContentId() + XorStringDecoder.decode("");
        CmUtils.shareContent(getContext(), shareUrl, getResources().getString(zenridor.beauty.R.string.title_beauty_finder));
    }

    /**
     * Changes the story's own file list in place and returns that same list. Each path is passed
     * through CmStr.toStr and then BfcThumb.photoPath, and its webzine flag is cleared. A null
     * list gives a new empty list that is not stored back into data.
     */
    public List<BfFileInfoVO> getFilesWithThumbs(final BfStoryDataVO data) {
        final List<BfFileInfoVO> files = data.getFiles();
        if (files == null) {
            return new ArrayList<>();
        }
        for (final BfFileInfoVO vo : files) {
            final String filePath = BfcThumb.photoPath(CmStr.toStr(vo.getFilePath()));
            vo.setStoryWebzine(false);
            vo.setFilePath(filePath);
        }
        return files;
    }

    public void clearBackground() {
        View view;
        // Removes the bottom background only in layouts that have that view.
        if ((view = findViewById(zenridor.beauty.R.id.layout_viewer_bgbottom)) != null) {
            view.setBackground(null);
        }
    }

    /**
     * Switches the frame to a light look: white top and bottom bars, decoded text colours and the
     * _b icon drawables. Both bars must exist as RelativeLayouts, since setBackgroundWhite neither
     * checks for null nor guards the cast.
     */
    public void applyViewerStyles() {
        this.setBackgroundWhite(zenridor.beauty.R.id.layout_viewer_top);
        this.setBackgroundWhite(zenridor.beauty.R.id.layout_viewer_bottom);
        this.setTextColorById(zenridor.beauty.R.id.tv_story_title, KeyValue2.decodeXor(""));
        this.setTextColorById(zenridor.beauty.R.id.tv_nickname, XorStringDecoder.decode(""));
        this.setTextColorById(zenridor.beauty.R.id.tv_story_date, KeyValue2.decodeXor(""));
        this.setImageBackground(zenridor.beauty.R.id.iv_btn_viewer_close, zenridor.beauty.R.drawable.btn_vod_close_b);
        this.setImageBackground(zenridor.beauty.R.id.iv_btn_func, zenridor.beauty.R.drawable.btn_vod_func_b);
        this.setImageBackground(zenridor.beauty.R.id.iv_btn_story_open, zenridor.beauty.R.drawable.btn_story_open_b);
        this.setTextColorById(zenridor.beauty.R.id.tv_story_like_count, XorStringDecoder.decode(""));
        this.setTextColorById(zenridor.beauty.R.id.tv_story_chat_count, KeyValue2.decodeXor(""));
        this.setImageBackground(zenridor.beauty.R.id.btn_bf_like, zenridor.beauty.R.drawable.btn_like_b);
        this.setImageBackground(zenridor.beauty.R.id.btn_bf_chat, zenridor.beauty.R.drawable.btn_chat_b);
        this.setImageBackground(zenridor.beauty.R.id.btn_bf_share, zenridor.beauty.R.drawable.btn_share_b);
        this.setImageBackground(zenridor.beauty.R.id.btn_bf_scrap, zenridor.beauty.R.drawable.btn_scrap_b);
    }

    public void setTextColorById(final int id, final String colorCode) {
        final TextView textView = (TextView) findViewById(id);
        if (textView != null) {
            // A missing view is skipped, but Color.parseColor throws IllegalArgumentException when
            // the colour string cannot be parsed.
            textView.setTextColor(Color.parseColor(colorCode));
        }
    }

    public void setImageBackground(final int id, final int resId) {
        // Casting to ImageView also fits the ImageButton like and scrap buttons, because
        // ImageButton extends ImageView.
        final ImageView view = (ImageView) findViewById(id);
        if (view != null) {
            view.setBackgroundResource(resId);
        }
    }

    public void setBackgroundWhite(final int id) {
        ((RelativeLayout) findViewById(id)).setBackgroundResource(com.melrorix.dfs.ec.common.R.color.white);
    }

    /**
     * The bucket flag is pushed into BfcThumb before anything builds thumbnail paths. The receiver
     * is registered last, so broadcasts from actions started later are caught.
     */
    @Override
    public void onLayoutCreate() {
        final Bundle bundle = getArguments();
        if (bundle != null) {
            useAwsInputBucket = bundle.getBoolean(XorStringDecoder.decode(""), false);
        }
        BfcThumb.setUseAwsInputBucket(useAwsInputBucket);
        bindClickListeners();
        registerResultReceiver();
    }

    @Override
    public void onLayoutDestroy() {
        // Mirrors onLayoutCreate. BfcThumb is reset so other screens do not inherit this viewer's
        // bucket setting.
        unregisterResultReceiver();
        BfcThumb.setUseAwsInputBucket(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Counts are refetched each time the screen returns, for example after a web view action
        // closes. This needs storyData to be set.
        loadEtcCounts();
    }

    public void bindClickListeners() {
        // bindMainListener skips ids that are not in the current layout, so one list serves every
        // viewer subclass.
        bindMainListener(zenridor.beauty.R.id.layout_nickarea);
        bindMainListener(zenridor.beauty.R.id.btn_story_open);
        bindMainListener(zenridor.beauty.R.id.btn_sub_popup);
        bindMainListener(R.id.iv_bf_profile);
        bindMainListener(zenridor.beauty.R.id.btn_bf_like);
        bindMainListener(zenridor.beauty.R.id.btn_viewer_close);
        bindMainListener(zenridor.beauty.R.id.btn_bf_scrap);
        bindMainListener(zenridor.beauty.R.id.btn_bf_share);
        bindMainListener(zenridor.beauty.R.id.btn_viewer_delete);
        bindMainListener(zenridor.beauty.R.id.btn_viewer_edit);
        bindMainListener(zenridor.beauty.R.id.btn_viewer_open);
        bindMainListener(zenridor.beauty.R.id.btn_viewer_private);
        bindMainListener(zenridor.beauty.R.id.btn_bf_chat);
    }

    public void registerResultReceiver() {
        final IntentFilter filter = new IntentFilter();
        filter.addAction(KeyValue2.decodeXor(""));
        filter.addAction(XorStringDecoder.decode(""));
        // Listens for two decoded actions. unregisterResultReceiver in onLayoutDestroy must pair
        // with this call.
        this.registerReceiver(resultReceiver, filter);
    }

    public void unregisterResultReceiver() {
        unregisterReceiver(resultReceiver);
    }


    @Override
    public void onFragmentResult(final int requestCode, final int resultCode, final Intent data) {
        // result of the login requested by the chat button
        if (requestCode == BfConstants.REQ_REPLY_WEBVIEW) {
            // Nothing happens if the user is still not logged in after the web view.
            if (!LoginUtils.isWebLogin(getContext())) {
                return;
            }
            // The reply page is skipped only when data is non-null, has the first extra, and the
            // boolean extra is present and false. A missing boolean defaults to true.
            if (data == null || !data.hasExtra(XorStringDecoder.decode("")) || data.getBooleanExtra(KeyValue2.decodeXor(""), true)) {
                final String targetUrl = BfApiURL.makeTpUrl(XorStringDecoder.decode("")) + KeyValue2.decodeXor("") + getContentId() + XorStringDecoder.decode("") + KeyValue2.decodeXor("");
                // The reply page URL is wrapped by ECUtil.getOtherServiceUrl, and FragmentMain is
                // started for REQ_REPLY_UPDATE with that URL and an int extra of 1.
                final String url = ECUtil.getOtherServiceUrl(XorStringDecoder.decode(""), KeyValue2.decodeXor(""), targetUrl);
                final Intent intent = new Intent(getContext(), FragmentMain.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.putExtra(XorStringDecoder.decode(""), 1);
                intent.putExtra(KeyValue2.decodeXor(""), url);
                startFragmentForResult(intent, BfConstants.REQ_REPLY_UPDATE);
            }
        }
    }

    public void showPopupMenu() {
        // The context must be an Activity, because its layout inflater is used.
        final Activity act = (Activity) getContext();
        // the writer of the story gets a different menu than other users
        if (storyData.getContentUserId().equals(LoginUtils.getLoginUid(getContext()))) {
            popupView = act.getLayoutInflater().inflate(zenridor.beauty.R.layout.bf_viewer_popup_writer, null);
            if (storyData.isDisplayPublic()) {
                popupView.findViewById(zenridor.beauty.R.id.btn_viewer_private).setVisibility(View.VISIBLE);
                popupView.findViewById(zenridor.beauty.R.id.btn_viewer_open).setVisibility(View.GONE);
            } else {
                popupView.findViewById(zenridor.beauty.R.id.btn_viewer_private).setVisibility(View.GONE);
                popupView.findViewById(zenridor.beauty.R.id.btn_viewer_open).setVisibility(View.VISIBLE);
            }
        } else {
            popupView = act.getLayoutInflater().inflate(zenridor.beauty.R.layout.bf_viewer_popup_person, null);
        }
        popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                clearPopupWindow();
            }
        });
        // measure(0, 0) passes UNSPECIFIED for both sides, so the measured width is the popup's
        // natural width. For example, a 300 px wide popup gives xoff = -100, moving it a third of
        // its width to the left, and yoff places it 30 dp below the anchor.
        int yoff = DevUtils.dpToPx(getContext(), 30.0f);
        popupView.measure(0, 0);
        int xoff = -(popupView.getMeasuredWidth()/3);
        popupWindow.showAsDropDown(findViewById(zenridor.beauty.R.id.btn_sub_popup), xoff, yoff);
        // Listeners are attached only after inflation, because they target children of the new
        // popupView.
        bindPopupButtons();

    }

    /**
     * The view is looked up twice. A missing id just leaves nothing bound.
     */
    private void bindMainListener(final int id) {
        if (findViewById(id) != null) {
            findViewById(id).setOnClickListener(mainClickListener);
        }
    }

    /**
     * popupView must already be inflated, so this works only after showPopupMenu has run.
     */
    private void bindPopupListener(final int id) {
        if (popupView.findViewById(id) != null) {
            popupView.findViewById(id).setOnClickListener(popupClickListener);
        }
    }

    public String getContentId() {
        return storyData.getContentId();
    }

    private void bindPopupButtons() {
        bindPopupListener(zenridor.beauty.R.id.btn_viewer_sharing);
        bindPopupListener(zenridor.beauty.R.id.btn_viewer_report);
        bindPopupListener(zenridor.beauty.R.id.btn_viewer_edit);
        bindPopupListener(zenridor.beauty.R.id.btn_viewer_private);
        bindPopupListener(zenridor.beauty.R.id.btn_viewer_open);
        bindPopupListener(zenridor.beauty.R.id.btn_viewer_delete);
    }

    /**
     * Opens the URL in the other service first, then sends a detail-log request with the user id,
     * content id, a decoded target type and tgtId. Both callbacks are empty, so the log result is
     * never shown.
     */
    public void requestEcAction(final String url, final String tgtId) {
        goWebOtherServiceToEC(url);
        final BfEtcActionReqVO vo = new BfEtcActionReqVO();
        vo.setUserId(LoginUtils.getLoginUid(getContext()));
        vo.setContentId(getContentId());
        vo.setTgtObjType(XorStringDecoder.decode(""));
        vo.setTgtObjId(tgtId);
        final BfnRetrofitParam<BfEtcActionReqVO> param = new BfnRetrofitParam<>(vo);
        RetrofitUtils.detailLog(getContext(), param, new BfnRetrofitCallbackListener<BfBaseResultVO>() {
            @Override
            public void onResponse(final Call<BfBaseResultVO> call, final Response<BfBaseResultVO> response) {
            }

            @Override
            public void onfail(final Call<BfBaseResultVO> call, final Throwable t) {
            }
        });

    }

    /**
     * Follows the same steps as requestEcAction but opens the URL through goWebOtherServiceToTP.
     */
    public void requestTpAction(final String url, final String tgtId) {
        goWebOtherServiceToTP(url);
        final BfEtcActionReqVO vo = new BfEtcActionReqVO();
        vo.setUserId(LoginUtils.getLoginUid(getContext()));
        vo.setContentId(getContentId());
        vo.setTgtObjType(XorStringDecoder.decode(""));
        vo.setTgtObjId(tgtId);
        final BfnRetrofitParam<BfEtcActionReqVO> param = new BfnRetrofitParam<>(vo);
        RetrofitUtils.detailLog(getContext(), param, new BfnRetrofitCallbackListener<BfBaseResultVO>() {
            @Override
            public void onResponse(final Call<BfBaseResultVO> call, final Response<BfBaseResultVO> response) {
            }

            @Override
            public void onfail(final Call<BfBaseResultVO> call, final Throwable t) {
            }
        });

    }

    /**
     * Asks the server for the current counts of this content id. A response writes the good and
     * reply counts using String.valueOf, and onfail leaves the text as it was.
     */
    private void loadEtcCounts() {
        BfnRetrofitMap param = new BfnRetrofitMap();
        param.addParam(KeyValue2.decodeXor(""), getContentId());
        RetrofitUtils.selStoryEtcCounts(getContext(), param, new BfnRetrofitCallbackListener<BfEtcCountsVO>() {

            @Override
            public void onResponse(final Call<BfEtcCountsVO> call, final Response<BfEtcCountsVO> response) {
                final BfEtcCountsVO result = response.body();
                final TextView tvGoodCount = (TextView) findViewById(zenridor.beauty.R.id.tv_story_like_count);
                final TextView tvChatCount = (TextView) findViewById(zenridor.beauty.R.id.tv_story_chat_count);
                tvGoodCount.setText(String.valueOf(result.getGoodCnt()));
                tvChatCount.setText(String.valueOf(result.getReplyCnt()));
            }

            @Override
            public void onfail(final Call<BfEtcCountsVO> call, final Throwable t) {
            }
        });
    }

    private void clearPopupWindow() {
        // Dropping the reference makes the next showPopupMenu build a new window.
        popupWindow = null;
    }

    /**
     * Picks the editor screen from the detail type in the order photo, video, webzine, list. An
     * unmatched type logs the type, shows an error toast and finishes the viewer without opening
     * anything.
     */
    private void openStoryByType() {
        final Intent intent = new Intent();
        if (KeyValue2.decodeXor("").equals(getDtlType())) {
            intent.setClass(getContext(), FragmentPhotoStory.class);
        } else if (XorStringDecoder.decode("").equals(getDtlType())) {
            intent.setClass(getContext(), FragmentVideoStory.class);
        } else if (KeyValue2.decodeXor("").equals(getDtlType())) {
            intent.setClass(getContext(), FragmentWebzineStory.class);
        } else if (XorStringDecoder.decode("").equals(getDtlType())) {
            intent.setClass(getContext(), FragmentListStory.class);
        } else {
            CmLog.e(KeyValue2.decodeXor("") + getDtlType());
            CmDialog.showToast(getContext(), zenridor.beauty.R.string.msg_action_process_err);
            finishFragment();
            return;
        }
        // The current storyData is passed to the editor, which is started before this viewer is
        // closed.
        intent.putExtra(XorStringDecoder.decode(""), storyData);
        startFragment(intent);
        closeFragment();
    }

    /**
     * Does nothing when the layout has no scrap button. Otherwise the toast and the storyData flag
     * are always updated, and in a non-special layout a detail type that matches neither check
     * leaves the icon unchanged.
     */
    private void updateScrapState(final String actType) {
        final ImageButton scrapButton;
        if ((scrapButton = (ImageButton) findViewById(zenridor.beauty.R.id.btn_bf_scrap)) == null) {
            return;
        }
        if (KeyValue2.decodeXor("").equals(actType)) {
            CmDialog.showToast(getContext(), zenridor.beauty.R.string.msg_scrap_on_process);
            storyData.setScrapYn(XorStringDecoder.decode(""));
            if (isSpecialLayout) {
                scrapButton.setBackgroundResource(zenridor.beauty.R.drawable.btn_scrap_on);
            } else {
                if (KeyValue2.decodeXor("").equals(getDtlType())) {
                    scrapButton.setBackgroundResource(zenridor.beauty.R.drawable.btn_scrap_on);
                    return;
                }
                if (XorStringDecoder.decode("").equals(getDtlType()) || KeyValue2.decodeXor("").equals(getDtlType())) {
                    scrapButton.setBackgroundResource(zenridor.beauty.R.drawable.btn_scrap_on_b);
                    return;
                }
            }
        } else {
            CmDialog.showToast(getContext(), zenridor.beauty.R.string.msg_scrap_off_process);
            storyData.setScrapYn(XorStringDecoder.decode(""));
            if (isSpecialLayout) {
                scrapButton.setBackgroundResource(zenridor.beauty.R.drawable.btn_scrap);
            } else {
                if (KeyValue2.decodeXor("").equals(getDtlType())) {
                    scrapButton.setBackgroundResource(zenridor.beauty.R.drawable.btn_scrap);
                    return;
                }
                if (XorStringDecoder.decode("").equals(getDtlType()) || KeyValue2.decodeXor("").equals(getDtlType())) {
                    scrapButton.setBackgroundResource(zenridor.beauty.R.drawable.btn_scrap_b);
                }
            }
        }
    }

    private void updateLikeState(final String actType, final String cntActType) {
        // Unlike the scrap case, the like button is used without a null check, so it must exist.
        final ImageButton likeButton = (ImageButton) findViewById(zenridor.beauty.R.id.btn_bf_like);
        Logger.d(TAG, XorStringDecoder.decode("") + getDtlType());
        if (KeyValue2.decodeXor("").equals(actType)) {
            storyData.setGoodYn(XorStringDecoder.decode(""));
            if (isSpecialLayout) {
                likeButton.setBackgroundResource(zenridor.beauty.R.drawable.btn_like_on);
            } else if (KeyValue2.decodeXor("").equals(getDtlType())) {
                likeButton.setBackgroundResource(zenridor.beauty.R.drawable.btn_like_on);
            } else if (XorStringDecoder.decode("").equals(getDtlType())) {
                likeButton.setBackgroundResource(zenridor.beauty.R.drawable.btn_like_on_v);
            } else {
                likeButton.setBackgroundResource(zenridor.beauty.R.drawable.btn_like_on_b);
            }
        } else {
            storyData.setGoodYn(KeyValue2.decodeXor(""));
            if (isSpecialLayout) {
                likeButton.setBackgroundResource(zenridor.beauty.R.drawable.btn_like);
            } else if (XorStringDecoder.decode("").equals(getDtlType())) {
                likeButton.setBackgroundResource(zenridor.beauty.R.drawable.btn_like);
            } else if (KeyValue2.decodeXor("").equals(getDtlType())) {
                likeButton.setBackgroundResource(zenridor.beauty.R.drawable.btn_like_v);
            } else {
                likeButton.setBackgroundResource(zenridor.beauty.R.drawable.btn_like_b);
            }
        }
        ((TextView) findViewById(zenridor.beauty.R.id.tv_story_like_count)).setText(cntActType);
    }
}
