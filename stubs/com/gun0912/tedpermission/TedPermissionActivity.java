// Stand-in for TedPermission 2.2.x (gun0912.ted:tedpermission, not served by the registry): the see-through activity that
// asks for the permissions not yet granted and hands the answer to the caller's PermissionListener.
package com.gun0912.tedpermission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

public class TedPermissionActivity extends Activity {

    private static final int REQ_CODE_PERMISSION_REQUEST = 10;
    private static final String EXTRA_PERMISSIONS = "permissions";
    private static final String EXTRA_RATIONALE_MESSAGE = "rationale_message";
    private static final String EXTRA_DENY_MESSAGE = "deny_message";
    private static final String EXTRA_DENIED_DIALOG_CLOSE_TEXT = "denied_dialog_close_text";
    private static final String EXTRA_SETTING_BUTTON_TEXT = "setting_button_text";

    private static final Deque<PermissionListener> listeners = new ArrayDeque<>();

    private String[] permissions;
    private PermissionListener listener;

    static void startActivity(Context context, List<String> permissions, PermissionListener listener,
                              CharSequence rationaleMessage, CharSequence deniedMessage,
                              CharSequence deniedCloseButtonText, CharSequence gotoSettingButtonText) {
        listeners.push(listener);
        Intent intent = new Intent(context, TedPermissionActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions.toArray(new String[0]));
        intent.putExtra(EXTRA_RATIONALE_MESSAGE, rationaleMessage);
        intent.putExtra(EXTRA_DENY_MESSAGE, deniedMessage);
        intent.putExtra(EXTRA_DENIED_DIALOG_CLOSE_TEXT, deniedCloseButtonText);
        intent.putExtra(EXTRA_SETTING_BUTTON_TEXT, gotoSettingButtonText);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(0, 0);
        listener = listeners.isEmpty() ? null : listeners.pop();
        permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        CharSequence rationale = getIntent().getCharSequenceExtra(EXTRA_RATIONALE_MESSAGE);
        if (!TextUtils.isEmpty(rationale)) {
            new AlertDialog.Builder(this).setMessage(rationale).setCancelable(false)
                    .setPositiveButton(android.R.string.ok, (d, w) -> requestPermissions(permissions, REQ_CODE_PERMISSION_REQUEST))
                    .show();
        } else {
            requestPermissions(permissions, REQ_CODE_PERMISSION_REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] perms, int[] grantResults) {
        final List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            finishWith(null);
            return;
        }
        CharSequence deniedMessage = getIntent().getCharSequenceExtra(EXTRA_DENY_MESSAGE);
        if (TextUtils.isEmpty(deniedMessage)) {
            finishWith(denied);
            return;
        }
        CharSequence close = getIntent().getCharSequenceExtra(EXTRA_DENIED_DIALOG_CLOSE_TEXT);
        CharSequence setting = getIntent().getCharSequenceExtra(EXTRA_SETTING_BUTTON_TEXT);
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setMessage(deniedMessage).setCancelable(false)
                .setNegativeButton(TextUtils.isEmpty(close) ? getText(android.R.string.cancel) : close, (d, w) -> finishWith(denied));
        if (!TextUtils.isEmpty(setting)) {
            builder.setPositiveButton(setting, (d, w) -> {
                startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName())));
                finishWith(denied);
            });
        }
        builder.show();
    }

    private void finishWith(List<String> denied) {
        if (listener != null) {
            if (denied == null) {
                listener.onPermissionGranted();
            } else {
                listener.onPermissionDenied(denied);
            }
        }
        finish();
        overridePendingTransition(0, 0);
    }
}
