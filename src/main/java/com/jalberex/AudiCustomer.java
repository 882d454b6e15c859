/*
 * Three mutable flags live on the single Application instance, and all start false.
 */
package com.jalberex;

import android.app.Application;

/**
 * The application object. Screens keep the app-wide state flags here.
 */
public class AudiCustomer extends Application {
    public boolean loggedIn = false;
    public boolean foreground = false;
    public boolean isMainRunning = false;
}
