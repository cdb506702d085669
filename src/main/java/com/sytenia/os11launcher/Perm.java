package com.sytenia.os11launcher;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;

/**
 * The runtime permissions that the app needs. The guide checks them each time it resumes.
 */
public class Perm {
	private static final String permissions[]={Manifest.permission.READ_EXTERNAL_STORAGE,
												Manifest.permission.READ_PHONE_STATE};

	/**
	 * Asks, with request code 119, for those permissions that are not granted yet; asks nothing
	 * when all are granted.
	 */
	public static void checkPermissions(Activity activity){
		ArrayList<String> missing=new ArrayList<String>();
		for(String p:permissions){
			if(ContextCompat.checkSelfPermission(activity,p)!=PackageManager.PERMISSION_GRANTED) missing.add(p);
		}
		if(!missing.isEmpty()) ActivityCompat.requestPermissions(activity,missing.toArray(new String[0]),119);
	}
}
