package app.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenridor.melrorixCnMobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;

/** The review posting's item list: a photo item shows its photo row and not the text row. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PostingItemAdapterTest {

    private static ApiResponse item(int kind, String title, String message) {
        ApiResponse item = new ApiResponse();
        item.setResultCode(kind);
        item.setTitle(title);
        item.setMessage(message);
        return item;
    }

    @Test
    public void photoItemShowsThePhotoRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<ApiResponse> items = new ArrayList<>();
        items.add(item(2, null, activity.getCacheDir() + "/photo.jpg"));
        PostingItemAdapter adapter = new PostingItemAdapter(null, activity, items);

        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2000);
        shadowOf(Looper.getMainLooper()).idle();

        View photo = list.getChildAt(0);
        assertEquals(View.VISIBLE, photo.findViewById(R.id.layout_tp_posting_item_photo).getVisibility());
        assertEquals(View.GONE, photo.findViewById(R.id.layout_tp_posting_item_text).getVisibility());
    }
}
