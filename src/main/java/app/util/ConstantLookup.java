/*
 * Groups small value classes and one string helper. Each nested class is a plain holder whose
 * public, mutable fields are set once by its constructor and can be read or overwritten directly,
 * with no validation, so null or empty arguments are stored as given. Two of them have no fields,
 * so the type of the instance alone is what a receiver can act on. The static xorDecode method
 * stands apart and touches none of the holders.
 */
package app.util;

public class ConstantLookup {

    public static class AddPopup {
        public String url;
        public String viewType;
        /**
         * The one-argument form leaves viewType null, so readers of viewType must allow for that.
         */
        public AddPopup (String url) {
            this.url = url;
        }
        public AddPopup (String url, String viewType) {
            this.url = url;
            this.viewType = viewType;
        }
    }

    //  API 팝업 닫기
    public static class RemovePopup {
        /**
         * Carries no data; an instance only signals the action by its class.
         */
        public RemovePopup () { }
    }


    // API Event url 전송
    public static class SendEventUrl {
        public String url;
        public SendEventUrl (String url) {
            this.url = url;
        }
    }

    // API 윈도우 팝업 열기
    public static class OpenWindowPopup {
        public String url;
        public OpenWindowPopup (String url) {
            this.url = url;
        }
    }

    /**
     * Like the other identifier holders below, it keeps a single caller-supplied string and does
     * nothing with it.
     */
    public static class GetUserLocation {
        public String identifier;
        public GetUserLocation (String identifier) {
            this.identifier = identifier;
        }
    }

    // API 다른 서비스로 이동
    public static class MoveOtherService {
        public String url;
        public String to;
        public MoveOtherService (String url, String to) {
            this.url = url;
            this.to = to;
        }
    }

    // API Device ID
    public static class GetDeviceId {
        public String identifier;
        public GetDeviceId (String identifier) {
            this.identifier = identifier;
        }
    }

    // API 단말 Wi-Fi 설정 여부
    public static class GetWifiStatusYn {
        public String identifier;
        public GetWifiStatusYn (String identifier) {
            this.identifier = identifier;
        }
    }

    public static class GetWifiVideoPlayYn {
        public String identifier;
        public GetWifiVideoPlayYn (String identifier) {
            this.identifier = identifier;
        }
    }

    public static class GetWifiVideoUploadYn {
        public String identifier;
        public GetWifiVideoUploadYn (String identifier) {
            this.identifier = identifier;
        }
    }

    // API 유저아이디 등록
    public static class SetUserId {
        public String viewType;
        public String userId;
        public SetUserId (String viewType, String userId) {
            this.viewType = viewType;
            this.userId = userId;
        }
    }

    // API floatingBar 변경
    public static class ChangeFloatingBar {
        public String viewType;
        public boolean showHomeBtn;
        public boolean showTopBtn;
        /**
         * Parameter order is viewType first, then the two flags; ChangeBar below takes its flags
         * first, so check the order when switching between them.
         */
        public ChangeFloatingBar (String viewType, boolean showHomeBtn, boolean showTopBtn) {
            this.viewType = viewType;
            this.showHomeBtn = showHomeBtn;
            this.showTopBtn = showTopBtn;
        }
    }

    // API의 풀투리프레시 on/off
    public static class SetPullToRefresh {
        public String viewType;
        public boolean enabled;
        public SetPullToRefresh (String viewType, boolean enabled) {
            this.viewType = viewType;
            this.enabled = enabled;
        }
    }

    // API 게이트 페이지로 이동
    public static class GoGatePage {
        public String viewType;
        public GoGatePage (String viewType) {
            this.viewType = viewType;
        }
    }

    // API 설정
    public static class OpenSetting {
        public OpenSetting () { }
    }

    public static class OpenFriendTalk {
        public String url;
        public OpenFriendTalk (String url) {
            this.url = url;
        }
    }

    // API 셀러톡 열기
    public static class OpenSellerTalk {
        public String sellerID;
        public String operatorID;
        public String custID;
        public String productKey;
        /**
         * All four parameters are Strings, so the compiler cannot catch swapped arguments; callers
         * must pass seller, operator, customer and product key in exactly this order.
         */
        public OpenSellerTalk (String sellerID, String operatorID, String custID, String productKey) {
            this.sellerID = sellerID;
            this.operatorID = operatorID;
            this.custID = custID;
            this.productKey = productKey;
        }
    }

    public static class OpenMenu {
        public String viewType;
        public String menuName;
        public OpenMenu (String viewType, String menuName) {
            this.viewType = viewType;
            this.menuName = menuName;
        }
    }

    // gnb/fnb dimmed시 float/gnb/fnb 처리 API
    public static class DimmedWithFloatingStatus {
        public int gnbDimmedStatus;
        public int fnbDimmedStatus;
        public int floatingStatus;



        public DimmedWithFloatingStatus(int gnbDimmedStatus, int fnbDimmedStatus, int floatingStatus) {
            this.gnbDimmedStatus = gnbDimmedStatus;
            this.fnbDimmedStatus = fnbDimmedStatus;
            this.floatingStatus = floatingStatus;
        }
    }

    public static class ChangeBar {
        public boolean showGnb;
        public boolean showFnb;
        public String viewType;
        public String color;

        /**
         * The booleans come before viewType and color here, the reverse of ChangeFloatingBar and
         * SetPullToRefresh.
         */
        public ChangeBar(boolean showGnb, boolean showFnb, String viewType, String color) {
            this.showGnb = showGnb;
            this.showFnb = showFnb;
            this.viewType = viewType;
            this.color = color;
        }
    }

    // 뒤에서부터 두 키를 번갈아 XOR 하여 문자열 복원
    public static String xorDecode(String input) {
        // The two XOR keys alternate by position counted from the end of the input, not from its
        // start.
        char key1 = (char) 123;
        char key2 = (char) 25;

        int len = input.length();
        // The output has the same length as the input; a null input throws NullPointerException at
        // input.length().
        char[] buf = new char[len];
        // Each pass handles up to two characters, one by the i-- inside charAt and one by the
        // loop's own i--. For length 4, indices 3 and 1 use key1 and indices 2 and 0 use key2. For
        // length 3, indices 2 and 0 use key1 and index 1 uses key2.
        for (int i = len - 1; i >= 0; i--) {
            // Java evaluates the array index before the right-hand side, so buf[i] and charAt(i--)
            // refer to the same index and the decrement only affects the following line.
            buf[i] = (char) (input.charAt(i--) ^ key1);
            // For odd lengths the first character is consumed by the key1 step, which leaves i at
            // -1; without this break, buf[-1] would throw ArrayIndexOutOfBoundsException.
            if (i < 0) break;
            buf[i] = (char) (input.charAt(i) ^ key2);
        }
        // Because XOR is its own inverse, running the result through this method again gives back
        // the input.
        return new String(buf);
    }
}
