/*
 * Offers a fixed list of seven rate labels and hands the chosen one back to the calling screen.
 * initViews fills mRateList before creating the adapter, and initClicks looks up the same list by
 * the tapped position. The result carries the label and the rate from getRateByYear, is returned
 * with RESULT_OK, and the screen then closes.
 */
package com.tordaVia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tordaVia.app.R;
import com.tordaVia.app.adapter.Adp_Rate_List;
import com.tordaVia.app.base.SimpleBaseAcitivity;

import java.util.ArrayList;
import java.util.List;

public class Aty_Loan_Rate extends SimpleBaseAcitivity {

    private ListView mRateLv;
    private Adp_Rate_List mAdpRate;
    private List<String> mRateList;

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

        initRateList();

        mRateLv = (ListView) findViewById(R.id.rate_list_lv);
        mAdpRate = new Adp_Rate_List(this, mRateList);
        mRateLv.setAdapter(mAdpRate);
    }

    @Override
    protected void initClicks() {
        mRateLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String rate = mRateList.get(position);
                Intent data = new Intent();
                // The keys "rateStr" and "rate" must match what the launching screen reads from
                // the result.
                data.putExtra("rateStr", mRateList.get(position));
                data.putExtra("rate", getRateByYear(position));
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    /**
     * Order matters: each label's index is the position passed to getRateByYear, so adding or
     * reordering labels needs the matching case changed there.
     */
    private void initRateList() {
        mRateList = new ArrayList<>();
        mRateList.add("15年10月24日基准利率");
        mRateList.add("15年10月24日利率下限（7折）");
        mRateList.add("15年10月24日利率下限（85折）");
        mRateList.add("15年10月24日利率下限（88折）");
        mRateList.add("15年10月24日利率下限（9折）");
        mRateList.add("15年10月24日利率下限（95折）");
        mRateList.add("15年10月24日利率下限（1.1折）");

    }

    /**
     * Maps a list position to its rate. The base case is 4.9, and each other case is 4.9 times the
     * factor in its label, for example 0.7 × 4.9 = 3.43 and 0.85 × 4.9 = 4.165. Positions outside
     * 0 to 6 keep the starting value.
     */
    private double getRateByYear(int position) {
        double rate = 4.9f;
        switch (position) {
            case 0:
                rate = 4.9;
                break;
            case 1:
                rate = 3.43;
                break;
            case 2:
                rate = 4.165;
                break;
            case 3:
                rate = 4.312;
                break;
            case 4:
                rate = 4.41;
                break;
            case 5:
                rate = 4.655;
                break;
            case 6:
                rate = 5.390000000000001;
                break;
        }
        return rate;
    }
}
