/*
 * Builds and shows a month-by-month repayment schedule for a loan, either a single loan or a
 * combined fund-plus-business loan, repaid by equal installments or by equal principal. initViews
 * reads the amounts (in units of ten thousand yuan), the monthly payment, the annual rates, the
 * term in months and the repayment type from the launching Intent. It seeds the running balance
 * and then calls initDatas to fill the year list before any adapter sees it. initDatas walks the
 * months, putting each row's principal, interest and remaining balance into year groups of twelve,
 * and for equal principal it lowers mMonthlySupply after each month. The finished list goes into
 * an expandable list whose groups are opened at start.
 */
package com.tordaVia.app.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.tordaVia.app.R;
import com.tordaVia.app.adapter.Adp_Loan_Detail_ExpandableListView;
import com.tordaVia.app.base.SimpleBaseAcitivity;
import com.tordaVia.app.bean.LoanDetailMonthsBean;
import com.tordaVia.app.bean.LoanDetailYearsBean;
import com.tordaVia.app.utils.CommonsToolsHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class Aty_Loan_Detail extends SimpleBaseAcitivity {

    private TextView mTotalLoanMoneyTv;
    private TextView mMonthlySupplyTv;
    private TextView mTotalInterestTv;
    private TextView mLoanYearsTv;
    /**
     * The loan total, and the total interest below it, are in units of ten thousand yuan: the code
     * multiplies them by 10000 before mixing them with yuan amounts and labels them 万 on screen.
     */
    private double mTotalLoanMoney;
    /**
     * Monthly payment in yuan; for equal principal initDatas lowers it month by month, so after
     * initDatas runs it no longer holds the first month's payment.
     */
    private double mMonthlySupply;
    private double mTotalInterest;
    private int mRepaymentType;//0等额本息，1等额本金
    /**
     * Only 2 selects the combined branch in initDatas; any other value takes the single-loan
     * branch, which uses mFundRate as its rate.
     */
    private int mLoanType;//2组合
    /**
     * Number of months, though it is read from the "loan_years" extra: initDatas divides it by 12
     * and uses it as the exponent n in the installment formulas; with 0 the year list stays empty.
     */
    private int mLoanMonths;
    /**
     * Monthly rates, stored as the annual extra divided by 12; the formulas use them as fractions,
     * so an annual 0.049 gives about 0.00408 per month.
     */
    private double mBusinnesRate;
    private double mFundRate;
    private double mFundLoanMoney;
    private double mBusinessLoanMoney;
    private ExpandableListView mLoanDetailListELv;

    private String TAG = "tag";
    private List<LoanDetailYearsBean> mYearsList;
    private List<LoanDetailMonthsBean> mMonthList;
    private Adp_Loan_Detail_ExpandableListView mAdpLoanDetail;


    private double mMonthlySupplyPrincipal;
    private double mMonthlySupplyInterest;
    /**
     * Remaining principal plus interest in yuan; initViews seeds it, and each month row in
     * initDatas subtracts that month's payment before showing it.
     */
    private double mTotalCount;

    /**
     * df1 keeps three decimals for the interest shown in ten-thousands; df gives two decimals with
     * grouping for yuan amounts.
     */
    DecimalFormat df1 = new DecimalFormat("#,###,##0.000");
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
        mTotalLoanMoney = getIntent().getDoubleExtra("total_loan_money", 0);
        mTotalInterest = getIntent().getDoubleExtra("total_interest", 0);
        mMonthlySupply = getIntent().getDoubleExtra("monthly_supply", 0);

        mBusinnesRate = getIntent().getDoubleExtra("business_rate", 0) / 12;
        mFundRate = getIntent().getDoubleExtra("fund_rate", 0) / 12;
        mRepaymentType = getIntent().getIntExtra("payment_type", 0);
        mLoanType = getIntent().getIntExtra("loan_type", 0);
        mLoanMonths = getIntent().getIntExtra("loan_years", 0);
        mFundLoanMoney = getIntent().getDoubleExtra("fund_loan_money", 0);
        mBusinessLoanMoney = getIntent().getDoubleExtra("business_loan_money", 0);

        // Starting balance in yuan: a loan of 100 (万) with 50 of interest gives (100 + 50) × 10000
        // = 1,500,000.
        mTotalCount = (mTotalLoanMoney + mTotalInterest) * 10000;

        // initDatas has to run here, before the adapter is built, because the adapter receives
        // mYearsList and would otherwise get null; it also needs mTotalCount, which is set just
        // above.
        initDatas();

        mTotalLoanMoneyTv = (TextView) findViewById(R.id.total_loan_money_tv);
        mTotalLoanMoneyTv.setText("贷款总额 " + mTotalLoanMoney + "万");
        mMonthlySupplyTv = (TextView) findViewById(R.id.monthly_supply_money_tv);
        if (mRepaymentType == 0) {//等额本息
            mMonthlySupplyTv.setText("月均还款 " + df.format(mMonthlySupply) + "元");
        } else {//等额本金
            // For equal principal the header shows the average payment, the total repaid divided
            // by the months: 150 (万) over 360 months gives 1,500,000 / 360 = 4,166.67.
            mMonthlySupplyTv.setText("月均还款 " + df.format((mTotalLoanMoney + mTotalInterest) * 10000 / mLoanMonths) + "元");
        }

        mTotalInterestTv = (TextView) findViewById(R.id.pay_interest_tv);
        mTotalInterestTv.setText("支付利息 " + df1.format(mTotalInterest) + "万");
        mLoanYearsTv = (TextView) findViewById(R.id.loan_years_tv);
        // getStringExtra returns null when "year_text" is absent, and calling toString on that
        // throws, so the caller must always supply this extra.
        mLoanYearsTv.setText("贷款年限 " + getIntent().getStringExtra("year_text").toString());
        mLoanDetailListELv = (ExpandableListView) findViewById(R.id.loan_detail_lv);
        mLoanDetailListELv.setGroupIndicator(null);//设置没有默认箭头
        mAdpLoanDetail = new Adp_Loan_Detail_ExpandableListView(this, mYearsList);
        mLoanDetailListELv.setAdapter(mAdpLoanDetail);

        // 默认展开
        int cout = mLoanDetailListELv.getCount();
        for (int i = 0; i < cout; i++) {
            mLoanDetailListELv.expandGroup(i);
        }


    }

    @Override
    protected void initClicks() {

    }

    /**
     * Builds a year group only when the month index reaches a multiple of 12, so any months past
     * the last full year are left out: a 30-month term gives two years of 12 rows. monthNum runs
     * across the years from 1 to n and drives the formulas, while j restarts at 1 each year. Each
     * year gets a fresh month list.
     */
    private void initDatas() {

        mYearsList = new ArrayList<>();
        int monthNum = 0;
        for (int i = 1; i <= mLoanMonths; i++) {
            if (i % 12 == 0) {
                LoanDetailYearsBean bean = new LoanDetailYearsBean();
                mMonthList = new ArrayList<>();
                int yearNum = i / 12;
                bean.setYearNumber(CommonsToolsHelper.numberToChinese(yearNum));

                for (int j = 1; j <= 12; j++) {
                    monthNum++;
                    double X = 0;
                    double Y = 0;
                    LoanDetailMonthsBean monthsBean = new LoanDetailMonthsBean();
                    if (mLoanType == 2) {
                        if (mRepaymentType == 0) {//等额本息
                            // Equal-installment principal for month k is P·r·(1+r)^(k−1) /
                            // ((1+r)^n − 1), computed separately for the fund and business parts
                            // with their own rates and then summed.
                            double fundPrincipalMonthly = mFundLoanMoney * 10000 * mFundRate * Math.pow((1 + mFundRate), (monthNum - 1)) / (Math.pow((1 + mFundRate), mLoanMonths) - 1);
                            Log.e(TAG, "mFundLoanMoney: " + mFundRate);
                            double businessPrincipalMonthly = mBusinessLoanMoney * 10000 * mBusinnesRate * Math.pow((1 + mBusinnesRate), (monthNum - 1)) / (Math.pow((1 + mBusinnesRate), mLoanMonths) - 1);
                            Log.e(TAG, "mBusinessLoanMoney: " + mBusinnesRate);
                            monthsBean.setRepaymentPrincipal(df.format(fundPrincipalMonthly + businessPrincipalMonthly));
                            monthsBean.setPayMonthly(df.format(mMonthlySupply));
                            // The interest share is what remains of the fixed payment after the
                            // fund and business principal shares.
                            X = mMonthlySupply - fundPrincipalMonthly - businessPrincipalMonthly;
                            monthsBean.setRepaymentInterest(df.format(X));
                            mTotalCount = mTotalCount - mMonthlySupply;//剩余本息 = 剩余本息 - 月供
                            monthsBean.setSurplus(df.format(mTotalCount));

                        } else {
                            // Equal principal repays the same principal every month, the total
                            // loan divided by the months; for example, 100 (万) over 240 months
                            // gives 4,166.67.
                            double fundPrincipalMonthly = mTotalLoanMoney * 10000 / mLoanMonths;
                            monthsBean.setRepaymentPrincipal(df.format(fundPrincipalMonthly));
                            // Each month's payment drops by one month's interest on each part's
                            // principal slice: fund 60 and business 40 (万) over 240 months at
                            // 0.0027 and 0.0041 give 2,500 × 0.0027 + 1,666.67 × 0.0041 ≈ 13.58.
                            double fundMonthly = mFundLoanMoney * 10000 / mLoanMonths * mFundRate;
                            double businessMonthly = mBusinessLoanMoney * 10000 / mLoanMonths * mBusinnesRate;
                            X = mMonthlySupply - fundPrincipalMonthly;
                            monthsBean.setRepaymentInterest(df.format(X));
                            mTotalCount = mTotalCount - mMonthlySupply;//剩余本息 = 剩余本息 - 月供
                            monthsBean.setSurplus(df.format(mTotalCount));
                            monthsBean.setPayMonthly(df.format(mMonthlySupply));
                            // The reduction comes after the balance and the displayed payment are
                            // set, so this row shows the current month's payment and the next
                            // month starts from the lower one.
                            mMonthlySupply = mMonthlySupply - (fundMonthly + businessMonthly);

                        }

                    } else {
                        if (mRepaymentType == 0) {//等额本息
                            monthsBean.setPayMonthly(df.format(mMonthlySupply));
                            // Single-loan equal installment with P = 1,000,000, r = 0.004 and n =
                            // 360: (1.004)^360 ≈ 4.208, so month 1 principal ≈ 4,000 / 3.208 ≈
                            // 1,246.9.
                            X = mTotalLoanMoney * 10000 * mFundRate * Math.pow((1 + mFundRate), (monthNum - 1)) / (Math.pow((1 + mFundRate), mLoanMonths) - 1);
                            monthsBean.setRepaymentPrincipal(df.format(X));
                            // Interest for month k is P·r·((1+r)^n − (1+r)^(k−1)) / ((1+r)^n − 1).
                            // For month 1 it reduces to P·r, which is 4,000 in the example above,
                            // and principal plus interest then equals the fixed payment of about
                            // 5,246.9.
                            Y = mTotalLoanMoney * 10000 * mFundRate * (Math.pow((1 + mFundRate), mLoanMonths) - Math.pow((1 + mFundRate), (monthNum - 1))) / (Math.pow((1 + mFundRate), mLoanMonths) - 1);
                            monthsBean.setRepaymentInterest(df.format(Y));
                            mTotalCount = mTotalCount - mMonthlySupply;//剩余本息 = 剩余本息 - 月供
                            monthsBean.setSurplus(df.format(mTotalCount));
                        } else {//等额本金
                            double fundPrincipalMonthly = mTotalLoanMoney * 10000 / mLoanMonths;
                            monthsBean.setRepaymentPrincipal(df.format(fundPrincipalMonthly));
                            // The monthly drop in payment is the principal slice times the monthly
                            // rate, which is the interest no longer owed on the slice just repaid.
                            double fundMonthly = fundPrincipalMonthly * mFundRate;
                            X = mMonthlySupply - fundPrincipalMonthly;
                            monthsBean.setRepaymentInterest(df.format(X));
                            mTotalCount = mTotalCount - mMonthlySupply;//剩余本息 = 剩余本息 - 月供
                            monthsBean.setSurplus(df.format(mTotalCount));
                            monthsBean.setPayMonthly(df.format(mMonthlySupply));
                            mMonthlySupply = mMonthlySupply - fundMonthly;

                        }

                    }


                    // This is the month within the year, 1 to 12, not the running month count.
                    monthsBean.setMonthNumber(j);
                    mMonthList.add(monthsBean);
                    bean.setMonthList(mMonthList);
                }

                mYearsList.add(bean);
            }
        }


    }

    /**
     * Sets mMonthlySupply and writes it to mMonthlySupplyTv, so initViews must have found that
     * view first. loanYears is used as a month count, and loanRate as an annual fraction that is
     * divided by 12 inside.
     */
    private void businessAndFundLoan(double loanMoney, double loanYears, double loanRate) {
        //商业贷款和公积金贷款月供
        loanMoney = loanMoney * 10000;
        if (mRepaymentType == 0) {//等额本息
            mMonthlySupply = (loanRate / 12) * loanMoney * Math.pow((loanRate / 12 + 1), loanYears) / (Math.pow((loanRate / 12 + 1), loanYears) - 1);
            mMonthlySupplyTv.setText("参考月供 " + df.format(mMonthlySupply) + "元");
        } else {//等额本金
            // The first equal-principal payment is the principal slice plus a month's interest on
            // the full loan: 1,000,000 over 240 months at 0.049 gives 4,166.67 + 4,083.33 =
            // 8,250.00.
            mMonthlySupply = loanMoney / loanYears + ((loanMoney - 0) * (loanRate / 12));
            mMonthlySupplyTv.setText("首月月供 " + df.format(mMonthlySupply) + "元");
        }

    }

    /**
     * Applies the same two formulas to the fund and business parts, both over fundYears months,
     * and shows their sum; only the equal-principal branch also stores that sum in mMonthlySupply.
     */
    private void combinationLoan(double fundLoanMoney, double fundYears, double businessLoanMoney, double fundRate, double businessRate) {
        //组合贷款月供
        fundLoanMoney = fundLoanMoney * 10000;
        businessLoanMoney = businessLoanMoney * 10000;
        if (mRepaymentType == 0) {//等额本息
            double fundLoanMoneyMonthly = (fundRate / 12) * fundLoanMoney * Math.pow((1 + fundRate / 12), fundYears) / (Math.pow((1 + fundRate / 12), fundYears) - 1);
            double businessLoanMoneyMonthly = (businessRate / 12) * businessLoanMoney * Math.pow((1 + businessRate / 12), fundYears) / (Math.pow((1 + businessRate / 12), fundYears) - 1);

            mMonthlySupplyTv.setText("参考月供 " + df.format(fundLoanMoneyMonthly + businessLoanMoneyMonthly) + "元");
        } else {//等额本金
            double fundLoanMoneyMonthly = fundLoanMoney / fundYears + ((fundLoanMoney - 0) * (fundRate / 12));
            double businessLoanMoneyMonthly = businessLoanMoney / fundYears + ((businessLoanMoney - 0) * (businessRate / 12));

            // Total repaid is the average of the first payment (P/n + P·r) and the last payment
            // (P/n·(1+r)) times n, and subtracting P leaves the interest: 1,000,000 over 240
            // months at 0.049 gives (8,250.00 + 4,183.68) / 2 × 240 − 1,000,000 ≈ 492,041.6.
            double totalFundInterestHctj = ((fundLoanMoney / fundYears) + (fundLoanMoney * fundRate / 12) + (fundLoanMoney / fundYears) * (1 + fundRate / 12)) / 2 * fundYears;
            double totalFundInterest = totalFundInterestHctj - fundLoanMoney;
            double totalBusinessInterestHctj = ((businessLoanMoney / fundYears) + (businessLoanMoney * businessRate / 12) + (businessLoanMoney / fundYears) * (1 + businessRate / 12)) / 2 * fundYears;
            double totalBusinessInterest = totalBusinessInterestHctj - businessLoanMoney;

            mMonthlySupply = fundLoanMoneyMonthly + businessLoanMoneyMonthly;
            mMonthlySupplyTv.setText("首月月供 " + df.format(mMonthlySupply) + "元");
        }

    }
}
