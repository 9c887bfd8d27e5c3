package com.cymelio.passenger;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import backend.BackendServer;

/**
 * The program's start (README.md): the backend stand-in, a position, then the manifest's launcher
 * activity (or -Dstart.activity=...), following each activity it starts. Prints each screen's
 * texts and writes target/screens/N-Name.png; the privacy consent of the first start is agreed to. Kept out
 * of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartProgram {

    @Test
    public void start() throws Exception {
        BackendServer server = StandIn.start();
        System.out.println("backend stand-in at " + server.baseUrl());
        StandIn.setLocation(StandIn.LAT, StandIn.LNG);
        // launcherActivity() is evaluated as the default argument even when start.activity is set,
        // so the launcher must resolve in either case.
        String name = System.getProperty("start.activity", launcherActivity());
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
        // The wait is measured in wall-clock time. Each step advances the looper by 100 ms and
        // sleeps at least 20 ms, so the default of 3 s gives at most 150 steps, or at most 15 s of
        // looper time.
        int seconds = Integer.parseInt(System.getProperty("start.seconds", "3"));
        // The loop ends after screen 10, or as soon as a screen started no activity and
        // nextStarted returned null.
        for (int screen = 1; intent != null && screen <= 10; screen++) {
            Activity activity = StandIn.launch(intent).get();
            // Runs on every screen; on screens without the consent dialog it finds no match and
            // does nothing.
            acceptConsent(activity);
            long end = System.currentTimeMillis() + seconds * 1000L;
            while (System.currentTimeMillis() < end) {
                // idleFor moves the looper clock forward so delayed messages run. The real sleep
                // gives background-thread requests time to post their answers back to the main
                // looper.
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                Thread.sleep(20);
            }
            show(activity, screen);
            // Only the started intent is followed. The current activity is left as it is, neither
            // finished nor destroyed.
            intent = StandIn.nextStarted();
        }
        server.stop();
    }

    /**
     * The privacy consent the home screen asks for on the first start, and the phone-state
     * permission it then asks for: agreed to and granted, as the user does.
     */
    private static void acceptConsent(Activity activity) {
        // getShownDialogs also returns dialogs that were shown earlier and since dismissed, hence
        // the isShowing check.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View agree = dialog.isShowing() ? dialog.findViewById(R.id.tv_confirm) : null;
            // A dialog counts as the consent dialog only when its tv_confirm view is a TextView
            // whose text equals the agree string.
            if (agree instanceof TextView && activity.getString(R.string.agree).equals(((TextView) agree).getText().toString())) {
                agree.performClick();
                System.out.println("   privacy consent: " + ((TextView) agree).getText());
                // Running the looper lets the click's effects happen, so the latest dialog is then
                // the follow-up hint whose yes button is clicked.
                shadowOf(Looper.getMainLooper()).idle();
                ShadowDialog.getLatestDialog().findViewById(R.id.dialog_hint_text_yes).performClick();
                // Consuming this started intent keeps it from being taken for the next screen by
                // nextStarted in start.
                StandIn.nextStarted(); // the system's permission dialog, answered here
                ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
                // The result array holds a single PERMISSION_GRANTED, matching the first requested
                // permission, which is also the one printed.
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
                System.out.println("   permission granted: " + request.requestedPermissions[0]);
                // Only the first matching dialog is handled.
                return;
            }
        }
    }

    private static String launcherActivity() throws PackageManager.NameNotFoundException {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0).activityInfo;
        return info.name;
    }

    private static void show(Activity activity, int screen) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== screen " + screen + ": " + activity.getClass().getName());
        printTexts(root);
        // createBitmap rejects a zero size. A decor view that was never laid out (0×0) therefore
        // yields a 1×1 picture.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // Screen 2 of an activity whose simple name is X is written to target/screens/2-X.png,
        // replacing any file of that name from an earlier run.
        File out = new File(dir, screen + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("   picture: " + out.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // A view that is invisible or gone is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit texts are TextViews too, so their labels and contents are printed as
        // well. Empty texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
