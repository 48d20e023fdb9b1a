/*
 * Computes a car loan's monthly payment, total interest and total repayment from an amount in
 * units of ten thousand yuan, an annual rate in percent and a term of 1 to 30 years. The calculate
 * button runs beginCalculation, which parses both inputs and passes the amount in yuan, the term
 * in months and the rate as a fraction to businessAndFundLoan. That method writes mMonthlySupply
 * and mTotalIntrest, which beginCalculation then formats for display. After the first calculation,
 * mIsCalculated makes changes to repayment type or term recompute at once, until reset clears it.
 * Tapping the detail row forwards the last results to Aty_Loan_Detail.
 */
package com.tordaVia.app.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tordaVia.app.R;
import com.tordaVia.app.base.SimpleBaseAcitivity;
import com.tordaVia.app.utils.CommonsToolsHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 汽车贷款计算器
 */
public class Aty_Car_Loan_Calculator extends SimpleBaseAcitivity {
    private RadioGroup mRepaymentTypeRadioGroup;
    private int mRepaymentType = 0;// 还款方式，0，等额本息，1，等额本金
    private int mLoanType = 0;//贷款类型
    private TextView mFundLoanTextTv;
    private EditText mFundLoanMoneyEt;
    private TextView mLoanYearsTv;
    private EditText mLoanRateEdt;
    private TextView mBeginCalculationTv;
    private TextView mShowSelectedRateTv;
    private LinearLayout mLoanMsgShowLlt;
    private TextView mShowInterestTv;
    private LinearLayout mLoanDetailLlt;
    private TextView mFirstRepaymentTv;
    private TextView mTotalCountTv;
    private TextView mResetTv;
    /**
     * Amount as typed, in units of ten thousand yuan; it is multiplied by 10000 wherever yuan are
     * needed.
     */
    private double mFundLoanMoney = 0;//公积金贷款额度
    /**
     * Same units as mFundLoanMoney and added to it when forming mLoanTotal.
     */
    private double mBusinessLoanMoney = 0;//商业贷款额度
    private List<String> mLoanYearsList;//还款年限集合
    private TextView mBusinessLoanTextTv;
    private EditText mBusinessLoanMoneyEt;
    /**
     * Monthly payment in yuan from the last calculation. For equal principal this is the first
     * month's payment, which is also the largest.
     */
    private double mMonthlySupply;
    /**
     * Term in months. The default of 240 matches the dialog's default index 19, which is 20 years.
     */
    private int mFundLoanMonths = 12 * 20;//公积金贷款时长
    /**
     * Annual rate in percent, for example 4.9. It is divided by 100 before any formula or the
     * detail screen uses it.
     */
    private double mFundRate = 4.9;//公积金贷款利率
    private double mBusinessRate;//商业贷款利率
    /**
     * Stored in yuan; it is shown and forwarded after dividing by 10000.
     */
    private double mTotalIntrest;//总利息
    private double mLoanTotal;//贷款总额（元）


    private LinearLayout mCombinationLlt;
    private RadioGroup mLoanTypeRgp;

    /**
     * Set by the calculate button and cleared by reset. While it is true, changing the repayment
     * type or the term recalculates immediately.
     */
    private boolean mIsCalculated = false;

    /**
     * df1 formats ten-thousand-yuan amounts with three decimals and df formats yuan with two; both
     * group digits with commas.
     */
    DecimalFormat df1 = new DecimalFormat("#,###,##0.000");
    DecimalFormat df = new DecimalFormat("#,###,##0.00");
    /**
     * Checked row of the years dialog. Row i means i+1 years, so 19 is 20 years, consistent with
     * mFundLoanMonths.
     */
    private int mSelectedYearsIndex = 19;

    @Override
    protected void initViews() {
        setTopTitleBar("车贷计算");
        showBack();
        setToolbarYellowBackground();
        mRepaymentTypeRadioGroup = (RadioGroup) findViewById(R.id.repayment_type_rg);
        mFundLoanTextTv = (TextView) findViewById(R.id.fund_loan_money_tv);
        mFundLoanMoneyEt = (EditText) findViewById(R.id.fund_loan_money_et);
        mLoanYearsTv = (TextView) findViewById(R.id.loan_years_tv);
        mLoanRateEdt = (EditText) findViewById(R.id.fund_loan_rate_et);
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
    protected int getContentViewLayoutId() {
        return R.layout.aty_car_loan_calculator;
    }

    @Override
    protected void initClicks() {
        mResetTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the flag stops later type or term changes from recomputing against the
                // emptied fields. The chosen term and repayment type are kept.
                mIsCalculated = false;
                mFundLoanMoneyEt.setText("");
                mLoanRateEdt.setText("");
                mLoanMsgShowLlt.setVisibility(View.GONE);
            }
        });
        mRepaymentTypeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.benxi_rb:// 等额本息
                        mRepaymentType = 0;
                        break;
                    case R.id.benjin_rb:// 等额本金
                        mRepaymentType = 1;
                        break;
                }
                // Recalculates only after an explicit first calculation, so switching type before
                // any input has no visible effect.
                if (mIsCalculated)
                    beginCalculation();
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
                mIsCalculated = true;
                beginCalculation();
            }
        });
        mLoanDetailLlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Aty_Car_Loan_Calculator.this, Aty_Loan_Detail.class);
                intent.putExtra("payment_type", mRepaymentType);
                // Totals are sent in units of ten thousand yuan and rates as fractions, while the
                // monthly payment stays in yuan.
                intent.putExtra("total_loan_money", mLoanTotal / 10000);
                intent.putExtra("loan_type", mLoanType);
                intent.putExtra("fund_rate", mFundRate / 100);
                intent.putExtra("business_rate", mBusinessRate / 100);
                intent.putExtra("total_interest", mTotalIntrest / 10000);
                intent.putExtra("monthly_supply", mMonthlySupply);
                // The loan_years extra carries the month count, not years.
                intent.putExtra("loan_years", mFundLoanMonths);
                intent.putExtra("year_text", mLoanYearsTv.getText());
                intent.putExtra("fund_loan_money", mFundLoanMoney);
                intent.putExtra("business_loan_money", mBusinessLoanMoney);
                startActivity(intent);
            }
        });
    }

    private void beginCalculation() {
        // Nothing runs unless isEmty reports neither trimmed field as empty; otherwise the results
        // already shown stay unchanged.
        if (!CommonsToolsHelper.isEmty(mFundLoanMoneyEt.getText().toString().trim())
                && !CommonsToolsHelper.isEmty(mLoanRateEdt.getText().toString().trim())) {
            double fundLoanMoney;
            double fundRate;
            try {
                // Both values are parsed into locals first, so a bad number in either field
                // returns before the stored amount, rate or results are touched.
                fundLoanMoney = Double.parseDouble(mFundLoanMoneyEt.getText().toString().trim());
                fundRate = Double.parseDouble(mLoanRateEdt.getText().toString().trim());
            } catch (NumberFormatException e) {
                return;
            }
            mFundLoanMoney = fundLoanMoney;
            mFundRate = fundRate;
            businessAndFundLoan(mFundLoanMoney, mFundLoanMonths, mFundRate / 100);
            mLoanMsgShowLlt.setVisibility(View.VISIBLE);
            // Principal in yuan; for example, an entry of 10 gives 100000.
            mLoanTotal = (mFundLoanMoney + mBusinessLoanMoney) * 10000;
            double count = mLoanTotal + mTotalIntrest;
            mShowInterestTv.setText(df1.format(mTotalIntrest / 10000) + "万元");
            mFirstRepaymentTv.setText(df.format(mMonthlySupply) + "元");
            mTotalCountTv.setText(df1.format(count / 10000) + "万元");
        }
    }

    /**
     * 选择贷款年限（1-30年，对应12-360期）
     */
    private void createLoanYearsDialog() {
        // The list is rebuilt every time the dialog opens and always holds 30 labels.
        initLoanYearsList();
        Dialog dialog = new AlertDialog.Builder(this)
                .setTitle("按揭年限")//设置标题
                .setSingleChoiceItems(mLoanYearsList.toArray(new String[mLoanYearsList.size()]), mSelectedYearsIndex, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        mSelectedYearsIndex = which;
                        // Converts the row index to months; for example, which = 4 is 5 years, or
                        // 60 months.
                        mFundLoanMonths = (mSelectedYearsIndex + 1) * 12;
                        mLoanYearsTv.setText(mLoanYearsList.get(mSelectedYearsIndex));
                        // Recomputes before the dialog is dismissed, so the result panel reflects
                        // the new term.
                        if (mIsCalculated)
                            beginCalculation();
                        dialog.dismiss();

                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();


    }

    private void initLoanYearsList() {
        mLoanYearsList = new ArrayList<>();
        for (int i = 1; i <= 30; i++) {
            // Produces a label such as 3年(36)期 for i = 3.
            mLoanYearsList.add(i + "年(" + (i * 12) + ")期");
        }
    }

    /**
     * Sets mMonthlySupply and mTotalIntrest in yuan from an amount in ten thousand yuan, a term in
     * months and an annual rate as a fraction. The monthly rate used throughout is loanRate / 12.
     */
    private void businessAndFundLoan(double loanMoney, double loanMonths, double loanRate) {
        double loanMoneyYuan = loanMoney * 10000;
        if (mRepaymentType == 0) {
            // Equal installments: P·r·(1+r)^n / ((1+r)^n − 1). For P = 100000, annual rate 0.049
            // and n = 240, r ≈ 0.0040833 and (1+r)^n ≈ 2.659. The payment is about 654.44 yuan, so
            // interest ≈ 654.44 × 240 − 100000, or about 57,000 yuan.
            mMonthlySupply = (loanRate / 12 * loanMoneyYuan * Math.pow(1 + loanRate / 12, loanMonths)) / (Math.pow(1 + loanRate / 12, loanMonths) - 1);
            mTotalIntrest = mMonthlySupply * loanMonths - loanMoneyYuan;
        } else {
            // Equal principal: the first payment is P/n plus a full month's interest on P. With
            // the same numbers that is 416.67 + 408.33 = 825.00 yuan.
            mMonthlySupply = loanMoneyYuan / loanMonths + (loanMoneyYuan - 0) * (loanRate / 12);
            // Payments fall linearly, so interest is (first + last payment) / 2 × n − P, where the
            // last payment is (P/n)(1+r). With the same numbers, (825.00 + 418.37) / 2 × 240 −
            // 100000 ≈ 49,204 yuan.
            mTotalIntrest = ((loanMoneyYuan / loanMonths) + (loanMoneyYuan * (loanRate) / 12) + ((loanMoneyYuan / loanMonths) * (1 + (loanRate / 12)))) / 2 * loanMonths - loanMoneyYuan;
        }
    }

}
