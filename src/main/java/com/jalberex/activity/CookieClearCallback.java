/*
 * Takes the session cookie removal result, casts it to Boolean and ignores it.
 */
package com.jalberex.activity;

import android.webkit.ValueCallback;

public final class CookieClearCallback implements ValueCallback {

	@Override
	public void onReceiveValue(Object value) {
		Boolean success = (Boolean)value;
	}

}
