// Stand-in for the APMS SDK's push popup (vendor SDK, not served): shows the push's title and text over the
// current screen and closes on a tap.
package com.valtarel.sdk.push;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtarel.sdk.bean.PushMsg;

public class PushPopupActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushMsg msg = new PushMsg(getIntent().getExtras());
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(this);
        title.setText(msg.notiTitle);
        title.setTextSize(18);
        TextView text = new TextView(this);
        text.setText(msg.notiMsg);
        layout.addView(title);
        layout.addView(text);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(layout);
        setTitle(msg.notiTitle);
    }
}
