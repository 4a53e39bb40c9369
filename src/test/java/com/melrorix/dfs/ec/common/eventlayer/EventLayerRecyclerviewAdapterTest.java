package com.melrorix.dfs.ec.common.eventlayer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** The event layer as the main screen fills it from the page's "images" JSON: bound rows and the footer. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class EventLayerRecyclerviewAdapterTest {

    @Test
    public void rowsShowTheEventsAndTheFooterLinksMore() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String json = "{\"images\":[{\"title1\":\"Spring sale\",\"subTitle1\":\"up to 30%\",\"date\":\"03.01-03.31\","
                + "\"label1\":\"NEW\",\"link\":\"/event/1\"},{\"title1\":\"Gift week\",\"link\":\"/event/2\"}]}";
        EventLayerRecyclerviewAdapter adapter = new EventLayerRecyclerviewAdapter(activity,
                ECUtil.jsonArrayToEventLayerVOList(new JSONObject(json).getJSONArray("images")));
        final String[] clicked = new String[1];
        adapter.setOnEventItemClickListener((v, link) -> clicked[0] = link);

        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2000);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));

        assertEquals(3, adapter.getItemCount());
        View first = list.getChildAt(0);
        assertEquals("Spring sale", ((TextView) first.findViewById(R.id.title1)).getText().toString());
        assertEquals("up to 30%", ((TextView) first.findViewById(R.id.subTitle1)).getText().toString());
        first.performClick();
        assertEquals("/event/1", clicked[0]);
        RecyclerView.ViewHolder footer = adapter.createViewHolder(list, adapter.getItemViewType(2));
        adapter.bindViewHolder(footer, 2);
        TextView more = footer.itemView.findViewById(R.id.tvLayerEventListMoreEvent);
        assertEquals(activity.getString(R.string.layer_event_list_more_event), more.getText().toString());
    }
}
