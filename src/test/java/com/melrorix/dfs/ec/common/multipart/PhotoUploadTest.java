/*
 * Writes a small file into the app cache and sends it with PhotoUpload.upload to the stub server's
 * upload path, along with a folder header, a posting number and a progress callback. The test
 * parses the JSON answer for its result code and file address, and checks that the last reported
 * progress is 1.
 */
package com.melrorix.dfs.ec.common.multipart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melrorix.dfs.ec.common.ECConstants;
import com.melrorix.dfs.ec.common.webview.WebResult;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

/** A posting's photo goes to the TP file upload as multipart, with progress reported while it is sent. */
@RunWith(RobolectricTestRunner.class)
public class PhotoUploadTest {

    @BeforeClass
    public static void server() {
        stubserver.StubServer.ensureRunning();
    }

    @Test
    public void photoIsUploadedAndItsAddressComesBack() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "review.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // These few bytes give the multipart file part real content to send.
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0, 0, 0});
        }
        Map<String, String> headers = new HashMap<>();
        headers.put("folderName", "review");
        Map<String, Object> params = new HashMap<>();
        params.put("file", photo);
        params.put("postingNo", "77");
        // A one-element array lets the lambda store the latest progress value, since a captured
        // local variable must stay effectively final.
        final float[] progress = {0f};

        // The upload call runs on the test thread and its result is read right after it returns.
        WebResult result = PhotoUpload.upload(ECConstants.uriManager.PATH_TP_S3_UPLOAD, headers, params,
                (transferred, p) -> progress[0] = p);

        assertEquals(WebResult.RESULT_OK, result.getResultCode());
        JSONObject answer = new JSONObject(result.getResultData());
        assertEquals("0000", answer.getString("result"));
        assertTrue(answer.getString("fileUrl").endsWith(".png"));
        // Progress ends at 1, meaning the whole file was reported as sent.
        assertEquals(1f, progress[0], 0.001f);
    }
}
