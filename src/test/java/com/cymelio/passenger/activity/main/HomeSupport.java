package com.cymelio.passenger.activity.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cymelio.passenger.R;
import com.cymelio.passenger.StandIn;
import com.telnetro.android.utils.SharedPreferencesUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Opening the home screen as the user finds it, and finding and tapping what it shows, for the Home tests. */
final class HomeSupport {
    private HomeSupport() {
    }

    static SharedPreferencesUtil prefs() {
        return new SharedPreferencesUtil(RuntimeEnvironment.getApplication(), "passenger");
    }

    /**
     * Opens the home screen at the default position (the privacy consent given on an earlier start
     * unless asked for) and waits until the first fix has named the city on the home page.
     */
    static ActivityController<HomeActivity> open(boolean consented) {
        if (consented) {
            prefs().putBoolean("isClickOk", false);
        }
        StandIn.setLocation(StandIn.LAT, StandIn.LNG);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        StandIn.waitFor(() -> "厦门市".equals(((TextView) page(home.get()).findViewById(R.id.busbase_tv_city)).getText().toString()));
        return home;
    }

    /**
     * Leaves the home screen: pauses it (its polling stops), lets every answer still on its way
     * arrive while it lives, then stops and destroys it.
     */
    static void close(ActivityController<HomeActivity> home) {
        home.pause();
        settle();
        home.stop().destroy();
    }

    /** Runs the main looper until no request of the app is on its way and every answer has been handled. */
    static void settle() {
        StandIn.settle();
    }

    /** The page shown in the home screen's container (home, journey or mine), as laid out. */
    static ViewGroup page(Activity home) {
        return home.findViewById(R.id.fragment_container);
    }

    /** The first visible TextView under root showing the text, or null. */
    static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The showing dialog (the latest of them) that shows the text, or null. */
    static Dialog dialogWith(String text) {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog dialog = shown.get(i);
            if (dialog.isShowing() && find(dialog.getWindow().getDecorView(), text) != null) {
                return dialog;
            }
        }
        return null;
    }

    /** Waits for the dialog showing the text and taps the view showing the button text in it. */
    static void tapInDialog(String text, String button) {
        StandIn.waitFor(() -> dialogWith(text) != null);
        find(dialogWith(text).getWindow().getDecorView(), button).performClick();
        StandIn.waitFor(() -> true);
    }

    /** Taps a view (a grid module, a row) by its text and lets the main looper run. */
    static void tap(View root, String text) {
        // an answer that rebuilds the grid or list takes its views away until the next layout
        StandIn.waitFor(() -> find(root, text) != null);
        View view = find(root, text);
        // grid items and rows take the click on their own view, the text sits inside it
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        StandIn.waitFor(() -> true);
    }

    /** Plays the system's permission dialog: answers the app's last permission request. */
    static int answerPermissionRequest(Activity activity, boolean granted) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        StandIn.waitFor(() -> true);
        return request.requestCode;
    }
}
