/*
 * Builds a titled list dialog with a close button and reports item taps to an OnListClickListener.
 * create() must run first, because it builds the Dialog and wires the back key, the close button
 * and an adapter over the given list. show() then displays it. Tapping an item does not close the
 * dialog; the listener receives the dialog so it can dismiss it.
 */
package zenridor.beauty.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import zenridor.beauty.R;

public class DialogListPopup {

    private ListAdapter mAdapter;

    private ListView mListView;

    private Dialog mDialog;

    private Context mContext;

    private OnListClickListener mListener = null;

    public DialogListPopup(Context context) {
        mContext = context;
    }

    public void create(int title, ArrayList<DialogListItem> list) {
        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.bf_dialog_list_popup);
        // Handles back on key-down itself, so back dismisses the popup even when show() has made
        // it non-cancelable. Other keys return false and fall through to default handling.
        mDialog.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    dialog.dismiss();
                    return true;
                }

                return false;
            }
        });

        TextView titleView = (TextView) mDialog.findViewById(R.id.text_bf_list_popup_title);
        Button btnClose = (Button) mDialog.findViewById(R.id.btn_bf_list_popup_close);

        btnClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        // title is a string resource ID, resolved by TextView.setText(int).
        titleView.setText(title);

        // The adapter keeps a reference to the caller's list, not a copy.
        mAdapter = new ListAdapter(mContext, R.layout.bf_dialog_list_item, list);

        mListView = (ListView) mDialog.findViewById(R.id.listview_bf_list_popup);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                if (mListener != null) {
                    // position indexes the list directly, because the adapter maps rows one-to-one
                    // onto it.
                    mListener.onClick(mDialog, position, mAdapter.getItem(position));
                }
            }
        });
    }


    public void setOnListClickListener(OnListClickListener listener) {
        mListener = listener;
    }

    /**
     * Both show variants need create() first; otherwise mDialog is null.
     */
    public void show(boolean cancelable) {
        mDialog.setCancelable(cancelable);
        mDialog.show();
    }

    public void show() {
        mDialog.setCancelable(false);
        mDialog.show();
    }


    public class ListAdapter extends BaseAdapter {

        private final LayoutInflater mInflater;
        private int layout_id = 0;
        private ArrayList<DialogListItem> mDataList;

        public ListAdapter(Context context, int id, ArrayList<DialogListItem> list) {
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout_id = id;
            mDataList = list;
        }

        public int getCount() {
            // A null list gives an empty dialog instead of an exception.
            int count = mDataList != null ? mDataList.size() : 0;
            return count;
        }

        public View getView(int pos, View convertView, ViewGroup parent) {
            // Rows are recycled, so a reused view only has its text replaced.
            if (convertView == null) {
                convertView = mInflater.inflate(layout_id, parent, false);
            }

            DialogListItem item = mDataList.get(pos);

            TextView tv = (TextView) convertView.findViewById(R.id.tv_bf_item_text);
            // A row layout without this text view is shown unfilled rather than crashing.
            if (tv != null) {
                tv.setText(item.getText());
            }

            return convertView;
        }

        @Override
        public DialogListItem getItem(int pos) {
            return mDataList == null ? null : mDataList.get(pos);
        }

        @Override
        public long getItemId(int pos) {
            // Row IDs are simply the positions.
            return pos;
        }
    }

}
