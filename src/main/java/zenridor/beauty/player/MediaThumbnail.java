/*
 * Pulls video frames with MediaMetadataRetriever at a fixed interval in seconds, scales them to
 * MediaTime's thumb size, and returns them keyed by frame index. The first frame is also saved,
 * unscaled, to a temp file whose path getMainThumbnailPath() returns. run() does the same work on
 * an AsyncTask: it shows a loading dialog in onPreExecute, then passes the result to the
 * OnThumbListener and dismisses the dialog. doExecute() can also be called directly on the
 * caller's thread. getVideoDuration is a separate static helper that reads only the duration.
 */
package zenridor.beauty.player;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.LongSparseArray;

import java.io.File;

import zenridor.beauty.common.BfcFile;
import zenridor.beauty.common.CmLog;
import zenridor.beauty.dialog.CmDialog;

///———————————————————–
/// 썸네일이미자 관련 처리
///———————————————————–
public class MediaThumbnail {

    /**
     * Every doExecute run deletes and rewrites the same temp file name.
     */
    private static final String FNAME_VIDEO_THUMB = "media_thumb.jpg";

    private final Context mContext;
    private OnThumbListener mThumbListener = null;
    private String mThumbFilePath = null;
    private int thumbWidth = 0;
    private int thumbHeight = 0;

    /**
     * Returns the duration in milliseconds, or 0 on any failure. Missing metadata makes parseLong
     * throw, and that is caught here too. The retriever is released whether or not reading
     * succeeded.
     */
    public static long getVideoDuration(Context ctxt, String filePath) {

        long ndura = 0L;
        MediaMetadataRetriever retri = null;
        try {
            retri = new MediaMetadataRetriever();
            retri.setDataSource( ctxt, Uri.parse(filePath) );

            String  duration = retri.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            ndura = Long.parseLong(duration);

        } catch (Throwable errMsg) {
            CmLog.e("MediaThumbnail::doExecute() - errMsg: " + errMsg);
        }

        if( retri != null ) {
            try {
                retri.release();
            }
            catch(Exception ex) {
                ex.printStackTrace();
            }
        }

        return ndura;
    }

    public interface OnThumbListener {
        public void  onThumbComplete(MediaThumbnail mediaThumb, LongSparseArray<Bitmap> bitmaps);
    }

    /**
     * This is an inner class, so it reads the outer mContext and mThumbListener. doInBackground
     * runs doExecute off the UI thread, while the dialog and the listener are handled on the UI
     * thread.
     */
    class ThumbCollectTask extends AsyncTask<String, Integer, LongSparseArray>
    {
        private Dialog dialog;
        private int secInterval;

        public ThumbCollectTask(int sec) {
            secInterval = sec;
        }

        @Override
        protected LongSparseArray<Bitmap> doInBackground(String... strings) {

            String filePath = strings[0];
            return ( doExecute(filePath, secInterval ));
        }

        @Override
        protected void onPostExecute(LongSparseArray result)
        {
            if( mThumbListener != null ) {
                mThumbListener.onThumbComplete(MediaThumbnail.this, result );
            }

            // The dialog is dismissed only after the listener returns.
            dialog.dismiss();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = CmDialog.showLoading(mContext, false);
            dialog.show();


        }
    }

    /**
     * The thumb size is read once, here. If MediaTime.setPixelPerSecond has not run yet, both
     * sizes are 0, scaling throws and is caught, and frames are stored unscaled.
     */
    public MediaThumbnail(Context ctxt)
    {
        mContext = ctxt;
        thumbWidth = MediaTime.getThumbWidth();
        thumbHeight = MediaTime.getThumbWidth();
    }

    /**
     * 전체 비디오 파일에서 일정 간격(초)마다 StoryBoard 이미지 추출
     * But, 첫번째 프레임은 썸네일 파일로 저장
     * @param filePath -
     * @param secInterval -
     * @return LongSparseArray<Bitmap>
     */
    public LongSparseArray<Bitmap> doExecute(String filePath, int secInterval)
    {
        MediaMetadataRetriever retri = null;
        LongSparseArray bitmaps = new LongSparseArray();

        // Reset so the path reflects only this run. It stays null if no frame is extracted or
        // every write fails.
        mThumbFilePath = null;

        try {

            retri = new MediaMetadataRetriever();
            retri.setDataSource( mContext, Uri.parse(filePath) );

            String  duration = retri.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            long ldura = Long.parseLong(duration);

            // Example: 20500 ms with a 6 s interval gives 20 / 6 = 3 frames, at 0, 6 and 12 s. A
            // video shorter than the interval gives 0 frames and an empty result. An interval of 0
            // throws, which is caught, and the result is empty.
            int frame_cnt = (int)(ldura/1000 / secInterval); // 내림

            //
            // 0. Thumbnails at each interval
            //
            int ix = 0;
            for(;ix < frame_cnt; ix++) {

                // The time is in microseconds. Casting to long first keeps large positions from
                // overflowing int arithmetic.
                Bitmap frame = retri.getFrameAtTime((long)ix*1000*1000*secInterval, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);

                //
                // Create Thumbnail for store.
                //
                if( mThumbFilePath == null ) {
                    // Only one frame is written. If writing fails, the path stays null and the
                    // next frame tries again.
                    File tfile = BfcFile.getInstance().getTempFile(FNAME_VIDEO_THUMB);

                    if( tfile.exists() ) { tfile.delete(); }

                    if( BfcFile.write(frame, tfile) ) {
                        mThumbFilePath = tfile.getAbsolutePath();
                    }
                }

                //
                // Thumbnail Resize or Scale
                //
                try{
                    // Any scaling failure is ignored, including one from a null frame, and the
                    // unscaled frame is stored instead.
                    frame = Bitmap.createScaledBitmap(frame, thumbWidth, thumbHeight, false);
                } catch (Exception e) {
                }

                bitmaps.put((long)ix, frame);

            } // End for


            //
            // Last Frame
            //
            if( ix > 0 ) {
                // Grabs a final frame 500 ms before the end and stores it under key frame_cnt, so
                // the keys run from 0 to frame_cnt with no gaps. In the 20500 ms example this
                // frame is taken at 20000 ms under key 3.
                Bitmap frame = retri.getFrameAtTime((ldura - 500)*1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);

                //
                // Thumbnail Resize or Scale
                //
                try{

                    frame = Bitmap.createScaledBitmap(frame, thumbWidth, thumbHeight, false);

                } catch (Exception e) {
                }

                bitmaps.put((long)ix, frame);
            }

        } catch (Throwable errMsg) {
            // A failure partway through keeps any frames already collected in the returned array.
            CmLog.e("MediaThumbnail::doExecute() - errMsg: " + errMsg);
        }

        if( retri != null ) {
            try {


                retri.release();
            }
            catch(Exception ex) {
                ex.printStackTrace();
            }
        }

        return bitmaps;
         
    } // End - doExecute

    public String getMainThumbnailPath() {
        return mThumbFilePath;
    }

    /**
     * Results arrive through the OnThumbListener, not as a return value. Since this starts an
     * AsyncTask, it must be called from the UI thread.
     */
    public void  run(String filePath, int secInterval) {

        ThumbCollectTask task = new ThumbCollectTask(secInterval);
        task.execute(filePath);
    }

    public void  setOnThumbListener(OnThumbListener listener)
    {
        mThumbListener = listener;
    }

    // End Class MediaThumbnail
}
