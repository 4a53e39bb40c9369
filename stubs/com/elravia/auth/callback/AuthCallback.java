// Stand-in for the PnT SDK licence check callback (vendor SDK, not served by any registry).
package com.elravia.auth.callback;

public interface AuthCallback {
	void onResult(String result, String packageName);
}
