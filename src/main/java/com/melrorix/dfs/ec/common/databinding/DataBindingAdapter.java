/*
 * Static data binding adapters that turn layout attribute values into view updates. Image files in
 * app-private directories, remote URLs or GateVO entries are loaded into ImageViews, mostly
 * through Glide. Drawables, resource ids and hex color strings set view backgrounds, and
 * live-state strings choose a badge image and its visibility. Each adapter acts only on the view
 * and value it receives and keeps no state between calls.
 */
package com.melrorix.dfs.ec.common.databinding;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.R;
import com.melrorix.dfs.ec.common.gate.GateVO;
import com.melrorix.dfs.ec.common.util.Logger;

public class DataBindingAdapter {

    @BindingAdapter("dataBindingImgFileUri")
    public static void loadFileImgURI(ImageView imageView, String image) {

        // getDir returns the app-private "adminBanner" directory, and the file name is appended to
        // its path, so "a.png" becomes "<dir>/a.png". A null name is appended as the text "null".
        String filePath = imageView.getContext().getDir("adminBanner", Context.MODE_PRIVATE) + "/" + image;

        // The file is decoded as an 8888 bitmap and kept out of Glide's memory cache, so each bind
        // decodes it again. A NullPointerException thrown while building the request is caught and
        // ignored, and the view keeps what it showed before.
        try {
            Glide.with(imageView.getContext())
                    .asBitmap()
                    .load(filePath)
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .skipMemoryCache(true)
                    .dontAnimate()
                    .into(imageView);
        } catch (NullPointerException e) {
        }
    }

    @BindingAdapter("dataBindingSmallImgFileUri")
    public static void loadFileSmallImgURI(ImageView imageView, String image) {

        // Works the same way as loadFileImgURI, except that the file is looked up in the
        // "adminBeltBanner" directory.
        String filePath = imageView.getContext().getDir("adminBeltBanner", Context.MODE_PRIVATE) + "/" + image;

        try {
            Glide.with(imageView.getContext())
                    .asBitmap()
                    .load(filePath)
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .skipMemoryCache(true)
                    .dontAnimate()
                    .into(imageView);
        } catch (NullPointerException e) {
        }
    }

    @BindingAdapter("dataBindingImgFileUriSplash")
    public static void loadFileImgURISplash(ImageView imageView, String image){

        String filePath = imageView.getContext().getDir("adminSplash", Context.MODE_PRIVATE)+ "/"+image;
        // Unlike the two banner adapters, this one passes the splash path to the view as a URI
        // with no scheme. ImageView decodes it directly, with no Glide caching and no exception
        // catch.
        imageView.setImageURI(Uri.parse(filePath));

    }

    @BindingAdapter({"dataBindingImgUrl"})
    public static void loadImgURL(ImageView imageView, String url) {
        Logger.d("alskaejr", "loadImgURL : " + url);
        Glide.with(imageView.getContext())
                .load(url)
                .dontAnimate()
                .into(imageView);
    }

    @BindingAdapter({"dataBindingLoadImage"})
    public static void loadImage(ImageView imageView, GateVO vo) {
        // A null GateVO leaves the view showing whatever it showed before.
        if(vo == null) {
            return ;
        }
        String url = vo.getImgUrl();

        // With no URL, the bundled resource is shown at once. With a URL, that same resource
        // becomes Glide's error image if the remote load fails.
        if(ECUtil.isEmpty(url)) {
            imageView.setImageResource(vo.getImgResId());
        } else {
            Glide.with(imageView.getContext())
                    .load(url)
                    .error(vo.getImgResId())
                    .dontAnimate()
                    .into(imageView);
        }
    }

    @SuppressLint("NewApi")
    @BindingAdapter("dataBindingImgResBackground")
    public static void dataBindingImgResBackground(View imageView, Drawable direction) {
        imageView.setBackground(direction);
    }

    @BindingAdapter("dataBindingImgResBackgroundResource")
    public static void dataBindingImgResBackgroundResource(View imageView, int direction) {
        imageView.setBackgroundResource(direction);
    }

    @BindingAdapter("dataBindingImgResBackgroundResourceStr")
    public static void dataBindingImgResBackgroundResourceStr(View imageView, String direction) {

        // Values that ECUtil.isEmpty reports as empty are skipped. A missing "#" is added, so
        // "FF0000" becomes "#FF0000". If Color.parseColor rejects the string, it is only logged
        // and the background stays unchanged.
        if(!ECUtil.isEmpty(direction)) {
            try {
                if(!direction.contains("#"))
                    direction = "#" + direction;

                imageView.setBackgroundColor(Color.parseColor(direction));
            } catch (Exception e) {
                Logger.d("colors", direction);
            }
        }
    }

    @BindingAdapter("dataBindingImgRes")
    public static void imgLoad(ImageView imageView, int res) {
        imageView.setImageResource(res);
    }

    @BindingAdapter("dataBindingLiveOn")
    public static void existLiveOn(ImageView imageview, String state) {

        // Any state other than "ON" or "ON_PAUSE", including null, hides the badge.
        int visibility = View.GONE;

        // For "ON", the badge drawable plays as an animated GIF. For any other state, the same
        // drawable is loaded as a still bitmap, and it is visible only for "ON_PAUSE".
        if("ON".equals(state)){
            Glide.with(imageview.getContext()).asGif().load(R.drawable.live_badge_on).into(imageview);
            visibility = View.VISIBLE;
        } else {
            if("ON_PAUSE".equals(state)){
                visibility = View.VISIBLE;
            }
            Glide.with(imageview.getContext()).asBitmap().load(R.drawable.live_badge_on).into(imageview);
        }

        imageview.setVisibility(visibility);
    }

    @BindingAdapter("dataBindingLiveToday")
    public static void existLiveToday(View view, String state) {
        // Only the exact string "TODAY" shows the view; null or any other value hides it.
        view.setVisibility("TODAY".equals(state) ? View.VISIBLE : View.GONE);
    }
}
