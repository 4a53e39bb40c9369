/*
 * Shows a tag's text in an inflated TextView and marks nicknames written as "@name" inside that
 * text. setTagTextData and setTagData set the text, colour, a 15 dp size and the rotation, then
 * underline tokens found in the supplied nickname map. setUserNickLink instead rebuilds the map
 * from a user list and turns matching tokens into clickable spans that report to the inherited
 * listener. Both passes share one token scan and the map mapNick. getTagData writes the current
 * text, colour, scale, timing and that map into a new TagDataVO.
 */
package zenridor.beauty.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melrorix.dfs.ec.common.util.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zenridor.beauty.R;
import zenridor.beauty.common.CmStr;
import zenridor.beauty.common.DevUtils;
import zenridor.beauty.type.TagType;
import zenridor.beauty.vo.BfUserInfoVO;
import zenridor.beauty.vo.TagDataVO;

/**
 * 텍스트 TAG-View
 */
public class TagViewText extends TagViewBase {

	public static final String TAG = TagViewText.class.getSimpleName();

	private TextView mTvItemText = null;
	/**
	 * Keys are looked up with text slices that start at '@' and end at the next space or newline,
	 * so only keys that carry the leading '@' can match.
	 */
	private Map<String, BfUserInfoVO> mapNick = new HashMap<String, BfUserInfoVO>();


	/**
	 * 닉네임 underline 적용하기
	 */
	private void changeNicknUnderline(TextView tv) {

		// Works on a spannable copy and replaces the view's text only if at least one span was
		// added. Example: in "hi @amy ok", the '@' at index 3 opens a token; the space at index 7
		// closes it, "@amy" is looked up, and a hit underlines indices 3 to 7.
		CharSequence text = tv.getText();
		int txtLen = text.length();
		SpannableString ssText = SpannableString.valueOf(text);
		int startPos = -1;
		boolean applySpan = false;

		if (mapNick.size() > 0) {

			for (int i = 0; i < txtLen; i++) {

				char c = text.charAt(i);
				if (c == '@') {

					// A later '@' before any delimiter restarts the token, so "@a@b " looks up
					// only "@b".
					startPos = i;

				} else if(c == ' ' || c == '\n') {

					if (startPos >= 0) {

						String nick = text.subSequence(startPos, i).toString();
						BfUserInfoVO userInfo = mapNick.get(nick);
						if (userInfo != null) {

							Logger.d(">>> nick-line: [" + nick + "]:" + nick.length());
							ssText.setSpan(new UnderlineSpan(), startPos, i, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // span encoding must be Spanned.SPAN_EXCLUSIVE_EXCLUSIVE !!!
							applySpan = true;
						}

						startPos = -1;
					}
				}
			}

			// A token still open at the end of the text, as in "hi @amy", runs to the text's end
			// and is checked here.
			if (startPos >= 0) {
				String nick = text.subSequence(startPos, txtLen).toString();
				BfUserInfoVO userInfo = mapNick.get(nick);
				if (userInfo != null) {

					Logger.d(">>> nick-line: *[" + nick + "]");
					ssText.setSpan(new UnderlineSpan(), startPos, txtLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // span encoding must be  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE !!!
					applySpan = true;
				}
			}

			if (applySpan) {
				tv.setText(ssText);
			}
		}
	}


	/**
	 * 닉네임 링크 적용하기
	 */
	private void changeNicknameLink(TextView tv) {

		// Same scan as the underline pass, but each matched token gets a NicknameLinkSpan that
		// holds that user's info.
		CharSequence text = tv.getText();
		int txtLen = text.length();
		SpannableString ssText = SpannableString.valueOf(text);
		int startPos = -1;
		boolean applySpan = false;

		if (mapNick.size() > 0) {

			for (int i = 0; i < txtLen; i++) {

				char c = text.charAt(i);
				if (c == '@') {

					startPos = i;

				} else if(c == ' ' || c == '\n') {

					if (startPos >= 0) {

						String nick = text.subSequence(startPos, i).toString();
						BfUserInfoVO userInfo = mapNick.get(nick);
						if (userInfo != null) {

							Logger.d(">>> nick-text: [" + nick + "]:" + nick.length());
							ssText.setSpan(new NicknameLinkSpan(userInfo), startPos, i, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // span encoding must be Spanned.SPAN_EXCLUSIVE_EXCLUSIVE !!!
							applySpan = true;
						}

						startPos = -1;
					}
				}
			}

			if (startPos >= 0) {
				String nick = text.subSequence(startPos, txtLen).toString();
				BfUserInfoVO userInfo = mapNick.get(nick);
				if (userInfo != null) {

					Logger.d(">>> nick-text: *[" + nick + "]");
					ssText.setSpan(new NicknameLinkSpan(userInfo), startPos, txtLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // span encoding must be  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE !!!
					applySpan = true;
				}
			}

			if (applySpan) {
				tv.setText(ssText);
				// A ClickableSpan only receives taps when the TextView uses LinkMovementMethod, so
				// the movement method is set together with the new text.
				tv.setMovementMethod(LinkMovementMethod.getInstance());
			}
		}
	}


	/**
	 * 닉네임 링크 클릭리스너
	 */
	private class NicknameLinkSpan extends ClickableSpan {

		private BfUserInfoVO mUserInfo;

		public NicknameLinkSpan(BfUserInfoVO userInfo) {
			mUserInfo = userInfo;
		}

		@Override
		public void onClick(View widget) {

			Logger.d(">>> NICK-NAME: " + mUserInfo.getNickName());
			Logger.d(">>> MY-SHOP: " + mUserInfo.getMyShopUrl());

			if (listener != null) {
				// Passes the whole text view and the matched user to the listener inherited from
				// the base view; with no listener set, a tap only logs.
				listener.onLinkClick(mTvItemText, mUserInfo);
			}
		}


		@Override
		public void updateDrawState(TextPaint ds) {
			// Does not call super, so the link keeps the view's own text colour and only gains an
			// underline.
			ds.setUnderlineText(true);
		}
	}


	private void createView() {

		// Inflating with this view as the root attaches the layout's children here, which must
		// happen before tv_item_text can be found.
		inflate(getContext(), R.layout.bf_tag_text, this);

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
			FrameLayout.LayoutParams.WRAP_CONTENT);
		setLayoutParams(params);

		mTvItemText = (TextView) findViewById(R.id.tv_item_text);
	}


	public TagViewText(Context context) {
		this(context, null);
	}


	public TagViewText(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}


	public TagViewText(Context context, AttributeSet attrs, int defStyleAttr) {

		super(context, attrs, defStyleAttr);
		createView();
	}


	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}


	@Override
	public TagType getTagType() {
		return TagType.TEXT;
	}


	public String getTextColor() {
		return (mTvItemText == null) ? "#FFFFFF" : DevUtils.makeColor(mTvItemText.getCurrentTextColor());
	}


	@Override
	public String getText() {
		return (mTvItemText == null) ? "" : mTvItemText.getText().toString();
	}


	/**
	 * 텍스트 글자크기 설정 (dp 단위)
	 */
	private void setTextSize(int sizeDp) {

		if (mTvItemText == null) {
			return;
		}

		// COMPLEX_UNIT_DIP makes the size scale with screen density; both tag-data setters pass
		// 15.
		mTvItemText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
	}


	@Override
	public void setText(String text) {

		if (mTvItemText == null) {
			return;
		}

		// When CmStr.isEmpty reports the text as empty, the current text and hint stay unchanged,
		// so this cannot clear an earlier value.
		if (!CmStr.isEmpty(text)) {
			mTvItemText.setText(text);
			mTvItemText.setHint("");
		}
	}


	/**
	 * 내부에서만 사용하도록 개인메소드 처리
	 */
	private void setText_UserNickUnderline(Map<String, BfUserInfoVO> mapNick) {

		if (mapNick != null && mapNick.size() > 0) {
			// Entries are added to the existing map without clearing it, so nicknames from earlier
			// tag data remain; a null or empty map adds nothing, but the underline pass still
			// runs.
			this.mapNick.putAll(mapNick);
		}

		if (mTvItemText == null) {
			return;
		}

		changeNicknUnderline(mTvItemText);
	}


	/**
	 * 외부에서 사용하도록 공개메소드 처리
	 */
	public void setUserNickLink(List<BfUserInfoVO> listNick) {

		if (listNick != null && listNick.size() > 0) {

			// Only a non-empty list replaces the map; a null or empty list leaves both the map and
			// the text's spans untouched.
			mapNick.clear();

			for (BfUserInfoVO nickInfo : listNick) {
				mapNick.put("@"+nickInfo.getNickName(), nickInfo);
			}

			if (mTvItemText == null) {
				return;
			}

			changeNicknameLink(mTvItemText);
		}
	}


	@Override
	public void setTextColor(String color) {

		if (mTvItemText == null) {
			return;
		}

		mTvItemText.setTextColor(parseColorSafe(color, Color.WHITE));
	}


	@Override
	public void setTagTextData(TagDataVO tagData) {

		// tagData is dereferenced, so it must not be null; the nickname pass runs only when there
		// is text to scan.
		if (!TextUtils.isEmpty(tagData.getText())) {
			setText(tagData.getText());
			setText_UserNickUnderline(tagData.getNickMap());
		} else {
			setText("");
		}
		setTextColor(tagData.getTextColor());
		setTextSize(15);
		setRotation(tagData.getRotate());
	}


	public void setTagData(TagDataVO tagData, ICmTagLayout layout) {

		super.applyPositionData(tagData);
		super.setViewXY_ByCenter(layout);

		// A z-order of zero or below keeps the current tagOrder, and a null entry id keeps the
		// current entryId; the start time and interval are copied unconditionally.
		if (tagData.getZorder() > 0) {
			tagOrder = tagData.getZorder();
		}
		if (tagData.getEntryId() != null) {
			entryId = tagData.getEntryId();
		}
		startTimestamp = tagData.getStartTimestamp();
		timeInterval = tagData.getTimeInterval();

		setText(CmStr.toStr(tagData.getText()));
		if (! TextUtils.isEmpty(tagData.getText())) {
			setText_UserNickUnderline(tagData.getNickMap());
		}

		setTextColor(tagData.getTextColor());
		setTextSize(15);
		setRotation(tagData.getRotate());
	}


	@Override
	public TagDataVO getTagData(ICmTagLayout layout) {

		TagDataVO tagData = new TagDataVO(TagType.TEXT);

		tagData.setRealCenterXY(layout.getLayoutView(), this);
		tagData.setText(getText());
		tagData.setTextColor(getTextColor());
		tagData.setRotate(getRotation());
		// Stores the scale relative to the layout's rate: scaleX 1.5 with getLayoutRate() 0.75
		// stores 2.0.
		tagData.setTextScale(getScaleX() / layout.getLayoutRate());
		tagData.setEntryId(entryId);
		tagData.setZorder(tagOrder);
		tagData.setStartTimestamp(getStartTimestamp());
		tagData.setTimeInterval(getTimeInterval());
		tagData.setNickMap(mapNick);

		return tagData;
	}
}
