package com.ixnodex.tplatform.adapter;

/**
 * The screen that hosts a posting list (app.util.PostingAdapter): whether it is the posting screen, and a
 * request to scroll the list to an item.
 */
public interface IPostingScreenListener {
    boolean isPostingScreen();

    void onScroll(int position);
}
