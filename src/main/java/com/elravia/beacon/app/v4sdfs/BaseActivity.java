/*
 * Wraps each subclass's content view in a vertical layout. The layout stacks a white title bar, a
 * one-unit light-gray divider and a FrameLayout that holds the content. The title bar has a
 * centered bold title, a back button at the left that calls onFinish, and a hidden close button at
 * the right that calls onCancel. Subclasses change the bar through setTitle, setLineVisible and
 * setCancelVisibility, which work on views created while the wrapper is built.
 */
package com.elravia.beacon.app.v4sdfs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elravia.beacon.app.v4sdfs.lang.Strings;
import com.elravia.beacon.app.v4sdfs.util.Utils;

public class BaseActivity extends Activity {
	/**
	 * mTitleText, mLine and mCancel are assigned only while ContentView is built, so calling
	 * setTitle, setLineVisible or setCancelVisibility before setContentView(View) dereferences
	 * null.
	 */
	private TextView mTitleText;
	private View mLine;
	private View mCancel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Only the View overload is overridden here, so only views passed this way get the title bar
	 * and divider above them.
	 */
	@Override
	public void setContentView(View view) {
		ContentView contentView = new ContentView(this);
		contentView.setContentView(view);
		super.setContentView(contentView);
	}

	protected void setTitle(Strings.ID id) {
		setTitle(Strings.getString(id));
	}

	/**
	 * Also hides the close button, so a subclass that wants it shown must call
	 * setCancelVisibility(View.VISIBLE) after setTitle, not before.
	 */
	protected void setTitle(String title) {
		mTitleText.setText(title);
		setCancelVisibility(View.GONE);
	}

	protected void setLineVisible(int visible) {
		mLine.setVisibility(visible);
	}

	protected void setCancelVisibility(int visible) {
		mCancel.setVisibility(visible);
	}

	/**
	 * Called by the back button; by default it closes the activity, and subclasses may override it
	 * to intercept that.
	 */
	protected void onFinish() {
		finish();
	}

	/**
	 * Called by the close button; it does nothing unless a subclass overrides it.
	 */
	protected void onCancel() {

	}

	private class ContentView extends LinearLayout {
		public ContentView(Context context) {
			super(context);
			// Children stack top to bottom in the order they are added: title bar, divider, then
			// the content frame added later by setContentView.
			setOrientation(VERTICAL);
			addTitleBar();
			addLine();
		}

		private void addTitleBar() {
			RelativeLayout titleBar = new RelativeLayout(getContext());
			// The bar gets equal padding on the left, top and bottom, wider padding on the right,
			// and a fixed height, all converted through Utils.getPixel.
			int pixel = Utils.getPixel(getContext(), 10);
			int right = Utils.getPixel(getContext(), 20);
			titleBar.setPadding(pixel, pixel, right, pixel);
			titleBar.setBackgroundColor(Color.WHITE);
			addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getPixel(getContext(), 50)));
			{
				mTitleText = new TextView(getContext());
				mTitleText.setTypeface(Typeface.DEFAULT_BOLD);
				mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
				mTitleText.setTextColor(0xFF2F2F2F);
				// This is the title shown until setTitle replaces it.
				mTitleText.setText(Strings.getString(Strings.ID.STORE_DIRECTIONS));
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.CENTER_IN_PARENT);
				titleBar.addView(mTitleText, params);
			}
			{
				ImageView back = new ImageView(getContext());
				back.setImageDrawable(Utils.getDrawable(getContext(), "btn_back"));
				back.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						onFinish();
					}
				});
				// No position rules are set, so the back button sits at the bar's top-left corner,
				// inside the padding.
				titleBar.addView(back, new RelativeLayout.LayoutParams(Utils.getPixel(getContext(), 30),
						Utils.getPixel(getContext(), 30)));
			}
			{
				ImageView close = new ImageView(getContext());
				close.setImageDrawable(Utils.getDrawable(getContext(), "btn_close"));
				// Starts hidden, and setTitle hides it again, so only setCancelVisibility makes it
				// visible.
				close.setVisibility(GONE);
				close.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						onCancel();
					}
				});
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Utils.getPixel(getContext(), 13),
						Utils.getPixel(getContext(), 13));
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				params.addRule(RelativeLayout.CENTER_VERTICAL);
				titleBar.addView(close, params);
				mCancel = close;
			}
		}

		private void addLine() {
			mLine = new View(getContext());
			mLine.setBackgroundColor(Color.LTGRAY);
			addView(mLine, new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getPixel(getContext(), 1)));
		}

		void setContentView(View view) {
			FrameLayout contentView = new FrameLayout(getContext());
			// As the last child with MATCH_PARENT height, the frame fills the space left below the
			// title bar and divider.
			addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			contentView.addView(view);
		}
	}
}
