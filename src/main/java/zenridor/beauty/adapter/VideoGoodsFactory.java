/*
 * A RcmViewFactory that lists tagged objects (BfTagInfoVO) during video playback. Each row shows
 * an image and then either a goods block with price and discount rate or a review title, depending
 * on the object type. Objects whose display flag is "0" are hidden: the image loads with an empty
 * path, and the review title becomes a stock message. The caller pushes the playback second
 * through setCurrentSecond. A row is highlighted when its start second equals that value.
 * setCurrentSecond and setCurrentObjId each store their value and refresh the list only when it
 * changes, and they return true in that case.
 */
package zenridor.beauty.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import zenridor.beauty.R;
import zenridor.beauty.common.BfcThumb;
import zenridor.beauty.common.CmStr;
import zenridor.beauty.common.DispUtils;
import zenridor.beauty.type.TagType;
import zenridor.beauty.ucmview.RcmViewFactory;
import zenridor.beauty.ucmview.RcmViewHolder;
import zenridor.beauty.vo.BfTagInfoVO;

/**
 * @desc 동영상 재생시 상품의 Adapter
 */
public class VideoGoodsFactory extends RcmViewFactory<BfTagInfoVO> {

    /**
     * Starts as "*", not null, so the first setCurrentObjId call takes the equals path.
     */
    private String mCurrObjId = "*";

    // 현재 Play하고 있는 sec
    private int mCurrSecond = -1;

    public VideoGoodsFactory(Context context, List<BfTagInfoVO> data) {
        super(context);
        setItems(data);
    }

    class ViewHolder extends RcmViewHolder<BfTagInfoVO> {
        RelativeLayout itemLayout;
        ImageView goodsImage;
        ImageView nowIndicator;
        ImageButton playButton;
        LinearLayout goodsLayout;
        LinearLayout reviewLayout;
        TextView goodsName;
        TextView goodsDetail;
        TextView enPrice;
        TextView krPrice;
        ImageView discountIcon;
        TextView priceRate;
        TextView reviewTitle;


        ViewHolder(View itemView) {
            super(itemView);

            itemLayout = itemView.findViewById(R.id.layout_recycler_item);
            // The row layout and the play button both send their clicks to the holder.
            itemLayout.setOnClickListener(this);
            goodsImage = itemView.findViewById(R.id.beauty_list_goods_img);
            nowIndicator = itemView.findViewById(R.id.now_goods);
            playButton = itemView.findViewById(R.id.video_goods_play);
            playButton.setOnClickListener(this);

            goodsLayout = itemView.findViewById(R.id.layout_recycler_goods);
            reviewLayout = itemView.findViewById(R.id.layout_recycler_review);

            goodsName = itemView.findViewById(R.id.video_item_goods);
            goodsDetail = itemView.findViewById(R.id.video_item_goods_detail);
            enPrice = itemView.findViewById(R.id.video_item_en_price);
            krPrice = itemView.findViewById(R.id.video_item_kr_price);
            discountIcon = itemView.findViewById(R.id.video_item_price_discount);
            priceRate = itemView.findViewById(R.id.video_item_price_rate);

            reviewTitle = itemView.findViewById(R.id.video_item_review_title);

        }

        private boolean isNow(int second) {
            // The starting value, -1, means nothing is highlighted until a second is set.
            if (mCurrSecond < 0) {
                return false;
            }
            if (mCurrSecond == second) {
                return true;
            }
            return false;
        }

        private boolean isNow2(String id) {
            if (mCurrObjId == null) {
                return false;
            }
            return mCurrObjId.equals(id);
        }

        @Override
        public void onBind(BfTagInfoVO item, int position) {

            // A display flag of "0" passes an empty path instead of the object's image path, with
            // tag_img_none as the fallback drawable.
            if (item.getObjDisplayFlag() != null && item.getObjDisplayFlag().equals("0")) {
                DispUtils.makeGlideImage(VideoGoodsFactory.this.getContext(), BfcThumb.photoPath(CmStr.toStr("")), R.drawable.tag_img_none, goodsImage);
            } else {
                DispUtils.makeGlideImage(VideoGoodsFactory.this.getContext(), BfcThumb.photoPath(CmStr.toStr(item.getObjImgPath())), R.drawable.tag_img_none, goodsImage);
            }
            // Only an exact GOODS type string shows the goods block. Any other type, including
            // null, shows the review block.
            if(TagType.GOODS.toString().equals(item.getObjType())) {

                goodsLayout.setVisibility(View.VISIBLE);
                reviewLayout.setVisibility(View.GONE);

                goodsName.setText(CmStr.toStr(item.getObjValue1()));
                goodsDetail.setText(CmStr.toStr(item.getObjName()));
                // The dollar price shown is value3, the same value used below as the discounted
                // price.
                enPrice.setText("$" + CmStr.toStr(item.getObjValue3()));

                float discountPrice = CmStr.toFloat(item.getObjValue3());
                float origiPrice = CmStr.toFloat(item.getObjValue2());
                // The discount is shown only when both prices are positive. The rate is truncated,
                // e.g. original 30 and discounted 20 gives 0.333, shown as "33%".
                if (discountPrice > 0 && origiPrice > 0) {
                    discountIcon.setVisibility(View.VISIBLE);

                    // 할인율 표시
                    priceRate.setVisibility(View.VISIBLE);
                    float rate = (origiPrice - discountPrice) / origiPrice;
                    priceRate.setText(CmStr.toStr(Integer.valueOf((int)(rate * 100))) + "%");
                } else {
                    discountIcon.setVisibility(View.GONE);
                    priceRate.setVisibility(View.GONE);
                }

            } else {
                goodsLayout.setVisibility(View.GONE);
                reviewLayout.setVisibility(View.VISIBLE);

                if (item.getObjDisplayFlag() != null && item.getObjDisplayFlag().equals("0")) {
                    // A hidden review shows the msg_hide_review text in place of its name.
                    reviewTitle.setText(itemView.getContext().getString(R.string.msg_hide_review));
                } else {
                    reviewTitle.setText(item.getObjName());
                }

            }

            // The highlight needs an exact match between the row's start second and the current
            // second, e.g. current 12 lights only rows starting at 12.
            if (isNow(item.getStartVodSecond())) {
                goodsImage.setBackgroundResource(R.drawable.bfs_video_select_stroke_rect);
                nowIndicator.setVisibility(View.VISIBLE);
            } else {
                goodsImage.setBackgroundResource(R.drawable.bfs_video_goods_stroke_rect);
                nowIndicator.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public RcmViewHolder<BfTagInfoVO> onCreateViewHolder(ViewGroup parent) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bf_video_goods_item, parent, false);
        return new ViewHolder(convertView);
    }

    public boolean setCurrentObjId(String id) {
        // Null handling: when both values are null nothing changes. When only one is null, the new
        // value is stored and the list refreshes, e.g. "*" to null returns true.
        if (mCurrObjId == null || id == null) {
            if (mCurrObjId == null && id == null) return false;

            mCurrObjId = id;
            notifyDataSetChanged();
            return true;
        }
        if (mCurrObjId.equals(id)) {
            return false;
        }
        mCurrObjId = id;
        notifyDataSetChanged();
        return true;
    }

    public boolean setCurrentSecond(int sec) {
        // Negative seconds are rejected, so once a second is set this method cannot return the
        // list to the unhighlighted state.
        if (sec < 0) {
            return false;
        }
        // Repeating the same second returns false without a refresh.
        if (mCurrSecond == sec) {
            return false;
        }
        mCurrSecond = sec;
        notifyDataSetChanged();
        return true;
    }

}
