/*
 * Sends files and text fields as one multipart POST and returns the HTTP status code and response
 * body as a WebResult. upload builds the entity through addPartFromMap, which names each file part
 * with Util.renameUploadFile, then runs the request on a new HttpClient that it closes before
 * returning. The request in flight is kept in a static field, so cancelUpload can abort it from
 * another thread. Failures come back as code 601 with an empty or partial body instead of as
 * exceptions.
 */
package com.melrorix.dfs.ec.common.multipart;

import android.media.ExifInterface;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.melrorix.dfs.ec.common.ECConstants;
import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.webview.WebResult;
import zenridor.beauty.multipart.OnProgressListener2;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpStatus;
import cz.msebera.android.httpclient.StatusLine;
import cz.msebera.android.httpclient.client.ClientProtocolException;
import cz.msebera.android.httpclient.client.methods.CloseableHttpResponse;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.entity.ContentType;
import cz.msebera.android.httpclient.impl.client.CloseableHttpClient;
import cz.msebera.android.httpclient.impl.client.HttpClients;
import cz.msebera.android.httpclient.util.EntityUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class PhotoUpload {

    /**
     * Set by upload before execute and read by cancelUpload; one slot shared by all callers, and
     * it is not cleared when an upload ends.
     */
    private static HttpPost htpost;
    public static boolean IS_DEBUG = true;

    public static final String TAG = PhotoUpload.class.getSimpleName();

    /**
     * Helpers that build the file name sent with each binary part.
     */
    static class Util{
        public String getExtension(String fileStr) {
            // Takes the text after the last dot. With no dot, lastIndexOf gives -1, so the whole
            // string is returned; null comes back only when the string ends in a dot.
            String extension = fileStr.substring(fileStr.lastIndexOf(".") + 1, fileStr.length());
            if (TextUtils.isEmpty (extension)) {
                return null;
            } else {
                return extension;
            }
        }

        public void renameFile(String fromStr, String toStr) {
            if (!ECUtil.isEmpty(fromStr) && !ECUtil.isEmpty(toStr)) {
                File from = new File(fromStr);
                File to = new File(toStr);
                if (from.exists()) {
                    from.renameTo(to);
                }
            }
        }

        /**
         * Builds a name from the time, random digits and "000", plus a three-digit EXIF rotation
         * for JPEGs. The original base name is dropped and only the extension is kept.
         */
        public String renameUploadFile(String fileStr) {
            String fileName = getExtension(fileStr);
            String tempDate = new SimpleDateFormat("HHmmss", Locale.getDefault()).format(Calendar.getInstance().getTime());
            // nextInt(999999) + 100000 lies between 100000 and 1099998, so six or seven digits
            // follow the six time digits.
            tempDate += new Random().nextInt(999999) + 100000 ;
            String newName = tempDate + "000." + fileName;
            try {
                String extension = getExtension(fileStr);
                // contains() matches jpg and jpeg in any case. A null extension throws here, and
                // the catch keeps the first name.
                if (extension.toLowerCase().contains("jpeg") || extension.toLowerCase().contains("jpg")) {
                        ExifInterface exif = new ExifInterface(fileStr);
                        int ortatation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
                        ortatation = exifOrientationToDegrees(ortatation);
                        // At 14:05:09 with random part 123456 and a rotate-90 tag, this gives
                        // 140509123456000090.jpg. A PNG at the same moment keeps
                        // 140509123456000.png.
                        newName = tempDate + "000" + String.format("%03d", ortatation) + "." + extension;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return newName;
        }

        /**
         * Only the three rotate tags map to 90, 180 or 270. Any other value, including the flip
         * and transpose tags or the default 1, yields 0.
         */
        public int exifOrientationToDegrees(int exifOrientation) {
            int ortatation = 0;

            if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
                ortatation = 90;
            } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
                ortatation = 180;
            } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
                ortatation = 270;
            }
            return ortatation;
        }
    }

    public static void cancelUpload() {
        // Copies the static field so a later upload replacing it cannot change which request this
        // call aborts.
        final HttpPost post = htpost;
        if (post == null) {
            return;
        }
        // The abort runs on a separate thread, so the caller never waits for it.
        Thread thread = new Thread(() -> post.abort());
        thread.start();
    }

    /**
     * Despite the parameter name, the value is appended to the base path as a service name, and no
     * progress listener is used.
     */
    public static WebResult upload(String url, Map<String, String> headers, Map<String, Object> params) {
        return upload(url, headers, params, null);
    }

    /**
     * Adds one part per map entry in the map's iteration order. File values become binary parts,
     * File[] values become several parts under the same key, and anything else becomes text.
     */
    private static void addPartFromMap(MultipartEntityBuilder2 meb, Map<String, Object> params) {

        Set<String> set = params.keySet();
        Iterator<String> i = set.iterator();
        Util util = new Util();
        while (i.hasNext()) {
            String key = i.next();
            Object body = params.get(key);

            // A null value adds no part at all.
            if (body == null) {
                continue;
            }

            if (body instanceof File) {
                File fBody = (File) body;
                String mimeType = getMimeType(fBody.getAbsolutePath());
                // Falls back to application/octet-stream when the extension has no known type.
                ContentType contentType = mimeType != null ? ContentType.create(mimeType) : ContentType.DEFAULT_BINARY;
                meb.addBinaryBody(key, fBody, contentType, util.renameUploadFile(fBody.getPath()));
                Logger.d(TAG, ">>> addPartFromMap() - Key: " + key + " , fBody(S): " + body);
                // This name comes from a second call, so its time and random digits can differ
                // from the name actually sent.
                Logger.d(TAG, ">>> file : " + fBody.getName() + " " + util.renameUploadFile(fBody.getPath()));
            }  else if (body instanceof File[]) {
                File[] files = (File[]) body;
                for (int pos = 0; pos < files.length; pos++) {
                    String mimeType = getMimeType(files[pos].getAbsolutePath());
                    ContentType contentType = mimeType != null ? ContentType.create(mimeType) : ContentType.DEFAULT_BINARY;
                    meb.addBinaryBody(key, files[pos], contentType, util.renameUploadFile(files[pos].getPath()));
                    Logger.d(TAG, ">>> addPartFromMap() - Key: " + key + " , fBody(M): " + files[pos] + ", exist: " + files[pos].exists());
                    Logger.d(TAG, ">>> files : " + files[pos].getName() + " " + util.renameUploadFile(files[pos].getPath()));
                }
            }
            // addTextBody
            else {
                try {
                    // Any other type is sent as its toString() text.
                    meb.addTextBody(key, body.toString());
                    Logger.d(TAG, ">>> addPartFromMap() - Key: " + key + " , body: " + body);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static WebResult upload(String servicenName, Map<String, String> headers, Map<String, Object> params, OnProgressListener2 l) {
        String stringResponse = "";
        StatusLine statusLine = null;
        // Starts at 601, so an exception before the status line is read leaves the failure code in
        // place.
        int statusCode = 601;
        // The service name is concatenated without adding a separator.
        String downloadUrl = ECConstants.uriManager.tpBasePathUrl() + servicenName;
        CloseableHttpClient httpClient = HttpClients.createDefault();
        CloseableHttpResponse response = null;

        try {
            // The listener goes to the builder; a null one comes from the short overload.
            MultipartEntityBuilder2 meb = MultipartEntityBuilder2.create(l);
            meb.setLaxMode();
            addPartFromMap(meb, params);

            // Stored in the static field before execute, so cancelUpload can reach a request that
            // is still running.
            htpost = new HttpPost(downloadUrl);
            HttpEntity yourEntity = meb.build();

            if (headers != null) {
                for (String key : headers.keySet()) {
                    // setHeader replaces any earlier header with the same name.
                    htpost.setHeader(key, headers.get(key));
                }
            }

            htpost.setEntity(yourEntity);
            Logger.i(TAG, ">>> upload::executing request " + htpost.getRequestLine());
            response = httpClient.execute(htpost);

            Logger.i(TAG, "---------------------------------------- : " + response.getStatusLine());
            try {
                statusLine = response.getStatusLine();
                statusCode =  statusLine.getStatusCode();
                HttpEntity resEntity = response.getEntity();
                if (resEntity != null) {
                    // The UTF-8 argument applies only when the response declares no charset.
                    stringResponse = EntityUtils.toString(resEntity, "UTF-8");

                    long contentsLength = resEntity.getContentLength();
                    Logger.i(TAG, ">>> upload::Response content length: " + contentsLength + ", data: " + stringResponse);
                }
                // Consuming releases the connection; a null entity is accepted.
                EntityUtils.consume(resEntity);
            } catch (IOException e) {
                e.printStackTrace();
                // A failed body read turns even a 200 into 601, and the body may then be empty.
                statusCode = 601;
            }
        } catch (ClientProtocolException e) {
            // When execute fails, the code stays 601 and the body stays empty.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The response is closed before the client, and errors from either close are ignored.
            try {
                if (null != response) {
                    response.close();
                }
            } catch (Exception e) {
            }

            try {
                if (null != httpClient) {
                    httpClient.close();
                }
            } catch (Exception e) {
            }
        }

        // Response Code: anything other than 200 is reported as 601
        if (statusCode != HttpStatus.SC_OK) {
            // For example, 201 or 404 both reach the caller as 601.
            statusCode = 601;
        }

        WebResult wrs = new WebResult(statusCode, stringResponse);
        return wrs;
    }

    /**
     * Returns null when the URL has no extension or the platform map has no type for it.
     */
    public static String getMimeType(String url) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        String mimeType = null;
        if (extension != null) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            mimeType = mime.getMimeTypeFromExtension(extension);
        }

        return mimeType;
    }
}
