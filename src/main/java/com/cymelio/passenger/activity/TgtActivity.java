/*
 * Reads the list from the intent extras in init, copies it into a list that is never null and
 * hands that list to TgtAdapter for the ListView. onCreate must set the layout and bind views
 * before init runs, because init sets the adapter on the bound ListView.
 */
package com.cymelio.passenger.activity;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelio.passenger.R;
import com.cymelio.passenger.adapter.TgtAdapter;
import com.cymelio.passenger.bean.resultbean.Tgtrs;
import com.mitavia.baselibrary.ui.activity.base.BackableBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the passenger list handed over in the "passenger" intent extra.
 */
public class TgtActivity extends BackableBaseActivity {


    private List<Tgtrs> lst;
    /**
     * Starts empty so the adapter still gets a valid list when the extra is absent.
     */
    private List<Tgtrs> lstTgtrs =new ArrayList<Tgtrs>() ;


    private TgtAdapter mTgtAdapter;

    @BindView(R.id.lvPassenger)
    ListView mLvPassenger;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tgt);
        // Must follow setContentView; otherwise mLvPassenger cannot be found and init fails when
        // setting the adapter.
        ButterKnife.bind(this);
        setTitle(getString(R.string.invite_title));

        init();
    }

    private void init() {
        if(getIntent()!=null && getIntent().getExtras()!=null) {
            // Unchecked cast: the extra must hold a List of Tgtrs, or a ClassCastException is
            // thrown here.
            lst = (List<Tgtrs>) getIntent().getExtras().get("passenger");
        }
        if(lst!=null)
            lstTgtrs.addAll(lst);
        mTgtAdapter = new TgtAdapter(this, lstTgtrs);
        mLvPassenger.setAdapter(mTgtAdapter);

    }
}
