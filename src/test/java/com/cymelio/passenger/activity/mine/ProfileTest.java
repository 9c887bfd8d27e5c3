/*
 * Covers the personal info, avatar and authentication screens for a logged-in user against a local
 * backend. setUp stores privileges containing module 4 and mounts external storage before any
 * screen is built. The avatar test plays the gallery and the crop app in turn: receiveResult hands
 * each started intent its answer, and crop() writes the cropped JPEG where the crop intent asks.
 * The authentication tests wait for the loaded status, then follow the intents the rows start. A
 * stale token must leave those rows starting nothing.
 */
package com.cymelio.passenger.activity.mine;

import static com.cymelio.passenger.activity.AccountSupport.api;
import static com.cymelio.passenger.activity.AccountSupport.click;
import static com.cymelio.passenger.activity.AccountSupport.clickInDialog;
import static com.cymelio.passenger.activity.AccountSupport.login;
import static com.cymelio.passenger.activity.AccountSupport.prefs;
import static com.cymelio.passenger.activity.AccountSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.cymelio.passenger.Api;
import com.cymelio.passenger.R;
import com.cymelio.passenger.StandIn;
import com.cymelio.passenger.activity.DriverAuthenticationActivity;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.bean.resultbean.UserPrivilige;
import com.cymelio.passenger.utils.FileUtils;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.mitavia.netlibrary.net.http.HttpRequestTask;
import com.telnetro.android.utils.JsonUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;

import backend.BackendServer;

/** Personal info, avatar, logout and authentication pages. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        login("13800000001", "abc12345");
        // the privileges the home screen stores (GetUserPrivilige): authentication is module 4
        prefs().putObjectWithGson("UserPrivilige", JsonUtil.fromJson("{\"Modules\":[{\"BisType\":4}]}", UserPrivilige.class));
        // External storage is reported as mounted before the avatar flow runs.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Plays the crop app: writes a 300 x 300 JPEG of the picked picture where the crop intent asks. */
    private static void crop(Intent cropIntent) throws Exception {
        // The picture's path comes from the crop intent's data, so that data must be the file uri
        // the gallery result supplied.
        Bitmap picked = BitmapFactory.decodeFile(cropIntent.getData().getPath());
        // The app's requested output uri; its path is written to directly as a file.
        Uri output = cropIntent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            // Scaling the 400 x 500 pick to 300 x 300 gives the width the served avatar is later
            // checked against.
            Bitmap.createScaledBitmap(picked, 300, 300, true).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    @Test
    public void personalInfoShowsTheUserUploadsAnAvatarAndLogsOut() throws Exception {
        // Granted before the screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PersonInfoActivity info = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        // Waits for the company line to load before checking the other labels.
        StandIn.waitFor(() -> "厦门示例科技有限公司 工程师".equals(text(info, R.id.tvPersonCorpEmploy)));
        // Nick and phone both show the number masked.
        assertEquals("138****0001", text(info, R.id.tvPersonNick));
        assertEquals("138****0001", text(info, R.id.tvPersonTel));
        assertEquals(info.getString(R.string.authenticated), text(info, R.id.tv_name_authentication));

        // pull to refresh asks again
        EasyRecyclerView list = info.findViewById(R.id.rlv_outside);
        // The second argument also fires the refresh listener; the wait ends once the reload turns
        // the spinner off.
        list.setRefreshing(true, true);
        StandIn.waitFor(() -> !list.getSwipeToRefresh().isRefreshing());

        // avatar from the gallery, cropped, uploaded
        click(info.findViewById(R.id.rlChangeTouXiang));
        // Selects the gallery option by its label text in the dialog.
        clickInDialog(info.getString(R.string.personinfo_picture));
        Intent pick = started();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picture = new File(info.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A red 400 x 500 PNG plays the picked picture.
            Bitmap bitmap = Bitmap.createBitmap(400, 500, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.RED);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The pick result carries the file uri, which the app passes on as the crop intent's data.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent cropIntent = started();
        assertEquals("com.android.camera.action.CROP", cropIntent.getAction());
        crop(cropIntent);
        // The crop result carries no data, because the picture is already at the output uri.
        shadowOf(info).receiveResult(cropIntent, Activity.RESULT_OK, new Intent());
        // on the upload's answer the app keeps a copy of the picture
        File saved = new File(FileUtils.getAbosoluteDir(info), "download/headimage.jpeg");
        // The local copy appears only after the upload has been answered, so its existence marks
        // the upload as done.
        StandIn.waitFor(saved::exists);
        // Reads the stored head url back from the server with the user's current token.
        String headUrl = JsonUtil.fromJson(api("GetUserInfo", "{\"phone\":\"13800000001\",\"token\":\"" + server.userToken("13800000001") + "\"}"),
                com.cymelio.passenger.bean.resultbean.UserInfo.class).getHeadUrl();
        Bitmap served = BitmapFactory.decodeStream(new URL(headUrl).openStream());
        // A width of 300 shows that the server holds the cropped image, not the 400 wide original.
        assertEquals(300, served.getWidth());

        // back to the Mine tab with the new avatar's url
        info.titlebar.getChildAt(0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
        assertEquals(headUrl, shadowOf(info).getResultIntent().getStringExtra("url"));

        // Logout is done on a fresh screen, and confirming it must clear the stored login.
        PersonInfoActivity again = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        click(again.findViewById(R.id.btnLoginout));
        clickInDialog(again.getString(R.string.confirm));
        assertNull(prefs().getObjectWithGson("LOGINFO", LoginInfo.class));
    }

    @Test
    public void cameraPictureGoesToTheCropper() throws Exception {
        // The camera option needs the camera permission as well as storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        PersonInfoActivity info = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        click(info.findViewById(R.id.rlChangeTouXiang));
        clickInDialog(info.getString(R.string.personinfo_camera));
        Intent capture = started();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The capture target is a content uri rather than a file uri.
        assertEquals("content", output.getScheme());
        // No data comes back: the photo is at the output uri, which must become the crop intent's
        // data.
        shadowOf(info).receiveResult(capture, Activity.RESULT_OK, null);
        Intent cropIntent = started();
        assertEquals("com.android.camera.action.CROP", cropIntent.getAction());
        assertEquals(output, cropIntent.getData());
    }

    @Test
    public void authenticationRowsOpenTheUsersPages() throws Exception {
        AuthenManagerActivity manager = Robolectric.buildActivity(AuthenManagerActivity.class).setup().get();
        // Waits for the real-name status to load before the rows are checked.
        StandIn.waitFor(() -> manager.getString(R.string.authenticated).equals(text(manager, R.id.tv_name_authentication)));
        assertEquals(View.VISIBLE, manager.findViewById(R.id.rlAuthenDriver).getVisibility());
        assertEquals(manager.getString(R.string.unauthorized), text(manager, R.id.tv_driver_authentication));
        // With module 4 stored, the driver row shows unauthorized and the car row is hidden.
        assertEquals(View.GONE, manager.findViewById(R.id.rlAuthenCar).getVisibility());
        click(manager.findViewById(R.id.rlAuthenDriver));
        Intent intent = started();
        // The row passes a relative url.
        assertEquals("/CarpoolJoin/Driver?model=2", intent.getStringExtra("url"));
        DriverAuthenticationActivity page = StandIn.<DriverAuthenticationActivity>launch(intent).get();
        String url = shadowOf((android.webkit.WebView) page.findViewById(R.id.wvContent)).getLastLoadedUrl();
        // The page loads it under Api.H5_BASEURL with phone and token appended.
        assertTrue(url, url.startsWith(Api.H5_BASEURL + "/CarpoolJoin/Driver?model=2&phone=13800000001&token="));
        // Fetched over HTTP because the web view runs no script; the page must show the masked
        // number and the current status.
        String html = HttpRequestTask.post(url, "");
        assertTrue(html, html.contains("司机认证") && html.contains("138****0001 当前状态：未认证"));

        // without the authentication module the screen says there is nothing to authenticate
        prefs().remove("UserPrivilige");
        AuthenManagerActivity none = Robolectric.buildActivity(AuthenManagerActivity.class).setup().get();
        StandIn.waitFor(() -> none.findViewById(R.id.include_none_authen).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, none.findViewById(R.id.rlAuthenRealName).getVisibility());
    }

    @Test
    public void authenticationRowsDoNothingWithAStaleLogin() {
        LoginInfo stale = prefs().getObjectWithGson("LOGINFO", LoginInfo.class);
        stale.setToken("stale");
        // The login stays stored, but its token no longer works.
        prefs().putObjectWithGson("LOGINFO", stale);
        AuthenManagerActivity manager = Robolectric.buildActivity(AuthenManagerActivity.class).setup().get();
        // settle lets the failing loads finish before the rows are clicked.
        StandIn.settle();
        click(manager.findViewById(R.id.rlAuthenRealName));
        PersonInfoActivity info = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        StandIn.settle();
        click(info.findViewById(R.id.rl_name_authentication));
        // Neither the real-name row nor the info screen's row started anything.
        assertNull(StandIn.nextStarted());
    }
}
