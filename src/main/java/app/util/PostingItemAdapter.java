/*
 * Drives a RecyclerView posting editor whose rows are ApiResponse items, with result codes 1 to 5
 * selecting a text, photo, video, link or goods row. onBindViewHolder shows one of five sections
 * and reuses ApiResponse fields per type: title for text, message for a media path or link, url
 * for a thumbnail or goods image, resultData for a price, and the success flag for the
 * representative photo or video. The inner view holder's listeners change the shared list through
 * insertItem, deleteItem, removeItem and setItem. Adapter fields carry focus, cursor and editing
 * state between binds, focus changes and key events. Views carry their row position as a tag,
 * which handlers read back.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.melrorix.dfs.ec.common.fragment.SHBaseFragment;
import com.zenridor.melrorixCnMobile.R;
import com.ixnodex.tplatform.ui.TPEditText;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ixnodex.common.setting.DebugLog;

public class PostingItemAdapter extends RecyclerView.Adapter<PostingItemAdapter.PostingItemListViewHolder>
{
	/**
	 * Backing list, kept by reference; getItems hands out the same object, so changes made through
	 * it need a matching notify call to show on screen.
	 */
	private ArrayList<ApiResponse> mItens;
	private Context mContext;
	/**
	 * Used only in deleteItem, where it is cast to the posting review fragment to show its
	 * empty-content message; any other fragment type throws ClassCastException when the only row
	 * is deleted.
	 */
	private SHBaseFragment mFragmnet;
	private PostingItemListViewHolder mSelectedViewHolder;
	
	/**
	 * Running totals changed by adjustPhotoSize and adjustVideoSize; delete buttons subtract the
	 * item's timestamp field, so additions must use that same stored value for the totals to
	 * balance.
	 */
	private long mPhotoSize = 0;
	private long mVideoSize = 0;
	
	/**
	 * Text of the row being edited, set on focus gain and by the text watcher, and reset to null
	 * when a text row loses focus.
	 */
	private String mEditingText;
	
	/**
	 * Row that should hold focus after its next bind; onBindViewHolder requests focus on the
	 * matching row and clears it on the others.
	 */
	private int mFocusedPosition = 0;
	/**
	 * Cursor offset shared by all rows; -1 means no text row is being edited. The focus listener
	 * writes the row position here on focus gain, and the text watcher writes text lengths.
	 */
	private int mSelectionStart = -1;
	
	/**
	 * While true, afterTextChanged only records text and never splits or inserts rows; the row at
	 * mTextWatcherTargetPosition, or row 0 when the target is 0, switches it off when it reports a
	 * change.
	 */
	private boolean mIsTextWatcherEnable = false;
	private int mTextWatcherTargetPosition = -1;
	
	/**
	 * Set before a row is removed so the focus-loss callback of the removed row's edit text skips
	 * writing its text into a list whose positions have shifted; that callback resets it.
	 */
	private boolean mIsItemRemoved = false;

	public PostingItemAdapter(SHBaseFragment fragment, Context context, ArrayList<ApiResponse> objects)
	{
		mFragmnet = fragment;
		mContext = context;
		mItens = objects;
	}
	
	@Override
	public PostingItemListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) 
	{
		// One layout holds all five row sections and binding picks which is visible, so any
		// recycled holder can serve any row type.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tp_row_posting_item, parent, false);
		mSelectedViewHolder = new PostingItemListViewHolder(mContext, view);
		return mSelectedViewHolder;
	}

	/**
	 * Tags are set before the null check, so even a row that binds nothing still reports its
	 * current position to click, key and focus handlers.
	 */
	@Override
	public void onBindViewHolder(final PostingItemListViewHolder holder, final int position)
	{
		//value setting
		holder.edittextItem.setTag(position);
		holder.layoutItemPhotoBody.setTag(position);
		holder.layoutPhotoDivide.setTag(position);
		holder.btnDeletePhoto.setTag(position);
		holder.btnRepresentPhoto.setTag(position);
		holder.layoutItemVideoBody.setTag(position);
		holder.layoutVideoDivide.setTag(position);
		holder.btnDeleteVideo.setTag(position);
		holder.btnRepresentVideo.setTag(position);
		holder.btnPlayVideo.setTag(position);
		holder.layoutItemLink.setTag(position);
		holder.btnDeleteLink.setTag(position);
		holder.layoutItemGoodBody.setTag(position);
		holder.btnDeleteGood.setTag(position);
		
		ApiResponse item = getItem(position);
		// getItem returns null only for positions past the end of the list.
		if (item == null) return;
		
		// Codes 1 to 5 pick the section to show; any other code leaves a recycled holder's
		// previous visibility as it was.
		int resultCode = item.getResultCode();
		
		// text
		if (resultCode == 1)
		{
			holder.layoutItemText.setVisibility(View.VISIBLE);
			holder.layoutItemPhoto.setVisibility(View.GONE);
			holder.layoutItemVideo.setVisibility(View.GONE);
			holder.layoutItemLink.setVisibility(View.GONE);
			holder.layoutItemGood.setVisibility(View.GONE);
			
			String text = item.getTitle(); 
			// Setting text here fires the holder's TextWatcher during binding; with
			// mIsTextWatcherEnable on, those calls only record text instead of splitting rows.
			holder.edittextItem.setText(text);
			
			// Requesting focus triggers the edit text's focus listener, which records the text,
			// sets the focused position and shows the keyboard.
			if (position == getFocusedPosition())
			{
				holder.edittextItem.requestFocus(View.FOCUS_DOWN);	
			}
			else
			{
				holder.edittextItem.clearFocus();
			}
		}
		// photo
		else if (resultCode == 2)
		{
			holder.layoutItemText.setVisibility(View.GONE);
			holder.layoutItemPhoto.setVisibility(View.VISIBLE);
			holder.layoutItemVideo.setVisibility(View.GONE);
			holder.layoutItemLink.setVisibility(View.GONE);
			holder.layoutItemGood.setVisibility(View.GONE);
			
			String photoPath = item.getMessage();
			if (!AppUtil.isEmpty(photoPath))
			{
				// Paths containing either decoded marker go to Glide as a string; anything else is
				// wrapped in a File first.
				if (photoPath.contains(XorStringDecoder.decode("")) || photoPath.contains(PushRegistrar.decode("")))
				{
					RequestBuilder<Drawable> requestPhoto = Glide.with(mContext).load(photoPath).fitCenter();
					requestPhoto.into(holder.imageViewPhoto);				
				}
				else
				{
					File img = new File(photoPath);
					RequestBuilder<Drawable> requestPhoto = Glide.with(mContext).load(img).fitCenter();
					requestPhoto.into(holder.imageViewPhoto);				
				}
			}
			
			// The success flag marks the representative media, and the pick button style mirrors
			// it.
			if (item.isSuccess())
			{
				holder.btnRepresentPhoto.setBackgroundResource(R.drawable.tp_posting_tag_pick_p);
				holder.btnRepresentPhoto.setTextColor(mContext.getResources().getColor(R.color.btn_represnet_p));
			}
			else
			{
				holder.btnRepresentPhoto.setBackgroundResource(R.drawable.tp_posting_tag_pick_n);
				holder.btnRepresentPhoto.setTextColor(mContext.getResources().getColor(R.color.btn_represnet_n));
			}

			if (position == getFocusedPosition())
				holder.layoutItemPhoto.requestFocus(View.FOCUS_DOWN);	
			else
				holder.layoutItemPhoto.clearFocus();
		}
		// video
		else if (resultCode == 3)
		{
			holder.layoutItemText.setVisibility(View.GONE);
			holder.layoutItemPhoto.setVisibility(View.GONE);
			holder.layoutItemVideo.setVisibility(View.VISIBLE);
			holder.layoutItemLink.setVisibility(View.GONE);
			holder.layoutItemGood.setVisibility(View.GONE);
			
			String videoPath = item.getMessage();

				// Matching paths are rewritten before loading: ServerConfig.loginUrl is swapped
				// for deviceWebUrl, everything from the last occurrence of the decoded marker on
				// is cut off, and videoSuffix is appended, giving the address Glide loads as the
				// preview.
				if (videoPath.contains(XorStringDecoder.decode("")) || videoPath.contains(PushRegistrar.decode(""))  )
				{
					videoPath = videoPath.replace(ServerConfig.loginUrl, ServerConfig.deviceWebUrl);
			    	String webUrl =  videoPath.substring(0,videoPath.lastIndexOf(XorStringDecoder.decode("")));
			    	videoPath = webUrl + ServerConfig.videoSuffix;
					RequestBuilder<Drawable> requestVideo = Glide.with(mContext).load(videoPath).fitCenter();
					requestVideo.into(holder.imageViewVideo);
				}
				else
				{
					// Other paths get a thumbnail made from the local file; if that yields null
					// the bind stops, so the pick button and focus keep whatever a recycled holder
					// last showed.
					Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath,MediaStore.Video.Thumbnails.MINI_KIND);
					if(bitmap==null){
						return;
					}
					holder.imageViewVideo.setImageBitmap(bitmap);
				}

			
			if (item.isSuccess())
			{
				holder.btnRepresentVideo.setBackgroundResource(R.drawable.tp_posting_tag_pick_p);
				holder.btnRepresentVideo.setTextColor(mContext.getResources().getColor(R.color.btn_represnet_p));
			}
			else
			{
				holder.btnRepresentVideo.setBackgroundResource(R.drawable.tp_posting_tag_pick_n);
				holder.btnRepresentVideo.setTextColor(mContext.getResources().getColor(R.color.btn_represnet_n));
			}
			
			if (position == getFocusedPosition())
				holder.layoutItemVideo.requestFocus(View.FOCUS_DOWN);		
			else
				holder.layoutItemVideo.clearFocus();
		}
		// link
		else if (resultCode == 4)
		{
			holder.layoutItemText.setVisibility(View.GONE);
			holder.layoutItemPhoto.setVisibility(View.GONE);
			holder.layoutItemVideo.setVisibility(View.GONE);
			holder.layoutItemLink.setVisibility(View.VISIBLE);
			holder.layoutItemGood.setVisibility(View.GONE);
			
			String url = item.getMessage();
			// An empty URL ends the bind before focus, text or thumbnail are set.
			if (AppUtil.isEmpty(url)) return;
			
			if (position == getFocusedPosition())
				holder.layoutItemLink.requestFocus();
			
			holder.textViewLinkUrl.setText(url);
			
			// 没有缩略图时，显示普通格式
			String thumbnail = item.getUrl();
			// For links the url field holds the thumbnail address and the title field the preview
			// title; without a thumbnail only the plain URL text is shown.
			if (AppUtil.isEmpty(thumbnail))
			{
				holder.textViewLinkUrl.setText(url);
				holder.textViewLinkUrl.setVisibility(View.VISIBLE);
				holder.lauoutYoutube.setVisibility(View.GONE);
			}
			// 有缩略图时，显示youtube格式
			else
			{
				holder.textViewLinkUrl.setVisibility(View.GONE);
				holder.lauoutYoutube.setVisibility(View.VISIBLE);
				
				if (AppUtil.isEmpty(thumbnail)) return;
				
				RequestBuilder<Drawable> requestVideo = Glide.with(mContext).load(thumbnail).fitCenter();
				requestVideo.into(holder.imageViewThumbnail);

				String title = item.getTitle();
				// An empty title leaves whatever title a recycled holder showed before.
				if (!AppUtil.isEmpty(title))
					holder.textViewLinkTitle.setText(title);
		
				holder.textViewLinkYoutube.setText(url);
			}
			
			if (position == getFocusedPosition())
				holder.layoutItemLink.requestFocus(View.FOCUS_DOWN);		
			else
				holder.layoutItemLink.clearFocus();
		}
		// good
		else if (resultCode == 5)
		{
			holder.layoutItemText.setVisibility(View.GONE);
			holder.layoutItemPhoto.setVisibility(View.GONE);
			holder.layoutItemVideo.setVisibility(View.GONE);
			holder.layoutItemLink.setVisibility(View.GONE);
			holder.layoutItemGood.setVisibility(View.VISIBLE);
			
			// Goods rows reuse fields: url is the image, title the brand, message the name and
			// resultData the price.
			String imagePath = item.getUrl();
			String brand = item.getTitle();
			String good = item.getMessage();
			String price = item.getResultData();
			
			RequestBuilder<Drawable> requestVideo = Glide.with(mContext).load(imagePath).fitCenter();
			requestVideo.into(holder.imageViewGood);
			
			holder.textViewGoodBrand.setText(brand);
			holder.textViewGoodName.setText(good);
			// The price text is the decoded PushRegistrar prefix followed by the raw price value.
			holder.textViewGoodPrice.setText(new StringBuilder().insert(0, PushRegistrar.decode("")).append(price).toString());
		}
	}
	
	@Override
	public int getItemCount() 
	{
		return mItens.size();
	}
	
	public ArrayList<ApiResponse> getItems()
	{
		return mItens;
	}
	
	/**
	 * Replaces the item without notifying; callers call notifyItemChanged themselves when the row
	 * must redraw.
	 */
	public void setItem(int position, ApiResponse item)
	{
		mItens.set(position, item);
	}
	
	public ApiResponse getItem(int position)
	{
		// Only the upper bound is checked, so callers must not pass a negative position.
		if (position >= getItemCount()) return null;
		
		return mItens.get(position);
	}
	
	public void setFocusedPosition(int position)
	{
		mFocusedPosition = position;
	}
	
	public int getFocusedPosition()
	{
		return mFocusedPosition;
	}
	
	/**
	 * Arms or disarms the watcher's record-only mode described at mIsTextWatcherEnable.
	 */
	public void setEditState(boolean isIsTextWatcherEnable, int targetPosition)
	{
		mIsTextWatcherEnable = isIsTextWatcherEnable;
		mTextWatcherTargetPosition = targetPosition;
	}
	
	public int getSelectionStart()
	{
		return mSelectionStart;	
	}
	
	/**
	 * Inserts, moves focus to the new row and reports the insertion so its bind requests focus.
	 * Rows after it keep old position tags until rebound, which is why callers here follow it with
	 * notifyItemRangeChanged.
	 */
	public void insertItem(int position, ApiResponse item)
	{
		mItens.add(position, item);
		
		setFocusedPosition(position);
		notifyItemInserted(position);
	}
	
	/**
	 * Removes one row and moves focus to a neighbour. Example with 3 rows deleting position 1:
	 * focus moves to 0, row 1 is removed, and since it was not the last row the rows from 1 on are
	 * rebound so their tags drop by one.
	 */
	public void deleteItem(int position)
	{
		// Out-of-range positions are ignored.
		if (position >= getItemCount()) return;
		
		if (position > 0)
		{
			setFocusedPosition(position - 1);
			notifyItemChanged(position - 1);
		}
		
		int preSize = getItemCount();
		mItens.remove(position);
		notifyItemRemoved(position);
		
		// Deleting the only row puts a blank text row at 0, focuses it and has the fragment show
		// its empty message, so this method never leaves the list empty.
		if (preSize == 1)
		{
			ApiResponse emptyItem = new ApiResponse();
			emptyItem.setResultCode(1);
			emptyItem.setTitle("");
			mItens.add(0, emptyItem);
			
			setFocusedPosition(0);
			
			notifyItemInserted(0);
			
			// empty 문구 출력
			((com.ixnodex.tplatform.fragment.FragmentTPPostingReview) mFragmnet).showEmptyContent();
		}
		else
		{
			// Removing the last row shifts nothing, so only the new focus target is redrawn.
			if (position == preSize - 1) // 마지막 아이템 삭제
			{
				if (position > 0) // 첫번째는 아닌경우
				{
					setFocusedPosition(position - 1);
					notifyItemChanged(position - 1);
				}
				else // 첫번째 경우
				{
					setFocusedPosition(0);
					notifyItemChanged(0);
				}
			}
			else
			{
				// Later rows moved down one place, so they are rebound to refresh their position
				// tags; deleting row 0 also resets focus to 0.
				if (position > 0) 
				{
					notifyItemRangeChanged(position, getItemCount());
				}
				else
				{
					setFocusedPosition(0);
					notifyItemRangeChanged(0, getItemCount());
				}
			}
		}
	}
	
	/** The photo/video item showing oldPath shows newPath from now on (posting review). */
	public void updateItem(String oldPath, String newPath)
	{
		// Every item whose message equals oldPath is updated, not just the first; a null oldPath
		// matches nothing.
		for (int i = 0; i < getItemCount(); i++)
		{
			ApiResponse item = mItens.get(i);
			if (item != null && oldPath != null && oldPath.equals(item.getMessage()))
			{
				item.setMessage(newPath);
				notifyItemChanged(i);
			}
		}
	}

	/**
	 * Removes the row after position, used once its text has been joined into position. Example:
	 * rows [A, B, C] and removeItem(0) drop B, then rows from 0 are rebound. mIsItemRemoved is set
	 * first so B's focus-loss callback does not save its text back.
	 */
	public void removeItem(int position)
	{
		mIsItemRemoved = true;
		mItens.remove(position + 1);
		notifyItemRemoved(position + 1);
		notifyItemRangeChanged(position, getItemCount() - position);
	}
	
	public void adjustPhotoSize(long size, boolean isAdd)
	{
		if (isAdd)
		{
			mPhotoSize += size;
		}
		else
		{
			mPhotoSize -= size;
		}
	}
	
	public void adjustVideoSize(long size, boolean isAdd)
	{
		if (isAdd)
		{
			mVideoSize += size;
		}
		else
		{
			mVideoSize -= size;
		}
	}
	
	public long getPhotoSize()
	{
		return mPhotoSize;
	}
	
	public long getVideoSize()
	{
		return mVideoSize;
	}
	
	public String getEditingText()
	{
		return mEditingText;
	}
	
	/**
	 * 대표 미디어 유무
	 */
	public boolean hasRepresentativeMedia()
	{
		// Returns true at the first photo or video row with its success flag set; text, link,
		// goods and null entries are skipped.
		for (int i = 0; i < getItemCount(); i++)
		{
			ApiResponse item = mItens.get(i);
			if (item == null) continue;
			
			int type = item.getResultCode();
			
			if (type == 2 || type == 3)
			{
				if (item.isSuccess()) return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Clears the flag on every flagged photo or video row and redraws each, returning whether any
	 * was cleared; the pick handlers then mark a single new item.
	 */
	public boolean clearRepresentatives()
	{
		boolean isSuccess = false;
		
		for (int i = 0; i < getItemCount(); i++)
		{
			ApiResponse item = mItens.get(i);
			if (item == null) continue;
			
			int type = item.getResultCode();
			
			if (type == 2 || type == 3)
			{
				if (item.isSuccess())
				{
					isSuccess = true;
					
					// 기존 대표 이미지 해제
					item.setSuccess(false);
					setItem(i, item);
					notifyItemChanged(i);
				}
			}
		}
		
		return isSuccess;
	}
	
	  /**
	   * Inner class, so its listeners read and change the adapter's list and shared editing fields
	   * directly; the constructor finds the views of every section once and wires all listeners.
	   */
	  public class PostingItemListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnKeyListener
	
	  {
	  	// text
	  	public RelativeLayout layoutItemText;
	  	public TPEditText edittextItem;
	  	
	  	// photo
	  	public RelativeLayout layoutItemPhoto;
	  	public RelativeLayout layoutItemPhotoBody;
	  	public RelativeLayout layoutPhotoDivide;
	  	public ImageView imageViewPhoto;
	  	public ImageButton btnDeletePhoto;
	  	public TextView btnRepresentPhoto;
	  	
	  	// video
	  	public RelativeLayout layoutItemVideo;
	  	public RelativeLayout layoutItemVideoBody;
	  	public RelativeLayout layoutVideoDivide;
	  	public ImageView imageViewVideo;
	  	public ImageView btnPlayVideo;
	  	public ImageButton btnDeleteVideo;
	  	public TextView btnRepresentVideo;
	  	
	  	//link
	  	public RelativeLayout layoutItemLink;
	  	public TextView textViewLinkUrl;
	  	public RelativeLayout lauoutYoutube;
	  	public ImageView imageViewThumbnail;
	  	public TextView textViewLinkTitle;
	  	public TextView textViewLinkYoutube;
	  	public ImageButton btnDeleteLink;
	  	
	  	public LinearLayout layoutItemGood;
	  	public RelativeLayout layoutItemGoodBody;
	  	public ImageView imageViewGood;
	  	public TextView textViewGoodBrand;
	  	public TextView textViewGoodName;
	  	public TextView textViewGoodPrice;
	  	public ImageButton btnDeleteGood;
	  	
	  	public PostingItemListViewHolder(final Context context, View itemView)
	      {
	          super(itemView);

	          // text
	          layoutItemText = (RelativeLayout)itemView.findViewById(R.id.layout_tp_posting_item_text);
	          edittextItem = (TPEditText)itemView.findViewById(R.id.edit_tp_posting_item_text);
	          // The holder's onKey receives delete-key presses from the edit text through this
	          // hook.
	          edittextItem.setSoftKeyListener(this);
	          
	          // photo
	          layoutItemPhoto = (RelativeLayout)itemView.findViewById(R.id.layout_tp_posting_item_photo);
	          layoutItemPhotoBody = (RelativeLayout)itemView.findViewById(R.id.layout_tp_posting_item_photo_body);
	          layoutPhotoDivide = (RelativeLayout)itemView.findViewById(R.id.layout_tp_posting_item_photo_divide);
	          imageViewPhoto = (ImageView)itemView.findViewById(R.id.image_tp_posting_item_photo);
	          btnDeletePhoto = (ImageButton)itemView.findViewById(R.id.btn_tp_del_posting_item_photo);
	          btnRepresentPhoto = (TextView)itemView.findViewById(R.id.btn_tp_set_represent_photo);
	          layoutItemPhotoBody.setOnClickListener(this);
	          layoutPhotoDivide.setOnClickListener(this);
	          btnDeletePhoto.setOnClickListener(this);
	          btnRepresentPhoto.setOnClickListener(this);
	          
	          // video
	          layoutItemVideo = (RelativeLayout)itemView.findViewById(R.id.layout_tp_posting_item_video);
	          layoutItemVideoBody = (RelativeLayout)itemView.findViewById(R.id.layout_tp_posting_item_video_body);
	          layoutVideoDivide = (RelativeLayout)itemView.findViewById(R.id.layout_tp_posting_item_video_divide);
	          imageViewVideo = (ImageView)itemView.findViewById(R.id.image_tp_posting_item_video);
	          btnPlayVideo = (ImageView)itemView.findViewById(R.id.btn_tp_posting_item_video);
	          btnDeleteVideo = (ImageButton)itemView.findViewById(R.id.btn_tp_del_posting_item_video);
	          btnRepresentVideo = (TextView)itemView.findViewById(R.id.btn_tp_set_represent_video);
	          layoutItemVideoBody.setOnClickListener(this);
	          btnDeleteVideo.setOnClickListener(this);
	          layoutVideoDivide.setOnClickListener(this);
	          btnPlayVideo.setOnClickListener(this);
	          btnRepresentVideo.setOnClickListener(this);

	          // link
	          layoutItemLink = (RelativeLayout)itemView.findViewById(R.id.layout_tp_posting_item_link);
	          textViewLinkUrl = (TextView)itemView.findViewById(R.id.text_tp_posting_item_link);
	          lauoutYoutube = (RelativeLayout)itemView.findViewById(R.id.layout_tp_posting_item_youtube);
	          imageViewThumbnail = (ImageView)itemView.findViewById(R.id.image_tp_posting_item_link);
	          textViewLinkTitle = (TextView)itemView.findViewById(R.id.text_tp_posting_item_link_title);
	          textViewLinkYoutube = (TextView)itemView.findViewById(R.id.text_tp_posting_item_link_youtube);
	          btnDeleteLink = (ImageButton)itemView.findViewById(R.id.btn_tp_del_posting_item_link);
	          layoutItemLink.setOnClickListener(this);
	          btnDeleteLink.setOnClickListener(this);
	          
	          layoutItemGood = (LinearLayout)itemView.findViewById(R.id.layout_tp_posting_item_good);
	          layoutItemGoodBody = (RelativeLayout)itemView.findViewById(R.id.layout_tp_posting_item_good_body);
	          imageViewGood = (ImageView)itemView.findViewById(R.id.image_tp_posting_item_good);
	          textViewGoodBrand = (TextView)itemView.findViewById(R.id.text_tp_posting_item_good_brand);
	          textViewGoodName = (TextView)itemView.findViewById(R.id.text_tp_posting_item_good_name);
	          textViewGoodPrice = (TextView)itemView.findViewById(R.id.text_tp_posting_item_good_price);
	          btnDeleteGood = (ImageButton)itemView.findViewById(R.id.btn_tp_del_posting_item_good);
	          layoutItemGoodBody.setOnClickListener(this);
	          btnDeleteGood.setOnClickListener(this);
	          
	          // 커서 위치 가져오기
        	  edittextItem.setOnSelectionChangedListener(new TPEditText.OnSelectionChangedListener()
				{
					@Override
					public void onSelectionChanged(int selStart, int selEnd)
					{
						// Every cursor move in any row overwrites the one shared mSelectionStart.
						mSelectionStart = selStart;
					}
				});

	          edittextItem.setOnFocusChangeListener(new View.OnFocusChangeListener()
	          {
				@Override
				public void onFocusChange(View v, boolean hasFocus)
				{
					// The tag holds the position from this holder's latest bind.
					int position = (Integer)v.getTag();
					
					String editingText = PostingItemListViewHolder.this.edittextItem.getText().toString();
					
					// 포커스 받은 경우
					if (hasFocus)
					{
						// On focus gain the cursor moves to the end, the text is remembered and
						// this row becomes the focused position.
						if (editingText != null)
						{
							edittextItem.setSelection(editingText.length());
							mEditingText = editingText;
						}
						
						setFocusedPosition(position);
				        mSelectionStart = position;
				        
				         // 키보드 보여주기
						edittextItem.postDelayed(new Runnable()
						{
							@Override
							public void run()
							{
								AppUtil.showKeyboard(context, edittextItem);
							}
						}, 100);
					}
					else
					{
						// item 제거한 경우
						if (mIsItemRemoved)
						{
							// A removal in progress consumes the flag and skips saving, because
							// the stale tag would point at whatever item now sits at the old
							// position.
							mIsItemRemoved = false;
							return;
						}
						
						if (position >= getItemCount()) return;
						
						if (editingText != null)
						{
							// Typed text reaches the list only here, when focus leaves the row, or
							// when the watcher rewrites rows.
							ApiResponse item = getItem(position);
							if (item == null) return;
							
							mSelectionStart = -1;
							item.setTitle(editingText);
							setItem(position, item);
						}
						
						mEditingText = null;
					}
				}        	  
	          });
	          
	          edittextItem.addTextChangedListener(new TextWatcher()
		        {
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) 
					{
						
					}
		
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) 
					{
						
					}
		
					@Override
					public void afterTextChanged(Editable s) 
					{
						// The row comes from the tag, so text set during a bind is handled under
						// the position just assigned.
						int	index = (Integer)PostingItemListViewHolder.this.edittextItem.getTag();
						
						// In record-only mode row 0 keeps its text and cursor at the text's end;
						// any change in a row other than row 0 or the target position is ignored
						// until the mode ends.
						if (mIsTextWatcherEnable)
						{
							if (index == 0)
							{
								mEditingText = s.toString();
								
								if (mEditingText != null)
									mSelectionStart = mEditingText.length();
								
								if (mTextWatcherTargetPosition == 0)
									mIsTextWatcherEnable = false;
							}
							else if (index == mTextWatcherTargetPosition)
							{
								mIsTextWatcherEnable = false;
							}
							
							return;
						}
						else
						{
							mEditingText = s.toString();
						}
						
						// When the whole text equals the decoded marker, ignoring case, the row is
						// blanked and a new blank text row follows it and takes focus.
						if (mEditingText != null && mEditingText.equalsIgnoreCase(XorStringDecoder.decode("")))
						{						
							ApiResponse item = new ApiResponse();
							item.setResultCode(1);
							item.setTitle("");
							setItem(index, item);
							notifyItemChanged(index);
							
							ApiResponse newItem = new ApiResponse();
							newItem.setResultCode(1);
							newItem.setTitle("");
							
							insertItem(index + 1, newItem);
							
							// Example: at index 2 of 4 rows, inserting makes 5 rows, so size is 5
							// - 3 = 2 and rows 3 and 4 are rebound.
							int size = getItemCount() - (index + 1);
							if (size <= 0) size = 1;
							notifyItemRangeChanged(index + 1, size);
						}
						else 
						{	
							if (AppUtil.isEmpty(mEditingText)) return;
							
							// 구분 문자열이 포함된 경우 나누어 처리
							if (mEditingText.contains(XorStringDecoder.decode("")))
							{
								// Java's String.split drops trailing empty pieces, so a single
								// piece arises when the marker only follows the text.
								List<String> items = Arrays.asList(mEditingText.split(XorStringDecoder.decode("")));
								
								if (items == null)
								{
									edittextItem.setText(mEditingText);
									mFocusedPosition = index;
									
									return;
								}
								
								int size = items.size();
								
								if (size == 1) 
								{
									// 커서가 텍스트 끝에 있는 경우
									if (edittextItem.getSelectionStart() == mEditingText.length())
									{
										// Only with the cursor at the text's end: the row keeps
										// its text with every marker removed, and a blank row is
										// inserted after it and focused; with the cursor elsewhere
										// nothing changes.
										ApiResponse item = new ApiResponse();
										item.setResultCode(1);
										item.setTitle(mEditingText.replaceAll(XorStringDecoder.decode(""), ""));
										setItem(index, item);
										
										notifyItemChanged(index);
										
										ApiResponse newItem = new ApiResponse();
										newItem.setResultCode(1);
										newItem.setTitle("");
										
										insertItem(index + 1, newItem);
										
										// Rebinds from index on so shifted rows get fresh tags;
										// the reset editing text and cursor describe the new blank
										// row.
										notifyItemRangeChanged(index, getItemCount() - index);
										
										mEditingText = "";
										mSelectionStart = mEditingText.length();
									}
								}
								else
								{
									// The first piece replaces the focused row's item and edit
									// text, and each later piece becomes its own text row after
									// it. Example: pieces [a, b, c] with focus 2 set row 2 to a
									// and insert b at 3 and c at 4, and insertItem leaves focus on
									// row 4.
									int focus = mFocusedPosition;
									
									for (int i = 0; i < size; i++)
									{
										String text = items.get(i);
										
										if (text == null) continue;
										
										ApiResponse item = new ApiResponse();
										item.setResultCode(1);
										
										if (AppUtil.isEmpty(text)) text = "";
										item.setTitle(text);
										
										try
										{
											if (i == 0)
											{
												edittextItem.setText(text);
												setItem(focus, item);
												setFocusedPosition(focus);
												
												notifyItemChanged(focus);
												notifyItemRangeChanged(focus, getItemCount() - focus);
											}
											else
											{
												insertItem(focus + i, item);
												notifyItemChanged(focus + i);
												
												notifyItemRangeChanged(focus, getItemCount() - focus);
											}
										}
										catch (Exception e)
										{
											// 지정된 포지션 변경
											focus--;
											try
											{
												// If a notify call throws, focus is decremented and
												// the rebind retried one row earlier; later pieces
												// then insert relative to that lowered value.
												notifyItemChanged(focus);
												notifyItemRangeChanged(focus, getItemCount() - focus);
												DebugLog.d(XorStringDecoder.decode(""));
											}
											catch (Exception e1)
											{
												DebugLog.d(XorStringDecoder.decode(""));
											}
										}
									}
								}
							}
						}
					}
		        });

	          // This listener replaces the one set on this button earlier in the constructor, so
	          // its clicks never reach onClick. clearRepresentatives runs first, leaving this item
	          // as the only flagged photo or video.
	          btnRepresentPhoto.setOnClickListener(new View.OnClickListener()
	          {
		          @Override
		          public void onClick(View v)
		          {
		              int position = (Integer)v.getTag();	
		              
		              ApiResponse item = getItem(position);
		              if (item == null) return;
		              
		              // 기존 대표 이미지 해제
		              clearRepresentatives();
		               
		              // 신규 대표 이미지 설정
		              item.setSuccess(true);
		              setItem(position, item);
		              
			          btnRepresentPhoto.setBackgroundResource(R.drawable.tp_posting_tag_pick_p);
			          btnRepresentPhoto.setTextColor(context.getResources().getColor(R.color.btn_represnet_p));
			          
			          setFocusedPosition(position);
			          notifyItemChanged(position);
			          
			          layoutItemPhoto.requestFocus();
		          }
	          });

	          // Same as the photo pick button, for video rows.
	          btnRepresentVideo.setOnClickListener(new View.OnClickListener()
	          {
		          @Override
		          public void onClick(View v)
		          {
		              int position = (Integer)v.getTag();	
		              
		              ApiResponse item = getItem(position);
		              if (item == null) return;
		              
		              // 기존 대표 이미지 해제
		              clearRepresentatives();
		               
		              // 신규 대표 이미지 설정
		              item.setSuccess(true);
		              setItem(position, item);
		              
			          btnRepresentVideo.setBackgroundResource(R.drawable.tp_posting_tag_pick_p);
			          btnRepresentVideo.setTextColor(context.getResources().getColor(R.color.btn_represnet_p));
			          
			          setFocusedPosition(position);
			          notifyItemChanged(position);
			          
			          layoutItemVideo.requestFocus();
		          }
	          });
	      }

		/**
		 * Shared handler for section bodies, dividers, delete buttons and the play button; the
		 * view's tag gives the row.
		 */
		@Override
		public void onClick(View v) 
		{
			int position = (Integer)v.getTag();
			
			// 영역 선택
			if (v == layoutItemPhotoBody || v == layoutItemVideoBody ||	v == layoutItemLink || v == layoutItemGoodBody)
			{
				setFocusedPosition(position);
				notifyItemChanged(position);
			}
			// 포커스 변경
			else if (v == layoutPhotoDivide || v == layoutVideoDivide)
			{
				// A divider tap ensures a text row sits above the media. Example: tapping the
				// divider of photo row 3 whose row 2 is a photo inserts a blank row at 3, pushing
				// the photo to 4, then rebinds from 2. On row 0 the compared row is the media
				// itself, so a blank row goes in front of it.
				boolean isCreated = true;
				int index = position - 1;
				if (index < 0) index = 0;
				
				ApiResponse preItem = getItem(index);
				if (preItem != null)
				{
					if (preItem.getResultCode() == 1)
					{
						isCreated = false;
					}
				}
					
				if (isCreated)
				{
					ApiResponse emptyItem = new ApiResponse();
					emptyItem.setResultCode(1);
					emptyItem.setTitle("");
					
					if (position != 0)
						insertItem(position, emptyItem);					
					else
						insertItem(index, emptyItem);
					
					int size = getItemCount() - index;
		
					notifyItemRangeChanged(index, size);
				}
				else
				{
					// 포커스가 다른 위치인 경우만 처리
					if (getFocusedPosition() != index)
					{	
						setFocusedPosition(index);
						notifyItemChanged(index);
						
						String text = edittextItem.getText().toString();
						edittextItem.setSelection(text.length());
					}
				}
			}
			// 미디어 삭제
			else if (v == btnDeletePhoto || v == btnDeleteVideo || v == btnDeleteLink || v == btnDeleteGood)
			{
				ApiResponse item = getItem(position);
				if (item == null) return;
				
				// Photo and video rows keep their size in the timestamp field, which is subtracted
				// from the running total before the row goes.
				if (v == btnDeletePhoto)
				{
					long size = item.getTimestamp();
					adjustPhotoSize(size, false);
				}
				else if (v == btnDeleteVideo)
				{
					long size = item.getTimestamp();
					adjustVideoSize(size, false);
				}
				
				deleteItem(position);
				
				if (getItemCount() <= 0)
				{
					ApiResponse emptyItem = new ApiResponse();
					emptyItem.setResultCode(1);
					emptyItem.setTitle("");
					insertItem(0, emptyItem);
					
					return;
				}
				
				 if (v == btnDeletePhoto || v == btnDeleteVideo || v == btnDeleteLink)
				 {
					 // After a media or link deletion, two text rows that now touch are joined:
					 // the lower text is appended to the upper one after the decoded marker and
					 // the lower row deleted. Example: [A, photo, B] deleting row 1 leaves one row
					 // holding A, the marker and B. An empty lower text returns before joining and
					 // before the representative check.
					 if (position < 1) return;
					 
					ApiResponse nextItem = getItem(position);
					ApiResponse preItem = getItem(position - 1);
								
					if (nextItem != null && preItem != null)
					{
						// text 타입인 경우는 item merge
						if (nextItem.getResultCode() == 1 && 
								preItem.getResultCode() == 1)
						{
							String nextText = nextItem.getTitle();
							String preText = preItem.getTitle();
							
							if (AppUtil.isEmpty(nextText)) return;
								
							preItem.setTitle(new StringBuilder().insert(0, preText).append(XorStringDecoder.decode("")).append(nextText).toString());
							deleteItem(position);
							
							setFocusedPosition(position - 1);
							notifyItemChanged(position - 1);
						}
					}
						
					// representative image 설정 (only when none is left)
					 for (int i = 0; i < getItems().size() && !hasRepresentativeMedia(); i++)
					 {
						 int type = getItem(i).getResultCode();
						 if (type == 2 || type == 3)
						 {
							 ApiResponse newItem = getItem(i);
							 newItem.setSuccess(true);
							 getItems().set(i, newItem);
							 
							 notifyItemChanged(i);
							 
							 break;
						 }
					 }
				}
			}
			// 동영상 플레이
			else if (v == btnPlayVideo)
			{
				ApiResponse item = getItem(position);
				if (item == null) return;
				
				String videoPath = item.getMessage();
				if (AppUtil.isEmpty(videoPath)) return;
				
				// Starts an outside activity with the video path as the data URI; action and MIME
				// type come from decoded strings.
				Intent intent = new Intent(XorStringDecoder.decode(""));
				intent.setDataAndType(Uri.parse(videoPath), XorStringDecoder.decode(""));
				mContext.startActivity(intent);	
			}
		}

		/**
		 * Handles delete-key presses with the cursor at offset 0. Example: rows [Hello, World]
		 * with the cursor at the start of row 1 make row 0 HelloWorld, focus it and remove row 1.
		 * If the row above is not text, the key is consumed with no change. Returning true stops
		 * the edit text from also handling the key.
		 */
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event)
		{
			int position = (Integer)v.getTag();
			if (v == edittextItem && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL)
			{
				int lastCurPosition = edittextItem.getSelectionStart();
				String currentText = edittextItem.getText().toString();
				
				if (lastCurPosition == 0)
				{
					// The first row has nothing above to join, so its text is saved and the key
					// passes through.
					if (position == 0)
					{
						ApiResponse item = getItem(position);
						item.setTitle(currentText);
						setItem(position, item);
						
						notifyItemChanged(position);
					}
					else
					{
						int index = position - 1;
						if (index < 0) index = 0;
						
						// An empty row is deleted outright; mIsItemRemoved stops its focus-loss
						// callback from saving into the shifted list.
						if (AppUtil.isEmpty(currentText))
						{
							mIsItemRemoved = true;
							deleteItem(position);
							
							AppUtil.hideKeyboard(mContext, edittextItem);
						}
						else
						{
							ApiResponse item = getItem(index);
							if (item == null) return true;
							
							if (item.getResultCode() == 1)
							{
								String preText = item.getTitle();
								item.setTitle(new StringBuilder().insert(0, preText).append(currentText).toString());
								setItem(index, item);
								
								setFocusedPosition(index);
								notifyItemChanged(index);
	
								// 병합된 다음 아이템 제거
								removeItem(index);
							}
						}
						
						return true;
					}
				}
			}
			
			return false;
		}
	}
}
