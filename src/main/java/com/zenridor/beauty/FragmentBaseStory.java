/*
 * Base for the story-compose screens. onLayoutCreate finds the title, content and hashtag fields
 * and the next button, and attaches a watcher to each field it finds. Every watcher ends in
 * updateNextButtonState, which enables next only when all three fields are filled, the title is at
 * most 80 characters and the content is at least MIN_CONTENT_LENGTH long; content edits also
 * re-mark '#' tags as clickable spans. The remaining helpers open galleries, the photo editor,
 * search and upload screens under BfConstants request codes, so results come back through the
 * usual result callbacks. They also build BfStoryDataVO from the fields, fill the fields back from
 * stored data, and show or hide the hide-keyboard button from a layout-height check.
 */
package com.zenridor.beauty;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.util.Logger;
import com.ixnodex.tplatform.activity.ActivityTPPhotoGallery;
import com.ixnodex.tplatform.activity.ActivityTPVideoGallery;
import com.ixnodex.tplatform.fragment.FragmentTPSearchGoods;

import java.io.File;
import java.io.Serializable;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.ApiResponse;
import app.util.FileEntry;
import app.util.JsonUtils;
import app.util.KeyValue2;
import app.util.XorStringDecoder;

import zenridor.beauty.R;
import zenridor.beauty.common.BfConstants;
import zenridor.beauty.common.CmJSON;
import zenridor.beauty.common.CmStr;
import zenridor.beauty.common.DevUtils;
import zenridor.beauty.common.LoginUtils;
import zenridor.beauty.dialog.CmDialog;
import zenridor.beauty.type.StoryType;
import zenridor.beauty.vo.BfStoryDataVO;
import zenridor.beauty.vo.PhotoDataVO;
import zenridor.beauty.widget.StoryLayout;

public abstract class FragmentBaseStory extends FragmentBaseBeauty {

    // 제한글자수
    public static final int MIN_CONTENT_LENGTH = 30;

    public static final String EXTRA_STORY_KEY = KeyValue2.decodeXor("");

    public static final String TAG = FragmentBaseStory.class.getSimpleName();
    public boolean isPosting = false;
    public String draftText = "";

    public Button nextButton;

    public EditText titleEditText;
    public EditText contentEditText;
    public EditText hashtagEditText;

    public void openGoodsSearch() {
        startFragmentForResult(new Intent(getContext(), FragmentTPSearchGoods.class), BfConstants.REQ_GOODS_WEBVIEW);
    }

    public void openReviewSearch() {
        startFragmentForResult(new Intent(getContext(), FragmentBFSearchReview.class), BfConstants.REQ_REVIEW_WEBVIEW);
    }

    public void openPhotoGalleryDefault() {
        openPhotoGallery(false);
    }

    /**
     * Any content edit re-marks hashtags before the button check, so the spans always match the
     * current text.
     */
    public void setupContentWatcher() {
        contentEditText.setHorizontallyScrolling(false);
        contentEditText.addTextChangedListener(new TextWatcher() {

            public String preString = "";

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                preString = charSequence.toString();
            }

            @Override
            public void afterTextChanged(Editable editable) {

                highlightHashtagsOf(FragmentBaseStory.this, editable);

                updateNextButtonState();
            }
        });
    }

    /**
     * Reads all three fields and setNextButtonEnabled reads nextButton, so none of the four may be
     * null here. Example: title 10, hashtag 5 and content 29 characters gives disabled because 29
     * < 30; with content 30 it gives enabled; a title of 81 characters gives disabled whatever the
     * content length.
     */
    public void updateNextButtonState() {
        int titleLength = titleEditText.getText().toString().length();
        int hashTagLength = hashtagEditText.getText().toString().length();
        int contentLength = contentEditText.getText().toString().length();

        if (titleLength <= 0 || hashTagLength <= 0 || contentLength <= 0) {
            setNextButtonEnabled(false);
        } else if (titleLength > 80 || contentLength < MIN_CONTENT_LENGTH) {
            setNextButtonEnabled(false);
        } else {
            setNextButtonEnabled(true);
        }
    }

    /**
     * When storage permission is denied, this only requests it and opens nothing, so the caller
     * has to call again after the grant. The gallery is asked for exactly one item, and the result
     * returns under REQ_SELECT_VIDEO.
     */
    public void openVideoGallery() {
        if (ECUtil.isStoragePermissionDenied(getContext())) {
            ActivityCompat.requestPermissions(getActivity(), ECUtil.getStoragePermission(), BfConstants.REQ_PERMISSION_READ_STORAGE);
        } else {
            Intent intent = new Intent(getContext(), ActivityTPVideoGallery.class);
            intent.putExtra(FileEntry.decodeXor(""), 1);
            startActivityForResult(intent, BfConstants.REQ_SELECT_VIDEO);
        }
    }

    /**
     * Adds the same listener instance that unregisterKeyboardListener removes; removal works only
     * when it is that identical object. R.id.story_layout must exist, or getViewTreeObserver
     * throws.
     */
    public void registerKeyboardListener() {
        StoryLayout storyLayout = (StoryLayout) findViewById(R.id.story_layout);
        ViewTreeObserver vto = storyLayout.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(keyboardVisibilityListener);
    }

    /**
     * Limits the title to 80 characters while the field has focus, and strips a filtered character
     * from the title on each edit.
     */
    public void setupTitleWatcher() {
        titleEditText.setHorizontallyScrolling(false);
        titleEditText.addTextChangedListener(new TextWatcher() {

            public String preString = "";

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                preString = charSequence.toString();

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // An empty title only disables the button, skipping the full check, since one
                // empty field always means disabled.
                if (editable.length() <= 0) {
                    setNextButtonEnabled(false);
                } else {
                    int len = titleEditText.getText().toString().length();

                    // Text over 80 characters, for example 85 from a paste, is cut to its first
                    // 80. The caret moves to the end and a toast explains the limit. setText fires
                    // this watcher again, and on that pass the length is 80, so it does not cut
                    // again.
                    if (titleEditText.isFocused() && len > 80) {
                        titleEditText.setText(editable.toString().substring(0, 80));
                        String str = titleEditText.getText().toString();

                        if (str.length() == 80) titleEditText.setSelection(str.length());

                        CmDialog.showToast(getContext(), com.zenridor.melrorixCnMobile.R.string.tp_msg_over_subject_posting);
                    }

                    updateNextButtonState();
                }

                // Strips every occurrence of the filtered character from the title
                for (int i = editable.length(); i > 0; i--) {
                    // The loop runs from the end toward the start, so deleting one character never
                    // shifts the positions of characters still to be checked.
                    if (editable.subSequence(i - 1, i).toString().equals(XorStringDecoder.decode(""))) {
                        editable.replace(i - 1, i, "");
                    }
                }
            }
        });
    }

    public void showTopSeparator() {
        View separator = findViewById(R.id.line_top_seperator);
        if (separator != null) {
            separator.setVisibility(View.VISIBLE);
        }
    }

    public void unregisterKeyboardListener() {
        StoryLayout storyLayout = (StoryLayout) findViewById(R.id.story_layout);
        ViewTreeObserver vto = storyLayout.getViewTreeObserver();
        vto.removeOnGlobalLayoutListener(keyboardVisibilityListener);
    }

    public void setTextResource(int viewResId, int textResId) {
        TextView textView = (TextView) findViewById(viewResId);

        if (textView != null) {
            textView.setText(textResId);
        }
    }

    /**
     * The button is looked up and disabled before the watchers are attached, because every watcher
     * calls setNextButtonEnabled. A field missing from the layout gets no watcher, but
     * updateNextButtonState still reads all three fields, so a layout that has any field needs all
     * of them.
     */
    @Override
    public void onLayoutCreate() {
        setTextResource(R.id.tv_bf_posting_title, R.string.title_compose_story);

        if (findViewById(R.id.btn_viewer_close) != null) {
            findViewById(R.id.btn_viewer_close).setOnClickListener(toolbarClickListener);
        }

        nextButton = (Button) findViewById(R.id.btn_bf_posting_next);
        if (nextButton != null) {
            setNextButtonEnabled(false);
        }

        titleEditText = (EditText) findViewById(R.id.story_input_title);
        if (titleEditText != null) {
            setupTitleWatcher();
        }

        contentEditText = (EditText) findViewById(R.id.story_content);
        if (contentEditText != null) {
            setupContentWatcher();
        }

        hashtagEditText = (EditText) findViewById(R.id.story_input_hashtag);
        if (hashtagEditText != null) {
            setupHashtagWatcher();
        }

        // The hide-keyboard button shares toolbarClickListener with the close button; the listener
        // tells them apart by view id.
        View saveButton = findViewById(R.id.btn_bf_hide_keyboard);
        if (saveButton != null) {
            saveButton.setOnClickListener(toolbarClickListener);
        }

    }

    public void setTextViewText(int viewResId, String text) {
        TextView textView = (TextView) findViewById(viewResId);

        if (textView != null) {
            textView.setText(text);
        }
    }

    /**
     * Static bridge into the private highlightHashtags, taking the fragment explicitly so the
     * anonymous watchers can call it.
     */
    public static void highlightHashtagsOf(FragmentBaseStory powerInWriteFragment, Editable editable) {
        powerInWriteFragment.highlightHashtags(editable);
    }

    public void setupHashtagWatcher() {
        hashtagEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

                // A hashtag edit re-marks spans in the content field, not in the hashtag field,
                // and then rechecks the button.
                highlightHashtagsOf(FragmentBaseStory.this, contentEditText.getEditableText());

                updateNextButtonState();
            }
        });
    }

    /**
     * Like openVideoGallery, this only requests permission when it is denied. A multiple selection
     * passes the caller's limit and uses REQ_MULTIPLE_PICTURE; a single selection forces a limit
     * of 1 and uses REQ_SELECT_PICTURE. The result handler can therefore tell the two modes apart
     * by request code alone.
     */
    public void openPhotoGalleryWithLimit(boolean allowMultiple, int maxSelectionCount) {
        if (ECUtil.isStoragePermissionDenied(getContext())) {
            ActivityCompat.requestPermissions(getActivity(), ECUtil.getStoragePermission(), BfConstants.REQ_PERMISSION_READ_STORAGE);
        } else {
            Intent intent = new Intent(getContext(), ActivityTPPhotoGallery.class);

            int requestCode = BfConstants.REQ_SELECT_PICTURE;

            if (allowMultiple) {
                intent.putExtra(KeyValue2.decodeXor(""), allowMultiple);
                intent.putExtra(FileEntry.decodeXor(""), maxSelectionCount);
                requestCode = BfConstants.REQ_MULTIPLE_PICTURE;
            } else {
                intent.putExtra(KeyValue2.decodeXor(""), false);
                intent.putExtra(FileEntry.decodeXor(""), 1);
            }

            startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Both the enabled flag and the text color change together, so the color always shows the
     * button's state; nextButton must be non-null.
     */
    public void setNextButtonEnabled(boolean enabled) {
        if (enabled) {
            nextButton.setEnabled(true);
            nextButton.setTextColor(getResources().getColor(R.color.btn_bf_next_enable));
        } else {
            nextButton.setEnabled(false);
            nextButton.setTextColor(getResources().getColor(R.color.btn_bf_next_disable));
        }
    }

    /**
     * Copies six values out of the result map into a new map under their own keys, one to one, and
     * leaves the values unchanged.
     */
    public Map<String, String> buildRequestParams(HashMap result) {
        String domain =JsonUtils.getString(result, KeyValue2.decodeXor(""));
        String path = JsonUtils.getString(result, FileEntry.decodeXor(""));
        String protocol = JsonUtils.getString(result, KeyValue2.decodeXor(""));
        String secure = JsonUtils.getString(result, FileEntry.decodeXor(""));
        String rawQuery = JsonUtils.getString(result, KeyValue2.decodeXor(""));
        String token = JsonUtils.getString(result, FileEntry.decodeXor(""));

        Map<String, String> params = new HashMap<String, String>();
        params.put(KeyValue2.decodeXor(""), domain);
        params.put(FileEntry.decodeXor(""), path);
        params.put(KeyValue2.decodeXor(""), protocol);
        params.put(FileEntry.decodeXor(""), secure);
        params.put(KeyValue2.decodeXor(""), rawQuery);
        params.put(FileEntry.decodeXor(""), token);
        return params;
    }

    public void setImageBackground(int viewResId, int resourceId) {
        ImageView imageView = (ImageView) findViewById(viewResId);

        if (imageView != null) {
            imageView.setBackgroundResource(resourceId);
        }
    }

    /**
     * Uses a fixed limit of 5, so openPhotoGallery(true) allows up to five pictures, while false
     * still forces one.
     */
    public void openPhotoGallery(boolean allowMultiple) {
        openPhotoGalleryWithLimit(allowMultiple, 5);
    }

    /**
     * Returns false for null or empty input without touching the file system; otherwise it reports
     * whether the path exists.
     */
    public boolean isExistingFile(String str) {
        if (!TextUtils.isEmpty(str)) {
            return new File(str).exists();
        }
        return false;
    }

    /**
     * Returns null when the fragment has no arguments. Otherwise the serializable under the key is
     * cast to BfStoryDataVO, and it may also be null if the key is absent.
     */
    public BfStoryDataVO getStoryData() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return null;
        }

        return (BfStoryDataVO) bundle.getSerializable(KeyValue2.decodeXor(""));
    }

    public void openReviewSearchWithData(Serializable data) {
        Intent intent = new Intent(getContext(), FragmentBFSearchReview.class);
        intent.putExtra(FileEntry.decodeXor(""), data);
        startFragmentForResult(intent, BfConstants.REQ_REVIEW_WEBVIEW);
    }

    /**
     * Null data leaves the fields untouched. setText fires the watchers, so filling the fields
     * also re-marks hashtags and recomputes the button state.
     */
    public void bindStoryData(BfStoryDataVO data) {
        if (data == null) {
            return;
        }

        titleEditText.setText(data.getContentTitle());
        hashtagEditText.setText(data.makeCommaHashToSharpHash());
        contentEditText.setText(data.getContentText());
    }

    /**
     * Sets the detail type for the four known story types; any other value, including null, leaves
     * it unset. The hashtag text is rewritten with two replacements only when it is non-empty: one
     * removes a token and the next swaps one token for another. The order matters, because the
     * removal runs before the swap.
     */
    public BfStoryDataVO buildStoryData(StoryType storyType) {
        BfStoryDataVO contentData = new BfStoryDataVO();

        if (storyType == StoryType.PHOTO) {
            contentData.setContentDtlType(KeyValue2.decodeXor(""));
        } else if (storyType == StoryType.VIDEO) {
            contentData.setContentDtlType(FileEntry.decodeXor(""));
        } else if (storyType == StoryType.WEBZINE) {
            contentData.setContentDtlType(KeyValue2.decodeXor(""));
        } else if (storyType == StoryType.LIST) {
            contentData.setContentDtlType(FileEntry.decodeXor(""));
        }

        contentData.setContentUserId(LoginUtils.getLoginUid(getContext()));
        contentData.setContentTitle(CmStr.toStr(titleEditText.getText()));
        contentData.setContentText(CmStr.toStr(contentEditText.getText()));

        String hsahTag = CmStr.toStr(hashtagEditText.getText());
        if (hsahTag.length() > 0) {
            hsahTag = hsahTag.replace(KeyValue2.decodeXor(""), "")
                    .replace(FileEntry.decodeXor(""), KeyValue2.decodeXor(""));
        }
        contentData.setHashTags(hsahTag);

        return contentData;
    }

    public void openPhotoEditorWithPath(String imgPath) {
        PhotoDataVO photoData = new PhotoDataVO();
        photoData.setOrgImagePath(imgPath);

        Intent intent = new Intent(getActivity(), FragmentPhotoEditor.class);
        intent.putExtra(FileEntry.decodeXor(""), photoData);
        startFragmentForResult(intent, BfConstants.REQ_PHOTO_EDITOR);
    }

    public void openPhotoEditor(PhotoDataVO photoData) {
        Intent intent = new Intent(getActivity(), FragmentPhotoEditor.class);
        intent.putExtra(FileEntry.decodeXor(""), photoData);
        startFragmentForResult(intent, BfConstants.REQ_PHOTO_EDITOR);
    }

    public void openUploadStory(BfStoryDataVO storyData) {
        Intent intent = new Intent(getContext(), FragmentUploadStory.class);
        intent.putExtra(KeyValue2.decodeXor(""), storyData);
        startFragmentForResult(intent, BfConstants.REQ_STORY_POSTING);
    }

    /**
     * Wraps each path in its own PhotoDataVO in list order. An empty path list still opens the
     * editor, with an empty list.
     */
    public void openPhotoEditorWithPaths(List<String> imagePaths) {
        ArrayList<PhotoDataVO> photoList = new ArrayList<PhotoDataVO>();

        for (String path : imagePaths) {
            PhotoDataVO photoData = new PhotoDataVO();
            photoData.setOrgImagePath(path);
            photoList.add(photoData);
        }

        openPhotoEditorWithList(photoList);
    }

    public void openPhotoEditorWithList(ArrayList<PhotoDataVO> list) {
        Intent intent = new Intent(getActivity(), FragmentPhotoEditor.class);
        intent.putExtra(KeyValue2.decodeXor(""), list);
        startFragmentForResult(intent, BfConstants.REQ_PHOTO_EDITOR);
    }

    // Marks each '#' tag, ended by a space or line break, with a clickable span
    private void highlightHashtags(Editable editable) {
        String text = editable.toString();
        int start = -1;
        for (HashLinkSpan old : editable.getSpans(0, editable.length(), HashLinkSpan.class)) {
            editable.removeSpan(old);
        }

        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);

            if (c == '#') {
                start = i;
            } else if (c == ' ' || c == '\n') {
                if (start >= 0) {
                    String hashText = editable.subSequence(start, i).toString();
                    if (hashText.length() > 1) {
                        HashLinkSpan dynamicLinkSpan = new HashLinkSpan(hashText);
                        editable.setSpan(dynamicLinkSpan, start, i, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                start = -1;
            }
        }

        if (start >= 0) {
            String hashText = editable.subSequence(start, text.length()).toString();
            if (hashText.length() > 1) {
                HashLinkSpan dynamicLinkSpan = new HashLinkSpan(hashText);
                editable.setSpan(dynamicLinkSpan, start, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * Reads seven values. Three are passed through urlDecode, so any that fails to decode is
     * stored as an empty string; the other four are copied unchanged.
     */
    public Map<String, String> buildDecodedRequestParams(HashMap result) {
        String firstPlain = JsonUtils.getString(result, FileEntry.decodeXor(""));
        String firstEncoded = JsonUtils.getString(result, KeyValue2.decodeXor(""));
        String secondEncoded = JsonUtils.getString(result, FileEntry.decodeXor(""));
        String secondPlain = JsonUtils.getString(result, KeyValue2.decodeXor(""));
        String thirdPlain = JsonUtils.getString(result, FileEntry.decodeXor(""));
        String thirdEncoded = JsonUtils.getString(result, KeyValue2.decodeXor(""));
        String fourthPlain = JsonUtils.getString(result, FileEntry.decodeXor(""));

        Map<String, String> params = new HashMap<String, String>();
        params.put(KeyValue2.decodeXor(""), firstPlain);
        params.put(FileEntry.decodeXor(""), urlDecode(firstEncoded));
        params.put(KeyValue2.decodeXor(""), urlDecode(secondEncoded));
        params.put(FileEntry.decodeXor(""), secondPlain);
        params.put(KeyValue2.decodeXor(""), thirdPlain);
        params.put(FileEntry.decodeXor(""), urlDecode(thirdEncoded));
        params.put(KeyValue2.decodeXor(""), fourthPlain);
        return params;
    }

    /**
     * Only non-null data is bound into the fields. The result of CmJSON.read is returned as it is,
     * so callers must handle null themselves.
     */
    public BfStoryDataVO readStoryData(File file) {
        BfStoryDataVO storyData = CmJSON.read(file, BfStoryDataVO.class);
        if (storyData != null) {
            bindStoryData(storyData);
        }
        return storyData;
    }

    /**
     * Any exception becomes an empty string. For example "%zz" is an invalid escape, so decode
     * throws IllegalArgumentException and this returns "".
     */
    public String urlDecode(String value) {
        try {
            return URLDecoder.decode(value, FileEntry.decodeXor(""));
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public void onLayoutDestroy() {

    }

    private View.OnClickListener toolbarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_viewer_close) {
                finishFragment();
            } else if (v.getId() == R.id.btn_bf_hide_keyboard) {
                View saveButton = findViewById(R.id.btn_bf_hide_keyboard);
                DevUtils.hideKeyboard(getContext(), saveButton);
            }
        }
    };

    /**
     * Kept in a field so that register and unregister pass the same instance.
     */
    public ViewTreeObserver.OnGlobalLayoutListener keyboardVisibilityListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            StoryLayout contentView = (StoryLayout) findViewById(R.id.story_layout);
            // Stops once the fragment has no context, because dpToPx needs one. Example: root
            // 2000px, layout 1200px, and 200dp at density 3 gives 600px; the gap of 800 is greater
            // than 600, so the button is shown. INVISIBLE keeps its space, so hiding it does not
            // shift the layout.
            if (getContext() == null) return;
            // A root/layout height gap above 200dp means the soft keyboard is shown
            boolean isOpened = contentView.getRootView().getHeight() - contentView.getHeight() > DevUtils.dpToPx(getContext(), 200.0F);

            if (isOpened) {
                findViewById(R.id.btn_bf_hide_keyboard).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.btn_bf_hide_keyboard).setVisibility(View.INVISIBLE);
            }
        }
    };

    /**
     * Clickable span marking one hashtag; it keeps the tag text, including its '#', for the click
     * log.
     */
    private class HashLinkSpan extends ClickableSpan {

        private String mHashStr;

        public HashLinkSpan(String hashStr) {
            super();
            mHashStr = hashStr;
        }

        @Override
        public void onClick(View view) {
            Logger.d(ApiResponse.decode("") + mHashStr);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Fixed opaque color with no underline, so tags look colored rather than like links.
            ds.setColor(0xffeb4869);
            ds.setUnderlineText(false);
        }
    }
}
