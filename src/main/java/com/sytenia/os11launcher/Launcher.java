package com.sytenia.os11launcher;

import android.app.Activity;

/**
 * The home screen that the guide opens when it is done.
 */
public class Launcher extends Activity {
}
