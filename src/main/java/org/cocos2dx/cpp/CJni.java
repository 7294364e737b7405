/*
 * Flags shared with the native game around showing and loading the app open ad.
 */
package org.cocos2dx.cpp;

public class CJni {
    public static int la_StartEighteenthAlmost;
    public static int la_MemberFarmerReady;
    public static minimum_ruler la_CompositeBearborn;
}
