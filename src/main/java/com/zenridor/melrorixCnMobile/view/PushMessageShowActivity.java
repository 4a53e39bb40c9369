/*
 * Shows one push message: a single string extra from the launching intent is split into an image
 * URL and a message text. The text is shown right away, and the image is fetched by
 * CommmonUtil.getbitmap, which reports back through the handler. The handler either puts the
 * bitmap in the picture view or shows a toast for the not-an-image and failure cases. bindViews
 * must run before setListeners and before the text is set, because both use the bound views.
 */
package com.zenridor.melrorixCnMobile.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenridor.melrorixCnMobile.R;
import com.zenridor.melrorixCnMobile.util.CommmonUtil;
import com.zenridor.melrorixCnMobile.util.LogUtil;

import com.zenridor.melrorixCnMobile.util.LoginDTO;

public class PushMessageShowActivity extends Activity implements View.OnClickListener{
	private ImageView backButton;
	private ImageView pictureView;
	private TextView messageTextView;
	/**
	 * Both stay null when the extra is missing or empty, and they are filled only in onCreate.
	 */
	private String imageUrl;
	private String messageText;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case CommmonUtil.MSG_BITMAP:
				Bitmap bitmap =  (Bitmap) msg.obj;
				pictureView.setImageBitmap(bitmap);
				break;
				
			case CommmonUtil.MSG_NOT_IMAGE:
				Toast.makeText(PushMessageShowActivity.this, LoginDTO.decodeXor(""), Toast.LENGTH_SHORT).show();
				break;
			case CommmonUtil.MSG_FAILED:
				Toast.makeText(PushMessageShowActivity.this, LoginDTO.decodeXor(""), Toast.LENGTH_SHORT).show();
				break;
			}

		}
		
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_push_message_show);
		LogUtil.i(LoginDTO.decodeXor(""));
		bindViews();
		setListeners();
		


		Intent intent = getIntent();		
		String pushMessage = intent.getStringExtra(LoginDTO.decodeXor(""));
		// image URL and message text are joined by a separator
		if(!TextUtils.isEmpty(pushMessage)){
			// split takes a regular expression and only the first two pieces are used. If the
			// extra holds no separator, messages has length 1, messageText stays null and the text
			// view is left empty.
			String[]  messages = pushMessage.split(LoginDTO.decodeXor(""));
			imageUrl = messages[0];
			if (messages.length > 1) messageText = messages[1];
		}
		messageTextView.setText(messageText);
		// With no URL, no download starts and only a toast is shown, though any message text is
		// still displayed.
		if(TextUtils.isEmpty(imageUrl)){
			Toast.makeText(PushMessageShowActivity.this, LoginDTO.decodeXor(""), Toast.LENGTH_SHORT).show();
			return ;
		}else{
			CommmonUtil.getbitmap(imageUrl, handler);
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.push_message_show, menu);
		return true;
	}
	
	private void setListeners(){
		backButton.setOnClickListener(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		if (!isFinishing()) System.exit(0);
	}
	
	private void bindViews(){
		backButton = (ImageView) this.findViewById(R.id.back_pushActivity_bt_samsung);
		pictureView = (ImageView) this.findViewById(R.id.pushMessagePic_iv_samsung);
		messageTextView = (TextView) this.findViewById(R.id.pushMessageText_tv_samsung);

	}



	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back_pushActivity_bt_samsung:
			openMainActivity();
			break;
		}
	}
	

	/**
	 * Starts the main activity with a slide transition and finishes this one, so going back does
	 * not return here.
	 */
	public void openMainActivity(){
		Intent intent = new Intent();
		intent.setClass(this, com.zenridor.melrorixCnMobile.Main.class);
		this.startActivity(intent);
		overridePendingTransition(R.anim.push_left_in,
				R.anim.push_left_out);
		this.finish();
	}


}
