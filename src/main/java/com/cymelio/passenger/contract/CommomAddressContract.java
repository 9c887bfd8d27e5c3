/*
 * Pairs a Presenter that starts add, update and delete requests for saved addresses with a View
 * that receives each outcome on its own method. A request that fails reaches showLoadFailMsg with
 * a RequestCode instead of a result.
 */
package com.cymelio.passenger.contract;

import com.cymelio.passenger.bean.requestbean.AddFavoriteAddress;
import com.cymelio.passenger.bean.requestbean.DeleteFavoriteAddress;
import com.cymelio.passenger.bean.requestbean.UpdateFavoriteAddress;
import com.cymelio.passenger.bean.resultbean.AddFavoriteAddressResult;
import com.cymelio.passenger.constant.RequestCode;

/**
 * 常用地址页（家、公司、常用地址）的添加、修改、删除。
 */
public class CommomAddressContract {

    public interface Presenter {
        /**
         * 添加常用地址，结果交给 View.getAddFavoriteAddressResult
         */
        void loadAddFavoriteAddress(AddFavoriteAddress addFavoriteAddress);

        /**
         * 修改常用地址，结果交给 View.getUpdateFavoriteAddressResult
         */
        void loadUpdateFavoriteAddress(UpdateFavoriteAddress updateFavoriteAddress);

        /**
         * 删除常用地址，结果交给 View.getDeleteFavoriteAddressResult
         */
        void loadDeleteFavoriteAddress(DeleteFavoriteAddress deleteFavoriteAddress);
    }

    public interface View {
        /**
         * All three View callbacks take AddFavoriteAddressResult, so the method that was called,
         * not the result type, tells which action finished.
         */
        void getAddFavoriteAddressResult(AddFavoriteAddressResult result);

        void getUpdateFavoriteAddressResult(AddFavoriteAddressResult result);

        void getDeleteFavoriteAddressResult(AddFavoriteAddressResult result);

        /**
         * 请求失败（网络错误）
         */
        void showLoadFailMsg(RequestCode code);
    }
}
