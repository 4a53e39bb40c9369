/*
 * Turns each PushModel in the inherited items list into one row of a paging list, showing the
 * message text, a reformatted registration time and an unread marker. MyPushListView creates it
 * and fills the list it drives.
 */
package com.galvovik.listview;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import ixnodex.osd.common.R;

public class MyPagingAdaper extends PagingBaseAdapter<PushModel> {

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public PushModel getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids shift when earlier items are removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RelativeLayout item = null;
		PushModel pm = getItem(position);

		// A recycled row is reused as is, and every field below is rewritten, so nothing from the
		// item it showed before survives.
		if (convertView != null) {
			item = (RelativeLayout) convertView;
		} else {
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());

			item = (RelativeLayout) inflater.inflate(
					R.layout.inc_push_item_layout, null);
		}

		TextView txtPushMsg = (TextView) item.findViewById(R.id.push_msg);
		TextView txtRegDate = (TextView) item.findViewById(R.id.push_reg_date);
		ImageView imgReadIcon = (ImageView) item.findViewById(R.id.push_read_icon);

		txtPushMsg.setText(pm.getPushMsg());

		// regDate must be in yyyyMMddHHmmss form; it is shown as yyyy.MM.dd HH:mm, dropping the
		// seconds, and text that does not parse leaves the date blank.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss",
				Locale.US);
		try {
			Date cDate = formatter.parse(pm.getRegDate());
			SimpleDateFormat regDateFormatter = new SimpleDateFormat(
					"yyyy.MM.dd HH:mm", Locale.US);
			txtRegDate.setText(regDateFormatter.format(cDate));
		} catch (ParseException e) {
			txtRegDate.setText("");
		}

		// 안읽음 / 읽음 배경처리 변경
		if ("Y".equalsIgnoreCase(pm.getReadYn())) {
			txtPushMsg.setTextColor(Color.parseColor("#999999"));
			imgReadIcon.setVisibility(View.GONE);
		} else {
			txtPushMsg.setTextColor(Color.parseColor("#333333"));
			imgReadIcon.setVisibility(View.VISIBLE);
		}

		return item;
	}

}
