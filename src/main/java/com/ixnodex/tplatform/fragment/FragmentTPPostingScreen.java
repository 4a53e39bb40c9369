package com.ixnodex.tplatform.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnodex.tplatform.adapter.IPostingScreenListener;

/**
 * The posting screen the main page opens (a review of a good: pick the good and rating, then write it with
 * text, photos, video, links and recommended goods; the posting id goes back as the result).
 */
public class FragmentTPPostingScreen extends FragmentTPPostingReview implements IPostingScreenListener {

    @Override
    public boolean isPostingScreen() {
        return true;
    }

    @Override
    public void onScroll(int position) {
        RecyclerView list = getItemRecyclerView(this);
        if (list != null && position >= 0) {
            list.smoothScrollToPosition(position);
        }
    }
}
