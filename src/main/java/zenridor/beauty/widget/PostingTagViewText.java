/*
 * Shows one text tag: a TextView with a close button, where "@nickname" words found in a nickname
 * map are underlined while editing or turned into clickable links when reading. setTagData or
 * setTagTextData fill in the text, colour, size and rotation from a TagDataVO and merge its
 * nickname map. setUserNickLink replaces that map and rebuilds the link spans. Both span passes
 * scan the TextView's current text, so the text has to be set first. getTagData turns the view's
 * state back into a TagDataVO and removes the layout scale. Taps on the close button and on
 * nickname links go to the listener inherited from TagViewBase.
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
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melrorix.dfs.ec.common.util.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zenridor.beauty.R;
import zenridor.beauty.common.CmStr;
import zenridor.beauty.common.DevUtils;
import zenridor.beauty.listener.OnBfEventListener;
import zenridor.beauty.type.TagType;
import zenridor.beauty.vo.BfUserInfoVO;
import zenridor.beauty.vo.TagDataVO;

/**
 * 태그 위젯(텍스트)
 */
public class PostingTagViewText extends TagViewBase implements View.OnClickListener {
    public static final String TAG = PostingTagViewText.class.getSimpleName();

    private TextView mTvItemText = null;
    private ImageView mBtnClose = null;

    /**
     * Keys are the whole token including the leading '@' (see setUserNickLink), so a lookup only
     * matches the exact text from '@' up to the next space or newline. setText_UserNickUnderline
     * adds to this map, setUserNickLink replaces it, and getTagData hands this same map to the
     * TagDataVO.
     */
    private Map<String, BfUserInfoVO> mapNick = new HashMap<>();

    /**
     * Link span for one nickname; it only receives taps because changeNicknameLink installs
     * LinkMovementMethod on the TextView.
     */
    private class NicknameLinkSpan extends ClickableSpan {
        private BfUserInfoVO mUserInfo;

        public NicknameLinkSpan(BfUserInfoVO info) {
            mUserInfo = info;
        }

        @Override
        public void onClick(@NonNull View view) {
            Logger.d(">>> NICK-NAME: " + mUserInfo.getNickName());
            Logger.d(">>> MY-SHOP: " + mUserInfo.getMyShopUrl());
            if (listener != null) {
                listener.onLinkClick(mTvItemText, mUserInfo);
            }
        }

        /**
         * Does not call super, so the paint's link colour is never applied; the nickname keeps the
         * TextView's own colour and only gains an underline.
         */
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setUnderlineText(true);  // 밑줄
        }
    }

    public PostingTagViewText(Context context) {
        this(context, null, 0);
    }

    public PostingTagViewText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PostingTagViewText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        createView();
    }

    private void changeNicknUnderline(TextView textView) {
        CharSequence charSequence = textView.getText();
        int len = charSequence.length();

        // Spans are added to a SpannableString built from the current text and written back only
        // when at least one span was added.
        SpannableString spannedText = SpannableString.valueOf(charSequence);

        int idx = 0, idxS = -1;
        char cho = ' ';
        boolean isChange = false;

        if (mapNick.size() > 0) {
            for (idx = 0; idx < len; idx++) {
                cho = charSequence.charAt(idx);

                if (cho == '@') {
                    idxS = idx;
                } else if (cho == ' ' || cho == '\n') {
                    if (idxS >= 0) {    // 닉네임 끝
                        String nick = charSequence.subSequence(idxS, idx).toString();
                        BfUserInfoVO userInfoVo = mapNick.get(nick);
                        if (userInfoVo != null) {
                            Logger.d(">>> nick-line: [" + nick + "]:" + nick.length());
                            spannedText.setSpan(new UnderlineSpan(), idxS, idx, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            isChange = true;
                        }
                    }

                    // Any space or newline ends the current token whether or not it matched, so a
                    // bare "@" followed by a space looks up "@" alone.
                    idxS = -1;
                }
            }

            // 마지막 문자까지 체크
            if (idxS >= 0) {
                // After the loop idx equals len, so a token that runs to the end of the text is
                // checked here with the same lookup.
                String nick = charSequence.subSequence(idxS, idx).toString();
                BfUserInfoVO userInfoVo = mapNick.get(nick);
                if (userInfoVo != null) {
                    Logger.d(">>> nick-line: *[" + nick + "]");
                    spannedText.setSpan(new UnderlineSpan(), idxS, idx, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    isChange = true;
                }
            }
        }

        // 닉네임에 변화가 있는 경우에만 텍스트 변경
        if (isChange) {
            textView.setText(spannedText);
        }
    }

    /**
     * Same scan as changeNicknUnderline, but each matched token gets a NicknameLinkSpan carrying
     * its BfUserInfoVO, so tapping it reports that user through listener.onLinkClick.
     */
    private void changeNicknameLink(TextView textView) {
        CharSequence charSequence = textView.getText();
        int len = charSequence.length();

        SpannableString spannedText = SpannableString.valueOf(charSequence);

        int idx = 0, idxS = -1;
        char cho = ' ';
        boolean isChange = false;

        if (mapNick.size() > 0) {
            for (idx = 0; idx < len; idx++) {
                cho = charSequence.charAt(idx);

                if (cho == '@') {
                    idxS = idx;
                } else if (cho == ' ' || cho == '\n') {
                    if (idxS >= 0) {    // 닉네임 끝
                        String nick = charSequence.subSequence(idxS, idx).toString();
                        BfUserInfoVO userInfoVo = mapNick.get(nick);
                        if (userInfoVo != null) {
                            Logger.d(">>> nick-text: [" + nick + "]:" + nick.length());
                            spannedText.setSpan(new NicknameLinkSpan(userInfoVo), idxS, idx, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            isChange = true;
                        }
                    }

                    idxS = -1;
                }
            }

            // 마지막 문자까지 체크
            if (idxS >= 0) {
                String nick = charSequence.subSequence(idxS, idx).toString();
                BfUserInfoVO userInfoVo = mapNick.get(nick);
                if (userInfoVo != null) {
                    Logger.d(">>> nick-text: *[" + nick + "]");
                    spannedText.setSpan(new NicknameLinkSpan(userInfoVo), idxS, idx, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    isChange = true;
                }
            }
        }

        // 닉네임에 변화가 있는 경우에만 텍스트 변경
        if (isChange) {
            textView.setText(spannedText);
            // A TextView only routes touches to ClickableSpans when it has LinkMovementMethod, so
            // without this line the links would not respond.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    private void createView() {
        // Inflates bf_posting_tag_text as children of this view; the text and close views below
        // are looked up in that layout and stay null if an id is missing.
        inflate(getContext(), R.layout.bf_posting_tag_text, this);

        // wrap_content 로 지정
        this.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mTvItemText = (TextView) findViewById(R.id.tv_item_text);
        mBtnClose = (ImageView) findViewById(R.id.btn_text_close);
        if (mBtnClose != null) {
            // The close button starts hidden; showCloseButton or onTouchFocus reveals it, and a
            // tap on it is handled by onClick.
            mBtnClose.setVisibility(View.GONE);
            mBtnClose.setOnClickListener(this);
        }
    }

    private void setTextSize(int sp) {
        if (mTvItemText == null)
            return;

        mTvItemText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    /**
     * Merges the given map into mapNick without clearing it, so keys from earlier calls stay. It
     * then underlines matches in the current text. A null or empty map still runs the underline
     * pass with whatever keys mapNick already holds.
     */
    private void setText_UserNickUnderline(Map<String, BfUserInfoVO> mapNickname) {
        if (mapNickname != null && mapNickname.size() > 0) {
            mapNick.putAll(mapNickname);
        }

        if (mTvItemText == null) return;

        changeNicknUnderline(mTvItemText);
    }

    @Override
    public TagDataVO getTagData(ICmTagLayout tagLayout) {
        // 텍스트 기본형
        TagDataVO tagData = new TagDataVO(TagType.TEXT);
        tagData.setRealCenterXY(tagLayout.getLayoutView(), this);

        tagData.setText(getText());
        tagData.setTextColor(getTextColor());
        tagData.setRotate(getRotation());

        // Undoes the layout rate that TagViewBase.setViewXY_ByCenter multiplies into the scale.
        // Example: a scaleX of 1.5 shown at rate 0.75 is saved as 2.0.
        tagData.setTextScale(getScaleX() / tagLayout.getLayoutRate());    // 레이아웃 비율에 대한 배율 환산

        tagData.setEntryId(entryId);
        tagData.setZorder(tagOrder);

        tagData.setStartTimestamp(getStartTimestamp());
        tagData.setTimeInterval(getTimeInterval());

        // The map is handed over as it is, so it holds the keys merged by setTagData and, in read
        // mode, the keys set by setUserNickLink.
        tagData.setNickMap(mapNick);

        return tagData;
    }

    @Override
    public TagType getTagType() {
        return TagType.TEXT;
    }

    @Override
    public String getText() {
        return (mTvItemText == null) ? "" : mTvItemText.getText().toString();
    }

    public String getTextColor() {
        // Returns "#FFFFFF" only when the text view was not found; otherwise DevUtils.makeColor
        // formats the current text colour.
        return (mTvItemText == null) ? "#FFFFFF" : DevUtils.makeColor(mTvItemText.getCurrentTextColor());
    }

    @Override
    public void onClick(View view) {
        // This view registers itself only on the close button, so this handler is reached only
        // from there; the tap is forwarded as a single tap with this tag as the source.
        if (listener == null) return;

        listener.onSingleTap(this, view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void onTouchFocus(boolean focus) {
        // Shows the close button whatever the focus argument is; nothing in this class hides it
        // again.
        if (mBtnClose != null)
            mBtnClose.setVisibility(View.VISIBLE);
    }

    /**
     * Position data must be applied before setViewXY_ByCenter, which reads posX, posY, textScale
     * and the measured size; PostingTagViews measures the view before calling this. Order and
     * entry id are only overwritten by a positive order and a non-null id, while both timestamps
     * are always copied. The nickname underline runs after setText because it scans the TextView's
     * text. The size is always forced to 15sp.
     */
    public void setTagData(TagDataVO tagData, ICmTagLayout tagLayout) {
        applyPositionData(tagData);

        super.setViewXY_ByCenter(tagLayout);

        if (tagData.getZorder() > 0)
            tagOrder = tagData.getZorder();
        if (tagData.getEntryId() != null)
            entryId = tagData.getEntryId();

        startTimestamp = tagData.getStartTimestamp();
        timeInterval = tagData.getTimeInterval();

        setText(CmStr.toStr(tagData.getText()));
        if (!TextUtils.isEmpty(tagData.getText())) {
            setText_UserNickUnderline(tagData.getNickMap());
        }

        setTextColor(tagData.getTextColor());
        setTextSize(15);
        setRotation(tagData.getRotate());
    }

    @Override
    public void setTagTextData(TagDataVO tagData) {
        // Empty text skips the nickname pass; otherwise the text is set first and the map from
        // tagData is then merged and underlined.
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

    /**
     * The hint is cleared only when non-empty text is set; an empty string leaves both the current
     * text and the hint as they were.
     */
    @Override
    public void setText(String text) {
        if (mTvItemText == null)
            return;

        // 텍스트 형태의 문자열은 비었을 때 입력 가이드 메시지 표시
        if (!CmStr.isEmpty(text)) {
            mTvItemText.setText(text);
            mTvItemText.setHint("");
        }
    }

    /**
     * A six-character string without '#' gets the prefix, so "ff0000" becomes "#ff0000". Any other
     * form is passed on unchanged, and values that parseColorSafe cannot read fall back to white.
     * strColor must not be null, because startsWith is called on it.
     */
    @Override
    public void setTextColor(String strColor) {
        if (mTvItemText == null)
            return;

        // '#' 없는 6자리 색상 문자열 보정
        if (!strColor.startsWith("#") && strColor.length() == 6) {
            strColor = "#" + strColor;
        }
        mTvItemText.setTextColor(parseColorSafe(strColor, Color.WHITE));
        // 배경색 변경
        if (strColor.equals("#000000")) {
            // The check runs after the prefix is added, so "000000" also selects the white
            // background; every other string gets the default background, including one that
            // failed to parse.
            mTvItemText.setBackgroundResource(R.drawable.bfs_posting_text_white_bg);
        } else {
            mTvItemText.setBackgroundResource(R.drawable.bfs_posting_text_bg);
        }
    }

    /**
     * A null or empty list returns before clearing, so an earlier map and its spans are kept.
     * Otherwise the map is replaced with one key per user, made of "@" plus the nickname, and a
     * repeated nickname overwrites the earlier entry. Link spans are then rebuilt over the current
     * text.
     */
    public void setUserNickLink(List<BfUserInfoVO> listUserInfo) {
        if (listUserInfo == null || listUserInfo.size() <= 0)
            return;

        // 링크를 적용할 닉네임 처리
        mapNick.clear();

        for (BfUserInfoVO nickInfo : listUserInfo) {
            mapNick.put("@" + nickInfo.getNickName(), nickInfo);
        }

        if (mTvItemText == null)
            return;

        changeNicknameLink(mTvItemText);
    }

    public void showCloseButton() {
        if (mBtnClose != null) {
            mBtnClose.setVisibility(View.VISIBLE);
        }
    }
}
