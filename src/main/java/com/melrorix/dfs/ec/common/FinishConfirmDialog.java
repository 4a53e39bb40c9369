/*
 * Shows an exit-confirmation dialog with a promotional image, choosing that image when show() is
 * called from one of three sources in priority order. The first source is a web image whose date
 * window contains the current time. The second is a random pick from the URIs added through
 * prepareURIImage, and the third is a random pick from the local resources added through
 * addPromotionLocalImage. Whichever image is picked, its link goes into actionUrl so the listener
 * can read it through getActionUrl when a tap is reported. The cancel, confirm and image views
 * each report a result code to the listener, but each one closes the dialog differently.
 */
package com.melrorix.dfs.ec.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;

import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

public class FinishConfirmDialog extends Dialog {

    /**
     * While false, onKeyDown consumes every key-down, so the back key cannot close the dialog;
     * nothing in this class sets it to true.
     */
    private boolean mEnableBackKey = false;
    /**
     * Read only once, by setCancelable in the constructor.
     */
    private boolean mEnableCancel = true;
    private OnDialogEventListener listener = null;

    private ImageView promoImage = null;
    private ImageView ivCancel = null;
    private ImageView ivConfirm = null;
    private ImageView ivText = null;

    /**
     * Link of the promotion picked by the most recent show(); it stays empty until a show() picks
     * one.
     */
    private String actionUrl = "";
    /**
     * These two lists are parallel: the image at index i goes with the link at index i.
     */
    private ArrayList<Integer> localImageList = new ArrayList<Integer>();
    private ArrayList<String> localActionURLList = new ArrayList<String>();
    /**
     * These two lists are parallel as well; show() uses one random index for both.
     */
    private ArrayList<Uri> downImageUri = new ArrayList<Uri>();
    private ArrayList<String> downImageLinkUrl = new ArrayList<String>();

    private String webImageUrl = "";
    private String webActionUrl = "";
    private Date webPromoBegin = null;
    private Date webPromoEnd = null;

    private RelativeLayout   btnCancel;
    private RelativeLayout btnConfirm;

    /**
     * Result codes passed to onClickDialog to tell which view was tapped.
     */
    public static int dialog_result_cancel  = 0;
    public static int dialog_result_confirm = 1;
    public static int dialog_result_image   = 2;

    Context context;

    public FinishConfirmDialog(Context context) {
        super(context);
        this.context = context;

        // The no-title feature has to be requested before setContentView, or Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setContentView(R.layout.dialog_finish_confirm);
        this.setCancelable(mEnableCancel);

        // Touches outside the dialog do not close it, even though back-style cancelling may be
        // allowed.
        this.setCanceledOnTouchOutside(false);

        this.promoImage = (ImageView) findViewById(R.id.promoImage);
        this.ivText = (ImageView) findViewById(R.id.ivText);
        this.ivCancel = (ImageView) findViewById(R.id.ivCancel);
        this.ivConfirm = (ImageView) findViewById(R.id.ivConfirm);
        this.btnCancel = (RelativeLayout) findViewById(R.id.btnCancel);
        this.btnConfirm = (RelativeLayout) findViewById(R.id.btnConfirm);

        this.btnCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickDialog(FinishConfirmDialog.this, dialog_result_cancel);
                }
                // The listener is notified before the dialog is cancelled, so it can still call
                // getActionUrl and read the dialog.
                FinishConfirmDialog.this.cancel();
            }
        });
        this.btnConfirm.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // Confirm only notifies the listener and does not close the dialog, so the
                // listener must dismiss it if needed.
                if (listener != null) {
                    listener.onClickDialog(FinishConfirmDialog.this, dialog_result_confirm);
                }
            }
        });

        this.promoImage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickDialog(FinishConfirmDialog.this, dialog_result_image);
                }
                // Dismiss rather than cancel, so an OnCancelListener is not fired for an image
                // tap.
                FinishConfirmDialog.this.dismiss();
            }
        });
    }

    public void addPromotionLocalImage(int resourceId, String linkUrl) {
        localImageList.add(resourceId);
        localActionURLList.add(linkUrl);
    }

    /**
     * Stores the URL, link and date window for show() to check later, and starts a Glide load
     * right away when the URL is non-empty. show() only uses this image if the date window is
     * valid at that moment.
     */
    public void prepareURLImage(Context context, String imageUrl, Date promoBegin, Date promoEnd, String linkUrl) {
        webImageUrl = imageUrl;
        webActionUrl = linkUrl;
        webPromoBegin = promoBegin;
        webPromoEnd = promoEnd;

        if (imageUrl != null && imageUrl.length() > 0) {
            Glide.with(context)
                    .load(imageUrl)
                    .priority(Priority.IMMEDIATE)
                    .into(promoImage);
        }
    }

    public void prepareURIImage(Context context, Uri imageUri, String linkUrl) {
        downImageUri.add(imageUri);
        downImageLinkUrl.add(linkUrl);
    }

    public String getActionUrl() {
        return actionUrl;
    }

    /**
     * True only when the current time is strictly between the two dates; a null bound gives false.
     * With from 10:00 and to 12:00, a time of 11:00 is valid, but exactly 10:00 is not.
     */
    public boolean isValidDate(Date from, Date to) {
        if (from == null || to == null) return false;
        Date today = new Date(System.currentTimeMillis());

        if (today.after(from) && today.before(to)) return true;
        return false;
    }

    @Override
    public void show() {
        // The web image wins only when its URL is non-empty and its window is valid; otherwise the
        // downloaded URIs are tried, then the local resources.
        if (webImageUrl.length() > 0 && isValidDate(webPromoBegin, webPromoEnd)) {
            Glide.with(context)
                    .load(webImageUrl)
                    .priority(Priority.IMMEDIATE)
                    .into(promoImage);
            actionUrl = webActionUrl;
            super.show();
        }
        else if (downImageUri.size() > 0) {
            Random random = new Random();
            // nextInt(n) gives 0 to n-1, so with three URIs one of indexes 0, 1 or 2 picks both
            // the image and its link.
            int random_num = random.nextInt(downImageUri.size());

            actionUrl = downImageLinkUrl.get(random_num);
            promoImage.setImageURI(downImageUri.get(random_num));

            super.show();
        } else {
            Random random = new Random();
            int size = localActionURLList.size();

            // With no local images, the image and actionUrl keep whatever they held before, and
            // the dialog is still shown.
            if( size > 0 ) {
                int random_num = random.nextInt(size);

                actionUrl = localActionURLList.get(random_num);
                promoImage.setImageResource(localImageList.get(random_num));
            }

            super.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mEnableBackKey) {
            return super.onKeyDown(keyCode, event);
        } else {
            return true;
        }
    }

    public void setListener(OnDialogEventListener listener) {
        this.listener = listener;
    }

    public void setPromotionResource(int textId, int confirmId, int cancelId) {
        this.ivText.setImageResource(textId);
        this.ivConfirm.setImageResource(confirmId);
        this.ivCancel.setImageResource(cancelId);
    }

    public interface OnDialogEventListener {
        public void onClickDialog(Dialog dialog, int result);
    }
}
