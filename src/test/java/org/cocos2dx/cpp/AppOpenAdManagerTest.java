/*
 * The app open ad manager, through the app as it starts (StartTest); the test plays the native
 * game's part through CJni.
 */
package org.cocos2dx.cpp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.util.Log;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppOpenAdManagerTest {
    /**
     * Controller for the launched lock_subscript; tearDown hands it to StartTest.stop, which ends
     * it and clears the static state a test leaves behind.
     */
    private ActivityController<lock_subscript> app;
    /**
     * The manager MyApplication creates, read back from CJni.la_CompositeBearborn once the app has
     * started.
     */
    private minimum_ruler ads;

    @Before
    public void setUp() {
        app = StartTest.start();
        ads = CJni.la_CompositeBearborn;
        // Start shows the ad loaded on foreground; closing it here has each test begin with no ad
        // on screen and, as the first test checks, the next ad loaded.
        closeAd(ShadowDialog.getLatestDialog());
    }

    @After
    public void tearDown() {
        StartTest.stop(app);
    }

    private void closeAd(Dialog ad) {
        ad.dismiss();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void showsTheAdLoadedOnForegroundAndLoadsTheNext() {
        // Exactly one dialog, the foreground ad setUp closed: loading the next ad on close puts up
        // none.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertTrue(ads.AccountAdAvailable());
        assertEquals(1, CJni.la_MemberFarmerReady);
        assertEquals(1, CJni.la_StartEighteenthAlmost);
    }

    @Test
    public void showsOnRequestOnceAndLoadsTheNextWhenClosed() {
        // Cleared first so the check below shows that this request, not the start, set it back to
        // 1.
        CJni.la_StartEighteenthAlmost = 0;
        ads.PrecedenceAdSavepointAvailable();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        // la_MemberFarmerReady stays 0 while the ad is up and becomes 1 only after it closes.
        assertEquals(0, CJni.la_MemberFarmerReady);
        assertEquals(1, CJni.la_StartEighteenthAlmost);

        CJni.la_StartEighteenthAlmost = 0;
        // A second request while an ad is showing must not put up another dialog.
        ads.PrecedenceAdSavepointAvailable();
        assertSame(ad, ShadowDialog.getLatestDialog());

        closeAd(ad);
        assertEquals(1, CJni.la_MemberFarmerReady);
        assertTrue(ads.AccountAdAvailable());
    }

    @Test
    public void showsTheCachedAdBackInTheForeground() {
        app.pause().stop();
        // Idling past a second lets the move to the background settle before the app comes back.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        CJni.la_StartEighteenthAlmost = 0;
        app.start().resume();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        closeAd(ad);
    }

    @Test
    public void replacesOnlyAnAdOlderThanFourHours() {
        // appOpenAd and loadTime are private fields of minimum_ruler, read and set by name, so
        // renaming them breaks this test.
        Object cached = ReflectionHelpers.getField(ads, "appOpenAd");
        // The cached ad is fresh, so this fetch must keep it.
        ads.fetchStatic();
        shadowOf(getMainLooper()).idle();
        assertSame(cached, ReflectionHelpers.getField(ads, "appOpenAd"));

        // 4 * 3600000 is 14,400,000 ms; the extra 1000 ms puts the load time one second past four
        // hours, so the ad counts as stale and the next fetch replaces it.
        ReflectionHelpers.setField(ads, "loadTime", System.currentTimeMillis() - 4 * 3600000L - 1000);
        assertFalse(ads.AccountAdAvailable());
        ads.fetchStatic();
        shadowOf(getMainLooper()).idle();
        assertNotSame(cached, ReflectionHelpers.getField(ads, "appOpenAd"));
        assertTrue(ads.AccountAdAvailable());
    }

    @Test
    public void showsNothingOnceTheActivityIsGone() {
        app.pause().stop().destroy();
        CJni.la_StartEighteenthAlmost = 0;
        ads.PrecedenceAdSavepointAvailable();
        // With the activity destroyed nothing new is shown: the latest dialog is still the one
        // setUp closed, and the cached ad stays available.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ads.AccountAdAvailable());
    }

    @Test
    public void showsOnTheFrontActivityAfterAnotherIsDestroyed() {
        // Another lock_subscript created and destroyed; the ad must still show on the resumed one
        // the controller holds.
        Robolectric.buildActivity(lock_subscript.class).create().destroy();
        CJni.la_StartEighteenthAlmost = 0;
        ads.PrecedenceAdSavepointAvailable();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void videoAdExamLogsOneError() {
        app.get().videoAdExam();
        // The test expects videoAdExam to log exactly once under the empty tag, at error level.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("");
        assertEquals(1, logs.size());
        assertEquals(Log.ERROR, logs.get(0).type);
        assertEquals("videoAdExam", logs.get(0).msg);
    }
}
