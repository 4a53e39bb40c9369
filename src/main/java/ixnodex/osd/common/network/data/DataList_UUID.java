/*
 * Response holding a list of Data_UUID entries behind the IDataList interface, where clear and
 * toString also cover the inherited response part.
 */
package ixnodex.osd.common.network.data;

import java.util.ArrayList;
import java.util.List;

/**
 * - Description : uuidList 응답 (response 결과 + 매장별 Data_UUID 목록)
 */
public class DataList_UUID extends CommonNT_ResponseData implements IDataList {

	private final List<Data_UUID> list = new ArrayList<>();

	@Override
	public int size() {
		return list.size();
	}

	@Override
	public IData get(int p) {
		return list.get(p);
	}

	/**
	 * Returns the new size.
	 */
	@Override
	public int add(IData dt) {
		// Any IData that is not a Data_UUID throws ClassCastException here.
		list.add((Data_UUID) dt);
		return list.size();
	}

	@Override
	public boolean remove(IData dt) {
		return list.remove(dt);
	}

	@Override
	public IData remove(int p) {
		return list.remove(p);
	}

	@Override
	public void clear() {
		clearResponse();
		list.clear();
	}

	@Override
	public String toString() {
		// The base response text comes first, then each item is appended with no separator.
		StringBuilder builder = new StringBuilder(super.toString());
		for (Data_UUID item : list) {
			builder.append(item.toString());
		}
		return builder.toString();
	}
}
