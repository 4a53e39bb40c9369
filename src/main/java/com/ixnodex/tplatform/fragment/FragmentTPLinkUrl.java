/*
 * Collects a web address from the user, resolves it into a link through two KeyStrings instances,
 * and returns that link to the caller as RESULT_OK before closing. The OK button checks the text,
 * stores it in currentUrl and passes it to historyStore with confirmCallback. If that response has
 * links, the first non-empty one is returned. If it has none, elements of the returned HTML become
 * candidate addresses in urlList. urlCache is then asked about those candidates one at a time
 * through listCallback. pageIndex tracks the next candidate, and message carries the first
 * response's text forward.
 */
package com.ixnodex.tplatform.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.melrorix.dfs.ec.common.fragment.SHBaseFragment;
import com.melrorix.dfs.ec.common.util.Logger;
import com.zenridor.melrorixCnMobile.R;
import com.zenridor.melrorixCnMobile.util.LoginDTO;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import app.util.AppConstants;
import app.util.ApiResponse;
import app.util.AppUtil;
import app.util.KeyStrings;
import app.util.PatternStrings;
import app.util.ProgressDialog;
import app.util.SelectionCallback;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import app.util.KeyValue2;
public class FragmentTPLinkUrl extends SHBaseFragment {
    private EditText urlInput;
    private TextView okButton;
    private KeyStrings historyStore;
    private KeyStrings urlCache;
    /**
     * Address last submitted. Every result intent carries it, whether or not a link was found.
     */
    private String currentUrl = "";
    private String message = "";
    /**
     * Index in urlList of the next candidate that listCallback will request. confirmCallback sets
     * it to 1 after requesting candidate 0.
     */
    private int pageIndex = 0;
    /**
     * Rebuilt on each confirm response from the tag elements of the returned HTML.
     */
    private ArrayList<String> urlList = new ArrayList<>();
    /**
     * Non-null only between submission and the confirm response. The null check in the OK handler
     * keeps a second dialog from stacking.
     */
    private ProgressDialog progressDialog = null;
    private SelectionCallback confirmCallback = new SelectionCallback() {
        @Override
        public void onPre() {
        }

        @Override
        public void onPos(PatternStrings result, boolean cookiesSet) {
            // Resets the per-request state so a later submission does not continue through an
            // earlier submission's candidates or message.
            urlList.clear();
            message = "";
            pageIndex = 0;
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }

            String respMsg = result.getMessage();
            result.getData();
            List<String> linkList = result.getLinks();
            Intent data = new Intent();
            data.putExtra(KeyValue2.decodeXor(""), currentUrl);
            // 링크 목록을 받았을때
            if (linkList != null && linkList.size() > 0) {
                if (!AppUtil.isEmpty(respMsg)) {
                    data.putExtra(AppConstants.xorDecode(""), respMsg);
                }

                // Only the first non-empty link is returned. The break stops the scan after it.
                for (int i = 0; i < linkList.size(); i++) {
                    String url = linkList.get(i);
                    if (!AppUtil.isEmpty(url)) {
                        // A link containing neither of the two markers is normalised: one
                        // substring is stripped and a prefix is prepended before it goes into the
                        // result.
                        if (!(url.contains(KeyValue2.decodeXor("")) || url.contains(AppConstants.xorDecode("")))) {
                            url = url.replaceAll(KeyValue2.decodeXor(""), "");
                            url = AppConstants.xorDecode("") + url;
                        }

                        data.putExtra(KeyValue2.decodeXor(""), url);
                        break;
                    }
                }
            } else {  // 컨텐츠에서 링크를 찾을수 없을때
                message = respMsg;
                Document doc = Jsoup.parse(result.getHtml());
                // The host is taken from the typed text. If URI parsing throws, hostUrl keeps the
                // full text and candidates are built from that.
                String hostUrl = urlInput.getText().toString();

                try {
                    URI uri = new URI(hostUrl);
                    hostUrl = uri.getHost();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Elements links = doc.getElementsByTag(AppConstants.xorDecode(""));
                for (Element element : links) {
                    String path = element.attr(KeyValue2.decodeXor(""));
                    // Each candidate is prefix + host + separator + the element's attribute. jsoup
                    // returns an empty string for a missing attribute, so such elements still
                    // yield a candidate.
                    String strUrl = AppConstants.xorDecode("") + hostUrl + KeyValue2.decodeXor("") + path;
                    urlList.add(strUrl);
                }

                // Only the first candidate is checked here. If it is not a web URL, the method
                // falls through and finishes with just currentUrl in the result.
                if (urlList.size() > 0) {
                    String url = urlList.get(0);
                    if (AppUtil.isWebUrl(url)) {
                        pageIndex = 1;
                        urlCache.request(listCallback, url);
                        // Returning keeps the fragment open. listCallback sets the result once the
                        // candidate requests end.
                        return;
                    }
                }
            }
            // Reached either with a link found, or when no usable candidate exists. Both cases
            // report RESULT_OK.
            setResult(Activity.RESULT_OK, data);
            hideKeyboardAndFinish();
        }
    };
    private SelectionCallback listCallback = new SelectionCallback() {
        @Override
        public void onPre() {
        }

        @Override
        public void onPos(PatternStrings result, boolean cookiesSet) {
            List<String> linkList = result.getLinks();
            Intent data = new Intent();
            data.putExtra(LoginDTO.decodeXor(""), currentUrl);

            if (linkList != null && linkList.size() > 0) {
                for (int i = 0; i < linkList.size(); i++) {
                    String url = linkList.get(i);
                    if (!AppUtil.isEmpty(url)) {
                        // The confirm response's message is forwarded only when a candidate
                        // actually yields a link.
                        if (!AppUtil.isEmpty(message)) {
                            data.putExtra(KeyValue2.decodeXor(""), message);
                        }

                        data.putExtra(LoginDTO.decodeXor(""), url);
                        setResult(Activity.RESULT_OK, data);
                        hideKeyboardAndFinish();
                        return;
                    }
                }
            } else if (pageIndex < urlList.size() && pageIndex <= 5) {
                // 다음 후보 링크로 다시 요청
                String url = urlList.get(pageIndex);
                // A candidate that is not a web URL ends the search rather than being skipped.
                // With 10 candidates, index 0 is requested by confirmCallback and indices 1 to 5
                // here. After index 5, pageIndex is 6 and fails the bound, so at most six requests
                // are made.
                if (AppUtil.isWebUrl(url)) {
                    urlCache.request(listCallback, url);
                    pageIndex++;
                    return;
                }
            }
            // Reached when no link was found and no candidate remains. The result then holds only
            // currentUrl.
            setResult(Activity.RESULT_OK, data);
            hideKeyboardAndFinish();
        }
    };

    private void initViews() {
        urlInput = (EditText) findViewById(R.id.edit_tp_link_text);
        ImageButton cancelButton = (ImageButton) findViewById(R.id.btn_tp_link_url_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboardAndFinish();
            }
        });

        // The OK button starts disabled (see below). The text watcher enables it once the field
        // has text.
        okButton = (TextView) findViewById(R.id.btn_tp_link_url_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtil.hideKeyboard(getContext(), urlInput);
                // Clearing focus fires the focus listener below, which can prepend a prefix to the
                // text before it is read on the next line.
                urlInput.clearFocus();
                String url = urlInput.getText().toString();
                Logger.d(ApiResponse.decode(""), KeyValue2.decodeXor("") + url);

                // URL 입력하세요
                if (AppUtil.isEmpty(url)) {
                    String msg = getString(R.string.tp_msg_not_link_url);
                    AppUtil.showToast(getActivity(), msg);
                    return;
                }

                // URL 형식이 맞지 않음
                if (!AppUtil.isWebUrl(url)) {
                    String msg = getString(R.string.tp_msg_url_invalid);
                    AppUtil.showToast(getActivity(), msg);
                    return;
                }
                // Stored before the request so both callbacks can put it in the result.
                currentUrl = url;
                historyStore.request(confirmCallback, url);
                // The dialog cannot be cancelled by the user. Only confirmCallback.onPos dismisses
                // it.
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog.Builder(getContext())
                            .setCancelable(false)
                            .build();
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.show();
                }
            }
        });
        okButton.setEnabled(false);
        okButton.setTextColor(getResources().getColor(R.color.btn_next_disable));

        final Button deleteButton = (Button) findViewById(R.id.btn_tp_clear_link_text);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                urlInput.setText("");
            }
        });

        urlInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String text = charSequence.toString();
                // The clear button is shown only while the field has text.
                if (text.length() == 0) {
                    deleteButton.setVisibility(View.GONE);
                } else if (text.length() > 0) {
                    deleteButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The OK button's enabled state and colour follow whether the field is empty.
                if (s.length() > 0) {
                    okButton.setEnabled(true);
                    okButton.setTextColor(getResources().getColor(R.color.btn_next_enable));
                } else {
                    okButton.setEnabled(false);
                    okButton.setTextColor(getResources().getColor(R.color.btn_next_disable));
                }
            }
        });
        urlInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On losing focus, text starting with neither of the two prefixes gets one
                // prepended, and the field is rewritten.
                if (!hasFocus) {
                    String url = urlInput.getText().toString();
                    if (!url.startsWith(KeyValue2.decodeXor("")) && !url.startsWith(KeyValue2.decodeXor(""))) {
                        url = KeyValue2.decodeXor("") + url;
                        urlInput.setText(url);
                        Logger.d(KeyValue2.decodeXor(""), KeyValue2.decodeXor("") + url);
                    }
                }
            }
        });

        if (getWindow() != null) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }

        if (getActivity() != null) {
            getActivity().setFinishOnTouchOutside(false);
            // Showing the keyboard is deferred by 100 ms and happens only when an activity is
            // attached.
            urlInput.postDelayed(() -> showKeyboard(), 100);
        }
        urlInput.requestFocus();
    }

    private void showKeyboard() {
        AppUtil.showKeyboard(getActivity(), urlInput);
    }

    /**
     * Cancel and both callbacks all leave through here, so the keyboard is always hidden before
     * the fragment finishes.
     */
    private void hideKeyboardAndFinish() {
        AppUtil.hideKeyboard(getContext(), urlInput);
        finishFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.tp_activity_link_url;
    }

    @Override
    public void onLayoutCreate() {
        initViews();
        // Created after initViews. The click handler that uses them can only run after this method
        // returns.
        historyStore = new KeyStrings();
        urlCache = new KeyStrings();
    }

    @Override
    public void onLayoutDestroy() {

    }
}
