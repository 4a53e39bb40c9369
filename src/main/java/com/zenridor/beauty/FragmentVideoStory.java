/*
 * Runs the screen for composing or editing a video story: the user picks a video, passes it
 * through the video editor, chooses a thumbnail and tags, then posts it. onLayoutCreate either
 * offers to restore a saved draft (new story) or fills the screen from an existing story (edit
 * mode). onClick routes button taps to chooser dialogs, while onActivityResult chains the results:
 * pick or download, then editor, then thumbnail, then posting. videoData, vodInfo and videoRemoved
 * are shared across these steps, together with the inherited isPosting and draftText, and
 * confirmExit reads them to decide whether leaving needs a save-or-discard prompt.
 */
package com.zenridor.beauty;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.util.Logger;
import com.zenridor.melrorixCnMobile.util.LoginDTO;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import zenridor.beauty.R;
import zenridor.beauty.common.BfConstants;
import zenridor.beauty.common.BfcFile;
import zenridor.beauty.common.CmBitmap;
import zenridor.beauty.common.CmStr;
import zenridor.beauty.common.DevUtils;
import zenridor.beauty.dialog.CmDialog;
import zenridor.beauty.dialog.DialogDownloader;
import zenridor.beauty.dialog.DialogListItem;
import zenridor.beauty.dialog.OnListClickListener;
import zenridor.beauty.type.StoryType;
import zenridor.beauty.type.TagType;
import zenridor.beauty.vo.BfFileInfoVO;
import zenridor.beauty.vo.BfStoryDataVO;
import zenridor.beauty.vo.BfVodInfoVO;
import zenridor.beauty.vo.TagDataVO;
import zenridor.beauty.vo.VideoDataVO;
import zenridor.beauty.widget.PhotoTagLayout;

import app.util.KeyValue2;
public class FragmentVideoStory extends FragmentBaseStory implements View.OnClickListener{
	
	public static final String TAG = FragmentVideoStory.class.getSimpleName();
	
	private View repAreaLayout;
	private PhotoTagLayout photoTagLayout;
	private View regVideoLayout;
	private View videoPhotoLayout;
	private View btnRepVideoPhoto;
	
	/**
	 * Set only by the remove-video dialog, so confirmExit still prompts when an edited story's
	 * text is unchanged but its video was removed.
	 */
	private boolean videoRemoved = false;
	
	/**
	 * Stays null until a restored draft, an existing story or an editor result supplies it;
	 * makeStoryData and the next-button tag check both branch on null.
	 */
	private VideoDataVO videoData = null;
	/**
	 * Cleared each time the video source chooser is used, and set only from a download result, so
	 * a device-gallery pick reaches the editor with no stale value.
	 */
	private BfVodInfoVO vodInfo = null;

	@Override
	public int getLayoutId() {
		return R.layout.bf_frag_videostory;
	}

	@Override
	public void onLayoutCreate() {
		super.onLayoutCreate();
		showTopSeparator();
		
		photoTagLayout = (PhotoTagLayout)findViewById(com.zenridor.melrorixCnMobile.R.id.pts_layout);
		repAreaLayout = findViewById(R.id.layout_rep_area);
		regVideoLayout = findViewById(R.id.layout_reg_video);
		videoPhotoLayout = findViewById(R.id.layout_video_photo);
		btnRepVideoPhoto = findViewById(R.id.btn_rep_video_photo);
		
		repAreaLayout.setOnClickListener(this);
		findViewById(R.id.btn_reg_video).setOnClickListener(this);
		findViewById(R.id.btn_bf_posting_back).setOnClickListener(this);
		btnRepVideoPhoto.setOnClickListener(this);
		findViewById(R.id.btn_video_photo_remove).setOnClickListener(this);
		nextButton.setOnClickListener(this);
		
		registerKeyboardListener();
		
		BfStoryDataVO storyData = getStoryData();
		// A null story means a new post, and only then is a saved temporary file offered for
		// restore.
		if(storyData == null) {
			final File file = BfcFile.read(LoginDTO.decodeXor(""));
			if(file != null) {
				CmDialog.showDialog(getContext(), R.string.story_temporary_load, com.zenridor.melrorixCnMobile.R.string.bf_button_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Restoring takes only the first file entry, and the thumbnail is shown
						// only when its local path exists.
						BfStoryDataVO storyData = readStoryData(file);
						BfFileInfoVO fileInfo = storyData.getFiles_0();
						videoData = VideoDataVO.create(fileInfo);
						if(videoData.isExistLocalThumbPath()) {
							updateThumbView(true, videoData.getLocalThumbPath(), true);
						}
					}
				}, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Declining the restore deletes the stored video files, so the draft's
						// video is not offered again.
						BfcFile.deleteVideoFiles();
					}
				});
			}
		} else {
			// Edit mode needs a thumbnail path; without one the screen shows a toast and closes
			// before any state is set.
			if(CmStr.isEmpty(storyData.getThumbnailPath_0())) {
				CmDialog.showToast(getContext(), R.string.msg_image_not_found);
				finishFragment();
				return;
			}
			
			// The modify flag, isPosting and draftText set here are copied back into the rebuilt
			// story by makeStoryData when videoData is non-null.
			storyData.setStoryModify(true);
			isPosting = true;
			draftText = storyData.getContentId();
			
			setNextButtonEnabled(true);
			
			BfFileInfoVO fileInfo = storyData.getFiles_0();
			videoData = VideoDataVO.create(fileInfo);
			// isFile is false, so the existing story's thumbnail loads from a URL instead of a
			// local file.
			updateThumbView(true, videoData.getThumbPathUrl(), false);
			
			// Replacing the thumbnail is not offered when editing an existing story.
			btnRepVideoPhoto.setVisibility(View.GONE);
			
			bindStoryData(storyData);
		}
	}
	
	@Override
	public void onLayoutDestroy() {
		unregisterKeyboardListener();
	}
	
	@Override
	public boolean onBackPressed() {
		// confirmExit returns true only when it shows its dialog, which consumes the back press;
		// otherwise default back handling runs.
		if(confirmExit(false)) return true;
		return super.onBackPressed();
	}
	
	private long lastClickTime = 0;
	@Override
	public void onClick(View v) {
		// Taps within 500 ms of the last accepted tap are dropped; with taps at 1000, 1300 and
		// 1600 ms, only the 1300 tap is ignored, because ignored taps do not reset lastClickTime.
		if(SystemClock.elapsedRealtime() - lastClickTime < 500) return;
		lastClickTime = SystemClock.elapsedRealtime();
		
		int id = v.getId();
		
		if(id == R.id.btn_reg_video || id == R.id.layout_rep_area) {
			final ArrayList<DialogListItem> dialogList = new ArrayList<DialogListItem>();
			dialogList.add(new DialogListItem(LoginDTO.decodeXor(""), getString(R.string.popup_item_tipping_video)));
			dialogList.add(new DialogListItem(KeyValue2.decodeXor(""), getString(R.string.popup_item_gallery_video)));
			CmDialog.showListDialog(getContext(), R.string.title_photo_story_pop, dialogList, new OnListClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int position, DialogListItem item) {
					dialog.dismiss();
					vodInfo = null;
					// Position 0 downloads from the tipping gallery, and position 1 picks from the
					// device gallery.
					if(position == 0) {
						startVideoGallery();
					} else if(position == 1) {
						openVideoGallery();
					}
				}
			});
			
		} else if(id == R.id.btn_bf_posting_back) {
			confirmExit(true);
		} else if(id == R.id.btn_rep_video_photo) {
			final ArrayList<DialogListItem> dialogList = new ArrayList<DialogListItem>();
			dialogList.add(new DialogListItem(LoginDTO.decodeXor(""), getString(R.string.popup_item_autoimage_video)));
			dialogList.add(new DialogListItem(KeyValue2.decodeXor(""), getString(R.string.popup_item_gallery_video)));
			CmDialog.showListDialog(getContext(), R.string.title_photo_story_pop, dialogList, new OnListClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int position, DialogListItem item) {
					dialog.dismiss();
					if(position == 0) {
						// A null auto-extracted frame leaves the current thumbnail as it is and
						// shows an error toast.
						String autoExtractedThumb = videoData.getAutoExtractedThumb();
						if(autoExtractedThumb == null) {
							CmDialog.showToast(
								getContext(),
								getResources().getString(R.string.msg_auto_load_img_error)
							);
							return;
						}
						videoData.setLocalThumbPath(autoExtractedThumb);
						photoTagLayout.setPhotoBackgroundFromLocal(videoData.getLocalThumbPath());
					} else if(position == 1) {
						openPhotoGalleryDefault();
					}
				}
			});
			
		} else if(id == R.id.btn_video_photo_remove) {
			CmDialog.showDialog(getContext(), R.string.delete_video_posting, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Confirming removal clears the video and returns the view to the empty
					// register state, using the cleared local thumbnail path.
					videoRemoved = true;
					videoData.videoClear();
					updateThumbView(false, videoData.getLocalThumbPath(), true);
				}
			});
		} else if(id == R.id.btn_bf_posting_next) {
			BfStoryDataVO bfStoryData = makeStoryData();
			if(bfStoryData == null) {
				finishFragment();
				return;
			}
			
			// Posting needs at least one GOODS or REVIEW tag. With no videoData this check is
			// skipped, and only the empty-files check below applies.
			if(videoData != null) {
				List<TagDataVO> listTagData = videoData.getDataTagList();
				boolean isEqualsTag = false;
				if(listTagData != null) {
					for(int i = 0 ; i < listTagData.size() ; i++) {
						TagDataVO vo = listTagData.get(i);
						if(vo.getTagType() == TagType.GOODS || vo.getTagType() == TagType.REVIEW) {
							isEqualsTag = true;
							break;
						}
					}
				}
				
				if(!isEqualsTag) {
					CmDialog.showAlert(getContext(), R.string.msg_list_minimum_goods);
					return;
				}
			}
			if(bfStoryData.isEmptyVideoFiles()) {
				CmDialog.showToast(getContext(), R.string.video_tag_posting);
				return;
			}
			openUploadStory(bfStoryData);
		}
	}
	
	/**
	 * Always builds a VIDEO story. Without videoData it holds one blank file entry and leaves the
	 * modify flag and content id unset; with videoData it holds the entry from makeFileInfo.
	 */
	private BfStoryDataVO makeStoryData() {
		if(videoData == null) {
			BfStoryDataVO storyData = buildStoryData(StoryType.VIDEO);
			List<BfFileInfoVO> list = new ArrayList<BfFileInfoVO>();
			list.add(new BfFileInfoVO());
			storyData.setFiles(list);
			return storyData;
		}
		
		BfStoryDataVO storyData = buildStoryData(StoryType.VIDEO);
		storyData.setStoryModify(isPosting);
		storyData.setContentId(draftText);
		
		List<BfFileInfoVO> list = new ArrayList<BfFileInfoVO>();
		list.add(videoData.makeFileInfo());
		storyData.setFiles(list);
		return storyData;
	}

	@Override
	public void onFragmentResult(int requestCode, int resultCode, Intent data) {
		// Results of fragments started by startFragmentForResult go through the same handler as
		// activity results.
		onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, final Intent data) {
		// Any result other than RESULT_OK is ignored, including a cancelled REQ_STORY_POSTING.
		if(resultCode != Activity.RESULT_OK) return;
		
		if(requestCode == BfConstants.REQ_SELECT_VIDEO) {
			if(data == null) return;
			
			String path = data.getStringExtra(KeyValue2.decodeXor(""));
			if(CmStr.isEmpty(path)) {
				CmDialog.showToast(getContext(), R.string.msg_video_not_found);
				return;
			}
			
			// The tipping-gallery path here has no vodInfo, so the editor receives null for it.
			openVideoEditor(path, null);
			
		} else if(requestCode == BfConstants.REQ_SELECT_VIDEO_EX) {
			Uri uri = data.getData();
			// The device-gallery URI is turned into a file path, which must point to an existing
			// file before the editor opens.
			String path = CmBitmap.getMediaPath(getContext(), uri);
			if(!isExistingFile(path)) {
				CmDialog.showToast(getContext(), R.string.msg_video_not_found);
				return;
			}
			
			openVideoEditor(path, null);
			
		} else if(requestCode == BfConstants.REQ_VIDEO_EDITOR) {
			// The editor result replaces videoData with the VideoDataVO returned in the intent,
			// including its thumbnail path.
			videoData = (VideoDataVO)data.getSerializableExtra(LoginDTO.decodeXor(""));
			String localThumbPath = videoData.getLocalThumbPath();
			updateThumbView(true, localThumbPath, true);
			
		} else if(requestCode == BfConstants.REQ_VIDEO_DOWNLOAD) {	// video picked from the tipping gallery, downloaded before editing
			// The download happens only after the user confirms. On success the editor opens on
			// the local copy along with vodInfo, while a failure only logs its error code.
			CmDialog.showDialog(getContext(), R.string.tipping_video_download, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					String url = data.getStringExtra(KeyValue2.decodeXor(""));
					vodInfo = (BfVodInfoVO) data.getSerializableExtra(KeyValue2.decodeXor(""));
					final String path = BfcFile.getInstance().getVideoFile(KeyValue2.decodeXor("")).getAbsolutePath();
					DialogDownloader.DownFileEntry downFile = new DialogDownloader.DownFileEntry(path, url);
					downFile.setTitle(getResources().getString(R.string.popup_item_video));
					new DialogDownloader(getContext(), downFile, new DialogDownloader.OnProcessResult() {
						@Override
						public void onResultOK(DialogDownloader.DownFileEntry downFile) {
							openVideoEditor(path, vodInfo);
						}
						
						@Override
						public void onResultError(int code) {
							Logger.d(KeyValue2.decodeXor("")+code);
						}
					}).show();
				}
			});
			
		} else if(requestCode == BfConstants.REQ_SELECT_PICTURE) {
			// Only the first selected picture becomes the thumbnail.
			List<String> selectedList = (List<String>)data.getSerializableExtra(KeyValue2.decodeXor(""));
			if(selectedList == null || selectedList.size() <= 0) {
				CmDialog.showToast(getContext(), R.string.msg_image_not_found);
				return;
			}
			
			videoData.setLocalThumbPath(selectedList.get(0));
			photoTagLayout.setPhotoBackgroundFromLocal(videoData.getLocalThumbPath());
			
		}
		
		// Checked separately from the chain above. After a successful post, the local video files
		// are deleted and the screen closes.
		if(requestCode == BfConstants.REQ_STORY_POSTING) {
			BfcFile.deleteVideoFiles();
			finishFragment();
		}
	}
	
	private void openVideoEditor(String path, BfVodInfoVO vodInfo) {
		// path and vodInfo are passed as extras, and the result returns as REQ_VIDEO_EDITOR.
		Intent intent = new Intent(getContext(), FragmentVideoEditor.class);
		intent.putExtra(KeyValue2.decodeXor(""), path);
		intent.putExtra(LoginDTO.decodeXor(""), vodInfo);
		startFragmentForResult(intent, BfConstants.REQ_VIDEO_EDITOR);
	}
	
	private void startVideoGallery() {		
		// When storage permission is denied, this method requests it and returns without opening
		// the gallery, so the user has to choose again.
		if (ECUtil.isStoragePermissionDenied(getContext())) {
			ActivityCompat.requestPermissions(getActivity(), ECUtil.getStoragePermission(), BfConstants.REQ_PERMISSION_READ_STORAGE);
			return;
		}
		
		Intent intent = new Intent(getContext(), FragmentTPVideoGallery.class);
		startFragmentForResult(intent, BfConstants.REQ_VIDEO_DOWNLOAD);
		
	}
	
	/**
	 * closeFragment decides whether the no-prompt paths close the screen themselves: back passes
	 * false and lets super handle it, while the back button passes true.
	 */
	private boolean confirmExit(boolean closeFragment) {
		final BfStoryDataVO storyData = makeStoryData();
		if(storyData.isTextEmptyAll() && storyData.isEmptyVideoFiles()) {
			if(closeFragment) finishFragment();
			return false;
		}
		
		// When editing an existing story, leaving without a prompt is allowed only if the title,
		// hashtag and content fields are unchanged and the video was not removed.
		if(isPosting && 
			!getStoryData().isEditTextModified(
				titleEditText, hashtagEditText, contentEditText
			) && !videoRemoved) {
			if(closeFragment) finishFragment();
			return false;
		}
		
		// Temporary save writes the draft file, and the other choice deletes the video files; both
		// close the screen.
		CmDialog.showDialog(getContext(), R.string.story_cancle_warning, R.string.bf_button_temporary_save, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				storyData.saveFile();
				finishFragment();
			}
		}, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				BfcFile.deleteVideoFiles();
				finishFragment();
			}
		});
		return true;
	}
	
	// 영상 썸네일 이미지 UI변경
	private void updateThumbView(boolean update, String thumbPath, boolean isFile) {
		// false shows the empty register layout in a fixed 220 dp area, and true shows the
		// thumbnail in an area that fills its parent.
		if(!update) {
			photoTagLayout.setPhotoBackgroundFromLocal(null);
			regVideoLayout.setVisibility(View.VISIBLE);
			videoPhotoLayout.setVisibility(View.GONE);
			
			ViewGroup.LayoutParams params = repAreaLayout.getLayoutParams();
			params.height = DevUtils.dpToPx(getContext(), 220);
			repAreaLayout.setLayoutParams(params);
		} else {
			// isFile chooses between loading the thumbnail from a local path and loading it from a
			// URL.
			if(isFile) {
				photoTagLayout.setPhotoBackgroundFromLocal(thumbPath);
			} else {
				photoTagLayout.setPhotoBackgroundFromUrl(thumbPath);
			}
			
			videoPhotoLayout.setVisibility(View.VISIBLE);
			regVideoLayout.setVisibility(View.GONE);
			
			ViewGroup.LayoutParams params = repAreaLayout.getLayoutParams();
			params.height = ViewGroup.LayoutParams.MATCH_PARENT;
			repAreaLayout.setLayoutParams(params);
		}
	}

}
