/*
 * Base activity that sets up shared helpers when it is created, publishes the display metrics, and
 * manages a single loading dialog. onCreate gets the DB helper, the application and the TCP task,
 * then posts the screen's DisplayMetrics as a sticky EventBus event. Each resume registers this
 * activity as the TCP task's receive listener, so results arrive in onReceive. showProgressDialog
 * and closeProgressDialog share the dialog field.
 */
package com.cymelio.passenger.base;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import com.telnetro.android.widget.dialog.DefaultParams;
import com.telnetro.android.widget.dialog.LenzDialog;
import com.telnetro.android.widget.dialog.OnClickPositiveListener;
import com.telnetro.android.widget.dialog.Params;
import com.cymelio.passenger.R;
import com.cymelio.passenger.app.Application;
import com.cymelio.passenger.db.DBHelper;
import com.cymelio.passenger.task.TcpRequestTask;
import com.mitavia.baselibrary.ui.activity.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

public class BusBaseActivity extends BaseActivity implements onReceiveListener {
    protected DBHelper mDBHelper;
    protected com.cymelio.passenger.app.Application mAppContext;
    protected TcpRequestTask mTcpRequestTask;

    protected LenzDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDBHelper = DBHelper.getInstance();
        mAppContext = (Application) getApplication();
        mTcpRequestTask = TcpRequestTask.getInstance();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Sticky posting keeps the latest metrics on the bus, so subscribers that register after
        // this point still receive them.
        EventBus.getDefault().postSticky(dm);

        // The title bar's left button behaves like the system back key.
        setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusBaseActivity.this.onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is done on every resume rather than once in onCreate, so returning to this screen
        // registers it as the TCP listener again.
        mTcpRequestTask.setmOnReceiveListener(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Empty here, so TCP results are ignored unless a subclass overrides this method.
     */
    @Override
    public void onReceive(String resultData)
    {
    }

    /**
     * 加载动画
     */
    protected void showProgressDialog() {
        // A dismissed dialog is dropped and rebuilt. If one is still showing, the method does
        // nothing, so repeated calls never stack dialogs.
        if (dialog != null && !dialog.isShowing()) {
            dialog = null;
        }
        if (dialog == null) {
            dialog = new LenzDialog(BusBaseActivity.this,
                    new Params()
                            .setTitle(getResources().getString(R.string.system_tip))
                            .setContent(getResources().getString(R.string.loading))
                            .setPositiveString(getResources().getString(R.string.cancel))
                            .setMode(DefaultParams.Mode.SINGLE), R.style.lenzDialog);
            // The button labelled cancel only dismisses the dialog and stops no running work.
            dialog.setOnClickPositiveListener(new OnClickPositiveListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * 关闭加载动画
     */
    protected void closeProgressDialog() {
        // The reference is kept after dismissing. The next showProgressDialog sees that it is not
        // showing and builds a new one.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
