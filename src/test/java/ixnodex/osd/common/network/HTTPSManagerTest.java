package ixnodex.osd.common.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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

import ixnodex.osd.common.network.data.DataList_UUID;
import ixnodex.osd.common.network.data.Data_Agreement_Get;
import ixnodex.osd.common.network.data.Data_AppInfo;
import ixnodex.osd.common.network.data.Data_BeaconMapping;
import ixnodex.osd.common.network.data.Data_IsMscCoupon;
import ixnodex.osd.common.network.data.Data_IsMscProduct;
import ixnodex.osd.common.network.data.Data_MyPocketCount;
import ixnodex.osd.common.network.data.Data_UUID;
import ixnodex.osd.common.network.request.CommonNT_Request;
import ixnodex.osd.common.network.request.CommonNT_Request.CONNECTION;
import ixnodex.osd.common.network.request.JsonBody;
import ixnodex.osd.common.network.request.Request_Agreement_Get;
import ixnodex.osd.common.network.request.Request_Agreement_Set;
import ixnodex.osd.common.network.request.Request_Appinfo;
import ixnodex.osd.common.network.request.Request_BeaconMapping;
import ixnodex.osd.common.network.request.Request_IsMscCoupon;
import ixnodex.osd.common.network.request.Request_IsMscProduct;
import ixnodex.osd.common.network.request.Request_MyPocketCount;
import ixnodex.osd.common.network.request.Request_UuidList;
import ixnodex.osd.common.sharedpre.File_DefaultData;
import stubserver.StubServer;

/**
 * The OSD API: each request goes through HTTPSManager to its bms_api endpoint on the server
 * stand-in and its parser fills its data class, handed to the listener on the main thread.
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
    public void everyRequestReachesItsEndpointAndFillsItsData() throws Exception {
        Context c = RuntimeEnvironment.getApplication();

        Request_Agreement_Set set = new Request_Agreement_Set(c, JsonBody.setAgreement(c, "Y", "Y", "N"), null);
        assertEquals(CONNECTION.NETWORK_SUCCESS, send(set));
        Request_Agreement_Get get = new Request_Agreement_Get(c, JsonBody.getAgreement(c), null);
        assertEquals(CONNECTION.NETWORK_SUCCESS, send(get));
        Data_Agreement_Get agreement = (Data_Agreement_Get) get.getResult();
        assertEquals("Y", agreement.getPositionInfoAgree());
        assertEquals("N", agreement.getPushAgree());

        Request_Appinfo appinfo = new Request_Appinfo(c, JsonBody.appinfo(c), null);
        assertEquals(CONNECTION.NETWORK_SUCCESS, send(appinfo));
        assertEquals("1.0.0", ((Data_AppInfo) appinfo.getResult()).getAppversion());

        Request_UuidList uuids = new Request_UuidList(c, JsonBody.uuidlist(c), null);
        assertEquals(CONNECTION.NETWORK_SUCCESS, send(uuids));
        DataList_UUID list = (DataList_UUID) uuids.getResult();
        assertEquals("0", list.getCode());
        assertTrue(list.size() >= 2);
        assertEquals("E2C56DB5-DFFB-48D2-B060-D0F5A71096E0", ((Data_UUID) list.get(0)).getUuid());
        // the branch list is kept for the beacon service, and reads back the same
        assertEquals(list.size(), File_DefaultData.getBranchinfos(c).size());

        Request_BeaconMapping mapping = new Request_BeaconMapping(c, JsonBody.beaconMapping(c, "", "2001", "N", "PU"), null);
        assertEquals(CONNECTION.NETWORK_SUCCESS, send(mapping));
        assertEquals("Cosmetics corner", ((Data_BeaconMapping) mapping.getResult()).getPnsTitle());

        Request_IsMscProduct product = new Request_IsMscProduct(c, JsonBody.isMscByCode(c, "BAR_CODE", "8800000000011"), null);
        assertEquals(CONNECTION.NETWORK_SUCCESS, send(product));
        assertEquals("Y", ((Data_IsMscProduct) product.getResult()).getIsMscProduct());
        assertEquals("MSC0011", ((Data_IsMscProduct) product.getResult()).getMscProductId());

        Request_IsMscCoupon coupon = new Request_IsMscCoupon(c, JsonBody.isMscCupon(c, "CPN1003"), null);
        assertEquals(CONNECTION.NETWORK_SUCCESS, send(coupon));
        Request_IsMscCoupon again = new Request_IsMscCoupon(c, JsonBody.isMscCupon(c, "CPN1003"), null);
        assertEquals(CONNECTION.NETWORK_SUCCESS, send(again));
        assertEquals("02", ((Data_IsMscCoupon) again.getResult()).getResultCode());

        Request_MyPocketCount pocket = new Request_MyPocketCount(c, JsonBody.myPocketCount(c), null);
        assertEquals(CONNECTION.NETWORK_SUCCESS, send(pocket));
        assertEquals("0", ((Data_MyPocketCount) pocket.getResult()).getCartCount());
    }

    @Test
    public void noAnswerIsReportedAsServerFail() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        Request_Appinfo appinfo = new Request_Appinfo(c, JsonBody.appinfo(c), null);
        appinfo.setUrl("https://127.0.0.1:1/osd/kr/ko/bms_api/appInfo");
        assertEquals(CONNECTION.SERVER_FAIL, send(appinfo));
    }
}
