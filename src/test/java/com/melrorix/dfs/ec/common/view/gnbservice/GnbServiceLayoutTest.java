package com.melrorix.dfs.ec.common.view.gnbservice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrorix.dfs.ec.common.R;
import com.melrorix.dfs.ec.common.gate.GateVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;

/** The GNB service popup (data-bound layout_gnb_service / list_item_gnb_service) lists the gates it is given. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GnbServiceLayoutTest {

    private static GateVO gate(String name, int type) {
        GateVO gate = new GateVO();
        gate.setName(name);
        gate.setGateType(type);
        return gate;
    }

    @Test
    public void listsTheGatesWithTheMallFirst() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GnbServiceLayout layout = new GnbServiceLayout(activity);
        activity.setContentView(layout);
        List<GateVO> gates = new ArrayList<>();
        gates.add(gate("Duty free mall", 0));
        gates.add(gate("Beauty", 1));
        gates.add(gate("Trip", 2));
        layout.setGnbServiceData(gates);

        RecyclerView list = layout.findViewById(R.id.listGnbServiceMenu);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, 1600);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, list.getAdapter().getItemCount());
        TextView mall = list.getChildAt(0).findViewById(R.id.txtServiceMall);
        assertEquals("Duty free mall", mall.getText().toString());
        TextView second = list.getChildAt(1).findViewById(R.id.txtServiceItem);
        assertEquals("Beauty", second.getText().toString());
    }
}
