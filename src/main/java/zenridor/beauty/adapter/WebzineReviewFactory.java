/*
 * Adapts a list of TagMappingVO items into 150dp RecyclerView rows. Each row shows either a search
 * prompt or a found review with its photo and title. The inner holder registers itself as click
 * listener for its buttons and guards its title field with a text watcher. Its onBind switches the
 * views between the search, edit and read-only states using the item's flags. makeFileInfoList
 * turns one row back into a BfFileInfoVO, taking the title from the live edit field when that
 * row's holder is on screen.
 */
package zenridor.beauty.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import zenridor.beauty.R;
import zenridor.beauty.common.BfcThumb;
import zenridor.beauty.common.CmStr;
import zenridor.beauty.ucmview.RcmViewFactory;
import zenridor.beauty.ucmview.RcmViewHolder;
import zenridor.beauty.vo.BfFileInfoVO;
import zenridor.beauty.vo.TagMappingVO;

public class WebzineReviewFactory extends RcmViewFactory<TagMappingVO> {

    public WebzineReviewFactory(Context context, List<TagMappingVO> list) {
        super(context);
        setItems(list);
    }

    /**
     * One holder per row. It looks up its child views once at creation and reuses them for every
     * item it is later bound to.
     */
    class ViewHolder extends RcmViewHolder<TagMappingVO> {

        TextView searchReviewButton;
        ImageButton removeButton;
        EditText titleEdit;
        TextView titleText;
        ImageView photoView;
        boolean isBinding = false; // bind 때문에 TextWatcher 가 호출되는 문제를 해결하기 위해서 추가.

        ViewHolder(View itemView) {
            super(itemView);

            searchReviewButton = itemView.findViewById(R.id.btn_search_review);
            // The holder itself is the click listener for both buttons here and, outside edit
            // mode, for the edit-data layout in onBind.
            searchReviewButton.setOnClickListener(this);
            removeButton = itemView.findViewById(R.id.btn_webzine_review_remove);
            removeButton.setOnClickListener(this);
            photoView = itemView.findViewById(R.id.search_review_photo);
            titleEdit = itemView.findViewById(R.id.edit_webzine_review_title);
            titleEdit.addTextChangedListener(new TextWatcher() {
                // Holds the full text as it was just before the latest change, so afterTextChanged
                // can roll back to it.
                String previousText = "";

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    previousText = s.toString();
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Detaching first keeps the rollback's own clear and setText from calling this
                    // watcher again recursively.
                    titleEdit.removeTextChangedListener(this);
                    // limit the title to two lines by restoring the previous text
                    if (titleEdit.getLineCount() >= 3 && !isBinding) {
                        titleEdit.getText().clear();
                        titleEdit.setText(previousText);
                        titleEdit.setSelection(titleEdit.length());
                    }
                    // Re-attached on every path, so the watcher stays active whether or not a
                    // rollback happened.
                    titleEdit.addTextChangedListener(this);
                }
            });
            titleText = itemView.findViewById(R.id.tv_webzine_review_title);
        }

        public String getEditTitleString() {
            // titleEdit is assigned in the constructor, so this guard only matters if the layout
            // has no view with that id.
            if (titleEdit == null)
                return "";
            return titleEdit.getText().toString();
        }

        @Override
        public void onBind(TagMappingVO item, int position) {
            // Searched items show the edit-data layout and hide the search prompt; unsearched
            // items get the reverse.
            if (item.isSearched()) {
                itemView.findViewById(R.id.layout_list_search_review).setVisibility(View.GONE);
                itemView.findViewById(R.id.bf_webzine_review_edit_data).setVisibility(View.VISIBLE);
            } else {
                itemView.findViewById(R.id.layout_list_search_review).setVisibility(View.VISIBLE);
                itemView.findViewById(R.id.bf_webzine_review_edit_data).setVisibility(View.GONE);
            }

            if (item.isEditMode()) {
                titleEdit.setVisibility(View.VISIBLE);
                titleText.setVisibility(View.GONE);
                removeButton.setVisibility(View.VISIBLE);
                // setText below fires afterTextChanged synchronously, while the flag is still
                // true.
                isBinding = true;
                titleEdit.setText(CmStr.toStr(item.getTitle()));
                isBinding = false;
                // 0x66 alpha is 102 of 255, about 40% opaque black behind the editable title.
                itemView.findViewById(R.id.layout_webzine_review_title).setBackgroundColor(Color.argb(0x66, 0, 0, 0));
            } else {
                titleEdit.setVisibility(View.GONE);
                titleText.setVisibility(View.VISIBLE);
                removeButton.setVisibility(View.GONE);
                titleText.setText(CmStr.toStr(item.getTitle()));
                itemView.findViewById(R.id.bf_webzine_review_edit_data).setOnClickListener(this);
            }

            // When there is a path, Glide loads it center-cropped and falls back to tag_img_none
            // if the load fails.
            if (!CmStr.isEmpty(item.getImgPath())) {
                String path = BfcThumb.photoPath(item.getImgPath());
                // caching is disabled
                Glide.with(WebzineReviewFactory.this.getContext())
                        .load(path)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .centerCrop()
                        .error(R.drawable.tag_img_none)
                        .into(photoView);
            } else {
                // Clearing cancels any Glide request still pending for this recycled view, so an
                // earlier item's photo cannot replace the placeholder set next.
                Glide.with(WebzineReviewFactory.this.getContext()).clear(photoView);
                photoView.setImageResource(R.drawable.tag_img_none);
            }
        }
    }

    /**
     * Builds one upload record for the item at position. The title starts as the model title and
     * is replaced by the edit field's text only when the row's holder is currently laid out.
     */
    public BfFileInfoVO makeFileInfoList(RecyclerView rview, int position) {
        // Returns null when no holder is bound at that position, for example for an off-screen
        // row. In that case the instanceof check below fails and the model title is kept.
        RecyclerView.ViewHolder holder = rview.findViewHolderForAdapterPosition(position);
        BfFileInfoVO info = new BfFileInfoVO();

        TagMappingVO tagMapping = getItem(position);
        // displayOrder is one-based: position 0 gives 1, position 4 gives 5.
        info.setDisplayOrder(position + 1);
        info.setFilePath(tagMapping.getImgPath());
        info.setFileTitle(tagMapping.getTitle());
        info.setMainImgFlag("2");
        info.setRelRviewId(tagMapping.getCode());

        if (holder instanceof ViewHolder)
            info.setFileTitle(((ViewHolder) holder).getEditTitleString());

        return info;
    }

    @Override
    public RcmViewHolder<TagMappingVO> onCreateViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Passing the parent without attaching gives the view layout params from the RecyclerView,
        // which makes the cast below valid.
        View view = inflater.inflate(R.layout.bf_webzine_review_edit_item, parent, false);
        // Converts 150dp to pixels for the current screen; at a density of 2.0 this is 300 px.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                150f, view.getResources().getDisplayMetrics());
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
        return new ViewHolder(view);
    }
}
