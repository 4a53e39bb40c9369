/*
 * A settings row that inflates one layout into itself, shows an icon, title and subtitle, and sets
 * its toggle from saved preferences chosen by position. The constructor stores the fields first,
 * then inflates, then applies them, so the views exist before setting uses them. A row marked not
 * used gets a disabled, unchecked toggle and 30 percent opacity. Clicking the toggle passes the
 * row and its new checked state to the listener.
 */
package ixnodex.osd.common.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import ixnodex.osd.common.R;
import ixnodex.osd.common.sharedpre.File_Setting;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class SettingItem extends LinearLayout {

	private int position;
	private int iconRes;
	private String title;
	private String subTitle;
	private boolean used;

	private OnSettingItemCheckListener settingItemCheckListener;

	private View view;

	private ImageView settingitemIcon;
	private TextView settingitemTitle;
	private TextView settingitemSubtitle;
	private ToggleButton settingitemTogglebtn;

	public SettingItem(Context context, int position,
			int iconRes, String title, String subTitle, boolean used) {
		super(context);
		setPosition(position);
		setIconRes(iconRes);
		setTitle(title);
		setSubTitle(subTitle);
		setUsed(used);
		layoutCreate();
		setting();
	}

	private void layoutCreate() {
		// The context must be an Activity, or the cast throws. Inflating with this as root
		// attaches the layout inside this LinearLayout, and the returned view is the row itself.
		this.view = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.setting_layout_item,
				this);
		settingitemIcon = (ImageView) view.findViewById(R.id.settingitem_icon);
		settingitemTitle = (TextView)view.findViewById(R.id.settingitem_title);
		settingitemSubtitle = (TextView)view.findViewById(R.id.settingitem_subtitle);
		settingitemTogglebtn = (ToggleButton)view.findViewById(R.id.settingitem_togglebtn);
	}

	@SuppressLint("NewApi")
	private void setting() {
		settingitemIcon.setImageResource(iconRes);
		settingitemTitle.setText(title);
		settingitemSubtitle.setText(subTitle);
		settingitemTogglebtn.setChecked(itemCheckFile(getContext()));
		settingitemTogglebtn.setEnabled(isUsed());

		if(isUsed()) {
			view.setAlpha(1f);
		} else {
			view.setAlpha(0.3f);
		}

		settingitemTogglebtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// setSettingItemCheckListener must be called before the row can be clicked, since
				// the listener is read on each click with no null check.
				getSettingItemCheckListener().onSettingItemCheck(SettingItem.this, settingitemTogglebtn.isChecked());
			}
		});
	}

	public int getIconRes() {
		return iconRes;
	}

	public int getPosition() {
		return position;
	}

	public OnSettingItemCheckListener getSettingItemCheckListener() {
		return settingItemCheckListener;
	}

	public String getSubTitle() {
		return subTitle;
	}

	public String getTitle() {
		return title;
	}

	public boolean isUsed() {
		return used;
	}

	public boolean itemCheckFile(Context c) {
		if(isUsed()) {
			// Position 0 is checked only when push alarm, position info and private info are all
			// on. Position 1 follows the BLE auto setting. Any other position, or an unused row,
			// gives false.
			switch (getPosition()) {
			case 0:
				if(File_Setting.getPushAlarm(c)
						&& File_Setting.getPositionInfo(c)
						&& File_Setting.getPrivateInfo(c)) {
					return true;
				} else {
					return false;
				}

			case 1:
				return File_Setting.getBleAutoSetting(c);
			}
		}
		return false;
	}

	/**
	 * Changes only the toggle; the stored preferences are left as they are.
	 */
	public void setChecked(boolean checked) {
		settingitemTogglebtn.setChecked(checked);
	}

	public void setIconRes(int iconRes) {
		this.iconRes = iconRes;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setSettingItemCheckListener(OnSettingItemCheckListener settingItemCheckListener) {
		this.settingItemCheckListener = settingItemCheckListener;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUsed(boolean used) {
		this.used = used;
	}
}
