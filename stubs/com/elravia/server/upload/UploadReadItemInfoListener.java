// Stand-in for the PnT coupon SDK's read-log upload (vendor SDK, served by no registry).
package com.elravia.server.upload;

public interface UploadReadItemInfoListener {
	void uploadComplete(String result, String message);
}
