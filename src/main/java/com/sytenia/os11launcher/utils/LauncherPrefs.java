package com.sytenia.os11launcher.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The launcher's settings, kept in the app's default SharedPreferences.
 */
public class LauncherPrefs {
	private static final String SHOW_GUIDE="show_guide";

	/**
	 * True until setShowGuide(context, false) is called, so the first start shows the guide.
	 */
	public static boolean showGuide(Context context){
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(SHOW_GUIDE,true);
	}
	public static void setShowGuide(Context context,boolean show){
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(SHOW_GUIDE,show).apply();
	}
}
