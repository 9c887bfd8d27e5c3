/*
 * Shows and edits the signed-in passenger's profile: nickname, gender, age, industry, company and
 * position, department, masked phone, head picture and, when a privilege flag allows it, the
 * real-name, driver and car verification states. A sticky UserInfo event fills the screen at once
 * if EventBus holds one. After that, a user-info request sent on every onResume and every
 * pull-to-refresh brings new data into OnHttpResponse, which repaints the labels and copies the
 * fields into mUserInfo. Changing the head picture is a chain of steps: a bottom-sheet choice, a
 * permission check, a gallery pick or camera shot, the system crop, a JPEG copy, Base64 encoding
 * and an upload whose returned URL goes into headUrl. Both back paths return headUrl to the caller
 * as the "url" extra.
 */
package com.cymelio.passenger.activity.mine;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.SharedPreferencesUtil;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.widget.dialog.LenzDialog;
import com.telnetro.android.widget.dialog.OnClickNegetiveListener;
import com.telnetro.android.widget.dialog.OnClickPositiveListener;
import com.telnetro.android.widget.dialog.Params;
import com.cymelio.passenger.R;
import com.cymelio.passenger.activity.DriverAuthenticationActivity;
import com.cymelio.passenger.adapter.EmptyAdapter;
import com.cymelio.passenger.app.Application;
import com.cymelio.passenger.base.OnHttpResponseListener;
import com.cymelio.passenger.bean.requestbean.GetUserInfo;
import com.cymelio.passenger.bean.requestbean.UpHeadPicture;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.bean.resultbean.UserInfo;
import com.cymelio.passenger.bean.resultbean.UserPrivilige;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.task.HttpRequestTask;
import com.cymelio.passenger.utils.FileUtils;
import com.cymelio.passenger.utils.ImageUtils;
import com.cymelio.passenger.utils.LoggerUtil;
import com.cymelio.passenger.utils.PictureUtil;
import com.cymelio.passenger.utils.Utils;
import com.cymelio.passenger.widget.CircleImageView;
import com.mitavia.baselibrary.ui.activity.base.BackableBaseActivity;
import com.mitavia.baselibrary.ui.widget.dialog.DialogLoader;
import com.mitavia.baselibrary.ui.widget.dialog.bottomsheet.BottomSheet;
import com.mitavia.baselibrary.ui.widget.dialog.materialdialog.listener.OnDialogConfirmListener;
import com.mitavia.baselibrary.util.tip.ToastMgr;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 功能概述：个人信息
 */
public class PersonInfoActivity extends BackableBaseActivity implements OnHttpResponseListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * The view fields below are injected by ButterKnife.bind in onCreate, so they stay null until
     * that call has run.
     */
    @BindView(R.id.tvPersonNick)
    TextView mTvPersonNick;
    @BindView(R.id.tvPersonGender)
    TextView mTvPersonGender;
    @BindView(R.id.tvPersonAge)
    TextView mTvPersonAge;
    @BindView(R.id.tvPersonIndustry)
    TextView mTvPersonIndustry;
    @BindView(R.id.tvPersonCorpEmploy)
    TextView mTvPersonCorpEmploy;
    @BindView(R.id.tvPersonTel)
    TextView mTvPersonTel;
    @BindView(R.id.cimSetImage)
    CircleImageView mCimSetImage;
    @BindView(R.id.btnLoginout)
    Button mBtnLoginOut;
    @BindView(R.id.rlCorpBalance)
    RelativeLayout mRlCorpBalance;
    @BindView(R.id.tvPersonCorpDepart)
    TextView mTvDepart;
    @BindView(R.id.llAuthentication)
    LinearLayout mLlAuthentication;
    @BindView(R.id.tv_name_authentication)
    TextView mTvNameAuthentication;
    @BindView(R.id.rl_driver_authentication)
    RelativeLayout mRlDriverAuthentication;
    @BindView(R.id.tv_driver_authentication)
    TextView mTvDriverAuthentication;
    @BindView(R.id.tv_car_authentication)
    TextView mTvCarAuthentication;
    @BindView(R.id.tv_carinfo)
    TextView mTvCarinfo;
    @BindView(R.id.tv_driver_tip)
    TextView mTvDriverTip;
    @BindView(R.id.tv_car_tip)
    TextView mTvCarTip;
    @BindView(R.id.ll_car)
    LinearLayout mLlCar;
    @BindView(R.id.tv_modify)
    TextView mTvModify;
    /**
     * Container that receives a copy of every touch event that lands on the list; see the touch
     * listener set in onCreate.
     */
    private LinearLayout ll_personAll;

    /**
     * The adapter is given a one-item list, so the list always has exactly one row, and its
     * refresh gesture calls onRefresh.
     */
    private EmptyAdapter mEmptyAdapter;
    private EasyRecyclerView mRecyclerView;
    private List<String> mOrderInfoList;
    /**
     * Local copy of the profile, filled by initUserInfo; a successful head upload also writes the
     * returned URL into it.
     */
    private UserInfo mUserInfo = new UserInfo();
    /**
     * Read once in onCreate from preferences; when it is null, no phone or token goes into
     * requests and no head picture is uploaded.
     */
    private LoginInfo mLoginInfo;
    private SharedPreferencesUtil mSharedPreferencesUtil;
    private HttpRequestTask mHttpRequestTask;
    /**
     * Last picture decoded by showHeadImage; it is reused after a successful upload to repaint the
     * avatar and save a copy.
     */
    private Bitmap bitTouXiang;
    /**
     * PNG bytes of bitTouXiang in Base64, sent as picdata by upHeadPicture.
     */
    private String strBitTouXiang;
    /**
     * Latest known profile, taken from the sticky event or from the last user-info response with
     * ErrNo 0; it is null until one of these arrives.
     */
    private UserInfo getUserInfo;
    //拍照
    private static final int CAMERA_REQUEST_CODE = 1;
    //相册
    private static final int IMAGE_REQUEST_CODE = 0;
    /**
     * Request codes 0, 1 and 2 let onActivityResult tell gallery, camera and crop results apart.
     */
    private static final int RESULT_REQUEST_CODE = 2;
    /**
     * The same file name is used for the camera output in the picture root directory and for the
     * saved copy in its Icon subdirectory.
     */
    private String faceImage = "faceImage.jpg";
    /**
     * Privilege 4 of this object decides whether the verification section is shown at all.
     */
    private UserPrivilige mUserPrivilige;
    /**
     * URL of the head picture that is returned to the caller on back; it stays null until the
     * sticky event or an upload sets it.
     */
    private String headUrl = null;

    /**
     * Sets up the views and the list, reads login data and privileges from preferences, and paints
     * any sticky UserInfo. The network request is left to onResume, which always runs after
     * onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personinfo);
        ButterKnife.bind(this);
        // The toolbar back and the hardware back key both return headUrl as "url". It is null
        // unless the sticky UserInfo had a head URL or a new picture was uploaded.
        setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("url", headUrl);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        ll_personAll = findViewById(R.id.ll_personAll);
        mRecyclerView = findViewById(R.id.rlv_outside);
        mOrderInfoList = new ArrayList<>();
        mOrderInfoList.add("hello");
        mEmptyAdapter = new EmptyAdapter(this, mOrderInfoList);
        // Overrides the default child params so that the single row fills the width and wraps its
        // height.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapterWithProgress(mEmptyAdapter);
        mRecyclerView.setRefreshListener(this);
        mRecyclerView.setAdapter(mEmptyAdapter);
        // Each event is passed on to ll_personAll and false is returned, so the list still handles
        // the same event for scrolling and refresh.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ll_personAll.dispatchTouchEvent(event);
                return false;
            }
        });
        // Objects under the "passenger" preferences file are stored as Gson JSON and read back
        // into their classes here.
        mSharedPreferencesUtil = new SharedPreferencesUtil(this, "passenger");
        mLoginInfo = mSharedPreferencesUtil.getObjectWithGson("LOGINFO", LoginInfo.class);
        mUserPrivilige = mSharedPreferencesUtil.getObjectWithGson("UserPrivilige", UserPrivilige.class);
        mHttpRequestTask = new HttpRequestTask();
        mHttpRequestTask.setOnHttpResponseListener(this);
        if (mLoginInfo != null) {
            mTvPersonTel.setText(Utils.encryptionPhone(mLoginInfo.getPhone()));
        }
        setTitle(getResources().getString(R.string.personinfo_title));

        // The sticky event is only read and is not removed, so it stays available to later
        // readers.
        if (EventBus.getDefault().getStickyEvent(UserInfo.class) != null) {
            getUserInfo = EventBus.getDefault().getStickyEvent(UserInfo.class);
            if (!StringUtil.isEmptyString(getUserInfo.getHeadUrl())) {
                headUrl = getUserInfo.getHeadUrl();
                // The download task here and the Glide request below both load the same URL into
                // mCimSetImage, so whichever finishes last is the picture that stays.
                new DownLoadImage().execute(headUrl);
            } else {
                mCimSetImage.setImageResource(R.drawable.ic_launcher);
            }

            if (StringUtil.isEmptyString(getUserInfo.getHeadUrl())) {
                mCimSetImage.setImageResource(R.drawable.ic_launcher);
            } else {
                RequestOptions options = new RequestOptions().placeholder(R.drawable.ic_launcher)
                        .diskCacheStrategy(DiskCacheStrategy.NONE);
                Glide.with(this).asBitmap().load(getUserInfo.getHeadUrl()).apply(options).into(mCimSetImage);
            }
            showUserInfo(getUserInfo);
        }
        // Called with a null argument when there was no sticky event, which fills mUserInfo with
        // defaults.
        initUserInfo(getUserInfo);
    }

    /**
     * Repaints the profile labels from the given object, which must not be null. When the nickname
     * is empty, the masked login phone is shown in its place, which needs mLoginInfo to be
     * present.
     */
    private void showUserInfo(UserInfo getUserInfo) {
        if (StringUtil.isEmptyString(getUserInfo.getNick())) {
            mTvPersonNick.setText(Utils.encryptionPhone(mLoginInfo.getPhone()));
        } else {//昵称
            mTvPersonNick.setText(getUserInfo.getNick());
        }
        // Gender codes: 1 is male and 2 is female; any other value, such as 0 from the defaults,
        // leaves the label empty.
        if (getUserInfo.getGender() == 1) { //性别
            mTvPersonGender.setText(getResources().getString(R.string.personinfo_male));
        } else if (getUserInfo.getGender() == 2) {
            mTvPersonGender.setText(getResources().getString(R.string.personinfo_female));
        } else {
            mTvPersonGender.setText("");
        }

        if (StringUtil.isEmptyString(getUserInfo.getAge())) { //年龄
            mTvPersonAge.setText(getResources().getString(R.string.personinfo_input));
        } else {
            mTvPersonAge.setText(getUserInfo.getAge());
        }
        processNameState(getUserInfo);
        if (StringUtil.isEmptyString(getUserInfo.getIndustry())) { //行业
            mTvPersonIndustry.setText(getResources().getString(R.string.personinfo_input));
        } else {
            mTvPersonIndustry.setText(getUserInfo.getIndustry());
        }

        // Company and position are joined with a space. For example, corp "A" with employ "B"
        // gives "A B", employ "B" alone gives " B", and both empty give "".
        String text = "";
        if (!StringUtil.isEmptyString(getUserInfo.getCorp())) { //公司
            text = text + getUserInfo.getCorp();
        }
        if (!StringUtil.isEmptyString(getUserInfo.getEmploy())) {//职位
            text = text + " " + getUserInfo.getEmploy();
        }
        if (StringUtil.isEmptyString(text)) {
            mTvPersonCorpEmploy.setText("");
        } else {
            mTvPersonCorpEmploy.setText(text);
        }

        // The department label is only written when a value is present, so an earlier value stays
        // if a later response has none.
        if (!StringUtil.isEmptyString(getUserInfo.getDepart())) { //部门
            mTvDepart.setText(getUserInfo.getDepart());
        }
    }

    /**
     * Reached only from processNameState when the name state is 2. Only the first car in the list
     * is shown, as brand, two spaces and colour; an empty or null list shows the unauthorized
     * badge and the tip instead.
     */
    private void processCarState(UserInfo getUserInfo) {
        if (getUserInfo.getAuthCars() == null || getUserInfo.getAuthCars().size() == 0) {
            UiUtils.setVisible(mTvCarTip, mTvCarAuthentication);
            UiUtils.setGone(mTvCarinfo);
            mTvCarAuthentication.setText(getString(R.string.unauthorized));
            mTvCarAuthentication.setTextColor(getResources().getColor(R.color.orange));
            mTvCarAuthentication.setBackgroundResource(R.drawable.orange_shape);
        } else {
            UiUtils.setVisible(mTvCarinfo);
            mTvCarinfo.setText(getUserInfo.getAuthCars().get(0).getBrand() + "  " + getUserInfo.getAuthCars().get(0).getColor());
            UiUtils.setGone(mTvCarTip, mTvCarAuthentication);
        }
    }

    /**
     * The tip and the car row are hidden first, and only state 2 shows them again. A value outside
     * 0 to 3 leaves the badge text and colours as they were.
     */
    private void processDriverState(int driverAuth) {
        UiUtils.setGone(mTvDriverTip, mLlCar);
        switch (driverAuth) {
            case 0:
                mTvDriverAuthentication.setText(getString(R.string.unauthorized));
                mTvDriverAuthentication.setTextColor(getResources().getColor(R.color.orange));
                mTvDriverAuthentication.setBackgroundResource(R.drawable.orange_shape);
                break;
            case 1:
                mTvDriverAuthentication.setText(getString(R.string.checking));
                mTvDriverAuthentication.setTextColor(getResources().getColor(R.color.bg_red));
                mTvDriverAuthentication.setBackgroundResource(R.drawable.red_shape);
                break;
            case 2:
                UiUtils.setVisible(mTvDriverTip, mLlCar);
                mTvDriverAuthentication.setText(getString(R.string.authenticated));
                mTvDriverAuthentication.setTextColor(getResources().getColor(R.color.green));
                mTvDriverAuthentication.setBackgroundResource(R.drawable.green_shape);
                break;
            case 3:
                mTvDriverAuthentication.setText(getString(R.string.not_pass));
                mTvDriverAuthentication.setTextColor(getResources().getColor(R.color.bg_red));
                mTvDriverAuthentication.setBackgroundResource(R.drawable.red_shape);
                break;
        }

    }

    /**
     * With privilege 4 enabled, the driver row and the car row are hidden first and shown again
     * only when the name state is 2. In that case processDriverState runs before processCarState,
     * so the car row appears only when the driver state is also 2.
     */
    private void processNameState(UserInfo getUserInfo) {
        if (mUserPrivilige != null && mUserPrivilige.isEnable(4)) {
            UiUtils.setVisible(mLlAuthentication);
            UiUtils.setGone(mRlDriverAuthentication, mLlCar);
            switch (getUserInfo.getAuthState()) {
                case 0:
                    mTvNameAuthentication.setText(getString(R.string.unauthorized));
                    mTvNameAuthentication.setTextColor(getResources().getColor(R.color.orange));
                    mTvNameAuthentication.setBackgroundResource(R.drawable.orange_shape);
                    break;
                case 1:
                    mTvNameAuthentication.setText(getString(R.string.checking));
                    mTvNameAuthentication.setTextColor(getResources().getColor(R.color.bg_red));
                    mTvNameAuthentication.setBackgroundResource(R.drawable.red_shape);
                    break;
                case 2:
                    mTvNameAuthentication.setText(getString(R.string.authenticated));
                    mTvNameAuthentication.setTextColor(getResources().getColor(R.color.green));
                    mTvNameAuthentication.setBackgroundResource(R.drawable.green_shape);
                    UiUtils.setVisible(mRlDriverAuthentication);
                    processDriverState(getUserInfo.getDriverAuth());
                    processCarState(getUserInfo);
                    break;
                case 3:
                    mTvNameAuthentication.setText(getString(R.string.not_pass));
                    mTvNameAuthentication.setTextColor(getResources().getColor(R.color.bg_red));
                    mTvNameAuthentication.setBackgroundResource(R.drawable.red_shape);
                    break;
            }
        } else {
            // Without the privilege, or with no privilege data stored, the whole verification
            // block and the car row stay hidden.
            UiUtils.setGone(mLlAuthentication, mLlCar);
        }
    }

    /**
     * Copies the profile into mUserInfo. A null argument gives defaults: empty strings, gender 0,
     * level 5.0 and auth state 1. The department is copied only in the non-null branch.
     */
    private void initUserInfo(UserInfo getUserInfo) {
        if (getUserInfo == null) {
            mUserInfo.setNick("");
            mUserInfo.setHeadUrl("");
            if (mLoginInfo != null) {  //判断是否登录
                mUserInfo.setPhone(mLoginInfo.getPhone());
            }
            mUserInfo.setLevel(5.0);
            mUserInfo.setGender(0);
            mUserInfo.setAge("");
            mUserInfo.setIndustry("");
            mUserInfo.setCorp("");
            mUserInfo.setEmploy("");
            mUserInfo.setUserSign("");
            mUserInfo.setAuthState(1);
        } else {
            mUserInfo.setNick(getUserInfo.getNick());
            mUserInfo.setHeadUrl(getUserInfo.getHeadUrl());
            if (mLoginInfo != null) {  //判断是否登录
                mUserInfo.setPhone(mLoginInfo.getPhone());
            }
            mUserInfo.setLevel(getUserInfo.getLevel());
            mUserInfo.setGender(getUserInfo.getGender());
            mUserInfo.setAge(getUserInfo.getAge());
            mUserInfo.setDepart(getUserInfo.getDepart());
            mUserInfo.setIndustry(getUserInfo.getIndustry());
            mUserInfo.setCorp(getUserInfo.getCorp());
            mUserInfo.setEmploy(getUserInfo.getEmploy());
            mUserInfo.setUserSign(getUserInfo.getUserSign());
            mUserInfo.setAuthState(getUserInfo.getAuthState());
            // headUrl is set from the sticky event and by an upload, never from user-info
            // responses. While it is unset, every user-info response downloads the head image again.
            if (headUrl == null) {
                new DownLoadImage().execute(getUserInfo.getHeadUrl());
            }
        }
    }

    /**
     * Runs on first start and every time the screen returns, for example from a verification page,
     * so the labels show the latest server state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The listener is set again before each request, so responses reach this activity even if
        // the task's listener was changed while the screen was away.
        mHttpRequestTask.setOnHttpResponseListener(this);
        mHttpRequestTask.requestGetUserInfo(initGetUserInfo());
    }

    /**
     * Gallery and camera results both go into the crop step; only the crop result goes on to
     * saving and upload. A cancelled result of any kind is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_CANCELED) { //取消时不处理
            switch (requestCode) {
                case IMAGE_REQUEST_CODE:// 从相册获取
                    if (data != null) {
                        startPhotoZoom(data.getData());
                    }
                    break;
                case CAMERA_REQUEST_CODE:// 从拍照获取
                    if (Utils.hasSdcard()) {
                        File tempFile = new File(PictureUtil.getMyPetRootDirectory(getApplicationContext()), faceImage);
                        startPhotoZoom(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(this, PictureUtil.getPackageName(getApplicationContext()), tempFile) : Uri.fromFile(tempFile));
                    } else {
                        UiUtils.show(this, getResources().getString(R.string.personinfo_nosd));
                    }

                    break;

                case RESULT_REQUEST_CODE:
                    if (data != null) {
                        // The crop result is always read from crop.jpg in the picture root, the
                        // file startPhotoZoom passed as EXTRA_OUTPUT; the returned intent is only
                        // checked for being non-null.
                        setPicToView(Uri.fromFile(new File(PictureUtil.getMyPetRootDirectory(getApplicationContext()), "crop.jpg")));
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 保存方法
     */
    public void setPicToView(Uri uri) {
        // Decodes the cropped picture and, when external storage is mounted, writes it at JPEG
        // quality 100 to Icon/faceImage.jpg. Then showHeadImage displays and uploads that file. If
        // storage is not mounted, nothing is written and showHeadImage shows the default icon.
        if (uri != null) {
            Bitmap photo = null;
            InputStream photoStream = null;
            try {
                photoStream = getContentResolver().openInputStream(uri);
                photo = BitmapFactory.decodeStream(photoStream);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                closeQuietly(photoStream);
            }
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File dirFile = new File(PictureUtil.getMyPetRootDirectory(getApplicationContext()), "Icon");
                if (!dirFile.exists()) {
                    dirFile.mkdirs();
                }
                File myCaptureFile = new File(dirFile, faceImage);
                FileOutputStream bos = null;
                try {
                    bos = new FileOutputStream(myCaptureFile);
                    photo.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                    bos.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    closeQuietly(bos);
                }
            }
            showHeadImage(PictureUtil.getMyPetRootDirectory(getApplicationContext()) + "/Icon/" + faceImage);
        }
    }

    /**
     * Accepts null, so a stream that never opened can be passed in; an IOException on close is
     * only logged.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only runs the upload when storage is mounted and the file exists; otherwise it shows the
     * launcher icon. The saved JPEG is encoded again as PNG at quality 100 before the Base64 step.
     */
    private void showHeadImage(String name) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            if (new File(name).exists()) {
                bitTouXiang = BitmapFactory.decodeFile(name);
                mCimSetImage.setImageBitmap(bitTouXiang);

                //准备上传故进行base64编码
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitTouXiang.compress(Bitmap.CompressFormat.PNG, 100, baos);
                byte[] b = baos.toByteArray();
                // Base64.DEFAULT inserts line breaks into the output, and the string is sent
                // exactly as encoded.
                strBitTouXiang = Base64.encodeToString(b, Base64.DEFAULT);

                // The view already shows the new picture here, before the server answers;
                // OnHttpResponse only records the URL on success.
                upHeadPicture();
            } else {
                mCimSetImage.setImageResource(R.drawable.ic_launcher);
            }
        } else {
            mCimSetImage.setImageResource(R.drawable.ic_launcher);
        }
    }

    @OnClick({R.id.rlChangeTouXiang, R.id.rlCorpBalance, R.id.btnLoginout, R.id.rl_driver_authentication, R.id.rl_name_authentication, R.id.tv_modify, R.id.ll_car})
    @Optional
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_car:
                Intent intent4 = new Intent(PersonInfoActivity.this, DriverAuthenticationActivity.class);
                intent4.putExtra("url", "/CarpoolJoin/VehicleList?model=2");
                startActivity(intent4);
                break;
            case R.id.rl_name_authentication:
                // getUserInfo is null until the first user-info answer arrives; the row is shown
                // from the start, so a tap before then does nothing. authState 2 opens nothing.
                if (getUserInfo == null) break;
                if (getUserInfo.getAuthState() == 1) {
                    Intent intent2 = new Intent(PersonInfoActivity.this, DriverAuthenticationActivity.class);
                    intent2.putExtra("url", "/Carpooljoin/result?model=2");
                    startActivity(intent2);
                } else if (getUserInfo.getAuthState() == 0 || getUserInfo.getAuthState() == 3) {
                    Intent intent = new Intent(PersonInfoActivity.this, DriverAuthenticationActivity.class);
                    intent.putExtra("url", "/CarpoolJoin/Realname?model=2");
                    startActivity(intent);
                }
                break;
            // Driver state 2 opens the driver details, state 1 opens the review result, and any
            // other value opens the driver form.
            case R.id.rl_driver_authentication:
                if (getUserInfo == null) break;
                if (getUserInfo.getDriverAuth() == 2) {
                    Intent intent2 = new Intent(PersonInfoActivity.this, DriverAuthenticationActivity.class);
                    intent2.putExtra("url", "/CarpoolJoin/DriverInfo?model=2");
                    startActivity(intent2);
                } else if (getUserInfo.getDriverAuth() == 1) {
                    Intent intent3 = new Intent(PersonInfoActivity.this, DriverAuthenticationActivity.class);
                    intent3.putExtra("url", "/Carpooljoin/result?model=2");
                    startActivity(intent3);
                } else {
                    Intent intent2 = new Intent(PersonInfoActivity.this, DriverAuthenticationActivity.class);
                    intent2.putExtra("url", "/CarpoolJoin/Driver?model=2");
                    startActivity(intent2);
                }
                break;
            case R.id.rlChangeTouXiang:
                showDialog();
                break;
            case R.id.rlCorpBalance:
                Intent intent1 = new Intent(PersonInfoActivity.this, DriverAuthenticationActivity.class);
                intent1.putExtra("url", "/Other/Balance?model=2");
                startActivity(intent1);
                break;
            case R.id.btnLoginout:
                showLoginoutDialog();
                break;
            case R.id.tv_modify:
                showModifyDialog();
                break;
        }
    }

    /**
     * Confirmation dialog: "continue" closes it and opens ModifyPhoneActivity, while "cancel" only
     * closes it.
     */
    private void showModifyDialog() {
        final LenzDialog dialog = new LenzDialog(this, new Params()
                .setTitle(getResources().getString(R.string.messagetype7))
                .setContent(getResources().getString(R.string.modify_phone_tip)).setPositiveString(getResources().getString(R.string.tip_continue))
                .setNegetiveString(getResources().getString(R.string.cancel)), R.style.lenzDialog);
        dialog.setOnClickPositiveListener(new OnClickPositiveListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                startActivity(ModifyPhoneActivity.class);
            }
        });
        dialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Confirming the dialog clears the stored login through setViewControllerLogout and then shows
     * a success toast.
     */
    private void showLoginoutDialog() { //退出登录对话框
        DialogLoader.getInstance().showTipDialog(this,
                getResources().getString(R.string.system_tip),
                getResources().getString(R.string.is_logout),
                new OnDialogConfirmListener() {
                    @Override
                    public void onDialogConfirmListener(Dialog dialog, int i) {
                        dialog.dismiss();
                        setViewControllerLogout();
                        ToastMgr.toastSucc("退出登录成功！");
                    }
                });
    }

    /**
     * Removes the saved login data through Utils.removeInfo, then closes every activity except the
     * home screen. Any exception along the way is logged and the rest of the steps are skipped.
     */
    private void setViewControllerLogout() {
        try {
            if (mSharedPreferencesUtil != null) {
                Utils.removeInfo(mSharedPreferencesUtil);
            }
            ToastMgr.toastSucc("退出登录成功");
            Application.getApplication().getAppHelper().finishAllActivityExceptHome();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bottom sheet with two entries: position 0 picks from the gallery and position 1 takes a
     * photo; each path checks its permissions first.
     */
    private void showDialog() {
        List<String> strings = new ArrayList<>();
        strings.add(getString(R.string.personinfo_picture));
        strings.add(getString(R.string.personinfo_camera));
        DialogLoader.getInstance().showBottomSheetList(this, strings, new BottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
            @Override
            public void onClick(BottomSheet bottomSheet, View view, int position, String tag) {
                bottomSheet.dismiss();
                if (position == 0) {
                    shouldChooseLocalPhoto();
                } else if (position == 1) {
                    shouldTakePhoto();
                }
            }
        });
    }

    /**
     * 适配6.0 访问图库
     */
    private void shouldChooseLocalPhoto() {
        // Request code 200 ties this permission request to the gallery branch of
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // This returns false both before the first request and after "don't ask again". In
            // both cases the permission is requested; a denial then shows the settings dialog.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
            } else {
                Utils.showPermissionWriteExternalStorageDialog(this, 200);
            }
        } else {  // 选择图库
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intent, IMAGE_REQUEST_CODE);
        }
    }

    /**
     * 适配6.0访问相机
     */
    private void shouldTakePhoto() {
        // Needs both CAMERA and WRITE_EXTERNAL_STORAGE. A permission that is already granted
        // returns false for the rationale check, so it is not requested again. For example, with
        // the camera allowed and storage denied once, only storage is requested. When both show a
        // rationale, an explanatory dialog is shown instead of a request.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            boolean shouldProvideRationaleWriteExternalStorage =
                    ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
            boolean shouldProvideRationaleCamera =
                    ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.CAMERA);

            if (shouldProvideRationaleWriteExternalStorage && shouldProvideRationaleCamera) {
                Utils.showPermissionCameraDialog(this, 300);
            } else if (shouldProvideRationaleWriteExternalStorage && !shouldProvideRationaleCamera) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 300);
            } else if (!shouldProvideRationaleWriteExternalStorage && shouldProvideRationaleCamera) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 300);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 300);
            }
        } else {
            imageCapture();
        }
    }

    /**
     * Code 200 (gallery) checks only the first result: a denial opens the settings dialog, and a
     * grant opens the gallery at once. Code 300 (camera) stops at the first denial. When every
     * returned result is granted, it calls shouldTakePhoto again, which checks both permissions
     * afresh and asks for any that are still missing. An empty result array, as after a cancelled
     * request, does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 200:
                if (grantResults.length > 0) {
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        Utils.showDetailSettingDialog(this, permissions[0]);
                    } else {// 选择图库
                        Intent intent = new Intent(Intent.ACTION_PICK, null);
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(intent, IMAGE_REQUEST_CODE);
                    }
                }
                break;
            case 300:
                int permissionsGranted = 0;
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        Utils.showDetailSettingDialog(this, permissions[i]);
                        break;
                    } else {
                        permissionsGranted += 1;
                    }
                }
                if (permissionsGranted == grantResults.length && permissionsGranted > 0) {
                    shouldTakePhoto();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The camera app writes its photo straight to faceImage.jpg in the picture root;
     * onActivityResult then crops that same file. On N and later, the content URI needs the
     * read-grant flag so the camera app can use it.
     */
    private void imageCapture() {
        Intent intent;
        Uri uri;
        File tempFile = new File(PictureUtil.getMyPetRootDirectory(getApplicationContext()), faceImage);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            //intent对应现在的新的Uri
            uri = FileProvider.getUriForFile(this, PictureUtil.getPackageName(getApplicationContext()), tempFile);
        } else {
            //拍照我们用Action为MediaStore.ACTION_IMAGE_CAPTURE
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            uri = Uri.fromFile(tempFile);
        }

        // 将拍照结果保存至uri对应的文件中
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

        startActivityForResult(intent, CAMERA_REQUEST_CODE);
    }


    /**
     * 裁剪图片方法实现
     *
     * @param uri
     */
    public void startPhotoZoom(Uri uri) {
        // Deletes any old crop.jpg and creates an empty one, which the crop app fills through
        // EXTRA_OUTPUT. The request asks for a 1:1 square scaled to 300 by 300. With return-data
        // false, the picture is not carried in the result intent, so onActivityResult reads the
        // file instead.
        File myCropPictureFile = new File(PictureUtil.getMyPetRootDirectory(
                getApplicationContext()), "crop.jpg");
        try {
            if (myCropPictureFile.exists()) {
                myCropPictureFile.delete();
            }
            myCropPictureFile.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Uri myCroppedPictureUri = Uri.fromFile(myCropPictureFile);
        Intent intent = new Intent("com.android.camera.action.CROP");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("scale", true);
		/*
	     * return-data设置为false，裁剪结果存储到本地文件
	     */
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, myCroppedPictureUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, RESULT_REQUEST_CODE);
    }

    /**
     * Handles the hardware back key with the same "url" result as the toolbar back button.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {  //按返回键

            Intent intent = new Intent();
            intent.putExtra("url", headUrl);
            setResult(RESULT_OK, intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * The progress dialog is dismissed for every response, errors included. UI_REQUEST_ERROR then
     * returns early, which leaves all state and labels as they were.
     */
    @Override
    public void OnHttpResponse(RequestCode requestCode, String response) {
        dismissProgressDialog();

        if (requestCode == RequestCode.UI_REQUEST_ERROR) {
            return;
        }

        switch (requestCode) {
            case UI_REQUEST_UPHEADPICTURE:
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int errno = jsonObject.getInt("ErrNo");
                    // HeadUrl is read only when ErrNo is 0, so a failure response without it
                    // still reaches the failure branch.
                    if (errno == 0) {
                        // On success, the returned URL goes into both mUserInfo and headUrl, so a
                        // later back press hands it to the caller and later user-info responses no
                        // longer start a download.
                        String headImageUrl = jsonObject.getString("HeadUrl");
                        mUserInfo.setHeadUrl(headImageUrl);
                        headUrl = headImageUrl;
                        String headDir = FileUtils.getAbosoluteDir(this).getAbsolutePath() + "/download";
                        File dir = new File(headDir);
                        if (!dir.exists()) {
                            dir.mkdir();
                        }

                        if (bitTouXiang != null) {
                            mCimSetImage.setImageBitmap(bitTouXiang);
                        }
                        // The bitmap is also saved as download/headimage.jpeg under the app
                        // directory given by FileUtils.
                        ImageUtils.saveImageToSD(dir.getAbsolutePath() + "/headimage.jpeg", bitTouXiang, 100);

                        // Posts the Integer 1 on EventBus so that any subscriber for Integer
                        // events can react to the new head picture.
                        EventBus.getDefault().post(1);
                        LoggerUtil.LogI(getString(R.string.upheadsuccess));
                    } else {
                        UiUtils.show(this, getResources().getString(R.string.upload_avatar_failure));
                        LoggerUtil.LogI(getString(R.string.upheadfailed));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case UI_REQUEST_GETUSERINFO:
                // The list is redrawn before the response is parsed, so this happens even when the
                // response reports an error.
                mEmptyAdapter.notifyDataSetChanged();
                LoggerUtil.LogI(Application.getInstance().getString(R.string.getuserinfo) + response);
                UserInfo userInfo = JsonUtil.fromJson(response, UserInfo.class);
                // A non-zero ErrNo keeps the previous profile and labels unchanged.
                if (userInfo.getErrNo() != 0) {
                    return;
                }
                // The labels are repainted before initUserInfo runs; initUserInfo may then start a
                // head download while headUrl is still null.
                getUserInfo = userInfo;
                showUserInfo(userInfo);
                initUserInfo(getUserInfo);
                break;
        }
    }

    /**
     * 上传照片
     */
    private void upHeadPicture() {
        // Sends nothing when no login is stored. The user ID is the login phone, and the
        // signature, speed, direction and location fields carry fixed values.
        if (mLoginInfo != null) {
            UpHeadPicture mUpHeadPicture = new UpHeadPicture();
            mUpHeadPicture.setUserType(1);
            mUpHeadPicture.setUserID(mLoginInfo.getPhone());
            mUpHeadPicture.setToken(mLoginInfo.getToken());
            mUpHeadPicture.setSig("");
            mUpHeadPicture.setTime(Utils.getUTCTimeStr());
            mUpHeadPicture.setSpeed("");
            mUpHeadPicture.setDirection(1);
            mUpHeadPicture.setLat(0.0);
            mUpHeadPicture.setLng(0.0);
            mUpHeadPicture.setAddress("");
            mUpHeadPicture.setPicdata(strBitTouXiang);

            mHttpRequestTask.requestUpHeadPicture(mUpHeadPicture);
        }
    }

    /**
     * Inner non-static task, so it holds the activity and writes into its avatar view. Only
     * params[0] is used.
     */
    public class DownLoadImage extends AsyncTask<String, Integer, Bitmap> {
        @Override
        protected Bitmap doInBackground(String... params) {
            // Any failure, such as a bad URL, a network error or undecodable data, leaves bitmap
            // null.
            Bitmap bitmap = null;
            try {
                URL url = new URL(params[0]);

                //打开输入流
                InputStream inputStream = url.openStream();
                //开始读取该图片的inputStream
                bitmap = (Bitmap) BitmapFactory.decodeStream(inputStream);
                //关闭inputStream
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        /**
         * A null result leaves whatever picture the view already shows.
         */
        @Override
        protected void onPostExecute(Bitmap result) {
            if (result != null) {
                //设置图片
                mCimSetImage.setImageBitmap(result);
            }
        }
    }

    /**
     * Builds the user-info request: phone and token only when a login is stored, the current UTC
     * time from Utils, and fixed values for the remaining fields.
     */
    private GetUserInfo initGetUserInfo() {
        GetUserInfo mGetUserInfo = new GetUserInfo();
        if (mLoginInfo != null) {
            mGetUserInfo.setPhone(mLoginInfo.getPhone());
            mGetUserInfo.setToken(mLoginInfo.getToken());
        }
        mGetUserInfo.setSig("");
        mGetUserInfo.setTime(Utils.getUTCTimeStr());
        mGetUserInfo.setSpeed("");
        mGetUserInfo.setDirection(1);
        mGetUserInfo.setLat(0.0);
        mGetUserInfo.setLng(0.0);
        mGetUserInfo.setAddress("");
        return mGetUserInfo;
    }

    /**
     * Pull-to-refresh sends the same request as onResume, and the answer is handled in the
     * UI_REQUEST_GETUSERINFO branch of OnHttpResponse.
     */
    @Override
    public void onRefresh() {
        mHttpRequestTask.requestGetUserInfo(initGetUserInfo());
    }

}
