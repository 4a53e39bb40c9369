/*
 * A RcmViewFactory of colour strings, each drawn as a filled circle. Tapping a circle applies its
 * colour to the EditText passed in and marks it as selected. It also reports the colour through
 * SelectEventListener when one is set. Every pick, whatever the colour, gives the background
 * layout the bk_te_black colour and restyles any bg-colour, close and save controls that were
 * supplied. The list is then refreshed so only the selected circle shows its marker. Each string
 * must be accepted by Color.parseColor. setmBackgroundLayout must be called before the first
 * click, because that view is used without a null check.
 */
package zenridor.beauty.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import zenridor.beauty.R;
import zenridor.beauty.ucmview.RcmViewFactory;
import zenridor.beauty.ucmview.RcmViewHolder;

/**
 * 태그 텍스트 색상항목 Factory 사용
 * */
public class PostingTextColorFactory extends RcmViewFactory<String> implements RcmViewFactory.OnItemClickListener {

    /**
     * Optional. When it is null, a pick updates the views but reports nothing.
     */
    private SelectEventListener mListener;

    public static interface SelectEventListener {
        public void onSelect(String colorValue);
    }

    private ImageButton mBtnBgColor;
    private ImageButton mBtnClose;
    private TextView mBtnSave;
    private View mBackgroundLayout;
    /**
     * Only stored and returned here. Picking a colour neither reads nor changes it.
     */
    private boolean isBlack = true;

    private EditText inputText; // 색상을 조절하고자 하는 텍스트 (현재 선택이 되어있는 텍스트)

    public PostingTextColorFactory(Context context, List<String> data, EditText text) {
        super(context);
        setItems(data);
        this.inputText = text;
        // The factory handles its own item clicks, so any other listener set on it later replaces
        // this one.
        setOnItemClickListener(this);
    }

    public void setOnSelectEvent(SelectEventListener listener) {
        this.mListener = listener;
    }

    class ViewHolder extends RcmViewHolder<String> {
        ViewGroup colorLayout;
        ImageView colorImage;
        View selectedView;

        ViewHolder(View itemView) {
            super(itemView);

            colorLayout = itemView.findViewById(R.id.layout_color_item);
            colorImage = itemView.findViewById(R.id.iv_color_item);
            selectedView = itemView.findViewById(R.id.iv_selected_color);
        }

        public void showSelectedView() {
            selectedView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onBind(String item, int position) {
            String color = PostingTextColorFactory.this.getItem(position);
            // Color.parseColor throws on strings it cannot read, such as an empty string, so bad
            // data fails during binding.
            int colorValue = Color.parseColor(color);
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(colorValue);
            colorImage.setBackground(circle);

            // The marker follows the stored selected position. Rebinding after a click hides the
            // marker on the previously picked item.
            selectedView.setVisibility(PostingTextColorFactory.this.getSelectedPosition() == position ? View.VISIBLE : View.GONE);

            colorLayout.setOnClickListener(this);
        }
    }

    @Override
    public RcmViewHolder<String> onCreateViewHolder(ViewGroup parent) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bf_posting_textcolor_item, parent, false);
        return new ViewHolder(convertView);
    }

    /**
     * 색상선택
     * @param holder 선택된 아이템에대한 Holder 정보
     * @param view 선택된 아이템에대한 View
     * @param position 선택된 아이템에대한 position
     */
    @Override
    public void onItemClick(RcmViewHolder holder, View view, int position) {
        setSelectedPosition(position);

        final ViewHolder h = (ViewHolder) holder;
        String color = getItem(position);
        int value = Color.parseColor(color);
        // The colour takes effect on the edited text immediately, before any listener runs.
        inputText.setTextColor(value);

        // The background is set to bk_te_black whichever colour was chosen.
        mBackgroundLayout.setBackgroundColor(getContext().getResources().getColor(R.color.bk_te_black));
        // The bg-colour icon changes only while the button is visible. The optional controls are
        // null-checked, unlike mBackgroundLayout.
        if (mBtnBgColor != null && mBtnBgColor.getVisibility() == View.VISIBLE) {
            mBtnBgColor.setImageResource(R.drawable.tag_btn_back_b);
        }
        if (mBtnClose != null) {
            mBtnClose.setBackgroundResource(R.drawable.common_top_btn_close_w);
        }
        if (mBtnSave != null) {
            mBtnSave.setTextColor(getContext().getResources().getColor(R.color.white));
        }
        if(mListener != null) {
            mListener.onSelect(color);
        }

        // The marker is shown directly on the tapped holder, and the full refresh below then
        // rebinds every item from the selected position.
        h.showSelectedView();

        getRcmAdapter().notifyDataSetChanged();
    }

    /**
     * A linear search that returns the first exact, case-sensitive match, or -1 for a null list or
     * no match. For example, "#ffffff" does not match "#FFFFFF".
     */
    private int findItem(String text) {
        List<String> list = getItems();
        if (list == null) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            String item = list.get(i);
            if (item.equals(text)) {
                return i;
            }
        }
        return -1;
    }

    public void setPositionFromColor(String color) {
        int position = findItem(color);
        // An unknown colour leaves the current selection as it was.
        if (position >= 0) {
            setSelectedPosition(position);
        }
    }

    //배경색 버튼
    public void setmBtnBgColor(ImageButton bt) {
        this.mBtnBgColor = bt;
    }

    //닫기 버튼
    public void setmBtnClose(ImageButton bt) {
        this.mBtnClose = bt;
    }

    //저장버튼
    public void setmBtnSave(TextView bt) {
        this.mBtnSave = bt;
    }

    //글씨영역 배경
    public void setmBackgroundLayout(View v) {
        this.mBackgroundLayout = v;
    }

    //검정 여부
    public boolean isBlack() {
        return isBlack;
    }

    public void setBlack(boolean black) {
        isBlack = black;
    }

}
