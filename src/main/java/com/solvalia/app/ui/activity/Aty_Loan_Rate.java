/*
 * Offers a fixed list of rate options and returns the chosen label and a numeric rate to the
 * calling activity. When an item is tapped it sets the result and finishes. The list order from
 * initRateList and the cases in getRateByYear are linked only by position, so both must change
 * together.
 */
package com.solvalia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solvalia.app.R;
import com.solvalia.app.adapter.Adp_Rate_List;
import com.solvalia.app.base.SimpleBaseAcitivity;

import java.util.ArrayList;
import java.util.List;

public class Aty_Loan_Rate extends SimpleBaseAcitivity {

    private ListView mRateLv;

    private List<String> mRateList;

    private Adp_Rate_List mAdpRate;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_loan_rate;
    }

    @Override
    protected void initViews() {
        setTopTitleBar("贷款利率");
        showBack();
        setRightInVisible();

        // Must run before the adapter is created, since the adapter receives mRateList.
        initRateList();

        mRateLv = ((ListView) findViewById(R.id.rate_list_lv));
        mAdpRate = new Adp_Rate_List(this, mRateList);
        mRateLv.setAdapter(mAdpRate);


    }

    @Override
    protected void initClicks() {

        mRateLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String selectedRate= mRateList.get(position);
                Intent intent=new Intent();
                intent.putExtra("rateStr",mRateList.get(position));

                // The rate comes from the tapped position, not from the label text.
                intent.putExtra("rate",getRateByYear(position));
                setResult(RESULT_OK,intent);
                finish();

            }
        });

    }

    /**
     * Seven entries, matching cases 0 to 6 in getRateByYear.
     */
    private void initRateList() {

        mRateList=new ArrayList<>();

        mRateList.add("15年10月24日基准利率");
        mRateList.add("15年10月24日利率下限（7折）");
        mRateList.add("15年10月24日利率下限（85折）");
        mRateList.add("15年10月24日利率下限（88折）");
        mRateList.add("15年10月24日利率下限（9折）");
        mRateList.add("15年10月24日利率下限（95折）");
        mRateList.add("15年10月24日利率下限（1.1折）");

    }

    /**
     * Maps a list position to its rate; any position outside 0 to 6 falls to default and returns
     * the initial value.
     */
    private double getRateByYear(int position){
        double rate=4.9f;
        switch (position){
            case 0:
                rate=4.9;
                break;
            case 1:
                rate=3.43;
                break;
            case 2:
                rate=4.165;
                break;
            case 3:
                rate=4.312;
                break;
            case 4:
                rate=4.41;
                break;
            case 5:
                rate=4.655;
                break;
            case 6:
                rate=5.390000000000001;
                break;
            default:
                break;
        }
        return rate;
    }
}
