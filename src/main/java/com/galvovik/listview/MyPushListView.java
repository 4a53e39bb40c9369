/*
 * Keeps a capped list of push messages shown in a PagingListView and relays clicks and reload
 * requests to a PUSHActionListener. createPushList must run first, because it binds the views,
 * adapter and backing list that the other methods use. initPushList clears everything and asks the
 * listener, through onNewMsg, for messages. The caller then feeds the JSON reply to addJsonData,
 * which rebuilds the list and hands it to the view through a background task. closeNewMsg switches
 * between the list and the no-more text view on the UI thread.
 */
package com.galvovik.listview;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import com.melrorix.dfs.ec.common.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import roboguice.util.SafeAsyncTask;

/**
 * PUSH ListView 를 담당한다.
 *
 */
public class MyPushListView {
    /**
     * Value handed to onNewMsg each time the list is reset.
     */
    public static final String PUSH_NUM_PER_PAGE = "300";
    /** 리스트에출력가능한 마지막 MSG 갯수 */
    private final int PUSH_LIMIT_NUM = 30;
    /**
     * appLink values containing this text, compared case-insensitively, are left out of the list.
     */
    private final String EXCEPT_CODE = "osd|";
    private Activity mActivity = null;
    private PagingListView mListView = null;
    private MyPagingAdaper mAdapter = null;
    private ArrayList<PushModel> mPushData = null;
    private PUSHActionListener mListener = null;
    private TextView    mTextView   = null;
    private int         mListviewId;
    private int         mNomoreTextId;
    /**
     * userMsgId of the first element of the last accepted batch; a later batch that starts with
     * the same id is ignored.
     */
    private String      mLatestUserMsgId    = "";
    private boolean     isLatestMsg         = false;
    /**
     * Cached list height in pixels, computed once from 70 dip and reused on later resets.
     */
    private int         textViewHeight      = 0;

    public MyPushListView(final Activity activity) {
        mActivity = activity;
    }

    public MyPushListView(final Activity activity, final int listviewId, final int textviewId) {
        mActivity = activity;
        mListviewId = listviewId;
        mNomoreTextId = textviewId;
    }

    /**
     * Converts dip to pixels for the current screen density, e.g. 70 dip at density 2.0 gives 140
     * px.
     */
    private float dipToPixels(Context context, float dipValue) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
    }

    /**
     * Posts to the UI thread, so it may be called from any thread; the list and the text view
     * always get opposite visibility.
     */
    private void toggleVisibility(final int visibility) {
        mActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                mListView.setVisibility(visibility);
                mTextView.setVisibility((visibility ==  View.VISIBLE)? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * Only the first element decides whether the batch is new; if it is, the old data and adapter
     * items are cleared and the batch is copied in order. An element missing a field throws
     * JSONException, is logged and skipped; if that element is the first, the clearing is skipped
     * too and later elements are appended to the existing data.
     */
    public void addJsonData(final JSONArray jsonArrData) {
        JSONObject item = null;
        isLatestMsg = false;
        for (int i = 0; i < jsonArrData.length(); i++) {
            try {
                item = jsonArrData.getJSONObject(i);
                String userMsgId = item.getString("userMsgId");
                String pushMsg = item.getString("pushMsg");
                String regDate = item.getString("regDate");
                String appLink = item.getString("appLink");
                String readYn = item.getString("readYn");
                String msgId = item.getString("msgId");

                // 첫번째가 읽은 번호면 패스
                if(i == 0 && mLatestUserMsgId.equals(userMsgId)) {
                    isLatestMsg = true;
                    break;
                }

                if (i == 0 && !mLatestUserMsgId.equals(userMsgId)) {
                    mLatestUserMsgId = userMsgId;
                    mPushData.clear();
                    mAdapter.removeAllItems();
                }

                // EXCEPT_CODE 가 포함된 appLink 는 목록에서 제외한다.
                int osdPos  = -1;
                if ((appLink != null) && (!appLink.isEmpty())) {
                    osdPos = appLink.toLowerCase().indexOf(EXCEPT_CODE.toLowerCase());
                    if (osdPos != -1) {
                        Logger.e("redfox", "addJsonData Exceptiong appLink=" + appLink);
                    }
                }

                // Excluded items do not count toward PUSH_LIMIT_NUM; once 30 items are kept, the
                // rest of the batch is ignored.
                if (osdPos == -1) {
                    mPushData.add(new PushModel(pushMsg, regDate, appLink, readYn, msgId));
                    // 30개가 넘어가면 아예 버린당.
                    if (mPushData.size() >= PUSH_LIMIT_NUM) {
                        break;
                    }
                }

            } catch (JSONException e) {
                Logger.e("redfox", "addJsonData() ERROR");
            }
        }

        // The task also runs when every element was excluded or failed, so the view is refreshed
        // with an empty list then.
        if (!isLatestMsg) {
            new CountryAsyncTask().execute();
        }
    }

    public void addPUSHActionListener(final PUSHActionListener l) {
        mListener = l;
    }

    public void closeNewMsg() {
        // A null mPushData falls to the else branch and shows the list.
        if ((mPushData != null) && (mPushData.size() == 0)) {
            toggleVisibility(View.GONE);
        } else {
            toggleVisibility(View.VISIBLE);
            // The height flag is set only when the list is shown.
            mListView.setHeightFlag(true);
        }
    }

    public void createPushList() {
        // Both ids come from the three-argument constructor; with the one-argument constructor
        // they stay 0.
        mListView = (PagingListView) mActivity.findViewById(mListviewId);
        mTextView = (TextView) mActivity.findViewById(mNomoreTextId);
        mAdapter = new MyPagingAdaper();
        mPushData = new ArrayList<PushModel>();

        mListView.setAdapter(mAdapter);
        // global focus 를 받지 않게 한다.
        mListView.setFocusable(false);

        mListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks only reach the screen when a listener is registered.
                PushModel item = mAdapter.getItem(position);
                if (item != null) {
                    String appLink = item.getAppLink();
                    String msgId = item.getMsgId();
                    if (mListener != null) {
                        mListener.onItemClick(appLink, msgId);
                    }
                }
            }
        });
    }

    public MyPagingAdaper getAdapter() {
        return mAdapter;
    }

    public PUSHActionListener getPUSHActionListener() {
        return mListener;
    }

    public ArrayList<PushModel> getPushData() {
        return mPushData;
    }

    /**
     * Push List 내부 데이터를 초기화
     */
    public void initPushList() {
        // The height is changed only when both views are bound, but the lines after this block use
        // mPushData, mAdapter and mListView unconditionally, so createPushList must have run.
        if ((mTextView != null) && (mListView != null)) {
            if (textViewHeight == 0) {
                textViewHeight = (int) dipToPixels(mActivity, 70);
            }
            ViewGroup.LayoutParams params = mListView.getLayoutParams();
            params.height = textViewHeight;
            mListView.setLayoutParams(params);
            mListView.requestLayout();
        }

        mPushData.clear();
        mAdapter.removeAllItems();
        mLatestUserMsgId = "";
        // Paging is re-enabled before the listener is asked for a fresh batch.
        mListView.setHasMoreItems(true);
        if (mListener != null) {
            mListener.onNewMsg(PUSH_NUM_PER_PAGE);
        }
    }

    /**
     * Push, Confirm 버튼을 on/off 처리한다.
     */
    public void onConfirmOnOff(final boolean flag) {
        if (mListener != null) {
            mListener.onConfirmOnOff(flag);
        }
    }

    public void setAdapter(MyPagingAdaper mAdapter) {
        this.mAdapter = mAdapter;
    }

    /**
     * Replaces the list that addJsonData fills and closeNewMsg checks; the adapter is left as it
     * is.
     */
    public void setPushData(ArrayList<PushModel> pushData) {
        mPushData = pushData;
    }

    /**
     * call() returns null, and onSuccess ignores that result: it passes the shared mPushData to
     * the list view's onFinishLoading together with false.
     */
    private class CountryAsyncTask extends SafeAsyncTask<List<PushModel>> {

        @Override
        protected void onSuccess(List<PushModel> result) throws Exception {
            super.onSuccess(mPushData);
            mListView.onFinishLoading(false, mPushData);
        }

        @Override
        public List<PushModel> call() throws Exception {
            return null;
        }

    }

    /**
     * Callbacks to the screen that owns the list; each call is skipped while no listener is set.
     */
    public interface PUSHActionListener {
        /**
         * Item 을 클릭한다.
         */
        void onItemClick(String appLink, String msgId);

        /**
         * push confirm button 을 on/off 처리한다.
         */
        void onConfirmOnOff(boolean flag);

        /**
         * 새로운 Message 를 요청한다.
         */
        void onNewMsg(String lastSerialId);
    }
}
