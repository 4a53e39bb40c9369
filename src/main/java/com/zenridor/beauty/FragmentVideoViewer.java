/*
 * Plays a story's video and ties it to that story's tagged goods, which appear in three places: a
 * bottom strip, a card pager with its own seek bar, and a vertical list. onLayoutCreate reads the
 * story from the fragment arguments, starts the ExoVideoPlayer and a repeating ActiveTimer, and
 * wires the views. On each tick the timer maps the playback second to a tag, marks the matching
 * goods and rebinds the bottom strip. The card seek bar, the ViewPager and the list drive one
 * another through listeners, and picking a goods seeks the video to its start second.
 * onLayoutDestroy stops the timer and releases the player.
 */
package com.zenridor.beauty;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.ui.PlayerView;
import com.melrorix.dfs.ec.common.util.ECCommDialog;

import java.util.List;

import app.util.DialogHelper;
import app.util.MessageCodes;

import zenridor.beauty.R;
import zenridor.beauty.adapter.CardPagerAdapter;
import zenridor.beauty.adapter.VideoGoodsFactory;
import zenridor.beauty.common.ActiveTimer;
import zenridor.beauty.common.BfApiURL;
import zenridor.beauty.common.BfcThumb;
import zenridor.beauty.common.CmStr;
import zenridor.beauty.common.DevUtils;
import zenridor.beauty.common.DispUtils;
import zenridor.beauty.dialog.CmDialog;
import zenridor.beauty.listener.OnBfEventListener;
import zenridor.beauty.player.ExoVideoPlayer;
import zenridor.beauty.ucmview.OnBfcClickListener;
import zenridor.beauty.ucmview.RcmViewFactory;
import zenridor.beauty.ucmview.RcmViewHolder;
import zenridor.beauty.vo.BfStoryDataVO;
import zenridor.beauty.vo.BfTagInfoVO;
import zenridor.beauty.vo.BfUserInfoVO;
import zenridor.beauty.webview.WebApiParam;
import zenridor.beauty.widget.ICmTagView;
import zenridor.beauty.widget.PhotoTagLayout;
import zenridor.beauty.widget.TagViewLinkage;

/**
 * 비디오 상품 Viewer
 */
public class FragmentVideoViewer extends FragmentBaseViewer implements View.OnClickListener, OnBfcClickListener<BfTagInfoVO> {
    public static final String TAG = FragmentVideoViewer.class.getSimpleName();
    private PhotoTagLayout photoTagLayout = null;

    private ImageButton playButton = null;
    private ImageButton pauseButton = null;
    private TextView playTimeText;
    private SeekBar playSeekBar;
    private ExoVideoPlayer player = null;
    private ActiveTimer timer = null;
    private long duration;

    private RecyclerView goodsRecycler = null;
    private VideoGoodsFactory goodsFactory;
    /**
     * Index into tagGoodsList of the goods whose start second last matched playback; set in
     * bindPopupListener and used to place the card seek bar when the card view opens.
     */
    private int selectedIndex = 0;

    private View commCardView = null;
    private View commListView = null;
    private View bottomGoodsView = null;
    private ImageView goodsImageView;
    private TextView reviewTitleText;

    private SeekBar cardSeekBar = null;
    /**
     * Off-screen view, inflated once and reused by makeProgressThumb to draw the card seek bar's
     * thumb.
     */
    private View thumbView = null;
    private ViewPager viewPager;
    private CardPagerAdapter<BfTagInfoVO> cardAdapter;
    private List<BfTagInfoVO> tagGoodsList;
    private boolean photoMode;

    @Override
    public boolean onBackPressed() {
        // Steps back one overlay level at a time: the list view goes back to the card view, and
        // the card view goes back to the bottom strip with the play and action bars restored. Only
        // when neither overlay is visible does it ask before finishing. Every branch returns true,
        // so the back press is always consumed here.
        if (commListView.getVisibility() == View.VISIBLE) {
            commListView.setVisibility(View.GONE);
            commCardView.setVisibility(View.VISIBLE);
            return true;
        }
        if (commCardView.getVisibility() == View.VISIBLE) {
            commCardView.setVisibility(View.GONE);
            bottomGoodsView.setVisibility(View.VISIBLE);
            findViewById(R.id.layout_video_play).setVisibility(View.VISIBLE);
            findViewById(R.id.layout_action_button).setVisibility(View.VISIBLE);
            return true;
        }
        // The positive button finishes the fragment and the negative one only dismisses the
        // dialog.
        ECCommDialog.fnConfirmDialog(getContext(),
                com.zenridor.melrorixCnMobile.R.drawable.small_icon,
                getString(R.string.msg_broadcast_finish),
                MessageCodes.decodeXor(""),
                (dialog, which) -> {
                    finishFragment();
                    dialog.dismiss();
                },
                DialogHelper.xorString(""),
                (dialog, which) -> dismissDialog(dialog, which));
        return true;
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.video_bottom_goods) {
            bottomGoodsView.setVisibility(View.GONE);
            commCardView.setVisibility(View.VISIBLE);
            // The thumb shows a one-based position over the total: with 5 goods the max is 4, so
            // selectedIndex 2 draws 3 over 5. Setting the progress notifies cardSeekBarListener
            // when the value changes, which moves the pager and seeks the video.
            cardSeekBar.setThumb(makeProgressThumb(selectedIndex + 1, cardSeekBar.getMax() + 1));
            cardSeekBar.setProgress(selectedIndex);
            findViewById(R.id.layout_video_play).setVisibility(View.GONE);
            findViewById(R.id.layout_action_button).setVisibility(View.GONE);
        } else if (id == R.id.btn_video_card_close) {
            bottomGoodsView.setVisibility(View.VISIBLE);
            findViewById(R.id.layout_video_play).setVisibility(View.VISIBLE);
            findViewById(R.id.layout_action_button).setVisibility(View.VISIBLE);
            commCardView.setVisibility(View.GONE);
        } else if (id == R.id.layout_video_list_open) {
            commCardView.setVisibility(View.GONE);
            commListView.setVisibility(View.VISIBLE);
        } else if (id == R.id.btn_video_list_close) {
            bottomGoodsView.setVisibility(View.VISIBLE);
            commListView.setVisibility(View.GONE);
            findViewById(R.id.layout_video_play).setVisibility(View.VISIBLE);
            findViewById(R.id.layout_action_button).setVisibility(View.VISIBLE);
        } else if (id == R.id.btn_play) {
            // Button visibility is not swapped here; onMediaPlay and onMediaPause do that when the
            // player reports the change.
            player.play();
        } else if (id == R.id.btn_pause) {
            player.pause();
        } else if (id == R.id.video_reviews_count) {
            // The review count button opens the full list directly, skipping the card view.
            commCardView.setVisibility(View.GONE);
            commListView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLayoutCreate() {
        super.onLayoutCreate();
        Bundle bundle = getArguments();
        // Without arguments there is no story, so the fragment finishes before any view is
        // touched.
        if (bundle == null) {
            finishFragment();
            return;
        }
        // Fills the inherited storyData field, which the media callback and bindPopupListener read
        // later.
        storyData = (BfStoryDataVO) bundle.getSerializable(MessageCodes.decodeXor(""));
        String videoUrl = BfcThumb.videoPath(storyData.getFilePath_0(), null);
        // No playable path for the first file means nothing to show, so a toast is shown and the
        // fragment closes.
        if (CmStr.isEmpty(videoUrl)) {
            CmDialog.showToast(getContext(), R.string.msg_video_not_found);
            finishFragment();
            return;
        }

        // The tag layout is view-only and in video mode; its taps and link clicks go to
        // eventListener.
        photoTagLayout = (PhotoTagLayout) findViewById(com.zenridor.melrorixCnMobile.R.id.pts_layout);
        photoTagLayout.setEditMode(false);
        photoTagLayout.setVideoMode(true);
        photoTagLayout.setOnBfEventListener(eventListener);

        PlayerView playerView = (PlayerView) findViewById(R.id.video_player_view);
        // The player view and its video surface share one listener, so a tap on either toggles the
        // overlay controls.
        playerView.setOnClickListener(controlsToggleListener);
        playerView.getVideoSurfaceView().setOnClickListener(controlsToggleListener);

        // 비디오 열기
        player = new ExoVideoPlayer(getContext(), playerView, cardSeekListener);
        // Playback starts asynchronously; onMediaReady in cardSeekListener runs once the media is
        // prepared.
        player.start(Uri.parse(videoUrl));

        // 타이머 등록
        timer = new ActiveTimer();
        // progressUpdater runs on every tick until onLayoutDestroy stops the timer.
        timer.start(progressUpdater);

        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // Inflated with no parent, so it is never attached; makeProgressThumb measures, lays out
        // and draws it by hand.
        thumbView = layoutInflater.inflate(R.layout.bf_custom_thumb, null, false);
        cardSeekBar = (SeekBar) findViewById(R.id.video_card_seekbar);
        commCardView = findViewById(R.id.video_comm_card);
        commListView = findViewById(R.id.video_comm_list);
        bottomGoodsView = findViewById(R.id.video_bottom_goods);
        bottomGoodsView.setOnClickListener(this);
        findViewById(R.id.layout_video_list_open).setOnClickListener(this);
        findViewById(R.id.btn_video_card_close).setOnClickListener(this);
        findViewById(R.id.btn_video_list_close).setOnClickListener(this);

        // Both overlays start hidden, but as INVISIBLE rather than GONE they still take part in
        // layout.
        commCardView.setVisibility(View.INVISIBLE);
        commListView.setVisibility(View.INVISIBLE);

        photoMode = false;
        bindStoryView();

        tagGoodsList = storyData.getTagRvGoodsList_0();
        // The bottom strip starts on the first goods and is shown only when the story has at least
        // one.
        if (tagGoodsList.size() > 0) {
            bottomGoodsView.setVisibility(View.VISIBLE);
            BfTagInfoVO tagData = tagGoodsList.get(0);
            goodsImageView = (ImageView) bottomGoodsView.findViewById(com.zenridor.melrorixCnMobile.R.id.beauty_list_goods_img);
            reviewTitleText = (TextView) bottomGoodsView.findViewById(R.id.video_review_title);
            bindReviewInfo(tagData);

            Button showReviews = (Button) findViewById(R.id.video_reviews_count);
            // With a single goods there is nothing to browse, so the count button is hidden.
            if (tagGoodsList.size() == 1) showReviews.setVisibility(View.GONE);
            showReviews.setText(tagGoodsList.size() + DialogHelper.xorString(""));
            showReviews.setOnClickListener(this);
        }

        // CardPagerAdapter 처리..
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // The pager and the list are built on the same tagGoodsList, so a position in the pager,
        // the card seek bar and the recycler always names the same goods.
        cardAdapter = new CardPagerAdapter<>(getContext(), R.layout.bf_video_goods_card, tagGoodsList);
        viewPager.setAdapter(cardAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
        cardAdapter.setOnBfcClickListener(this);

        goodsRecycler = (RecyclerView) findViewById(R.id.recycler_goods);
        goodsFactory = new VideoGoodsFactory(getContext(), tagGoodsList);
        goodsRecycler.setAdapter(goodsFactory.getRcmAdapter());
        goodsRecycler.setLayoutManager(goodsFactory.getLayoutManager_Vertical());
        goodsFactory.setOnItemClickListener(itemClickListener);

        TextView goodsCount = (TextView) findViewById(R.id.tv_video_list_count);
        if (goodsCount != null) {
            String format = getString(R.string.txt_gv_count);
            String value = Integer.toString(tagGoodsList.size());
            // The count string's placeholder is replaced by the number of goods.
            goodsCount.setText(format.replace(MessageCodes.decodeXor(""), value));
        }

        // Card SeekBar 처리..
        cardSeekBar.setMax(tagGoodsList.size() - 1);
        cardSeekBar.setProgress(0);
        cardSeekBar.setOnSeekBarChangeListener(cardSeekBarListener);

        // Play/Pause 버튼과 재생바 처리..
        playButton = (ImageButton) findViewById(R.id.btn_play);
        pauseButton = (ImageButton) findViewById(R.id.btn_pause);
        playTimeText = (TextView) findViewById(R.id.tv_paly_time);
        playSeekBar = (SeekBar) findViewById(R.id.video_paly_seekbar);
        playButton.setOnClickListener(this);
        pauseButton.setOnClickListener(this);
        playButton.setVisibility(View.VISIBLE);
        pauseButton.setVisibility(View.GONE);
        // Play stays disabled until onMediaReady enables it.
        playButton.setEnabled(false);
        // The play bar works in thousandths of the duration; progressUpdater and seekListener
        // convert using this scale.
        playSeekBar.setMax(1000);
        playSeekBar.setProgress(0);
        playSeekBar.setOnSeekBarChangeListener(seekListener);

        // A review-list story relabels both list headers and fixes the card view height at 260dp.
        if (storyData.isTagReviewList()) {
            ((TextView) findViewById(R.id.video_list_total_name)).setText(R.string.button_video_total_review);
            ((TextView) findViewById(R.id.tv_video_list_name)).setText(R.string.button_video_total_review);

            ViewGroup.LayoutParams layoutParams = commCardView.getLayoutParams();
            layoutParams.height = DevUtils.dpToPx(getContext(), 260);
            commCardView.setLayoutParams(layoutParams);
        }

    }

    @Override
    public void onLayoutDestroy() {
        // Both fields are nulled after cleanup; progressUpdater returns early once player is null.
        if (timer != null) {
            timer.stop();
            timer = null;
        }
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onLayoutPause() {
        super.onLayoutPause();
        // Pause and resume follow the fragment lifecycle, and onMediaPause or onMediaPlay then
        // update the buttons.
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void onLayoutResume() {
        super.onLayoutResume();
        if (player != null) {
            player.play();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.bf_frag_videoviewer;
    }


    /**
     * Media callback passed to ExoVideoPlayer; it sets up tags once the video is ready and keeps
     * the play and pause buttons in step with the player state.
     */
    private ExoVideoPlayer.MediaCallback cardSeekListener = new ExoVideoPlayer.MediaCallback() {
        @Override
        public void onMediaReady(boolean firstPlay) {
            Format videoFormat = player.getVideoFormat();
            int videoWidth = player.getVideoWidth(videoFormat);
            int videoHeight = player.getVideoHeight(videoFormat);

            // The tag layout is sized to the video's width-to-height ratio first. The tag data is
            // then posted to the current thread's looper, so it is applied on a later pass, after
            // the size change.
            photoTagLayout.setViewSizeFromRate(videoWidth, videoHeight);
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    photoTagLayout.sePhotoDataForVideo(storyData.getFiles_0());
                }
            });

            // Cached in milliseconds for progressUpdater and seekListener.
            duration = player.getDuration();
            pauseButton.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.GONE);
            playButton.setEnabled(true);

            // Playback starts automatically once ready, matching the pause button shown just
            // above.
            player.play();
        }

        @Override
        public void onMediaPlay() {
            pauseButton.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.GONE);
        }

        @Override
        public void onMediaPause() {
            pauseButton.setVisibility(View.GONE);
            playButton.setVisibility(View.VISIBLE);
        }

        @Override
        public void onMediaError() {
        }

        @Override
        public void onMediaCompletion() {
        }
    };
    /**
     * Start second of the last goods that matched playback, -1 before any match; handed to
     * goodsFactory to mark its row.
     */
    public int currentSecond = -1;

    /**
     * Shows the tags for this second and looks up the tag linked to it. It then finds the first
     * goods with the same start second and records its index, its second and its display flag.
     * Every goods sharing that second is marked now and all others cleared, and the pager page and
     * list are refreshed. Example: goods starting at 0, 12 and 30 with a tag at 12 give
     * selectedIndex 1 and currentSecond 12. With no matching goods, the selection is left alone
     * but the bottom strip is still rebound.
     */
    private void bindPopupListener(int second) {
        photoTagLayout.showTagviewFromSecond(second);
        TagViewLinkage tagData = photoTagLayout.findTagLinkageFromSecond(second);
        if (tagData != null) {
            BfTagInfoVO tagInfo = tagData.getmTagData().makeTagInfo();
            String objId = null;
            int startTime = tagInfo.getStartVodSecond();

            for (int idx = 0; idx < tagGoodsList.size(); idx++) {
                BfTagInfoVO rvItem = tagGoodsList.get(idx);
                if (rvItem.getStartVodSecond() != startTime) continue;
                selectedIndex = idx;
                objId = rvItem.getObjId();
                currentSecond = startTime;
                // Copying the goods' display flag onto the tag info lets bindReviewInfo apply that
                // goods' display rule.
                tagInfo.setObjDisplayFlag(rvItem.getObjDisplayFlag());
                break;
            }

            if (objId != null) {
                for (int idx = 0; idx < tagGoodsList.size(); idx++) {
                    BfTagInfoVO rvItem = tagGoodsList.get(idx);
                    if (rvItem.getStartVodSecond() == startTime) {
                        rvItem.setNow(true);
                    }
                    else {
                        rvItem.setNow(false);
                    }
                }
                // Only the page now showing is refreshed, not the whole pager.
                cardAdapter.notifyDataMapChange(viewPager.getCurrentItem());
                goodsFactory.setCurrentSecond(currentSecond);
            }

            bindReviewInfo(tagInfo);
        }


    }

    private static void showTagFromSecond(FragmentVideoViewer mfragmentvideoviewer, int second) {
        mfragmentvideoviewer.bindPopupListener(second);
    }

    private Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            // Skips the tick once the player is released or the fragment is detached.
            if (player == null) return;
            if (getContext() == null) return;
            if (player.isPlaying()) {
                long currentTime = player.getCurrentPosition();
                // Example: duration 90000 ms at position 30500 ms gives a remaining time of 59 s
                // (59500 / 1000, truncated), currentSec 30, and progress 30500 * 1000 / 90000 =
                // 338 out of 1000.
                int remainTime = (int) ((duration - currentTime) / 1000);
                int currentSec = (int) (currentTime / 1000);

                String timeString = DispUtils.makeTimeString(remainTime);
                playTimeText.setText(timeString);

                long progress = currentTime * 1000 / duration;
                playSeekBar.setProgress((int) progress);

                showTagFromSecond(FragmentVideoViewer.this, currentSec);
            }
        }
    };

    /**
     * Seeks only while the user drags (isTracking), so the progressUpdater's own setProgress calls
     * never seek. It remembers whether the video was playing when the drag began and resumes only
     * in that case.
     */
    private SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        private boolean isPlaying = false;
        private boolean isTracking = false;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (isTracking) {
                // Example: max 1000, progress 250 and duration 80000 ms give a seek to 20000 ms.
                long newPos = duration * progress / seekBar.getMax();
                player.seekTo(newPos);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            isTracking = true;
            isPlaying = player.isPlaying();
            player.pause();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (isPlaying) {
                player.play();
            }
            isTracking = false;
        }
    };

    /**
     * Tapping a list row opens the card view at that position by setting the card seek bar, which
     * moves the pager and seeks. The row's play button seeks straight to the goods' start second.
     */
    private RcmViewFactory.OnItemClickListener itemClickListener = new RcmViewFactory.OnItemClickListener() {
        @Override
        public void onItemClick(RcmViewHolder holder, View view, int position) {
            int id = view.getId();
            if (id == com.zenridor.melrorixCnMobile.R.id.layout_recycler_item) {
                commCardView.setVisibility(View.VISIBLE);
                commListView.setVisibility(View.GONE);
                cardSeekBar.setProgress(position);
            } else if (id == com.zenridor.melrorixCnMobile.R.id.video_goods_play) {
                BfTagInfoVO item = goodsFactory.getItem(position);
                // Start seconds are stored in whole seconds; the player seeks in milliseconds.
                player.seekTo(item.getStartVodSecond() * 1000);
            }
        }
    };

    /**
     * Handles card buttons. Wish opens the login web view with a WebApiParam carrying the product
     * id, and buy calls requestEcAction with the product URL. Review opens the domain URL only
     * when the display flag matches the constant, otherwise it shows the hidden-story toast. The
     * image goes to the buy path or the review path depending on the object type.
     */
    @Override
    public void onItemClick(View view, BfTagInfoVO battTagInfoVO) {
        if (view.getId() == com.zenridor.melrorixCnMobile.R.id.btn_wish_goods) {
            Intent intent = new Intent(getContext(), FragmentLoginWebview.class);
            WebApiParam apiParam = new WebApiParam(2);
            apiParam.setMode(DialogHelper.xorString(""));
            apiParam.setPrdId(battTagInfoVO.getObjId());
            intent.putExtra(MessageCodes.decodeXor(""), apiParam);
            startFragment(intent);
        } else if (view.getId() == com.zenridor.melrorixCnMobile.R.id.btn_go_buy_goods) {
            String prdUrl = battTagInfoVO.getObjUrlPath();
            requestEcAction(prdUrl, battTagInfoVO.getObjId());
        } else if (view.getId() == com.zenridor.melrorixCnMobile.R.id.btn_go_see_review) {
            if (DialogHelper.xorString("").equals(battTagInfoVO.getObjDisplayFlag())) {
                String tpUrl = BfApiURL.makeTpUrl_domain(battTagInfoVO.getObjUrlPath());
                requestTpAction(tpUrl, battTagInfoVO.getObjId());
            } else {
                CmDialog.showToast(getContext(), R.string.msg_hide_story);
            }
        } else if (view.getId() == com.zenridor.melrorixCnMobile.R.id.beauty_goods_img_detail) {
            String statId = battTagInfoVO.getObjType();
            if (MessageCodes.decodeXor("").equals(statId)) {
                String prdUrl = battTagInfoVO.getObjUrlPath();
                requestEcAction(prdUrl, battTagInfoVO.getObjId());
            }
            else {
                if (DialogHelper.xorString("").equals(battTagInfoVO.getObjDisplayFlag())) {
                    String tpUrl = BfApiURL.makeTpUrl_domain(battTagInfoVO.getObjUrlPath());
                    requestTpAction(tpUrl, battTagInfoVO.getObjId());
                } else {
                    CmDialog.showToast(getContext(), R.string.msg_hide_story);
                }
            }
        }
    }

    /**
     * When goods exist, it first collapses the card and list views back to the bottom strip. It
     * then toggles the top bar, the action buttons and the play bar together, using the top bar's
     * current visibility to choose between shown and hidden.
     */
    private View.OnClickListener controlsToggleListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            View commTopView = findViewById(R.id.layout_comm_top);
            View commActionView = findViewById(R.id.layout_action_button);

            if (goodsFactory.getItemCount() > 0) {
                commCardView.setVisibility(View.GONE);
                commListView.setVisibility(View.GONE);
                bottomGoodsView.setVisibility(View.VISIBLE);
            }

            if (commTopView.getVisibility() == View.VISIBLE) {
                commTopView.setVisibility(View.INVISIBLE);
                commActionView.setVisibility(View.INVISIBLE);
                findViewById(R.id.layout_video_play).setVisibility(View.INVISIBLE);
            } else {
                commTopView.setVisibility(View.VISIBLE);
                commActionView.setVisibility(View.VISIBLE);
                findViewById(R.id.layout_video_play).setVisibility(View.VISIBLE);
            }
        }
    };

    private SeekBar.OnSeekBarChangeListener cardSeekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Any progress change, whether from a drag, the pager or code, redraws the thumb,
            // moves the pager and seeks to that goods' start second. The pager's onPageSelected
            // then sets the same progress back.
            cardSeekBar.setThumb(makeProgressThumb(progress + 1, cardSeekBar.getMax() + 1));
            viewPager.setCurrentItem(progress);
            BfTagInfoVO tagData = goodsFactory.getItem(progress);
            player.seekTo(tagData.getStartVodSecond() * 1000);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            // Keeps the card seek bar on the page the user swiped to and refreshes that page's
            // binding.
            cardSeekBar.setProgress(i);
            cardAdapter.notifyDataMapChange(i);
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    };

    /**
     * When the display flag equals the code constant, the strip shows the placeholder image and
     * the hide-review text; otherwise it shows the goods image and name. A null flag takes the
     * second branch.
     */
    private void bindReviewInfo(BfTagInfoVO bfTagInfoVO) {
        if (bfTagInfoVO.getObjDisplayFlag() != null && bfTagInfoVO.getObjDisplayFlag().equals(MessageCodes.decodeXor(""))) {
            DispUtils.makeGlideImage(getContext(), BfcThumb.photoPath(""), com.zenridor.melrorixCnMobile.R.drawable.tag_img_none, goodsImageView);
            reviewTitleText.setText(getString(com.zenridor.melrorixCnMobile.R.string.msg_hide_review));
        } else {
            DispUtils.makeGlideImage(getContext(), BfcThumb.photoPath(bfTagInfoVO.getObjImgPath()), com.zenridor.melrorixCnMobile.R.drawable.tag_img_none, goodsImageView);
            reviewTitleText.setText(bfTagInfoVO.getObjName());
        }
    }

    /**
     * Renders thumbView into a new ARGB_8888 bitmap on every call, so each progress change yields
     * a fresh drawable with the current numbers.
     */
    public Drawable makeProgressThumb(int currentPos, int maxPos){
        TextView tviewProgress = thumbView.findViewById(R.id.tv_progress);
        TextView tviewTotal = thumbView.findViewById(R.id.tv_total);

        tviewProgress.setText("" + currentPos);
        tviewTotal.setText(new StringBuilder().insert(0, DialogHelper.xorString("")).append(maxPos).toString());

        // A measure spec of 0 is UNSPECIFIED, so the view takes its wrap-content size. The layout
        // call below is needed before draw because the view is never attached.
        thumbView.measure(0, 0);
        Bitmap thumbBitmap = Bitmap.createBitmap(
                thumbView.getMeasuredWidth(), thumbView.getMeasuredHeight(), Bitmap.Config.ARGB_8888
        );

        Canvas canvas = new Canvas(thumbBitmap);
        thumbView.layout(0, 0, thumbView.getMeasuredWidth(), thumbView.getMeasuredHeight());
        thumbView.draw(canvas);

        BitmapDrawable bmDrawable = new BitmapDrawable(getResources(), thumbBitmap);
        return bmDrawable;
    }

    private OnBfEventListener eventListener = new OnBfEventListener() {
        @Override
        public void onSingleTap(ICmTagView view, View detail) {
            // A single tap on the tag layout toggles the controls just as a tap on the player
            // does; the listener does not read its view argument.
            controlsToggleListener.onClick(null);
        }

        @Override
        public void onDoubleTap(ICmTagView view, MotionEvent event) {
        }

        @Override
        public void onLongClick(ICmTagView view, Point point) {
        }

        @Override
        public void onLinkClick(View view, BfUserInfoVO bfUserInfoVO) {
            // A user link opens that user's shop URL in the external-service web flow.
            String profileUrl = bfUserInfoVO.getMyShopUrl();
            goWebOtherServiceToTP(profileUrl);
        }
    };
}
