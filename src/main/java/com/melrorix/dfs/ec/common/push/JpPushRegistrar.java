package com.melrorix.dfs.ec.common.push;

import com.melrorix.dfs.ec.common.ECConstants;

/** Device certification with the push server under the Japanese app's id. */
public class JpPushRegistrar extends PushRegistrar {
	@Override
	protected String getAppId() {
		return ECConstants.APP_ID_JP;
	}
}
