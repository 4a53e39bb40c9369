package app.util;

import android.content.DialogInterface;

/**
 * 커스텀 다이얼로그를 위한 리스너 입니다.
 */
public interface DialogClickListener {

	void onClickPositiveButton(DialogInterface dialog);
	void onClickNegativeButton(DialogInterface dialog);
}
