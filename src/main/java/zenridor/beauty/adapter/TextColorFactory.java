/*
 * A RcmViewFactory of colour strings drawn as filled circles, with white circles outlined. Tapping
 * one applies the colour to the given EditText, marks it as selected and refreshes the list so
 * only that circle shows its marker. The background and control styling changes only for the exact
 * strings "#000000" and "#FFFFFF". Black gives a light background with dark controls, and white
 * gives the reverse. Any other colour changes only the text colour and the selection. For those
 * two colours, the background, bg-colour, close and save views are used without null checks, so
 * all four setters must be called first.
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
import zenridor.beauty.common.DevUtils;
import zenridor.beauty.ucmview.RcmViewFactory;
import zenridor.beauty.ucmview.RcmViewHolder;

public class TextColorFactory extends RcmViewFactory<String> implements RcmViewFactory.OnItemClickListener {


    private ImageButton mBtnBgColor;
    private ImageButton mBtnClose;
    private TextView mBtnSave;
    private View mBackgroundLayout;
    /**
     * Only stored and returned here. onItemClick decides by the colour string, not by this flag.
     */
    private boolean isBlack = true;

    private EditText inputText; // 색상을 조절하고자 하는 텍스트 (현재 선택이 되어있는 텍스트)

    public TextColorFactory(Context context, List<String> data, EditText text) {
        super(context);
        setItems(data);
        this.inputText = text;
        setOnItemClickListener(this);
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
            String color = TextColorFactory.this.getItem(position);
            int colorValue = Color.parseColor(color);
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(colorValue);
            // The check compares parsed ints, so "#FFFFFF" and "#ffffff" both get the 1dp #CCCCCC
            // outline. The string checks in onItemClick match only the uppercase form.
            if (colorValue == Color.WHITE) {// 흰색인 경우 테두리 추가
                circle.setStroke(DevUtils.dpToPx(TextColorFactory.this.getContext(), 1.0F), Color.parseColor("#CCCCCC"));
                colorImage.setBackground(circle);
            } else {
                colorImage.setBackground(circle);
            }

            // The marker follows the stored selected position, so rebinding hides it on the
            // previously picked item.
            selectedView.setVisibility(TextColorFactory.this.getSelectedPosition() == position ? View.VISIBLE : View.GONE);

            // A click anywhere on the item layout goes to the holder.
            colorLayout.setOnClickListener(this);
        }
    }

    @Override
    public RcmViewHolder<String> onCreateViewHolder(ViewGroup parent) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bf_textcolor_item, parent, false);
        return new ViewHolder(convertView);
    }

    /**
     * 색상선택
     *
     * @param holder   선택된 아이템에대한 Holder 정보
     * @param view     선택된 아이템에대한 View
     * @param position 선택된 아이템에대한 position
     */
    @Override
    public void onItemClick(RcmViewHolder holder, View view, int position) {
        setSelectedPosition(position);


        final ViewHolder h = (ViewHolder) holder;
        String color = getItem(position);
        int value = Color.parseColor(color);
        // The text colour changes for every pick, including colours that skip the styling branches
        // below.
        inputText.setTextColor(value);

        // 검정을 선택한 경우
        if ("#000000".equals(color)) {
            // Black: light background (bk_te_white), the _w back icon, the cancel_b close icon and
            // black save text.
            mBackgroundLayout.setBackgroundColor(getContext().getResources().getColor(R.color.bk_te_white));
            // Visibility is read without a null check, so mBtnBgColor must be set even when the
            // button is hidden.
            if(mBtnBgColor.getVisibility() == View.VISIBLE) {
                mBtnBgColor.setImageResource(R.drawable.tag_btn_back_w);
            }
            mBtnClose.setBackgroundResource(R.drawable.common_top_btn_cancle_b);
            mBtnSave.setTextColor(getContext().getResources().getColor(R.color.black));

        } else if ("#FFFFFF".equals(color)) { // 흰색을 선택한 경우
            // White (exact uppercase only): dark background (bk_te_black), the _b back icon, the
            // close_w icon and white save text. Any other colour leaves the previous styling in
            // place.
            mBackgroundLayout.setBackgroundColor(getContext().getResources().getColor(R.color.bk_te_black));
            if(mBtnBgColor.getVisibility() == View.VISIBLE) {
                mBtnBgColor.setImageResource(R.drawable.tag_btn_back_b);
            }
            mBtnClose.setBackgroundResource(R.drawable.common_top_btn_close_w);
            mBtnSave.setTextColor(getContext().getResources().getColor(R.color.white));

        }

        // The tapped holder shows its marker at once, and the refresh below then rebinds all
        // items.
        h.showSelectedView();

        getRcmAdapter().notifyDataSetChanged();
    }

    /**
     * Returns the index of the first exact, case-sensitive match, or -1 when the list is null or
     * has no match.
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
        // A colour not in the list leaves the selection unchanged.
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
