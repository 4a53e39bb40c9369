/*
 * Lets the user pick images from the device's MediaStore, grouped by folder ("bucket"), or take a
 * new photo, and returns the chosen file paths as a list in an extra of the result Intent.
 * onCreate reads the extras, binds the views, and posts gallery setup, bucket loading and bucket
 * list setup to the UI thread. That order matters: loadAllPhotos fills defaultBucket, and
 * loadBuckets then puts it first in bucketList. The title bar switches between the photo grid and
 * the bucket list, and tapping a bucket refills the grid from the same MediaStore query, filtered
 * by folder name. The camera path checks the permission, writes to a Uri from createCameraUri that
 * is kept in cameraUri across recreation, and finishes in onActivityResult.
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
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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
import com.gun0912.tedpermission.util.ObjectUtils;
import com.zenridor.melrorixCnMobile.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import app.util.GridSpacingDecoration;
import app.util.AppUtil;
import app.util.PhotoGalleryAdapter;
import app.util.MenuItem;
import app.util.BucketListAdapter;
import app.util.ContentItem;
import app.util.KeyValue;
import app.util.MessageCodes;
import app.util.Option;
import app.util.RecyclerItemClickListener;

import ixnodex.common.setting.DebugLog;

/**
 *  TP 포토 갤러리 액티비티
 */

public class ActivityTPPhotoGallery extends AppCompatActivity {

    public static final String DEFAULT_KEY = MenuItem.decodeText("");
    /**
     * Tags the camera request so that onActivityResult can recognise its result among any others
     * this activity receives.
     */
    private final int requestCode = 20000;
    /**
     * Query parameters shared by loadAllPhotos and loadPhotosInBucket; loadBuckets reuses
     * imagesUri, selection and selectionArgs but supplies its own projection and sort order.
     */
    public Uri imagesUri = MediaStore.Files.getContentUri(ContentItem.decodeXor(""));
    public String[] projection = new String[]{
            MenuItem.decodeText(""),
            ContentItem.decodeXor(""),
            MenuItem.decodeText(""),
            ContentItem.decodeXor(""),
            MenuItem.decodeText("")
    };
    public String sortOrder = ContentItem.decodeXor("");
    public String selection = String.format(MenuItem.decodeText(""), ContentItem.decodeXor(""));	// 조건문
    public String[] selectionArgs = { String.valueOf(1), };	// 조건 값을 찾기 위한 파라메터값

    private Button okButton;				// OK 버튼
    private TextView titleText;
    private ImageView titleArrowImage;

    private RecyclerView galleryRecycler;
    private PhotoGalleryAdapter galleryAdapter;
    private RelativeLayout galleryLayout;
    private RecyclerView bucketRecycler;		// bucket 리스트
    private BucketListAdapter bucketAdapter;
    private RelativeLayout bucketListLayout;
    
    /**
     * Each entry holds a folder name as key, its image count as a string value and a sample image
     * path; when the query returns rows, the first entry is defaultBucket.
     */
    private ArrayList<KeyValue> bucketList = new ArrayList<>();
    /**
     * Filled in by loadAllPhotos: the key is the tp_image_title string, the value is the total
     * image count and the label is the first image path.
     */
    private KeyValue defaultBucket = new KeyValue();
    private String selectedBucket;
    /**
     * Set by openCamera before the camera starts, read and cleared in onActivityResult, and saved
     * in onSaveInstanceState so it survives recreation of the activity while the camera app is in
     * front.
     */
    private Uri cameraUri;
    private boolean multiSelect;
    /**
     * Starts true; only checkCameraPermission and permissionListener change it, so a denial stays
     * recorded until a later grant.
     */
    private boolean permissionGranted = true;
    public PermissionListener permissionListener;

    /**
     * Read from the extras with 0 as default; passed to setMaxSelectable, and any value above 0
     * relabels the OK button.
     */
    private int editMode = 0;

    public ActivityTPPhotoGallery() {

        // On a grant, checkCameraPermission runs again, now sees the flag set and opens the
        // camera; on a denial the flag stays false, so the next check asks again.
        permissionListener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                permissionGranted = true;
                checkCameraPermission();
            }
            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
                permissionGranted = false;
            }
        };

    }

    // ========================================================================================== //
    // Activity Callbacks
    // ========================================================================================== //

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.tp_activity_photo_gallery);
        if (savedInstanceState != null) {
            // Restores the pending camera Uri so a result that arrives after recreation can still
            // locate the photo file.
            cameraUri = savedInstanceState.getParcelable("cameraUri");
        }

        // Must follow setContentView because it looks up the OK button, and must precede the
        // posted setupGallery so that multiSelect and editMode are already set when the adapter is
        // built.
        readIntentExtras();
        bindViews();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("cameraUri", cameraUri);
    }

    /**
     * 카메라 동작 완료 후, 촬영한 이미지를 결과로 반환한다
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.requestCode) { // called from openCamera()

            if (resultCode == RESULT_OK) {

                // Without a Uri there is no file to report, so the activity stays open.
                if (cameraUri == null) return;		// null pointer guard code

                // broadcast
                AppUtil.sendViewBroadcast(this, cameraUri);

                // resultImages
                ArrayList<String> resultImages = new ArrayList<>();
                int sdkVersion = Build.VERSION.SDK_INT;
                String imagePath;
                // From Android N on, cameraUri is a FileProvider content Uri with no file path, so
                // the path is rebuilt from getFilesDir (where createCameraUri made the file) plus
                // the Uri's last segment; on older versions it is a file Uri whose getPath is
                // already the file path.
                if (sdkVersion >= Build.VERSION_CODES.N) {
                    // Android 7 이상부터, 보안강화 FileProvider 사용 (Content provider)
                    // 절대경로를 알아 낼 수 없으므로 아래와 같이 절대경로 구함
                    imagePath = getFilesDir().getAbsolutePath() + MenuItem.decodeText("") + cameraUri.getLastPathSegment();
                } else {
                    imagePath = cameraUri.getPath();
                }
                DebugLog.d(ContentItem.decodeXor("") + imagePath);
                resultImages.add(imagePath);

                // finish activity
                Intent intent = new Intent();
                intent.putExtra(MenuItem.decodeText(""), resultImages);
                setResult(RESULT_OK, intent);
                finish();
            }
            // Cleared for any result with this request code, cancelled ones included, so a stale
            // Uri is not reused.
            cameraUri = null;
        }

    }

    // ========================================================================================== //
    // Private methods : Setup grid and album views
    // ========================================================================================== //

    /**
     *  버튼 및 화면 구성
     */
    private void bindViews() {

        titleText = (TextView) findViewById(R.id.text_tp_photo_gallery_title);
        titleArrowImage = (ImageView) findViewById(R.id.image_tp_photo_gallery_title);
        galleryRecycler = (RecyclerView) findViewById(R.id.recycler_tp_photo_gellery);
        galleryLayout = (RelativeLayout) findViewById(R.id.layout_tp_photo_gellery);
        bucketListLayout = (RelativeLayout) findViewById(R.id.layout_tp_photo_bucket_list);
        bucketRecycler = (RecyclerView) findViewById(R.id.recycler_tp_photo_bucket_list);

        titleText.setText(getString(R.string.tp_image_title));
        titleArrowImage.setImageResource(R.drawable.tp_common_arrow_topcate_btn_p);

        LinearLayout titleLayout = (LinearLayout) findViewById(R.id.layout_tp_photo_gallery_title);
        // If the grid is showing, switch to the bucket list; otherwise show the grid refilled with
        // all photos. Either way the OK button is hidden and the title reset, so a bucket
        // selection is dropped.
        titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (galleryLayout.isShown()) {
                    galleryLayout.setVisibility(View.GONE);
                    bucketListLayout.setVisibility(View.VISIBLE);
                    titleArrowImage.setImageResource(R.drawable.tp_common_arrow_topcate_btn_p);

                } else {
                    galleryLayout.setVisibility(View.VISIBLE);
                    bucketListLayout.setVisibility(View.GONE);
                    
                    ArrayList<Option> photos = loadAllPhotos();
                    if (photos != null && photos.size() > 0) {
                        galleryAdapter.setPhotos(photos);
                    }
                    
                    titleArrowImage.setImageResource(R.drawable.tp_common_arrow_topcate_btn_n);
                }
                setOkVisible(false);
                titleText.setText(getString(R.string.tp_image_title));
            }
        });

        // close
        ImageButton cancelButton = (ImageButton) findViewById(R.id.btn_tp_photo_gallery_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // guard code
                if (isFinishing()) return;

                Intent intent = new Intent();
                setResult(RESULT_CANCELED, intent);
                finish();
            }
        });

        // ok
        okButton = (Button) findViewById(R.id.btn_tp_photo_gallery_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // guard code
                if (isFinishing()) return;
                
                // galleryAdapter stays null when setupGallery found no photos or has not run yet,
                // so there is nothing to return and the result is a cancel.
                if (galleryAdapter == null) {
                	// data empty
                    Intent intent = new Intent();
                    setResult(RESULT_CANCELED, intent);
                    finish();
                	return;
                }

                // get selected photo
                ArrayList<Option> selected = galleryAdapter.getPhotos();

                // sort photos
                if ((selected != null) && (selected.size() > 0)) {
                    // Ascending by getLevel; items with levels 2, 1, 3 come out in the order 1, 2,
                    // 3.
                    Collections.sort(selected, (first, second) -> Integer.compare(first.getLevel(), second.getLevel()));

                    ArrayList<String> images = new ArrayList<>();
                    for (int i = 0; i < selected.size(); i++) {
                        Option item = selected.get(i);
                        // Only enabled items are returned, which drops the disabled leading
                        // placeholder; if no item is enabled the result is still RESULT_OK with an
                        // empty list.
                        if (item.isEnabled()) {
                            images.add(item.getName());
                        }
                    }

                    Intent intent = new Intent();
                    intent.putExtra(MessageCodes.decodeXor(""), images);
                    setResult(RESULT_OK, intent);
                    finish();

                } else {

                    Intent intent = new Intent();
                    setResult(RESULT_CANCELED, intent);
                    finish();
                }
            }
        });

        // make a thread
        Thread vthread = new Thread(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setupGallery();
                        loadBuckets();
                        setupBucketList();
                    }});
            }});
        vthread.start();

        // The OK button starts hidden and disabled until setOkVisible(true) is called.
        setOkVisible(false);
    }

    /**
     * 카메라 촬영 권한 체크
     */
    public void checkCameraPermission() {

        // A runtime check reporting denied overrides any earlier granted flag.
        if (ContextCompat.checkSelfPermission(this, MenuItem.decodeText("")) == PackageManager.PERMISSION_DENIED) {
            permissionGranted = false;
        }

        if (!permissionGranted) {
            requestCameraPermission();

        } else {

            // open the camera on the UI thread
            Thread vthread = new Thread(new Runnable(){
                @Override
                public void run(){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            openCamera();
                        }
                    });
                }});
            vthread.start();
        }
    }


    /**
     * 카메라 권한 획득 요청
     */
    public void requestCameraPermission() {

        // TedPermission shows the rationale before asking and the denied message after a refusal,
        // and reports the outcome to permissionListener.
        TedPermission.with(this)
                .setPermissionListener(permissionListener)
                .setRationaleMessage(getString(zenridor.beauty.R.string.permission_rationale_message_camera))
                .setDeniedMessage(getString(zenridor.beauty.R.string.permission_denied_message))
                .setPermissions(MenuItem.decodeText(""))
                .check();
    }

    /**
     * 카메라 촬영 요청
     */
    public void openCamera() {

        // The Uri is stored before the camera launches so that onActivityResult can find the file;
        // a null Uri aborts the capture.
        cameraUri = createCameraUri();
        DebugLog.d(ContentItem.decodeXor("") + cameraUri);
        if (cameraUri == null) {
            return;
        }

        Intent captureIntent = new Intent(MenuItem.decodeText(""));
        captureIntent.putExtra(ContentItem.decodeXor(""), cameraUri);
        startActivityForResult(captureIntent, requestCode);
    }

    /**
     * 화면 구성 : 앨범 그리드
     */
    private void setupGallery() {

        ArrayList<Option> photos = loadAllPhotos();
        // A non-null galleryAdapter makes this a one-time setup; when there are no photos the
        // adapter stays null.
        if (photos == null || photos.size() <= 0 || galleryAdapter != null) return; // guard code

        // config recyclerview
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        // Three-column staggered grid with 3dp spacing, converted to pixels; the decoration's span
        // count matches the layout manager's.
        int px = (int) AppUtil.dpToPx(3.0F);
        galleryRecycler.addItemDecoration(new GridSpacingDecoration(3, px, false));
        galleryRecycler.setLayoutManager(layoutManager);
        galleryRecycler.setHasFixedSize(true);
        galleryRecycler.setDrawingCacheEnabled(true);
        galleryRecycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        // The photo list handed to the adapter includes the disabled placeholder as its first
        // item.
        galleryAdapter = new PhotoGalleryAdapter(this, photos, this.multiSelect);
        galleryAdapter.setMaxSelectable(editMode);
        galleryRecycler.setAdapter(galleryAdapter);
    }

    /**
     * bucket 이미지 리스트 -> 버킷 리스트 화면에 보여줌
     */
    private void loadBuckets() {

        // Clearing makes every call rebuild the list from scratch.
        this.bucketList.clear();
        String[] projection = new String[]{
                MenuItem.decodeText(""),
                ContentItem.decodeXor(""),
                MenuItem.decodeText(""),
                ContentItem.decodeXor("")
        };
        String sortOrder = MenuItem.decodeText("");

        Cursor cursor = getContentResolver().query(imagesUri, projection, this.selection, selectionArgs, sortOrder);
        if (cursor == null) return;				// 이미지 미디어를 얻어오지 못했을경우

        // The default "all images" entry goes first, but only when the query returned rows.
        if (cursor.getCount() > 0) bucketList.add(defaultBucket);	// add default bucket

        // add custom buckets
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {

            String imagePath = cursor.getString(cursor.getColumnIndexOrThrow(ContentItem.decodeXor("")));
            if (!TextUtils.isEmpty(imagePath)) {

                // add bucket
                String bucketName = extractBucketName(imagePath);
                // Adds one entry per distinct folder name, compared without case; the first path
                // seen becomes its sample. Three rows in folder A and two in B give the entries
                // default, A, B.
                if (bucketList.size() == 0 || !hasBucket(bucketName)) {

                    // get image count
                    String bucketPath = AppUtil.getParentPath(imagePath);
                    if (!TextUtils.isEmpty(bucketPath)) {
                        int count = countImages(bucketPath);
                        bucketList.add(new KeyValue(bucketName, Integer.toString(count), imagePath));
                    }
                }
            }
            cursor.moveToNext();
        }
        cursor.close();
    }

    /**
     * 버킷 리스트 보여주기
     */
    private void setupBucketList() {

        // One-time setup; with an empty bucketList no adapter or tap listener is installed.
        if (bucketList == null || bucketList.size() <= 0 || bucketAdapter != null) return; // guard code

        bucketAdapter = new BucketListAdapter(this, bucketList);
        bucketRecycler.setAdapter(bucketAdapter);

        // config recyclerview
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        bucketRecycler.setLayoutManager(layoutManager);
        bucketRecycler.setHasFixedSize(true);
        bucketRecycler.setDrawingCacheEnabled(true);
        bucketRecycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        // tap listener
        bucketRecycler.addOnItemTouchListener(new RecyclerItemClickListener(this, bucketRecycler, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // guard code
                if (isFinishing()) return;

                // The position indexes bucketList directly, which matches the adapter because the
                // adapter was built on this same list.
                KeyValue item = bucketList.get(position);
                String bucketPath = item.getKey();
                if (AppUtil.isEmpty(bucketPath)) return;

                selectedBucket = bucketPath;
                titleText.setText(selectedBucket);

                // show gallery
                if (bucketPath.equalsIgnoreCase(getString(R.string.tp_image_title))) {

                    // set default images
                    ArrayList<Option> photos = loadAllPhotos();
                    if (photos == null || photos.size() <= 0) return;
                    galleryAdapter.setPhotos(photos);

                } else {

                	// set custom images
                	showBucket(bucketPath);
                }

                setOkVisible(false);
                galleryLayout.setVisibility(View.VISIBLE);
                bucketListLayout.setVisibility(View.GONE);
            }
            @Override
            public void onLongItemClick(View view, int position) {
            }
        }));
    }

    /**
     *  MediaStore 에서 모든 이미지 로드
     */
    private ArrayList<Option> loadAllPhotos() {

        // make result array
        ArrayList<Option> result = new ArrayList<>();
        // Every list given to the grid starts with this disabled placeholder, including when the
        // query fails; the OK handler leaves it out of the result.
        Option item = new Option();
        item.setEnabled(false);
        result.add(item);

        Cursor cursor = getContentResolver().query(imagesUri, projection, selection, selectionArgs, sortOrder);
        if (cursor == null) return result;		// 이미지 미디어를 얻어오지 못했을경우

        // number of images found
        int iSelect = 0;
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {

            // original image file path
            String imagePath = cursor.getString(cursor.getColumnIndexOrThrow(ContentItem.decodeXor("")));
            if (!TextUtils.isEmpty(imagePath)) {
                result.add(new Option(imagePath, false));		// make media item

                // The first non-empty path in sortOrder becomes the default bucket's sample image.
                if (iSelect == 0) {
                    defaultBucket.setLabel(imagePath);
                    defaultBucket.setKey(getString(R.string.tp_image_title));
                }
                iSelect++;
            }
            cursor.moveToNext();
        }
        cursor.close();
        // Counts only non-empty paths and excludes the placeholder: five rows with one empty path
        // give "4". When nothing matches, the value is "0" and the key and label stay unset.
        defaultBucket.setValue(Integer.toString(iSelect));
        
        return result;
    }

    /**
     * 이미지 개수 count
     */
    private int countImages (String bucketPath) {
        int count = 0;

        // count matching files in the bucket directory
        File dir = new File(bucketPath);
        // listFiles returns null when the path is not a readable directory; the count is then 0.
        File[] flist = dir.listFiles();
        if ((flist != null) && (flist.length > 0)) {

            for (File f : flist) {
                // filter by file name ending
                if (!ObjectUtils.isEmpty(f.getName())) {
                    String fileName = f.getName();
                    // Counts files by name suffix only, case-sensitive through endsWith, against
                    // three decoded suffixes.
                    if (
                            fileName.endsWith(MenuItem.decodeText("")) ||
                            fileName.endsWith(ContentItem.decodeXor("")) ||
                            fileName.endsWith(MenuItem.decodeText(""))
                    ) count++;
                }
            }
        }
        return count;
    }

    /**
     * 해당 버킷을 가지고 있는지 확인하는 메소드
     */
    private boolean hasBucket (String bucketName) {

        for (int l = 0; l < bucketList.size(); l++) {
            // Compares keys without case, so the default bucket's key takes part in the check too.
            if (bucketList.get(l).getKey().equalsIgnoreCase(bucketName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 선택된 버킷의 이미지들 반환하는 메소드
     */
    private void showBucket (String bucketName) {

        // Receives the bucket's key (the folder name) from the tap handler.
        ArrayList<Option> photos = loadPhotosInBucket(bucketName);            // load photos
        if (photos != null && photos.size() > 0) {
        	galleryAdapter.setPhotos(photos);
        }
    }

    /**
     * 버킷 타이틀의 버킷 안의 전체 이미지들 반환
     */
    public ArrayList<Option> loadPhotosInBucket(String bucketName) {

        // Runs the full image query again and filters by folder name in Java instead of in the
        // selection.
        Cursor cursor = getContentResolver().query(imagesUri, projection, selection, selectionArgs, sortOrder);
        ArrayList<Option> result = new ArrayList<>();
        String imagePath;

        if (cursor == null) {
            // add a empty item
            Option item = new Option();
            item.setEnabled(false);
            result.add(item);		// 이미지 미디어를 얻어오지 못했을경우
            return result;
        }

        // add a empty item
        Option item = new Option();
        item.setEnabled(false);
        result.add(item);

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            imagePath = cursor.getString(cursor.getColumnIndexOrThrow(ContentItem.decodeXor("")));

            String title = extractBucketName(imagePath);
            if (!TextUtils.isEmpty(imagePath)) {
                // Matches on the last folder name only, so same-named folders under different
                // parents merge; while bucketList is empty every image is included.
                if (bucketList.size() == 0 || (title != null && title.equalsIgnoreCase(bucketName))) {
                    result.add(new Option(imagePath, false));
                }
            }
            cursor.moveToNext();
        }
        cursor.close();
        return result;
    }

    public void setOkVisible(boolean visible) {
        // Enabled state and visibility always change together.
        okButton.setEnabled(visible);
        if (visible) {
            okButton.setVisibility(View.VISIBLE);

        } else {
            okButton.setVisibility(View.GONE);
        }
    }

    /**
     * set media intent extras
     */
    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Without extras, multiSelect stays false and editMode stays 0.
            this.multiSelect = extras.getBoolean(MenuItem.decodeText(""));
            this.editMode = extras.getInt(ContentItem.decodeXor(""), 0);
            if (this.editMode > 0) {
                Button btn = (Button) findViewById(R.id.btn_tp_photo_gallery_ok);
                btn.setText(zenridor.beauty.R.string.button_photo_edit);
            }
        }
    }
    
    /**
     *  카메라 사진촬영 시, 저장할 파일 Uri set
     */
    public Uri createCameraUri () {
        Uri result = null;

        // file name and uri
        String timeStamp = new SimpleDateFormat(MenuItem.decodeText("")).format(new Date());
        String photoFileName = timeStamp + ContentItem.decodeXor("");
        int sdkVersion = Build.VERSION.SDK_INT;
        
        // set uri
        if (sdkVersion >= Build.VERSION_CODES.N) {

            // 내부경로 사용
            File photoFilePath = getFilesDir();
            // Creates the directory if missing before the file path is built in it.
            if (!photoFilePath.exists()) photoFilePath.mkdirs();
            File photoFile = new File(photoFilePath, photoFileName);

            // android 7.0 or later uses this method
            result = FileProvider.getUriForFile(
                    this,
                    getPackageName() + MenuItem.decodeText(""),
                    photoFile
            );

        } else {

            // 이전 버전
            File photoFilePath = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (!photoFilePath.exists()) photoFilePath.mkdirs();
            File photoFile = new File(photoFilePath, photoFileName);

            // Below Android N a plain file Uri to the app's external pictures directory is handed
            // to the camera.
            result = Uri.fromFile(photoFile);
        }
        return result;
    }

    /**
     * 하나의 이미지를 얻었을 때, 이 함수를 사용하여 단일 이미지를 반환
     */
    public void returnSingleResult(String imagePath) {
        // Wraps a single path in a one-element list, returns it with RESULT_OK and closes the
        // activity.
        ArrayList<String> images = new ArrayList<>();
        images.add(imagePath);

        Intent intent = new Intent();
        intent.putExtra(ContentItem.decodeXor(""), images);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 버킷 이름 얻기
     */
    private String extractBucketName(String fullPath) {

        if (TextUtils.isEmpty(fullPath)) return null;

        // Splits on a decoded separator and returns the second-to-last part, so parts [x, y, z]
        // give y; an empty path or a path with fewer than two parts gives null.
        String[] paths = fullPath.split(ContentItem.decodeXor(""));
        if (paths.length <= 1) return null;

        return paths[paths.length - 2];            // get parent path name
    }
}
