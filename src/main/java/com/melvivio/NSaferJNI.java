/*
 * Declares native methods and loads the library that implements them. The static obj marker is set
 * after the first load, so later constructions and loadLibrary calls skip loading. The no-argument
 * constructor loads by name through System.loadLibrary, while the Context constructor and
 * loadLibrary load libNSaferJNI.so by full path under the app's data directory. A load must have
 * happened before any native method is called, or that call throws UnsatisfiedLinkError.
 */
package com.melvivio;

import android.content.Context;

public class NSaferJNI {
	//Cryptography ALGORITHM 
	/* SEED */
	static final public int  NS_SEED_ECB            = 1;
	static final public int  NS_SEED_CBC            = 2;
	static final public int  NS_SEED_CBC_PAD        = 3;
	static final public int  NS_SEED_OFB            = 4;
	static final public int  NS_SEED_CFB            = 5;

	static final public int  NS_ECPT_COMPRESS   = 2;
	static final public int  NS_ECPT_UNCOMPRESS = 4;
	static final public int  NS_ECPT_HYBRID     = 6;
	
	static final public int NSO_CTX_SEED_MAC		=	6;
	static final public int NSO_CTX_SEED_PAD_MAC	=	7;
	
	static final public int NS_WTLS_EC_1 = 1;
	static final public int NS_WTLS_EC_3 = 3;
	static final public int NS_WTLS_EC_4 = 4;
	static final public int NS_WTLS_EC_5 = 5;
	
	/**
	 * Non-null only after a load call returned without exception; shared by all instances.
	 */
	private  static Object obj = null;



	public NSaferJNI() {
		try{
			if(obj == null){
				// An Exception thrown while loading is printed to standard error and not rethrown,
				// so obj stays null and the next construction tries again.
				System.loadLibrary("NSaferJNI");
				obj = new Object();
			}
		}
		catch(Exception e){
			System.err.println("error while loading library");
			System.err.println("\t:" + e.toString());
		}
	}

	public native int N_Init( byte[] opt );


	public native byte[] N_Encrypt( int I_ALG, byte[] I_KEY, byte[] I_PLAIN );
	public native byte[] N_Decrypt( int I_ALG, byte[] I_KEY, byte[] I_ENC   );

	public native byte[][] N_GenerateKeypair( int algorithmType, int keySize );

	public native byte[] N_Sign( int I_ALG, byte[] I_KEY, byte[] I_PLAIN );
	public native int    N_Verify( int I_ALG, byte[] I_KEY, byte[] I_PLAIN, byte[] I_SIG );

	public native String N_Base64Encode(byte[] inbuf);
	public native byte[] N_Base64Decode(String instr);
	
	public native void N_HexDump( byte[] buf, String msg );
	public native void N_FHexDump( byte[] buf, String filename, String idt );
	
	public native int N_GetStatusCode();

	public native byte[] N_GenRandFromSeed( byte[] seed, int OutputLen );
	
	public native byte[] N_GenPadString  ( byte[] seed, int StringLen, int padValue );
	public native byte[] N_GenKeyGapString( byte[] seed, int StringLen, int Gap );
	public native byte[] N_GenPermutation( byte[] seed, int InputLen );
	
	public native byte[] N_DeriveKey   ( int I_ALG,	int kLen, byte[] pw, byte[] salt );
	
	public NSaferJNI( Context cont )
	{
		try{
			if(obj == null){
				// Unlike the no-argument constructor, this loads from a fixed path built from the
				// application's data directory.
				System.load(cont.getApplicationInfo().dataDir+"/lib/libNSaferJNI.so");
				obj = new Object();
			}
		}
		catch(Exception e){
			System.err.println("error while loading library");
			System.err.println("\t:" + e.toString());
		}
	}

	/**
	 * Synchronized on the class, so concurrent calls of this method load at most once.
	 */
	public synchronized static void loadLibrary (Context con){
		try{
			if(obj == null){
				System.load(con.getApplicationInfo().dataDir+"/lib/libNSaferJNI.so");
				obj = new Object();
			}
		}
		catch(Exception e){
			System.err.println("error while loading library");
			System.err.println("\t:" + e.toString());
		}
	} 	
}
