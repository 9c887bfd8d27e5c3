/*
 * Shows on a map where the drivers of the saved bus route are. On the first view creation it finds
 * the container, adds a map view for Common.mapType and loads the saved route from preferences,
 * and each resume reloads the login info. requestGetBusDriverPosition sends a request built from
 * both. OnHttpResponse then swaps all driver markers for new ones and centres on the first.
 * setListener has to run after initContent, because that is where the request task is created, and
 * the map view gets the fragment's lifecycle calls forwarded.
 */
package com.cymelio.passenger.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.SharedPreferencesUtil;
import com.telnetro.android.utils.UiUtils;
import com.cymelio.passenger.R;
import com.cymelio.passenger.base.OnHttpResponseListener;
import com.cymelio.passenger.bean.requestbean.GetBusDriverPosition;
import com.cymelio.passenger.bean.resultbean.GetBusDriverPositionResult;
import com.cymelio.passenger.bean.resultbean.GetBusRouteResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.constant.Common;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.task.HttpRequestTask;
import com.cymelio.passenger.utils.LoggerUtil;
import com.cymelio.passenger.utils.Utils;
import com.mitavia.baselibrary.ui.fragment.BaseFragment;
import com.mitavia.maplibrary.base.factory.BitmapDescriptorFactory;
import com.mitavia.maplibrary.base.factory.CameraUpdateFactory;
import com.mitavia.maplibrary.base.model.CameraUpdate;
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.model.Marker;
import com.mitavia.maplibrary.base.model.MarkerOptions;
import com.mitavia.maplibrary.base.model.UiSettings;
import com.mitavia.maplibrary.base.util.MapUtil;
import com.mitavia.maplibrary.base.view.AnyMap;
import com.mitavia.maplibrary.base.view.MapContainerView;

import java.util.ArrayList;
import java.util.List;

public class BusPositionFragment extends BaseFragment implements OnHttpResponseListener
{

    private MapContainerView mMapContainerView;

    private  AnyMap mAnyMap;

    private UiSettings mUiSettings;

    private FrameLayout mMapviewcontainer;

    private HttpRequestTask mHttpRequestTask;

    private LoginInfo mLoginInfo;
    private GetBusRouteResult.Routes mRoutes;
    private SharedPreferencesUtil mSharedPreferencesUtil;

    private CameraUpdateFactory cameraUpdateFactory;
    private BitmapDescriptorFactory bitmapDescriptorFactory;
    private MarkerOptions markerOptions;

    /**
     * Holds the markers added for the last successful response, so the next one can remove them
     * before drawing new positions.
     */
    private ArrayList<Marker> mDriverMarkerList;


    public BusPositionFragment()
    {
        mDriverMarkerList = new ArrayList<>();
    }

    @Override
    protected int getContentViewId()
    {
        return R.layout.fragment_busposition;
    }

    @Override
    protected void initOnCreateView(boolean isFirst, Bundle savedInstanceState)
    {
        super.initOnCreateView(isFirst, savedInstanceState);
        // Runs only on the first creation. findViews must precede initMap, which adds the map into
        // mMapviewcontainer, and initContent creates the task that setListener and
        // requestGetBusDriverPosition use.
        if (isFirst)
        {
            findViews();
            initMap(Common.mapType, savedInstanceState);
            initContent();
        }
    }

    private void initMap(int mapType, Bundle savedInstanceState)
    {
        mMapContainerView = MapUtil.getMapView(mapType, getActivity());
        bitmapDescriptorFactory = mMapContainerView.getBitmapDescriptorFactory();
        cameraUpdateFactory = mMapContainerView.getCameraUpdateFactory();
        mAnyMap = mMapContainerView.getAnyMap();
        mMapviewcontainer.addView(mMapContainerView);
        // The map view is added to the container first, then given the saved state through its
        // onCreate.
        mMapContainerView.onCreate(savedInstanceState);
        //设置初始缩放级别
        mAnyMap.moveCamera(cameraUpdateFactory.zoomTo(14));
        mUiSettings = mAnyMap.getUiSettings();
        mUiSettings.setMyLocationButtonEnabled(false);

        // getInfoWindow supplies the whole window, inflated from infowindow_position and filled by
        // render from the marker's tag; getInfoContents supplies nothing.
        mAnyMap.setInfoWindowAdapter(new AnyMap.InfoWindowAdapter()
        {
            @Override
            public View getInfoWindow(Marker marker)
            {
                LayoutInflater inflater = getActivity().getLayoutInflater();
                View contents = inflater.inflate(R.layout.infowindow_position, null);
                render(marker, contents);
                return contents;
            }

            @Override
            public View getInfoContents(Marker marker)
            {
                return null;
            }
        });

        mAnyMap.setOnMarkerClickListener(new AnyMap.OnMarkerClickListener()
        {
            @Override
            public boolean onMarkerClick(Marker marker)
            {
                marker.showInfoWindow();
                return false;
            }
        });
    }

    private void initContent()
    {
        mSharedPreferencesUtil = new SharedPreferencesUtil(getActivity(), "passenger");
        mHttpRequestTask = new HttpRequestTask();
        // Null when nothing was saved under "keyRoute"; requestGetBusDriverPosition then sends
        // nothing.
        mRoutes = (GetBusRouteResult.Routes) mSharedPreferencesUtil.getObjectWithGson("keyRoute", GetBusRouteResult.Routes.class);
    }

    private void findViews()
    {
        mMapviewcontainer = (FrameLayout) findViewById(R.id.mapviewcontainer);

    }


    public void setListener()
    {
        mHttpRequestTask.setOnHttpResponseListener(this);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        mMapContainerView.onResume();
        // Reloaded on every resume, so a login made after creation is used by the next request.
        mLoginInfo = (LoginInfo) mSharedPreferencesUtil.getObjectWithGson("LOGINFO", LoginInfo.class);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        mMapContainerView.onPause();
    }


    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        mMapContainerView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        mMapContainerView.onDestroy();
    }

    @Override
    public void OnHttpResponse(RequestCode item, String result)
    {
        // Dismissed first for every response, including errors.
        dismissProgressDialog();
        // Error responses end here without any message to the user.
        if (item == RequestCode.UI_REQUEST_ERROR)
            return;
        switch (item)
        {
            case BUS_REQUEST_GETBUSDRIVERPOSITION:
                LoggerUtil.LogI(getString(R.string.getbusdriverposition) + result);
                GetBusDriverPositionResult getBusDriverPositionResult = (GetBusDriverPositionResult) JsonUtil.fromJson(result, GetBusDriverPositionResult.class);
                // A nonzero errNo shows an error message and leaves the previous markers on the
                // map.
                if (getBusDriverPositionResult.getErrNo() != 0)
                {
                    UiUtils.show(getActivity(), getResources().getString(R.string.regularbus_driverposition_err));
                    return;
                }
                // Each marker is removed from the map before the list is cleared, so old positions
                // do not linger.
                if (mDriverMarkerList.size() > 0)
                {
                    for (int i = 0; i < mDriverMarkerList.size(); i++)
                    {
                        mDriverMarkerList.get(i).remove();
                    }
                    mDriverMarkerList.clear();
                }
                List<GetBusDriverPositionResult.Drivers> driverslist = getBusDriverPositionResult.getDrivers();
                // Each driver gets a car icon centred on its coordinates by the 0.5, 0.5 anchor.
                // Its snippet holds the name and card on two lines, and its tag holds the Drivers
                // object that render reads.
                for (int i = 0; i < driverslist.size(); i++)
                {
                    markerOptions = new MarkerOptions();
                    markerOptions.anchor(0.5f, 0.5f);
                    markerOptions.icon(bitmapDescriptorFactory.fromResource(R.drawable.map_car));
                    markerOptions.position(new LatLng(driverslist.get(i).getLat(), driverslist.get(i).getLng()));
                    Marker driverMarker = mAnyMap.addMarker(markerOptions);
                    driverMarker.setSnippet(getResources().getString(R.string.regularbus_drivername) + driverslist.get(i).getName()
                            + "\n" + getResources().getString(R.string.regularbus_drivercarnum) + driverslist.get(i).getCard());
                    driverMarker.setTag(driverslist.get(i));
                    mDriverMarkerList.add(driverMarker);
                }
                // Zooms to level 15 on the first driver; with no drivers the camera stays where it
                // was.
                if (!mDriverMarkerList.isEmpty())
                {
                    CameraUpdate Factory = cameraUpdateFactory.newLatLngZoom(mDriverMarkerList.get(0).getPosition(), 15);
                    mAnyMap.animateCamera(Factory);
                }

                break;
        }

    }

    public void requestGetBusDriverPosition()
    {
        GetBusDriverPosition getBusDriverPosition = new GetBusDriverPosition();
        // Without login info or a route nothing is sent and no progress dialog appears.
        if (mLoginInfo == null || mRoutes == null)
            return;
        showProgressDialog(getResources().getString(R.string.regularbus_getdriverposition));
        getBusDriverPosition.setPhone(mLoginInfo.getPhone());
        getBusDriverPosition.setToken(mLoginInfo.getToken());
        // Sig, speed, direction, lat, lng and address are sent as fixed values; only phone, token,
        // bisType, rid, upDown and time come from state.
        getBusDriverPosition.setSig("");
        getBusDriverPosition.setBisType(mRoutes.getBisType());
        getBusDriverPosition.setRid(mRoutes.getRId());
        getBusDriverPosition.setUpDown(mRoutes.getUpDown());
        getBusDriverPosition.setTime(Utils.getUTCTimeStr());
        getBusDriverPosition.setSpeed("");
        getBusDriverPosition.setDirection(1);
        getBusDriverPosition.setLat(0D);
        getBusDriverPosition.setLng(0D);
        getBusDriverPosition.setAddress("");
        mHttpRequestTask.requestGetBusDriverPosition(getBusDriverPosition);

    }

    /**
     * Fills the two text views from the marker's Drivers tag; if the tag is null they keep the
     * layout's defaults.
     */
    public void render(Marker marker, View view)
    {
        TextView tvDriverName = (TextView) view.findViewById(R.id.tvDriverName);
        TextView tvCard = (TextView) view.findViewById(R.id.tvCard);
        if (marker.getTag() != null)
        {
            GetBusDriverPositionResult.Drivers driverInfo = (GetBusDriverPositionResult.Drivers) marker.getTag();
            tvDriverName.setText(driverInfo.getName());
            tvCard.setText(driverInfo.getCard());
        }
    }
}
