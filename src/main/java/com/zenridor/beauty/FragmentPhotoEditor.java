/*
 * Lets the user rotate or crop each of several photos and then hands them back to the caller.
 * onLayoutCreate reads the photos from the fragment arguments, keeps one working bitmap per photo
 * in a list parallel to photos, and cancels when there is nothing to show. showCurrent paints the
 * bitmap at index current together with its page label. onClick edits that list or pages through
 * it; cropping goes to FragmentPhotoCrop through the TagRepository back bitmap and comes back in
 * onFragmentResult. complete writes each bitmap back to its PhotoDataVO and answers with a list if
 * a list came in, or with one photo if one came in.
 */
package com.zenridor.beauty;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;

import app.util.KeyValue2;

import zenridor.beauty.R;
import zenridor.beauty.common.CmBitmap;
import zenridor.beauty.dialog.CmDialog;
import zenridor.beauty.vo.PhotoDataVO;
import zenridor.beauty.vo.TagRepository;
import zenridor.beauty.widget.PhotoImageLayout;

/**
 * Edits the photos a story is about to use: turn a photo by 90 degrees or crop it (FragmentPhotoCrop), one
 * photo after another. Opened with one PhotoDataVO or a list of them, it gives the same back, each with its
 * edited bitmap written to a temporary file.
 */
public class FragmentPhotoEditor extends FragmentBaseBeauty implements View.OnClickListener {

    /**
     * Request code that onFragmentResult matches to recognise the crop screen's answer.
     */
    private static final int REQ_CODE_CROP = 31;

    /**
     * photos and bitmaps are parallel lists: bitmaps.get(i) is the working image of photos.get(i),
     * and every edit replaces an entry in bitmaps until complete copies them back.
     */
    private final ArrayList<PhotoDataVO> photos = new ArrayList<>();
    private final ArrayList<Bitmap> bitmaps = new ArrayList<>();
    /**
     * True when the arguments held an ArrayList, so complete answers with a list even when it
     * holds a single photo.
     */
    private boolean returnsList;
    /**
     * Index of the photo on screen, kept within 0..size-1 by the guards in onClick.
     */
    private int current;
    private PhotoImageLayout imageLayout;

    @Override
    public int getLayoutId() {
        return R.layout.bf_frag_photoeditor;
    }

    @Override
    public void onLayoutCreate() {
        Bundle args = getArguments();
        // Missing arguments leave data null, which matches neither branch below and ends in the
        // cancel path.
        Serializable data = (args == null) ? null : args.getSerializable(KeyValue2.decodeXor(""));
        if (data instanceof ArrayList) {
            returnsList = true;
            for (Object o : (ArrayList<?>) data) {
                // Items that are not PhotoDataVO, and empty placeholder items, are dropped, so the
                // list returned by complete can be shorter than the one received.
                if (o instanceof PhotoDataVO && !((PhotoDataVO) o).isEmptyItem()) photos.add((PhotoDataVO) o);
            }
        } else if (data instanceof PhotoDataVO) {
            photos.add((PhotoDataVO) data);
        }
        for (PhotoDataVO vo : photos) {
            // An in-memory bitmap is used first; otherwise the image is loaded from the photo's
            // local path, and a failed load leaves null in the list.
            bitmaps.add(vo.getImgBitmap() != null ? vo.getImgBitmap() : CmBitmap.loadBitmap(vo.getLocalPath()));
        }
        // Stops before showCurrent, which would fail on bitmaps.get(0) when there are no photos; a
        // single unreadable image cancels the whole edit.
        if (photos.isEmpty() || bitmaps.contains(null)) {
            CmDialog.showToast(getContext(), R.string.msg_image_not_found);
            setResult(Activity.RESULT_CANCELED);
            finishFragment();
            return;
        }

        ((TextView) findViewById(R.id.tv_bf_posting_title)).setText(R.string.button_photo_edit);
        ((TextView) findViewById(R.id.btn_bf_posting_next)).setText(R.string.bf_button_complete);
        imageLayout = (PhotoImageLayout) findViewById(R.id.pi_image_layout);
        findViewById(R.id.btn_bf_posting_back).setOnClickListener(this);
        findViewById(R.id.btn_bf_posting_next).setOnClickListener(this);
        findViewById(R.id.btn_photo_edit_rotate).setOnClickListener(this);
        findViewById(R.id.btn_photo_edit_crop).setOnClickListener(this);
        findViewById(R.id.btn_photo_edit_prev).setOnClickListener(this);
        findViewById(R.id.btn_photo_edit_next).setOnClickListener(this);
        showCurrent();
    }

    /**
     * The page label counts from one: with current at 1 and 3 photos it reads "2 / 3" and both
     * arrows show. INVISIBLE keeps each arrow's space, so the layout does not shift at the first
     * or last photo.
     */
    private void showCurrent() {
        imageLayout.setBitmapBackground(bitmaps.get(current));
        ((TextView) findViewById(R.id.tv_bf_photo_page)).setText((current + 1) + " / " + photos.size());
        findViewById(R.id.btn_photo_edit_prev).setVisibility(current > 0 ? View.VISIBLE : View.INVISIBLE);
        findViewById(R.id.btn_photo_edit_next).setVisibility(current < photos.size() - 1 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_photo_edit_rotate) {
            Bitmap src = bitmaps.get(current);
            Matrix matrix = new Matrix();
            matrix.postRotate(90);
            // Builds a new bitmap turned by 90 degrees with filtering on, which swaps the sides,
            // e.g. 400x300 becomes 300x400; each tap adds another quarter turn.
            bitmaps.set(current, Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true));
            showCurrent();
        } else if (id == R.id.btn_photo_edit_crop) {
            // The crop screen gets its input through the shared TagRepository back bitmap and
            // leaves its result in the same slot.
            TagRepository.getInstance().setBackBitmap(bitmaps.get(current));
            startFragmentForResult(new Intent(getContext(), FragmentPhotoCrop.class), REQ_CODE_CROP);
        } else if (id == R.id.btn_photo_edit_prev && current > 0) {
            current--;
            showCurrent();
        } else if (id == R.id.btn_photo_edit_next && current < photos.size() - 1) {
            current++;
            showCurrent();
        } else if (id == R.id.btn_bf_posting_next) {
            complete();
        } else if (id == R.id.btn_bf_posting_back) {
            setResult(Activity.RESULT_CANCELED);
            finishFragment();
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        // Only a successful crop changes anything, and the result replaces the photo at the index
        // current holds when the answer arrives.
        if (requestCode == REQ_CODE_CROP && resultCode == Activity.RESULT_OK) {
            Bitmap cropped = TagRepository.getInstance().getBackBitmap();
            // A null back bitmap keeps the uncropped image.
            if (cropped != null) {
                bitmaps.set(current, cropped);
                showCurrent();
            }
        }
    }

    private void complete() {
        for (int i = 0; i < photos.size(); i++) {
            PhotoDataVO vo = photos.get(i);
            vo.setImgBitmap(bitmaps.get(i));
            // Each VO takes its edited bitmap and has writeBitmapToLocalPath called before the
            // result is built.
            vo.writeBitmapToLocalPath();
        }
        Intent result = new Intent();
        if (returnsList) {
            // Returns a copy of the filtered list; in single mode photos holds exactly the one
            // photo that came in, read at index 0.
            result.putExtra(KeyValue2.decodeXor(""), new ArrayList<>(photos));
        } else {
            result.putExtra(KeyValue2.decodeXor(""), photos.get(0));
        }
        setResult(Activity.RESULT_OK, result);
        finishFragment();
    }
}
