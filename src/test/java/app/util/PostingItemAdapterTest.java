package app.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenridor.melrorixCnMobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;

/** The review posting's item list: a text item shows its text, a photo item its photo row with the delete button. */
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
    public void textAndPhotoItemsShowTheirRows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<ApiResponse> items = new ArrayList<>();
        items.add(item(1, "Lovely colour", null));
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

        View text = list.getChildAt(0);
        assertEquals(View.VISIBLE, text.findViewById(R.id.layout_tp_posting_item_text).getVisibility());
        assertEquals("Lovely colour", ((TextView) text.findViewById(R.id.edit_tp_posting_item_text)).getText().toString());
        View photo = list.getChildAt(1);
        assertEquals(View.VISIBLE, photo.findViewById(R.id.layout_tp_posting_item_photo).getVisibility());
        assertEquals(View.GONE, photo.findViewById(R.id.layout_tp_posting_item_text).getVisibility());
    }
}
