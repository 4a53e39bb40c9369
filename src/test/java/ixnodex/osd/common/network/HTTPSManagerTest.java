package ixnodex.osd.common.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import ixnodex.common.setting.Constants_Url;
import ixnodex.osd.common.network.data.DataList_UUID;
import ixnodex.osd.common.network.data.Data_BeaconMapping;
import ixnodex.osd.common.network.data.Data_UUID;
import ixnodex.osd.common.network.request.CommonNT_Request;
import ixnodex.osd.common.network.request.CommonNT_Request.CONNECTION;
import ixnodex.osd.common.network.request.JsonBody;
import ixnodex.osd.common.network.request.Request_Appinfo;
import ixnodex.osd.common.network.request.Request_BeaconMapping;
import ixnodex.osd.common.network.request.Request_UuidList;
import ixnodex.osd.common.pntsdk.PntSDKManager;
import ixnodex.osd.common.sharedpre.File_DefaultData;
import stubserver.StubServer;

/**
 * The OSD API: a request goes through HTTPSManager to its bms_api endpoint on the server stand-in and
 * its parser fills its data class, handed to the listener on the main thread with the kind of answer.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HTTPSManagerTest {

    @BeforeClass
    public static void server() {
        StubServer.ensureRunning();
    }

    /** Sends the request as the screens do and runs the main looper until its listener is called. */
    public static CONNECTION send(CommonNT_Request request) throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        AtomicReference<CONNECTION> answer = new AtomicReference<>();
        request.setConnectionListener((c, connection, r, msg) -> answer.set(connection));
        new HTTPSManager(context, new Handler(Looper.getMainLooper()), false, false).execute(request);
        for (int i = 0; i < 200 && answer.get() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return answer.get();
    }

    @Test
    public void branchListFillsItsDataAndIsKept() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        Request_UuidList uuids = new Request_UuidList(c, JsonBody.uuidlist(c), null);
        assertEquals(CONNECTION.NETWORK_SUCCESS, send(uuids));
        DataList_UUID list = (DataList_UUID) uuids.getResult();
        assertEquals("0", list.getCode());
        assertEquals("E2C56DB5-DFFB-48D2-B060-D0F5A71096E0", ((Data_UUID) list.get(0)).getUuid());
        // the branch list is kept for the beacon service, and reads back the same
        assertEquals(list.size(), File_DefaultData.getBranchinfos(c).size());
    }

    /** What the request hands its listener when the answer holds no data the parser can use. */
    @Test
    public void answersWithoutDataAreReportedByKind() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        // a beacon zone the server doesn't map: its fail code, no content, and the parser still reports success
        Request_BeaconMapping zone = new Request_BeaconMapping(c, JsonBody.beaconMapping(c, "", "9999", "N", "PU"), null);
        assertEquals(CONNECTION.NETWORK_SUCCESS, send(zone));
        assertEquals("1", ((Data_BeaconMapping) zone.getResult()).getCode());
        assertEquals("", ((Data_BeaconMapping) zone.getResult()).getPnsTitle());

        // an answer without the bms_api envelope (the PnT server's): data null, the list left empty
        Request_UuidList uuids = new Request_UuidList(c, JsonBody.uuidlist(c), null);
        uuids.setUrl(PntSDKManager.DOMAIN + "/sync/info/E2C56DB5-DFFB-48D2-B060-D0F5A71096E0");
        assertEquals(CONNECTION.NETWORK_DATA_NULL, send(uuids));
        assertEquals(0, ((DataList_UUID) uuids.getResult()).size());

        // an answer that is no JSON: network fail
        Request_Appinfo appinfo = new Request_Appinfo(c, JsonBody.appinfo(c), null);
        appinfo.setUrl(Constants_Url.BASE_URL + "/images/placeholder.png");
        assertEquals(CONNECTION.NETWORK_FAIL, send(appinfo));

        // an address that is no API of the server: not found, a server fail
        Request_Appinfo unknown = new Request_Appinfo(c, JsonBody.appinfo(c), null);
        unknown.setUrl(Constants_Url.COMMON_URL + "/noSuchApi");
        assertEquals(CONNECTION.SERVER_FAIL, send(unknown));
    }
}
