/*
 * Shows one custom route in a RecyclerView list: its name, its first and last stops, the stops in
 * between and its departure times. The flag chosen at construction fixes how the in-between stops
 * are laid out. Flag 0 gives a 30dp-high single line, ellipsized at the end, in 14sp text; any
 * other flag lets the line wrap at 13sp. setData resets every field first, because holders are
 * reused for other routes, and then fills in the stations and the times separately. A tap on the
 * row goes to the listener with the adapter position.
 */
package com.cymelio.passenger.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.telnetro.android.utils.UiUtils;
import com.cymelio.passenger.R;
import com.cymelio.passenger.bean.resultbean.GetCustomRoutesResult;
import com.cymelio.passenger.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CustomRouteViewHolder extends BaseViewHolder<GetCustomRoutesResult.Routes> implements View.OnClickListener {
    private TextView tvName;
    private TextView tvStations;
    private TextView tvRouteTime;
    private TextView tvRouteStart;
    private TextView tvRouteEnd;
    private LinearLayout llStations;
    private CustomRouteAdapter.MyItemClickListener mListener;
    private SimpleDateFormat format = new SimpleDateFormat("HH:mm");
    /**
     * Scratch copy of the sorted stations, cleared and refilled on each bind.
     */
    private List<GetCustomRoutesResult.Routes.Stations> lstTemp = new ArrayList<>();
    private String time;
    private String stations;
    private LinearLayout.LayoutParams lp;
    /**
     * Orders stations by ascending getIndex(), so the route reads from the first stop to the last.
     */
    private Comparator<GetCustomRoutesResult.Routes.Stations> comparator = new Comparator<GetCustomRoutesResult.Routes.Stations>() {
        @Override
        public int compare(GetCustomRoutesResult.Routes.Stations stations, GetCustomRoutesResult.Routes.Stations t1) {
            return stations.getIndex()-t1.getIndex();
        }
    };
    private int flag;

    public CustomRouteViewHolder(ViewGroup parent,CustomRouteAdapter.MyItemClickListener mListener,int flag){
        super(parent,R.layout.item_customroute);
        this.flag = flag;
        // A single params object is built here and reused on every bind; both variants get the
        // 10dp left margin set below.
        if(flag==0){
            lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) getContext().getResources().getDimension(R.dimen.height_30dp));
        }else{
            lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        lp.setMargins((int) getContext().getResources().getDimension(R.dimen.height_10dp),0,0,0);
        llStations = $(R.id.llStations);
        tvName = $(R.id.tvName);
        tvStations = $(R.id.tvStations);
        tvRouteStart = $(R.id.tvRouteStart);
        tvRouteEnd = $(R.id.tvRouteEnd);
        tvRouteTime = $(R.id.tvRouteTime);
        this.mListener = mListener;
        itemView.setOnClickListener(this);

    }

    @Override
    public void setData(GetCustomRoutesResult.Routes data) {
        // Clearing everything first stops a reused holder from showing the previous route's stops
        // or times when this route has fewer stops or none.
        lstTemp.clear();
        tvName.setText(data.getRName());
        tvRouteStart.setText("");
        tvRouteEnd.setText("");
        tvStations.setText("");
        UiUtils.setGone(llStations);
        tvRouteTime.setText("");
        if(data.getStations()!=null&&data.getStations().size()!=0){
            // Sorts whatever list getStations() returns in place, before its items are copied into
            // lstTemp.
            Collections.sort(data.getStations(),comparator);   //按照下标排序
            tvName.setText(data.getRName());

            lstTemp.addAll(data.getStations());
            // With a single station, the endpoints and the station line stay cleared.
            if(lstTemp!=null&&lstTemp.size()>=2){
                tvRouteStart.setText(lstTemp.get(0).getName());
                tvRouteEnd.setText(lstTemp.get(lstTemp.size()-1).getName());
                // Exactly two stations means no stop lies between the endpoints, so the middle
                // line stays hidden.
                if(data.getStations().size()==2){
                    UiUtils.setGone(llStations);
                }else{
                    UiUtils.setVisible(llStations);
                    stations = "";
                    // Joins the stops from index 1 to size-2 with commas and puts none after the
                    // last. For sorted stops A, B, C, D this gives "B,C"; for three stops it gives
                    // just the middle name.
                    for(int i=1;i<lstTemp.size()-1;i++){
                        if(i==lstTemp.size()-2){
                            stations = stations+lstTemp.get(i).getName();
                        }else{
                            stations = stations+lstTemp.get(i).getName()+",";
                        }
                    }
                    // Only flag 0 limits the line to one and ellipsizes it; other flags set no
                    // line limit here.
                    if(flag==0){
                        tvStations.setMaxLines(1);
                        tvStations.setEllipsize(TextUtils.TruncateAt.END);
                        tvStations.setTextSize(14);
                    }else{
                        tvStations.setTextSize(13);
                    }
                    tvStations.setLayoutParams(lp);
                    tvStations.setText(stations);
                }
            }

        }
        // Without shifts the time text stays cleared. Each getTime() must be non-null. It is
        // parsed with the dash or slash date pattern depending on whether it contains "-",
        // formatted by Utils.UTC2Local to HH:mm, and comma-joined.
        if(data.getShifts()!=null&&data.getShifts().size()!=0){
            // For two shifts the result is this prefix, then two HH:mm values with one comma
            // between them.
            time = "发车时间:";
            for(int i=0,n=data.getShifts().size();i<n;i++){
                if(i==n-1){
                    if(data.getShifts().get(i).getTime().contains("-")){
                        time = time+ Utils.UTC2Local(data.getShifts().get(i).getTime(), "yyyy-MM-dd HH:mm:ss",format);
                    }else{
                        time = time+ Utils.UTC2Local(data.getShifts().get(i).getTime(), "yyyy/MM/dd HH:mm:ss",format);
                    }
                    // Only the last shift's raw time is logged.
                    Log.i("LJWTIME:==",data.getShifts().get(i).getTime());
                }else{
                    if(data.getShifts().get(i).getTime().contains("-")){
                        time = time+Utils.UTC2Local(data.getShifts().get(i).getTime(), "yyyy-MM-dd HH:mm:ss",format)+",";
                    }else{
                        time = time+Utils.UTC2Local(data.getShifts().get(i).getTime(), "yyyy/MM/dd HH:mm:ss",format)+",";
                    }
                }
            }

            tvRouteTime.setText(time);
        }

    }

    @Override
    public void onClick(View v) {
        if(mListener!=null){
            // Passes the position as RecyclerView reports it at click time, which can be
            // NO_POSITION (-1) for a holder that has none.
            mListener.onItemClick(v,getAdapterPosition());
        }
    }
}
