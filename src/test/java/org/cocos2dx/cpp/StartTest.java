/*
 * The app's start under Robolectric. Android creates the manifest's content providers at process
 * start and Robolectric does not: this sets up ProcessLifecycleOwner's provider, launches
 * lock_subscript and runs the main looper, with the app's log on standard output.
 */
package org.cocos2dx.cpp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private ActivityController<lock_subscript> app;

    static ActivityController<lock_subscript> start() {
        ShadowLog.stream = System.out;
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        ActivityController<lock_subscript> app = Robolectric.buildActivity(lock_subscript.class).setup();
        shadowOf(getMainLooper()).idle();
        return app;
    }

    /**
     * ProcessLifecycleOwner, CJni and isShowing are static and outlive a test: end the app and
     * clear them.
     */
    static void stop(ActivityController<lock_subscript> app) {
        if (!app.get().isDestroyed()) {
            app.pause().stop().destroy();
        }
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(CJni.la_CompositeBearborn);
        CJni.la_CompositeBearborn = null;
        CJni.la_StartEighteenthAlmost = 0;
        CJni.la_MemberFarmerReady = 0;
        ReflectionHelpers.setStaticField(minimum_ruler.class, "isShowing", false);
    }

    @Before
    public void setUp() {
        app = start();
    }

    @After
    public void tearDown() {
        stop(app);
    }

    @Test
    public void startsTheApp() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertFalse(ReflectionHelpers.<Boolean>callInstanceMethod(app.get().getWindow(), "decorFitsSystemWindows"));
    }
}
