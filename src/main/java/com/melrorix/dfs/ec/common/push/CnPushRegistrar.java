package com.melrorix.dfs.ec.common.push;

import com.melrorix.dfs.ec.common.ECConstants;

/** Device certification with the push server under the Chinese app's id. */
public class CnPushRegistrar extends PushRegistrar {
	@Override
	protected String getAppId() {
		return ECConstants.APP_ID_CN;
	}
}
