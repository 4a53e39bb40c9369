/*
 * Builds the push inbox and fills its list by hand with two PushVO items parsed by Gson, one
 * unread and one read. It checks the row text, the date format and the unread badge, and a second
 * test sends the back key.
 */
package com.zenridor.melrorixCnMobile.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zenridor.melrorixCnMobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.Arrays;

import ixnodex.common.pushrecycler.PushListRecyclerviewAdapterR;
import ixnodex.common.retrofit.vo.PushVO;

/** The push inbox: its rows (headline, message, send date, unread badge) and leaving it. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PushListActivityTest {

    @Test
    public void rowsShowThePushAndMarkUnreadOnes() {
        PushListActivity inbox = Robolectric.buildActivity(PushListActivity.class).setup().get();
        Gson gson = new Gson();
        PushVO unread = gson.fromJson("{\"headline\":\"Sale\",\"message\":\"20% off\",\"senddate\":\"20260101093000\",\"openyn\":\"N\"}", PushVO.class);
        PushVO read = gson.fromJson("{\"headline\":\"News\",\"message\":\"Hello\",\"senddate\":\"20260102100000\",\"openyn\":\"Y\"}", PushVO.class);

        // The test sets its own layout manager and adapter, then measures and lays out the list at
        // 720 by 1280 pixels, so the rows become children without a window layout pass.
        RecyclerView list = inbox.findViewById(R.id.notified_recyclerview);
        list.setVisibility(View.VISIBLE);
        list.setLayoutManager(new LinearLayoutManager(inbox));
        list.setAdapter(new PushListRecyclerviewAdapterR(inbox, Arrays.asList(unread, read)));
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));

        View first = list.getChildAt(0);
        // The headline is the first child of the row's second child, so this check breaks if the
        // order in the row layout changes.
        assertEquals("Sale", ((TextView) ((android.view.ViewGroup) ((android.view.ViewGroup) first).getChildAt(1)).getChildAt(0)).getText().toString());
        // getSendDate turns the compact yyyyMMddHHmmss string into the yyyy.MM.dd. HH:mm form.
        assertEquals("2026.01.01. 09:30", unread.getSendDate());
        // An openyn of "N" shows the badge, and "Y" hides it with GONE, so the badge takes no
        // space.
        assertEquals(View.VISIBLE, first.findViewById(R.id.push_badge).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.push_badge).getVisibility());
    }

    @Test
    public void backClosesTheInbox() {
        PushListActivity inbox = Robolectric.buildActivity(PushListActivity.class).setup().get();
        // onKeyDown is called directly with a back key-down event, skipping the normal key
        // dispatch.
        inbox.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(inbox.isFinishing());
    }
}
