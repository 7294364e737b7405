package org.cocos2dx.cpp;

public class AdUnitIds {
    /** The app open ad unit id; this is the mobile ads SDK's published sample unit. */
    public static final String APP_OPEN = "ca-app-pub-3940256099942544/9257395921";
}
