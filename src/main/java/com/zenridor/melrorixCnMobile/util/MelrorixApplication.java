/*
 * Holds a static reference to the running Application, set in onCreate, so getInstance returns it
 * after that point and null before it.
 */
package com.zenridor.melrorixCnMobile.util;

import android.app.Application;


public class MelrorixApplication extends Application{

	private static MelrorixApplication instance;

	private static final String lookupKey = LoginDTO.decodeXor("");

	@Override
	public void onCreate() {

		super.onCreate();

		instance = this;
	}


	public static MelrorixApplication getInstance() {
		return instance;
	}


}
