/*
 * Builds and maintains the review-posting editor of this fragment, whose state centres on
 * mImageListAdapter (the typed editor items) and mGoodsInfoList (the attached goods).
 * loadPostingDetail fetches a saved posting, turns its content entries into items of type 1 to 4
 * and installs a fresh adapter, while addGoodsItem later inserts type-4 goods items around the
 * focused item. saveTempPosting and confirmSaveAndOpen serialize the items, the doubled rating and
 * the goods codes with JsonUtils.makePostingJson into preference slot 1 before leaving the editor.
 * onUploadError rolls back the entry named by mCurIndex in the image or video list, and
 * setRecommendGoods rebuilds mGoodsInfoList from a goods response in the order of the requested
 * codes.
 */
package com.ixnodex.tplatform.fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melrorix.dfs.ec.common.fragment.SHBaseFragment;
import com.melrorix.dfs.ec.common.util.Logger;
import com.zenridor.melrorixCnMobile.R;
import com.ixnodex.tplatform.model.TPGoodInfo;
import com.ixnodex.vto.util.VtoHelper;
import java.util.ArrayList;
import java.util.HashMap;
import app.util.AppUtil;
import app.util.AppModels;
import app.util.JsonUtils;
import app.util.FileEntry;
import app.util.PostingItemAdapter;
import app.util.FileCache;
import app.util.MessageHandler;
import app.util.SpinnerHelper;
import app.util.ModeConstants;
import app.util.ServerConfig;
import app.util.DialogClickListener;
import app.util.HttpRequester;
import app.util.ApiResponse;
import app.util.DialogHelper;

public class FragmentTPPostingReview extends SHBaseFragment
{
	/**
	 * Rating as shown in the rating bar; it is doubled and truncated to an int when saved, so 3.5
	 * becomes "7" and 2.25 becomes "4".
	 */
	private float mRate;
	private ImageView mIconEmpty;
	private Context mContext;
	private TextView mTxtCnt;
	/**
	 * Only when this is non-empty does onUploadError ask mFileUploader to clear the uploaded file.
	 */
	private String mFileName;
	private String mMemberName;
	private TPGoodInfo mGoodInfo;
	private RelativeLayout mProgressView;
	private boolean mIsVideoUpload;
	/**
	 * Response handler created once by loadPostingDetail and reused for later loads, so a single
	 * process body handles every posting-detail reply.
	 */
	private MessageHandler mTask;
	private FileCache mFileUploader;
	private EditText mInputText;
	private RecyclerView mImageList;
	/**
	 * Replaced by a new adapter on each successful load; it holds the items that both save paths
	 * serialize.
	 */
	private PostingItemAdapter mImageListAdapter;
	private String mGoodCode;
	private String mCategoryCode;
	/**
	 * Index of the attachment being uploaded, in mVideoList when mIsVideoUpload is set and
	 * otherwise in mFilesList; onUploadError reads it before both lists are cleared.
	 */
	private int mCurIndex;
	private ArrayList<FileEntry> mFilesList;
	private ArrayList<FileEntry> mVideoList;
	/**
	 * Rebuilt by setRecommendGoods; the non-empty goods codes in it are written into the saved
	 * posting JSON.
	 */
	private ArrayList<TPGoodInfo> mGoodsInfoList;

	// Requests a saved posting from the server and rebuilds the editor items from its contents
	private void loadPostingDetail(String postingNo)
	{
		// Built lazily so repeated loads do not create a new handler each time.
		if(mTask == null)
		{
			mTask = new MessageHandler(mContext)
			{
				@Override
				public void process()
				{
					// The handler's response map hm is read here; a null or empty result leaves
					// the screen as it is, with no message.
					HashMap result = JsonUtils.getMap(hm, VtoHelper.decode(""));
					if(result != null && result.size() > 0)
					{
						// Only status 200 rebuilds the editor; any other status drops to the error
						// dialog at the end of process.
						if(JsonUtils.getInteger(result, androidx.databinding.library.baseAdapters.BR.E(""))
						        .intValue() == 200)
						{
							// The payload is read from hm again, not from result; an empty payload
							// returns without touching the editor.
							HashMap data = JsonUtils.getMap(hm, VtoHelper.decode(""));
							if(data != null && data.size() > 0)
							{
								String goodsCode = JsonUtils.getString(data,
								        androidx.databinding.library.baseAdapters.BR.E(""));
								String content = JsonUtils.getString(data, VtoHelper.decode(""));
								int score = JsonUtils.getInteger(data,
								        androidx.databinding.library.baseAdapters.BR.E(""));
								ArrayList contents = JsonUtils.getList(data, VtoHelper.decode(""));
								// The next button is enabled only when the saved posting has a
								// non-empty main text.
								if(!AppUtil.isEmpty(content))
								{
									FragmentTPPostingReview.getInputText(FragmentTPPostingReview.this).setText(content);
									FragmentTPPostingReview.getNextButton(FragmentTPPostingReview.this).setEnabled(true);
									FragmentTPPostingReview.getNextButton(FragmentTPPostingReview.this)
									        .setTextColor(FragmentTPPostingReview.this.getResources()
									        .getColor(R.color.btn_next_enable));
								}
								else
								{
									FragmentTPPostingReview.getNextButton(FragmentTPPostingReview.this).setEnabled(false);
									FragmentTPPostingReview.getNextButton(FragmentTPPostingReview.this)
									        .setTextColor(FragmentTPPostingReview.this.getResources()
									        .getColor(R.color.btn_next_disable));
								}
								// A non-empty goods code starts a separate task to load the
								// reviewed goods, running alongside the rebuild below.
								if(!AppUtil.isEmpty(goodsCode))
								{
									new getGoodInfoReviewNotRegister().execute(new String[]{goodsCode});
								}
								// the server keeps the rating doubled
								FragmentTPPostingReview.getRatingBar(FragmentTPPostingReview.this).setRating(score / 2.0F);
								// When there are no content entries the method returns without
								// replacing the adapter, so the previous editor items stay.
								if(contents != null && contents.size() > 0)
								{
									ArrayList<ApiResponse> items = new ArrayList<>();
									int focusIndex = -1;
									int index = 0;
									// Walks the entries by index; subValue is reset on each pass
									// so an entry without an extra value gets "" rather than the
									// previous entry's value.
									while(true)
									{
										int size = contents.size();
										String subValue = "";
										if(index >= size)
										{
											break;
										}
										// Each entry is cast to HashMap, and its type is compared
										// case-insensitively against the known kinds.
										HashMap contentItem = (HashMap)contents.get(index);
										String type = JsonUtils.getString(contentItem,
										        androidx.databinding.library.baseAdapters.BR.E(""));
										if(type.equalsIgnoreCase(VtoHelper.decode("")))
										{
											ApiResponse item = new ApiResponse();
											item.setType(1);
											item.setText(JsonUtils.getString(contentItem,
											        androidx.databinding.library.baseAdapters.BR.E("")));
											items.add(item);
											// focusIndex is the contents index of the last text
											// entry; entries that add no item, such as the
											// goods-codes kind, are still counted in index.
											focusIndex = index;
										}
										else if(type.equalsIgnoreCase(VtoHelper.decode("")))
										{
											ApiResponse item = new ApiResponse();
											item.setType(2);
											HashMap detail = JsonUtils.getMap(contentItem,
											        androidx.databinding.library.baseAdapters.BR.E(""));
											// A type-2 item is added only when its detail map has
											// a non-empty value; otherwise the entry is dropped.
											if(detail != null && detail.size() > 0)
											{
												String value = JsonUtils.getString(detail, VtoHelper.decode(""));
												if(!AppUtil.isEmpty(value))
												{
													item.setValue(value);
													String extra = JsonUtils.getString(detail,
													        androidx.databinding.library.baseAdapters.BR.E(""));
													if(!AppUtil.isEmpty(extra))
													{
														subValue = extra;
													}
													item.setSubValue(subValue);
													String flag = JsonUtils.getString(detail, VtoHelper.decode(""));
													// A flag matching the first constant selects the
													// item; both other branches deselect it, so any
													// other flag reads as not selected.
													if(androidx.databinding.library.baseAdapters.BR.E("")
													        .equalsIgnoreCase(flag))
													{
														item.setSelected(true);
													}
													else if(VtoHelper.decode("").equalsIgnoreCase(flag))
													{
														item.setSelected(false);
													}
													else
													{
														item.setSelected(false);
													}
													items.add(item);
												}
											}
										}
										else if(type.equalsIgnoreCase(androidx.databinding.library.baseAdapters.BR.E("")))
										{
											ApiResponse item = new ApiResponse();
											item.setType(3);
											HashMap detail = JsonUtils.getMap(contentItem, VtoHelper.decode(""));
											if(detail != null && detail.size() > 0)
											{
												String value = JsonUtils.getString(detail,
												        androidx.databinding.library.baseAdapters.BR.E(""));
												if(!AppUtil.isEmpty(value))
												{
													item.setValue(value);
													String extra = JsonUtils.getString(detail, VtoHelper.decode(""));
													if(!AppUtil.isEmpty(extra))
													{
														subValue = extra;
													}
													item.setSubValue(subValue);
													String flag = JsonUtils.getString(detail,
													        androidx.databinding.library.baseAdapters.BR.E(""));
													// For type 3, a flag matching neither constant
													// leaves the selection at whatever ApiResponse holds
													// by default.
													if(VtoHelper.decode("").equalsIgnoreCase(flag))
													{
														item.setSelected(true);
													}
													else if(androidx.databinding.library.baseAdapters.BR.E("")
													        .equalsIgnoreCase(flag))
													{
														item.setSelected(false);
													}
													items.add(item);
												}
											}
										}
										else if(type.equalsIgnoreCase(VtoHelper.decode("")))
										{
											ApiResponse item = new ApiResponse();
											item.setType(4);
											HashMap detail = JsonUtils.getMap(contentItem,
											        androidx.databinding.library.baseAdapters.BR.E(""));
											// A type-4 item is added whenever its detail map is
											// non-empty, even when the image value is empty, in
											// which case image URL and text stay unset.
											if(detail != null && detail.size() > 0)
											{
												item.setValue(JsonUtils.getString(detail, VtoHelper.decode("")));
												String value = JsonUtils.getString(detail,
												        androidx.databinding.library.baseAdapters.BR.E(""));
												if(!AppUtil.isEmpty(value))
												{
													item.setImageUrl(value);
													String extra = JsonUtils.getString(detail, VtoHelper.decode(""));
													if(!AppUtil.isEmpty(extra))
													{
														subValue = extra;
													}
													item.setText(subValue);
												}
												items.add(item);
											}
										}
										else if(type.equalsIgnoreCase(androidx.databinding.library.baseAdapters.BR.E("")))
										{
											// This kind adds no editor item; it starts one task
											// with all listed codes, each cast to String.
											ArrayList goodsCodes = JsonUtils.getList(contentItem, VtoHelper.decode(""));
											if(goodsCodes != null && goodsCodes.size() > 0)
											{
												String[] codes = new String[goodsCodes.size()];
												for(int j = 0; j < goodsCodes.size(); j++)
												{
													codes[j] = (String)goodsCodes.get(j);
												}
												new getRecommendGoodsInfoReview().execute(codes);
											}
										}
										index++;
									}
									// The old adapter is dropped before the new one is built from
									// items.
									if(FragmentTPPostingReview.getImageListAdapter(FragmentTPPostingReview.this) != null)
									{
										FragmentTPPostingReview.setImageListAdapter(FragmentTPPostingReview.this, null);
									}
									// keep at least one empty text item in the editor
									if(items.size() == 0)
									{
										ApiResponse item = new ApiResponse();
										item.setType(1);
										item.setText("");
										items.add(0, item);
									}
									FragmentTPPostingReview review = FragmentTPPostingReview.this;
									FragmentTPPostingReview.setImageListAdapter(review,
									        new PostingItemAdapter(FragmentTPPostingReview.this,
									        FragmentTPPostingReview.getFragmentContext(review), items));
									// Focus goes to focusIndex, which stays -1 when no text entry
									// was found.
									FragmentTPPostingReview.getImageListAdapter(FragmentTPPostingReview.this).setFocusItem(true, focusIndex);
									FragmentTPPostingReview.getImageList(FragmentTPPostingReview.this)
									        .setAdapter(FragmentTPPostingReview.getImageListAdapter(FragmentTPPostingReview.this));
									// The loaded posting is treated as an edit, and the submit
									// button is enabled straight away.
									FragmentTPPostingReview.setEditMode(FragmentTPPostingReview.this, 1);
									FragmentTPPostingReview.getSubmitButton(FragmentTPPostingReview.this).setEnabled(true);
									FragmentTPPostingReview.getSubmitButton(FragmentTPPostingReview.this)
									        .setTextColor(FragmentTPPostingReview.this.getResources()
									        .getColor(R.color.btn_next_enable));
									// 0 and 8 are View.VISIBLE and View.GONE: content, goods and
									// list are shown while the empty and guide layouts are hidden.
									FragmentTPPostingReview.getContentLayout(FragmentTPPostingReview.this).setVisibility(0);
									FragmentTPPostingReview.getGoodsLayout(FragmentTPPostingReview.this).setVisibility(0);
									FragmentTPPostingReview.getEmptyLayout(FragmentTPPostingReview.this).setVisibility(8);
									FragmentTPPostingReview.getGuideLayout(FragmentTPPostingReview.this).setVisibility(8);
									FragmentTPPostingReview.getImageList(FragmentTPPostingReview.this).setVisibility(0);
									return;
								}
							}
							return;
						}
						// Non-200 path: the server message is shown, or a local error text when
						// the server sends none.
						String message = JsonUtils.getString(result,
						        androidx.databinding.library.baseAdapters.BR.E(""));
						JsonUtils.getString(result, VtoHelper.decode(""));
						String errorMessage = AppUtil.isEmpty(message)
						        ? FragmentTPPostingReview.this.getString(R.string.tp_msg_err_edit_no_content) : message;
						new DialogHelper().showMessage(FragmentTPPostingReview.getFragmentContext(FragmentTPPostingReview.this), errorMessage);
					}
				}

				// Exceptions are ignored here, so a failed request shows no message from this
				// handler.
				@Override
				public void HM_EXCEPTION(String message)
				{
				}
			};
		}
		// Set on the shared requester instance before the request is made.
		HttpRequester.getInstance(getActivity()).showLoading = true;
		// The URL is the detail base plus the posting number, e.g. base followed by "123" for
		// posting 123.
		HttpRequester.getInstance(getActivity())
		        .request(getActivity(), mTask, new StringBuilder().insert(0, ServerConfig.URL_POSTING_DETAIL).append(postingNo).toString(), 2, 0,
		        null, "", false, false);
	}

	// Hides the keyboard, stores the current posting as a temporary save and closes
	private void saveTempPosting()
	{
		// Two delayed hides, 80 ms on the input and 100 ms on the list, dismiss the keyboard
		// whether focus sits in the main input or in an item inside the list.
		mInputText.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				AppUtil.hideKeyboard(FragmentTPPostingReview.getFragmentContext(FragmentTPPostingReview.this),
				        FragmentTPPostingReview.getInputText(FragmentTPPostingReview.this));
			}
		}, 80L);
		mImageList.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				AppUtil.hideKeyboard(FragmentTPPostingReview.getFragmentContext(FragmentTPPostingReview.this),
				        FragmentTPPostingReview.getImageList(FragmentTPPostingReview.this));
			}
		}, 100L);
		// A save happens only with goods info, an adapter and at least one item; every path ends
		// in finishPosting.
		if(mGoodInfo != null)
		{
			PostingItemAdapter adapter = this.mImageListAdapter;
			if(adapter != null)
			{
				ArrayList<ApiResponse> items = adapter.getItems();
				if(items != null && items.size() > 0)
				{
					String goodsCode = mGoodInfo.getGoodsCode();
					// The rating is doubled before saving, e.g. 4.5 stars is stored as "9".
					String rate = Integer.toString((int)(mRate * 2));
					String content = mInputText.getText().toString();
					ArrayList<String> goodsCodes = new ArrayList<>();
					// Empty goods codes are skipped, so the saved list can be shorter than
					// mGoodsInfoList.
					for(int i = 0; i < mGoodsInfoList.size(); i++)
					{
						String code = mGoodsInfoList.get(i).getGoodsCode();
						if(!AppUtil.isEmpty(code))
						{
							goodsCodes.add(code);
						}
					}
					String postingJson = JsonUtils.makePostingJson(AppModels.decode(""), goodsCode, content, items, goodsCodes, rate, mGoodCode, mCategoryCode);
					// Slot 1 is overwritten, so only the latest temporary posting is kept.
					AppUtil.savePreference(mContext, 1, postingJson);
					finishPosting();
					return;
				}
				finishPosting();
				return;
			}
		}
		finishPosting();
	}

	// Inserts a goods item after the focused item, or in place of an empty text item
	private void addGoodsItem(String goodsCode, String imageUrl, String goodsName)
	{
		PostingItemAdapter adapter = this.mImageListAdapter;
		if(adapter == null)
		{
			return;
		}
		// Position comes from the adapter's focus; with no item there, nothing is inserted.
		int position = adapter.getFocusPosition();
		ApiResponse focusItem = this.mImageListAdapter.getItem(position);
		if(focusItem == null)
		{
			return;
		}
		int cursor = -1;
		int type = focusItem.getType();
		int replaceFocus = 0;
		// For a focused text item with no stored text, typed but uncommitted text is committed
		// first; if nothing was typed either, the empty text item is replaced by the goods item.
		if(type == 1)
		{
			if(AppUtil.isEmpty(focusItem.getText()))
			{
				String text = this.mImageListAdapter.getEditingText();
				if(!AppUtil.isEmpty(text))
				{
					focusItem.setText(text);
					this.mImageListAdapter.setItem(position, focusItem);
					this.mImageListAdapter.notifyItemChanged(position);
				}
				else
				{
					replaceFocus = 1;
				}
			}
			// Cursor is read only for text items; other types keep -1 and so always insert after
			// the focused item.
			cursor = this.mImageListAdapter.getCursorPosition();
		}
		ApiResponse goodsItem = new ApiResponse();
		goodsItem.setType(4);
		goodsItem.setText(goodsName);
		goodsItem.setValue(goodsCode);
		if(!AppUtil.isEmpty(imageUrl))
		{
			goodsItem.setImageUrl(imageUrl);
		}
		if(replaceFocus != 0)
		{
			this.mImageListAdapter.setItem(position, goodsItem);
			this.mImageListAdapter.setFocusPosition(position);
			this.mImageListAdapter.notifyItemChanged(position);
			return;
		}
		// A caret at 0 puts the goods before the focused item, e.g. focus 2 with caret 0 inserts
		// at 2 and pushes the text item to 3; otherwise it goes to position + 1.
		if(cursor == 0)
		{
			this.mImageListAdapter.addItem(position, goodsItem);
		}
		else
		{
			this.mImageListAdapter.addItem(position + 1, goodsItem);
		}
		// Refresh starts after position with a count equal to the last index and at least 1, e.g.
		// 5 items after insertion give a count of 4.
		int lastIndex = this.mImageListAdapter.getItemCount() - 1;
		int count = lastIndex <= 0 ? 1 : lastIndex;
		this.mImageListAdapter.notifyItemRangeChanged(position + 1, count);
	}

	// Asks whether to keep the posting as a temporary save before opening the posting detail
	private void confirmSaveAndOpen(String url)
	{
		// Same guards as saveTempPosting; when any fails, the detail page opens and the posting
		// finishes with no dialog.
		if(mGoodInfo != null)
		{
			PostingItemAdapter adapter = this.mImageListAdapter;
			if(adapter != null)
			{
				ArrayList<ApiResponse> items = adapter.getItems();
				if(items != null && items.size() > 0)
				{
					int position = this.mImageListAdapter.getFocusPosition();
					ApiResponse focusItem = this.mImageListAdapter.getItem(position);
					if(focusItem != null)
					{
						// Before the snapshot, a focused text item takes the typed text when it is
						// non-empty and differs from the stored text or the stored text is empty;
						// otherwise its stored text stays.
						if(focusItem.getType() == 1)
						{
							String editingText = this.mImageListAdapter.getEditingText();
							String text = focusItem.getText();
							if(!AppUtil.isEmpty(editingText))
							{
								if(!editingText.equalsIgnoreCase(text) || AppUtil.isEmpty(text))
								{
									focusItem.setText(editingText);
								}
							}
							else if(!AppUtil.isEmpty(text))
							{
								focusItem.setText(text);
							}
							// The item is written back and redrawn whether or not its text
							// changed.
							this.mImageListAdapter.setItem(position, focusItem);
							this.mImageListAdapter.notifyItemChanged(position);
						}
						else
						{
							this.mImageListAdapter.notifyItemChanged(position);
						}
					}
					ArrayList<ApiResponse> listPostingItem = this.mImageListAdapter.getItems();
					if(listPostingItem != null && listPostingItem.size() > 0)
					{
						DialogHelper dialog = new DialogHelper();
						// Positive saves and then opens the detail page; negative opens it without
						// saving. Both call closePosting rather than finishPosting.
						dialog.showConfirm(mContext, getString(R.string.tp_msg_save_posting), getString(R.string.tp_temporary_save),
						        getString(R.string.tp_cancel_compose));
						dialog.setListener(new DialogClickListener()
						{
							@Override
							public void onClickPositiveButton(DialogInterface di)
							{
								// Rating, content and goods codes are read when the button is
								// clicked, not when the dialog opens.
								String goodsCode = FragmentTPPostingReview.getGoodInfo(FragmentTPPostingReview.this).getGoodsCode();
								String rate = Integer.toString((int)(FragmentTPPostingReview.getRate(FragmentTPPostingReview.this)
								        * 2));
								String content = FragmentTPPostingReview.getInputText(FragmentTPPostingReview.this).getText()
								        .toString();
								ArrayList<String> goodsCodes = new ArrayList<>();
								for(int i = 0; i < FragmentTPPostingReview.getGoodsInfoList(FragmentTPPostingReview.this).size(); i++)
								{
									String code = FragmentTPPostingReview.getGoodsInfoList(FragmentTPPostingReview.this)
									        .get(i).getGoodsCode();
									if(!AppUtil.isEmpty(code))
									{
										goodsCodes.add(code);
									}
								}
								// listPostingItem is the adapter list taken before the dialog
								// opened.
								String postingJson = JsonUtils.makePostingJson(SpinnerHelper.decode(""), goodsCode, content, listPostingItem, goodsCodes, rate,
								        FragmentTPPostingReview.getGoodCode(FragmentTPPostingReview.this),
								        FragmentTPPostingReview.getCategoryCode(FragmentTPPostingReview.this));
								AppUtil.savePreference(FragmentTPPostingReview.getFragmentContext(FragmentTPPostingReview.this), 1, postingJson);
								FragmentTPPostingReview.this.startPostingDetail(url);
								FragmentTPPostingReview.closePosting(FragmentTPPostingReview.this);
								di.cancel();
							}

							@Override
							public void onClickNegativeButton(DialogInterface di)
							{
								FragmentTPPostingReview.this.startPostingDetail(url);
								FragmentTPPostingReview.closePosting(FragmentTPPostingReview.this);
								di.cancel();
							}
						});
						return;
					}
					startPostingDetail(url);
					finishPosting();
					return;
				}
				startPostingDetail(url);
				finishPosting();
				return;
			}
		}
		startPostingDetail(url);
		finishPosting();
	}

	// Restores the attachment state after a failed upload and shows the error
	private void onUploadError(int code, Exception exception)
	{
		// Logs the failure code together with the exception.
		Logger.e(ModeConstants.decode(""),
		        new StringBuilder().insert(0, AppModels.decode("")).append(code).append(ModeConstants.decode(""))
		        .append(exception).toString());
		mProgressView.setVisibility(8);
		// The current entry's delete mark is cleared in the list chosen by mIsVideoUpload;
		// mCurIndex must be valid in that list.
		if(mIsVideoUpload)
		{
			FileEntry entry = mVideoList.get(mCurIndex);
			entry.setDel(false);
			mVideoList.set(mCurIndex, entry);
		}
		else
		{
			FileEntry entry = mFilesList.get(mCurIndex);
			entry.setDel(false);
			mFilesList.set(mCurIndex, entry);
		}
		setLoading(false);
		// The uploaded file is cleared with the current entry's path, which must happen before
		// both lists are emptied below.
		if(mIsVideoUpload)
		{
			if(!AppUtil.isEmpty(mFileName))
			{
				String path = mVideoList.get(mCurIndex).getFilePath();
				mFileUploader.clearFile(mFileName, path);
			}
		}
		else if(!AppUtil.isEmpty(mFileName))
		{
			String path = mFilesList.get(mCurIndex).getFilePath();
			mFileUploader.clearFile(mFileName, path);
		}
		// After the view is reset, both lists are emptied and the video flag is reset, so the next
		// upload starts from no attachments.
		clearUploadState();
		resetAttachView();
		mFilesList.clear();
		mVideoList.clear();
		mIsVideoUpload = false;
		// The message is the upload error text followed by a fixed suffix.
		new DialogHelper().showMessage(mContext,
		        new StringBuilder().insert(0, getString(R.string.tp_msg_err_upload))
		        .append(AppModels.decode("")).toString());
	}

	// Fills the goods list with the goods of the response whose codes appear in the given array
	private void setRecommendGoods(String json, JsonArray codes)
	{
		// The goods objects are read from one array of the parsed response; a missing or empty
		// array leaves mGoodsInfoList unchanged.
		JsonArray goodsArray = new JsonParser().parse(json).getAsJsonObject().getAsJsonArray(ModeConstants.decode(""));
		if(goodsArray != null && goodsArray.size() > 0)
		{
			// The existing list is cleared in place, or created when absent.
			ArrayList<TPGoodInfo> list = mGoodsInfoList;
			if(list != null)
			{
				list.clear();
			}
			else
			{
				mGoodsInfoList = new ArrayList<>();
			}
			// The outer loop follows codes, so the result keeps the requested order; for each code
			// the first matching goods is added and the inner loop stops, and a repeated code adds
			// its goods twice.
			for(int i = 0; i < codes.size(); i++)
			{
				JsonElement codeElement = codes.get(i);
				if(codeElement != null)
				{
					String code = codeElement.getAsString();
					if(!AppUtil.isEmpty(code))
					{
						for(int j = 0; j < goodsArray.size(); j++)
						{
							JsonElement goodsElement = goodsArray.get(j);
							if(goodsElement != null)
							{
								JsonObject goods = goodsElement.getAsJsonObject();
								if(goods != null)
								{
									// Each goods object must carry all five fields, since each one
									// is read with get(...).getAsString().
									String goodsCode = goods.get(AppModels.decode("")).getAsString();
									if(code.equalsIgnoreCase(goodsCode))
									{
										String goodsName = goods.get(ModeConstants.decode("")).getAsString();
										String price = goods.get(AppModels.decode(""))
										        .getAsString();
										String imagePath = goods.get(ModeConstants.decode("")).getAsString();
										String linkPath = goods.get(AppModels.decode("")).getAsString();
										String brandName = goods.get(ModeConstants.decode("")).getAsString();
										if(!AppUtil.isEmpty(goodsCode))
										{
											TPGoodInfo info = new TPGoodInfo();
											info.setGoodsCode(goodsCode);
											if(!AppUtil.isEmpty(brandName))
											{
												info.setBrandName(brandName);
											}
											if(!AppUtil.isEmpty(goodsName))
											{
												info.setGoodsName(goodsName);
											}
											if(!AppUtil.isEmpty(price))
											{
												info.setPrice(price);
											}
											if(!AppUtil.isEmpty(imagePath))
											{
												// Image and link paths are stored with a fixed
												// prefix put in front of them.
												info.setImageUrl(new StringBuilder().insert(0, AppModels.decode("")).append(imagePath)
												        .toString());
											}
											if(!AppUtil.isEmpty(linkPath))
											{
												info.setLinkUrl(new StringBuilder().insert(0, ModeConstants.decode("")).append(linkPath)
												        .toString());
											}
											mGoodsInfoList.add(info);
											break;
										}
									}
								}
							}
						}
						// The count is refreshed after each code; it is shown, and the empty icon
						// hidden, only once the list is non-empty, so an empty result leaves both
						// views as they were.
						int size = mGoodsInfoList.size();
						if(mGoodsInfoList.size() > 0)
						{
							mTxtCnt.setText(Integer.toString(size));
							mTxtCnt.setVisibility(0);
							mIconEmpty.setVisibility(8);
						}
					}
				}
			}
		}
	}
}
