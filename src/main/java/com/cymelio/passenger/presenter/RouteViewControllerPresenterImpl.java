/*
 * Serves the custom-route screen. Load methods pass the shared HttpRequestTask and a request bean
 * to the model to fetch route lists, routes near a position, a route's stations or the area list.
 * OnHttpResponse then delivers each reply to the view. The listener is registered once in the
 * constructor, so a load call made right after construction already reports back here. Each branch
 * logs the raw text, parses it into its result bean and hands it over.
 */
package com.cymelio.passenger.presenter;

import com.telnetro.android.utils.JsonUtil;
import com.cymelio.passenger.R;
import com.cymelio.passenger.app.Application;
import com.cymelio.passenger.base.OnHttpResponseListener;
import com.cymelio.passenger.bean.requestbean.GetAreaList;
import com.cymelio.passenger.bean.requestbean.GetCustomRouteStations;
import com.cymelio.passenger.bean.requestbean.GetCustomRoutes;
import com.cymelio.passenger.bean.requestbean.GetCustomRoutesByPosition;
import com.cymelio.passenger.bean.resultbean.GetAreaListResult;
import com.cymelio.passenger.bean.resultbean.GetCustomRouteStationsResult;
import com.cymelio.passenger.bean.resultbean.GetCustomRoutesByPositionResult;
import com.cymelio.passenger.bean.resultbean.GetCustomRoutesResult;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.contract.RouteViewControllerContract;
import com.cymelio.passenger.model.RouteViewControllerModelImpl;
import com.cymelio.passenger.task.HttpRequestTask;
import com.cymelio.passenger.utils.LoggerUtil;

public class RouteViewControllerPresenterImpl implements RouteViewControllerContract.Presenter,OnHttpResponseListener{
     private RouteViewControllerContract.View view;
     private RouteViewControllerContract.Model model;
     /**
      * One task serves all four load methods, so concurrent replies are distinguished only by the
      * RequestCode they carry.
      */
     private HttpRequestTask mHttpRequestTask;

    public RouteViewControllerPresenterImpl(RouteViewControllerContract.View view) {
        this.view=view;
        this.model=new RouteViewControllerModelImpl();
        mHttpRequestTask= new HttpRequestTask();
        // The task is assigned on the line before, so this registration always takes effect; the
        // load methods never repeat it.
        setHttpTaskListener();
    }

    /**
     * Public and idempotent from this class's side: calling it again just sets this presenter as
     * the listener once more.
     */
    public void setHttpTaskListener() {
        if (mHttpRequestTask!=null){
            mHttpRequestTask.setOnHttpResponseListener(this);
        }
    }

    @Override
    public void OnHttpResponse(RequestCode request, String info) {
        // The generic failure is passed to the view with its code and returns before the switch,
        // so no parsing is tried on an error reply.
        if (request== RequestCode.UI_REQUEST_ERROR){
            view.showLoadFailMsg(request);
            return;
        }
        // UI_REQUEST_GENERATE_ERROR gets the same treatment as the generic error; the view
        // receives the exact code and decides how to present it.
        if (request== RequestCode.UI_REQUEST_GENERATE_ERROR){
            view.showLoadFailMsg(request);
            return;
        }
        switch (request){
            case UI_REQUEST_GETCUSTOMROUTES:
                //查找定制路线
                LoggerUtil.LogI(Application.getInstance().getString(R.string.getcustomroutes)+info);
                // fromJson turns the raw string into the bean, and whatever it yields, including
                // any null, is passed to the view unchecked.
                GetCustomRoutesResult getCustomRoutesResult= JsonUtil.fromJson(info,GetCustomRoutesResult.class);
                view.getCustomRoutesResult(getCustomRoutesResult);
                break;
            case UI_REQUEST_GETCUSTOMROUTESBYPOSITION:
                //定位查找定制路线
                LoggerUtil.LogI(Application.getInstance().getString(R.string.getcustomroutesbyposition)+info);
                GetCustomRoutesByPositionResult getCustomRoutesByPositionResult = JsonUtil.fromJson(info,GetCustomRoutesByPositionResult.class);
                // The view callback name getCustomRoutesByPositionsResult is used as it stands; it
                // receives the by-position bean parsed on the line above.
                view.getCustomRoutesByPositionsResult(getCustomRoutesByPositionResult);
                break;
            case UI_REQUEST_GETCUSTOMROUTESTATIONS:
                //查询定制路线站点集
                LoggerUtil.LogI(Application.getInstance().getString(R.string.getcustomroutestations)+info);
                GetCustomRouteStationsResult getCustomRouteStationsResult=JsonUtil.fromJson(info,GetCustomRouteStationsResult.class);
                // The station set for a route goes straight to the view; this presenter does not
                // cache it between calls.
                view.getCustomRouteStationsResult(getCustomRouteStationsResult);
                break;
            case UI_REQUEST_GETAREALIST:
                //查询地区信息
                LoggerUtil.LogI(Application.getInstance().getString(R.string.getarealist)+info);
                GetAreaListResult getAreaListResult=JsonUtil.fromJson(info,GetAreaListResult.class);
                view.getAreaListResult(getAreaListResult);
                break;
            // Any other code, for example one meant for a different presenter sharing a listener
            // type, is ignored here.
            default:
                break;
        }
    }

    @Override
    public void loadGetCustomRoutes(GetCustomRoutes getCustomRoutes) {
        //加载查询定制路线
        model.requestGetCustomRoutes(mHttpRequestTask,getCustomRoutes);
    }

    @Override
    public void loadGetCustomRoutesByPosition(GetCustomRoutesByPosition getCustomRoutesByPosition) {
        //加载定位查找定制路线
        model.requestGetCustomRoutesByPosition(mHttpRequestTask, getCustomRoutesByPosition);
    }

    @Override
    public void loadGetAreaList(GetAreaList getAreaList) {
        //加载获取地区信息
        model.requestGetAreaList(mHttpRequestTask,getAreaList);
    }

    @Override
    public void loadGetCustomRouteStations(GetCustomRouteStations getCustomRouteStations) {
        //加载查询定制路线站点集
        model.requestGetCustomRouteStations(mHttpRequestTask,getCustomRouteStations);
    }
}
