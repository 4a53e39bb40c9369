package com.elravia.beacon.app.v4sdfs.common;

import com.elravia.beacon.app.v4sdfs.StoreItem;

/**
 * Constants of the store search / indoor map screens: the marker letters, the store categories of
 * the category tab and the ids of the views the screens build in code.
 */
public class Define {

	/** Letters of the numbered search result markers, in result order. */
	public static final String[] ALPHABET = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
			"O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	/** The category tab: one entry per category code Utils.getCategoryName knows. */
	public static final StoreItem[] CATEGORY_LIST = { new StoreItem("010000"), new StoreItem("020000"),
			new StoreItem("030000"), new StoreItem("040000"), new StoreItem("050000"), new StoreItem("060000"),
			new StoreItem("070000"), new StoreItem("080000"), new StoreItem("090000") };

	public enum ID {
		BTN_BACK, BTN_CANCEL, BTN_CANCEL_2, BTN_CLOSE, BTN_FIND_LOCATION, BTN_FLOOR_3, BTN_FLOOR_4, BTN_MY_LOCATION,
		BTN_ROTATE, BTN_SEARCH, BTN_SELECT, BTN_SELECT_LOCATION, CONTENT, ET_DESTINATION, ET_SEARCH, GRID_VIEW, IV_ICON,
		IV_TOP, LAYOUT, LAYOUT_NAVIGATION, LAYOUT_SEARCH, LINE, LIST_VIEW, TV_ALPHABET, TV_ALPHABET_KR, TV_END_POINT,
		TV_INDEX, TV_START_POINT;

		/** View id, distinct from the framework's and the resource ids (0x01..., 0x7f...). */
		public int getId() {
			return 0x00100000 + ordinal();
		}
	}
}
