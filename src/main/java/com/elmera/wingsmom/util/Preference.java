/*
 * Stores and reads string and boolean values by key in one private SharedPreferences file. Every
 * get and put call reopens that file.
 */
package com.elmera.wingsmom.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class Preference {

	/**
	 * Static, so constructing any Preference replaces the context used by every instance.
	 */
	private static Context mContext;

	public static final String CAMERA = "camera";
	public static final String TODAY = "today";

	private SharedPreferences pref = null;
	private final String PREF_DB = "EBSi";

	public Preference(Context context) {
		mContext = context;
	}

	public void String_type(String title, String data) {
		pref = mContext.getSharedPreferences(PREF_DB, Activity.MODE_PRIVATE);
		Editor editor = pref.edit();
		editor.putString(title, data);
		// commit writes the change before returning, so a read that follows sees the new value.
		editor.commit();
	}

	public String get_String_type(String title, String data) {
		pref = mContext.getSharedPreferences(PREF_DB, Activity.MODE_PRIVATE);
		try {
			// If the key holds a value of another type, getString throws and the caller's default
			// is returned instead.
			return pref.getString(title, data);
		} catch (Exception e) {
			return data;
		}
	}
	
	public void Boolean_Type(String title, Boolean data) 
	{
		pref = mContext.getSharedPreferences(PREF_DB, Activity.MODE_PRIVATE);
		Editor editor = pref.edit();
		editor.putBoolean(title, data);
		editor.commit();
	}
	
	public boolean get_Boolean_Type(String title, Boolean data) 
	{
		pref = mContext.getSharedPreferences(PREF_DB, Activity.MODE_PRIVATE);
		try {
			return pref.getBoolean(title, data);
		} catch (Exception e) {
			return data;
		}
	}

}
