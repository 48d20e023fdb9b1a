/*
 * Mortgage calculator screen: the user picks a loan type (housing fund, commercial, or both
 * combined), a repayment method, a term and a rate. The user enters amounts in units of ten
 * thousand yuan and gets total interest, the first-month payment and the total repayment. Radio
 * groups, the term dialog and the rate-screen result write shared fields. beginCalculation reads
 * the inputs and delegates to businessAndFundLoan or combinationLoan, which store mMonthlySupply
 * and mTotalIntrest, then formats those results. After the calculate button has been pressed once,
 * changing the repayment method, term or rate recalculates at once.
 */
package com.solvalia.app.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solvalia.app.R;
import com.solvalia.app.base.SimpleBaseAcitivity;
import com.solvalia.app.utils.CommonsToolsHelper;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 贷款计算
 */
public class Aty_Housing_Loan extends SimpleBaseAcitivity {

    /**
     * The repayment listener assigns the literals 0 and 1 directly, so these values must stay in
     * step with it.
     */
    private static final int REPAYMENT_BENXI = 0;//本息摊还、等额本息
    private static final int REPAYMENT_BENJIN = 1;//等额本金

    private int mRepaymentType = REPAYMENT_BENXI;//还款方式

    private RadioGroup mLoanTypeRgp;//贷款方式

    /**
     * The loan type listener assigns, and onActivityResult compares, the literals 0, 1 and 2, so
     * these values must match them.
     */
    private static final int FUND_LOAN = 0;//公积金贷款
    private static final int BUSINESS_LOAN = 1;//商业贷款
    private static final int COMBINATION_LOAN = 2;//组合贷款

    private int mLoanType = FUND_LOAN;//贷款类型

    private RadioGroup mRepaymentTypeRadioGroup;

    private TextView mFundLoanTextTv;//贷款金额
    private EditText mFundLoanMoneyEt;//贷款金额输入框

    private TextView mBusinessLoanTextTv;//商业贷款金额
    private EditText mBusinessLoanMoneyEt;//商业贷款金额输入框

    /**
     * Amounts as entered, in units of ten thousand yuan; the calculation methods convert them to
     * yuan.
     */
    private double mFundLoanMoney = 0;
    private double mBusinessLoanMoney = 0;

    private TextView mLoanYearsTv;//贷款年限

    private TextView mLoanRateTv;//贷款利率

    private TextView mBeginCalculationTv;//计算

    private TextView mShowSelectedRateTv;//贷款利率

    private LinearLayout mLoanMsgShowLlt;//还款列表布局

    private TextView mShowInterestTv;//总利息

    private LinearLayout mLoanDetailLlt;//还款明细
    private TextView mFirstRepaymentTv;//首月还款
    private TextView mTotalCountTv;//还款总额

    /**
     * Term in months for every loan type; 240 matches the default dialog index 19, because months
     * = (index + 1) * 12.
     */
    private int mFundLoanMonths = 240;

    /**
     * Annual percentage rate for a single fund or commercial loan, or for the fund part of a
     * combined loan; it is divided by 100 before use. The commercial button stores its 4.90 here
     * too.
     */
    private double mFundRate = 3.25;
    /**
     * Annual percentage rate of the commercial part, read only for combined loans; it stays 0
     * until the combination button or a rate result sets it.
     */
    private double mBusinessRate;
    private LinearLayout mCombinationLlt;

    /**
     * Total interest in yuan from the last calculation.
     */
    private double mTotalIntrest;

    private boolean mIsCalculated = false;//是否已点击开始计算
    /**
     * Principal in yuan after beginCalculation completes; the detail launcher divides it back by
     * 10000.
     */
    private double mLoanTotal;
    /**
     * Monthly payment in yuan: the constant payment for equal installments, or the first month's
     * payment for equal principal, summed over both parts for a combined loan.
     */
    private double mMonthlySupply;
    private TextView mResetTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_housing_loan;
    }

    @Override
    protected void initViews() {
        setTopTitleBar("房贷计算");
        showBack();
        setToolbarYellowBackground();
        mCombinationLlt = (LinearLayout) findViewById(R.id.combination_loan_llt);
        mLoanTypeRgp = (RadioGroup) findViewById(R.id.loan_type_rgp);
        mRepaymentTypeRadioGroup = (RadioGroup) findViewById(R.id.repayment_type_rg);

        mFundLoanTextTv = (TextView) findViewById(R.id.fund_loan_money_tv);
        mFundLoanMoneyEt = (EditText) findViewById(R.id.fund_loan_money_et);

        mBusinessLoanTextTv = (TextView) findViewById(R.id.business_loan_money_tv);
        mBusinessLoanMoneyEt = (EditText) findViewById(R.id.business_loan_money_et);

        mLoanYearsTv = (TextView) findViewById(R.id.loan_years_tv);

        mLoanRateTv = (TextView) findViewById(R.id.loan_rate_tv);

        mBeginCalculationTv = (TextView) findViewById(R.id.begin_calculation_tv);

        mShowSelectedRateTv = (TextView) findViewById(R.id.loan_rate_show_tv);

        mLoanMsgShowLlt = (LinearLayout) findViewById(R.id.loan_msg_show_llt);

        mShowInterestTv = (TextView) findViewById(R.id.show_interest_tv);

        mLoanDetailLlt = (LinearLayout) findViewById(R.id.loan_detail_llt);

        mFirstRepaymentTv = (TextView) findViewById(R.id.first_repayment_tv);

        mTotalCountTv = (TextView) findViewById(R.id.total_loan_count_tv);

        mResetTv = (TextView) findViewById(R.id.house_loan_reset_tv);

    }

    @Override
    protected void initClicks() {

        // Reset clears the inputs and hides the results but leaves mIsCalculated set. Later
        // recalculations return early until an amount is entered again.
        mResetTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFundLoanMoneyEt.setText("");
                mBusinessLoanMoneyEt.setText("");
                mLoanMsgShowLlt.setVisibility(View.GONE);
            }
        });

        // Switching type resets the rate label to the default rates and clears the commercial
        // amount, except when moving to combined. It does not rerun beginCalculation, so the shown
        // results stay until the next calculation.
        mLoanTypeRgp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.fund_loan_rbtn:
                        mLoanType = 0;
                        mFundRate = 3.25;
                        mShowSelectedRateTv.setText("公积金贷款利率3.25%");
                        mFundLoanTextTv.setText("贷款金额：");
                        mCombinationLlt.setVisibility(View.GONE);
                        mBusinessLoanMoneyEt.setText("");
                        break;
                    case R.id.bussiness_loan_rbtn:
                        mLoanType = 1;
                        mFundRate = 4.9;
                        mShowSelectedRateTv.setText("商业贷款利率4.90%");
                        mFundLoanTextTv.setText("贷款金额：");
                        mCombinationLlt.setVisibility(View.GONE);
                        mBusinessLoanMoneyEt.setText("");
                        break;
                    case R.id.combination_loan_rbtn:
                        mLoanType = 2;
                        mFundRate = 3.25;
                        mBusinessRate = 4.9;
                        mShowSelectedRateTv.setText("公积金贷款利率3.25%，商业贷款利率4.90%");
                        mFundLoanTextTv.setText("公积金贷款金额：");
                        mBusinessLoanTextTv.setText("商业贷款金额：");
                        mCombinationLlt.setVisibility(View.VISIBLE);
                        break;
                }

            }
        });

        // After the first calculation, changing the repayment method recomputes at once with the
        // current inputs.
        mRepaymentTypeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.benxi_rb:
                        mRepaymentType = 0;
                        break;
                    case R.id.benjin_rb:
                        mRepaymentType = 1;
                        break;
                }

                if (mIsCalculated) {
                    beginCalculation();
                }
            }
        });

        mLoanRateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Aty_Housing_Loan.this, Aty_Loan_Rate.class);
                // Request code 0 is the one onActivityResult checks for.
                startActivityForResult(intent,0);
            }
        });

        mLoanYearsTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createLoanYearsDialog();
            }
        });

        mBeginCalculationTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before calculating, so automatic recalculation in the other
                // handlers is enabled even if this run returns early on empty input.
                mIsCalculated = true;
                beginCalculation();
            }
        });

        // The extras mix units: total and interest in ten thousand yuan, rates as fractions,
        // monthly supply in yuan, and loan_years carrying the month count. Both amounts are passed
        // as entered, in ten thousand yuan.
        mLoanDetailLlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Aty_Housing_Loan.this, Aty_Loan_Detail.class);
                intent.putExtra("payment_type", mRepaymentType);
                intent.putExtra("total_loan_money", mLoanTotal / 10000);
                intent.putExtra("loan_type", mLoanType);
                intent.putExtra("fund_rate", mFundRate / 100);
                intent.putExtra("business_rate", mBusinessRate / 100);
                intent.putExtra("total_interest", mTotalIntrest / 10000);
                intent.putExtra("monthly_supply", mMonthlySupply);
                intent.putExtra("loan_years", mFundLoanMonths);
                intent.putExtra("year_text", mLoanYearsTv.getText());
                intent.putExtra("fund_loan_money", mFundLoanMoney);
                intent.putExtra("business_loan_money", mBusinessLoanMoney);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result carrying data is applied; a cancelled rate screen leaves the current
        // rate.
        if(requestCode==0&&resultCode==RESULT_OK&&data!=null){
            mLoanRateTv.setText(data.getStringExtra("rateStr"));
            // The returned percentage is rounded to two decimals through BigDecimal, so 4.9
            // becomes 4.90 both in the label and, after parsing, in the stored rate.
            String rate = new BigDecimal(data.getDoubleExtra("rate",0.00)).setScale(2, BigDecimal.ROUND_HALF_DOWN).toString();
            // For a combined loan the chosen rate goes only to the commercial part. For a
            // commercial loan it goes into mFundRate, the single-loan rate field. For a fund loan
            // the rate stays 3.25 even though mLoanRateTv shows the chosen text.
            if(mLoanType==2) {//选择公积金+商业贷款
                mFundRate = 3.25;
                mBusinessRate = Double.parseDouble(rate);
                mShowSelectedRateTv.setText("公积金贷款利率3.25%，商业贷款利率"+rate+"%");
            }else if(mLoanType==1){//商业贷款
                mFundRate = Double.parseDouble(rate);
                mShowSelectedRateTv.setText("商业贷款利率"+rate+"%");
            }else{//公积金贷款
                mFundRate = 3.25;
                mShowSelectedRateTv.setText("公积金贷款利率3.25%");
            }

            if(mIsCalculated) {
                beginCalculation();
            }

        }
    }

    /**
     * 开始计算
     */
    private void beginCalculation() {

        // Either amount may be blank and then counts as zero; only when both are blank is the
        // calculation skipped, leaving earlier results on screen.
        if (mLoanType == COMBINATION_LOAN) {//组合贷款

            if(CommonsToolsHelper.isEmty(mBusinessLoanMoneyEt.getText().toString().trim())&&CommonsToolsHelper.isEmty(mFundLoanMoneyEt.getText().toString().trim())){
                return;
            }

            // Text that is not a number, such as a lone ".", computes nothing.
            try {
                if (CommonsToolsHelper.isEmty(mFundLoanMoneyEt.getText().toString().trim())) {
                    mFundLoanMoney = 0;
                } else {
                    mFundLoanMoney = Double.parseDouble(mFundLoanMoneyEt.getText().toString().trim());
                }

                if (CommonsToolsHelper.isEmty(mBusinessLoanMoneyEt.getText().toString().trim())) {
                    mBusinessLoanMoney = 0;
                } else {
                    mBusinessLoanMoney = Double.parseDouble(mBusinessLoanMoneyEt.getText().toString().trim());
                }
            } catch (NumberFormatException e) {
                return;
            }

            combinationLoan(
                    mFundLoanMoney,
                    mFundLoanMonths,
                    mBusinessLoanMoney,
                    mFundRate / 100,
                    mBusinessRate / 100);

            mLoanTotal = (mFundLoanMoney + mBusinessLoanMoney);

        } else {//公积金或者商业贷款

            // A single loan uses only the first input; mBusinessLoanMoney is zeroed so the total
            // below counts one amount.
            if(CommonsToolsHelper.isEmty(mFundLoanMoneyEt.getText().toString().trim())){
                return;
            }

            try {
                mFundLoanMoney = Double.parseDouble(mFundLoanMoneyEt.getText().toString().trim());
            } catch (NumberFormatException e) {
                return;
            }
            mBusinessLoanMoney = 0;

            businessAndFundLoan(
                    mFundLoanMoney,
                    mFundLoanMonths,
                    mFundRate / 100
            );


        }

        mLoanMsgShowLlt.setVisibility(View.VISIBLE);

        // Principal is converted to yuan here. Total repayment is principal plus interest. Both
        // totals are shown in ten thousand yuan with three decimals, and the monthly figure in
        // yuan with two.
        mLoanTotal = (mFundLoanMoney + mBusinessLoanMoney) * 10000;
        double count = mLoanTotal + mTotalIntrest;
        mShowInterestTv.setText(df1.format(mTotalIntrest / 10000) + "万元");
        mFirstRepaymentTv.setText(df.format(mMonthlySupply) + "元");//首月还款
        mTotalCountTv.setText(df1.format(count / 10000) + "万元");

    }

    /**
     * Three-decimal format for amounts in ten thousand yuan, two-decimal for yuan; both group
     * digits in threes.
     */
    DecimalFormat df1 = new DecimalFormat("#,###,##0.000");
    DecimalFormat df = new DecimalFormat("#,###,##0.00");
    /**
     * 商业贷款和公积金贷款
     *
     * @param loanMoney 贷款金额（万元）
     * @param loanMonths 还款月数
     * @param loanRate  年利率
     */
    private void businessAndFundLoan(double loanMoney, double loanMonths, double loanRate) {
        // An entry of 100 means 1,000,000 yuan.
        loanMoney = loanMoney * 10000;//转成元

        if (mRepaymentType == REPAYMENT_BENXI) {//等额本息

            // Equal installments with r = annual rate / 12: M = P·r·(1+r)^n / ((1+r)^n − 1).
            // Example: P = 1,000,000, 4.9% and n = 240 give r ≈ 0.0040833, (1+r)^240 ≈ 2.6591 and
            // M ≈ 6,544.44. Interest is M·n − P ≈ 570,666, displayed as 57.067.
            mMonthlySupply = loanMoney * (loanRate / 12) * Math.pow(1 + loanRate / 12, loanMonths) / (Math.pow(1 + loanRate / 12, loanMonths) - 1);
            mTotalIntrest = mMonthlySupply * loanMonths - loanMoney;
        } else {//等额本金

            double shouyue = 0;//首月供
            // Each month repays P/n of principal plus interest on the unpaid balance, so the first
            // month carries interest on the full P and later payments fall by P/n·r per month.
            double monthlyPrincipal = loanMoney / loanMonths;//每月应还本金
            shouyue = monthlyPrincipal + (loanMoney - 0) * (loanRate / 12);//还款本金+（本金-已还本金累计）*月利率
            mMonthlySupply = shouyue;

            /**
             * 还款总额：(首月还款额 + 末月还款额) / 2 * 还款月数
             * 还款总利息： 还款总额 - 贷款总额
             */
            double total = (loanMoney / loanMonths + loanMoney * loanRate / 12 + (loanMoney / loanMonths * (1 + loanRate / 12)))/2 * loanMonths;
            // The payments form an arithmetic series, so the total is the average of the first
            // payment and the last payment P/n·(1+r), times n. Example: P = 1,000,000, 4.9%, n =
            // 240 give a first payment of 8,250.00, a last of ≈ 4,183.68, a total of ≈ 1,492,041
            // and interest of ≈ 492,041.
            double allLixi = total - loanMoney;

            mTotalIntrest = allLixi;

        }


    }


    /**
     * 组合贷款
     *
     * @param fundMoney     公积金贷款数
     * @param loanMonths     还款月数
     * @param businessMoney 商业贷款额
     * @param fundRate      公积金利率
     * @param businessRate  商业贷款利率
     */
    private void combinationLoan(double fundMoney, double loanMonths, double businessMoney, double fundRate, double businessRate) {
        // Both parts are converted to yuan and computed over the same term, each with its own
        // rate; their monthly payments and interest are then added.
        fundMoney = fundMoney * 10000;
        businessMoney = businessMoney * 10000;

        double fundMonth = 0;
        double businessMonth = 0;
        if (mRepaymentType == REPAYMENT_BENXI) {//等额本息
            // Same annuity formula as in businessAndFundLoan, applied per part; a part entered as
            // zero yields zero payment and zero interest when its rate is above zero.
            fundMonth = fundMoney * (fundRate / 12) * Math.pow(1 + fundRate / 12, loanMonths) / (Math.pow(1 + fundRate / 12, loanMonths) - 1);
            businessMonth = businessMoney * (businessRate / 12) * Math.pow(1 + businessRate / 12, loanMonths) / (Math.pow(1 + businessRate / 12, loanMonths) - 1);
            mTotalIntrest = fundMonth * loanMonths - fundMoney + (businessMonth * loanMonths - businessMoney);
        } else {//等额本金

            //等额本金：每月还款本金 = 贷款本金 / 还款月数
            //本月还款利息＝（贷款本金—已还款本金累计额）×月利率
            //每月还款总额 = 每月还款本金 + 本月还款利息

            double fundMonthSupply = 0;
            double monthlyFundPrincipal = fundMoney / loanMonths;
            fundMonthSupply = monthlyFundPrincipal + (fundMoney - 0) * (fundRate / 12);
            fundMonth = fundMonthSupply;

            double businessMonthSupply = 0;
            double monthlyBusinessPrincipal = businessMoney / loanMonths;
            businessMonthSupply = monthlyBusinessPrincipal + (businessMoney - 0) * (businessRate / 12);
            businessMonth = businessMonthSupply;

            /**
             * 还款总额：(首月还款额 + 末月还款额) / 2 * 还款月数
             * 还款总利息： 还款总额 - 贷款总额
             */
            double fundTotal = (fundMoney / loanMonths + fundMoney * fundRate / 12 + (fundMoney / loanMonths * (1 + fundRate / 12))) / 2 * loanMonths;
            // Each part's total uses the same first-plus-last average as businessAndFundLoan.
            double businessTotal = (businessMoney / loanMonths + businessMoney * businessRate / 12 + (businessMoney / loanMonths * (1 + businessRate / 12))) / 2 * loanMonths;

            double fundTotalInterest = fundTotal - fundMoney;
            double businessTotalInterest = businessTotal - businessMoney;

            mTotalIntrest = fundTotalInterest + businessTotalInterest;

        }

        // Under equal principal this sum is the combined first-month payment.
        mMonthlySupply = fundMonth + businessMonth;

    }


    private List<String> mLoanYearsList;
    /**
     * Index 19 is the 20-year entry, matching the initial 240 months.
     */
    private int mSelectedYearsIndex = 19;

    private void createLoanYearsDialog() {
        // The list is rebuilt on each open with 30 entries, for 1 to 30 years, each labelled with
        // its month count.
        initLoanYearsList();
        Dialog dialog = new AlertDialog.Builder(this)
                .setTitle("按揭年限")
                .setSingleChoiceItems(mLoanYearsList.toArray(new String[mLoanYearsList.size()]), mSelectedYearsIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mSelectedYearsIndex = which;
                        // Position maps to months as (index + 1) * 12, so index 9 gives 120
                        // months.
                        mFundLoanMonths = (mSelectedYearsIndex + 1) * 12;
                        mLoanYearsTv.setText(mLoanYearsList.get(mSelectedYearsIndex));
                        if(mIsCalculated) {
                            beginCalculation();
                        }
                        // Tapping an entry applies it and closes the dialog at once; tapping
                        // outside closes it with no change.
                        dialog.dismiss();
                    }
                }).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

    }

    private void initLoanYearsList() {
        mLoanYearsList = new ArrayList<>();
        for (int i = 1; i <= 30; i++) {
            mLoanYearsList.add(i + "年(" + i * 12 + ")期");
        }
    }


}
