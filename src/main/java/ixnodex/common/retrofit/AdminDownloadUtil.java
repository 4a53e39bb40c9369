/*
 * Downloads admin-configured gate and splash images into app-private folders and records where
 * they are stored. For gate images, downloadGateImage takes each left or right entry and calls
 * deleteBackupFiles, which moves the current file to a ".backup" copy in PreferenceGatePlatform.
 * It then calls downloadImage, which writes to a fixed file name on a background thread and stores
 * the new path only after a successful download. For splash images, downloadSplashFile downloads
 * missing or resized files into one folder per service type through downloadFile, tracks running
 * downloads in splashDownloadingCnt, and saves the admin map that getSplashImage reads back.
 * gateAdminCheckFiles and removeSplashFile check and clear these folders.
 */
package ixnodex.common.retrofit;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.melrorix.dfs.ec.common.gate.GatePageAdminViewVO;
import com.melrorix.dfs.ec.common.util.DeviceUtil;
import com.melrorix.dfs.ec.common.util.Logger;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ixnodex.common.retrofit.vo.GateServiceVO;
import ixnodex.common.retrofit.vo.splash.SplashImageVO;
import ixnodex.common.setting.DebugLog;

public class AdminDownloadUtil {

    /**
     * Count of splash downloads that have started but not yet finished. It is incremented in
     * doInBackground on a worker thread and decremented in onPostExecute on the main thread, both
     * under the class lock.
     */
    public static int splashDownloadingCnt;

    /**
     * Null-safe close that swallows any exception, so the finally blocks can close streams that
     * were never opened or were already closed.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (Exception ignored) {
        }
    }

    /**
     * Each call creates and runs a new AsyncTask. Its Boolean result is used only to balance the
     * download counter in onPostExecute, so callers get no success signal.
     */
    private static void downloadFile(final String finalFileUrl, final File outputFile) {
        /**
         * 이미지 다운로드
         */

        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                synchronized (AdminDownloadUtil.class) {
                    // The counter is raised on the worker thread, not in execute(), so a task that
                    // is queued but has not yet started is not counted.
                    splashDownloadingCnt++;
                }

                Logger.d("SplashFile", "다운로드 시작 File Url > >>> : " + finalFileUrl);
                Logger.d("SplashFile", "다운로드 시작 outputFile >>> : " + outputFile);

                boolean bResult = true;
                long downloadFileSize = 0;
                HttpURLConnection urlConnection = null;
                InputStream inputStream = null;
                int totalSize;
                byte[] buffer = new byte[1024 * 16];
                int bufferLength = 0;
                FileOutputStream fos = null;

                try {
                    final URL url = new URL(finalFileUrl);
                    urlConnection = (HttpURLConnection) url.openConnection();

                    urlConnection.setConnectTimeout(1000 * 30);
                    urlConnection.setReadTimeout(1000 * 30);
                    urlConnection.setRequestMethod("GET");
                    urlConnection.setDoOutput(false);
                    urlConnection.setDoInput(true);

                    // Reading a header makes the connection. A missing or empty Content-Length
                    // leaves the expected size at 0, which turns off the length check in the
                    // finally block.
                    final String paramTotalSize = urlConnection.getHeaderField("Content-Length");

                    if (paramTotalSize == null || "".equals(paramTotalSize)) {
                        downloadFileSize = 0;
                    } else {
                        // A non-numeric header, or a value above Integer.MAX_VALUE, throws
                        // NumberFormatException here. That lands in the catch and marks the
                        // download as failed before the output file is opened.
                        totalSize = Integer.parseInt(paramTotalSize);
                        downloadFileSize = totalSize;
                    }


                    inputStream = urlConnection.getInputStream();
                    fos = new FileOutputStream(outputFile);

                    Logger.d("SplashFile", "파일크기 ▶ " + NumberFormat.getNumberInstance(Locale.KOREA).format(downloadFileSize) + " Bytes");

                    // Copies in 16 KB chunks until read returns -1. For example, a 40,000-byte
                    // body takes at least three reads of up to 16,384 bytes each.
                    while ((bufferLength = inputStream.read(buffer)) != -1) {
                        fos.write(buffer, 0, bufferLength);
                    }

                    fos.flush();
                    // These closes cover the normal path. The finally block closes the streams
                    // again through closeQuietly, which also handles the exception path.
                    inputStream.close();
                    fos.close();

                } catch (Exception e) {
                    bResult = false;
                    Logger.w("SplashFile", "다운로드과정에서 예외가 발생했습니다.\n" + e.getMessage());
                } finally {
                    closeQuietly(inputStream);
                    closeQuietly(fos);
                    if (urlConnection != null) urlConnection.disconnect();

                    // length() returns 0 for a file that was never created. With no Content-Length
                    // and no exception, any length is accepted, even an empty file.
                    long newFileSize = outputFile.length();

                    Logger.d("SplashFile", "다운로드 ▶ " + downloadFileSize + " , " + newFileSize + " :: downloadFileSize");
                    Logger.d("SplashFile", "다운로드 ▶ " + NumberFormat.getNumberInstance(Locale.KOREA).format(newFileSize) + " Bytes 다운로드");

                    // When a Content-Length value is given, the file is kept only when its length
                    // equals it. A partial write after an exception leaves a shorter file, which is
                    // deleted here.
                    if (!bResult || (downloadFileSize != 0 && downloadFileSize != newFileSize)) {
                        boolean b = outputFile.delete();
                        Logger.w("SplashFile", "다운로드 ▶ 다운로드가 완료되지 않아 파일을 삭제처리 :: " + b);
                    } else {
                        Logger.i("SplashFile", "다운로드 완료 ▶ " + finalFileUrl);
                    }
                }
                return bResult;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                synchronized (AdminDownloadUtil.class) {
                    // onPostExecute runs after doInBackground returns on both the success and
                    // failure paths, and the task is never cancelled here, so every increment is
                    // matched.
                    splashDownloadingCnt--;
                }
            }
        }.execute();
    }

    /**
     * downloadGateImage
     *
     * @param list
     */
    public static void downloadGateImage(Context context, List<GateServiceVO> list) {
        // Only entries whose area name is exactly "GATE LEFT" or "GATE RIGHT" and have a non-empty
        // icon URL are handled. The backup step runs on the caller's thread before the download is
        // queued, so the stored current path is already cleared when the new file starts writing.
        for (GateServiceVO vo : list) {
            final String shoppingAreaName = vo.getShoppingAreaName();
            if (shoppingAreaName.equals("GATE LEFT") || shoppingAreaName.equals("GATE RIGHT")) {
                String url = vo.getIcoImg();
                if (!TextUtils.isEmpty(url)) {
                    final boolean isLeftGateImage = shoppingAreaName.equals("GATE LEFT");
                    deleteBackupFiles(context, isLeftGateImage); // 기존 백업파일이 있으면 삭제하며, 원본을 백업해두며 삭제한다
                    downloadImage(context, url, isLeftGateImage);
                }
            }
        }
    }

    /**
     * deleteBackupFiles
     *
     * @param context
     * @param isLeftGateImage true 면 Left, 아니면 Right Image
     */
    private static void deleteBackupFiles(Context context, boolean isLeftGateImage) {
        // Moves the stored file aside in two steps. Example: current ".../gate_left" with old
        // backup ".../gate_left.backup". Step 1 deletes that backup and clears its preference.
        // Step 2 renames gate_left to gate_left.backup, saves that as the backup path and clears
        // the current path. If no current path is stored, nothing is touched.
        PreferenceGatePlatform mPreference = new PreferenceGatePlatform();
        String gateImage;
        if (isLeftGateImage)
            gateImage = mPreference.getGateImageLeft(context);
        else
            gateImage = mPreference.getGateImageRight(context);

        // 아직 원본이 없으면 그냥 지나간다
        if (gateImage.isEmpty())
            return;

        String backupFileName;
        String leftOrRight;
        if (isLeftGateImage) {
            backupFileName = mPreference.getGateImageLeftBackup(context);
            leftOrRight = "Left";
        } else {
            backupFileName = mPreference.getGateImageRightBackup(context);
            leftOrRight = "Right";
        }

        // Step 1. 백업파일 삭제
        try {
            // The backup preference is cleared whenever it was non-empty, even when the file was
            // already gone. A failed delete is only logged.
            if (!backupFileName.isEmpty()) {
                File backupFile = new File(backupFileName);
                if (backupFile.exists()) {
                    final boolean result1 = backupFile.delete();
                    if (result1)
                        Logger.d("GateBackground", "Delete " + leftOrRight + " Backup = " + backupFileName);
                }
                if (isLeftGateImage)
                    mPreference.setGateImageLeftBackup(context, "");
                else
                    mPreference.setGateImageRightBackup(context, "");
            }
        } catch (Exception e) {
            // 백업파일 삭제에 실패한 경우에도 우선 원본을 백업시켜 놔야 한다
        }

        // Step 2. 기존의 원본파일을 백업파일로 변경
        try {
            File currentFile = new File(gateImage);
            if (currentFile.exists()) {
                File backupFile = new File(currentFile + ".backup"); // 기존 파일명에 Suffix 붙인다
                // If the rename fails, the current path still points at the original file, and the
                // backup preference stays empty from step 1.
                final boolean result2 = currentFile.renameTo(backupFile);
                if (result2) {
                    String backupPath = backupFile.getPath();
                    if (isLeftGateImage) {
                        mPreference.setGateImageLeftBackup(context, backupPath);
                        mPreference.setGateImageLeft(context, ""); // 일단 먼저 기존 값 삭제.
                    } else {
                        mPreference.setGateImageRightBackup(context, backupPath);
                        mPreference.setGateImageRight(context, "");
                    }
                    Logger.d("GateBackground", "Rename " + leftOrRight + " Current = " + backupPath);
                } else
                    Logger.d("GateBackground", "Rename " + leftOrRight + " Fail");
            } else {
                // 원본 파일이 없는 경우도 있을 수 있으니 기존 값은 삭제한다
                if (isLeftGateImage)
                    mPreference.setGateImageLeft(context, "");
                else
                    mPreference.setGateImageRight(context, "");
            }
        } catch (Exception e) {
        }
    }

    /**
     * downloadImage
     *
     * @param context       context
     * @param fileUrl       게이트 이미지 주소
     * @param isLeftOrRight true 면 Left, 아니면 Right Image
     */
    private static void downloadImage(Context context, String fileUrl, boolean isLeftOrRight) {
        // Each call gets its own single-thread executor. Calling shutdown() right after execute
        // lets the queued task finish and then ends the thread, so nothing is left for the caller
        // to release.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            long downloadFileSize = 0;
            URL url;
            HttpURLConnection urlConnection = null;
            InputStream inputStream = null;
            int totalSize;
            byte[] buffer;
            int bufferLength;
            FileOutputStream fos = null;

            // getDir creates the private "gateImage" folder if it is missing. Each side always
            // writes to the same file name, so a new download replaces that side's previous file,
            // which is why the old file is renamed to a backup first.
            File dir = context.getDir("gateImage", Context.MODE_PRIVATE);
            final File savedFile;
            if (isLeftOrRight)
                savedFile = new File(dir, "gate_left");
            else
                savedFile = new File(dir, "gate_right");

            Logger.d("GateBackground", "다운로드 시작 File Url  >>> : " + fileUrl);
            Logger.d("GateBackground", "다운로드 시작 savedFile >>> : " + savedFile);

            // Stays empty unless the copy loop and the closes complete without an exception. The
            // finally block relies on that empty value to skip saving the preference.
            String finalFilePath = "";
            try {
                url = new URL(fileUrl);
                urlConnection = (HttpURLConnection) url.openConnection();

                urlConnection.setConnectTimeout(1000 * 30);
                urlConnection.setReadTimeout(1000 * 30);
                urlConnection.setRequestMethod("GET");
                urlConnection.setDoOutput(false);
                urlConnection.setDoInput(true);

                String paramTotalSize = urlConnection.getHeaderField("Content-Length");

                if (paramTotalSize == null || "".equals(paramTotalSize)) {
                    downloadFileSize = 0;
                } else {
                    totalSize = Integer.parseInt(paramTotalSize);
                    downloadFileSize = totalSize;
                }

                inputStream = urlConnection.getInputStream();
                fos = new FileOutputStream(savedFile);
                buffer = new byte[1024 * 16];

                Logger.d("GateBackground", "파일크기 ▶ " + NumberFormat.getNumberInstance(Locale.KOREA).format(downloadFileSize) + " Bytes");

                while ((bufferLength = inputStream.read(buffer)) != -1) {
                    fos.write(buffer, 0, bufferLength);
                }

                fos.flush();
                inputStream.close();
                fos.close();

                finalFilePath = savedFile.getPath();
            } catch (Exception e) {
                Logger.w("GateBackground", "다운로드과정에서 예외가 발생했습니다.\n" + e.getMessage());
            } finally {
                closeQuietly(inputStream);
                closeQuietly(fos);
                if (urlConnection != null) urlConnection.disconnect();
                long newFileSize = savedFile.length();
                Logger.d("GateBackground", "다운로드 ▶ " + downloadFileSize + " , " + newFileSize + " :: downloadFileSize");
                Logger.d("GateBackground", "다운로드 ▶ " + NumberFormat.getNumberInstance(Locale.KOREA).format(newFileSize) + " Bytes 다운로드");

                // There is no separate success flag here. A size mismatch against a known
                // Content-Length deletes the file. Otherwise the path is saved only when
                // finalFilePath was set. Example: header 50000 and a 50000-byte file, so the path
                // is stored through setGateImageLeft or setGateImageRight.
                if (downloadFileSize != 0 && downloadFileSize != newFileSize) {
                    boolean b = savedFile.delete();
                    Logger.w("GateBackground", "다운로드 ▶ 다운로드가 완료되지 않아 파일을 삭제처리 합니다." + b);
                } else {
                    if (TextUtils.isEmpty(finalFilePath)) {
                        Logger.d("GateBackground", "File Download Fail : " + finalFilePath);
                    } else {
                        Logger.i("GateBackground", "다운로드 완료 ▶ " + fileUrl);

                        // The preference is written from the executor thread, once the file is
                        // fully closed.
                        PreferenceGatePlatform mPreference = new PreferenceGatePlatform();
                        if (isLeftOrRight) {
                            Logger.i("GateBackground", "Download (LEFT) " + finalFilePath);
                            mPreference.setGateImageLeft(context, finalFilePath);
                        } else {
                            Logger.i("GateBackground", "Download (RIGHT) " + finalFilePath);
                            mPreference.setGateImageRight(context, finalFilePath);
                        }
                    }
                }
            }
        });
        executor.shutdown();
    }

    /**
     * downloadSplashFile
     *
     * @param list
     */
    public static void downloadSplashFile(Context context, List<SplashImageVO.SplashImage> list) {

        // Keyed by service type, so a later entry with the same type replaces an earlier one.
        // Entries with no result are still put in the map, and getSplashImage later treats them as
        // invalid. pkList is used only for its size in the log.
        Map<String, SplashImageVO.SplashImage> map = new HashMap<>();
        List<Integer> pkList = new ArrayList<>();
        for (SplashImageVO.SplashImage image : list) {
            String type = image.getAppSplashServiceType();
            map.put(type, image);
            pkList.add(image.getPk());

            List<SplashImageVO.SplashImageInfo> result = image.getResult();

            // result 없는 유효하지 않은 데이터는 버린다.
            if (result == null || result.size() == 0) {
                Logger.d("SplashFile", "Invalid Result :: " + image.toString());
                continue;
            }

            Logger.d("SplashFile", "Valid :: vo.toString() : " + image.toString());
            // A missing file means the image set changed, so this type's folder is emptied once
            // before any new file downloads.
            File splashDir = context.getDir("SplashFilePath" + image.getAppSplashServiceType(), Context.MODE_PRIVATE);
            // If any expected file name is missing, the whole type folder is cleared, so the next
            // loop downloads every file again. Example: three images, one of them new, gives three
            // downloads.
            for (SplashImageVO.SplashImageInfo info : result) {
                String p = info.getImage();
                if (!new File(splashDir, p.substring(p.lastIndexOf('/') + 1)).exists()) {
                    DeviceUtil.removeFiles(splashDir);
                    break;
                }
            }
            for (SplashImageVO.SplashImageInfo info : result) {

                String path = info.getImage();

                Logger.d("SplashFile", "SplashPath : " + path);

                // Uses the text after the last '/'. A path with no '/' gives index -1 + 1 = 0, so
                // the whole string becomes the file name.
                String fileName = path.substring(path.lastIndexOf('/') + 1);

                Logger.d("SplashFile", "FileName : " + fileName);

                String folderName = "SplashFilePath" + image.getAppSplashServiceType();

                Logger.d("SplashFile", "FilePath : " + folderName);

                String filePath = context.getDir(folderName, Context.MODE_PRIVATE).getAbsolutePath() + "/" + fileName;

                Logger.d("SplashFile", "AbsolutePath : " + filePath);

                final File SplashFile = new File(filePath);

                Logger.d("SplashFile", "SplashFile.exists() : " + SplashFile.exists());

                if (!SplashFile.exists()) {
                    // 파일없다면 다운로드
                    downloadFile(info.getImage(), SplashFile);

                } else {
                    // 크기 체크해서 크기가 변경나면 다시 다운로드
                    long fileSize = SplashFile.length();
                    // An empty imageSize skips the check. A size that differs from the file on
                    // disk deletes the file and downloads it again. A non-numeric size throws
                    // NumberFormatException out of this method before the map is saved.
                    if (!TextUtils.isEmpty(info.getImageSize()) && Long.parseLong(info.getImageSize()) != fileSize) {
                        boolean b = SplashFile.delete();
                        if (b) {
                            downloadFile(info.getImage(), SplashFile);
                        } else {
                            Logger.d("SplashFile", "파일 삭제 실패!!!!!");
                        }
                    }
                }
            }
        }

        DebugLog.d("pkList Size : " + pkList.size());

        // The stored map is removed and then replaced right after the downloads are queued, not
        // after they finish. A reader of the map may see entries whose files are still being
        // written, and splashDownloadingCnt tracks those downloads.
        CustomSharePreferenceUtil pref =new CustomSharePreferenceUtil();
        pref.removeSplashMap(context);
        pref.saveSplashAdminMap(context, map);
    }


    /**
     * getSplashImage
     *
     * @param context       context
     * @param serviceType   서비스 타입
     * @return SplashImageVO.SplashImage
     */
    public static SplashImageVO.SplashImage getSplashImage(Context context, String serviceType) {

        // Returns the stored entry for the type. If the entry is absent or has an empty result,
        // that type's folder is cleared and null is returned, so no stale files remain for a type
        // without valid data.
        Map<String, SplashImageVO.SplashImage> map = new CustomSharePreferenceUtil().getSplashMap(context);

        SplashImageVO.SplashImage vo = map.get(serviceType);

        // result 가 없는 Invalid 면
        if (vo == null || vo.getResult() == null|| vo.getResult().size() < 1) {

            // 모든 파일 삭제
            DeviceUtil.removeFiles(context.getDir("SplashFilePath"+serviceType, Context.MODE_PRIVATE));

            return null;
        }

        return vo;
    }

    /**
     * True when every gate banner the admin set that has an Android image has it downloaded (a non-empty file in the
     * "adminBanner" folder, where the gate pager loads it from).
     */
    public static boolean gateAdminCheckFiles(Context context, List<GatePageAdminViewVO> list) {
        File dir = context.getDir("adminBanner", Context.MODE_PRIVATE);
        for (GatePageAdminViewVO vo : list) {
            // length() is 0 for a missing file as well as an empty one, so one test covers both.
            // Entries without an Android image are skipped, and an empty list returns true.
            if (!TextUtils.isEmpty(vo.getAndroidBannerImg()) && new File(dir, vo.getAndroidBannerImg()).length() == 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Clears the folders of six fixed service types. Exceptions are swallowed per folder, so a
     * failure on one type does not stop the others from being cleared.
     */
    public static void removeSplashFile(Context context) {
        List<String> serviceTypeList = new ArrayList<>();
        serviceTypeList.add("01");
        serviceTypeList.add("02");
        serviceTypeList.add("03");
        serviceTypeList.add("04");
        serviceTypeList.add("05");
        serviceTypeList.add("11");

        File file;
        for (String type : serviceTypeList) {
            // 모든 파일 삭제
            file = context.getDir("SplashFilePath"+type, Context.MODE_PRIVATE);
            // getDir creates the folder if it is missing, so exists() is normally true here, and
            // the removal runs even on a folder that was just created empty.
            try{
                if (file.exists()) DeviceUtil.removeFiles(file);
            }catch (Exception e) {

            }
        }
    }

}
