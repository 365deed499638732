/*
 * Exercises three app behaviours on a PhoneHost device: a C2DM receive broadcast that leads
 * GCMNotificationService to post a notification whose tap opens MainActivity; MainActivity,
 * started after sign-in, storing a push installation record in shared preferences; and each
 * animation technique, from the library's Techniques and from the app's own BaseViewAnimator
 * subclasses, playing to its expected end state. Each test gets its own PhoneHost from the field
 * initializer, which points the API at a new rewards server, and tearDown destroys the activities
 * it started and stops that server.
 */
package com.ads.pand.pandacash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.ads.pand.pandacash.services.GCMNotificationService;
import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.animation.Animator;
import com.raltaria.bouncein.BounceInDown;
import com.raltaria.bouncein.BounceInLeft;
import com.raltaria.bouncein.BounceInRight;
import com.raltaria.bouncein.BounceInUp;
import com.raltaria.bounceout.BounceOutDown;
import com.raltaria.bounceout.BounceOutLeft;
import com.raltaria.bounceout.BounceOutRight;
import com.raltaria.bounceout.BounceOutUp;
import com.raltaria.zoom.ZoomIn;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Jobs 15-17: push message, push installation, animation techniques. */
@RunWith(RobolectricTestRunner.class)
public class PushAndAnimationJobsTest {
    /**
     * JUnit builds a new test instance for each test method, so every test gets its own host,
     * server and activity stack.
     */
    private final PhoneHost host = new PhoneHost();

    @After
    public void tearDown() {
        // Destroys the activities launched in the test, newest first, then stops the rewards
        // server.
        host.stop();
    }

    @Test
    public void pushMessageShowsNotificationOpeningMain() {
        // The broadcast only reaches the app's receiver, and Robolectric does not run the service
        // that receiver starts, so the test reads the started-service intent and builds the
        // service itself.
        host.app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("title", "PandaCash").putExtra("message", "Bạn có 50 điểm"));
        // One 16 ms step lets the main looper deliver the broadcast before the started service is
        // read.
        host.run(16);
        Intent started = shadowOf(host.app).getNextStartedService();
        assertEquals(GCMNotificationService.class.getName(), started.getComponent().getClassName());
        // Flags 0 and start id 1; the notification is then awaited with until, which steps the
        // clock for up to 15 s of real time.
        Robolectric.buildService(GCMNotificationService.class, started).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
        host.until(() -> shadowOf(manager).size() == 1);
        // The service posts under id 1; getNotification returns null for an id that was never
        // posted.
        Notification n = shadowOf(manager).getNotification(1);
        assertEquals("PandaCash", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Bạn có 50 điểm", n.extras.getString(Notification.EXTRA_TEXT));
        // The content intent is a PendingIntent, and its saved intent is what a tap would start:
        // MainActivity with the boolean extra "notification" set.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("notification", false));
    }

    @Test
    public void mainStartRegistersPushInstallation() throws Exception {
        // The installation record read below is expected to carry this email and user id 1.
        host.signIn("an@example.com", "An");
        host.launch(MainActivity.class);
        // Waits until the app writes "ok" under register_ok, and only then reads the installation
        // JSON from the "parse" file.
        host.until(() -> "ok".equals(prefs("regsiter_pushnotification", "register_ok")));
        JSONObject installation = new JSONObject(prefs("parse", "installation"));
        assertEquals("an@example.com", installation.getString("email"));
        assertEquals(1, installation.getInt("user_id"));
        assertEquals("panda", installation.getJSONArray("channels").getString(0));
    }

    /** Each technique's end state: alpha, scale, translationX, translationY (view at 50,100-150,200 in 400x800). */
    @Test
    public void everyTechniquePlaysToItsEnd() {
        // Each entry is "name alpha scale translationX translationY". For example BounceOutDown's
        // 700 moves the view's top from 100 to 800, the parent's bottom; BounceOutLeft's -150
        // moves its right edge from 150 to 0; BounceOutUp's -200 moves its bottom from 200 to 0.
        List<String> ends = Arrays.asList("FadeInUp 1 1 0 0", "ZoomOutUp 0 0.1 0 -200", "Pulse 1 1 0 0",
                "BounceInDown 1 1 0 0", "BounceInLeft 1 1 0 0", "BounceInRight 1 1 0 0", "BounceInUp 1 1 0 0",
                "BounceOutDown 0 0.1 0 700", "BounceOutLeft 0 0.1 -150 0", "BounceOutRight 0 0.1 400 0",
                "BounceOutUp 0 0.1 0 -200", "ZoomIn 1 1 0 0");
        // A LinkedHashMap keeps the insertion order. The keys, enum names and class simple names,
        // must match the first word of an expected end string.
        Map<String, YoYo.AnimationComposer> techniques = new LinkedHashMap<>();
        for (Techniques used : Arrays.asList(Techniques.FadeInUp, Techniques.ZoomOutUp, Techniques.Pulse)) {
            techniques.put(used.name(), YoYo.with(used));
        }
        for (BaseViewAnimator own : Arrays.asList(new BounceInDown(), new BounceInLeft(), new BounceInRight(),
                new BounceInUp(), new BounceOutDown(), new BounceOutLeft(), new BounceOutRight(), new BounceOutUp(),
                new ZoomIn())) {
            techniques.put(own.getClass().getSimpleName(), YoYo.with(own));
        }
        // Twelve expected ends must match three library techniques plus nine app animators, so the
        // two lists cannot drift apart unnoticed.
        assertEquals(ends.size(), techniques.size());
        for (Map.Entry<String, YoYo.AnimationComposer> technique : techniques.entrySet()) {
            // A fresh parent and view for each technique keeps one animation's end state out of
            // the next. The layout calls fix the view at 50,100-150,200 inside 400x800, the sizes
            // the expected translations are derived from.
            FrameLayout parent = new FrameLayout(host.app);
            View view = new View(host.app);
            parent.addView(view);
            parent.layout(0, 0, 400, 800);
            view.layout(50, 100, 150, 200);
            List<String> heard = new ArrayList<>();
            technique.getValue().duration(300L).withListener(new Animator.AnimatorListener() {
                public void onAnimationStart(Animator animator) {
                    heard.add("start");
                }

                public void onAnimationEnd(Animator animator) {
                    heard.add("end");
                }

                public void onAnimationCancel(Animator animator) {
                    heard.add("cancel");
                }

                public void onAnimationRepeat(Animator animator) {
                    heard.add("repeat");
                }
            }).playOn(view);
            // Idles the main looper directly rather than through host.run, since this view is in
            // no activity window. The 400 ms cover the 300 ms duration with time to spare for the
            // end callback.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            // num rounds each value, so float noise such as 0.0999 still matches "0.1".
            String end = technique.getKey() + " " + num(view.getAlpha()) + " " + num(view.getScaleX()) + " "
                    + num(view.getTranslationX()) + " " + num(view.getTranslationY());
            assertTrue(end, ends.contains(end));
            // Every technique scales uniformly, so only scaleX appears in the string and scaleY
            // must equal it exactly.
            assertEquals(view.getScaleX(), view.getScaleY(), 0f);
            // Exactly one start and one end, with no cancel or repeat.
            assertEquals(technique.getKey(), Arrays.asList("start", "end"), heard);
        }
    }

    /** To one decimal, without ".0" on whole numbers. */
    private static String num(float f) {
        // Example: 0.0999 × 10 = 0.999, which rounds to 1, then /10 gives 0.1. -150.0 gives r ==
        // (int) r, so it prints "-150".
        float r = Math.round(f * 10) / 10f;
        return r == (int) r ? String.valueOf((int) r) : String.valueOf(r);
    }

    /**
     * With a null default, a missing key reads as null, so "ok".equals stays false and until keeps
     * stepping.
     */
    private String prefs(String file, String key) {
        return host.app.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, null);
    }
}
