/*
 * Shows a loan repayment schedule built from figures passed in the launching Intent. initViews
 * reads the amounts (in units of 10,000 yuan), the rates, the repayment type and the term, then
 * calls initDatas. initDatas builds one group per 12 months, each holding per-month principal,
 * interest, payment and remaining total. An expandable list shows these groups with every group
 * opened. initDatas changes mMonthlySupply and mTotalCount row by row, so rows must be produced in
 * month order. Two helpers compute a reference or first-month payment from annual rates and write
 * it into the monthly-supply label.
 */
package com.solvalia.app.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.solvalia.app.R;
import com.solvalia.app.adapter.Adp_Loan_Detail_ExpandableListView;
import com.solvalia.app.base.SimpleBaseAcitivity;
import com.solvalia.app.bean.LoanDetailMonthsBean;
import com.solvalia.app.bean.LoanDetailYearsBean;
import com.solvalia.app.utils.CommonsToolsHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 贷款明细
 */
public class Aty_Loan_Detail extends SimpleBaseAcitivity {

    private TextView mTotalLoanMoneyTv;
    private TextView mMonthlySupplyTv;
    private TextView mTotalInterestTv;
    private TextView mLoanYearsTv;
    private ExpandableListView mLoanDetailListELv;


    private Adp_Loan_Detail_ExpandableListView mAdpLoanDetail;

    private List<LoanDetailYearsBean> mYearsList;
    private List<LoanDetailMonthsBean> mMonthList;


    /**
     * Loan amount in units of 10,000 yuan; the labels print it as is, and calculations multiply it
     * by 10000 to get yuan.
     */
    private double mTotalLoanMoney;
    private double mTotalInterest;
    /**
     * Payment of the month being built, in yuan; for equal principal, initDatas lowers it after
     * each row, while repayment type 0 never changes it.
     */
    private double mMonthlySupply;
    private double mMonthlySupplyInterest;
    private double mMonthlySupplyPrincipal;
    /**
     * Remaining total to repay in yuan; it starts at principal plus interest and drops by each
     * generated month's payment.
     */
    private double mTotalCount;

    /**
     * 0 selects equal installments (等额本息); any other value selects equal principal (等额本金).
     */
    private int mRepaymentType;
    /**
     * 2 selects the combined fund-plus-business calculation; any other value uses the single-loan
     * branch.
     */
    private int mLoanType;
    /**
     * Number of monthly payments; initDatas runs one iteration per month up to it.
     */
    private int mLoanMonths;

    /**
     * Monthly rates, because initViews divides the annual extras by 12.
     */
    private double mBusinnesRate,mFundRate;

    private double mBusinessLoanMoney;
    private double mFundLoanMoney;

    private String TAG="tag";
    /**
     * df1 keeps three decimals for interest shown in 万; df keeps two decimals for yuan amounts.
     */
    DecimalFormat df1=new DecimalFormat("#,###,##0.000");
    DecimalFormat df = new DecimalFormat("#,###,##0.00");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarYellowBackground();
        setTopTitleBar("还款详情");
        showBack();
        initViews();
        initClicks();
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_loan_detail;
    }

    @Override
    protected void initViews() {

        mTotalLoanMoney = getIntent().getDoubleExtra("total_loan_money",0);
        mTotalInterest = getIntent().getDoubleExtra("total_interest",0);
        mMonthlySupply = getIntent().getDoubleExtra("monthly_supply",0);
        mBusinnesRate = getIntent().getDoubleExtra("business_rate",0)/12;
        mFundRate = getIntent().getDoubleExtra("fund_rate",0)/12;
        mRepaymentType = getIntent().getIntExtra("payment_type",0);
        mLoanType = getIntent().getIntExtra("loan_type",0);
        mLoanMonths = getIntent().getIntExtra("loan_years",0);
        mFundLoanMoney = getIntent().getDoubleExtra("fund_loan_money", 0);
        mBusinessLoanMoney = getIntent().getDoubleExtra("business_loan_money", 0);
        // Converts to yuan, e.g. a loan of 100 and interest of 60 give a starting remaining total
        // of 1,600,000.
        mTotalCount = (mTotalLoanMoney+mTotalInterest)*10000;

        // Must run before the adapter is created, because the adapter receives the mYearsList it
        // fills.
        initDatas();

        mTotalLoanMoneyTv = ((TextView) findViewById(R.id.total_loan_money_tv));
        mTotalLoanMoneyTv.setText("贷款总额 "+mTotalLoanMoney+"万");

        mMonthlySupplyTv = ((TextView) findViewById(R.id.monthly_supply_money_tv));
       if(mRepaymentType==0){
           mMonthlySupplyTv.setText("月均还款 "+df.format(mMonthlySupply)+"元");
       }else{
           // Equal principal has no fixed payment, so the label shows the average, e.g. (100 + 60)
           // × 10000 / 240 months = 6,666.67.
           mMonthlySupplyTv.setText("月均还款 "+df.format((mTotalLoanMoney+mTotalInterest) * 10000/mLoanMonths)+"元");
       }


        mTotalInterestTv = ((TextView) findViewById(R.id.pay_interest_tv));
        mTotalInterestTv.setText("支付利息 "+df1.format(mTotalInterest)+"万");

        mLoanYearsTv = ((TextView) findViewById(R.id.loan_years_tv));
        mLoanYearsTv.setText("贷款年限 "+getIntent().getStringExtra("year_text").toString());

        mLoanDetailListELv = ((ExpandableListView) findViewById(R.id.loan_detail_lv));
        // Hides the default expand indicator on group rows.
        mLoanDetailListELv.setGroupIndicator(null);
        mAdpLoanDetail = new Adp_Loan_Detail_ExpandableListView(this,mYearsList);
        mLoanDetailListELv.setAdapter(mAdpLoanDetail);

        // Read before any expansion, while every group is still collapsed, so it equals the number
        // of year groups and each group is opened once.
        int cout=mLoanDetailListELv.getCount();
        for(int i=0;i<cout;i++){
            mLoanDetailListELv.expandGroup(i);
        }
    }

    @Override
    protected void initClicks() {

    }

    /**
     * Builds mYearsList month by month in a single pass, with sumNumber acting as the 1-based
     * month index k in the formulas.
     */
    private void initDatas(){

        mYearsList = new ArrayList<>();

        int sumNumber=0;
        for (int i = 1; i <= mLoanMonths; i++) {

            // A group is started only at multiples of 12, and its 12 months are generated at that
            // point. For 30 months this gives two groups, and months 25 to 30 get no row.
            if(i%12==0){

                LoanDetailYearsBean yearsBean = new LoanDetailYearsBean();

                // A new list for each year, so groups do not share month rows.
                mMonthList = new ArrayList<>();

                int yearIndex=i/12;
                yearsBean.setYearNumber(CommonsToolsHelper.numberToChinese(yearIndex));
                int nextYearIndex=yearIndex+1;

                for (int j = 1; j <= 12; j++) {

                    sumNumber++;

                    LoanDetailMonthsBean monthsBean = new LoanDetailMonthsBean();

                    //----------------------------------组合贷款
                    if(mLoanType==2){

                        //----------------------------------等额本息
                        if(mRepaymentType==0){

                            // [a × i × (1 + i)^(k - 1)]/[(1 + i)^n - 1]  公积金当月本金

                            double fund=(mFundLoanMoney * 10000) *mFundRate* (Math.pow((1 + mFundRate), sumNumber - 1))/(Math.pow((1+mFundRate),mLoanMonths) -1);
                            Log.e(TAG, "mFundLoanMoney: "+mFundRate );

                            // Same principal formula applied to the business part with the
                            // business rate; both parts use the same month index.
                            double buinsess=(mBusinessLoanMoney * 10000) * mBusinnesRate *(Math.pow((1 + mBusinnesRate), sumNumber-1))/(Math.pow((1+mBusinnesRate),mLoanMonths) -1);
                            Log.e(TAG, "mBusinessLoanMoney: "+mBusinnesRate );



                            // Principal is the sum of the two parts, and the interest below is the
                            // fixed payment minus both parts.
                            monthsBean.setRepaymentPrincipal(df.format(fund + buinsess));
                            monthsBean.setPayMonthly(df.format(mMonthlySupply));

                            double repaymentInterest =mMonthlySupply - fund - buinsess;
                            monthsBean.setRepaymentInterest(df.format(repaymentInterest));

                            mTotalCount=mTotalCount - mMonthlySupply;



                            monthsBean.setSurplus(df.format(mTotalCount));


                        } else {
                            //----------------------------------等额本金
                            double repaymentPrincipal = mTotalLoanMoney * 10000 / mLoanMonths;



                            monthsBean.setRepaymentPrincipal(df.format(repaymentPrincipal));

                            // Each month the outstanding part drops by its principal share, so its
                            // interest drops by that share times the rate. E.g. 500,000 over 240
                            // months at 0.004 lowers it by 2,083.33 × 0.004 = 8.33.
                            double fundAvDecline=mFundLoanMoney * 10000 / mLoanMonths*mFundRate;
                            double buinsessAvDecline=mBusinessLoanMoney * 10000 / mLoanMonths*mBusinnesRate;



                            // Interest is the current payment minus the fixed principal share.
                            monthsBean.setRepaymentInterest(df.format((mMonthlySupply-repaymentPrincipal)));

                            mTotalCount=mTotalCount-mMonthlySupply;

                            monthsBean.setSurplus(df.format(mTotalCount));

                            monthsBean.setPayMonthly(df.format(mMonthlySupply));

                            // Applied after the row is recorded, so the next month shows the
                            // lowered payment.
                            mMonthlySupply=mMonthlySupply-(fundAvDecline+buinsessAvDecline);
                        }

                    }else{
                        //----------------------------------商贷或公积金贷款
                        if(mRepaymentType==0){

                            monthsBean.setPayMonthly(df.format(mMonthlySupply));

                            // At a rate of 0 the formulas give 0/0, so the principal is then the same every month.
                            double repaymentPrincipal = mFundRate == 0 ? mTotalLoanMoney * 10000 / mLoanMonths : (mTotalLoanMoney * 10000) *mFundRate* (Math.pow((1 + mFundRate), sumNumber - 1))/(Math.pow((1+mFundRate),mLoanMonths) -1);

                            monthsBean.setRepaymentPrincipal(df.format(repaymentPrincipal));

                            // Principal plus this interest always equals P·r·(1+r)^n/((1+r)^n−1).
                            // E.g. P = 10000, r = 0.01, n = 2, month 1 gives principal 4,975.12
                            // plus interest 100 = 5,075.12.
                            double repaymentInterest = mFundRate == 0 ? 0 : (mTotalLoanMoney * 10000)  *mFundRate* (Math.pow((1 + mFundRate), mLoanMonths)-Math.pow((1 + mFundRate), sumNumber - 1))/(Math.pow((1+mFundRate),mLoanMonths) -1);

                            monthsBean.setRepaymentInterest(df.format(repaymentInterest));

                            mTotalCount=mTotalCount - mMonthlySupply;

                            monthsBean.setSurplus(df.format(mTotalCount));


                        } else {
                            //----------------------------------等额本金
                            double repaymentPrincipal = mTotalLoanMoney * 10000 / mLoanMonths;

                            monthsBean.setRepaymentPrincipal(df.format(repaymentPrincipal));

                            // The monthly drop in payment: the outstanding balance falls by
                            // repaymentPrincipal, so interest falls by that times the rate.
                            double avDecline=repaymentPrincipal*mFundRate;

                            double repaymentInterest =mMonthlySupply-repaymentPrincipal;

                            monthsBean.setRepaymentInterest(df.format(repaymentInterest));

                            mTotalCount=mTotalCount-mMonthlySupply;

                            monthsBean.setSurplus(df.format(mTotalCount));

                            monthsBean.setPayMonthly(df.format(mMonthlySupply));

                            mMonthlySupply-=avDecline;
                        }
                    }

                    //每个月
                    monthsBean.setMonthNumber(j);
                    mMonthList.add(monthsBean);
                    yearsBean.setMonthList(mMonthList);
                }
                // Added once its 12 months are filled, so groups appear in year order.
                mYearsList.add(yearsBean);
            }
        }
    }

    /**
     * 进行还款方式的计算
     */
    private void businessAndFundLoan(double businessLoanMoney ,double businessLoanMonth,double mBusinnesRate ){
        // Converts from 万 to yuan; the rate argument here is annual and is divided by 12 in each
        // formula.
        double businessLoan=businessLoanMoney * 10000;

        //----------------------------------等额本息
        if(mRepaymentType==0) {
            // Annuity payment P·r·(1+r)^n/((1+r)^n−1) with monthly rate r, written to
            // mMonthlySupply.
            mMonthlySupply = (mBusinnesRate / 12) * businessLoan * (Math.pow(((mBusinnesRate / 12) + 1), businessLoanMonth)) / (Math.pow(((mBusinnesRate / 12) + 1), businessLoanMonth) - 1);
            mMonthlySupplyTv.setText("参考月供 "+df.format(mMonthlySupply)+"元");
        }else{
            //----------------------------------等额本金
            //【贷款本金÷还款月数+（贷款本金－已归还本金累计额）×月利率】
            mMonthlySupply=businessLoan/businessLoanMonth+(businessLoan-0.00)*(mBusinnesRate/12);
            // The first month pays interest on the whole principal, since nothing has been repaid
            // yet. E.g. 1,000,000 over 240 months at annual 0.048 gives 4,166.67 + 4,000 =
            // 8,166.67.
            mMonthlySupplyTv.setText("首月月供 "+df.format(mMonthlySupply)+"元");
        }
    }

    /**
     * 进行还款方式的计算
     */
    private void combinationLoan(double mFundLoanMoney ,double mCombinationMonth,double mBusinessLoanMoney,double mFundRate,double mBusinnesRate ){

        // Each part is computed separately in yuan with its own annual rate over the same number
        // of months.
        double fundLoan=mFundLoanMoney * 10000;
        double businessLoan=mBusinessLoanMoney*10000;

        //----------------------------------等额本息
        if(mRepaymentType==0){


            double mFundMS=(mFundRate/12)*fundLoan*Math.pow((1+mFundRate/12),mCombinationMonth)/(Math.pow((1+mFundRate/12),mCombinationMonth)-1);

            double mBuiSS=(mBusinnesRate/12)*businessLoan*Math.pow((1+mBusinnesRate/12),mCombinationMonth)/(Math.pow((1+mBusinnesRate/12),mCombinationMonth)-1);


            // The reference payment is the sum of the two annuity payments.
            mMonthlySupplyTv.setText("参考月供 "+ df.format(mFundMS+mBuiSS)+"元");
        }else{


            //----------------------------------等额本金
            //【贷款本金÷还款月数+（贷款本金－已归还本金累计额）×月利率】


            double mFundMS=fundLoan/mCombinationMonth+(fundLoan-0.00)*(mFundRate/12);
            double mBuiSS=businessLoan/mCombinationMonth+(businessLoan-0.00)*(mBusinnesRate/12);
            // Total equal-principal interest is the average of the first and last payments times
            // the months, minus principal. E.g. 120,000 over 12 months at annual 0.12: (11,200 +
            // 10,100) / 2 × 12 − 120,000 = 7,800.
            double mFundMI=((fundLoan/mCombinationMonth)+(fundLoan*mFundRate/12)+(fundLoan/mCombinationMonth*(1+mFundRate/12)))/2*mCombinationMonth-fundLoan;
            double mBuiMI=((businessLoan/mCombinationMonth)+(businessLoan*mBusinnesRate/12)+(businessLoan/mCombinationMonth*(1+mBusinnesRate/12)))/2*mCombinationMonth-businessLoan;

            // The combined first-month payment, shown in the label below.
            mMonthlySupply=mFundMS+mBuiSS;


            mMonthlySupplyTv.setText("首月月供 "+ df.format(mMonthlySupply)+"元");
        }

    }

}
