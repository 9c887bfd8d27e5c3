/*
 * Connects a map screen to its model. Each load call passes the shared HttpRequestTask and a
 * request bean to the model, and the task reports back through OnHttpResponse with a RequestCode
 * and the raw response string. That callback parses the string into the matching result bean and
 * hands it to the view. The constructor registers this presenter as the task's listener before any
 * load call can run, and each load call registers it again before sending.
 */
package com.cymelio.passenger.presenter;

import com.telnetro.android.utils.JsonUtil;
import com.cymelio.passenger.R;
import com.cymelio.passenger.app.Application;
import com.cymelio.passenger.base.OnHttpResponseListener;
import com.cymelio.passenger.bean.requestbean.GetOrderTravelTgtr;
import com.cymelio.passenger.bean.requestbean.GetRangeDriverInfo;
import com.cymelio.passenger.bean.requestbean.GetRentEndTime;
import com.cymelio.passenger.bean.resultbean.GetOrderTravelTgtrResult;
import com.cymelio.passenger.bean.resultbean.GetRangeDriverInfoResult;
import com.cymelio.passenger.bean.resultbean.GetRentEndTimeResult;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.contract.MapViewControllerContract;
import com.cymelio.passenger.model.MapViewControllerModelImpl;
import com.cymelio.passenger.task.HttpRequestTask;
import com.cymelio.passenger.utils.LoggerUtil;

public class MapViewControllerPresenterImpl implements MapViewControllerContract.Presenter,OnHttpResponseListener{

    private MapViewControllerContract.View view;
    private MapViewControllerContract.Model model;
    /**
     * One task carries every request this presenter makes, so a reply is matched to its handler
     * only by its RequestCode.
     */
    private HttpRequestTask mHttpRequestTask;

    public MapViewControllerPresenterImpl(MapViewControllerContract.View view) {
        this.view=view;
        this.model=new MapViewControllerModelImpl();
        mHttpRequestTask= new HttpRequestTask();
        setHttpTaskListener();
    }

    /**
     * The constructor assigns the task before calling this, so the null check never fails on that
     * path; it only guards against calling this method earlier than that.
     */
    public void setHttpTaskListener() {
        if (mHttpRequestTask!=null){
            mHttpRequestTask.setOnHttpResponseListener(this);
        }
    }

    @Override
    public void loadRangeDriverInfo(GetRangeDriverInfo getRangeDriverInfo) {
        // Registering again before each request makes this presenter the task's listener at send
        // time, even if another listener was set on the task after construction.
        setHttpTaskListener();
        model.requestRangeDriverInfo(mHttpRequestTask,getRangeDriverInfo);
    }

    @Override
    public void loadGetRentEndTime(GetRentEndTime getRentEndTime) {
        setHttpTaskListener();
        model.requestGetRentEndTime(mHttpRequestTask,getRentEndTime);
    }

    @Override
    public void loadGetOraderTravelTgtr(GetOrderTravelTgtr getOrderTravelTgtr) {
        setHttpTaskListener();
        model.requestGetOraderTravelTgtr(mHttpRequestTask,getOrderTravelTgtr);
    }

    @Override
    public void OnHttpResponse(RequestCode request, String info) {
        // A failure code goes to the view as-is, and the early return means no JSON parsing is
        // attempted for it.
        if (request== RequestCode.UI_REQUEST_ERROR){
            view.showLoadFailMsg(request);
            return;
        }
        switch (request){
            case UI_REQUEST_GETRANGEDRIVER:
                LoggerUtil.LogI(Application.getInstance().getString(R.string.getrangedriver)+"  map ===== > "+info);
                // fromJson maps the raw body onto the result bean, and the view receives whatever
                // that returns, with no check here.
                GetRangeDriverInfoResult getRangeDriverInfoResult= JsonUtil.fromJson(info,GetRangeDriverInfoResult.class);
                view.getRangeDriverInfo(getRangeDriverInfoResult);
                break;
            case UI_REQUEST_GETRENTENDTIME:
                LoggerUtil.LogI(Application.getInstance().getString(R.string.getrentendtime)+info);
                GetRentEndTimeResult getRentEndTimeResult= JsonUtil.fromJson(info,GetRentEndTimeResult.class);
                view.getRentEndTimeResult(getRentEndTimeResult);
                break;
            case UI_REQUEST_GETORDERTRAVELTGTR:
                LoggerUtil.LogI(Application.getInstance().getString(R.string.getordertraveltgtr)+info);
                GetOrderTravelTgtrResult getOrderTravelTgtrResult= JsonUtil.fromJson(info,GetOrderTravelTgtrResult.class);
                view.getOraderTravelTgtrResult(getOrderTravelTgtrResult);
                break;
            // Any code not listed here, including UI_REQUEST_GENERATE_ERROR, ends up here and is
            // dropped without the view being told.
            default:
                break;
        }

    }
}
