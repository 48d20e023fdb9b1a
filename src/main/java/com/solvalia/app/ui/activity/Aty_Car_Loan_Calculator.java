/*
 * Calculates car loan repayments from a principal typed in units of 10,000 yuan, an annual rate
 * typed as a percent, a term picked from a 1–30 year dialog and a repayment method picked on a
 * radio group. beginCalculation reads and parses the inputs and hands them to businessAndFundLoan,
 * which stores the monthly payment and total interest in yuan in shared fields; beginCalculation
 * then shows them. After the start button has been pressed once, changing the method or the term
 * recalculates at once, and reset clears that flag. The detail entry forwards the stored fields to
 * Aty_Loan_Detail.
 */
package com.solvalia.app.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solvalia.app.R;
import com.solvalia.app.base.SimpleBaseAcitivity;
import com.solvalia.app.utils.CommonsToolsHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class Aty_Car_Loan_Calculator extends SimpleBaseAcitivity{
    //还款方式：本息还款，本金还款
    private RadioGroup mRepaymentTypeRadioGroup;
    private TextView mFundLoanTextTv;
    private EditText mFundLoanMoneyEt;
    //贷款年限
    private TextView mLoanYearsTv;
    //基准利率
    private EditText mLoanRateEdt;
    //开始计算
    private TextView mBeginCalculationTv;
    //商贷金额
    private TextView mBusinessLoanTextTv;
    private EditText mBusinessLoanMoneyEt;
    private LinearLayout mCombinationLlt;
    //显示贷款利率的Textview
    private TextView mShowSelectedRateTv;
    //显示贷款信息的布局
    private LinearLayout mLoanMsgShowLlt;
    //显示利息的textview
    private TextView mShowInterestTv;
    //还款明细入口
    private LinearLayout mLoanDetailLlt;
    //首期还款和月均还款
    private TextView mFirstRepaymentTv;
    //还款总额
    private TextView mTotalCountTv;
    //重置
    private TextView mResetTv;

    //还款方式标识 0 本息还款 1 本金
    private int mRepaymentType = 0;
    //贷款类型 商贷 基金 组合
    private int mLoanType = 0;
    //基金贷款金额
    private double mFundLoanMoney = 0d;
    //商业贷款金额
    private double mBusinessLoanMoney = 0d;
    //基金贷款月数
    private int mFundLoanMonths = 240;
    //基准利率
    private double mFundRate = 4.90d;
    //商贷利率
    private double mBusinessRate;
    //月均还款
    private double mMonthlySupply;
    //贷款总利息
    private double mTotalIntrest;
    //贷款总额
    private double mLoanTotal;
    //是否是组合贷款
    private boolean mIsCalculated = false;
    //贷款年限List
    private List<String> mLoanYearsList;
    /**
     * Three decimals with grouping, for amounts divided by 10000 and shown as 万元, so 57066 yuan of
     * interest prints as 5.707.
     */
    DecimalFormat df1 = new DecimalFormat("#,###,##0.000");
    /**
     * Two decimals with grouping, for the monthly payment in yuan, e.g. 1234.567 prints as
     * 1,234.57.
     */
    DecimalFormat df = new DecimalFormat("#,###,##0.00");
    //选择的贷款最大年限,也就是TextView中显示的也是这个index对应Value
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
                // Clearing the flag stops later method or term changes from recalculating; the
                // stored amounts and results stay in their fields until the next calculation.
                mIsCalculated = false;
                mFundLoanMoneyEt.setText("");
                mLoanRateEdt.setText("");
                mLoanMsgShowLlt.setVisibility(View.GONE);
            }
        });
        mRepaymentTypeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other checked id leaves mRepaymentType as it was.
                switch (checkedId) {
                    case R.id.benxi_rb:
                        mRepaymentType = 0;
                        break;
                    case R.id.benjin_rb:
                        mRepaymentType = 1;
                        break;
                }
                //如果贷款信息已经计算完成，表明用户已经根据输入的信息点击过“开始计算”,
                // 再次改变一些条件后则直接重新计算，免去了再次输入一遍贷款额度的步骤
                if (mIsCalculated) beginCalculation();
            }
        });

        //"贷款最大年限" dialog
        mLoanYearsTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createLoanYearsDialog();
            }
        });
        mBeginCalculationTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before calculating, so later radio or dialog changes rerun the
                // calculation even if this run finds the inputs empty or unparsable.
                mIsCalculated = true;
                beginCalculation();
            }
        });

        mLoanDetailLlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extras mix units: total and interest go from yuan to 10,000 yuan and rates
                // from percent to fractions, the monthly payment stays in yuan, "loan_years"
                // carries a month count and "fund_loan_money" stays in 10,000 yuan as typed.
                Intent intent = new Intent(Aty_Car_Loan_Calculator.this, Aty_Loan_Detail.class);
                intent.putExtra("payment_type", mRepaymentType);
                intent.putExtra("total_loan_money", mLoanTotal/10000);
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

    /**
     * 开始计算金额
     */
    private void beginCalculation() {
        // Nothing is computed unless both fields are non-empty after trimming and parse as
        // numbers. Otherwise the previous results stay on screen.
        if (!CommonsToolsHelper.isEmty(mFundLoanMoneyEt.getText().toString().trim()) &&
                !CommonsToolsHelper.isEmty(mLoanRateEdt.getText().toString().trim())){
            //计算方式
            //得到基金贷款金额的文本字符串
            double money;
            double rate;
            try {
                money = Double.parseDouble(mFundLoanMoneyEt.getText().toString().trim());
                rate = Double.parseDouble(mLoanRateEdt.getText().toString().trim());
            } catch (NumberFormatException e) {
                return;
            }
            // The fields change only after both parses succeed, so a bad rate never leaves a new
            // amount paired with an old rate.
            mFundLoanMoney = money;
            mFundRate = rate;
            // The percent becomes a fraction here, e.g. 4.9 becomes 0.049; the result fields are
            // filled before the texts below read them.
            businessAndFundLoan(mFundLoanMoney, mFundLoanMonths, mFundRate / 100);
            mLoanMsgShowLlt.setVisibility(View.VISIBLE);
            // Amounts are typed in 10,000 yuan, so 10 becomes 100000 yuan; mBusinessLoanMoney
            // keeps its initial 0 in this class.
            mLoanTotal = (mFundLoanMoney + mBusinessLoanMoney)*10000;
            double total = mLoanTotal + mTotalIntrest;
            // Interest and total are divided back to 10,000 yuan and shown with three decimals,
            // while the monthly figure stays in yuan.
            mShowInterestTv.setText(df1.format(mTotalIntrest/10000) + "万元");
            mFirstRepaymentTv.setText(df.format(mMonthlySupply) + "元");
            mTotalCountTv.setText(df1.format(total/10000) + "万元");
        }
    }

    /**
     * 按揭年限对话框
     */
    private void createLoanYearsDialog() {
        // The list is rebuilt on each opening; its 30 entries map index i to a term of i+1 years.
        initLoanYearsList();
        Dialog dialog = new AlertDialog.Builder(this).setTitle("按揭年限"
        ).setSingleChoiceItems(mLoanYearsList.toArray(
                new String[mLoanYearsList.size()]), mSelectedYearsIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mSelectedYearsIndex = which;
                // Index to months, e.g. which = 4 gives 5 years, 60 months.
                mFundLoanMonths = (mSelectedYearsIndex + 1) * 12;
                mLoanYearsTv.setText(mLoanYearsList.get(mSelectedYearsIndex));
                if (mIsCalculated) beginCalculation();
                dialog.dismiss();
            }
        }).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void initLoanYearsList() {
        mLoanYearsList = new ArrayList<>();
        for (int i = 1; i <= 30; i++) {
            // For i = 3 the label reads 3年(36)期.
            mLoanYearsList.add(i + "年(" + i * 12 + ")期");
        }
    }

    /**
     * 按还款方式计算商业或者基金贷款
     * @param loanMoney 贷款金额
     * @param loanMonths 贷款月数
     * @param loanRate 贷款利率
     */
    private void businessAndFundLoan(double loanMoney, double loanMonths, double loanRate) {
        // loanMoney is in 万, loanMonths is a count of months, and loanRate is an annual fraction
        // divided by 12 for the monthly rate. Results are stored in yuan.
        double t1;
        double t2;
        // Only the local copy is scaled, so the caller's mFundLoanMoney stays in 10,000 yuan.
        loanMoney *= 10000;
        //本息还款
        if (mRepaymentType == 0){
            // Equal installments. For example, 100000 yuan over 240 months at 0.049 gives r =
            // 0.0040833 and (1+r)^240 ≈ 2.659, so the payment is ≈ 654.44 and the interest is ≈
            // 57066. A rate of 0 makes t1 and t2 both 0, so the payment is then principal / months.
            t1 = loanMoney * loanRate / 12 * Math.pow(1 + loanRate / 12, loanMonths);
            t2 = Math.pow(1 + loanRate / 12, loanMonths) - 1;
            //月供＝ [ 元本金×月利率×（1＋月利率）^还款月数]÷[（1＋月利率）^还款月数）－1]
            mMonthlySupply =  loanRate == 0 ? loanMoney / loanMonths : t1 / t2;
            // Every installment is equal, so interest is all payments minus the principal.
            mTotalIntrest = mMonthlySupply*loanMonths - loanMoney;
        }else {//本金还款

            // Equal principal: the first month repays loanMoney/loanMonths plus a full month of
            // interest on the whole principal, so the shown figure is the largest, first payment;
            // for 100000 yuan, 240 months and 0.049 it is 416.67 + 408.33 = 825.00.
            mMonthlySupply = loanMoney/loanMonths + (loanMoney - 0)*(loanRate/12);
            // Payments fall linearly, so their sum is the average of the first payment and the
            // last one (416.67 × 1.0040833 ≈ 418.37) times the months: (825.00 + 418.37) / 2 × 240
            // − 100000 ≈ 49204.
            mTotalIntrest = ((loanMoney/loanMonths + loanMoney*loanRate/12 + loanMoney/loanMonths*(1 + loanRate/12))/2)*loanMonths - loanMoney;
        }
    }
}
