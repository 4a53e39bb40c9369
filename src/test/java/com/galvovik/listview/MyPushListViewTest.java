package com.galvovik.listview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** The push message list as WholesaleActivity holds it: a page of messages from the push API is shown, osd links left out. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(application = android.app.Application.class)
public class MyPushListViewTest {

    private static JSONObject msg(String id, String text, String link, String read) throws Exception {
        return new JSONObject().put("userMsgId", id).put("pushMsg", text).put("regDate", "20240102030405")
                .put("appLink", link).put("readYn", read).put("msgId", "m" + id);
    }

    @Test
    public void pageOfMessagesIsListedWithoutOsdLinks() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        PagingListView list = new PagingListView(activity);
        list.setId(View.generateViewId());
        TextView noMore = new TextView(activity);
        noMore.setId(View.generateViewId());
        root.addView(list);
        root.addView(noMore);
        activity.setContentView(root);

        MyPushListView pushList = new MyPushListView(activity, list.getId(), noMore.getId());
        pushList.createPushList();
        JSONArray page = new JSONArray().put(msg("3", "sale today", "https://m.store.example/a", "N"))
                .put(msg("2", "osd notice", "OSD|notice", "N")).put(msg("1", "order shipped", "https://m.store.example/b", "Y"));
        pushList.addJsonData(page);
        for (int i = 0; i < 50 && pushList.getAdapter().getCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(2, pushList.getAdapter().getCount());
        View row = pushList.getAdapter().getView(1, null, list);
        assertEquals("order shipped", ((TextView) row.findViewById(ixnodex.osd.common.R.id.push_msg)).getText().toString());
        assertEquals("2024.01.02 03:04", ((TextView) row.findViewById(ixnodex.osd.common.R.id.push_reg_date)).getText().toString());
        assertEquals(View.GONE, row.findViewById(ixnodex.osd.common.R.id.push_read_icon).getVisibility());

        pushList.closeNewMsg();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, noMore.getVisibility());
    }
}
