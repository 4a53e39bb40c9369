/*
 * Drives a video tag editor: it plays a local video, shows a scrubbable thumbnail strip, and lets
 * the user pin goods, review, place and text tags to time ranges of the clip. The current second
 * reaches updateTagsAtSecond from two places, the timer-driven playbackRunnable during playback
 * and the scroll listener while dragging, and that method shows the tags active at that second and
 * updates the goods-view button. Goods and review tags come from search fragments that return
 * JSON, or from a product list fetched over Retrofit. Each tag gets a marker icon on a timeline
 * frame, positioned with MediaTime.secondToPoint and found again by the tag order stored in the
 * view tag. selectedTagView is state shared by the focus, tap, time-range and result handlers, and
 * submitResult writes every tag into a VideoDataVO returned as the fragment result.
 */
package com.zenridor.beauty;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.LongSparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.ui.PlayerView;
import com.melrorix.dfs.ec.common.util.Logger;
import com.zenridor.melrorixCnMobile.util.PaymentUtil;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.AppModels;
import app.util.JsonUtils;

import retrofit2.Call;
import retrofit2.Response;

import zenridor.beauty.R;
import zenridor.beauty.common.ActiveTimer;
import zenridor.beauty.common.CmStr;
import zenridor.beauty.common.DispUtils;
import zenridor.beauty.dialog.CmDialog;
import zenridor.beauty.listener.OnBfEventListener;
import zenridor.beauty.network.BfnRetrofitCallbackListener;
import zenridor.beauty.network.BfnRetrofitMap;
import zenridor.beauty.network.RetrofitUtils;
import zenridor.beauty.player.ExoVideoPlayer;
import zenridor.beauty.player.MediaThumbnail;
import zenridor.beauty.player.MediaTime;
import zenridor.beauty.type.TagType;
import zenridor.beauty.vo.BfUserInfoVO;
import zenridor.beauty.vo.BfVodInfoVO;
import zenridor.beauty.vo.StvProdInfo;
import zenridor.beauty.vo.StvProdList;
import zenridor.beauty.vo.StvTimeInfo;
import zenridor.beauty.vo.TagDataVO;
import zenridor.beauty.vo.TagLinkageREG;
import zenridor.beauty.vo.TagMappingVO;
import zenridor.beauty.vo.VideoDataVO;
import zenridor.beauty.widget.FocusTagLayout;
import zenridor.beauty.widget.ICmTagView;
import zenridor.beauty.widget.PhotoTagLayout;
import zenridor.beauty.widget.TagViewBase;
import zenridor.beauty.widget.TagViewLinkage;
import zenridor.beauty.widget.ThumbHscrollLayout;
import zenridor.beauty.widget.TimeRangeView;

import app.util.KeyValue2;
public class FragmentVideoEditor extends FragmentBaseStory implements View.OnClickListener {
	private static final String    TAG                   = FragmentVideoEditor.class.getSimpleName();

	public  static final String    KEY_VIDEO_PATH        = AppModels.xorDecode("");
	public  static final String    KEY_VOD_INFO          = KeyValue2.decodeXor("");
	public  static final String    KEY_TAG_JSON          = AppModels.xorDecode("");

	/**
	 * Used both as the request code for the text editor fragment and as the value stored under
	 * bfi_tag_type_id on text icons; addPlusIcon reads that value back to choose the stacked text
	 * icon.
	 */
	private static final int       TAG_TYPE_TEXT         = 1;
	/**
	 * Stored under bfi_tag_type_id on place icons so that addPlusIcon can choose the stacked place
	 * icon.
	 */
	private static final int       TAG_TYPE_LOCATION     = 2;

	/******************************************************
	 * Variables
	 ******************************************************/
	private String                 videoPath             = null;
	/**
	 * Created in onLayoutCreate and released in onLayoutDestroy; the listeners and callbacks below
	 * use it directly.
	 */
	private ExoVideoPlayer         videoPlayer           = null;
	/**
	 * Repeatedly runs playbackRunnable from onLayoutCreate until onLayoutDestroy stops it.
	 */
	private ActiveTimer            activeTimer           = null;

	private FocusTagLayout         focusTagLayout        = null;
	/**
	 * Moves the selection from the old tag to the touched one and clears the old tag's focus; when
	 * the old tag is goods or review, the goods-view button is hidden as well.
	 */
	private FocusTagLayout.OnTouchFocusListener focusListener = new FocusTagLayout.OnTouchFocusListener() {
		@Override
		public void onGetFocus(ICmTagView tag, MotionEvent event) {
			// on Goods_button touch outside
			Rect goodView = new Rect();
			// getGlobalVisibleRect gives screen coordinates, which match MotionEvent raw
			// coordinates, so the containment test compares like with like.
			goodsViewButton.getGlobalVisibleRect(goodView);
			boolean haveTouch = goodView.contains((int) event.getRawX(), (int) event.getRawY());
			// A touch on the goods-view button leaves the selection unchanged, so the button's own
			// click can still act on the current tag.
			if (haveTouch) {
				return;
			}
			if (selectedTagView != null) {
				if (!goodView.contains((int) event.getRawX(), (int) event.getRawY())) {
					if(selectedTagView.getTagType() == TagType.GOODS ||
						selectedTagView.getTagType() == TagType.REVIEW)
						resetGoodsView();
				}
				selectedTagView.onTouchFocus(false);
			}
			// The touched tag becomes the selection even when nothing was selected before.
			selectedTagView = tag;
			selectedTagView.onTouchFocus(true);
		}

		// Called for touches that land on no tag; outside the goods-view button this clears the
		// selection.
		@Override
		public void onNoFocus(MotionEvent event) {
			// on Goods_button touch outside
			Rect goodView = new Rect();
			goodsViewButton.getGlobalVisibleRect(goodView);
			boolean haveTouch = goodView.contains((int) event.getRawX(), (int) event.getRawY());
			if (selectedTagView != null
					&& !haveTouch) {
				if (selectedTagView.getTagType() == TagType.GOODS ||
						selectedTagView.getTagType() == TagType.REVIEW) {
					resetGoodsView();
				}
				selectedTagView.onTouchFocus(false);
				selectedTagView = null;
			}

			// Runs even when the touch was on the goods-view button, so the time range editor and
			// the select marker are hidden in every case.
			deselectTag(null);
		}
	};

	private ThumbHscrollLayout     thumbScrollLayout  = null;
	/**
	 * Pauses playback during a drag and resumes it afterwards only if it was playing before the
	 * drag began.
	 */
	private ThumbHscrollLayout.OnHScrollLisener scrollListener = new ThumbHscrollLayout.OnHScrollLisener() {
		private boolean isPlaying = false;
		private int     startCount = 0;

		@Override
		public void onScrollStart() {
			// isPlaying is captured only on the first onScrollStart of a gesture; a later start in
			// the same gesture would otherwise record the paused state. Example: playing, start
			// (captures true, pauses), start again (no capture), end resumes playback.
			if (startCount == 0) {
				isPlaying = videoPlayer.isPlaying();
			}
			startCount++;
			videoPlayer.pause();
		}

		@Override
		public void onScrollDrag(int newX) {
			// The pixel offset becomes a whole second, and seekTo takes milliseconds: second 7
			// seeks to 7000.
			int second = MediaTime.pointToSecond(newX);
			videoPlayer.seekTo(second * 1000);
			currentTimeView.setText(videoPlayer.getPositionTimeString());
			updateTagsAtSecond(second);
		}

		@Override
		public void onScrollEnd(boolean isRight) {
			if (isPlaying) {
				videoPlayer.play();
			}
			// Cleared so that the next gesture captures the play state again.
			startCount = 0;
			currentTimeView.setText(videoPlayer.getPositionTimeString());
		}
	};

	private TimeRangeView          timeRangeView     = null;
	/**
	 * Writes the dragged start and length into the selected tag, moves its timeline icon to the
	 * new start, and redraws the select marker there.
	 */
	private TimeRangeView.OnTimeListener timeListener = new TimeRangeView.OnTimeListener() {
		@Override
		public void onChanged(int timeStamp, int interval) {
			selectedTagView.setStartTimestamp(timeStamp);
			selectedTagView.setTimeInterval(interval);
			placeTagIcon(selectedTagView, timeStamp);
			showSelectIcon(selectedTagView, true);
		}
	}; // end timeListener

	/**
	 * The tag currently being edited; the time range listener and the text editor result act on
	 * it.
	 */
	private ICmTagView selectedTagView = null;
	/**
	 * Shared handler for the four add-tag buttons; each one first refuses positions that fall in
	 * the final ten seconds.
	 */
	private View.OnClickListener editorClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int curSec = videoPlayer.getPositionSec();
			// tags can't be added within the last 10 seconds
			int lastSec = videoPlayer.getDurationSec() - 10;

			if(v.getId() == R.id.btn_editor_goods)
			{
				// Example: a 60 s video gives lastSec 50, so from second 50 onward the button
				// shows a toast and adds nothing.
				if (lastSec <= curSec) {
					CmDialog.showToast(getContext(), R.string.video_story_before_10);
					return;
				}
				if (checkTagLimit() == false) {
					return;
				}

				// Goods and review tags are kept exclusive. If any review tag exists, the user
				// must confirm removing all review tags and their icons before the goods search
				// opens.
				if(photoTagLayout.getTagReviewCount() != 0){
					CmDialog.showDialog(getContext(), R.string.enable_add_icon_rvgoods, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							resetTimeRangeView();
							reviewTagFrame.removeAllViews();

							// Removes the review-type tag views held in the photo tag layout.
							ViewGroup _frame = photoTagLayout.getPhotoTagView();
							for(int i = 0; i < _frame.getChildCount() ; i++){
								ICmTagView child  =  ((ICmTagView)_frame.getChildAt(i));
								if(child.getTagType() == TagType.REVIEW) {
									photoTagLayout.removeTagReview(child);
								}
							}
							openGoodsSearch();
							goodsViewButton.setText(R.string.video_story_select_review);
						} // end onClick
					}); // end CmDialog.showDialog
				}
				else {
					// A linkage already active at this second must be replaced: once confirmed,
					// its icon and tag are removed before the search opens.
					TagViewLinkage goodsTagView = photoTagLayout.findTagLinkageFromSecond(curSec);
					if(goodsTagView != null) {
						CmDialog.showDialog(getContext(), R.string.enable_add_icon_same_goods, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								resetTimeRangeView();
								removeTagIcon(goodsTagView.getTagView());
								photoTagLayout.removeTagReview(goodsTagView.getTagView());
								openGoodsSearch();
								goodsViewButton.setText(R.string.video_story_select_goods);
							}
						}); // end CmDialog.showDialog
					}
					else{
						openGoodsSearch();
						goodsViewButton.setText(R.string.video_story_select_goods);
					}
				}

			}
			else
			if(v.getId() == R.id.btn_editor_review)
			{
				if (lastSec <= curSec) {
					CmDialog.showToast(getContext(), R.string.video_story_before_10);
					return;
				}
				if (checkTagLimit() == false) {
					return;
				}

				// Mirrors the goods branch: existing goods tags must be removed, after
				// confirmation, before a review can be added.
				if(photoTagLayout.getTagGoodsCount() != 0){
					CmDialog.showDialog(getContext(), R.string.enable_add_icon_rvgoods, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							resetTimeRangeView();
							reviewTagFrame.removeAllViews();
							ViewGroup _frame = photoTagLayout.getPhotoTagView();
							for(int i = 0; i < _frame.getChildCount() ; i++){
								ICmTagView child  =  ((ICmTagView)_frame.getChildAt(i));
								if(child.getTagType() == TagType.GOODS) {
									photoTagLayout.removeTagReview(child);
								}
							}
							openReviewSearch();
							goodsViewButton.setText(R.string.video_story_select_goods);
						}
					}); // end CmDialog.showDialog
				}
				else {
					// Replacing the review or goods linkage active at the current second works the
					// same way as in the goods branch.
					TagViewLinkage revTagView = photoTagLayout.findTagLinkageFromSecond(curSec);
					if(revTagView != null) {
						CmDialog.showDialog(getContext(), R.string.enable_add_icon_same_review, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								resetTimeRangeView();
								removeTagIcon(revTagView.getTagView());
								photoTagLayout.removeTagReview(revTagView.getTagView());
								openReviewSearch();
								goodsViewButton.setText(R.string.video_story_select_review);
							}
						}); // end CmDialog.showDialog
					}
					else{
						openReviewSearch();
						goodsViewButton.setText(R.string.video_story_select_review);
					}
				}
			}
			else
			if(v.getId() == R.id.btn_editor_place)
			{
				if (lastSec <= curSec) {
					CmDialog.showToast(getContext(), R.string.video_story_before_10);
					return;
				}
				// At 99 or more place tags the place buttons are disabled and greyed, but this
				// click still adds a tag. Closing a place tag in onSingleTap enables them again.
				if(photoTagLayout.getTagPlaceCount() >= 99)
				{
					((LinearLayout)findViewById(R.id.btn_editor_place)).setEnabled(false);
					findViewById(R.id.btn_tag_place).setEnabled(false);
					((TextView)findViewById(R.id.tv_btn_tag_place)).setTextColor(getResources().getColor(R.color.story_text_cc));
				}
				// The new place tag starts at the current second, gets its icon in textTagFrame,
				// and updateTagIcons then redraws stacked icons.
				selectedTagView = photoTagLayout.addTagPlace(videoPlayer.getPositionSec());
				addLocationTagIcon(selectedTagView, videoPlayer.getPositionSec());
				updateTagIcons();
			}
			else
			if(v.getId() == R.id.btn_editor_text)
			{
				if (lastSec <= curSec) {
					CmDialog.showToast(getContext(), R.string.video_story_before_10);
					return;
				}
				// Same limit for text tags; the buttons are enabled again when the text editor
				// returns empty text.
				if(photoTagLayout.getTagTextCount() >= 99)
				{
					((LinearLayout)findViewById(R.id.btn_editor_text)).setEnabled(false);
					findViewById(R.id.btn_tag_text).setEnabled(false);
					((TextView)findViewById(R.id.tv_btn_tag_text)).setTextColor(getResources().getColor(R.color.story_text_cc));
				}
				selectedTagView = photoTagLayout.addTagText(videoPlayer.getPositionSec());
				addTextTagIcon(selectedTagView, videoPlayer.getPositionSec());
				updateTagIcons();
			}
		}
	}; // end editorClickListener

	/**
	 * Handles taps on tag views inside photoTagLayout.
	 */
	private OnBfEventListener tagEventListener = new OnBfEventListener() {
		@Override
		public void onLinkClick(View view, BfUserInfoVO userinfo) {
		}

		@Override
		public void onSingleTap(ICmTagView tagView, View v) {
			if (tagView == null) return;
			// The close button on a place tag removes its icon and tag, hides the selection UI,
			// and restores the place buttons.
			if (v.getId() == com.zenridor.melrorixCnMobile.R.id.btn_place_close) {
				removeTagIcon(tagView);
				photoTagLayout.removeTagPlace(tagView);
				deselectTag(null);
				((LinearLayout)findViewById(R.id.btn_editor_place)).setEnabled(true);
				findViewById(R.id.btn_tag_place).setEnabled(true);
				((TextView)findViewById(R.id.tv_btn_tag_place)).setTextColor(getResources().getColor(com.zenridor.melrorixCnMobile.R.color.story_text_66));
			}else if (v.getId() == com.zenridor.melrorixCnMobile.R.id.btn_bf_content_close) {
				removeTagIcon(tagView);
				photoTagLayout.removeTagReview(tagView);
				deselectTag(null);
				resetGoodsView();
			}else {
				// Any other tap shows the time range editor for the tag without changing
				// selectedTagView.
				makeTagSelectImple(tagView);
			}
		}

		@Override
		public void onDoubleTap(ICmTagView tagView, MotionEvent event) {
			// Set before opening the editor so that onFragmentResult knows which tag to update
			// when TAG_TYPE_TEXT comes back.
			selectedTagView = tagView;
			Intent i = new Intent(getContext(), FragmentTextEditor.class);
			TagDataVO b = photoTagLayout.getTagData(tagView);
			i.putExtra(PaymentUtil.decodeLiteral(""), b);
			startFragmentForResult(i, TAG_TYPE_TEXT);
		}

		@Override
		public void onLongClick(ICmTagView tagView, Point point) {
		}
	};

	private PhotoTagLayout             photoTagLayout       = null;
	/**
	 * Keeps the play and pause buttons in step with the player state and prepares the timeline
	 * once the media is ready.
	 */
	private ExoVideoPlayer.MediaCallback mediaCallback      = new ExoVideoPlayer.MediaCallback() {
		@Override
		public void onMediaError() {
		}

		@Override
		public void onMediaCompletion() {
			playButton.setVisibility(View.VISIBLE);
			pauseButton.setVisibility(View.GONE);
			// On completion the player and strip go back to second 0, ready for the next play.
			videoPlayer.seekTo(0);
			thumbScrollLayout.setPositionFromSecond(0);
		}

		@Override
		public void onMediaPlay() {
			pauseButton.setVisibility(View.VISIBLE);
			playButton.setVisibility(View.GONE);
		}

		@Override
		public void onMediaPause() {
			playButton.setVisibility(View.VISIBLE);
			pauseButton.setVisibility(View.GONE);
		}

		// Uses the duration to size the thumbnail strip and the video dimensions to give the tag
		// layout the video's aspect ratio, then builds the strip thumbnails asynchronously.
		@Override
		public void onMediaReady(boolean isTransCodeSuccess) {
			// after media ready
			long runTime = videoPlayer.getDuration();
			Format vFormat = videoPlayer.getVideoFormat();
			int videoWidth = videoPlayer.getVideoWidth(vFormat);
			int videoHeight = videoPlayer.getVideoHeight(vFormat);

			setTextViewText(R.id.tv_video_time, DispUtils.makeTimeStringMS(runTime));

			thumbScrollLayout.setDuration(runTime);
			photoTagLayout.setViewSizeFromRate(videoWidth, videoHeight);

			deselectTag(null);

			MediaThumbnail thumbnail = new MediaThumbnail(getContext());
			thumbnail.setOnThumbListener(new MediaThumbnail.OnThumbListener() {
				@Override
				public void onThumbComplete(MediaThumbnail thumbnail, LongSparseArray<Bitmap> bitmaps) {
					LinearLayout scrollLayout = (LinearLayout) findViewById(R.id.layout_thumb_line);
					scrollLayout.removeAllViews();
					// LongSparseArray.get looks up by key, so this loop fills the strip by keys 0
					// to size minus one.
					for (int i = 0; i < bitmaps.size(); i++) {
						ImageView img = new ImageView(getContext());
						img.setLayoutParams(new LinearLayout.LayoutParams(MediaTime.getThumbWidth(), MediaTime.getThumbWidth()));
						img.setImageBitmap(bitmaps.get(i));
						scrollLayout.addView(img);
					}
					// The main thumbnail path is recorded both as the auto-extracted thumb and as
					// the local thumb.
					videoData.setAutoExtractedThumb(thumbnail.getMainThumbnailPath());
					videoData.setLocalThumbPath(thumbnail.getMainThumbnailPath());
				}
			});

			thumbnail.run(videoPath, 6);

			// The pause button is shown because playback is expected to be running once media is
			// ready.
			pauseButton.setVisibility(View.VISIBLE);
			playButton.setVisibility(View.GONE);
		}
	};

	/**
	 * Run repeatedly by activeTimer; it does nothing while paused, and during playback it updates
	 * the time label, the strip position and the visible tags.
	 */
	private Runnable playbackRunnable = new Runnable() {
		public void run() {
			if (videoPlayer.isPlaying() == true) {
				int second = videoPlayer.getPositionSec();
				String time = DispUtils.makeTimeString(second);
				currentTimeView.setText(time);

				thumbScrollLayout.setPositionFromSecond(second);
				updateTagsAtSecond(second);
			}
		}
	};

	private TextView currentTimeView  = null;

	private BfVodInfoVO    vodInfo     = null;

	/**
	 * Collects the path, thumbnail, tags and duration that submitResult returns.
	 */
	private VideoDataVO   videoData       = new VideoDataVO();

	private ViewGroup   reviewTagFrame   = null;
	private ViewGroup   textTagFrame     = null;
	private View      playButton        = null;
	private View      pauseButton       = null;
	private TextView    goodsViewButton   = null;

	/**
	 * The goods or review linkage active at the current second, set by updateTagsAtSecond; the
	 * goods-view button opens its popup.
	 */
	private TagViewLinkage linkageTagView    = null;

	/******************************************************
	 * Fragment Callback Method
	 ******************************************************/
	@Override
	public int getLayoutId() {
		return R.layout.bf_frag_videoeditor;
	}

	@Override
	public void onLayoutCreate() {
		super.onLayoutCreate();
		// Sets the pixels-per-second scale that secondToPoint and pointToSecond use, so it must
		// come before any icon placement or scrubbing.
		MediaTime.setPixelPerSecond(getContext());
		setImageBackground(R.id.btn_bf_posting_back, com.zenridor.melrorixCnMobile.R.drawable.common_top_btn_cancle_b);

		setTextResource(R.id.tv_bf_posting_title, R.string.title_video_edit);
		setTextResource(R.id.btn_bf_posting_next, R.string.bf_button_complete);

		nextButton.setEnabled(true);
		nextButton.setTextColor(getResources().getColor(R.color.btn_bf_next_enable));

		focusTagLayout = (FocusTagLayout) findViewById(R.id.focus_layout);
		focusTagLayout.setOnTouchFocusListener(focusListener);

		photoTagLayout = (PhotoTagLayout) findViewById(com.zenridor.melrorixCnMobile.R.id.pts_layout);
		photoTagLayout.setEditMode(true);
		photoTagLayout.setVideoMode(true);
		photoTagLayout.setOnBfEventListener(tagEventListener);

		playButton        = findViewById(R.id.btn_video_play);
		pauseButton       = findViewById(R.id.btn_video_pause);

		goodsViewButton   = (TextView)findViewById(R.id.btn_goods_view);

		currentTimeView   = (TextView) findViewById(R.id.tv_current_time);
		thumbScrollLayout = (ThumbHscrollLayout) findViewById(R.id.hscroll_view);

		reviewTagFrame = (ViewGroup)findViewById(R.id.frame_review_tags);
		textTagFrame   = (ViewGroup)findViewById(R.id.frame_text_tags);

		timeRangeView     = (TimeRangeView)findViewById(R.id.trv_scope);

		playButton.setVisibility(View.VISIBLE);
		pauseButton.setVisibility(View.GONE);

		playButton.setOnClickListener(this);
		pauseButton.setOnClickListener(this);

		goodsViewButton.setOnClickListener(this);
		findViewById(R.id.btn_bf_posting_back).setOnClickListener(this);
		findViewById(R.id.btn_bf_posting_next).setOnClickListener(this);

		findViewById(R.id.btn_editor_goods).setOnClickListener(editorClickListener);
		findViewById(R.id.btn_editor_review).setOnClickListener(editorClickListener);
		findViewById(R.id.btn_editor_place).setOnClickListener(editorClickListener);
		findViewById(R.id.btn_editor_text).setOnClickListener(editorClickListener);

		thumbScrollLayout.setOnHscrollListener(scrollListener);

		PlayerView playerView = (PlayerView) findViewById(R.id.video_player_view);
		videoPlayer = new ExoVideoPlayer(getContext(), playerView, null);
		videoPlayer.setCallback(mediaCallback);

		activeTimer = new ActiveTimer();
		// The timer starts before any video is loaded; playbackRunnable stays idle until the
		// player is playing.
		activeTimer.start(playbackRunnable);

		reviewTagFrame.removeAllViews();
		textTagFrame.removeAllViews();
		timeRangeView.setVisibility(View.GONE);
		timeRangeView.setOnDragListener(timeListener);
		resetGoodsView();

		Bundle args = getArguments();
		if (args == null) {
			finishFragment();
			return;
		}

		// This local variable shadows the field, which is set only further down, after the length
		// check passes and only for a non-empty path.
		String videoPath = args.getString(AppModels.xorDecode(""));
		vodInfo = (BfVodInfoVO) args.getSerializable(KeyValue2.decodeXor(""));

		long duration = MediaThumbnail.getVideoDuration(getContext(), videoPath);
		// The duration in milliseconds is divided with integer division: 19,999 ms gives 19, which
		// is below 20, so the dialog shows and the fragment closes.
		if ( duration / 1000 < 20) {
			CmDialog.showDialogOK(getContext(), R.string.msg_min_video_size,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finishFragment();
						}
					}
			);
			return;
		}
		// When vodInfo is present and its flag method returns true, products for its object id are
		// fetched and turned into goods tags.
		if( vodInfo!=null && vodInfo.isLaLaTV())
		{
			Logger.d(AppModels.xorDecode("") + vodInfo.getObjId());
			BfnRetrofitMap params = new BfnRetrofitMap();
			params.addParam(KeyValue2.decodeXor(""), vodInfo.getObjId());
			RetrofitUtils.getProdList(getContext(), params, new BfnRetrofitCallbackListener<StvProdList>() {
				@Override
				public void onfail(Call<StvProdList> call, Throwable t) {
				}

				@Override
				public void onResponse(Call<StvProdList> call, Response<StvProdList> response) {
					// The field is null if the path was empty or after onLayoutDestroy, so a late
					// response is dropped. A null body and failures are ignored.
					if ( FragmentVideoEditor.this.videoPath == null) {
						return;
					}
					if ( response.body() == null) return;
					addProducts(response.body());
				}
			});
		}


		// Starting the player leads to onMediaReady, which sets up the strip and the tag layout
		// size.
		if (CmStr.isEmpty(videoPath) == false) {
			this.videoPath = videoPath;

			videoData.setVideoPath(videoPath);

			videoPlayer.start(this.videoPath);
		}
	}

	@Override
	public boolean onBackPressed() {
		confirmExit();
		return true;
	}

	@Override
	public void onLayoutDestroy() {
		// Stops the timer and releases the player; the cleared videoPath makes a pending
		// product-list response return early.
		activeTimer.stop();
		videoPlayer.release();
		videoPath = null;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_bf_posting_back) {
			confirmExit();
		} else if (id == R.id.btn_bf_posting_next) {
			submitResult();
		} else if (id == R.id.btn_video_play) {
			videoPlayer.play();
		} else if (id == R.id.btn_video_pause) {
			videoPlayer.pause();
		}else if(id == R.id.btn_goods_view){
			// Works only when a linkage is active at the current second: playback pauses, the
			// content popup opens anchored to the button, and the linkage becomes the selection.
			if(linkageTagView!=null) {
				videoPlayer.pause();
				linkageTagView.showContentPopup(goodsViewButton, true);
				makeTagSelect(selectedTagView = linkageTagView);
			}
		}
	}

	@Override
	public void onFragmentResult(int request, int result, Intent data) {
		// Results other than RESULT_OK are ignored for every request code.
		if (result != Activity.RESULT_OK) return;

		// goods search result
		if (request == 9) {
			if (data == null) return;

			Bundle bx = data.getExtras();
			if (bx == null) return;
			String json = bx.getString(AppModels.xorDecode(""));

			if (CmStr.isEmpty(json)) return;

			// The JSON becomes a parameter map, and a tag is added at the current playback second
			// only if the id parameter is non-empty; parse failures show a toast.
			try {
				HashMap jsonMap = JsonUtils.parseToMap(json);
				Map<String, String> params = buildRequestParams(jsonMap);
				String goodsId = params.get(KeyValue2.decodeXor(""));
				if (CmStr.isEmpty(goodsId)) return;

				int position = videoPlayer.getPositionSec();
				TagMappingVO mappingVO = new TagMappingVO();
				mappingVO.createGoodsItem(params);
				addTag(position, mappingVO);
				goodsViewButton.setText(R.string.video_story_select_goods);
			} catch (Exception e) {
				CmDialog.showToast(getContext(), R.string.msg_webview_json_error);
				e.printStackTrace();
			}
		}
		// review search result
		else if (request == 10) {
			if (data == null) return;

			Bundle bx = data.getExtras();
			if (bx == null) return;
			String json = bx.getString(AppModels.xorDecode(""));

			if (CmStr.isEmpty(json)) return;

			try {
				HashMap jsonMap = JsonUtils.parseToMap(json);
				// Review results go through buildDecodedRequestParams rather than
				// buildRequestParams before the review item is built.
				Map<String, String> params = buildDecodedRequestParams(jsonMap);
				String reviewId = params.get(KeyValue2.decodeXor(""));
				if (CmStr.isEmpty(reviewId)) return;

				int position = videoPlayer.getPositionSec();
				TagMappingVO mappingVO = new TagMappingVO();
				mappingVO.createReviewItem(params);
				addTag(position, mappingVO);
				goodsViewButton.setText(R.string.video_story_select_review);
			} catch (Exception e) {
				CmDialog.showToast(getContext(), R.string.msg_webview_json_error);
				e.printStackTrace();
			}
		}
		else if (request == TAG_TYPE_TEXT) {
			// The text editor result applies to selectedTagView. A text tag with empty text is
			// deleted and the text buttons are enabled again; a place tag just takes the new data.
			if (selectedTagView == null) return;

			if(selectedTagView.getTagType() == TagType.TEXT)
			{
				TagViewBase tagView = selectedTagView.getTagView();
				TagDataVO tagData = (TagDataVO) data.getSerializableExtra(AppModels.xorDecode(""));
				if (tagData.isTextEmpty()) {
					removeTagIcon(tagView);
					photoTagLayout.removeTagText(tagView);
					deselectTag(null);
					((LinearLayout)findViewById(R.id.btn_editor_text)).setEnabled(true);
					findViewById(R.id.btn_tag_text).setEnabled(true);
					((TextView)findViewById(R.id.tv_btn_tag_text)).setTextColor(getResources().getColor(com.zenridor.melrorixCnMobile.R.color.story_text_66));
				}
				else {
					tagView.setTagTextData(tagData);
					makeTagSelect(selectedTagView);
				}
			}
			else if(selectedTagView.getTagType().equals(TagType.PLACE))
			{
				TagViewBase tagView = selectedTagView.getTagView();
				TagDataVO tagData = (TagDataVO) data.getSerializableExtra(KeyValue2.decodeXor(""));
				tagView.setTagTextData(tagData);
				makeTagSelect(selectedTagView);
			}
		}
	}

	/**
	 * Counts marker icons in reviewTagFrame, which holds goods and review icons; at 20 or more it
	 * shows a toast and returns false.
	 */
	private boolean checkTagLimit() {
		if (reviewTagFrame.getChildCount() >= 20) {
			CmDialog.showToast(getContext(), R.string.photo_story_limit_item);
			return false;
		}

		return true;
	}

	private void confirmExit() {
		// With no tags there is nothing to lose, so the fragment closes without asking.
		if (photoTagLayout.getTagViewCount() <= 0) {
			finishFragment();
			return;
		}

		CmDialog.showDialog(getContext(), R.string.msg_video_editor_finish, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finishFragment();
			}
		});
	}

	private void submitResult() {

		// At least one goods or review tag is required; text and place tags alone trigger the
		// alert.
		if (photoTagLayout.getTagReviewCount() == 0
			&& photoTagLayout.getTagGoodsCount() == 0) {
			CmDialog.showAlert(getContext(), R.string.msg_list_minimum_goods);
			return;
		}

		// Tag data goes into videoData before the duration is set, and videoData is placed in the
		// result intent before finishFragment.
		photoTagLayout.makeVideoPhotoData(videoData);

		// set duration
		videoData.setVideoDuration(videoPlayer.getDuration());


		Intent i = new Intent();
		i.putExtra(KeyValue2.decodeXor(""), videoData);

		setResult(Activity.RESULT_OK, i);
		finishFragment();
		videoData = null;
	}

	/**
	 * Adds one goods tag for each product whose start second appears in the live-on time list;
	 * products with no mapping or no start second (ts < 0) are skipped, and an empty list of
	 * either kind adds nothing.
	 */
	private void addProducts(StvProdList prodList) {
		List<StvProdInfo> prods = prodList.getPROD_LIST();
		List<StvTimeInfo> times = prodList.getLIVEON_LIST();

		if (prods == null || prods.size() <= 0) return;
		if (times == null || times.size() <= 0) return;

		for (StvProdInfo item : prods) {
			TagMappingVO mappingVO = TagMappingVO.create(item);
			int ts = StvTimeInfo.findStartSecond(item.getPROD_ID(), times);
			if (mappingVO == null || ts < 0) continue;
			addTag(ts, mappingVO);
		}
	}

	/**
	 * Shows the tags active at the given second and looks up the linkage there. Finding one
	 * highlights and shows the goods-view button; finding none only resets its background, leaving
	 * it visible until resetGoodsView hides it.
	 */
	private void updateTagsAtSecond(int second) {
		photoTagLayout.showTagviewFromSecond(second);
		linkageTagView = photoTagLayout.findTagLinkageFromSecond(second);
		if (linkageTagView != null){
			goodsViewButton.setBackgroundResource(R.drawable.bfs_goodsview_select_rect);
			goodsViewButton.setVisibility(View.VISIBLE);
		}
		else{
			goodsViewButton.setBackgroundResource(R.drawable.bfs_goodsview_normal_rect);
		}
	}

	/**
	 * Builds a tag that runs from the given second to the end of the video: with a 60 s video and
	 * second 12, the interval is 48. The tag is then selected, given an icon, and shown.
	 */
	private void addTag(int second, TagMappingVO tag) {
		TagLinkageREG lst = new TagLinkageREG();
		lst.setMappingVO(tag);
		lst.setPoint(null);
		lst.setStartTimestamp(second);
		lst.setTimeInterval(videoPlayer.getDurationSec() - second);

		ICmTagView tagView = null;
		if (tag.isReviewType()) {
			tagView = photoTagLayout.addTagReview(lst);
		}else {
			tagView = photoTagLayout.addTagGoods(lst);
		}

		makeTagSelect(tagView);
		addTagIcon(tagView, second);
		updateTagsAtSecond(second);
	}

	/**
	 * Places a goods or review marker in reviewTagFrame at the second's x offset and stores the
	 * tag order so that findTagIcon and removeTagIconFrom can match it later.
	 */
	private void addTagIcon(ICmTagView tag, int second) {
		ImageView icon = new ImageView(getContext());
		icon.setImageResource(R.drawable.posting_vod_icon_tag);
		RelativeLayout.LayoutParams lParam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lParam.leftMargin = MediaTime.secondToPoint(second);
		icon.setLayoutParams(lParam);

		icon.setTag(R.id.bfi_tag_view_id, tag.getTagOrder());
		reviewTagFrame.addView(icon);
	}

	/**
	 * Chooses the frame by tag type; tags of any other type remove nothing.
	 */
	private void removeTagIcon(ICmTagView tag) {
		if (tag.getTagType() == TagType.TEXT || tag.getTagType() == TagType.PLACE) {
			removeTagIconFrom(textTagFrame, tag);
		}else if (tag.getTagType() == TagType.GOODS || tag.getTagType() == TagType.REVIEW) {
			removeTagIconFrom(reviewTagFrame, tag);
		}
	}

	/**
	 * Removes the first child whose stored tag order equals the tag's order and reports whether
	 * one was found.
	 */
	private boolean removeTagIconFrom(ViewGroup group, ICmTagView tag) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View view = group.getChildAt(i);
			int tagOrder = CmStr.toInt(view.getTag(R.id.bfi_tag_view_id));
			if (tagOrder == tag.getTagOrder()) {
				group.removeView(view);
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the first icon whose stored tag order matches, or null when none does.
	 */
	private ImageView findTagIcon(ViewGroup group, ICmTagView tag) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View view = group.getChildAt(i);
			int tagOrder = CmStr.toInt(view.getTag(R.id.bfi_tag_view_id));
			if (tagOrder == tag.getTagOrder()) {
				return (ImageView)view;
			}
		}
		return null;
	}

	/**
	 * Unlike makeTagSelectImple, this also records the tag as selectedTagView.
	 */
	private void makeTagSelect(ICmTagView tag) {
		selectedTagView = tag;
		makeTagSelectImple(tag);
	}

	/**
	 * Binds the time range editor to the tag, shows it, and draws the select marker.
	 */
	private void makeTagSelectImple(ICmTagView tag) {
		timeRangeView.setTagView(tag);
		timeRangeView.setVisibility(View.VISIBLE);
		showSelectIcon(tag, true);
	}

	/**
	 * The tag argument only passes through; with state false, showSelectIcon hides the marker
	 * without using it.
	 */
	private void deselectTag(ICmTagView tag) {
		timeRangeView.setVisibility(View.GONE);
		showSelectIcon(tag, false);
	}

	/**
	 * The marker is drawn only for TEXT and PLACE tags whose icon is found in textTagFrame, and it
	 * is aligned to that icon's leftMargin; all other cases leave the marker unchanged.
	 */
	private void showSelectIcon(ICmTagView tag, boolean state) {
		ImageView selectIcon = (ImageView)findViewById(R.id.tv_tptag_select);
		if (state == false) {
			selectIcon.setVisibility(View.GONE);
			return;
		}else {
			ImageView existTag = findTagIcon(textTagFrame, tag);
			if (existTag != null) {
				RelativeLayout.LayoutParams tagParam = (RelativeLayout.LayoutParams)existTag.getLayoutParams();
				int bgResId = 0;
				if (tag.getTagType() == TagType.TEXT) {
					bgResId = R.drawable.posting_vod_icon_text_on;
				}else if (tag.getTagType() == TagType.PLACE) {
					bgResId = R.drawable.posting_vod_icon_loca_on;
				}
				if (bgResId != 0) {
					RelativeLayout.LayoutParams selectIconParam = (RelativeLayout.LayoutParams)selectIcon.getLayoutParams();
					selectIconParam.leftMargin = tagParam.leftMargin;
					selectIcon.setLayoutParams(selectIconParam);
					selectIcon.setBackgroundResource(bgResId);
					selectIcon.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * Hides the goods-view button and restores its normal background; updateTagsAtSecond shows it
	 * again when a linkage is found.
	 */
	private void resetGoodsView() {
		goodsViewButton.setBackgroundResource(R.drawable.bfs_goodsview_normal_rect);
		goodsViewButton.setVisibility(View.GONE);
	}

	private void resetTimeRangeView() {
		timeRangeView.setVisibility(View.GONE);
		resetGoodsView();
	}
	/**
	 * Also stores TAG_TYPE_LOCATION so that updateTagIcons can give this icon the stacked place
	 * background.
	 */
	private void addLocationTagIcon(ICmTagView tag, int second) {
		ImageView icon = new ImageView(getContext());
		icon.setImageResource(R.drawable.posting_vod_icon_loca);
		RelativeLayout.LayoutParams lParam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lParam.leftMargin = MediaTime.secondToPoint(second);
		icon.setLayoutParams(lParam);
		icon.setScaleType(ImageView.ScaleType.FIT_START);
		icon.setTag(R.id.bfi_tag_view_id, tag.getTagOrder());
		icon.setTag(R.id.bfi_tag_type_id, TAG_TYPE_LOCATION);
		textTagFrame.addView(icon);
	}

	/**
	 * Also stores TAG_TYPE_TEXT so that updateTagIcons can give this icon the stacked text
	 * background.
	 */
	private void addTextTagIcon(ICmTagView tag, int second) {
		ImageView icon = new ImageView(getContext());
		icon.setImageResource(R.drawable.posting_vod_icon_text);
		RelativeLayout.LayoutParams lParam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lParam.leftMargin = MediaTime.secondToPoint(second);
		icon.setLayoutParams(lParam);
		icon.setScaleType(ImageView.ScaleType.FIT_START);
		icon.setTag(R.id.bfi_tag_view_id, tag.getTagOrder());
		icon.setTag(R.id.bfi_tag_type_id, TAG_TYPE_TEXT);
		textTagFrame.addView(icon);
	}

	/**
	 * Moves the tag's icon to the given second; stacking is redrawn only for textTagFrame, where
	 * text and place icons live.
	 */
	private void placeTagIcon(ICmTagView tag, int second) {
		if (tag.getTagType() == TagType.TEXT || tag.getTagType() == TagType.PLACE) {
			moveTagIcon(textTagFrame, tag, second);
			updateTagIcons();
		}else if(tag.getTagType() == TagType.GOODS || tag.getTagType() == TagType.REVIEW){
			moveTagIcon(reviewTagFrame, tag, second);
		}
	}

	/**
	 * Does nothing when no icon matches the tag order.
	 */
	private void moveTagIcon(ViewGroup group, ICmTagView tag, int second) {
		ImageView icon;
		icon = findTagIcon(group, tag);
		if (icon != null) {
			RelativeLayout.LayoutParams lParam = (RelativeLayout.LayoutParams)icon.getLayoutParams();
			lParam.leftMargin = MediaTime.secondToPoint(second);
			icon.setLayoutParams(lParam);
		}
	}

	private void addReviewPlaceholders() {
		reviewTagFrame.removeAllViews();
		for(int i = 0 ; i < 5;  i++){
			ImageView icon = new ImageView(getContext());
			icon.setImageResource(R.drawable.posting_vod_icon_tag);
			RelativeLayout.LayoutParams lParam = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			lParam.leftMargin = i*80;
			icon.setLayoutParams(lParam);
			reviewTagFrame.addView(icon);
		}
	}

	private void addPreviewIcons() {
		textTagFrame.removeAllViews();

		for (int i = 0; i < 2; i++) {
			ImageView icon = new ImageView(getContext());
			icon.setImageResource(R.drawable.posting_vod_icon_loca);
			RelativeLayout.LayoutParams lParam = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			lParam.leftMargin = i * 80;
			icon.setLayoutParams(lParam);
			textTagFrame.addView(icon);
		}

		for (int i = 0; i < 2; i++) {
			ImageView icon = new ImageView(getContext());
			icon.setImageResource(R.drawable.posting_vod_icon_text);
			RelativeLayout.LayoutParams lParam = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			lParam.leftMargin = (i * 80) + 200;
			icon.setLayoutParams(lParam);
			textTagFrame.addView(icon);
		}
	}

	// marks icons that share the same position with the stacked background
	private void updateTagIcons() {
		ImageView selectTag = null;
		int selectCount = 0;
		int currentX = -1;
		ImageView iconView = null;
		for (int i = 0; i < textTagFrame.getChildCount(); i++) {
			View v = textTagFrame.getChildAt(i);
			ViewGroup.LayoutParams param = v.getLayoutParams();
			// Children whose layout params are not RelativeLayout params are skipped and break no
			// run.
			if ((param instanceof RelativeLayout.LayoutParams) == false) continue;
			RelativeLayout.LayoutParams lParam = (RelativeLayout.LayoutParams)param;
			iconView = (ImageView)v;

			iconView.setBackground(null);
			if (currentX != lParam.leftMargin) {
				if (selectCount > 1) {
					addPlusIcon(selectTag);
				}
				currentX = lParam.leftMargin;
				selectTag = iconView;
				selectCount = 1;

			}else {
				selectCount++;
				selectTag = iconView;
			}
		}

		// Handles the final run, which the loop never closes.
		if (selectCount > 1) {
			addPlusIcon(selectTag);
		}

	}

	/**
	 * Reads the type stored by addLocationTagIcon or addTextTagIcon; an icon with no recognised
	 * type keeps no background.
	 */
	private void addPlusIcon(ImageView selectTag) {
		int type = CmStr.toInt(selectTag.getTag(R.id.bfi_tag_type_id));
		int iconId = 0;
		if (type == TAG_TYPE_TEXT) {
			iconId = R.drawable.posting_vod_icon_text2;
		}else if (type == TAG_TYPE_LOCATION) {
			iconId = R.drawable.posting_vod_icon_loca2;
		}
		if (iconId != 0) {
			selectTag.setBackgroundResource(iconId);
		}
	}
}
