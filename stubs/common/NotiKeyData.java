// Stand-in for the push SDK's message-extras reader (renamed "common" in the app's code): the values of a push
// message that the SDK puts into the intent that opens the popup or the receiver. Absent values read as "".
package common;

import android.os.Bundle;

public class NotiKeyData {
    public final String loginId;
    public final String title;
    public final String content;
    public final String imgWho;
    public final String linkWho;
    public final String from;
    public final String sh;
    public final String pushType;

    public NotiKeyData(Bundle extras) {
        Bundle b = extras != null ? extras : Bundle.EMPTY;
        loginId = b.getString("mp_login_id", "");
        title = b.getString("mp_title", "");
        content = b.getString("mp_content", "");
        imgWho = b.getString("mp_img_who", "");
        linkWho = b.getString("mp_link_who", "");
        from = b.getString("mp_from", "");
        sh = b.getString("mp_sh", "");
        pushType = b.getString("push_type", "");
    }
}
