// Stand-in for TedPermission 2.x's entry point, TedPermission.with(Context). The registry serves TedPermission 3.3.0,
// whose builder, listener and permission screen the app uses as they are; 3.x takes its context from its provider
// instead of from with(Context), so this entry point hands the caller's context on to it.
package com.gun0912.tedpermission;

import android.content.Context;

import com.gun0912.tedpermission.provider.TedPermissionProvider;

public class TedPermission {

    public static Builder with(Context context) {
        TedPermissionProvider.context = context.getApplicationContext();
        return new Builder();
    }

    public static class Builder extends PermissionBuilder<Builder> {

        public void check() {
            checkPermissions();
        }
    }
}
