package com.ixnodex.tplatform.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melrorix.dfs.ec.common.fragment.SHBaseFragment;
import com.zenridor.beauty.FragmentStoryMenu;
import com.zenridor.melrorixCnMobile.R;

/**
 * The quick posting menu: write a review (FragmentTPPostingScreen, whose posting id goes back to the
 * caller) or a beauty story (FragmentStoryMenu). The caller's arguments (the writer's id and key) are handed on.
 */
public class FragmentQuickTPMenuPosting extends SHBaseFragment implements View.OnClickListener {

    private static final int REQ_CODE_POSTING = 20010;

    @Override
    public int getLayoutId() {
        return R.layout.tp_activity_quick_menu_posting;
    }

    @Override
    public void onLayoutCreate() {
        findViewById(R.id.btn_tp_quick_posting_review).setOnClickListener(this);
        findViewById(R.id.btn_tp_quick_posting_story).setOnClickListener(this);
        findViewById(R.id.btn_tp_quick_posting_close).setOnClickListener(this);
    }

    @Override
    public void onLayoutDestroy() {
    }

    private Intent intentWithArguments(Class<?> target) {
        Intent intent = new Intent(getContext(), target);
        Bundle args = getArguments();
        if (args != null) {
            intent.putExtras(args);
        }
        return intent;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_tp_quick_posting_review) {
            startFragmentForResult(intentWithArguments(FragmentTPPostingScreen.class), REQ_CODE_POSTING);
        } else if (id == R.id.btn_tp_quick_posting_story) {
            startFragment(intentWithArguments(FragmentStoryMenu.class));
            finishFragment();
        } else if (id == R.id.btn_tp_quick_posting_close) {
            setResult(Activity.RESULT_CANCELED);
            finishFragment();
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQ_CODE_POSTING && resultCode == Activity.RESULT_OK) {
            // the posting was saved: its id goes back to the page that opened the menu
            setResult(resultCode, data);
            finishFragment();
        }
    }
}
