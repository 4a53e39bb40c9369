/*
 * Drives a RecyclerView post editor where each row is an ApiResponse whose result code picks the
 * section shown: 1 text, 2 photo, 3 video, 4 link, 5 product, 6 review subject, 7 bottom touch
 * area and 8 empty-review placeholder. Binding reveals that section and gives focus to the row
 * held in focusedPosition. The holder's listeners edit the shared items list through replaceItem,
 * insertItemAndFocus, removeItem and removeAndNotify, then move focusedPosition and schedule
 * rebinds. The text field's focus listener uses a caret offset left in pendingCursor on the next
 * bind. Row 0 is read as the review subject, and -1 in focusedPosition means no row takes focus.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melrorix.dfs.ec.common.fragment.SHBaseFragment;
import com.melrorix.dfs.ec.common.util.Logger;
import com.zenridor.melrorixCnMobile.R;
import com.zenridor.melrorixCnMobile.communication.util.JsInterface;
import com.zenridor.melrorixCnMobile.util.ServiceNavigator;
import com.ixnodex.tplatform.adapter.IPostingScreenListener;
import com.ixnodex.tplatform.ui.TPEditText;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * A single view type covers every row, so a holder is reused across row kinds. Its listeners
 * therefore read the row index from view tags that each bind refreshes, rather than from a
 * captured value.
 */
public class PostingAdapter extends RecyclerView.Adapter<PostingAdapter.PostingItemListViewHolder> {

    private static final String TAG = JsInterface.decode("");

    private final SHBaseFragment fragment;
    private final Context context;
    private final ArrayList<ApiResponse> items;
    /**
     * Serves as the step from a row to the one after it and as the lowest content index. Index 0
     * is the subject row, so removeItem only moves focus backward when the deleted index is
     * greater than 1.
     */
    private final int firstIndex = 1;

    /**
     * Names the row that the next bind gives focus to. Listeners set it before calling notify
     * methods. It starts at 0, the subject row, and -1 matches no position in onBindViewHolder, so
     * no row requests focus.
     */
    private int focusedPosition = 0;
    /**
     * Running byte totals that callers adjust through adjustUploadedBytes and adjustPendingBytes.
     * Deleting a photo lowers uploadedBytes and deleting a video lowers pendingBytes, each by the
     * deleted item's getTimestamp() value.
     */
    private long uploadedBytes = 0;
    private long pendingBytes = 0;
    /**
     * Caret offset for the next text row that gains focus while it is the focused row. With -1 the
     * caret goes to the end of the text instead. Delete merging, divide-area taps and removals set
     * it to a text length, insertItemAndFocus sets 0 for new text rows, and the focus listener
     * resets it to -1 after one use.
     */
    private int pendingCursor = -1;

    // S 스크롤 관련 화면 Listener
    private IPostingScreenListener screenListener = null;

    /**
     * The list is stored by reference, so rows changed here are the caller's own objects, and
     * getItems hands back the same list.
     */
    public PostingAdapter(SHBaseFragment fragment, Context context, ArrayList<ApiResponse> items) {
        this.fragment = fragment;
        this.context = context;
        this.items = items;
    }

    private void logInfo(String msg) { Logger.i(AppConstants.xorDecode(""), msg); }
    private void logDebug(String msg) { Logger.d(JsInterface.decode(""), msg);}

    @NotNull
    @Override
    public PostingAdapter.PostingItemListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates the same layout holding all sections, and onBindViewHolder decides
        // which section is visible. The adapter's context, not the parent's, goes to the holder
        // for keyboard and resource calls.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tp_row_posting_screen_item, parent, false);

        return new PostingItemListViewHolder(context, view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(PostingItemListViewHolder holder, int position) {
        // Each interactive view records the current adapter position because holders are recycled.
        // The listeners built once in the holder constructor read it back with getTag at event
        // time. For that reason these tags are set on every bind, before any step that can return
        // early.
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
        holder.layoutItemGood.setTag(position);
        holder.btnDeleteGood.setTag(position);
        holder.layoutItemSubject.setTag(position);
        holder.editItemSubject.setTag(position);
        holder.layoutItemNoReview.setTag(position);
        holder.layoutItemBottom.setTag(position);

        // getItem returns null for positions outside the list, which ends the bind right after the
        // tags are refreshed.
        ApiResponse item = getItem(position);
        if(item == null) return;

        // The result code selects the single section to show. Each branch sets all eight section
        // layouts explicitly, because a recycled holder may still show the section left over from
        // its previous row.
        int type = item.getResultCode();
        if(type == 1) {	// 텍스트
            holder.layoutItemText.setVisibility(View.VISIBLE);
            holder.layoutItemPhoto.setVisibility(View.GONE);
            holder.layoutItemVideo.setVisibility(View.GONE);
            holder.layoutItemLink.setVisibility(View.GONE);
            holder.layoutItemGood.setVisibility(View.GONE);
            holder.layoutItemSubject.setVisibility(View.GONE);
            holder.layoutItemNoReview.setVisibility(View.GONE);
            holder.layoutItemBottom.setVisibility(View.GONE);

            // setText fires the holder's TextWatcher, so binding passes the stored title through
            // afterTextChanged. Unless the title contains the separator that the watcher looks
            // for, the watcher's plain branch only copies it back into the item.
            holder.edittextItem.setText(item.getTitle());
            // Requesting focus on the focused row triggers the field's focus listener, which
            // places the caret (using pendingCursor if it is set) and shows the keyboard. Other
            // rows drop focus only if they still hold it from an earlier bind.
            if(position == getFocusedPosition()) {
                logInfo(JsInterface.decode("")+position);
                holder.edittextItem.requestFocus();
            }
            else if(holder.edittextItem.hasFocus()) {
                logInfo(AppConstants.xorDecode("")+position);
                holder.edittextItem.clearFocus();
            }
        }
        else if(type == 2) {	// 사진
            holder.layoutItemText.setVisibility(View.GONE);
            holder.layoutItemPhoto.setVisibility(View.VISIBLE);
            holder.layoutItemVideo.setVisibility(View.GONE);
            holder.layoutItemLink.setVisibility(View.GONE);
            holder.layoutItemGood.setVisibility(View.GONE);
            holder.layoutItemSubject.setVisibility(View.GONE);
            holder.layoutItemNoReview.setVisibility(View.GONE);
            holder.layoutItemBottom.setVisibility(View.GONE);

            String path = item.getMessage();
            // A path that contains neither of the two decoded markers is loaded as a local File.
            // Otherwise Glide receives it as a string, which the existing comment describes as a
            // remote image.
            if(!AppUtil.isEmpty(path)) {
                // 로컬 파일과 원격 이미지를 구분해서 로드한다.
                if(!path.contains(JsInterface.decode("")) && !path.contains(AppConstants.xorDecode(""))) {
                    try {
                        Glide.with(context).load(new File(path)).fitCenter().into(holder.imageViewPhoto);
                    }
                    catch (Exception e) {}
                }
                else {
                    Glide.with(context).load(path).fitCenter().into(holder.imageViewPhoto);
                }
            }

            // isSuccess marks the representative photo or video. The button gets the _p drawable
            // and colour when the flag is set and the _n pair when it is not. clearRepresentFlags
            // and the representative listeners rebind rows to refresh this styling.
            if(item.isSuccess()) {
                holder.btnRepresentPhoto.setBackgroundResource(R.drawable.tp_posting_tag_pick_p);
                holder.btnRepresentPhoto.setTextColor(context.getResources().getColor(R.color.btn_represnet_p));
            }
            else {
                holder.btnRepresentPhoto.setBackgroundResource(R.drawable.tp_posting_tag_pick_n);
                holder.btnRepresentPhoto.setTextColor(context.getResources().getColor(R.color.btn_represnet_n));
            }

            // Media and link rows take focus on their whole layout. The click handlers set
            // focusedPosition and rebind, so this request keeps the chosen row highlighted.
            if(position == getFocusedPosition()) {
                holder.layoutItemPhoto.requestFocus();
            }
            else {
                holder.layoutItemPhoto.clearFocus();
            }
        }
        else if(type == 3) {	// 동영상
            holder.layoutItemText.setVisibility(View.GONE);
            holder.layoutItemPhoto.setVisibility(View.GONE);
            holder.layoutItemVideo.setVisibility(View.VISIBLE);
            holder.layoutItemLink.setVisibility(View.GONE);
            holder.layoutItemGood.setVisibility(View.GONE);
            holder.layoutItemSubject.setVisibility(View.GONE);
            holder.layoutItemNoReview.setVisibility(View.GONE);
            holder.layoutItemBottom.setVisibility(View.GONE);

            String path = item.getMessage();
            // Uses the same local-versus-remote test as photos. A local path gets its bitmap from
            // ThumbnailUtils.createVideoThumbnail with kind 1, the platform's mini thumbnail kind.
            // A remote one gets a thumbnail URL built in the else branch.
            if(!path.contains(JsInterface.decode("")) && !path.contains(AppConstants.xorDecode(""))) {
                // 로컬 동영상은 썸네일을 직접 만든다.
                Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, 1);
                if(bitmap == null) return;
                holder.imageViewVideo.setImageBitmap(bitmap);
            }
            else {
                // 원격 동영상은 썸네일 URL 로 변환해서 로드한다.
                String thumbnailPath = path.replace(MediaUrls.VIDEO_SEGMENT, MediaUrls.THUMBNAIL_SEGMENT);
                // The thumbnail URL is derived from the video URL in three steps. The video
                // segment is swapped for the thumbnail segment, everything from the last
                // occurrence of the decoded marker onward is cut off, and THUMBNAIL_EXTENSION is
                // appended in its place.
                String basePath = thumbnailPath.substring(0, thumbnailPath.lastIndexOf(JsInterface.decode("")));
                String thumbnailUrl = basePath + MediaUrls.THUMBNAIL_EXTENSION;
                Glide.with(context).load(thumbnailUrl).fitCenter().into(holder.imageViewVideo);
            }

            if(item.isSuccess()) {
                holder.btnRepresentVideo.setBackgroundResource(R.drawable.tp_posting_tag_pick_p);
                holder.btnRepresentVideo.setTextColor(context.getResources().getColor(R.color.btn_represnet_p));
            }
            else {
                holder.btnRepresentVideo.setBackgroundResource(R.drawable.tp_posting_tag_pick_n);
                holder.btnRepresentVideo.setTextColor(context.getResources().getColor(R.color.btn_represnet_n));
            }

            if(position == getFocusedPosition()) {
                holder.layoutItemVideo.requestFocus();
            }
            else {
                holder.layoutItemVideo.clearFocus();
            }
        }
        else if(type == 4) {	// 링크
            holder.layoutItemText.setVisibility(View.GONE);
            holder.layoutItemPhoto.setVisibility(View.GONE);
            holder.layoutItemVideo.setVisibility(View.GONE);
            holder.layoutItemLink.setVisibility(View.VISIBLE);
            holder.layoutItemGood.setVisibility(View.GONE);
            holder.layoutItemSubject.setVisibility(View.GONE);
            holder.layoutItemNoReview.setVisibility(View.GONE);
            holder.layoutItemBottom.setVisibility(View.GONE);

            String url = item.getMessage();
            // An empty link URL ends the bind before any link text, thumbnail or focus is set.
            if(AppUtil.isEmpty(url)) return;

            holder.textViewLinkUrl.setText(url);
            String thumbnailUrl = item.getImageUrl();
            // The link layout depends on whether a thumbnail URL exists. Without one, only the
            // plain URL text shows. With one, the thumbnail layout shows the image, the title if
            // there is one, and the URL instead.
            if(AppUtil.isEmpty(thumbnailUrl)) {
                // 썸네일이 없으면 일반 링크로 보여준다.
                holder.textViewLinkUrl.setVisibility(View.VISIBLE);
                holder.layoutYoutube.setVisibility(View.GONE);
            }
            else {
                holder.textViewLinkUrl.setVisibility(View.GONE);
                holder.layoutYoutube.setVisibility(View.VISIBLE);
                Glide.with(context).load(thumbnailUrl).fitCenter().into(holder.imageViewThumbnail);
                String title = item.getTitle();
                if(!AppUtil.isEmpty(title)) {
                    holder.textViewLinkTitle.setText(title);
                }
                holder.textViewLinkYoutube.setText(url);
            }

            if(position == getFocusedPosition()) {
                holder.layoutItemLink.requestFocus();
            }
            else {
                holder.layoutItemLink.clearFocus();
            }
        }
        else if(type == 5) {	// 제품추천
            holder.layoutItemText.setVisibility(View.GONE);
            holder.layoutItemPhoto.setVisibility(View.GONE);
            holder.layoutItemVideo.setVisibility(View.GONE);
            holder.layoutItemLink.setVisibility(View.GONE);
            holder.layoutItemGood.setVisibility(View.VISIBLE);
            holder.layoutItemSubject.setVisibility(View.GONE);
            holder.layoutItemNoReview.setVisibility(View.GONE);
            holder.layoutItemBottom.setVisibility(View.GONE);

            // Product rows map the item's fields onto the view: the image URL, the title as brand,
            // the message as name, and the price. Unlike the other content rows, this branch sets
            // no focus.
            String imageUrl = item.getImageUrl();
            String brand = item.getTitle();
            String name = item.getMessage();
            String price = item.getPrice();
            Glide.with(context).load(imageUrl).fitCenter().into(holder.imageViewGood);
            holder.textViewGoodBrand.setText(brand);
            holder.textViewGoodName.setText(name);
            // The price text is the decoded prefix string followed by the raw price value.
            holder.textViewGoodPrice.setText(AppConstants.xorDecode("") + price);
        }
        else if(type == 6) {	// 후기제목
            holder.layoutItemText.setVisibility(View.GONE);
            holder.layoutItemPhoto.setVisibility(View.GONE);
            holder.layoutItemVideo.setVisibility(View.GONE);
            holder.layoutItemLink.setVisibility(View.GONE);
            holder.layoutItemGood.setVisibility(View.GONE);
            holder.layoutItemSubject.setVisibility(View.VISIBLE);
            holder.layoutItemNoReview.setVisibility(View.GONE);
            holder.layoutItemBottom.setVisibility(View.GONE);

            // As with the text row, setText here runs the subject field's TextWatcher, which
            // copies the text back into item 0 when that item is a subject row.
            holder.editItemSubject.setText(item.getTitle());
            if(position == getFocusedPosition()) {
                logInfo(JsInterface.decode(""));
                holder.editItemSubject.requestFocus();
            }
            else if(holder.editItemSubject.hasFocus()) {
                logInfo(AppConstants.xorDecode(""));
                holder.editItemSubject.clearFocus();
            }
        }
        else if(type == 8) {	// 아직 내용이 없는 후기
            // The placeholder row only shows its layout. Clicking it calls insertTextBeforeFooter,
            // which turns the row into the bottom row (type 7) and inserts an empty text row in
            // front of it.
            holder.layoutItemText.setVisibility(View.GONE);
            holder.layoutItemPhoto.setVisibility(View.GONE);
            holder.layoutItemVideo.setVisibility(View.GONE);
            holder.layoutItemLink.setVisibility(View.GONE);
            holder.layoutItemGood.setVisibility(View.GONE);
            holder.layoutItemSubject.setVisibility(View.GONE);
            holder.layoutItemNoReview.setVisibility(View.VISIBLE);
            holder.layoutItemBottom.setVisibility(View.GONE);
        }
        else if(type == 7) {	// 하단 터치 영역
            // The bottom touch row only shows its layout. A click on it calls appendTextItem,
            // which inserts an empty text row just above it.
            holder.layoutItemText.setVisibility(View.GONE);
            holder.layoutItemPhoto.setVisibility(View.GONE);
            holder.layoutItemVideo.setVisibility(View.GONE);
            holder.layoutItemLink.setVisibility(View.GONE);
            holder.layoutItemGood.setVisibility(View.GONE);
            holder.layoutItemSubject.setVisibility(View.GONE);
            holder.layoutItemNoReview.setVisibility(View.GONE);
            holder.layoutItemBottom.setVisibility(View.VISIBLE);
        }
    }

    // 버튼 클릭 이벤트
    public class PostingItemListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnKeyListener {

        public RelativeLayout layoutItemText;       // 텍스트 레이아웃
        public RelativeLayout layoutItemPhoto;      // 사진 레이아웃
        public RelativeLayout layoutItemVideo;      // 비디오 레이아웃
        public TPEditText edittextItem;             // 텍스트 입력 필드

        // 사진 레이아웃
        public RelativeLayout layoutItemPhotoBody;     // 사진 본체
        public RelativeLayout layoutPhotoDivide;       // 사진 여백 구간
        public ImageView imageViewPhoto;        		// 사진 뷰
        public ImageButton btnDeletePhoto;             // 사진 삭제 버튼
        public TextView btnRepresentPhoto;             // 대표버튼

        // 동영상 레이아웃
        public RelativeLayout layoutItemVideoBody;     // 동영상 본체
        public RelativeLayout layoutVideoDivide;       // 동영상 여백 구간
        public ImageView imageViewVideo;             // 썸네일 이미지
        public ImageView btnPlayVideo;               // 썸네일 이미지 플레이 버튼
        public ImageButton btnDeleteVideo;             // 동영상 삭제 버튼
        public TextView btnRepresentVideo;             // 대표버튼

        // 링크 레이아웃
        public RelativeLayout layoutItemLink;        // 링크 레이아웃
        public TextView textViewLinkUrl;               // 링크 URL 뷰(일반)
        public RelativeLayout layoutYoutube;         // 유튜브 레이아웃
        public ImageView imageViewThumbnail;         // 썸네일 이미지
        public TextView textViewLinkTitle;             // 링크 제목 뷰(썸네일)
        public TextView textViewLinkYoutube;           // 유튜브 뷰(썸네일)
        public ImageButton btnDeleteLink;              // 링크삭제 버튼

        // 제품추천 레이아웃
        public LinearLayout layoutItemGood;          // 제품추천 레이아웃
        public ImageView imageViewGood;          	// 제품 이미지
        public TextView textViewGoodBrand;             // 제품 브랜드
        public TextView textViewGoodName;            	// 제품 이름
        public TextView textViewGoodPrice;             // 제품 가격
        public ImageButton btnDeleteGood;              // 제품삭제 버튼

        // 후기작성 레이아웃
        public View layoutItemSubject;
        public EditText editItemSubject;
        public View layoutItemNoReview;
        public View layoutItemBottom;

        /**
         * Looks up each section's views once and attaches listeners that outlive recycling. ctx is
         * captured by the keyboard calls and by the representative buttons' colour lookups.
         */
        public PostingItemListViewHolder(Context ctx, View view) {
            super(view);
            // 텍스트 화면
            layoutItemText = view.findViewById(R.id.layout_tp_posting_item_text);
            edittextItem = view.findViewById(R.id.edit_tp_posting_item_text);
            // The holder is registered as the field's soft key listener. onKey answers Delete only
            // when this text field sent the key.
            edittextItem.setSoftKeyListener(this);

            // 사진 레이아웃
            layoutItemPhoto = view.findViewById(R.id.layout_tp_posting_item_photo);
            layoutItemPhotoBody = view.findViewById(R.id.layout_tp_posting_item_photo_body);
            layoutPhotoDivide = view.findViewById(R.id.layout_tp_posting_item_photo_divide);
            imageViewPhoto = view.findViewById(R.id.image_tp_posting_item_photo);
            btnDeletePhoto = view.findViewById(R.id.btn_tp_del_posting_item_photo);
            btnRepresentPhoto = view.findViewById(R.id.btn_tp_set_represent_photo);
            // The photo body, the divide area and both buttons send clicks to onClick, which tells
            // them apart by comparing the clicked view with these fields.
            layoutItemPhotoBody.setOnClickListener(this);
            layoutPhotoDivide.setOnClickListener(this);
            btnDeletePhoto.setOnClickListener(this);
            btnRepresentPhoto.setOnClickListener(this);

            // 동영상 레이아웃
            layoutItemVideo = view.findViewById(R.id.layout_tp_posting_item_video);
            layoutItemVideoBody = view.findViewById(R.id.layout_tp_posting_item_video_body);
            layoutVideoDivide = view.findViewById(R.id.layout_tp_posting_item_video_divide);
            imageViewVideo = view.findViewById(R.id.image_tp_posting_item_video);
            btnPlayVideo = view.findViewById(R.id.btn_tp_posting_item_video);
            btnDeleteVideo = view.findViewById(R.id.btn_tp_del_posting_item_video);
            btnRepresentVideo = view.findViewById(R.id.btn_tp_set_represent_video);
            layoutItemVideoBody.setOnClickListener(this);
            btnDeleteVideo.setOnClickListener(this);
            layoutVideoDivide.setOnClickListener(this);
            btnPlayVideo.setOnClickListener(this);
            btnRepresentVideo.setOnClickListener(this);

            // 링크 레이아웃
            layoutItemLink = view.findViewById(R.id.layout_tp_posting_item_link);
            textViewLinkUrl = view.findViewById(R.id.text_tp_posting_item_link);
            layoutYoutube = view.findViewById(R.id.layout_tp_posting_item_youtube);
            imageViewThumbnail = view.findViewById(R.id.image_tp_posting_item_link);
            textViewLinkTitle = view.findViewById(R.id.text_tp_posting_item_link_title);
            textViewLinkYoutube = view.findViewById(R.id.text_tp_posting_item_link_youtube);
            btnDeleteLink = view.findViewById(R.id.btn_tp_del_posting_item_link);
            layoutItemLink.setOnClickListener(this);
            btnDeleteLink.setOnClickListener(this);

            // 제품추천 레이아웃
            layoutItemGood = view.findViewById(R.id.layout_tp_posting_item_good);
            imageViewGood = view.findViewById(R.id.image_tp_posting_item_good);
            textViewGoodBrand = view.findViewById(R.id.text_tp_posting_item_good_brand);
            textViewGoodName = view.findViewById(R.id.text_tp_posting_item_good_name);
            textViewGoodPrice = view.findViewById(R.id.text_tp_posting_item_good_price);
            btnDeleteGood = view.findViewById(R.id.btn_tp_del_posting_item_good);
            btnDeleteGood.setOnClickListener(this);

            // editText Focus 후 키보드 입력 처리
            edittextItem.setOnFocusChangeListener((v, hasFocus) -> {
                // 현재 포커스 포지션
                int position = (int)v.getTag();
                logInfo(DataItem.decodeXor("")+position);

                // While a screen listener is set and reports that the posting screen is not
                // active, focus changes are ignored entirely, and focusedPosition is left as it
                // is.
                if(screenListener != null) {
                    if(!screenListener.isPostingScreen()) {
                        logInfo(ActionKeys.label(""));
                        return;
                    }
                }

                // On gaining focus, the caret and keyboard are handled only when this row is
                // already marked as focused, for example when a bind's requestFocus caused the
                // change. Focus arriving on any other row just records that row.
                if(hasFocus ) {
                    logDebug(DataItem.decodeXor("")+position);
                    if(position == getFocusedPosition()) {
                        // 키보드 올리는 것은 텍스트 타입만 본다.
                        if(isTextItemAt(position)) {
                            // 커서 위치 설정
                            int textLength;
                            Editable text = edittextItem.getText();
                            if (text != null) {
                                textLength = text.length();
                            } else {
                                textLength = 0;
                            }
                            // 앞선 DELETE 처리 등에 의해서 강제로 설정된 Cursor 위치가 있으면
                            if (pendingCursor >= 0) {
                                logDebug(ActionKeys.label("") + pendingCursor + DataItem.decodeXor("") + textLength + ActionKeys.label(""));
                                // A pending offset wins over the end-of-text default and is reset
                                // to -1, so it applies to one focus gain only. Example: a
                                // pendingCursor of 3 on a row holding hello puts the caret after
                                // hel.
                                edittextItem.setSelection(pendingCursor);

                                pendingCursor = -1;
                            } else {
                                // 끝으로 커서 설정
                                logDebug(DataItem.decodeXor("") + textLength);
                                edittextItem.setSelection(textLength);
                            }
                            // The keyboard call is posted to run 100 ms later on the view's
                            // message queue rather than inside this listener call.
                            logDebug(ActionKeys.label("")+ position + DataItem.decodeXor(""));

                            // 키보드 올리기
                            v.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    AppUtil.showKeyboard(ctx, v);
                                }
                            }, 100);
                        }
                        else {
                            // If the focused row is no longer a text row, the keyboard is hidden
                            // instead.
                            logInfo(ActionKeys.label(""));
                            // 키보드 갖다 내려라.
                            AppUtil.hideKeyboard(ctx, edittextItem);
                        }
                    }
                    // 다른 포지션에 포커스가 이동한다.
                    logInfo(DataItem.decodeXor("")+position);
                    // Every focus gain that passes the screen check records its row as focused,
                    // whether or not the caret was placed above.
                    setFocusedPosition(position);
                }
                else if(!hasFocus) {
                    // Losing focus clears focusedPosition only if it still names this row. A focus
                    // already handed to another row, such as by an insert or a merge before the
                    // rebind, is therefore not undone.
                    logDebug(ActionKeys.label("")+position);
                    if(position == getFocusedPosition()) {
                        logInfo(DataItem.decodeXor(""));
                        setFocusedPosition(-1);
                    }
                }
            });

            // 텍스트 입력에서 엔터입력시 처리를 위해
            edittextItem.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
                @Override
                public void onTextChanged(CharSequence s, int start, int count, int before) { }
                @Override
                public void afterTextChanged(Editable editable) {
                    // afterTextChanged runs for user typing and also for the setText calls made in
                    // onBindViewHolder and further down. Which branch runs depends on the
                    // separator marker decoded in the comparisons.
                    int position = (int)edittextItem.getTag();
                    // 엔터입력이 들어오면
                    String refString = editable.toString();
                    //
                    // 엔터를 누를때 동시에 여러가지 항목이 한꺼번에 넘어 올 수 있다는 것을 고려하자.
                    if(refString.equalsIgnoreCase(BridgeMessages.xorDecode(""))) {
                        // When the whole text equals the separator, the row is reset to an empty
                        // text item and a second empty text row is inserted below it with focus.
                        // The rows after it are then rebound so their tags match the shifted
                        // positions.
                        logInfo(ServiceNavigator.decode(""));
                        // 1. 현재 아이템의 entext reset해주고
                        ApiResponse currentItem = new ApiResponse();
                        currentItem.setResultCode(1);
                        currentItem.setTitle("");
                        replaceItem(position, currentItem);

                        notifyItemChanged(position);
                        // 2. 아래에 빈 텍스트 입력필드 추가 하고
                        ApiResponse newItem = new ApiResponse();

                        newItem.setResultCode(1);
                        newItem.setTitle("");
                        insertItemAndFocus(position + firstIndex, newItem, true);

                        // 3. 이후 아이템들을 갱신한다.
                        int restItemCnt = getItemCountFrom((position + firstIndex));
                        if(restItemCnt > 0) {
                            notifyItemRangeChanged(position + firstIndex, restItemCnt);
                        }
                    }
                    else if((!AppUtil.isEmpty(refString)) && refString.contains(BridgeMessages.xorDecode(""))) {
                        // Text containing the separator is split with String.split, which drops
                        // trailing empty pieces. Text whose only separator is at its end therefore
                        // yields one piece, and that case is handled as a line break at the end.
                        List<String> refArray = Arrays.asList(refString.split(ServiceNavigator.decode("")));
                        int arrayCnt = refArray.size();
                        if(arrayCnt == 1) {
                            // 엔터가 문장의 맨끝에 있는 것이면 그냥 엔터만 닫아줌
                            logInfo(BridgeMessages.xorDecode(""));
                            // The line is closed only when the caret is at the end of the text.
                            // The separator is removed from the stored title, an empty text row is
                            // inserted below with focus, and the following rows are rebound. With
                            // the caret elsewhere, nothing in this branch runs.
                            if(edittextItem.getSelectionStart() == refString.length()) {
                                // 1. 현재 아이템의 엔터 제거후 text set -> replaceItem(position, [엔터제거 텍스트]..)
                                ApiResponse currentItem = new ApiResponse();
                                currentItem.setResultCode(1);
                                currentItem.setTitle(refString.replaceAll(ServiceNavigator.decode(""), ""));
                                replaceItem(position, currentItem);
                                notifyItemChanged(position);

                                // 2. 아래에 빈 텍스트 입력필드 추가 하고
                                ApiResponse newItem = new ApiResponse();
                                newItem.setResultCode(1);
                                newItem.setTitle("");
                                insertItemAndFocus(position + firstIndex, newItem, true);

                                // 3. 이후 아이템들을 갱신한다.
                                int restItemCnt = getItemCountFrom((position + firstIndex));
                                if (restItemCnt > 0) {
                                    notifyItemRangeChanged(position + firstIndex, restItemCnt);
                                }
                            }
                        }
                        else {
                            // Str 배열이 N개면 n-1이 엔터가 있었던 갯수
                            logInfo(BridgeMessages.xorDecode("")+
                                    arrayCnt);
                            logDebug(ServiceNavigator.decode(
                            "")+ position + BridgeMessages.xorDecode("")+ getFocusedPosition());

                            // 텍스트를 쪼개서 다시 원래것 만큼 밀어넣어주기
                            // 한페이지에서 엔터를 여러번 만들 수 있다.
                            // 단락을 구성하는 엔터가 있는 문구가 입력되는 경우
                            // 새로운텍스트에 추가하는 방식으로 처리한다.
                            int currentFocus = getFocusedPosition();
                            // Each piece becomes its own text row, starting at the focused row.
                            // Piece 0 replaces that row, and each later piece is inserted after
                            // it, taking focus. Example: with focus 2 and pieces a, b, c, row 2
                            // becomes a, row 3 becomes b and row 4 becomes c, and focus and a
                            // caret of 0 end on row 4.
                            for(int i=0; i<arrayCnt; i++) {
                                String literal = refArray.get(i);
                                if(literal != null) {
                                    ApiResponse newItem = new ApiResponse();
                                    newItem.setResultCode(1);
                                    newItem.setTitle(literal);
                                    try {
                                        // The setText call re-enters this watcher. A piece without
                                        // the separator takes the plain branch, which copies it
                                        // into the item at the tag position before replaceItem
                                        // swaps in the new item.
                                        if(i == 0) {
                                            // 현재 텍스트 화면 셋팅
                                            edittextItem.setText(literal);
                                            // 현재 아이템을 대체한다.
                                            replaceItem(currentFocus, newItem);
                                            logDebug(ServiceNavigator.decode(""
                                            )+currentFocus);
                                            // 현재 포지션에 포커스가 옮겨진다.
                                            setFocusedPosition(currentFocus);
                                            // 현재 포지션을 보여준다.
                                            notifyItemChanged(currentFocus);
                                        }
                                        else {
                                            // 텍스트를 삽입하여 처리한다.
                                            insertItemAndFocus(currentFocus + i, newItem, true);

                                            // 해당 포지션부터 이하 모든 필드를 갱신해준다.
                                            int restItemCnt = getItemCountFrom(currentFocus + i);
                                            // getItemCountFrom supplies the range count, so the
                                            // count is at least 1 even when the insert landed on
                                            // the last row.
                                            notifyItemRangeChanged(currentFocus + i, restItemCnt);
                                        }

                                    }
                                    catch (Exception e) {
                                        // If replacing, inserting or notifying throws, the working
                                        // index steps back one and the rows from that index down
                                        // are rebound. A second failure is only logged.
                                        currentFocus--;
                                        try {
                                            notifyItemChanged(currentFocus);
                                            notifyItemRangeChanged(currentFocus, getItemCountFrom(currentFocus));
                                            Logger.d(BridgeMessages.xorDecode("")
                                                    ,
                                                    ServiceNavigator.decode("")
                                                    );
                                        }
                                        catch (Exception ex) {
                                            Logger.d(BridgeMessages.xorDecode("")
                                                    ,
                                                    ServiceNavigator.decode("")
                                                    );
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // 이 안으로 들어오면 엔터 입력은 없다. 텍스트를 셋팅한다.
                    else {
                        // Without a separator, the text is copied into the row's item in place,
                        // with no notify. This keeps the stored title in step with the field while
                        // the user types.
                        ApiResponse item = getItem(position);
                        if(item != null) {
                            item.setTitle(refString);
                        }
                    }
                }
            });

            // This listener replaces the holder's earlier onClick registration for this button, so
            // onClick never sees it. The handler first clears the flag on every photo and video
            // row and rebinds them. It then flags this row, styles the button directly and rebinds
            // it, so exactly one media row ends up flagged.
            btnRepresentPhoto.setOnClickListener((v) ->{
                // 대표사진 셋팅한다.
                // 모든 사진 버튼을 n상태로 만들고  바로 p상태로 만든다 -> 뷰는
                // 변화시키고 백그라운드로 모든 관련 데이터도 초기화같이 처리 -> success 정보 리셋 false 로..
                int position = (Integer) v.getTag();
                logDebug(ActionKeys.label("")+position);

                ApiResponse photoItem = getItem(position);
                if(photoItem == null) return;

                // 아이템 클릭여부 전체 리셋 (대표필드 설정과 관련해서 리셋된다.)
                clearRepresentFlags();

                // 새롭게 클릭된 사진에만 대표사진 플래그 ON
                photoItem.setSuccess(true);
                // replaceItem stores the same object back at its own index, because the flag was
                // already changed on that object.
                replaceItem(position, photoItem);

                // p, n 설정
                btnRepresentPhoto.setBackgroundResource(R.drawable.tp_posting_tag_pick_p);
                btnRepresentPhoto.setTextColor(ctx.getResources().getColor(R.color.btn_represnet_p));
                logDebug(DataItem.decodeXor("")+position);
                // 현재 포지션에 포커스가 옮겨진다.
                setFocusedPosition(position);
                //포커스된 뷰만 껍데기를 바꿔주면 되겠지
                notifyItemChanged(position);
                // 꼭 포커스 다시 해줘야 함.
                layoutItemPhoto.requestFocus();
            });


            // Follows the same steps as the photo button, applied to a video row: clear every
            // flag, set this row's flag, restyle, focus and rebind.
            btnRepresentVideo.setOnClickListener((v) ->{
                int position = (Integer)v.getTag();
                logDebug(ActionKeys.label("")+position);

                ApiResponse photoItem = getItem(position);
                if(photoItem == null) return;

                // 아이템 클릭여부 전체 리셋 (대표필드 설정과 관련해서 리셋된다.)
                clearRepresentFlags();

                // 새롭게 클릭된 동영상에만 대표 플래그 on
                photoItem.setSuccess(true);
                replaceItem(position, photoItem);

                // p, n 설정
                btnRepresentVideo.setBackgroundResource(R.drawable.tp_posting_tag_pick_p);
                btnRepresentVideo.setTextColor(ctx.getResources().getColor(R.color.btn_represnet_p));
                logDebug(DataItem.decodeXor("")+position);
                // 현재 포지션에 포커스가 옮겨진다.
                setFocusedPosition(position);
                //포커스된 뷰만 껍데기를 바꿔주면 되겠지
                notifyItemChanged(position);

                // 꼭 포커스 다시 해줘야 함.
                layoutItemVideo.requestFocus();
            });

            // 후기제목 레이아웃
            layoutItemSubject = view.findViewById(R.id.layout_tp_review_subject);
            editItemSubject = view.findViewById(R.id.edit_tp_posting_review_subject);
            // The subject field treats row 0 as its own row. Gaining focus records 0 and shows the
            // keyboard 100 ms later. Losing focus clears focusedPosition only while it is still 0,
            // so focus already handed to another row is kept.
            editItemSubject.setOnFocusChangeListener((v, hasFocus) -> {
                if(hasFocus) {
                    logInfo(ActionKeys.label(""));

                    // 첫번째 아이템의 포커스가 잡힌다.
                    setFocusedPosition(0);
                    logDebug(DataItem.decodeXor(""));
                    // 키보드 올리기
                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AppUtil.showKeyboard(ctx, v);
                        }
                    }, 100);
                }
                else {
                    logInfo(ActionKeys.label(""));

                    // 후기 정보 제목에서 포커스 이탈시 현재 포커스가 잡힌 뷰와 대조하여 대응한다.
                    if(getFocusedPosition() == 0) {
                        logDebug(DataItem.decodeXor(""));
                        // 뷰에 영향을 주지 않는다.
                        setFocusedPosition(-1);
                    }
                }
            });

            // 내용입력에 실시간 정보 세팅
            editItemSubject.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
                @Override
                public void onTextChanged(CharSequence s, int start, int count, int before) { }
                @Override
                public void afterTextChanged(Editable editable) {
                    // Typing in the subject writes into item 0 only if that item is a subject row
                    // (type 6), which is the row getSubjectText later reads.
                    ApiResponse item = getItem(0);
                    if (item != null) {	// 첫번째 아이템이 후기제목
                        if (item.getResultCode() == 6) {
                            item.setTitle(editable.toString());
                        }
                    }
                }
            });

            // 아직 내용이 없는 후기
            layoutItemNoReview = view.findViewById(R.id.text_tp_no_review_contents);
            // Tapping the placeholder turns it into the bottom row and adds a focused empty text
            // row above it.
            layoutItemNoReview.setOnClickListener( (v) -> {
                insertTextBeforeFooter();
            });

            // 하단 터치 영역
            layoutItemBottom = view.findViewById(R.id.layout_tp_review_bottom);
            // Tapping the bottom area adds a focused empty text row just above it.
            layoutItemBottom.setOnClickListener((v) -> {
                appendTextItem();
            });
        }

        @Override
        public void onClick(View v) {
            // Every click target carries the bound row in its tag, so this one handler serves all
            // sections by comparing v with this holder's fields.
            int position = (int) v.getTag();
            logDebug(ActionKeys.label("")+position);

            // Tapping a media, link or product body makes that row the focused one and rebinds it,
            // then hides any keyboard opened for a text field.
            if (v == layoutItemPhotoBody || v == layoutItemVideoBody
                    || v == layoutItemLink || v == layoutItemGood) {
                logDebug(DataItem.decodeXor("")+position);
                setFocusedPosition(position);
                //포커스된 뷰는 껍데기를 바뀌줄 필요 있지
                notifyItemChanged(position);

                //버튼 클릭시 현재 포커스된 edittextItem 의 키보드를 내려줘야 한다.
                logDebug(ActionKeys.label(""));
                AppUtil.hideKeyboard(context, edittextItem);
            }
            else if (v == layoutPhotoDivide || v == layoutVideoDivide) {
                // A tap on the gap above a photo or video either focuses the text row before it or
                // creates one. prevPosition is held at 1 or more because row 0 is the subject. At
                // position 1 it falls back to the tapped row itself, which is not text, so a new
                // text row is inserted.
                int prevPosition = position - 1;
                if(prevPosition < 1) {
                    prevPosition = position;
                }
                ApiResponse item = getItem(prevPosition);
                // 이전 아이템이 Text아이템이 아닌 경우는 Text 아이템을 만들어 주어야 한다.
                if(!isTextItem(item)) {
                    // 텍스트 타입의 아이템이 아닌 위치인 경우
                    ApiResponse textItem = new ApiResponse();
                    textItem.setResultCode(1);
                    textItem.setTitle("");
                    // insertItem puts the empty text row at the tapped index, pushing the media
                    // row down one, and gives it focus with a caret of 0. The rows from position +
                    // 1 onward are then rebound so their tags move with them.
                    insertItem(position, textItem);

                    // 텍스트 셀을 추가하면서 아래 아이템들의 자리가 바뀌므로 갱신한다.
                    notifyItemRangeChanged(position + firstIndex, getItemCountFrom((position + firstIndex)));
                }
                else {
                    // 텍스트 타입의 아이템인데 포커스가 안잡힌 경우이다
                    if(getFocusedPosition() != prevPosition) {	// 포커스가 안잡힌 경우
                        logDebug(DataItem.decodeXor("")+prevPosition);
                        // 이전아이템의 텍스트 끝으로 이동
                        pendingCursor = item.getTitle().length();
                        setFocusedPosition(prevPosition);
                        notifyItemChanged(prevPosition);
                    }
                }
            }
            else if (v == btnDeletePhoto || v == btnDeleteVideo || v == btnDeleteLink || v == btnDeleteGood) {
                // Deleting a photo lowers uploadedBytes and deleting a video lowers pendingBytes,
                // each by the value in the item's getTimestamp(). Link and product deletes change
                // no counter.
                ApiResponse targetItem = getItem(position);
                if(targetItem == null) return;

                // 삭제 할 때 uploadSize Bytes를 계산한다.
                if( v == btnDeletePhoto ) adjustUploadedBytes(targetItem.getTimestamp(), false);
                else if( v == btnDeleteVideo ) adjustPendingBytes(targetItem.getTimestamp(), false);

                // removeItem also moves focus to the previous row. If only two rows would remain,
                // it puts back an empty text row.
                removeItem(position);

                // 1건 삭제할 때 대표가 없고 사진이 한개 라도 남아있으면 대표 필드 설정
                if( (v == btnDeletePhoto || v == btnDeleteVideo || v == btnDeleteLink) && !hasRepresentItem()) {
                    // If a photo, video or link delete left no representative, the first remaining
                    // photo or video row in list order is flagged and rebound. Deleting a product
                    // row skips this step.
                    for(int i = 0; i < getItems().size(); i++){
                        if(getItem(i).getResultCode() == 2
                                || getItem(i).getResultCode() == 3) {
                            ApiResponse currentItem = getItem(i);
                            // 아이템을 타입만 고르고,  대표필드 설정을 True로 변경해서 아이템을 다시 세팅한다.
                            currentItem.setSuccess(true);
                            getItems().set(i, currentItem);
                            notifyItemChanged(i);
                            break;
                        }
                    }
                }
            }
            else if (v == btnPlayVideo) {	//재생 버튼
                // Plays the row's video by starting an activity built from its message path and
                // the decoded action.
                ApiResponse item = getItem(position);
                if(item == null) return;

                // 비디오 자원 url 획득
                String uri = item.getMessage();
                Logger.d(ActionKeys.label(""), DataItem.decodeXor("")+uri);
                // 정상적인 처리인지 확인
                if(AppUtil.isEmpty(uri)) return;
                //
                try {
                    Intent intent = new Intent(ActionKeys.label(""));
                    // A path containing the app's package name is treated as a local file. It is
                    // wrapped by FileProvider with the package name plus the decoded authority
                    // suffix, and read and write URI grants let the receiving app open it. Any
                    // other path is parsed as a URI and given the decoded type.
                    if(uri.contains(context.getPackageName())) {
                        intent.setData(FileProvider.getUriForFile(context,
                                context.getPackageName() +
                                        DataItem.decodeXor(""), new File(uri)));
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        Logger.d(ActionKeys.label(""), DataItem.decodeXor("")+
                                FileProvider.getUriForFile(context,
                                context.getPackageName() + ActionKeys.label(""),
                                new File(uri)).getPath());
                    }
                    else {
                        intent.setDataAndType(Uri.parse(uri), DataItem.decodeXor(""));
                    }
                    context.startActivity(intent);
                }
                catch (Exception e) {}
            }
        }

        @Override
        public boolean onKey(View v, int keyCode, final KeyEvent event) {
            // Only a Delete key-down on this holder's text field is handled. Every other key
            // returns false so that the field processes it normally.
            int position = (int)v.getTag();

            if(v == edittextItem) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (event.getKeyCode()) {
                        // Delete키 누를 때
                        case KeyEvent.KEYCODE_DEL: {
                            // 텍스트 입력창에서 커서가 제일앞에 있는경우 이벤트 발생
                            if(edittextItem.getSelectionStart() == 0 && edittextItem.getSelectionEnd() == 0) {
                                // The merge logic runs only when the caret sits at offset 0 with
                                // no selection. Rows 1 and below return true without any change,
                                // since only the subject row lies before row 1.
                                logInfo(ActionKeys.label("")+position);
                                if(position <= 1) {
                                    return true;
                                }
                                int prevPosition = position - 1;
                                String currentText = edittextItem.getText().toString();
                                ApiResponse currentItem = getItem(prevPosition);
                                if(currentItem != null) {
                                    if(isTextItem(currentItem)) {
                                        // 키보드 내리지 않는다.
                                        String prevText = currentItem.getTitle();
                                        // When the previous row is text, the current text is
                                        // appended to it, focus moves up, pendingCursor records
                                        // the join point, and the current row is removed. Example:
                                        // ab above and cd here become abcd in the previous row,
                                        // with the caret at 2 between b and c.
                                        String convertText = prevText + currentText;
                                        currentItem.setTitle(convertText);
                                        //
                                        logDebug(DataItem.decodeXor("")+prevPosition);
                                        // 한칸 위로 포커스 이동
                                        setFocusedPosition(prevPosition);
                                        // 이전 위치에 합쳐진 글자를 보여준다.
                                        notifyItemChanged(prevPosition);

                                        // 커서위치 설정
                                        pendingCursor = prevText.length();
                                        // 현재 포지션(position) 의 아이템, 텍스트, 리사이클러뷰 아이템 모두를 삭제한다
                                        removeAndNotify(position);
                                    }
                                    else {
                                        // When the previous row is not text, an empty current row
                                        // is deleted and the keyboard hidden, and removeItem
                                        // passes focus back to the row above. A non-empty row is
                                        // kept, and the key is still consumed.
                                        if(AppUtil.isEmpty(currentText)) {
                                            removeItem(position);
                                            // 삭제를 진행함은, 키보드를 내려야 한다는 화면 처리가 필요함.
                                            logDebug(ActionKeys.label(""));
                                            AppUtil.hideKeyboard(context, edittextItem);
                                        }
                                        else {
                                            logDebug(DataItem.decodeXor("")+currentItem.getResultCode());
                                        }
                                    }
                                }
                                return true;
                            }
                        }//end of KEYCODE_DEL
                    }
                }
            }
            return false;
        }
    }


    /**
     * Asks the screen listener, if one is set, to scroll to the given row. insertItemAndFocus is
     * the only caller within this adapter.
     */
    private void notifyScroll(int position)
    {
        if( screenListener != null )
            screenListener.onScroll(position);
    }

    /**
     * The listener is optional. With null, no scroll callbacks happen and the focus listener skips
     * its posting-screen check.
     */
    public void setScreenListener(IPostingScreenListener listener) {
        screenListener = listener;
    }

    // S 텍스트 셀 추가
    public void appendTextItem() {
        // Adds an empty focused text row just before the last row, but only when that row is the
        // bottom area (type 7) and the list has at least two rows. Example: in [subject, text,
        // photo, bottom] the last index is 3, so the new row goes to 3 and the bottom row moves to
        // 4.
        if(items == null) return;

        int position = items.size() - 1;	// 마지막 아이템을 1차 위치로 둔다.
        if(position > 0) {
            if(items.get(position).getResultCode() == 7) {
                ApiResponse item = new ApiResponse();
                item.setResultCode(1);
                item.setTitle("");
                // 아이템 삽입 처리를 한다.
                insertItemAndFocus(position, item, true);
            }
        }
    }

    // S 텍스트 셀 추가 (내용 없음 표시를 하단 영역으로 바꾸고 그 앞에 텍스트 셀을 넣는다)
    public void insertTextBeforeFooter()
    {
        // If the last row is the empty-review placeholder (type 8), it becomes the bottom row in
        // place and an empty text row is inserted before it. The list is edited directly, so
        // pendingCursor and scrolling are untouched. notifyDataSetChanged rebinds every row
        // because both an insert and a type change happened.
        if(items == null) return;

        int position = items.size() - 1;	// 마지막 아이템을 1차 위치로 둔다.
        if(position > 0) {
            ApiResponse item = items.get(position);
            if(item.getResultCode() == 8) {
                item.setResultCode(7);
                ApiResponse newItem = new ApiResponse();
                newItem.setResultCode(1);
                newItem.setTitle("");
                items.add(position, newItem);
                logDebug(AppConstants.xorDecode("")+position);

                setFocusedPosition(position);
                notifyDataSetChanged();
            }
        }
    }

    // 마지막 아이템의 종류에 따라 텍스트 셀을 추가한다.
    public void addTextItemAtEnd() {
        // Chooses by the last row's type: a bottom row gets a text row through appendTextItem, and
        // the placeholder through insertTextBeforeFooter. Any other type, or an empty list, does
        // nothing.
        ApiResponse lastItem = getItem(getItemCount() - 1);
        if(lastItem != null) {
            int type = lastItem.getResultCode();
            if(type == 7) {
                appendTextItem();
            }
            else if(type == 8) {
                insertTextBeforeFooter();
            }
        }
    }

    /**
     * Adds bytes to pendingBytes or subtracts them according to isAdd, with no lower bound. The
     * video delete handler calls it with isAdd false.
     */
    public void adjustPendingBytes(long bytes, boolean isAdd) {
        if(isAdd) pendingBytes += bytes;
        else pendingBytes -= bytes;
    }

    public long getPendingBytes() {
        return pendingBytes;
    }

    /**
     * Adds bytes to uploadedBytes or subtracts them according to isAdd, with no lower bound. The
     * photo delete handler calls it with isAdd false.
     */
    public void adjustUploadedBytes(long bytes, boolean isAdd) {
        if(isAdd) uploadedBytes += bytes;
        else uploadedBytes -= bytes;
    }

    public long getUploadedBytes() {
        return uploadedBytes;
    }


    // id 위치부터 끝까지의 아이템 개수 (최소 1)
    public int getItemCountFrom(int id) {
        // Counts the rows from id to the end, but never returns less than 1, because callers pass
        // the result straight to notifyItemRangeChanged. Example: with 5 rows, id 3 gives 2, and
        // id 5 or beyond gives 1.
        int resultCount = getItemCount() - id;
        if(resultCount <= 0) {
            resultCount = 1;
        }
        return resultCount;
    }

    // 대표 필드 값 설정에 사용
    public void clearRepresentFlags() {
        // Clears the representative flag on every flagged photo or video row and rebinds each one.
        // The boolean is only logged.
        boolean resetNeeded = false;
        for(int i=0; i<getItemCount(); i++) {
            ApiResponse item = items.get(i);
            if(item != null) {
                if((item.getResultCode() == 2
                		|| item.getResultCode() == 3)
                    && item.isSuccess()) {
                    item.setSuccess(false);
                    replaceItem(i, item);
                    notifyItemChanged(i);
                    resetNeeded = true;
                }
            }
        }
        logDebug(JsInterface.decode("")+resetNeeded);
    }

    // 대표로 설정된 사진, 동영상이 있는지 확인
    public boolean hasRepresentItem() {
        // Returns true at the first photo or video row whose flag is set. Null rows are skipped.
        for(int i=0; i<getItemCount(); i++) {
            ApiResponse item = items.get(i);
            if(item != null
                    && (item.getResultCode() == 2 || item.getResultCode() == 3)
                    && item.isSuccess()) {
                return true;
            }
        }
        return false;
    }

    // 후기 제목 받아오기
    public String getSubjectText() {
        // Returns the title of row 0 when it is a subject row. Otherwise, including for an empty
        // list, it returns an empty string.
        String retVal = "";
        if(items != null) {
            if(items.size() > 0) {
                ApiResponse subjectItem = items.get(0);
                if((subjectItem.getResultCode() == 6)) {
                    retVal = subjectItem.getTitle();
                }
            }
        }
        return  retVal;
    }

    // 해당 위치 아이템의 텍스트 타입 판별
    public boolean isTextItemAt(int position){
        ApiResponse item = getItem(position);
        return isTextItem(item);
    }

    // 아이템 텍스트 타입 판별
    public boolean isTextItem(ApiResponse item) {
        // Only result code 1 counts as text. Null gives false, so callers can pass in getItem
        // results for out-of-range indexes.
        if(item != null) {
            if(item.getResultCode() == 1) {
                return true;
            }
        }
        return false;
    }

    // 포커스 위치 획득
    public int getFocusedPosition(){	return focusedPosition;}

    // 포커스 위치 설정
    public void setFocusedPosition(int v) {
        // Only stores the index. The visible focus changes when the row is rebound and
        // onBindViewHolder compares this value with its position.
        focusedPosition = v;
    }

    public void logItemState(boolean state, int position) {
        logDebug("" + state + AppConstants.xorDecode("") + position);
    }

    /**
     * Returns the live list, so changes made through it skip the notify calls that the adapter's
     * own edit methods make.
     */
    public ArrayList<ApiResponse> getItems() {
        return items;
    }
    /**
     * Returns null for any index outside 0 to size - 1 instead of throwing. The listeners rely on
     * this for neighbour lookups such as position - 1 and position + 1.
     */
    public ApiResponse getItem(int position) {
        if(position < 0 || position >= getItemCount()){
            return null;
        }
        else {
            return items.get(position);
        }
    }
    // 런타임에 아이템을 교체 관리할때 사용
    public  void replaceItem(int position, ApiResponse item) {
        // Swaps the item at an existing index without notifying. Each caller issues its own
        // notifyItemChanged.
        logDebug(AppConstants.xorDecode(""
        )+position +JsInterface.decode("")+item.getResultCode());
        items.set(position, item);
    }
    // 아이템 추가 처리 -> 타입별
    public void insertItem(int position, ApiResponse item) {
        // Inserts and focuses the row just as insertItemAndFocus does, but requests no scroll.
        insertItemAndFocus(position, item, false);
    }
    // 아이템 삽입 처리 ( 백그라운드 갱신 포함 )
    public void insertItemAndFocus(int position, ApiResponse item, boolean isNextFocus) {

        // A new text row starts with its caret at 0 once its bind gives it focus.
        if(isTextItem(item)){
            pendingCursor = 0;
        }

        logDebug(JsInterface.decode("")+position+AppConstants.xorDecode("")+item.getResultCode()+JsInterface.decode("")+isNextFocus);
        items.add(position, item);
        logDebug(AppConstants.xorDecode(""
        )+position);

        // The inserted row becomes the focused one. notifyItemInserted shifts the later rows on
        // screen, but their tags refresh only when they are rebound, which is why callers follow
        // up with notifyItemRangeChanged.
        setFocusedPosition(position);
        notifyItemInserted(position);

        // 포커스 다시 처리
        if(isNextFocus) {
            // 바로 다음 포지션의 아이템이 텍스트 아이템이거나 하단 영역인 경우 다음 위치로 스크롤
            ApiResponse nextItem = getItem(position + firstIndex);
            // With isNextFocus, the screen listener scrolls to the row after the insert when that
            // row is text or the bottom area, and otherwise to the inserted row itself. Example:
            // inserting at 3 in front of the bottom row scrolls to 4.
            if (nextItem != null &&	(nextItem.getResultCode() == 1 ||
                            nextItem.getResultCode() == 7)) {
                notifyScroll(position + firstIndex);
            } else {
                // 해당 아이템의 위치로 스크롤
                notifyScroll(position);
            }
        }
    }
    // 아이템 삭제 후 refresh
    public void removeAndNotify(int position) {
        // Removes the row without moving focus, then rebinds every row from the removed index down
        // so their tags match the new indexes. Callers set focus and pendingCursor first.
        items.remove(position);
        notifyItemRemoved(position);
        // 이후 아이템 상태 재정비
        int removedAfterItemsSize = getItemCountFrom(position);
        notifyItemRangeChanged(position, removedAfterItemsSize);
    }

    // 타입별 아이템 삭제처리 ( 백그라운드 갱신 포함)
    public void removeItem(int position) {
        if(position >= getItemCount()) return;

        logDebug(JsInterface.decode("")+position);
        //삭제되는 위치가 1보다 큰 경우 이전 아이템에 포커스 이동하게끔
        if(position > firstIndex){
            // When the deleted row is past index 1, focus moves to the row above. If that row is
            // text, the caret goes to the end of its text. This step is skipped when deleting row
            // 1.
            logDebug(AppConstants.xorDecode("")+ (position - firstIndex));
            ApiResponse item = getItem(position - firstIndex);
            if(isTextItem(item)) {
                pendingCursor = item.getTitle().length();
            }
            setFocusedPosition(position - firstIndex);// 삭제되는 위치 이전 아이템의 포커스 상태로 변경
            notifyItemChanged(position - firstIndex); //리프레시
        }
        // 포커스 재정비를 끝낸다.
        // 삭제 전 아이템 개수
        int removedBeforeItemsSize = getItemCount();
        // A removedBeforeItemsSize of 3 means only two rows remain, so an empty text row is put
        // back at index 1 with focus and the fragment shows its empty-content state. Example:
        // [subject, photo, bottom] minus the photo becomes [subject, text, bottom].
        items.remove(position);
        notifyItemRemoved(position);
        // 해당 아이템의 포지션을 다시 정리
        if(removedBeforeItemsSize == 3) {
            ApiResponse newItem = new ApiResponse();
            newItem.setResultCode(1);
            newItem.setTitle("");
            insertItem(firstIndex, newItem);

            // 후기 화면을 보여주고 나서 공백 텍스트셀을 보여준다.
            fragment.showEmptyContent();
        }
        else {
            // 가장 아랫단이 지워졌다면, 이전 아이템에 포커스를 잡는다.
            if(position == (removedBeforeItemsSize - firstIndex)) {
                // Deleting the last index moves focus to the new last row and rebinds it. If the
                // deleted row was index 0, focus goes to row 0 instead.
                if(position > 0) {
                    //현재 위치의 한개 위가 타겟이 된다.
                    position = position - firstIndex;
                    setFocusedPosition(position);
                    // 갱신 처리 해준다.
                    notifyItemChanged(position);
                }
                else {
                    // 아무것도 없으면 0 인덱스로 초기화 하고
                    setFocusedPosition(0);
                    // 갱신 처리 해준다.
                    notifyItemChanged(0);
                }
            }
            else {
                // In other cases the rows from the deleted index down are rebound so their tags
                // follow the shift. Deleting index 0 instead focuses row 0 and rebinds the whole
                // list.
                if(position > 0) {
                    logDebug(JsInterface.decode("")+
                            position+ AppConstants.xorDecode(
                            "")+ getItemCountFrom(position));
                    notifyItemRangeChanged(position, getItemCountFrom(position));
                }
                else {
                    setFocusedPosition(0);
                    notifyItemRangeChanged(0, getItemCount());
                }
            }
        }
    }
}
