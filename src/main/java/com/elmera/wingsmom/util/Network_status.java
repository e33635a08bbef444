/*
 * Reports which network is active as a short label and also stores that label in a shared static
 * field. Mobile is checked first, then Wi-Fi, then WiMAX, and the first one connected or
 * connecting wins.
 */
package com.elmera.wingsmom.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Network_status {
	
	/**
	 * Last label computed by NetWork, shared by all callers; it stays unchanged when NetWork
	 * returns null.
	 */
	public static String network_status;
	/**
	 * 네트워크 상태 확인 
	 * 
	 * @return 네트워크 상태((3G/WIFI/4G/OUTNETWORK))
	 * 
	 * 
	 */
	
	public static String NetWork(Context mcontext)
	
	{
		// A null context or manager ends up here and yields null.
		try{
		ConnectivityManager manager = (ConnectivityManager) mcontext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mMobile_3G = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo mWifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mMobile_4G = manager.getNetworkInfo(ConnectivityManager.TYPE_WIMAX);
		
		// Mobile is checked before Wi-Fi, so a device that has both reports "3G".
		if (mMobile_3G != null && mMobile_3G.isConnectedOrConnecting())
	    {
			
			network_status = "3G";
	         return "3G";
	    }
		else if (mWifi != null && mWifi.isConnectedOrConnecting())
	    {
			
			network_status = "WIFI";
	        	return "WIFI";
	    }
		else if (mMobile_4G != null && mMobile_4G.isConnectedOrConnecting())
	    {
			
			network_status = "4G";
	        	return "4G";
	    }
		else
		{
			network_status = "OUTNETWORK";
			return "OUTNETWORK";
		}

	}
		catch(NullPointerException e)
		{
			return null;	
		}
}
}
