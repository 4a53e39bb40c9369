/*
 * Wires four quick-menu buttons found in an Activity to click handling. dataSet pairs each button
 * with a service type and URL, and it must run before controler, which attaches a click listener
 * to each pair. A click with a non-empty service type builds a URL and passes the type and URL to
 * the listener. An empty or null type shows a network error dialog instead.
 */
package ixnodex.osd.common.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import ixnodex.common.setting.OLog;
import ixnodex.osd.common.R;
import ixnodex.osd.common.activity.OApplication;
import ixnodex.osd.common.ui.dialog.DialogSimple;

public class SubQuickMenuManager {

	private OnSubQuickMenuClickListener subQuickMenuClickListener;
	private List<SubQuickMenuData> datas = new ArrayList<SubQuickMenuData>();

	private void errorDialog(Context c, String message) {
		// The dialog is shown only when the context is an Activity, and its click handler is
		// empty.
		if(c != null && c instanceof Activity) {
			DialogSimple.requestNetworkError(c, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			}, message);
		}
	}

	public void controler(final Context c) {
		for(int i = 0; i < datas.size(); i++) {

			final SubQuickMenuData data = datas.get(i);
			if(data != null) {
				data.view.setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Type "U" uses data.url as it stands. Any other non-empty type,
								// say "W", prefixes data.url with the application's defaultUrl.
								if(data.serviceType != null && !"".equals(data.serviceType)) {
									String url = OApplication.getInstance().defaultUrl() + data.url;
									if(data.serviceType.equals("U")) {
										url = data.url;
									}
                                    OLog.urllog("quick url : " + url);
	
									getSubQuickMenuClickListener().onSubQuickMenuClick(data.serviceType, url);
								} else {
									errorDialog(c, c.getString(R.string.dialog_webview_networkerror));
								}
							}
						});
			}
		}
	}

	public void dataSet(Context c,
			String home_service_type, String home_url,
			String cart_service_type, String cart_url,
			String coupon_service_type, String coupon_url,
			String exchange_service_type, String exchange_url) {
		// Replaces the list rather than appending to it. Listeners already attached by an earlier
		// controler call stay on their views.
		datas = new ArrayList<SubQuickMenuData>();

		// c must be an Activity, or the cast throws. The four ids are looked up in its current
		// content view.
		Activity activity = (Activity) c;
		SubQuickMenuData data;

		View home = activity.findViewById(R.id.home);
		data = new SubQuickMenuData(home, home_service_type, home_url);
		datas.add(data);

		View cart = activity.findViewById(R.id.cart);
		data = new SubQuickMenuData(cart, cart_service_type, cart_url);
		datas.add(data);

		View coupon = activity.findViewById(R.id.coupon);
		data = new SubQuickMenuData(coupon, coupon_service_type, coupon_url);
		datas.add(data);

		View exchange = activity.findViewById(R.id.exchange);
		data = new SubQuickMenuData(exchange, exchange_service_type, exchange_url);
		datas.add(data);
	}

	public OnSubQuickMenuClickListener getSubQuickMenuClickListener() {
		return subQuickMenuClickListener;
	}

	public void setSubQuickMenuClickListener(
			OnSubQuickMenuClickListener subQuickMenuClickListener) {
		this.subQuickMenuClickListener = subQuickMenuClickListener;
	}

	public interface OnSubQuickMenuClickListener {
		void onSubQuickMenuClick(String serviceType, String url);
	}

	public static class SubQuickMenuData {
		private View view;
		private String url = "";
		private String serviceType = "";

		public SubQuickMenuData(View v, String serviceTpye, String url) {
			this.view = v;
			this.url = url;
			this.serviceType = serviceTpye;
		}
	}
}
