package com.zenridor.melrorixCnMobile.util;

import android.app.Application;

import strings.StringDecoder;

public class MelrorixApplication extends Application{

	private static MelrorixApplication instance;

	private static final String lookupKey = StringDecoder.decode("");

	@Override
	public void onCreate() {

		super.onCreate();

		instance = this;
	}


	public static MelrorixApplication getInstance() {
		return instance;
	}


}
