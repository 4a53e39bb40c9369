// Stand-in for the bubble-actions library (me.samthompson:bubble-actions), which no registry here serves: a menu
// of actions shown over a view. Here the menu's items show as a popup menu anchored on the view; choosing one hands
// its id to the callback.
package me.samthompson.bubbleactions;

import android.view.View;
import android.widget.PopupMenu;

public class BubbleActions {

    public interface MenuActionCallback {
        void doAction(int itemId);
    }

    private final View root;
    private int menuRes;
    private MenuActionCallback callback;

    private BubbleActions(View root) {
        this.root = root;
    }

    public static BubbleActions on(View root) {
        return new BubbleActions(root);
    }

    public BubbleActions fromMenu(int menuRes, MenuActionCallback callback) {
        this.menuRes = menuRes;
        this.callback = callback;
        return this;
    }

    public void show() {
        PopupMenu popup = new PopupMenu(root.getContext(), root);
        popup.inflate(menuRes);
        popup.setOnMenuItemClickListener(item -> {
            if (callback != null) {
                callback.doAction(item.getItemId());
            }
            return true;
        });
        popup.show();
    }
}
