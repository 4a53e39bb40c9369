package com.ixnodex.tplatform.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melrorix.dfs.ec.common.BR;
import com.melrorix.dfs.ec.common.fragment.SHBaseFragment;
import com.zenridor.melrorixCnMobile.R;
import com.zenridor.melrorixCnMobile.util.ServiceNavigator;
import com.zenridor.melrorixCnMobile.util.ServiceUtil;
import com.ixnodex.tplatform.model.TPGoodInfo;
import com.squareup.picasso.Picasso;
import java.util.ArrayList;
import java.util.HashMap;
import app.util.ConfirmClickListener;
import app.util.AppUtil;
import app.util.AppModels;
import app.util.JsonUtils;
import app.util.FileEntry;
import app.util.PostingItemAdapter;
import app.util.FileCache;
import app.util.BridgeMessages;
import util.RequestCallback;
import app.util.ModeConstants;
import app.util.ServerConfig;
import app.util.TitledValue;
import app.util.HttpRequester;
import app.util.ApiResponse;
import app.util.DialogHelper;

public class FragmentTPPostingReview extends SHBaseFragment {
	private Button submitButton;
	private Context context;
	private RelativeLayout contentLayout;
	private TPGoodInfo goodInfo;
	private ArrayList<TPGoodInfo> goodInfoList;
	private ArrayList<TitledValue> keywordItems;
	private ImageView firstPhotoView;
	private TextView brandView;
	private TextView descriptionView;
	private TextView categoryView;
	private String memberName;
	private boolean allowReload;
	private boolean flagged;
	private boolean firstLoad;
	private String sessionKey;
	private String draftId;
	private String goodNo;
	private RatingBar ratingBar;
	private float rating;
	private EditText contentEdit;

	private LinearLayout contentLayout2;
	private RecyclerView itemRecyclerView;
	private PostingItemAdapter postingAdapter;
	private FileCache fileUploader;
	private ArrayList<FileEntry> imageItems;
	private ArrayList<FileEntry> videoItems;
	private long imageTotalSize;
	private long videoTotalSize;
	private long imageCount;
	private long videoCount;

	private RequestCallback saveTask;
	private RequestCallback fileInfoTask;

	private LinearLayout attachmentLayout;
	private ProgressBar uploadProgressBar;
	private RelativeLayout progressLayout;
	private TextView countView;

	public static LinearLayout getAttachmentLayout(FragmentTPPostingReview review) {
		return review.attachmentLayout;
	}

	public static boolean setFlagged(FragmentTPPostingReview review, boolean flagged) {
		review.flagged = flagged;
		return flagged;
	}

	public static ArrayList getGoodInfoList(FragmentTPPostingReview review) {
		return review.goodInfoList;
	}

	public static ProgressBar getUploadProgressBar(FragmentTPPostingReview review) {
		return review.uploadProgressBar;
	}

	private void savePosting() {
		if (goodInfo == null) {
			return;
		}
		syncUploadedFiles();
		ArrayList<ApiResponse> items = postingAdapter.getItems();
		String goodsCode = goodInfo.getGoodsCode();
		// the server expects the star rating doubled
		String score = Integer.toString((int) rating * 2);
		String content = contentEdit.getText().toString();
		ArrayList<String> goodsCodes = new ArrayList<>();
		for (int i = 0; i < goodInfoList.size(); i++) {
			String code = goodInfoList.get(i).getGoodsCode();
			if (!AppUtil.isEmpty((CharSequence) code)) {
				goodsCodes.add(code);
			}
		}
		String body = JsonUtils.buildPostingRequest(AppModels.decode(""), goodsCode, content, items, goodsCodes, score,
				sessionKey, goodNo);
		if (saveTask == null) {
			saveTask = new RequestCallback(context) {
				@Override
				public void HM_EXCEPTION(String message) {
					FragmentTPPostingReview.finishLoading(FragmentTPPostingReview.this);
					FragmentTPPostingReview.finishUpload(FragmentTPPostingReview.this);
					new DialogHelper().showAlert(FragmentTPPostingReview.getHostContext(FragmentTPPostingReview.this),
							new StringBuilder()
							.insert(0, FragmentTPPostingReview.this.getString(R.string.tp_msg_err_upload))
							.append(BridgeMessages.decode("")).toString());
				}

				@Override
				public void process() {
					FragmentTPPostingReview.finishLoading(FragmentTPPostingReview.this);
					FragmentTPPostingReview.finishUpload(FragmentTPPostingReview.this);
					HashMap map = JsonUtils.getMap(hm, ServiceNavigator.decode(""));
					if (map != null && map.size() > 0) {
						Integer code = JsonUtils.getInteger(map, BridgeMessages.decode(""));
						if (code.intValue() == 200) {
							// editing an existing posting
							if (!AppUtil.isEmpty((CharSequence) FragmentTPPostingReview.getEditPostingId(FragmentTPPostingReview.this))
									&& !ServiceNavigator.decode("")
									.equalsIgnoreCase(FragmentTPPostingReview.getEditPostingId(FragmentTPPostingReview.this))) {
								if (JsonUtils.getInteger(hm, BridgeMessages.decode("")).intValue() != 1) {
									new DialogHelper().showAlert(FragmentTPPostingReview.getHostContext(FragmentTPPostingReview.this),
											new StringBuilder()
											.insert(0,
											FragmentTPPostingReview.this.getString(R.string.tp_msg_err_upload))
											.append(ServiceNavigator.decode("")).toString());
									return;
								}
								String detailUrl = new StringBuilder().insert(0, ServerConfig.postingDetailUrl)
										.append(FragmentTPPostingReview.getEditPostingId(FragmentTPPostingReview.this)).toString();
								FragmentTPPostingReview.this.startPostingDetail(detailUrl);
								FragmentTPPostingReview.closePage(FragmentTPPostingReview.this);
								return;
							}
							HashMap resultMap = JsonUtils.getMap(hm, BridgeMessages.decode(""));
							if (resultMap != null && resultMap.size() > 0) {
								String postingId = JsonUtils.getString(resultMap, ServiceNavigator.decode(""));
								if (AppUtil.isEmpty((CharSequence) postingId)) {
									new DialogHelper().showAlert(FragmentTPPostingReview.getHostContext(FragmentTPPostingReview.this),
											new StringBuilder()
											.insert(0,
											FragmentTPPostingReview.this.getString(R.string.tp_msg_err_upload))
											.append(BridgeMessages.decode("")).toString());
									return;
								}
								AppUtil.markUpdated(FragmentTPPostingReview.getHostContext(FragmentTPPostingReview.this), 1);
								if (!AppUtil.isEmpty((CharSequence) FragmentTPPostingReview.getRequestTag(FragmentTPPostingReview.this))) {
									if (ServiceNavigator.decode("")
											.equalsIgnoreCase(FragmentTPPostingReview.getReturnMode(FragmentTPPostingReview.this))) {
										Intent intent = new Intent();
										intent.putExtra(BridgeMessages.decode(""),
												FragmentTPPostingReview.getRequestTag(FragmentTPPostingReview.this));
										intent.putExtra(ServiceNavigator.decode(""), postingId);
										FragmentTPPostingReview.this.setResult(-1, intent);
									} else {
										String detailUrl = new StringBuilder().insert(0, ServerConfig.postingDetailUrl).append(postingId).toString();
										FragmentTPPostingReview.this.startPostingDetail(detailUrl);
									}
								} else {
									String detailUrl = new StringBuilder().insert(0, ServerConfig.postingDetailUrl).append(postingId).toString();
									FragmentTPPostingReview.this.startPostingDetail(detailUrl);
								}
								FragmentTPPostingReview.closePage(FragmentTPPostingReview.this);
							}
							return;
						}
						String message = JsonUtils.getString(map, BridgeMessages.decode(""));
						JsonUtils.getString(map, ServiceNavigator.decode(""));
						// login required
						if (code.intValue() == 403) {
							DialogHelper dialog = new DialogHelper();
							dialog.showConfirm(FragmentTPPostingReview.getHostContext(FragmentTPPostingReview.this),
									FragmentTPPostingReview.this.getString(R.string.tp_msg_use_after_login));
							dialog.setConfirmListener(new ConfirmClickListener() {
								@Override
								public void onClickConfirmButton(DialogInterface di) {
									di.cancel();
									FragmentTPPostingReview.startLogin(FragmentTPPostingReview.this);
								}
							});
							return;
						}
						// content contains banned words
						if (code.intValue() == 450) {
							String bannedMessage = new StringBuilder()
									.insert(0,
									FragmentTPPostingReview.this.getString(R.string.tp_msg_not_save_banned_words_01))
									.append(FragmentTPPostingReview.this.getString(R.string.tp_msg_not_save_banned_words_02))
									.append(JsonUtils.getString(map, BridgeMessages.decode("")))
									.append(FragmentTPPostingReview.this.getString(R.string.tp_msg_not_save_banned_words_03))
									.toString();
							DialogHelper dialog = new DialogHelper();
							dialog.showConfirm(FragmentTPPostingReview.getHostContext(FragmentTPPostingReview.this), bannedMessage);
							dialog.setConfirmListener(new ConfirmClickListener() {
								@Override
								public void onClickConfirmButton(DialogInterface di) {
									di.cancel();
								}
							});
							return;
						}
						String errorMessage = AppUtil.isEmpty((CharSequence) message)
								? FragmentTPPostingReview.this.getString(R.string.tp_msg_err_upload) : message;
						new DialogHelper().showAlert(FragmentTPPostingReview.getHostContext(FragmentTPPostingReview.this),
								new StringBuilder().insert(0, errorMessage).append(ServiceNavigator.decode("")).toString());
					}
				}
			};
		}
		String url = !AppUtil.isEmpty((CharSequence) draftId) && !ModeConstants.decode("").equalsIgnoreCase(draftId)
				? new StringBuilder().insert(0, ServerConfig.savePostingUrl).append(draftId).toString() : ServerConfig.savePostingUrl;
		HttpRequester.getInstance(getActivity()).loading = true;
		HttpRequester.getInstance(getActivity()).request(getActivity(), saveTask, url, 1, 1, null, body, false, true);
	}

	public static void callUpdateLayout(FragmentTPPostingReview review) {
		review.updateLayout();
	}

	public static RatingBar getRatingBar(FragmentTPPostingReview review) {
		return review.ratingBar;
	}

	public static void startForResult(FragmentTPPostingReview review, Intent intent, int requestCode) {
		review.startFragmentForResult(intent, requestCode);
	}

	public static RelativeLayout getProgressLayout(FragmentTPPostingReview review) {
		return review.progressLayout;
	}

	public static void callApplyGoodsCode(FragmentTPPostingReview review, String value) {
		review.applyGoodsCode(value);
	}

	public static TextView getCountView(FragmentTPPostingReview review) {
		return review.countView;
	}

	public static boolean isFlagged(FragmentTPPostingReview review) {
		return review.flagged;
	}

	public static RecyclerView getItemRecyclerView(FragmentTPPostingReview review) {
		return review.itemRecyclerView;
	}

	public static boolean setFirstLoad(FragmentTPPostingReview review, boolean firstLoad) {
		review.firstLoad = firstLoad;
		return firstLoad;
	}

	public static TPGoodInfo getGoodInfo(FragmentTPPostingReview review) {
		return review.goodInfo;
	}

	// copies the server file keys received for uploaded images and videos into the adapter items
	private void syncUploadedFiles() {
		ArrayList<ApiResponse> items = postingAdapter.getItems();
		if (items != null && items.size() >= 0) {
			for (int i = 0; i < items.size(); i++) {
				ApiResponse item = items.get(i);
				if (item != null) {
					int type = item.getResultCode();
					if (type == 2 || type == 3) {
						String path = item.getMessage();
						String fileKey = item.getFileKey();
						for (int pos = 0; pos < keywordItems.size(); pos++) {
							TitledValue info = keywordItems.get(pos);
							if (info != null && info.getTitle().equalsIgnoreCase(path)) {
								String value = info.getValue();
								if (!value.equalsIgnoreCase(fileKey)) {
									item.setFileKey(value);
									postingAdapter.setItem(i, item);
									break;
								}
							}
						}
					}
				}
			}
			keywordItems.clear();
		}
	}

	// true when the list holds an image (2) or a video (3)
	private boolean hasMediaItems(ArrayList<ApiResponse> items) {
		for (int i = 0; i < items.size(); i++) {
			int type = items.get(i).getResultCode();
			if (type == 2 || type == 3) {
				return true;
			}
		}
		return false;
	}

	public static String getSessionKey(FragmentTPPostingReview review) {
		return review.sessionKey;
	}

	public static ArrayList getImageItems(FragmentTPPostingReview review) {
		return review.imageItems;
	}

	public static PostingItemAdapter getPostingAdapter(FragmentTPPostingReview review) {
		return review.postingAdapter;
	}

	private void collectMediaFiles(ArrayList<ApiResponse> items) {
		imageItems.clear();
		videoItems.clear();
		resetImageTotals();
		resetVideoTotals();
		if (items != null && items.size() > 0) {
			for (int i = 0; i < items.size(); i++) {
				ApiResponse item = items.get(i);
				if (item.getResultCode() == 2) {
					String path = item.getMessage();
					if (!AppUtil.isEmpty((CharSequence) path) && !path.contains(ModeConstants.decode(""))
							&& !path.contains(AppModels.decode(""))) {
						FileEntry entry = new FileEntry();
						entry.setFilePath(path);
						long size = item.getFileSize();
						entry.setFileSize(size);
						imageItems.add(entry);
						imageTotalSize += size;
						imageCount += 1L;
					}
				} else if (item.getResultCode() == 3) {
					String path = item.getMessage();
					if (!AppUtil.isEmpty((CharSequence) path) && !path.contains(ModeConstants.decode(""))
							&& !path.contains(AppModels.decode(""))) {
						FileEntry entry = new FileEntry();
						entry.setFilePath(path);
						long size = item.getFileSize();
						entry.setFileSize(size);
						videoItems.add(entry);
						videoTotalSize += size;
						videoCount += 1L;
					}
				}
			}
		}
	}

	public static PostingItemAdapter setPostingAdapter(FragmentTPPostingReview review, PostingItemAdapter postingAdapter) {
		review.postingAdapter = postingAdapter;
		return postingAdapter;
	}

	public static FileCache getFileUploader(FragmentTPPostingReview review) {
		return review.fileUploader;
	}

	public static void callRefreshAttachments(FragmentTPPostingReview review) {
		review.refreshAttachments();
	}

	public static void callUploadStateChanged(FragmentTPPostingReview review, int itemId, int updatedType) {
		review.onUploadStateChanged(itemId, updatedType);
	}

	public static void launchForResult(FragmentTPPostingReview review, Intent intent, int requestCode) {
		review.startFragmentForResult(intent, requestCode);
	}

	public static void callApplyPostingData(FragmentTPPostingReview review, String value) {
		review.applyPostingData(value);
	}

	public static void callHandleFileList(FragmentTPPostingReview review, String value, JsonArray array) {
		review.handleFileList(value, array);
	}

	public static void callHandleProductInfoResponse(FragmentTPPostingReview review, String url, String additionalData) {
		review.handleProductInfoResponse(url, additionalData);
	}

	public static void callCollectMediaFiles(FragmentTPPostingReview review, ArrayList items) {
		review.collectMediaFiles(items);
	}

	public static void callSyncSelectedItems(FragmentTPPostingReview review, boolean shouldUpload) {
		review.syncSelectedItems(shouldUpload);
	}

	public static boolean isAllowReload(FragmentTPPostingReview review) {
		return review.allowReload;
	}

	public static boolean callHasMediaItems(FragmentTPPostingReview review, ArrayList items) {
		return review.hasMediaItems(items);
	}

	// asks the server for the keys of the selected files, then saves the posting
	private void addItemIds(ArrayList<String> fileNames) {
		keywordItems.clear();
		if (fileNames != null && fileNames.size() > 0) {
			String body = JsonUtils.buildFileInfoRequest(fileNames, sessionKey);
			if (AppUtil.isEmpty((CharSequence) body)) {
				savePosting();
				return;
			}
			if (fileInfoTask == null) {
				fileInfoTask = new RequestCallback(context) {
					@Override
					public void HM_EXCEPTION(String message) {
						FragmentTPPostingReview.proceedSave(FragmentTPPostingReview.this);
					}

					@Override
					public void process() {
						HashMap map = JsonUtils.getMap(hm, BR.decode(""));
						if (map != null && map.size() > 0) {
							Integer code = JsonUtils.getInteger(map, ServiceUtil.decode(""));
							if (code.intValue() == 200) {
								ArrayList results = JsonUtils.getList(hm, BR.decode(""));
								if (results != null && results.size() > 0) {
									for (int i = 0; i < results.size(); i++) {
										HashMap resultMap = (HashMap) results.get(i);
										if (resultMap != null && resultMap.size() >= 0) {
											String title = JsonUtils.getString(resultMap, ServiceUtil.decode(""));
											String value = JsonUtils.getString(resultMap, BR.decode(""));
											if (!AppUtil.isEmpty((CharSequence) title) && !AppUtil.isEmpty((CharSequence) value)) {
												TitledValue info = new TitledValue(title, value);
												FragmentTPPostingReview.getKeywordItems(FragmentTPPostingReview.this).add(info);
											}
										}
									}
									FragmentTPPostingReview.proceedSave(FragmentTPPostingReview.this);
								}
								return;
							}
							// login required
							if (code.intValue() == 403) {
								DialogHelper dialog = new DialogHelper();
								dialog.showConfirm(FragmentTPPostingReview.getHostContext(FragmentTPPostingReview.this),
										FragmentTPPostingReview.this.getString(R.string.tp_msg_use_after_login));
								dialog.setConfirmListener(new ConfirmClickListener() {
									@Override
									public void onClickConfirmButton(DialogInterface di) {
										di.cancel();
										FragmentTPPostingReview.startLogin(FragmentTPPostingReview.this);
									}
								});
								return;
							}
							FragmentTPPostingReview.proceedSave(FragmentTPPostingReview.this);
						}
					}
				};
			}
			HttpRequester.getInstance(getActivity()).loading = true;
			HttpRequester.getInstance(getActivity()).request(getActivity(), fileInfoTask, ServerConfig.fileInfoUrl, 1, 1, null, body,
					false, false);
			return;
		}
		savePosting();
	}

	public static boolean setAllowReload(FragmentTPPostingReview review, boolean allowReload) {
		review.allowReload = allowReload;
		return allowReload;
	}

	private void syncSelectedItems(boolean shouldUpload) {
		if (postingAdapter == null) {
			return;
		}

		ArrayList<ApiResponse> responses = postingAdapter.getItems();
		ArrayList<String> keywords = new ArrayList<>();
		int imgCount = imageItems.size();
		for (int index = 0; index < imgCount; index++) {
			FileEntry imageItem = imageItems.get(index);
			if (imageItem.isSelected()) {
				String imagePath = imageItem.getFilePath();
				String tag = imageItem.getFileName();
				int itemSize = responses.size();
				for (int pos = 0; pos < itemSize; pos++) {
					ApiResponse responseItem = responses.get(pos);
					if (responseItem.getResultCode() == 2) {
						String message = responseItem.getMessage();
						if (message.equalsIgnoreCase(imagePath)) {
							responseItem.setMimeType(tag);
							postingAdapter.setItem(pos, responseItem);
							postingAdapter.onItemChanged(pos);
							break;
						}
					}
				}
				keywords.add(tag);
			}
		}

		int videoCount = videoItems.size();
		for (int index = 0; index < videoCount; index++) {
			FileEntry videoItem = videoItems.get(index);
			if (videoItem.isSelected()) {
				String videoPath = videoItem.getFilePath();
				String tag = videoItem.getFileName();
				int itemSize = responses.size();
				for (int pos = 0; pos < itemSize; pos++) {
					ApiResponse responseItem = responses.get(pos);
					if (responseItem.getResultCode() == 3) {
						String message = responseItem.getMessage();
						if (message.equalsIgnoreCase(videoPath)) {
							responseItem.setMimeType(tag);
							postingAdapter.setItem(pos, responseItem);
							postingAdapter.onItemChanged(pos);
							break;
						}
					}
				}
				keywords.add(tag);
			}
		}

		if (shouldUpload) {
			addItemIds(keywords);
		}
	}

	private void applyGoodsInfo(String goodsJson) {
		JsonObject jsonObject = new JsonParser().parse(goodsJson).getAsJsonObject().getAsJsonObject();
		if (jsonObject == null)
			return;
		String goodsCode = jsonObject.get(AppModels.decode("")).getAsString();
		String brand = jsonObject.get(ModeConstants.decode("")).getAsString();
		String description = jsonObject.get(AppModels.decode("")).getAsString();
		String price = jsonObject.get(ModeConstants.decode("")).getAsString();
		String goodsImage = jsonObject.get(AppModels.decode("")).getAsString();

		if (goodInfo == null) {
			goodInfo = new TPGoodInfo();
		}
		goodInfo.setGoodsCode(goodsCode);
		goodInfo.setImageUrl(goodsImage);
		goodInfo.setBrandName(brand);
		goodInfo.setGoodsName(description);
		goodInfo.setPrice(price);

		if (!AppUtil.isEmpty((CharSequence) goodsImage)) {
			Picasso.with(context).load(goodsImage).into(firstPhotoView);
		}

		if (!AppUtil.isEmpty((CharSequence) brand)) {
			brandView.setText(brand);
		}
		if (!AppUtil.isEmpty((CharSequence) description)) {
			descriptionView.setText(description);
		}
		if (!AppUtil.isEmpty((CharSequence) price)) {
			String[] parts = price.split(ModeConstants.decode(""));
			if (parts.length == 2) {
				String suffix = parts[1];
				if (!AppUtil.isEmpty((CharSequence) suffix) && suffix.equalsIgnoreCase(AppModels.decode(""))) {
					String value = parts[0];
					if (!AppUtil.isEmpty((CharSequence) value)) {
						price = value;
					}
				}
			}
			categoryView.setText(new StringBuilder().insert(0, ModeConstants.decode("")).append(price).toString());
		}
		contentLayout2.setVisibility(View.GONE);
		contentLayout.setVisibility(View.VISIBLE);
		submitButton.setEnabled(true);
		submitButton.setTextColor(getResources().getColor(R.color.btn_next_enable));
	}

}
