/*
 * Launches the app under Robolectric and walks through up to four screens that the launch leads
 * to. start() builds RouteActivity from a launcher intent, then on each step asks waitForNext for
 * the activity it started. If nothing starts within two seconds and the screen has the continue
 * button, it taps that button and waits up to fifteen seconds more. show() builds each started
 * activity from its intent, prints its visible texts through printTexts and writes a PNG of its
 * decor view.
 */
package com.fenbevex.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenbevex.app.arch.ui.RouteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import localservices.LocalServices;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start in its host, Robolectric (not a test; surefire's default names leave it out):
 * starts the replacement servers, launches RouteActivity as the launcher does, follows the
 * activities each screen starts for a few steps (at setup it taps "continue without an account"),
 * prints each screen's visible texts and saves a screenshot of it under target/screenshots.
 * Run: mvn -o -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Called before any activity is built, so every screen that follows starts with the local
        // services already running.
        LocalServices.start();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() runs create, start, resume and visible, so RouteActivity makes its routing
        // choice here and queues the activity it starts for waitForNext.
        Activity screen = Robolectric.buildActivity(RouteActivity.class, intent).setup().get();
        // The loop is bounded at four steps, so a chain of screens that keep starting others still
        // ends.
        for (int step = 0; step < 4 && screen != null; step++) {
            Intent next = waitForNext(screen, 2_000);
            // If nothing was started and a continue button exists, the screen is waiting for
            // input; the tap gets the longer 15 s wait so the work it triggers has time to finish.
            if (next == null && screen.findViewById(R.id.actionContinue) != null) {
                screen.findViewById(R.id.actionContinue).performClick();
                next = waitForNext(screen, 15_000);
            }
            if (next == null) break;
            screen = show(next);
        }
    }

    /**
     * Polls the shadow's queue of started activities. Between checks it advances the main looper
     * by 100 ms and sleeps 20 ms of real time, so both posted work and background threads make
     * progress. It returns null once the wall-clock deadline passes. getNextStartedActivity
     * removes the intent it returns, so each intent is seen only once.
     */
    private static Intent waitForNext(Activity screen, long millis) throws InterruptedException {
        long deadline = System.currentTimeMillis() + millis;
        Intent next = shadowOf(screen).getNextStartedActivity();
        while (next == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            next = shadowOf(screen).getNextStartedActivity();
        }
        return next;
    }

    @SuppressWarnings("unchecked")
    private static Activity show(Intent intent) throws Exception {
        // The intent's component is dereferenced directly, so this expects an intent that names
        // its target class explicitly.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // One second of looper time lets posted layout and loading run before the texts are read
        // and the view is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + type.getSimpleName());
        printTexts(root);
        // The size is clamped to at least 1 because createBitmap rejects zero dimensions, which a
        // view that has not been laid out reports.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The file is named by the activity's simple name, so a later visit to the same screen
        // overwrites the earlier shot.
        File file = new File("target/screenshots/" + type.getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot: " + file);
        return activity;
    }

    private static void printTexts(View view) {
        // A view that is not shown is skipped together with its whole subtree, and the walk is
        // depth first, so only on-screen texts print, in layout order.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
