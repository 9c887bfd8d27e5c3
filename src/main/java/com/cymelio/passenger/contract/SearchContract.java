/*
 * Defines the two requests of the address search page and the callbacks that answer them. Each
 * Presenter load method has a matching View result method that receives the parsed reply. A
 * request that fails reaches the View through showLoadFailMsg with its RequestCode, not through a
 * result method.
 */
package com.cymelio.passenger.contract;

import com.cymelio.passenger.bean.requestbean.AddFavoriteAddress;
import com.cymelio.passenger.bean.requestbean.GetAreaList;
import com.cymelio.passenger.bean.resultbean.AddFavoriteAddressResult;
import com.cymelio.passenger.bean.resultbean.GetAreaListResult;
import com.cymelio.passenger.constant.RequestCode;

/**
 * 地址搜索页：城市列表（切换城市）和把所选地址设为家、公司。
 */
public class SearchContract {

    public interface Presenter {
        /**
         * 请求开通服务的城市，结果交给 View.getAreaListResult
         */
        void loadGetAreaList(GetAreaList getAreaList);

        /**
         * 添加常用地址（家、公司），结果交给 View.getAddFavoriteAddressResult
         */
        void loadAddFavoriteAddress(AddFavoriteAddress addFavoriteAddress);
    }

    public interface View {
        void getAreaListResult(GetAreaListResult result);

        /**
         * Receives the parsed reply of an add request; the View decides from its contents whether
         * the address was saved.
         */
        void getAddFavoriteAddressResult(AddFavoriteAddressResult result);

        /**
         * 请求失败（网络错误）
         */
        void showLoadFailMsg(RequestCode requestCode);
    }
}
