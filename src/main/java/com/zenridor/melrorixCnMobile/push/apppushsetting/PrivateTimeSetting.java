/*
 * Lets the user set the start and end times of the night do-not-disturb mode, stored as hour and
 * minute values in shared preferences through SPUtil. onCreate binds the click handlers and calls
 * refreshTimeLabels, which fills in defaults of 21:00 and 08:00 if any value is missing. A click
 * opens a 24-hour TimePickerDialog seeded from preferences. Its OnTimeSetListener compares the
 * picked time with the opposite bound and either saves it and refreshes the labels, or rejects it.
 * A rejected pick sets the shared sameTimeError flag, which that dialog's dismiss listener reads
 * to reopen the picker.
 */
package com.zenridor.melrorixCnMobile.push.apppushsetting;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.melrorix.dfs.ec.common.util.SPUtil;
import com.melrorix.dfs.ec.common.util.TimePickerDialogFixedNougatSpinner;
import com.zenridor.melrorixCnMobile.R;
import com.zenridor.melrorixCnMobile.databinding.IncPrivateSettingBinding;

import java.util.Locale;

import app.util.AppConstants;
import app.util.PushConsentHelper;
import app.util.FileCache;
import app.util.DataItem;
import app.util.Option;
import app.util.XorStringDecoder;
import app.util.SpinnerHelper;
import app.util.ModeConstants;
import app.util.TitledValue;

import ixnodex.common.setting.DebugLog;

/**
 * 
 * <pre>
 * 야간방해금지모드 설정 페이지 입니다.
 * </pre>
 */
public class PrivateTimeSetting extends Activity {
	/** binding 객체 */
	private IncPrivateSettingBinding binding;
	/**
	 * Set to this activity in onCreate; the listeners use it for preferences and toasts, so they
	 * rely on onCreate having run.
	 */
	private Context context;
	/**
	 * Kept in fields, not locals, so the dismiss listeners can show the same dialog instance again
	 * after a rejected pick.
	 */
	private TimePickerDialog startDialog;
	private TimePickerDialog endDialog;

	/**
	 * Set by an OnTimeSetListener when the picked time equals the other bound. The matching
	 * dismiss listener clears it and reopens its picker, so a rejected choice leaves the dialog on
	 * screen.
	 */
	private boolean sameTimeError = false;

	/**
	 * Attached to startDialog on each open; it only reacts when startTimeListener has just
	 * rejected a time.
	 */
	private DialogInterface.OnDismissListener startDismissListener = new DialogInterface.OnDismissListener() {

		@Override
		public void onDismiss(DialogInterface dialog) {
			if (sameTimeError) {
				sameTimeError = false;
				startDialog.show();
			}
		}

	};

	/**
	 * Same role as startDismissListener, but for endDialog and endTimeListener.
	 */
	private DialogInterface.OnDismissListener endDismissListener = new DialogInterface.OnDismissListener() {
		@Override
		public void onDismiss(DialogInterface dialog) {
			if (sameTimeError) {
				sameTimeError = false;
				endDialog.show();
			}
		}
	};

	/**
	 * Handles a confirmed start time by checking it against the stored end time before saving it.
	 */
	private TimePickerDialog.OnTimeSetListener startTimeListener = new TimePickerDialog.OnTimeSetListener() {
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			int endHour = SPUtil.getIntSharedPreference(context,
					DataItem.decodeXor(""));
			int endMinute = SPUtil.getIntSharedPreference(context,
					PushConsentHelper.decodeString(""));

			DebugLog.d(DataItem.decodeXor("") + hourOfDay + PushConsentHelper.decodeString("") + minute);
			DebugLog.d(DataItem.decodeXor("") + endHour + PushConsentHelper.decodeString("") + endMinute);

			// A zero-length period is rejected. For example, with the end stored as 8:00, picking
			// 8:00 as the start shows the toast and saves nothing.
			if (endHour == hourOfDay && endMinute == minute) {
				sameTimeError = true;
				Toast toast = Toast.makeText(context,
						getString(R.string.private_setting_same_time_message), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 300);
				toast.show();

				return;
			}

			// Cleared here so a dismiss after a valid pick does not reopen the dialog.
			sameTimeError = false;
			SPUtil.setSharedPreference(context, DataItem.decodeXor(""),
					hourOfDay);
			SPUtil.setSharedPreference(context,
					PushConsentHelper.decodeString(""), minute);

			refreshTimeLabels();
		}
	};

	/**
	 * Mirror of startTimeListener: checks the picked end time against the stored start time, then
	 * saves it and refreshes the labels.
	 */
	private TimePickerDialog.OnTimeSetListener endTimeListener = new TimePickerDialog.OnTimeSetListener() {
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			int startHour = SPUtil.getIntSharedPreference(context,
					TitledValue.decodeXor(""));
			int startMinute = SPUtil.getIntSharedPreference(context,
					DataItem.decodeXor(""));

			DebugLog.d(TitledValue.decodeXor("") + hourOfDay + DataItem.decodeXor("") + minute);
			DebugLog.d(TitledValue.decodeXor("") + startHour + DataItem.decodeXor("") + startMinute);

			// Picking the same hour and minute as the start is refused with a toast, and the
			// preferences stay unchanged.
			if (startHour == hourOfDay && startMinute == minute) {
				sameTimeError = true;
				Toast toast = Toast.makeText(context,
						getString(R.string.private_setting_same_time_message), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 300);
				toast.show();

				return;
			}

			sameTimeError = false;
			SPUtil.setSharedPreference(context, TitledValue.decodeXor(""),
					hourOfDay);
			SPUtil.setSharedPreference(context, DataItem.decodeXor(""), minute);

			refreshTimeLabels();
		}
	};


	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		binding = DataBindingUtil.setContentView(this, R.layout.inc_private_setting);
		context = this;

		// Listeners are bound before the labels are first drawn. refreshTimeLabels also writes the
		// defaults on a first visit.
		bindClickListeners();
		refreshTimeLabels();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back leaves with the same exit animation as the on-screen back button. Every other key
		// goes to the superclass, and this method returns false in all cases.
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				/*
				 * Activity 종료시 현재 액티비티 종료 후 다시 이전 액티비티로 전환시 애니메이션 처리
				 * overridePendingTransition (int enter_anim, int exit_anim)
				 * 로 처리하며 애니메이션은 /res/anim/하위에 미리 xml 형태로 정의해둬야함.
				 */

				finish();
				overridePendingTransition(R.anim.anim_alpha100, R.anim.slide_out_to_right);
				break;
			default:
				super.onKeyDown(keyCode, event);
				break;
		}

		return false;
	}

	private void bindClickListeners() {
		binding.appSettingPrivateStart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A missing value falls back to 21 hours and 0 minutes, the same start default
				// that refreshTimeLabels writes.
				int startHour = SPUtil.getIntSharedPreference(context,
						ModeConstants.decode(""), 21);
				int startMinute = SPUtil.getIntSharedPreference(context,
						XorStringDecoder.decode(""), 0);

				// Only on API level 24 (Nougat) is the TimePickerDialogFixedNougatSpinner subclass
				// used; every other level gets the platform dialog. The last argument, true,
				// selects the 24-hour view.
				if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
					startDialog = new TimePickerDialogFixedNougatSpinner(context,
							startTimeListener, startHour, startMinute, true);

				} else {
					startDialog = new TimePickerDialog(context, startTimeListener,
							startHour, startMinute, true);
				}
				startDialog.show();
				// The listener is attached after show(). It only matters at dismissal, so a new
				// dialog gets it on each click.
				startDialog.setOnDismissListener(startDismissListener);
			}
		});

		binding.appSettingPrivateEnd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A missing value falls back to 8 hours and 0 minutes, matching the end default.
				int endHour = SPUtil.getIntSharedPreference(context,
						FileCache.decodeXor(""), 8);
				int endMinute = SPUtil.getIntSharedPreference(context,
						SpinnerHelper.decode(""), 0);

				if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
					endDialog = new TimePickerDialogFixedNougatSpinner(context,
							endTimeListener, endHour, endMinute, true);
				} else {
					endDialog = new TimePickerDialog(context, endTimeListener,
							endHour, endMinute, true);
				}

				endDialog.show();
				endDialog.setOnDismissListener(endDismissListener);
			}
		});

		binding.privateSettiingNaviBackImagebutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.anim_alpha100, R.anim.slide_out_to_right);
			}
		});
	}

	/**
	 * Called after every saved pick and once from onCreate, so the two TextViews always show what
	 * is stored.
	 */
	public void refreshTimeLabels() {
		// 야간방해금지 설정 TextView에 설정된 값 보여주기
		int startHour = SPUtil.getIntSharedPreference(context, Option.decodeXor(""), -1);
		int startMinute = SPUtil.getIntSharedPreference(context, AppConstants
				.xorDecode(""), -1);

		int endHour = SPUtil.getIntSharedPreference(context, Option.decodeXor(""), -1);
		int endMinute = SPUtil.getIntSharedPreference(context, AppConstants
				.xorDecode(""), -1);

		// -1 is the read default, so it marks a missing entry. If any of the four is absent, all
		// four are rewritten to 21:00 start and 08:00 end, and those values are shown.
		if (startHour == -1 || startMinute == -1 || endHour == -1 || endMinute == -1) {
			SPUtil.setSharedPreference(context, Option.decodeXor(""), 21);
			SPUtil.setSharedPreference(context, AppConstants.xorDecode(""), 0);
			SPUtil.setSharedPreference(context, Option.decodeXor(""), 8);
			SPUtil.setSharedPreference(context, AppConstants.xorDecode(""), 0);
			startHour = 21;
			startMinute = 0;
			endHour = 8;
			endMinute = 0;
		}

		// Locale.US keeps the digits ASCII whatever the device locale is.
		binding.appSettingPrivateStartTxt.setText(String.format(Locale.US, Option.decodeXor(""),
				startHour, startMinute));
		binding.appSettingPrivateEndTxt.setText(String.format(Locale.US, AppConstants
				.xorDecode(""), endHour, endMinute));
	}
}
