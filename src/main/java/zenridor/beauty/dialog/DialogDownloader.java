/*
 * Shows a non-cancelable dialog with a progress bar and a percent label, and downloads a URL to a
 * local file on an AsyncTask that show() starts. The task sends progress through publishProgress
 * to progressDownload. When it finishes, it passes a status code to stopDownload, which calls the
 * OnProcessResult callback, and then it dismisses the dialog. The cancel button sets a volatile
 * flag that the copy loop checks after each read. DownFileEntry carries the title, target path and
 * URL in, and the result code out.
 */
package zenridor.beauty.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import zenridor.beauty.R;
import zenridor.beauty.common.CmLog;

public class DialogDownloader {

    /**
     * Status codes passed to stopDownload: 200 on success, 701 when an exception aborts the
     * download, 702 when the user cancelled.
     */
    public static final int RET_OK = 200;
    public static final int ERR_DOWNLOAD_FAILED = 701;
    public static final int ERR_USER_CANCEL = 702;
    private static final String TAG = "DialogDownloader";
    private Dialog mDialog;
    private DownloadTask m_downTask = null;
    private DownFileEntry m_dwEntry;
    private OnProcessResult m_cbResult = null;
    private ProgressBar m_pgsBar;
    private TextView m_tvPercent;
    private TextView m_tvQuest;
    private String m_sSetFilePath = "";

    /**
     * Only prepares the Dialog. Views are looked up in show(), so show() must run before
     * startDownload or progressDownload touch them.
     */
    public DialogDownloader(Context context, DownFileEntry dwEntry, OnProcessResult cbResult) {
        mDialog = new Dialog(context);
        m_dwEntry = dwEntry;
        m_cbResult = cbResult;
    }

    public void progressDownload(int nPercent) {
        m_tvPercent.setText(nPercent + "%");
        m_pgsBar.setProgress(nPercent);
    }

    public void show() {
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.bf_dialog_downloader);
        // Back cannot close this dialog; only the cancel button ends the download early.
        mDialog.setCancelable(false);

        m_pgsBar = (ProgressBar) mDialog.findViewById(R.id.progress_bar);
        TextView tv;
        tv = (TextView) mDialog.findViewById(R.id.tv_video_popup_title);
        tv.setText(m_dwEntry.getTitle());

        m_tvPercent = (TextView) mDialog.findViewById(R.id.tv_video_popup_percent);
        m_tvPercent.setText("0%");

        m_tvPercent.setVisibility(View.VISIBLE);
        m_pgsBar.setVisibility(View.VISIBLE);

        View btnCancel = mDialog.findViewById(R.id.btn_pop_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before the task exists, the button just closes the dialog. While the task runs,
                // the button only raises the cancel flag, and onPostExecute closes the dialog once
                // the loop sees that flag after its next read.
                if (m_downTask == null) {
                    mDialog.dismiss();
                } else {
                    m_downTask.downCancel();
                }
            }
        });

        mDialog.show();

        // Created after the views are set up, because onPreExecute calls startDownload, which uses
        // them. An AsyncTask can execute only once, so each show() makes a new task.
        m_downTask = new DownloadTask();
        m_downTask.execute();
    }

    public void startDownload() {
        m_tvPercent.setVisibility(View.VISIBLE);
        m_pgsBar.setVisibility(View.VISIBLE);
        progressDownload(0);
    }

    public void stopDownload(int errCode) {
        // Success records RET_OK on the entry before handing the entry to onResultOK. Failures
        // pass only the code and leave the entry untouched.
        if (errCode != RET_OK) {
            if (m_cbResult != null) {
                m_cbResult.onResultError(errCode);
            }
        } else {
            m_dwEntry.setRet_code(RET_OK);
            if (m_cbResult != null) {
                m_cbResult.onResultOK(m_dwEntry);
            }
        }
    }

    /**
     * Close failures are ignored, so the exception path still returns ERR_DOWNLOAD_FAILED instead
     * of throwing.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

    public interface OnProcessResult {
        void onResultOK(DownFileEntry dev);

        void onResultError(int errCode);
    }

    public class DownloadTask extends AsyncTask<Void, Integer, Integer> {

        /**
         * Volatile because downCancel writes it on the UI thread while doInBackground reads it on
         * the worker thread.
         */
        private volatile boolean m_bUserCancel = false;

        @Override
        protected Integer doInBackground(Void... unused) {
            CmLog.i(TAG, "doInBackground ...");

            Integer retValue = ERR_DOWNLOAD_FAILED;
            InputStream input = null;
            OutputStream output = null;

            try {
                String sUrl = m_dwEntry.getFile_url();

                URL url = new URL(sUrl);
                File file = new File(m_dwEntry.getFile_path());
                URLConnection connection = url.openConnection();
                connection.connect();
                // Any existing file at the target path is deleted before the new copy is written.
                file.delete();
                // Returns -1 when the server sends no length; in that case no progress is
                // published and the loop runs to the end of the stream.
                int fileLength = connection.getContentLength();

                // download the file
                input = new BufferedInputStream(url.openStream(), 8192);

                output = new FileOutputStream(file);

                byte data[] = new byte[8192];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    // The flag is checked right after each read, so after a cancel the chunk just
                    // read is not written.
                    if (m_bUserCancel == true) {
                        break;
                    }

                    total += count;

                    output.write(data, 0, count);

                    if (fileLength > 0) {
                        // total is a long, so total * 100 cannot overflow for large files; for
                        // example, 8192 of 32768 bytes gives 25.
                        Integer nPercent = (int) ((total * 100) / fileLength);
                        publishProgress(nPercent);
                    }

                    // Stops as soon as the declared length is reached instead of waiting for the
                    // end of the stream.
                    if (total >= fileLength && fileLength > 0) {
                        break;
                    }
                }

                output.flush();
                output.close();
                input.close();

                // A cancel also comes through here, closing the streams normally; only the flag
                // tells it apart from success.
                if (m_bUserCancel) {
                    retValue = ERR_USER_CANCEL;
                } else {
                    retValue = RET_OK;
                }
            } catch (Exception e) {
                CmLog.e(TAG, "DlgFileDownloader::doInBackground() - Exception..." + e.getMessage());
                closeQuietly(output);
                closeQuietly(input);
                retValue = ERR_DOWNLOAD_FAILED;
            }

            return retValue;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);

            CmLog.i(TAG, "onPostExecute ... => " + result);

            // Runs on the UI thread. The result callback fires while the dialog is still showing,
            // and the dialog closes afterwards.
            stopDownload(result);
            mDialog.dismiss();
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            // publishProgress sends one value per call, so only index 0 is read.
            int value = progress[0];
            progressDownload(value);
        }

        public void downCancel() {
            m_bUserCancel = true;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            startDownload();
        }
    }


    /**
     * Title, path and URL are inputs; stopDownload sets ret_code to RET_OK only on success. No
     * constructor sets title, so it stays null unless setTitle is called before show() puts it in
     * the dialog.
     */
    public static class DownFileEntry {
        private String title;
        private String file_path;
        private String file_url;
        private int ret_code;

        public DownFileEntry(File file, String url) {
            // Stores the absolute path, so the File later built from it does not depend on the
            // working directory.
            file_path = file.getAbsolutePath();
            file_url = url;
        }

        public DownFileEntry(String rawFilePath, String url) {
            file_path = rawFilePath;
            file_url = url;
        }

        public String getFile_path() {
            return file_path;
        }

        public void setFile_path(String file_path) {
            this.file_path = file_path;
        }

        public String getFile_url() {
            return file_url;
        }

        public void setFile_url(String file_url) {
            this.file_url = file_url;
        }

        public int getRet_code() {
            return ret_code;
        }

        public void setRet_code(int ret_code) {
            this.ret_code = ret_code;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
