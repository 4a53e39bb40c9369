package com.selnevio.protocol.freegis2;

import java.util.ArrayList;
import java.util.List;

/**
 * OpenDataMarket 검색 API 정보조회
 */
public class ExtensionService {
	
	protected List<ContentsInfo> contentInfo;

	/**
	 * @return possible object is
	 * {@link ContentsInfo }
	 *         
	 */
	public List<ContentsInfo> getContentInfo() {
		// The list is created lazily, and the same instance is returned on every later call.
		if (contentInfo == null) {
			contentInfo = new ArrayList<ContentsInfo>();
		}
		return this.contentInfo;
	}

}
