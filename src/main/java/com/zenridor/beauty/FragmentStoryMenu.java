/*
 * Shows the story type menu, from which the user starts a photo, list, video or webzine story,
 * opens quick posting, or closes the menu. Web login and storage permission are checked first:
 * without login it toasts and closes, and without permission it requests it and closes at once.
 * Every click starts its target and then posts a close of the menu to the handler queue. Temporary
 * files are deleted each time the menu is built.
 */
package com.zenridor.beauty;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.melrorix.dfs.ec.common.ECUtil;
import com.zenridor.melrorixCnMobile.communication.util.JsInterface;
import com.ixnodex.tplatform.fragment.FragmentQuickTPMenuPosting;

import zenridor.beauty.R;
import zenridor.beauty.common.BfConstants;
import zenridor.beauty.common.BfcFile;
import zenridor.beauty.common.LoginUtils;
import zenridor.beauty.dialog.CmDialog;

import app.util.KeyValue2;
/***********************************************************************************************
 * Class name : FragmentStoryMenu
 * Class Description : BF Story Menu
***********************************************************************************************/
public class FragmentStoryMenu extends FragmentBaseBeauty implements View.OnClickListener {

    // Operations methods
    @Override
    public int getLayoutId() {
        return R.layout.bf_frag_storymenu;
    }

    @Override
    public void onLayoutCreate() {
        if(! LoginUtils.isWebLogin(getBaseActivity())) {
            CmDialog.showToast(getContext(), R.string.msg_login_warning);
            finishFragment();
            return;
        }

        getArguments();
        if(ECUtil.isStoragePermissionDenied(getContext())) {
            // The permission request is sent and the menu closes right away, without waiting for
            // the user's answer.
            ActivityCompat.requestPermissions(getActivity(), ECUtil.getStoragePermission(), BfConstants.REQ_PERMISSION_READ_STORAGE);
            finishFragment();
            return;
        }

        // Button
        findViewById(R.id.layout_btn_story_photo_review).setOnClickListener(this); // Photo
        findViewById(R.id.layout_btn_story_list_review).setOnClickListener(this); // List
        findViewById(R.id.layout_btn_story_video_review).setOnClickListener(this); // Video
        findViewById(R.id.layout_btn_story_webzine_review).setOnClickListener(this); // Zine

        findViewById(R.id.btn_goto_posting_menu).setOnClickListener(this);
        findViewById(R.id.btn_close_story_menu).setOnClickListener(this);

        // 임시 파일 삭제
        BfcFile.deleteTempFiles();

    }

    @Override
    public void onLayoutDestroy() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_btn_story_photo_review) {
            // PhotoStory Action
            startFragment(FragmentPhotoStory.class);

        } else if (v.getId() == R.id.layout_btn_story_list_review) {
            // ListStory Action
            startFragment(FragmentListStory.class);

        } else if (v.getId() == R.id.layout_btn_story_video_review) {
            // Video Action
            startFragment(FragmentVideoStory.class);

        } else if (v.getId() == R.id.layout_btn_story_webzine_review) {
            // WebZine
            startFragment(FragmentWebzineStory.class);

        } else if (v.getId() == R.id.btn_goto_posting_menu) {
            // 빠른 작성
            Intent intent = new Intent(getContext(), FragmentQuickTPMenuPosting.class);
            // Copies two of this fragment's arguments into the quick posting intent, so this path
            // needs the arguments present.
            intent.putExtra(JsInterface.decode(""), getArguments().getString(KeyValue2.decodeXor("")));
            intent.putExtra(JsInterface.decode(""), getArguments().getString(KeyValue2.decodeXor("")));
            startFragment(intent);
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    finishFragment();
                }
            });

        } else if (v.getId() == R.id.btn_close_story_menu) {
            finishFragment(); // 종료
        }

        // Close
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                finishFragment();
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        // Reports a cancelled result to the caller before the menu closes.
        setResult(Activity.RESULT_CANCELED);
        finishFragment();
        return super.onBackPressed();
    }
}
