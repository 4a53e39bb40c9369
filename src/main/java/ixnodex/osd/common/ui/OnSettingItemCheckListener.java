/*
 * Callback that a SettingItem fires with the toggle's new checked state when it is clicked.
 */
package ixnodex.osd.common.ui;

public interface OnSettingItemCheckListener {
	public void onSettingItemCheck(SettingItem item, boolean isChecked);
}
