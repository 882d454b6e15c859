/*
 * Lets controllers and helpers start screens, read string resources, finish and run page scripts
 * without depending on a concrete activity class; asBase returns the BaseActivity itself.
 */
package ui;

import android.content.Intent;

import listeners.BaseActivity;

/**
 * What the controllers and helpers need from the screen they drive. BaseActivity implements it;
 * handleEvent runs a script in the screen's web page where there is one.
 */
public interface WebBridge {
    BaseActivity asBase();

    void handleEvent(String script);

    String getString(int resId);

    void startActivity(Intent intent);

    void startActivityForResult(Intent intent, int requestCode);

    void finish();
}
