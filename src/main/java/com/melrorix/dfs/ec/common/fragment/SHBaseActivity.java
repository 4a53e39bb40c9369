/*
 * Base activity that runs its own stack of SHBaseFragment screens inside one container view.
 * Subclasses give a container id and a set of child layout ids; on the first start those child
 * views are detached into a free pool (mBufLayout). Each new fragment takes one pooled view, is
 * committed into it with replace, and is appended to mAryLayout, whose last entry is the top
 * screen. finishFragment returns the view to the pool, so the number of found layout ids caps how
 * many fragments can be open at once. Single-instance fragments are brought forward instead of
 * created again, and results requested by a fragment are posted through the message handler when
 * the child reports its destruction via onFragmentDestroy.
 */
package com.melrorix.dfs.ec.common.fragment;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.melrorix.dfs.ec.common.R;
import com.melrorix.dfs.ec.common.navigator.Navigator;
import com.melrorix.dfs.ec.common.navigator.NavigatorValue;
import com.melrorix.dfs.ec.common.util.AppFinish;
import com.melrorix.dfs.ec.common.util.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class SHBaseActivity extends FragmentActivity {
    public static final String TAG = SHBaseActivity.class.getSimpleName();

    /**
     * Message code whose obj is a FragmentResult; onHandleMessage runs its doActionResult.
     */
    public static final int MSG_ACTION_FRAGMENT_RESULT = 0x0001;
    public static final int MSG_FRAGMENT_LAYOUTRESUME = 0x02;

    /**
     * Created in onCreate. While it is null, the exit methods fall back to finishAffinity.
     */
    private AppFinish appFinish = null;

    private WeakMsgHandler mMsgHandler;
    /**
     * Pending results keyed by the requesting fragment's tag, so each caller holds at most one; a
     * second request from the same caller replaces the first.
     */
    private Map<String, FragmentResult> mFragResultMap = new HashMap<String, FragmentResult>();

    /**
     * Looked up lazily by initFragLayout on the first start call.
     */
    private ViewGroup mFragContainer = null;
    /**
     * Free layout views, detached from the container until a fragment claims one.
     */
    private List<View> mBufLayout = new ArrayList<View>();
    /**
     * Open fragments in stack order; index 0 is the bottom and the last entry is the top.
     */
    private List<SHBaseFragment> mAryLayout = new ArrayList<SHBaseFragment>();

    /**
     * Starts false, so back presses go to the default activity behaviour until
     * setBackpressAction(true) is called.
     */
    private boolean mIsBackpressAction = false;

    /**
     * Keeps the activity through a WeakReference and drops the message if that reference has been
     * cleared; otherwise it hands the message to onHandleMessage.
     */
    public class WeakMsgHandler extends Handler {
        private final WeakReference<Activity> mMsgActivity;

        public WeakMsgHandler(Activity activity) {
            mMsgActivity = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Activity activity = mMsgActivity.get();
            if (activity == null) {
                return;
            }
            onHandleMessage(msg);
        }
    }

    protected abstract int getFragContainerId();

    /**
     * Ids of child views inside the container that serve as fragment slots; ids not found in the
     * container are skipped.
     */
    protected abstract int[] getFragLayoutArrayIds();

    private void cvLog(String msg) {
        msg = ">>>" + this.getClass().getSimpleName() + "::" + msg;
        Logger.i(TAG, msg);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appFinish = new AppFinish(this,
                getString(R.string.gate_page_back_pressed));
        mMsgHandler = new WeakMsgHandler(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Calls onDestroy directly on every fragment still in the stack.
        for (SHBaseFragment fragment : mAryLayout) {
            fragment.onDestroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Only the top fragment receives the pause and resume callbacks.
        SHBaseFragment frag = getLastFragment();
        if (frag != null) {
            frag.onLayoutPause();
        }
        cvLog("onPause()");
    }

    @Override
    protected void onResume() {
        super.onResume();

        SHBaseFragment frag = getLastFragment();
        if (frag != null) {
            frag.onLayoutResume();

            // Gives the activity back to a top fragment whose reference was lost.
            if (frag.getBaseActivity() == null) {
                frag.setBaseActivity(this);
            }
        }
        cvLog("onResume()");
    }

    protected void cmLog(String msg) {
        Logger.i(TAG, msg);
    }

    /**
     * Only the result message is handled. Because the result is posted, doActionResult runs after
     * onFragmentDestroy has returned.
     */
    public void onHandleMessage(Message msg) {
        switch (msg.what) {
            case MSG_ACTION_FRAGMENT_RESULT:
                FragmentResult result = (FragmentResult) msg.obj;
                if (result != null) {
                    result.doActionResult();
                }
                break;
        }
    }

    /**
     * Example: ids {a, b, c} are all found, so all three are removed from the container and the
     * pool becomes [a, b, c], which allows three open fragments.
     */
    private void initFragLayout() {
        mFragContainer = (ViewGroup) findViewById(getFragContainerId());

        int[] ids = getFragLayoutArrayIds();
        mBufLayout.clear();
        View v = null;
        for (int i = 0; i < ids.length; i++) {
            v = mFragContainer.findViewById(ids[i]);
            if (v != null) {
                mBufLayout.add(v);
                mFragContainer.removeView(v);
            }
        }
    }

    public void startFragment(Class fragClass) {
        startFragment(fragClass, null);
    }

    public void startFragment(Class fragClass, Bundle args) {
        // -128 means no result wanted; result registration is skipped for that request code, so it
        // cannot serve as a real one.
        startFragmentForResult(null, fragClass, args, -128);
    }


    public void startFragmentForResult(SHBaseFragment from, Class fragcalss, int reqCode) {
        startFragmentForResult(from, fragcalss, null, reqCode);
    }

    public void startFragment(Intent intent) {
        Class fragClass = null;
        Bundle args = null;
        try {
            ComponentName cname = intent.getComponent();
            // The component's class name must name an SHBaseFragment subclass, and the intent
            // extras become the fragment's args.
            fragClass = Class.forName(cname.getClassName());
            args = intent.getExtras();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        startFragment(fragClass, args);
    }

    public void startFragmentForResult(SHBaseFragment from, Class fragClass, Bundle args, int reqCode) {
        // The class name is the tag that single-instance fragments are matched against.
        String tag = fragClass.getName();

        if (this.mFragContainer == null) {
            initFragLayout();
        }

        // Runs before the single-instance search, so when every pooled view is in use even
        // bringing an existing fragment forward is refused and only logged.
        if (mBufLayout.size() <= 0) {
            cvLog("startFragment() - out of range - empty layout.");
            Logger.e("Navigator", "StartFragment() - out of range - empty layout.");
            return;
        }

        SHBaseFragment frag = null;
        // Keeps frag only for a single-instance fragment whose tag equals the class name;
        // otherwise the loop ends with frag null.
        for (int i = 0; i < mAryLayout.size(); i++) {
            frag = mAryLayout.get(i);
            if (frag.isSingleInstanceMode() && frag.getTagName().equals(tag)) {
                break;
            } else {
                frag = null;
            }
        }

        if (frag != null) {
            NavigatorValue nav = frag.getNavigatorValue();

            // EXCLUDE_NAVIGATION skips the Navigator push. When the push returns true,
            // EXTRA_LANDING_PAGE=true is added, and a Bundle is created if args was null.
            if (args != null && args.getBoolean("EXCLUDE_NAVIGATION", false)) {
                Logger.d("Navigator", "startFragment (single) :: " + fragClass.getName() + " :: " + nav.toString() + " :: Exclude");
            } else {
                Logger.d("Navigator", "startFragment (single) :: " + fragClass.getName() + " :: " + nav.toString());

                if (Navigator.pushNavigatorValue(nav)) {
                    if (args == null) {
                        args = new Bundle();
                    }
                    args.putBoolean("EXTRA_LANDING_PAGE", true);
                    Logger.d("Navigator", "startFragment (single) :: Put LANDING_PAGE bundle");
                }
            }

            // Pause the current top fragment, unless it is the one being brought forward.
            SHBaseFragment prevTop = getLastFragment();
            if (prevTop != null && prevTop != frag) {
                prevTop.onLayoutPause();
            }

            int layoutId = frag.getFragLayoutId();
            View v = mFragContainer.findViewById(layoutId);

            // Removing and re-adding the view moves it to the end of the container's children, so
            // it draws on top. mAryLayout is reordered the same way so that getLastFragment
            // matches.
            mFragContainer.removeView(v);
            mFragContainer.addView(v);
            mFragContainer.setVisibility(View.VISIBLE);

            mAryLayout.remove(frag);
            mAryLayout.add(frag);

            cvLog("startFragment() - onLayoutRestart >> fragment: " + fragClass.getName());
            // This path passes args to onLayoutRestart; setArguments is not called on the existing
            // fragment.
            frag.onLayoutRestart(args);

            if (frag.getBaseActivity() == null) {
                frag.setBaseActivity(this);
            }

            return;
        }

        cvLog("startFragment() - fragment: " + fragClass.getName());

        try {
            // newInstance needs an accessible no-arg constructor. On InstantiationException or
            // IllegalAccessException frag stays null, and the method returns below.
            frag = (SHBaseFragment) fragClass.newInstance();

            NavigatorValue nav = frag.getNavigatorValue();

            if (args != null && args.getBoolean("EXCLUDE_NAVIGATION", false)) {
                Logger.d("Navigator", "startFragment :: " + fragClass.getName() + " :: " + nav.toString() + " :: Exclude");
            } else {
                Logger.d("Navigator", "startFragment :: " + fragClass.getName() + " :: " + nav.toString());

                if (Navigator.pushNavigatorValue(nav)) {
                    if (args == null) {
                        args = new Bundle();
                    }
                    args.putBoolean("EXTRA_LANDING_PAGE", true);
                    Logger.d("Navigator", "startFragment :: Put LANDING_PAGE bundle");
                }
            }
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        if (frag == null) {
            return;
        }

        // Pause the current top fragment.
        SHBaseFragment lastFrag = getLastFragment();
        if (lastFrag != null) {
            lastFrag.onLayoutPause();
        }

        // The tag must exist before it is used as the result key's partner and as the transaction
        // tag in replace.
        frag.makeTagName();
        frag.setBaseActivity(this);
        if (args != null) {
            frag.setArguments(args);
        }

        // The child stores the caller's tag as its result key, and the map entry is keyed by that
        // same tag, so onFragmentDestroy can find it later.
        if (from != null) {
            if (reqCode != -128) {
                frag.setResultKey(from.getTagName());
                mFragResultMap.put(from.getTagName(), new FragmentResult(from, reqCode));
            }
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // Takes the first pooled view; its id becomes the fragment's layout id and the container
        // id for replace.
        View v = mBufLayout.remove(0);
        mFragContainer.addView(v);

        int layoutId = v.getId();
        mFragContainer.setVisibility(View.VISIBLE);

        frag.setFragLayoutId(layoutId);
        frag.onCustomAnimations(fragmentTransaction);
        fragmentTransaction.replace(layoutId, frag, frag.getTagName());
        // commitAllowingStateLoss does not throw when called after the activity state is saved,
        // but the change may then be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();

        mAryLayout.add(frag);

        Logger.i("Navigator", "StartFragment() - ary-layout: " + mAryLayout.size() + ", buf-layout: " + mBufLayout.size() + " ::: " + frag.getTagName());
    }

    /**
     * Stores the code and intent on the pending result registered under tag, the caller's tag.
     * Nothing happens if no result is pending. Delivery waits for onFragmentDestroy.
     */
    protected final void setResult(String tag, int resCode, Intent intent) {
        if (tag == null) {
            return;
        }

        FragmentResult result = getFragmentResult(tag);
        if (result == null) {
            return;
        }

        result.setResultCode(resCode);
        result.setIntent(intent);
    }

    protected final FragmentResult getFragmentResult(String tag) {
        if (tag == null) {
            return null;
        }
        return mFragResultMap.get(tag);
    }

    /**
     * Matches the fragment by layout id, searching from the top. On a match it removes the
     * fragment and detaches its view back to the end of the pool. Resuming the fragment underneath
     * is left to onFragmentDestroy.
     */
    public void finishFragment(SHBaseFragment fragment) {
        FragmentManager mgr = getSupportFragmentManager();
        if (mgr == null) {
            Logger.e(TAG, "*** finishFragment() - FragmentManager is null.");
            return;
        }

        if (this.mAryLayout.size() <= 0) {
            return;
        }

        int layoutId = fragment.getFragLayoutId();
        boolean exist = false;
        for (int i = this.mAryLayout.size() - 1; i >= 0; i--) {
            if (layoutId == this.mAryLayout.get(i).getFragLayoutId()) {
                exist = true;
                break;
            }
        }

        if (exist) {
            View v = mFragContainer.findViewById(layoutId);
            FragmentTransaction ft = mgr.beginTransaction();
            ft.remove(fragment);
            ft.commitAllowingStateLoss();
            this.mAryLayout.remove(fragment);
            mFragContainer.removeView(v);
            mBufLayout.add(v);
        }

        cvLog("finishFragment() - ary-layout: " + mAryLayout.size() + ", buf-layout: " + mBufLayout.size());

        Logger.i("Navigator", "FinishFragment() - ary-layout: " + mAryLayout.size() + ", buf-layout: " + mBufLayout.size() + " :: " + fragment.getTagName());
    }


    public SHBaseFragment getLastFragment() {
        SHBaseFragment fragment = null;

        int size = this.mAryLayout.size();
        if (size > 0) {
            fragment = this.mAryLayout.get(size - 1);
        }
        return fragment;
    }

    public SHBaseFragment getFirstFragment() {
        SHBaseFragment fragment = null;
        if (this.mAryLayout.size() > 0) {
            fragment = this.mAryLayout.get(0);
        }
        return fragment;
    }

    public int getFragLayoutCount() {
        return this.mAryLayout.size();
    }

    public SHBaseFragment findFragment(Class fragClass) {
        SHBaseFragment fragment = null;
        String tag = fragClass.getName();
        for (int i = 0; i < mAryLayout.size(); i++) {
            fragment = mAryLayout.get(i);
            if (fragment.isSingleInstanceMode() && fragment.getTagName().equals(tag)) {
                break;
            } else {
                fragment = null;
            }
        }
        return fragment;
    }

    // Tag name of the fragment stacked right after the single-instance fragment of the given class.
    public String getPrevTagName(Class fragClass) {
        String tag = fragClass.getName();
        int index = -1;
        for (int i = 0; i < mAryLayout.size(); i++) {
            SHBaseFragment fragment = mAryLayout.get(i);
            if (fragment.isSingleInstanceMode() && fragment.getTagName().equals(tag)) {
                index = i + 1;
                break;
            }
        }
        // Example: the stack is [A(single), B, C] and A is asked, so index is 1 and B's tag is
        // returned. If A is the top or not found (index -1), the result is "".
        return (index > 0 && mAryLayout.size() > index) ? mAryLayout.get(index).getTagName() : "";
    }

    // Moves the fragment to the position of the single-instance fragment with the given tag (or to the bottom).
    public void moveFragment(SHBaseFragment fragment, String tag) {
        if (fragment == null) {
            return;
        }

        // index defaults to 0, so a tag with no match moves the fragment to the bottom. The same
        // index is used for the container's view order and the stack list.
        int index = 0;
        for (int i = 0; i < mAryLayout.size(); i++) {
            SHBaseFragment frag = mAryLayout.get(i);
            if (frag.isSingleInstanceMode() && frag.getTagName().equals(tag)) {
                index = i;
                break;
            }
        }

        View v = mFragContainer.findViewById(fragment.getFragLayoutId());
        mFragContainer.removeView(v);
        mFragContainer.addView(v, index);

        mAryLayout.remove(fragment);
        mAryLayout.add(index, fragment);

        // Restarts the moved fragment with null args; the previous top is not paused here.
        fragment.onLayoutRestart(null);
    }

    public void popFragment() {
        int size = this.mAryLayout.size();
        if (size > 0) {
            SHBaseFragment fragment = this.mAryLayout.get(size - 1);
            finishFragment(fragment);
        }
    }

    protected void onFragmentDestroy(SHBaseFragment frag) {
        // Looks up the result under the dying fragment's result key, which is its caller's tag. It
        // posts the result and removes the entry so that it is delivered once. It then resumes
        // whatever is now last in the stack, which is the screen underneath once finishFragment
        // has removed the dying fragment.
        FragmentResult result = getFragmentResult(frag.getResultKey());
        if (result != null) {
            mMsgHandler.sendMessage(mMsgHandler.obtainMessage(
                    MSG_ACTION_FRAGMENT_RESULT, result));
            mFragResultMap.remove(frag.getResultKey());
        }
        SHBaseFragment lastFrag = getLastFragment();
        if (lastFrag != null) {
            lastFrag.onLayoutResume();
        }
        cvLog("onFragmentDestroy() - fragment: " + frag.getTagName());
    }

    @Override
    public void onBackPressed() {
        int size = this.mAryLayout.size();

        // With routing on and fragments open, the top fragment gets the press first; returning
        // true consumes it, otherwise the fragment is finished. Once the stack is empty, presses
        // fall through to super.
        if ((size > 0) && mIsBackpressAction) {
            SHBaseFragment fnav = mAryLayout.get(size - 1);
            if (fnav.onBackPressed()) {
                return;
            }
            finishFragment(fnav);
        } else {
            super.onBackPressed();
        }
    }

    protected void setBackpressAction(boolean isEnable) {
        mIsBackpressAction = isEnable;
    }

    public void appForceExitProcess() {
        Logger.d("Navigator", "appForceExit Exit App");
        // forceExit is used when AppFinish exists; otherwise every activity in the task is
        // finished.
        if (appFinish != null) {
            appFinish.forceExit();
        } else {
            ActivityCompat.finishAffinity(SHBaseActivity.this);
        }
    }

    public void appExitProcess() {
        Logger.d("Navigator", "OnBackPressed Exit App");

        // Does nothing unless Navigator reports its top state; otherwise AppFinish.process handles
        // the exit, or the task is finished when there is no AppFinish.
        if (Navigator.isNavigatorTop()) {
            if (appFinish != null) {
                appFinish.process();
            } else {
                ActivityCompat.finishAffinity(SHBaseActivity.this);
            }
        }
    }

    public void showFloatingPopupFragment(Intent sender) {
    }

    public void hideFloatingPopupFragment() {
    }

    public void startPostingDetail(String request) {
    }
}
