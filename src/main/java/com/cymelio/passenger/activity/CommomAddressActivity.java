/*
 * Shows and edits the passenger's saved addresses: one home slot, one company slot and a list of
 * other favorites. Tapping a slot or list item opens SearchActivity for a result, and
 * onActivityResult then asks the presenter to add or update. Long-presses ask for confirmation
 * before sending a delete. The presenter answers through the three get...Result callbacks, which
 * rely on aType, mFaddress and mPosition being set before the request to decide what to refresh.
 * After each success a sticky FaddressEvent holding home, company and the favorite list is posted,
 * and init reads that same sticky event to rebuild the screen.
 */
package com.cymelio.passenger.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;
import butterknife.Optional;

import com.telnetro.android.utils.SharedPreferencesUtil;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.widget.dialog.LenzDialog;
import com.telnetro.android.widget.dialog.OnClickNegetiveListener;
import com.telnetro.android.widget.dialog.OnClickPositiveListener;
import com.telnetro.android.widget.dialog.Params;
import com.cymelio.passenger.R;
import com.cymelio.passenger.adapter.FavoriteAddressAdapter;
import com.cymelio.passenger.bean.requestbean.AddFavoriteAddress;
import com.cymelio.passenger.bean.requestbean.DeleteFavoriteAddress;
import com.cymelio.passenger.bean.requestbean.FAddressResult;
import com.cymelio.passenger.bean.requestbean.UpdateFavoriteAddress;
import com.cymelio.passenger.bean.resultbean.AddFavoriteAddressResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.contract.CommomAddressContract;
import com.cymelio.passenger.event.FaddressEvent;
import com.cymelio.passenger.presenter.CommomAddressPresenterImpl;
import com.cymelio.passenger.utils.Utils;
import com.cymelio.passenger.widget.FavoriteListView;
import com.mitavia.baselibrary.ui.activity.base.BackableBaseActivity;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 常用地址 : 家、公司、常用地址
 */
public class CommomAddressActivity extends BackableBaseActivity implements CommomAddressContract.View{
    /**
     * Request codes for startActivityForResult; the same values are also stored in aType and sent
     * as the address type when adding.
     */
    public static final int REQUEST_HOME = 1;
    public static final int REQUEST_COMPANY = 2;
    public static final int REQUEST_FAVORITE = 3;

    @BindView(R.id.tvHomeAdd)
    TextView tvHomeAdd;
    @BindView(R.id.tvHomeSni)
    TextView tvHomeSni;
    @BindView(R.id.tvCompanyAdd)
    TextView tvCompanyAdd;
    @BindView(R.id.tvCompanySni)
    TextView tvCompanySni;
    @BindView(R.id.lvFavoriteAddress)
    FavoriteListView mLvFavoriteAddress;
    @BindView(R.id.llNoHome)
    LinearLayout mLlNoHome;
    @BindView(R.id.llCommomCompany)
    LinearLayout llCommomCompany;
    @BindView(R.id.llCommomHome)
    LinearLayout llCommomHome;
    @BindView(R.id.ivHomeBg)
    ImageView ivHomeBg;
    @BindView(R.id.ivCompanyBg)
    ImageView ivCompanyBg;
    /**
     * Set before each request and reset to -1 by whichever success branch applies it; at -1 the
     * result callbacks skip every slot update but still post the event.
     */
    private int aType = -1;//地址类型：1 家， 2 公司，3 常用地址
    /**
     * Read only in the REQUEST_FAVORITE branch of onActivityResult: true leads to a duplicate
     * check and an add, false to an update. An item click sets it to false.
     */
    private boolean isAdd = true; //添加或修改

    private LenzDialog dialog;
    private SharedPreferencesUtil mSharedPreferencesUtil;
    private FavoriteAddressAdapter mAdapter;
    /**
     * Filled from the "item" extra in onActivityResult and read again by the request builders and
     * by the add and update callbacks, so it must stay unchanged until the presenter answers.
     */
    private PositionEntity intentPositionEntity;  // 地址搜索返回的地址

    private  CommomAddressPresenterImpl mCommomAddressPresenterImpl;
    private LoginInfo mLoginInfo;
    private FAddressResult.FAddress home;
    private FAddressResult.FAddress company;
    /**
     * Index in lstFavorite of the item being edited or deleted, -1 when none; the update and
     * delete callbacks index into the list with it.
     */
    private int mPosition=-1;
    /**
     * Also supplies the AId for update and delete requests; the add callback replaces it with a
     * newly built object.
     */
    private FAddressResult.FAddress mFaddress; //被选中的Item 点击记录如常用地址，当删除时用
    /**
     * Replaced in init by any sticky FaddressEvent already posted, then changed and posted again
     * as sticky after every successful request.
     */
    private FaddressEvent mFaddressEvent = new FaddressEvent();
    /**
     * Changed in place and never reassigned; this same instance is handed to mAdapter in init.
     */
    private List<FAddressResult.FAddress> lstFavorite = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_addr);
        ButterKnife.bind(this);
        setTitle(getResources().getString(R.string.address_title));
        setRightTextVisibility(View.GONE);
        // init uses the bound views, so it must run after ButterKnife.bind.
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on each resume so the request builders use the current phone and token; without
        // it they return a newly constructed request with none of these fields set.
        mLoginInfo = mSharedPreferencesUtil.getObjectWithGson("LOGINFO", LoginInfo.class);
    }

    @Override
    public void getAddFavoriteAddressResult(AddFavoriteAddressResult result) {
        // On errNo 0, builds a local entry from the picked position plus the AId from the server,
        // then files it under the slot aType names. Any other errNo leaves everything as it was.
        if (result.getErrNo() == 0){ //成功
            mFaddress = new FAddressResult.FAddress();
            mFaddress.setALat(intentPositionEntity.latitue);
            mFaddress.setALng(intentPositionEntity.longitude);
            mFaddress.setAName(intentPositionEntity.getAddress());
            mFaddress.setADesc(intentPositionEntity.getSnippet());
            mFaddress.setAId(result.getAId());


            // Home and company switch their icon to the selected drawable, since an add only
            // happens when the slot was empty.
            if (aType == REQUEST_HOME){
                tvHomeAdd.setText(intentPositionEntity.getAddress());
                tvHomeSni.setText(intentPositionEntity.getSnippet());
                ivHomeBg.setBackgroundResource(R.drawable.home_sel);
                mFaddressEvent.setHome(mFaddress);
                home = mFaddress;
                aType = -1;
            }else if (aType == REQUEST_COMPANY){
                tvCompanyAdd.setText(intentPositionEntity.getAddress());
                tvCompanySni.setText(intentPositionEntity.getSnippet());
                ivCompanyBg.setBackgroundResource(R.drawable.company_sel);
                mFaddressEvent.setCompany(mFaddress);
                company = mFaddress;
                aType = -1;
            }else if (aType == REQUEST_FAVORITE){
                // The new favorite is appended, and the list is handed to the event so the sticky
                // copy includes it.
                lstFavorite.add(mFaddress);
                mAdapter.notifyDataSetChanged();
                mFaddressEvent.setLstFavorite(lstFavorite);
                aType = -1;
            }
            // Posted even when aType matched no branch, so listeners get the current state after
            // every success.
            EventBus.getDefault().postSticky(mFaddressEvent);
        }
    }

    @Override
    public void getUpdateFavoriteAddressResult(AddFavoriteAddressResult result) {
        // mFaddress was set by the click handlers to the very object held in home, company or
        // lstFavorite, so changing its fields here also changes the stored entry.
        if (result.getErrNo() == 0){
            mFaddress.setALat(intentPositionEntity.latitue);
            mFaddress.setALng(intentPositionEntity.longitude);
            mFaddress.setAName(intentPositionEntity.getAddress());
            mFaddress.setADesc(intentPositionEntity.getSnippet());
            // The icon is not touched, because an update only happens for a slot that is filled
            // and already shows the selected drawable.
            if (aType == REQUEST_HOME){
                tvHomeAdd.setText(intentPositionEntity.getAddress());
                tvHomeSni.setText(intentPositionEntity.getSnippet());
                mFaddressEvent.setHome(mFaddress);
                home = mFaddress;
                aType = -1;
            }else if (aType == REQUEST_COMPANY){
                tvCompanyAdd.setText(intentPositionEntity.getAddress());
                tvCompanySni.setText(intentPositionEntity.getSnippet());
                mFaddressEvent.setCompany(mFaddress);
                company = mFaddress;
                aType = -1;
            }else if (aType == REQUEST_FAVORITE){
                // Replaces the entry in place: editing the third item (mPosition 2) removes index
                // 2 and inserts mFaddress back at 2, keeping the order.
                lstFavorite.remove(mPosition);
                lstFavorite.add(mPosition,mFaddress);
                mAdapter.notifyDataSetChanged();
                aType = -1;
                mPosition = -1;
            }
            EventBus.getDefault().postSticky(mFaddressEvent);
        }
    }

    @Override
    public void getDeleteFavoriteAddressResult(AddFavoriteAddressResult result) {
        // Clears the slot that the long-press chose: home or company text is blanked, its icon
        // goes back to the unselected drawable and the event slot is set to null; a favorite is
        // removed at mPosition.
        if (result.getErrNo() == 0){
            if (aType == REQUEST_HOME){
                tvHomeAdd.setText("");
                tvHomeSni.setText("");
                ivHomeBg.setBackgroundResource(R.drawable.home_nor);
                mFaddressEvent.setHome(null);
                home = null;
                aType = -1;
            }else if (aType == REQUEST_COMPANY){
                tvCompanyAdd.setText("");
                tvCompanySni.setText("");
                ivCompanyBg.setBackgroundResource(R.drawable.company_nor);
                mFaddressEvent.setCompany(null);
                company = null;
                aType = -1;
            }else if (aType == REQUEST_FAVORITE){
                lstFavorite.remove(mPosition);
                mAdapter.notifyDataSetChanged();
                mFaddressEvent.setLstFavorite(lstFavorite);
                aType = -1;
                mPosition = -1;
            }
            EventBus.getDefault().postSticky(mFaddressEvent);
        }
    }

    /**
     * Failures do nothing, leaving aType, mPosition and the views as they were.
     */
    @Override
    public void showLoadFailMsg(RequestCode code) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result except RESULT_CANCELED counts. Data and its "item" extra are then read
        // without a null check.
        if (resultCode != RESULT_CANCELED){
            intentPositionEntity = (PositionEntity) data.getExtras().get("item");
            // Home and company pick add or update by whether their slot is already filled.
            switch (requestCode){
                case REQUEST_HOME:
                    aType = REQUEST_HOME;
                    if (home == null){
                        mCommomAddressPresenterImpl.loadAddFavoriteAddress(initAddFavoriteAddress());
                    }else {
                        mCommomAddressPresenterImpl.loadUpdateFavoriteAddress(initUpdateFavoriteAddress());
                    }
                    break;
                case REQUEST_COMPANY:
                    aType = REQUEST_COMPANY;
                    if (company == null){
                        mCommomAddressPresenterImpl.loadAddFavoriteAddress(initAddFavoriteAddress());
                    }else {
                        mCommomAddressPresenterImpl.loadUpdateFavoriteAddress(initUpdateFavoriteAddress());
                    }
                    break;
                case REQUEST_FAVORITE:
                    // A favorite counts as a duplicate only when both its name and its description
                    // equal the picked address and snippet; a match shows a toast and sends
                    // nothing. The empty-list branch sends the same add without the loop.
                    if (isAdd) {//添加
                        if (lstFavorite.size() != 0) {
                            for (int i = 0; i < lstFavorite.size(); i++) {
                                if (lstFavorite.get(i).getAName().equals(intentPositionEntity.getAddress()) && lstFavorite.get(i).getADesc().equals(intentPositionEntity.getSnippet())) {//判断常用地址是否存在，如果存在直接返回
                                    UiUtils.show(this,getResources().getString(R.string.address_already));
                                    return;
                                }
                            }
                            aType = REQUEST_FAVORITE;
                            mCommomAddressPresenterImpl.loadAddFavoriteAddress(initAddFavoriteAddress());
                        }else { // 如果长度为0，则加载添加接口
                            aType = REQUEST_FAVORITE;
                            mCommomAddressPresenterImpl.loadAddFavoriteAddress(initAddFavoriteAddress());
                        }
                    }else {//修改
                        // The update uses the aType, mFaddress and mPosition that the item click
                        // set.
                        mCommomAddressPresenterImpl.loadUpdateFavoriteAddress(initUpdateFavoriteAddress());
                    }
                    break;
            }
        }
    }

    @Optional
    @OnClick({R.id.llCommomHome, R.id.llCommomCompany})
    public void onClick(View view){

        // mFaddress takes the slot's current entry, null when the slot is empty, so that an update
        // request can read its AId; the "from" extra names which slot the search is for.
        switch (view.getId()){
            case R.id.llCommomHome:
                mFaddress = home;
                aType = REQUEST_HOME;
                Intent homeIntent = new Intent(CommomAddressActivity.this,SearchActivity.class);
                homeIntent.putExtra("from","home");
                startActivityForResult(homeIntent,REQUEST_HOME);
                break;
            case R.id.llCommomCompany:
                mFaddress = company;
                aType = REQUEST_COMPANY;
                Intent companyIntent = new Intent(CommomAddressActivity.this,SearchActivity.class);
                companyIntent.putExtra("from","company");
                startActivityForResult(companyIntent,REQUEST_COMPANY);
                break;

        }
    }

    @Optional
    @OnLongClick({R.id.llCommomHome, R.id.llCommomCompany})
    public boolean onLongClick(View view){

        // Only filled slots offer deletion. Confirming sends a delete for mFaddress, and the
        // delete callback then uses aType to clear the slot.
        switch (view.getId()){
            case R.id.llCommomHome:
                if (home != null) {
                    mFaddress = home;
                    aType = REQUEST_HOME;
                    dialog = new LenzDialog(CommomAddressActivity.this, new Params().setTitle(getResources().getString(R.string.system_tip)).setContent(getResources().getString(R.string.address_clear)).setNegetiveString(getResources().getString(R.string.cancel)).setPositiveString(getResources().getString(R.string.confirm)), R.style.lenzDialog);
                    dialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            mCommomAddressPresenterImpl.loadDeleteFavoriteAddress(initDeleteFavoriteAddress());
                        }
                    });
                    dialog.show();
                }
                break;
            case R.id.llCommomCompany:
                if (company != null) {
                    mFaddress = company;
                    aType = REQUEST_COMPANY;
                    dialog = new LenzDialog(CommomAddressActivity.this, new Params().setTitle(getResources().getString(R.string.system_tip)).setContent(getResources().getString(R.string.address_clear)).setNegetiveString(getResources().getString(R.string.cancel)).setPositiveString(getResources().getString(R.string.confirm)), R.style.lenzDialog);
                    dialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            mCommomAddressPresenterImpl.loadDeleteFavoriteAddress(initDeleteFavoriteAddress());
                        }
                    });
                    dialog.show();
                }
                break;

        }
        // Returns true for every view, so the long press is consumed and no click follows it.
        return true;
    }

    private DeleteFavoriteAddress initDeleteFavoriteAddress(){
        // Sends the logged-in phone and token with mFaddress's AId. Signature, speed and address
        // go out as empty strings, with fixed values for the rest: direction 1 and lat/lng 0.0.
        if (mLoginInfo != null) {
            DeleteFavoriteAddress mDeleteFavoriteAddress = new DeleteFavoriteAddress();
            mDeleteFavoriteAddress.setPhone(mLoginInfo.getPhone());
            mDeleteFavoriteAddress.setToken(mLoginInfo.getToken());
            mDeleteFavoriteAddress.setSig("");
            mDeleteFavoriteAddress.setAid(mFaddress.getAId());
            mDeleteFavoriteAddress.setTime(Utils.getUTCTimeStr());
            mDeleteFavoriteAddress.setSpeed("");
            mDeleteFavoriteAddress.setDirection(1);
            mDeleteFavoriteAddress.setLat(0.0);
            mDeleteFavoriteAddress.setLng(0.0);
            mDeleteFavoriteAddress.setAddress("");
            return mDeleteFavoriteAddress;
        }
        return new DeleteFavoriteAddress();
    }

    /**
     * Same fixed fields as the delete request, plus the picked coordinates, name, description and
     * adcode; mFaddress must be non-null for its AId.
     */
    private UpdateFavoriteAddress initUpdateFavoriteAddress(){
        if (mLoginInfo != null && intentPositionEntity !=null){
            UpdateFavoriteAddress mUpdateFavoriteAddress = new UpdateFavoriteAddress();
            mUpdateFavoriteAddress.setPhone(mLoginInfo.getPhone());
            mUpdateFavoriteAddress.setToken(mLoginInfo.getToken());
            mUpdateFavoriteAddress.setSig("");
            mUpdateFavoriteAddress.setAid(mFaddress.getAId());
            mUpdateFavoriteAddress.setaLat(intentPositionEntity.latitue);
            mUpdateFavoriteAddress.setaLng(intentPositionEntity.longitude);
            mUpdateFavoriteAddress.setaName(intentPositionEntity.getAddress());
            mUpdateFavoriteAddress.setaDesc(intentPositionEntity.getSnippet());
            mUpdateFavoriteAddress.setAdcode(intentPositionEntity.getAdCode());
            mUpdateFavoriteAddress.setTime(Utils.getUTCTimeStr());
            mUpdateFavoriteAddress.setSpeed("");
            mUpdateFavoriteAddress.setDirection(1);
            mUpdateFavoriteAddress.setLat(0.0);
            mUpdateFavoriteAddress.setLng(0.0);
            mUpdateFavoriteAddress.setAddress("");
            return mUpdateFavoriteAddress;
        }
        return new UpdateFavoriteAddress();
    }

    /**
     * Sends aType as the address type, so aType must be set before this is called. No AId is sent;
     * the add callback takes it from the result.
     */
    private AddFavoriteAddress initAddFavoriteAddress(){
        if (mLoginInfo != null && intentPositionEntity != null){
            AddFavoriteAddress mAddFavoriteAddress = new AddFavoriteAddress();
            mAddFavoriteAddress.setPhone(mLoginInfo.getPhone());
            mAddFavoriteAddress.setToken(mLoginInfo.getToken());
            mAddFavoriteAddress.setSig("");
            mAddFavoriteAddress.setaType(aType);
            mAddFavoriteAddress.setaLat(intentPositionEntity.latitue);
            mAddFavoriteAddress.setaLng(intentPositionEntity.longitude);
            mAddFavoriteAddress.setaName(intentPositionEntity.getAddress());
            mAddFavoriteAddress.setaDesc(intentPositionEntity.getSnippet());
            mAddFavoriteAddress.setAdcode(intentPositionEntity.getAdCode());
            mAddFavoriteAddress.setTime(Utils.getUTCTimeStr());
            mAddFavoriteAddress.setSpeed("");
            mAddFavoriteAddress.setDirection(1);
            mAddFavoriteAddress.setLat(0.0);
            mAddFavoriteAddress.setLng(0.0);
            mAddFavoriteAddress.setAddress("");
            return mAddFavoriteAddress;
        }
        return new AddFavoriteAddress();
    }

    /**
     * Creates the presenter, the preferences store and the adapter, wires the list gestures, then
     * restores the state from the sticky event.
     */
    private void init(){
        mCommomAddressPresenterImpl = new CommomAddressPresenterImpl(this);
        mSharedPreferencesUtil = new SharedPreferencesUtil(this,"passenger");
        mAdapter = new FavoriteAddressAdapter(CommomAddressActivity.this,lstFavorite);
        mLvFavoriteAddress.setAdapter(mAdapter);

        mLvFavoriteAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Records the item and its index for the update callback and switches isAdd off,
                // so the next REQUEST_FAVORITE result is treated as an edit.
                mFaddress = lstFavorite.get(i);
                mPosition = i;
                isAdd = false;
                aType = REQUEST_FAVORITE;
                Intent intent = new Intent(CommomAddressActivity.this,SearchActivity.class);
                intent.putExtra("from","favorite");
                startActivityForResult(intent,REQUEST_FAVORITE);
            }
        });

        mLvFavoriteAddress.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Records the item and its index for the delete callback; the dialog sends the
                // delete only on confirm.
                mFaddress = lstFavorite.get(i);
                mPosition = i;
                aType = REQUEST_FAVORITE;
                dialog = new LenzDialog(CommomAddressActivity.this, new Params().setTitle(getResources().getString(R.string.system_tip)).setContent(getResources().getString(R.string.is_deleteaddress)).setNegetiveString(getResources().getString(R.string.cancel)).setPositiveString(getResources().getString(R.string.confirm)), R.style.lenzDialog);
                dialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        mCommomAddressPresenterImpl.loadDeleteFavoriteAddress(initDeleteFavoriteAddress());
                    }
                });
                dialog.show();
                // Returning true consumes the long press, so onItemClick does not also fire.
                return true;
            }
        });


        // A sticky FaddressEvent posted earlier replaces the freshly built field, so home, company
        // and favorites carry over between visits.
        if (EventBus.getDefault().getStickyEvent(FaddressEvent.class) != null){
            mFaddressEvent = EventBus.getDefault().getStickyEvent(FaddressEvent.class);
        }

        if (mFaddressEvent != null) {
            home = mFaddressEvent.getHome();
            company = mFaddressEvent.getCompany();

            // Refilled in place instead of reassigned, since mAdapter was built on this list
            // instance.
            if (mFaddressEvent.getLstFavorite() != null) {
                lstFavorite.clear();
                lstFavorite.addAll(mFaddressEvent.getLstFavorite());
            }
        }

        // Empty slots show blank text and the unselected icon; filled ones show the name, the
        // description and the selected icon.
        if (home == null){
            tvHomeAdd.setText("");
            ivHomeBg.setBackgroundResource(R.drawable.home_nor);
        }else {
            ivHomeBg.setBackgroundResource(R.drawable.home_sel);
            tvHomeAdd.setText(home.getAName());
            tvHomeSni.setText(home.getADesc());
        }

        if (company == null){
            tvCompanyAdd.setText("");
            ivCompanyBg.setBackgroundResource(R.drawable.company_nor);
        }else {
            ivCompanyBg.setBackgroundResource(R.drawable.company_sel);
            tvCompanyAdd.setText(company.getAName());
            tvCompanySni.setText(company.getADesc());
        }
    }

}
