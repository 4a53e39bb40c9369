/*
 * Shows a picker screen that lists device videos from the MediaStore in a three-column grid and,
 * behind a tappable title bar, a list of folder entries ("buckets") that filter that grid. Both
 * lists are built by MediaStore.Video queries run on the UI thread just after onCreate. The bucket
 * entries live in the bucketList field, which the bucket adapter and its click handler share by
 * position. openVideoPlayer and launchCamera start other activities for a result, and
 * onActivityResult turns a RESULT_OK from either into a result intent carrying a file path before
 * finishing, while permission outcomes reach checkCameraPermission through permissionListener and
 * the permissionGranted flag.
 */
package com.ixnodex.tplatform.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.zenridor.melrorixCnMobile.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.util.GridSpacingDecoration;
import app.util.AppUtil;
import app.util.VideoGalleryAdapter;
import app.util.PushRegistrar;
import app.util.KeyValue;
import app.util.Option;
import app.util.BucketListAdapter2;
import app.util.XorStringDecoder;
import app.util.RecyclerItemClickListener;

public class ActivityTPVideoGallery extends AppCompatActivity {

    private RelativeLayout galleryLayout;
    private RelativeLayout bucketListLayout;

    private RecyclerView gridRecyclerView;

    private ImageView titleArrowImage;
    private TextView titleText;
    private RecyclerView bucketRecyclerView;

    /**
     * Set by launchCamera before the external activity starts and read back in onActivityResult to
     * find its output; cleared after every result for requestCodeCamera.
     */
    private Uri cameraImageUri;
    /**
     * The two request codes let onActivityResult tell player and camera results apart; any other
     * code is passed to super.
     */
    private final int requestCodePlayer = 20000;
    private final int requestCodeCamera = 20001;

    private VideoGalleryAdapter videoAdapter;
    /**
     * Starts true; checkCameraPermission can only lower it from the platform check, and only
     * permissionListener raises it again.
     */
    private boolean permissionGranted = true;

    private ArrayList<KeyValue> bucketList = new ArrayList<>();
    private BucketListAdapter2 bucketAdapter;
    /**
     * Read from the launch extras in onCreate and defaults to 0; only the value ALBUM_MODE_FLAG
     * (1) changes behaviour, by adding an extra in openVideoPlayer.
     */
    private int pickMode = 0;
    private String selectedBucket;

    /**
     * Results arrive asynchronously after requestCameraPermission; a grant re-enters
     * checkCameraPermission, which re-runs the platform check before launching, while a denial
     * only records the flag, so nothing is launched.
     */
    public PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onPermissionDenied(List<String> deniedPermissions) {
            ActivityTPVideoGallery.this.permissionGranted = false;
        }

        @Override
        public void onPermissionGranted() {
            ActivityTPVideoGallery.this.permissionGranted = true;
            ActivityTPVideoGallery.this.checkCameraPermission();
        }
    };

    public static final int ALBUM_MODE_FLAG = 1;
    public static final String EXTRA_KEY = PushRegistrar.decode("");

    /**
     * Uses findViewById, so it must run after setContentView in onCreate; it wires the title
     * toggle and cancel button, then schedules building both lists.
     */
    private void initViews() {
        titleText = (TextView) findViewById(R.id.text_tp_video_gallery_title);
        titleArrowImage = (ImageView) findViewById(R.id.image_video_gallery_title);
        gridRecyclerView = findViewById(R.id.recycler_tp_video_gellery);
        galleryLayout = findViewById(R.id.layout_tp_video_gellery);
        bucketListLayout = findViewById(R.id.layout_tp_video_bucket_list);
        bucketRecyclerView = findViewById(R.id.recycler_tp_video_bucket_list);

        titleText.setText(getString(R.string.tp_image_title));

        titleArrowImage.setImageResource(R.drawable.tp_common_arrow_topcate_btn_n);
        LinearLayout titleLayout = (LinearLayout) findViewById(R.id.layout_tp_video_gallery_title);
        titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isShown on the grid layout decides the direction of the toggle; going back to
                // the grid reloads all videos, which drops any bucket filter chosen earlier.
                if (galleryLayout.isShown()) {
                    galleryLayout.setVisibility(View.GONE);
                    bucketListLayout.setVisibility(View.VISIBLE);

                    titleArrowImage.setImageResource(R.drawable.tp_common_arrow_topcate_btn_p);
                } else {
                    galleryLayout.setVisibility(View.VISIBLE);
                    bucketListLayout.setVisibility(View.GONE);

                    ArrayList<Option> videos = loadAllVideos();
                    // loadAllVideos always returns a list holding at least its disabled leading
                    // entry, so this check passes and the adapter is refreshed on each return to
                    // the grid.
                    if (videos != null && videos.size() > 0) {
                        videoAdapter.setVideos(videos);
                    }

                    titleArrowImage.setImageResource(R.drawable.tp_common_arrow_topcate_btn_n);
                }

                // Runs in both directions, so the bucket name a bucket tap put in the title is
                // replaced by the generic title.
                titleText.setText(getString(R.string.tp_image_title));
            }
        });

        ImageButton cancelButton = (ImageButton) findViewById(R.id.btn_tp_video_gallery_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignoring taps once the activity is finishing keeps repeated taps from calling
                // finish again.
                if (ActivityTPVideoGallery.this.isFinishing()) {
                    return;
                }

                finish();
            }
        });

        // The thread only posts a runnable back to the UI thread, so the media queries below still
        // run on the main thread, after initViews has returned.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                ActivityTPVideoGallery.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ActivityTPVideoGallery.this.setupVideoGrid();

                        // Must fill bucketList before setupBucketList runs, since that method
                        // returns early on an empty list and would then never create the bucket
                        // adapter.
                        loadBucketList();
                        ActivityTPVideoGallery.this.setupBucketList();
                    }
                });
            }
        });
        thread.start();
    }

    /**
     * Rebuilds bucketList from scratch: each row needs a non-empty bucket name, path and type, and
     * its type must contain a decoded substring. Rows whose bucket name is already present,
     * compared case-insensitively, are skipped, so the first qualifying row in query order
     * supplies each entry's count and path. For example, rows in folders named "Clips" and "clips"
     * yield one entry.
     */
    public void loadBucketList() {
        bucketList.clear();

        String[] projection = new String[]{
            XorStringDecoder.decode(""),
            PushRegistrar.decode(""),
            XorStringDecoder.decode(""),
            PushRegistrar.decode(""),
        };

        final String orderBy = XorStringDecoder.decode("");

        final Cursor videoCursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, orderBy);
        // A null cursor leaves bucketList empty, so setupBucketList later builds no adapter.
        if (videoCursor == null) {
            return;
        }

        videoCursor.moveToFirst();

        while (!videoCursor.isAfterLast()) {
            // getColumnIndex returns -1 for a column missing from the cursor; the indices are
            // looked up again on every row.
            int bucketIdIndex = videoCursor.getColumnIndex(PushRegistrar.decode(""));
            int bucketNameIndex = videoCursor.getColumnIndex(XorStringDecoder.decode(""));

            int idStringIndex = videoCursor.getColumnIndex(PushRegistrar.decode(""));
            int idMimeTypeIndex = videoCursor.getColumnIndex(XorStringDecoder.decode(""));

            videoCursor.getString(bucketIdIndex);
            String bucketNameString = videoCursor.getString(bucketNameIndex);

            String idString = videoCursor.getString(idStringIndex);
            String idMimeType = videoCursor.getString(idMimeTypeIndex);

            if (!AppUtil.isEmpty(bucketNameString) && !AppUtil.isEmpty(idString) && !AppUtil.isEmpty(idMimeType)) {
                if (idMimeType.contains(PushRegistrar.decode(""))) {
                    String folderPath = AppUtil.getParentPath(idString);
                    // Stays an empty string when the parent path is empty; otherwise it is a count
                    // of matching files on disk in that folder, not of MediaStore rows, so it can
                    // differ from the number of videos the bucket shows.
                    String bucketCount = "";
                    if (!AppUtil.isEmpty(folderPath)) {
                        int bucketVideoCount = countMatchingFiles(folderPath);
                        bucketCount = Integer.toString(bucketVideoCount);
                    }

                    // one entry per bucket name
                    if (bucketList.size() == 0 || !containsBucket(bucketNameString)) {
                        // The bucket name is the key that containsBucket and the bucket click
                        // handler read back through getKey.
                        KeyValue keyValue = new KeyValue(bucketNameString, bucketCount, idString);
                        bucketList.add(keyValue);
                    }
                }
            }

            videoCursor.moveToNext();
        }

        videoCursor.close();
    }

    /**
     * Counts only the direct entries of the folder, not subfolders' contents, whose names end with
     * a decoded suffix; endsWith is case-sensitive and directory names count too. A folder with
     * three entries of which two end in the suffix gives 2, and a path that is not a listable
     * directory gives 0.
     */
    private int countMatchingFiles(String parentPath) {
        int matchingFileCount = 0;

        File folder = new File(parentPath);
        File[] listOfFiles = folder.listFiles();
        if (listOfFiles == null) {
            return 0;
        }

        for (File file : listOfFiles) {
            String fileName = file.getName();
            if (fileName.endsWith(XorStringDecoder.decode(""))) {
                matchingFileCount++;
            }
        }

        return matchingFileCount;
    }

    /**
     * Linear, case-insensitive scan; since loadBucketList calls it for every qualifying row,
     * building the list costs rows times buckets comparisons.
     */
    private boolean containsBucket(String bucketName) {
        boolean ret = false;

        for (int i = 0; i < bucketList.size(); i++) {
            String bn = bucketList.get(i).getKey();
            if (bn.equalsIgnoreCase(bucketName)) {
                ret = true;
                break;
            }
        }

        return ret;
    }

    /**
     * Index 0 of the result is always a disabled Option placeholder, with one Option per row that
     * has a non-empty path after it; a null cursor yields the placeholder alone.
     * getColumnIndexOrThrow throws IllegalArgumentException if the decoded column is not in the
     * cursor.
     */
    private ArrayList<Option> loadAllVideos() {
        final String[] projection = new String[]{
            XorStringDecoder.decode(""),
            PushRegistrar.decode(""),
            XorStringDecoder.decode(""),
            PushRegistrar.decode(""),
            XorStringDecoder.decode("")
        };

        final String orderBy = PushRegistrar.decode("");

        final Cursor videoCursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, orderBy);

        // the list always starts with a disabled entry ahead of the videos
        final ArrayList<Option> videos = new ArrayList<>();
        if (videoCursor == null) {
            Option video = new Option();
            video.setEnabled(false);
            videos.add(video);

            return videos;
        }

        Option firstVideo = new Option();
        firstVideo.setEnabled(false);
        videos.add(firstVideo);

        videoCursor.moveToFirst();

        while (!videoCursor.isAfterLast()) {

            final int videoDataColIndex = videoCursor.getColumnIndexOrThrow(XorStringDecoder.decode(""));
            String path = videoCursor.getString(videoDataColIndex);
            if (!AppUtil.isEmpty(path)) {
                videos.add(new Option(path, false));
            }

            videoCursor.moveToNext();
        }
        videoCursor.close();

        return videos;
    }

    /**
     * Sends an integer 1 and the chosen path under decoded keys; in album mode it also passes a
     * button label string. The outcome returns to onActivityResult under requestCodePlayer.
     */
    public void openVideoPlayer(String filePath) {
        Intent intent = new Intent(this, ActivityTPVideoPlayer.class);
        intent.putExtra(PushRegistrar.decode(""), 1);
        intent.putExtra(XorStringDecoder.decode(""), filePath);

        if (pickMode == ALBUM_MODE_FLAG) {
            intent.putExtra(PushRegistrar.decode(""), getString(zenridor.beauty.R.string.button_photo_edit));
        }

        startActivityForResult(intent, requestCodePlayer);
    }

    /**
     * TedPermission shows the rationale and denied messages and reports back to permissionListener
     * rather than returning a result here.
     */
    public void requestCameraPermission() {
        TedPermission.with(this).setPermissionListener(permissionListener).setRationaleMessage(getString(zenridor.beauty.R.string.permission_rationale_message_camera)).setDeniedMessage(getString(zenridor.beauty.R.string.permission_denied_message)).setPermissions(new String[]{
            PushRegistrar.decode("")
        }).check();
    }

    /**
     * The platform check can only turn permissionGranted off, never on, so a launch happens only
     * when both the flag and the platform check agree.
     */
    public void checkCameraPermission() {
        if (ContextCompat.checkSelfPermission(this, XorStringDecoder.decode("")) == PackageManager.PERMISSION_DENIED) {
            this.permissionGranted = false;
        }

        if (!this.permissionGranted) {
            requestCameraPermission();

            return;
        }

        // Launching is posted to the UI thread, because launchCamera starts an activity and writes
        // cameraImageUri.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                ActivityTPVideoGallery.this.runOnUiThread(new Runnable() {
                    public void run() {
                        ActivityTPVideoGallery.this.launchCamera();
                    }
                });
            }
        });
        thread.start();
    }

    /**
     * The output URI is stored in the field before the activity starts because onActivityResult
     * needs it to build the returned path; a null URI means nothing is started.
     */
    public void launchCamera() {
        cameraImageUri = createCameraImageUri();
        if (cameraImageUri == null) {
            return;
        }

        Intent cameraIntent = new Intent(XorStringDecoder.decode(""));
        cameraIntent.putExtra(PushRegistrar.decode(""), cameraImageUri);
        startActivityForResult(cameraIntent, requestCodeCamera);
    }

    public Uri createCameraImageUri() {
        String timeStamp = new SimpleDateFormat(XorStringDecoder.decode("")).format(new Date());
        String videoFileName = timeStamp + PushRegistrar.decode("");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            File storageDirectory = getFilesDir();

            if (!storageDirectory.exists()) {
                storageDirectory.mkdirs();
            }

            File file = new File(storageDirectory, videoFileName);
            // FileProvider needs an authority that matches a provider declared for this package;
            // here it is the package name followed by a decoded suffix.
            Uri videoUri = FileProvider.getUriForFile(this, new StringBuilder().insert(0, getPackageName()).append(XorStringDecoder.decode("")).toString(), file);

            return videoUri;
        } else {
            File videoDirectory = getExternalFilesDir(Environment.DIRECTORY_MOVIES);
            if (!videoDirectory.exists()) {
                videoDirectory.mkdirs();
            }

            File file = new File(videoDirectory, videoFileName);
            Uri videoUri = Uri.fromFile(file);

            return videoUri;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A player RESULT_OK without data leaves this screen open; with data, the returned path is
        // forwarded to this activity's caller under a decoded key.
        if (requestCode == requestCodePlayer) {
            if (resultCode == RESULT_OK) {
                if (intent == null) {
                    return;
                }

                String filePath = intent.getStringExtra(PushRegistrar.decode(""));

                Intent returnIntent = new Intent(this, ActivityTPVideoGallery.class);
                returnIntent.putExtra(XorStringDecoder.decode(""), filePath);
                setResult(RESULT_OK, returnIntent);

                finish();
            }
        } else if (requestCode == requestCodeCamera) {
            if (resultCode == RESULT_OK) {
                if (cameraImageUri == null) {
                    return;
                }

                // Broadcasts the new file's URI through AppUtil before the path is built and
                // returned.
                AppUtil.sendViewBroadcast(this, cameraImageUri);

                String videoFilePath = "";
                // On N and above the URI is a FileProvider content URI whose path is not a file
                // path, so the path is rebuilt as internal files directory plus a decoded
                // separator plus the URI's last segment; below N the file URI's path already is
                // the file path.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    videoFilePath = new StringBuilder().insert(0, getFilesDir().getAbsolutePath()).append(PushRegistrar.decode("")).append(cameraImageUri.getLastPathSegment()).toString();
                } else {
                    videoFilePath = cameraImageUri.getPath();
                }

                Intent returnIntent = new Intent();
                returnIntent.putExtra(XorStringDecoder.decode(""), videoFilePath);
                setResult(RESULT_OK, returnIntent);

                finish();
            }

            // Cleared after any camera result, OK or not, so a later result cannot reuse an old
            // URI.
            cameraImageUri = null;
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initViews looks up its views.
        setContentView(R.layout.tp_activity_video_gallery);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Missing extras or a missing key leave pickMode at 0.
            pickMode = bundle.getInt(XorStringDecoder.decode(""), 0);
        }

        initViews();
    }

    /**
     * Returns early once an adapter exists, so repeated calls do not stack a second spacing
     * decoration. The grid has 3 columns with 3 dp of spacing converted to pixels by
     * AppUtil.dpToPx.
     */
    private void setupVideoGrid() {
        ArrayList<Option> videos = loadAllVideos();
        if (videos == null || videos.size() <= 0) {
            return;
        }

        if (videoAdapter != null) {
            return;
        }

        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        int pixels = (int) AppUtil.dpToPx(3);
        gridRecyclerView.addItemDecoration(new GridSpacingDecoration(3, pixels, false));
        gridRecyclerView.setLayoutManager(layoutManager);
        gridRecyclerView.setHasFixedSize(true);
        gridRecyclerView.setDrawingCacheEnabled(true);
        gridRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        videoAdapter = new VideoGalleryAdapter(this, videos);
        gridRecyclerView.setAdapter(videoAdapter);
    }

    /**
     * The adapter is built over the same bucketList object the click handler reads, so a clicked
     * position maps straight to its KeyValue; an existing adapter or an empty list makes this a
     * no-op.
     */
    private void setupBucketList() {
        if (bucketList == null || bucketList.size() <= 0) {
            return;
        }

        if (bucketAdapter != null) {
            return;
        }

        bucketAdapter = new BucketListAdapter2(this, bucketList);
        bucketRecyclerView.setAdapter(bucketAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        bucketRecyclerView.setLayoutManager(layoutManager);
        bucketRecyclerView.setHasFixedSize(true);
        bucketRecyclerView.setDrawingCacheEnabled(true);
        bucketRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        bucketRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, bucketRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (ActivityTPVideoGallery.this.isFinishing()) {
                    return;
                }

                // The position reported by RecyclerItemClickListener indexes bucketList directly,
                // relying on the adapter showing entries in list order.
                KeyValue kv = bucketList.get(position);
                String bucketName = kv.getKey();

                if (AppUtil.isEmpty(bucketName)) {
                    return;
                }

                selectedBucket = bucketName;
                titleText.setText(selectedBucket);

                // A bucket whose name equals the generic title string, ignoring case, shows every
                // video instead of filtering by name.
                if (bucketName.equalsIgnoreCase(getString(R.string.tp_image_title))) {
                    ArrayList<Option> videos = loadAllVideos();
                    if (videos == null || videos.size() <= 0) {
                        return;
                    }
                    videoAdapter.setVideos(videos);
                } else {
                    showBucketVideos(bucketName);
                }

                // Layouts switch only after the grid's list has been replaced, so the grid
                // reappears already filtered.
                galleryLayout.setVisibility(View.VISIBLE);
                bucketListLayout.setVisibility(View.GONE);
            }

            @Override
            public void onLongItemClick(View view, int position) {
            }
        }));
    }

    /**
     * An empty result keeps the grid's current list instead of clearing it.
     */
    private void showBucketVideos(String bucketName) {
        ArrayList<Option> videos = loadVideosInBucket(bucketName);
        if (videos != null && videos.size() > 0) {
            videoAdapter.setVideos(videos);
        }
    }

    /**
     * The click handler passes a bucket name here, which is bound as the single argument of a
     * decoded selection clause. The result has the same shape as in loadAllVideos: a disabled
     * placeholder first, then one entry per row with a non-empty path. Each kept row also costs
     * one extra thumbnail query through getThumbnailPath.
     */
    public ArrayList<Option> loadVideosInBucket(String bucketId) {
        final String[] projection = new String[]{
            PushRegistrar.decode(""),
            XorStringDecoder.decode(""),
            PushRegistrar.decode(""),
            XorStringDecoder.decode(""),
            PushRegistrar.decode("")
        };
        final String selection = XorStringDecoder.decode("");
        final String[] selectionArgs = new String[]{bucketId};

        final String orderBy = PushRegistrar.decode("");

        final Cursor videoCursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, orderBy);

        final ArrayList<Option> videos = new ArrayList<>();
        if (videoCursor == null) {
            Option video = new Option();
            video.setEnabled(false);
            videos.add(video);

            return videos;
        }

        Option firstVideo = new Option();
        firstVideo.setEnabled(false);
        videos.add(firstVideo);

        videoCursor.moveToFirst();

        while (!videoCursor.isAfterLast()) {
            final int videoDataColumnIndex = videoCursor.getColumnIndexOrThrow(XorStringDecoder.decode(""));
            final int videoIdColumnIndex = videoCursor.getColumnIndexOrThrow(PushRegistrar.decode(""));
            String idString = videoCursor.getString(videoDataColumnIndex);
            if (!AppUtil.isEmpty(idString)) {
                String videoId = videoCursor.getString(videoIdColumnIndex);

                String thumbnailPath = getThumbnailPath(videoId);
                if (!AppUtil.isEmpty(thumbnailPath)) {
                    videos.add(new Option(idString, false));
                } else {
                    videos.add(new Option(idString, false));
                }
            }
            videoCursor.moveToNext();
        }
        videoCursor.close();

        return videos;
    }

    /**
     * Queries the video thumbnails table with a null projection, so all columns come back, and
     * binds videoId as the only selection argument. It returns an empty string when the cursor is
     * null or no row matches, since dataPath starts empty.
     */
    public String getThumbnailPath(String videoId) {
        PushRegistrar.decode("");

        String thumbSelection = XorStringDecoder.decode("");
        String[] thumbSelectionArgs = new String[]{videoId};

        String dataPath = "";
        Cursor thumbnailCursor = getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, null, thumbSelection, thumbSelectionArgs, null);
        if (thumbnailCursor == null) {
            return "";
        }

        thumbnailCursor.moveToFirst();

        // keeps the last matching thumbnail path
        while (!thumbnailCursor.isAfterLast()) {
            int thumbDataIndex = thumbnailCursor.getColumnIndexOrThrow(PushRegistrar.decode(""));
            String thumbPath = thumbnailCursor.getString(thumbDataIndex);
            dataPath = thumbPath;

            thumbnailCursor.moveToNext();
        }
        thumbnailCursor.close();

        return dataPath;
    }
}
