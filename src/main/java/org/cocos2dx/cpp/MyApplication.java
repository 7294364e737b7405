/*
 * The app's start: creates the app open ad manager, which registers itself for activity
 * callbacks and the process lifecycle.
 */
package org.cocos2dx.cpp;

import android.app.Application;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        new minimum_ruler(this);
    }
}
