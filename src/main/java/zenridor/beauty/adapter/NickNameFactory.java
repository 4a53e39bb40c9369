/*
 * Renders nickname rows, each a round profile image beside the name. It also keeps a text with
 * start and end offsets: callers store them with setNickText and read them back as a TextPosInfo.
 * The three values are stored as given, without checking the offsets.
 */
package zenridor.beauty.adapter;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melrorix.dfs.ec.common.util.Logger;

import zenridor.beauty.R;
import zenridor.beauty.ucmview.RcmViewFactory;
import zenridor.beauty.ucmview.RcmViewHolder;
import zenridor.beauty.vo.BfNickInfoVO;
import zenridor.beauty.vo.TextPosInfo;

public class NickNameFactory extends RcmViewFactory<BfNickInfoVO> {
	public static final String TAG = "NickNameFactory";

	private String mNickText;
	private int mStartPos;
	private int mEndPos;

	public NickNameFactory(Context context) {
		super(context);
	}

	/**
	 * Builds a new TextPosInfo on each call. Before setNickText runs, it carries null text and
	 * offsets 0 and 0.
	 */
	public TextPosInfo getNickText() {
		return new TextPosInfo(mNickText, mStartPos, mEndPos);
	}

	@Override
	public RcmViewHolder<BfNickInfoVO> onCreateViewHolder(ViewGroup parent) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bf_nickname_list_item, parent, false);
		return new ViewHolder(view);
	}

	public void setNickText(String text, int startPos, int endPos) {
		mNickText = text;
		mStartPos = startPos;
		mEndPos = endPos;
	}

	public void setPosition(int position) {
		setSelectedPosition(position);
	}

	class ViewHolder extends RcmViewHolder<BfNickInfoVO> {
		ViewGroup nickLayout;
		ImageView profileImage;
		TextView nickText;

		ViewHolder(View view) {
			super(view);
			nickLayout = view.findViewById(R.id.layout_nick_item);
			profileImage = view.findViewById(R.id.iv_bf_profile);
			nickText = view.findViewById(R.id.tv_bf_nickname);
			// Clicks are taken on the whole row container.
			nickLayout.setOnClickListener(this);

		}

		@Override
		public void onBind(BfNickInfoVO item, int position) {
			Logger.d(">>> onBind : " + item.getProfileImageCH());
			Glide.with(NickNameFactory.this.getContext()).load(item.getProfileImageCH()).centerCrop().into(profileImage);
			nickText.setText(item.getNickName());

			// The oval background supplies the outline that setClipToOutline uses to crop the
			// image to a circle. That clipping exists only from LOLLIPOP on, so older devices draw
			// the image uncropped over the oval.
			ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
			profileImage.setBackground(drawable);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
				profileImage.setClipToOutline(true);
		}
	}
}
