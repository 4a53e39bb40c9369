/*
 * Shows the signed-in user's videos in a three-column staggered grid and passes the one chosen in
 * the player back to the caller. When the layout is created, the views are bound and a video-list
 * request is sent. The response callback fills in each entry's thumbnail path and hands the list
 * through updateGallery to setupRecyclerView, which builds the adapter only once. Tapping a cell
 * reads the position stored in its tag and opens the player activity for a result; an OK result is
 * copied into setResult and the fragment finishes. A second request code handles a cropped-image
 * result, using selectedImageUri as state shared with that branch.
 */
package com.zenridor.beauty;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.gson.JsonObject;
import com.zenridor.melrorixCnMobile.communication.util.JsInterface;
import com.ixnodex.tplatform.activity.ActivityTPVideoPlayer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.util.AppUtil;
import app.util.GridSpacingDecoration;
import app.util.MenuItem;
import app.util.PushConsentHelper;

import retrofit2.Call;
import retrofit2.Response;

import zenridor.beauty.R;
import zenridor.beauty.common.BfcThumb;
import zenridor.beauty.common.LoginUtils;
import zenridor.beauty.dialog.CmDialog;
import zenridor.beauty.network.BfnRetrofitCallbackListener;
import zenridor.beauty.network.BfnRetrofitParam;
import zenridor.beauty.network.RetrofitUtils;
import zenridor.beauty.vo.BfVodInfoVO;
import zenridor.beauty.vo.BfVodListVO;

public class FragmentTPVideoGallery extends FragmentBaseBeauty {
    /**
     * Request codes that onActivityResult uses to tell the two results apart; openVideoPlayer
     * starts the player with REQUEST_VIDEO_PLAYER.
     */
    private final int REQUEST_VIDEO_PLAYER = 20000;
    private final int REQUEST_CROP_IMAGE = 20001;

    private TextView titleText;
    private ImageView titleImage;
    private RecyclerView recyclerView;
    /**
     * Created on the first non-empty list and never replaced, so later calls to setupRecyclerView
     * leave the shown data unchanged.
     */
    private VideoGelleryInnerAdapter adapter;

    @Override
    public int getLayoutId() {
        return com.zenridor.melrorixCnMobile.R.layout.tp_activity_video_gallery;
    }

    @Override
    public void onLayoutCreate() {
        // The base setup runs first so that findViewById in initViews can see the inflated layout,
        // and the request comes last because its callback needs recyclerView already bound.
        super.onLayoutCreate();
        initViews();
        requestVideoList();
    }

    private void initViews() {
        titleText = (TextView) findViewById(com.zenridor.melrorixCnMobile.R.id.text_tp_video_gallery_title);
        titleImage = (ImageView) findViewById(com.zenridor.melrorixCnMobile.R.id.image_video_gallery_title);
        recyclerView = (RecyclerView) findViewById(com.zenridor.melrorixCnMobile.R.id.recycler_tp_video_gellery);

        titleText.setText(getString(R.string.popup_item_tipping_video));
        // Resource id 0 leaves the title image view with no drawable.
        titleImage.setImageResource(0);

        ImageButton cancelButton = (ImageButton) findViewById(com.zenridor.melrorixCnMobile.R.id.btn_tp_video_gallery_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that arrives while the host is already finishing does nothing, so
                // finishFragment is not called twice.
                if (isFinishing())
                    return;
                finishFragment();
            }
        });
    }


    private void setupRecyclerView(ArrayList<BfVodInfoVO> videoGelleryInfos) {
        // A null or empty list returns early and leaves the grid without an adapter.
        if (videoGelleryInfos == null || videoGelleryInfos.size() <= 0)
            return;
        // The layout manager, decoration and adapter are attached only on the first call; without
        // this guard each call would stack another spacing decoration.
        if (adapter == null) {
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
            // A 3 dp gap converted to pixels is used as the spacing between the three columns.
            int spacing = (int) AppUtil.dpToPx(3.0F);
            recyclerView.addItemDecoration(new GridSpacingDecoration(3, spacing, false));
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
            recyclerView.setDrawingCacheEnabled(true);
            recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            adapter = new VideoGelleryInnerAdapter(videoGelleryInfos);
            recyclerView.setAdapter(adapter);
        }
    }


    /**
     * Static entry point that the request callback uses to push the finished list into the given
     * instance.
     */
    public static void updateGallery(FragmentTPVideoGallery videoGallery, ArrayList<BfVodInfoVO> videoList) {
        videoGallery.setupRecyclerView(videoList);
    }

    private void requestVideoList() {
        JsonObject param = new JsonObject();
        // The request body carries the login uid and the numbers 1 and 100, each under a key
        // returned by the decode helpers.
        param.addProperty(PushConsentHelper.decodeString(""), LoginUtils.getLoginUid(getContext()));
        param.addProperty(JsInterface.decode(""), 1);
        param.addProperty(PushConsentHelper.decodeString(""), 100);

        BfnRetrofitParam retrofitParam = new BfnRetrofitParam(param);

        RetrofitUtils.selVodList(getContext(), retrofitParam, new BfnRetrofitCallbackListener<BfVodListVO>() {
            @Override
            public void onResponse(Call<BfVodListVO> call, Response<BfVodListVO> response) {
                ArrayList<BfVodInfoVO> videoList = new ArrayList<>();

                // A missing body and an empty list are treated alike: a toast is shown and the
                // fragment closes without building the grid.
                final List<BfVodInfoVO> vodInfo = response.body() != null ? response.body().getVodList() : null;
                if (vodInfo == null || vodInfo.size() <= 0) {
                    CmDialog.showToast(getContext(), R.string.msg_video_not_found);
                    closeFragment();
                    return;
                }
                for (BfVodInfoVO info : vodInfo) {
                    // Every entry is reset to unchecked before it is shown.
                    info.setCheck(false);
                    // Entries whose platform equals the decoded value keep the server's thumbnail,
                    // and every other entry gets a path built by BfcThumb from its object path.
                    if (MenuItem.decodeText("")
                            .equals(info.getPlatform()))
                        info.setThumbPath(info.getObjThumbnail());
                    else {
                        String thumbPath = BfcThumb.thumbnailPath(info.getObjPath(), AppUtil.xorDecode(""),
                                MenuItem.decodeText(""), true);
                        info.setThumbPath(thumbPath);
                    }
                    videoList.add(info);
                }
                // The list holds the same entries as the response, already prepared, so the
                // adapter only has to read getThumbPath.
                FragmentTPVideoGallery.updateGallery(FragmentTPVideoGallery.this, videoList);
            }

            @Override
            public void onfail(Call<BfVodListVO> call, Throwable t) {
                // A failed request only shows a toast, and the fragment stays open with an empty
                // grid.
                Toast.makeText(getContext(), AppUtil.xorDecode(""), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Read by the crop branch of onActivityResult and reset to null on every exit from that
     * branch.
     */
    private Uri selectedImageUri;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_VIDEO_PLAYER) {
            // A cancelled or empty player result leaves the gallery open so another video can be
            // picked.
            if (resultCode != Activity.RESULT_OK)
                return;
            if (data == null)
                return;

            String msg = data.getStringExtra(PushConsentHelper.decodeString(""));
            Serializable vodInfo = data.getSerializableExtra(JsInterface.decode(""));
            // The message and video info from the player are copied into a new intent, which
            // becomes this fragment's result before it finishes.
            Intent intent = new Intent(getContext(), FragmentTPVideoGallery.class);
            intent.putExtra(PushConsentHelper.decodeString(""), msg);
            intent.putExtra(JsInterface.decode(""), vodInfo);
            setResult(Activity.RESULT_OK, intent);
            finishFragment();

        } else if (requestCode == REQUEST_CROP_IMAGE) {
            // Each early return clears selectedImageUri so a later crop result cannot reuse an old
            // URI.
            if (resultCode != Activity.RESULT_OK) {
                selectedImageUri = null;
                return;
            }

            if (selectedImageUri == null) {
                selectedImageUri = null;
                return;
            }
            AppUtil.sendViewBroadcast(getActivity(), selectedImageUri);

            // From Android N on, the image lives in the app's files directory
            String imagePath = null;
            // On N and later the path is the files directory, then a decoded segment, then the
            // URI's last path segment. Earlier versions use the URI's own path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                StringBuilder filePath = new StringBuilder();
                filePath.insert(0, getFilesDir().getAbsolutePath());
                filePath.append(PushConsentHelper.decodeString(""));
                filePath.append(selectedImageUri.getLastPathSegment());
                imagePath = filePath.toString();
            } else {
                imagePath = selectedImageUri.getPath();
            }

            selectedImageUri = null;
            Intent intent = new Intent();
            intent.putExtra(JsInterface.decode(""), imagePath);
            setResult(Activity.RESULT_OK, intent);
            finishFragment();
        }
    }


    public void openVideoPlayer(BfVodInfoVO row) {
        Intent i_video_player = new Intent(getContext(), ActivityTPVideoPlayer.class);
        // The player gets a numeric extra of 1, then a source path chosen by platform.
        i_video_player.putExtra(PushConsentHelper.decodeString(""), 1);
        // For the matching platform the raw object path is passed; for others BfcThumb.videoPath
        // builds the path, with null as its second argument.
        if (JsInterface.decode("").equals(row.getPlatform())) {
            i_video_player.putExtra(PushConsentHelper.decodeString(""), row.getObjPath());
        } else {
            String thumbPath = BfcThumb.videoPath(row.getObjPath(), null);
            i_video_player.putExtra(JsInterface.decode(""), thumbPath);
        }
        // The whole row is passed along, which lets the player return it as the serializable extra
        // read in onActivityResult.
        i_video_player.putExtra(PushConsentHelper.decodeString(""), row);
        i_video_player.putExtra(JsInterface.decode(""), getString(R.string.button_photo_edit));
        // The result comes back through onActivityResult under REQUEST_VIDEO_PLAYER.
        startActivityForResult(i_video_player, REQUEST_VIDEO_PLAYER);
    }

    class VideoGelleryInnerAdapter extends RecyclerView.Adapter<VideoGelleryInnerAdapter.VideoGelleryViewHolder> {

        /**
         * This is the same list instance that setupRecyclerView received; it is held by reference,
         * not copied.
         */
        private ArrayList<BfVodInfoVO> videoGelleryInfos;

        public class VideoGelleryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public Context mContext;
            private RelativeLayout layoutVideo;
            private ImageView viewImage;


            public VideoGelleryViewHolder(View view) {
                super(view);
                layoutVideo = view.findViewById(com.zenridor.melrorixCnMobile.R.id.layout_tp_video_gellery_info);
                viewImage = view.findViewById(com.zenridor.melrorixCnMobile.R.id.image_tp_video_gellery_info);
                layoutVideo.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // The index comes from the tag set in onBindViewHolder. For example, a cell last
                // bound at position 4 opens videoGelleryInfos.get(4).
                int align_index = (Integer) v.getTag();
                BfVodInfoVO row = videoGelleryInfos.get(align_index);
                if (row == null)
                    return;
                openVideoPlayer(row);
            }
        }

        public VideoGelleryInnerAdapter(ArrayList<BfVodInfoVO> vodInfo) {
            videoGelleryInfos = vodInfo;
        }

        @Override
        public int getItemCount() {
            return videoGelleryInfos.size();
        }

        @Override
        public void onBindViewHolder(VideoGelleryViewHolder holder, int position) {
            // The tag is set before the null check, so every bound cell has an index that onClick
            // can read.
            holder.layoutVideo.setTag(Integer.valueOf(position));
            BfVodInfoVO row = videoGelleryInfos.get(position);
            if (row == null)
                return;

            // This path was set in requestVideoList. Glide crops it to fill the cell and shows
            // tag_img_none if loading fails, and the casts keep the call chain typed as
            // RequestBuilder.
            String photoPath = row.getThumbPath();

            ((RequestBuilder) ((RequestBuilder) Glide.with(getContext())
                    .load(photoPath)
                    .centerCrop())
                    .error(com.zenridor.melrorixCnMobile.R.drawable.tag_img_none))
                    .into(holder.viewImage);
        }

        @Override
        public VideoGelleryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row to the parent itself.
            View itemView = LayoutInflater.from(getContext()).inflate(com.zenridor.melrorixCnMobile.R.layout.tp_row_video_gellery_info, parent, false);
            return new VideoGelleryViewHolder(itemView);
        }
    }
}
