// Stand-in for the push SDK's message-extras reader (renamed "common" in the app's code): the values of a push
// message that the SDK puts into the intent that opens the popup or the receiver, under the APMS push's names
// (i message id, notiTitle, notiMsg, notiImg, message, sound, d data, t type). Absent values read as "".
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
        loginId = b.getString("i", "");
        title = b.getString("notiTitle", "");
        content = b.getString("notiMsg", "");
        imgWho = b.getString("notiImg", "");
        linkWho = b.getString("message", "");
        from = b.getString("sound", "");
        sh = b.getString("d", "");
        pushType = b.getString("t", "");
    }
}
