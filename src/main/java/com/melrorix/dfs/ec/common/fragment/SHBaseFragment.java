/*
 * Bases each stacked screen on a Fragment that sends its navigation calls to the owning
 * SHBaseActivity. Every such call does nothing while no activity is set. Android lifecycle
 * callbacks are turned into layout hooks that subclasses override. Null-safe view setters and
 * copies of activity methods let screen code keep calling them as if it ran in an activity.
 * Getters based on getActivity return null or false when detached. Those based on requireContext
 * throw instead.
 */
package com.melrorix.dfs.ec.common.fragment;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.melrorix.dfs.ec.common.navigator.NavigatorValue;

import java.io.File;

/**
 * Base of the screens SHBaseActivity stacks in its pool of layout views. The activity sets the
 * fragment's container id, tag, result key and itself (startFragmentForResult), and calls
 * onLayoutPause/onLayoutResume/onLayoutRestart as the stack changes. The fragment inflates
 * getLayoutId(), runs onLayoutCreate() and onGnbServiceCreate() once its view exists, and
 * onLayoutDestroy() when the view goes; a finished fragment tells the activity, which hands its
 * result back to the fragment that asked for it (onFragmentResult).
 */
public abstract class SHBaseFragment extends Fragment {

    /**
     * Set by the activity or, failing that, in onAttach. Every forwarding call checks it for null
     * first.
     */
    private SHBaseActivity baseActivity;
    /**
     * Id of the container the activity placed this fragment in. It is only stored and returned
     * here.
     */
    private int fragLayoutId;
    /**
     * Null until makeTagName runs.
     */
    private String tagName;
    /**
     * The key setResult files a result under. The activity sets it when the fragment is started
     * for a result.
     */
    private String resultKey;
    /**
     * The view onInflateView returned, used by findViewById and getContentView.
     */
    private View rootView;

    /** 하드키(back)에 대해서 처리가 필요한지 여부 */
    protected boolean isNeedCheckBackPress = false;

    /**
     * The default onInflateView inflates this resource.
     */
    public abstract int getLayoutId();

    // ---------------------------------------------------------------------------------------------
    // Stack (SHBaseActivity)
    // ---------------------------------------------------------------------------------------------

    public SHBaseActivity getBaseActivity() {
        return baseActivity;
    }

    public void setBaseActivity(SHBaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    public int getFragLayoutId() {
        return fragLayoutId;
    }

    public void setFragLayoutId(int fragLayoutId) {
        this.fragLayoutId = fragLayoutId;
    }

    public String getTagName() {
        return tagName;
    }

    /**
     * A single-instance fragment is found again by its class name; others get a name of their own.
     */
    public void makeTagName() {
        // For a class com.a.GateFrag, a single-instance fragment gets "com.a.GateFrag". Any other
        // fragment gets the name plus "@" and its identity hash in decimal, such as
        // "com.a.GateFrag@12345".
        tagName = isSingleInstanceMode() ? getClass().getName() : getClass().getName() + "@" + System.identityHashCode(this);
    }

    public String getResultKey() {
        return resultKey;
    }

    public void setResultKey(String resultKey) {
        this.resultKey = resultKey;
    }

    public NavigatorValue getNavigatorValue() {
        // Default IGNORE. Screens override it to return another NavigatorValue.
        return NavigatorValue.IGNORE;
    }

    public boolean isSingleInstanceMode() {
        // Default false, so each instance gets its own tag from makeTagName.
        return false;
    }

    /**
     * Hook that receives a transaction. The default leaves it unchanged.
     */
    public void onCustomAnimations(FragmentTransaction ft) {
    }

    /**
     * Forwards without a caller, so no result comes back.
     */
    public void startFragment(Class fragClass) {
        if (baseActivity != null) {
            baseActivity.startFragment(fragClass);
        }
    }

    public void startFragment(Class fragClass, Bundle args) {
        if (baseActivity != null) {
            baseActivity.startFragment(fragClass, args);
        }
    }

    public void startFragment(Intent intent) {
        if (baseActivity != null) {
            baseActivity.startFragment(intent);
        }
    }

    /**
     * Passes this fragment as the caller so that a result from the started fragment comes back
     * through onFragmentResult.
     */
    public void startFragmentForResult(Class fragClass, int reqCode) {
        if (baseActivity != null) {
            baseActivity.startFragmentForResult(this, fragClass, reqCode);
        }
    }

    public void startFragmentForResult(Class fragClass, Bundle args, int reqCode) {
        if (baseActivity != null) {
            baseActivity.startFragmentForResult(this, fragClass, args, reqCode);
        }
    }

    public void startFragmentForResult(Intent intent, int reqCode) {
        // An intent without a component, such as an implicit one, is dropped silently because
        // there is no class to start.
        if (baseActivity == null || intent.getComponent() == null) {
            return;
        }
        try {
            // The target class is loaded by name, and the intent's extras, possibly null, become
            // the fragment arguments.
            baseActivity.startFragmentForResult(this, Class.forName(intent.getComponent().getClassName()), intent.getExtras(), reqCode);
        } catch (ClassNotFoundException e) {
            // If the class name does not resolve, the trace is printed and nothing is started.
            e.printStackTrace();
        }
    }

    /** Moves this fragment to the place of the single-instance fragment with the given tag. */
    public void moveFragment(String tag) {
        if (baseActivity != null) {
            baseActivity.moveFragment(this, tag);
        }
    }

    /** The result goes to the fragment that started this one for a result. */
    public void setResult(int resultCode, Intent data) {
        if (baseActivity != null) {
            // Filed under resultKey, so only a fragment started for a result hands this to a
            // caller.
            baseActivity.setResult(resultKey, resultCode, data);
        }
    }

    public void finishFragment() {
        if (baseActivity != null) {
            baseActivity.finishFragment(this);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Layout life cycle
    // ---------------------------------------------------------------------------------------------

    protected View onInflateView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    protected void onLayoutCreate() {
    }

    protected void onGnbServiceCreate() {
    }

    public void onLayoutPause() {
    }

    public void onLayoutResume() {
    }

    public void onLayoutRestart(Bundle bundle) {
    }

    public void onLayoutDestroy() {
    }

    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * @return true when the fragment consumed back and stays open
     */
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // An activity already set by the owner is kept. The context is adopted only when none was
        // set and it is an SHBaseActivity.
        if (baseActivity == null && context instanceof SHBaseActivity) {
            baseActivity = (SHBaseActivity) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept so findViewById can search this fragment's views. The default result comes from
        // getLayoutId.
        rootView = onInflateView(inflater, container);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onLayoutCreate runs before onGnbServiceCreate, so the second hook can rely on what the
        // first set up.
        onLayoutCreate();
        onGnbServiceCreate();
    }

    @Override
    public void onDestroyView() {
        // Runs before super so that the views still exist when the subclass tears them down.
        onLayoutDestroy();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The activity is told only after super.onDestroy, which ends the fragment's own teardown.
        if (baseActivity != null) {
            baseActivity.onFragmentDestroy(this);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // View helpers (null views are ignored)
    // ---------------------------------------------------------------------------------------------

    public <T extends View> T findViewById(int id) {
        // Returns null before onCreateView or if inflation gave no view, instead of throwing.
        return rootView == null ? null : rootView.findViewById(id);
    }

    public View getContentView() {
        return rootView;
    }

    /**
     * These helpers skip null views, so a layout without an optional view needs no check at the
     * call site.
     */
    public void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public boolean isViewVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public void setClickListener(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public void setTextValue(TextView view, String text) {
        if (view != null) {
            view.setText(text);
        }
    }

    public void setTextValue(TextView view, int resId) {
        if (view != null) {
            view.setText(resId);
        }
    }

    public void setImageResource(ImageView view, int resId) {
        if (view != null) {
            view.setImageResource(resId);
        }
    }

    public void setViewAlpha(View view, float alpha) {
        if (view != null) {
            view.setAlpha(alpha);
        }
    }

    public void setViewClickable(View view, boolean clickable) {
        if (view != null) {
            view.setClickable(clickable);
        }
    }

    public void setViewSelected(View view, boolean selected) {
        if (view != null) {
            view.setSelected(selected);
        }
    }

    public boolean isViewSelected(View view) {
        return view != null && view.isSelected();
    }

    // ---------------------------------------------------------------------------------------------
    // Host activity calls, as the screens wrote them when they were activities
    // ---------------------------------------------------------------------------------------------

    public Context getBaseContext() {
        Activity activity = getActivity();
        // Null when the fragment is not attached to an activity.
        return activity == null ? null : activity.getBaseContext();
    }

    public Application getApplication() {
        Activity activity = getActivity();
        return activity == null ? null : activity.getApplication();
    }

    public Context getApplicationContext() {
        Activity activity = getActivity();
        return activity == null ? null : activity.getApplicationContext();
    }

    public PackageManager getPackageManager() {
        // requireContext throws IllegalStateException when the fragment is detached. Unlike the
        // getActivity-based calls, this and the calls below it do not return null.
        return requireContext().getPackageManager();
    }

    public String getPackageName() {
        return requireContext().getPackageName();
    }

    public Object getSystemService(String name) {
        return requireContext().getSystemService(name);
    }

    public File getDir(String name, int mode) {
        return requireContext().getDir(name, mode);
    }

    public void sendBroadcast(Intent intent) {
        requireContext().sendBroadcast(intent);
    }

    public boolean isFinishing() {
        Activity activity = getActivity();
        // A detached fragment counts as finishing, so callers that check this stop work too.
        return activity == null || activity.isFinishing();
    }

    public boolean startActivityIfNeeded(Intent intent, int requestCode) {
        Activity activity = getActivity();
        // False when detached, in the same way as when the activity does not start the intent.
        return activity != null && activity.startActivityIfNeeded(intent, requestCode);
    }

    // more host calls the beauty and TP screens make (beauty part)

    public void setResult(int resultCode) {
        // Sends the result with no data intent.
        setResult(resultCode, null);
    }

    /** finishFragment after the current message (the screen may still be in its click handler). */
    public void finishFragmentDelay() {
        // Posting to the main looper runs finishFragment after the current message, such as a
        // click handler still on the stack.
        new android.os.Handler(android.os.Looper.getMainLooper()).post(this::finishFragment);
    }

    /** A posting list emptied: screens that show a hint for it override this. */
    public void showEmptyContent() {
    }

    /** Whether the screen shows as a popup over the one below. */
    public boolean getPopupMode() {
        // Default false. Screens shown as popups override it.
        return false;
    }

    public android.view.Window getWindow() {
        Activity activity = getActivity();
        // Null while detached, so callers must check before using the window.
        return activity == null ? null : activity.getWindow();
    }

    public View getCurrentFocus() {
        Activity activity = getActivity();
        return activity == null ? null : activity.getCurrentFocus();
    }

    public void overridePendingTransition(int enterAnim, int exitAnim) {
        Activity activity = getActivity();
        if (activity != null) {
            // Skipped while detached. With an activity, the transition applies to the next
            // activity start or finish.
            activity.overridePendingTransition(enterAnim, exitAnim);
        }
    }

    public void runOnUiThread(Runnable action) {
        Activity activity = getActivity();
        if (activity != null) {
            // Not run at all when detached.
            activity.runOnUiThread(action);
        }
    }

    public android.content.Intent registerReceiver(android.content.BroadcastReceiver receiver, android.content.IntentFilter filter) {
        // Registers with the fragment's context. unregisterReceiver uses the same context, so both
        // calls need the fragment attached.
        return requireContext().registerReceiver(receiver, filter);
    }

    public void unregisterReceiver(android.content.BroadcastReceiver receiver) {
        requireContext().unregisterReceiver(receiver);
    }

    public java.io.FileInputStream openFileInput(String name) throws java.io.FileNotFoundException {
        // Throws FileNotFoundException when no such file exists in the app's private files.
        return requireContext().openFileInput(name);
    }

    public File getFilesDir() {
        return requireContext().getFilesDir();
    }
}
