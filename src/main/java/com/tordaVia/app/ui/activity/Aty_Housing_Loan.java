/*
 * Computes mortgage repayments for a housing-fund loan, a commercial loan or a mix of both, with
 * amounts entered in units of 10,000 yuan (万). Radio groups, a rate screen and a term dialog
 * update shared fields: loan type, repayment type, percent rates and month count. beginCalculation
 * reads the amount inputs and passes them to businessAndFundLoan or combinationLoan, which store
 * the monthly payment and total interest in fields, then formats those into the result panel.
 * After the calculate button has been pressed once, changing the repayment type, rate or term
 * recalculates automatically. The detail link sends the stored results to a detail screen.
 */
package com.tordaVia.app.ui.activity;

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

import com.tordaVia.app.R;
import com.tordaVia.app.base.SimpleBaseAcitivity;
import com.tordaVia.app.utils.CommonsToolsHelper;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 房贷计算页面
 */
public class Aty_Housing_Loan extends SimpleBaseAcitivity {

    private static final String TAG = "tag";

    /**
     * Holds the second (business) amount row; it is made visible only when the combination loan
     * type is chosen.
     */
    private LinearLayout mCombinationLlt;
    // 贷款方式选择
    private RadioGroup mLoanTypeRgp;
    // 还款方式
    private RadioGroup mRepaymentTypeRadioGroup;
    // 公积金贷款
    private TextView mFundLoanTextTv;
    /**
     * Amount in 万 as typed; for fund-only and business-only loans it is the only amount read, and
     * mFundRate is the only rate applied to it.
     */
    private EditText mFundLoanMoneyEt;
    // 商业贷款
    private TextView mBusinessLoanTextTv;
    /**
     * Read only for combination loans; switching to either single loan type clears it.
     */
    private EditText mBusinessLoanMoneyEt;
    // 贷款年限
    private TextView mLoanYearsTv;
    // 当前利率
    private TextView mLoanRateTv;
    private TextView mBeginCalculationTv;
    private TextView mShowSelectedRateTv;
    /**
     * Result panel, made visible after each calculation that gets past input checks and hidden by
     * the reset button.
     */
    private LinearLayout mLoanMsgShowLlt;
    private TextView mShowInterestTv;
    private LinearLayout mLoanDetailLlt;
    private TextView mFirstRepaymentTv;
    private TextView mTotalCountTv;
    //设置页面上面清空按钮
    private TextView mResetTv;

    // 还款方式(0:等额本息,1:等额本金)
    private int mRepaymentType = 0;
    // 贷款方式（0：公积金贷款,1：商业贷款,2:组合贷款）
    private int mLoanType = 0;
    // 公积金贷款总额
    private double mFundLoanMoney = 0;
    // 商业贷款总额
    private double mBusinessLoanMoney = 0;
    // 贷款时长（月）
    private int mFundLoanMonths = 240;
    // 公积金利率
    private double mFundRate = 4.90;
    // 商业利率
    private double mBusinessRate;

    // 贷款总额
    private double mLoanTotal;
    //总利息
    private double mTotalIntrest;
    // 首月还款额
    private double mMonthlySupply;

    /**
     * Set by the first press of the calculate button and cleared nowhere here; from then on, rate,
     * term and repayment-type changes call beginCalculation themselves.
     */
    private boolean mIsCalculated = false;


    /**
     * Used for values shown in 万, e.g. an interest of 570665.72 yuan shows as 57.067.
     */
    DecimalFormat df1 = new DecimalFormat("#,###,##0.000"); // 保留三位小数
    /**
     * Used for the monthly payment in yuan, e.g. 6544.44.
     */
    DecimalFormat df = new DecimalFormat("#,###,##0.00"); // 保留两位小数

    // 贷款年限
    private List<String> mLoanYearsList;
    /**
     * Zero-based term index: index 19 means 20 years, matching the initial 240 months.
     */
    private int mSelectedYearsIndex = 19;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_housing_loan;
    }

    /**
     * Binds every widget field; the listeners set in initClicks dereference these fields, so they
     * must be bound before any listener fires.
     */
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
        //重置按钮设置
        mResetTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears only the inputs and hides the results; mIsCalculated stays true, so a
                // later rate, term or repayment change calls beginCalculation, which returns early
                // while the amount fields are empty.
                mFundLoanMoneyEt.setText("");
                mBusinessLoanMoneyEt.setText("");
                mLoanMsgShowLlt.setVisibility(View.GONE);
            }
        });


        // 贷款方式选择
        mLoanTypeRgp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    // Choosing a single loan type clears the business amount, so a value left from
                    // a combination loan is not carried over.
                    case R.id.fund_loan_rbtn:       // 公积金贷款
                        mLoanType = 0;// 设置贷款类型
                        mFundRate = 3.25; // 默认设置为3.25
                        mShowSelectedRateTv.setText("公积金贷款利率3.25%");
                        mFundLoanTextTv.setText("贷款金额：");
                        mCombinationLlt.setVisibility(View.GONE);
                        mBusinessLoanMoneyEt.setText("");
                        break;
                    case R.id.bussiness_loan_rbtn:  // 商业贷款
                        mLoanType = 1;
                        mFundRate = 4.90;
                        mShowSelectedRateTv.setText("商业贷款利率4.90%");
                        mFundLoanTextTv.setText("贷款金额：");
                        mCombinationLlt.setVisibility(View.GONE);
                        mBusinessLoanMoneyEt.setText("");
                        break;
                    case R.id.combination_loan_rbtn:// 组合贷款
                        // Combination sets both rates but keeps both typed amounts; a type change
                        // does not recalculate by itself.
                        mLoanType = 2;
                        mFundRate = 3.25;
                        mBusinessRate = 4.90;
                        mShowSelectedRateTv.setText("公积金贷款利率3.25%，商业贷款利率4.90%");
                        mFundLoanTextTv.setText("公积金贷款金额：");
                        mBusinessLoanTextTv.setText("商业贷款金额：");
                        mCombinationLlt.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

        // 还款方式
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
                // Re-runs the calculation with the new repayment type only after the user has
                // calculated once.
                if (mIsCalculated) {
                    beginCalculation();
                }
            }
        });

        // 当前利率
        mLoanRateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Aty_Housing_Loan.this, Aty_Loan_Rate.class);
                // Request code 0 is the code onActivityResult checks for the returned rate.
                startActivityForResult(intent, 0);
            }
        });

        // 贷款年限
        mLoanYearsTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createLoanYearsDialog();
            }
        });

        // 开始计算
        mBeginCalculationTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIsCalculated = true;
                beginCalculation();
            }
        });

        // 查看详情
        mLoanDetailLlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Aty_Housing_Loan.this, Aty_Loan_Detail.class);
                intent.putExtra("payment_type", mRepaymentType);// 还款方式
                // Totals go out in 万 and rates as fractions (4.90 becomes 0.049), while the
                // monthly payment stays in yuan and the month count travels under the key
                // loan_years.
                intent.putExtra("total_loan_money", mLoanTotal / 10000);
                intent.putExtra("loan_type", mLoanType);    // 贷款类型，公积金、商业、组合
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
        if (requestCode == 0 && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            mLoanRateTv.setText(data.getStringExtra("rateStr"));
            // A missing rate extra reads as 0.0. Rounding to two places gives a clean string, e.g.
            // the double nearest 4.9 becomes "4.90".
            BigDecimal rate = new BigDecimal(data.getDoubleExtra("rate", 0.0));
            String result = rate.setScale(2, BigDecimal.ROUND_HALF_DOWN).toString();
            // For combination loans the returned rate applies only to the business part and the
            // fund rate is reset to 3.25.
            if (mLoanType == 2) { // 当前贷款类型为组合贷款
                mFundRate = 3.25;
                mBusinessRate = Double.parseDouble(result);
                mShowSelectedRateTv.setText("公积金贷款利率" + 3.25 + "%，商业贷款利率" + result + "%");
            } else if (mLoanType == 1) {    // 商业贷款
                // For a business-only loan the single-rate field mFundRate receives the returned
                // rate.
                mFundRate = Double.parseDouble(result);
                mShowSelectedRateTv.setText("商业贷款利率" + result + "%");
            } else {
                // For a fund-only loan the returned rate is not used: the fund rate is reset to
                // 3.25, while mLoanRateTv still shows the returned text.
                mFundRate = 3.25;
                mShowSelectedRateTv.setText("公积金贷款利率" + 3.25 + "%");
            }
            if (mIsCalculated) {
                beginCalculation();
            }
        }
    }

    /**
     * 开始计算
     */
    private void beginCalculation() {
        if (mLoanType == 2) { // 组合贷款
            // A combination loan needs at least one of the two amounts; an empty one counts as 0
            // below.
            if (CommonsToolsHelper.isEmty(mBusinessLoanMoneyEt.getText().toString().trim()) &&
                    CommonsToolsHelper.isEmty(mFundLoanMoneyEt.getText().toString().trim())) {
                return;
            }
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
                // On unparsable input it returns before the result panel is touched, so the
                // previous results stay on screen.
                return;
            }
            // Rates are stored in percent, so they are divided by 100 here to give annual
            // fractions.
            combinationLoan(mFundLoanMoney, mFundLoanMonths, mBusinessLoanMoney, mFundRate / 100, mBusinessRate / 100);
            mLoanTotal = mFundLoanMoney + mBusinessLoanMoney;
        } else {
            if (CommonsToolsHelper.isEmty(mFundLoanMoneyEt.getText().toString().trim())) {
                return;
            } else {
                try {
                    mFundLoanMoney = Double.parseDouble(mFundLoanMoneyEt.getText().toString().trim());
                } catch (NumberFormatException e) {
                    return;
                }
            }
            // Zeroes any business amount from an earlier combination calculation so that the
            // principal computed below counts only the single loan.
            mBusinessLoanMoney = 0;
            businessAndFundLoan(mFundLoanMoney, mFundLoanMonths, mFundRate / 100);
        }
        mLoanMsgShowLlt.setVisibility(View.VISIBLE);
        // Principal in yuan, e.g. 100 (万) typed gives 1,000,000.
        mLoanTotal = (mFundLoanMoney + mBusinessLoanMoney) * 10000;
        // Principal plus interest, e.g. 1,000,000 + 570,665.72 = 1,570,665.72, shown as 157.067万元.
        double countTotal = mLoanTotal + mTotalIntrest;
        mShowInterestTv.setText(df1.format(mTotalIntrest / 10000) + "万元");
        mFirstRepaymentTv.setText(df.format(mMonthlySupply) + "元");
        mTotalCountTv.setText(df1.format(countTotal / 10000) + "万元");
    }

    /**
     * 商业 、公积金、贷款计算
     *
     * @param loanMoney 总贷款额
     * @param loanMonths 还款月数
     * @param loanRate  贷款利率
     */
    private void businessAndFundLoan(double loanMoney, double loanMonths, double loanRate) {
        // loanMonths receives a month count and loanRate an annual fraction, so the monthly rate is
        // loanRate / 12. Results go into mMonthlySupply and mTotalIntrest.
        double totalMoney = loanMoney * 10000;
        // Equal installments: M = r·P·q/(q−1), with r the monthly rate and q = (1+r)^n. For
        // 1,000,000 at 4.90% over 240 months, r ≈ 0.0040833, q ≈ 2.6592 and M ≈ 6544.44; interest
        // is M·n − P ≈ 570,665.72. A rate of zero makes this 0/0 and gives NaN.
        if (mRepaymentType == 0) {    // 等额本息
            mMonthlySupply = (loanRate / 12 * totalMoney * Math.pow(1 + loanRate / 12, loanMonths))
                    / (Math.pow(1 + loanRate / 12, loanMonths) - 1);
            mTotalIntrest = mMonthlySupply * loanMonths - totalMoney;
        } else { // 等额本金
            // Equal principal: the first month repays P/n plus a full month's interest, e.g.
            // 4166.67 + 4083.33 = 8250.00 for the same loan.
            mMonthlySupply = (totalMoney / loanMonths + (totalMoney - 0) * (loanRate / 12));
            // Averages the first payment and the last one, (P/n)(1+r), then multiplies by n and
            // subtracts P. The doubled plus is a unary plus and has no effect. Example: (8250.00 +
            // 4183.68)/2 × 240 − 1,000,000 ≈ 492,041.67.
            mTotalIntrest = ((totalMoney / loanMonths +
                    +totalMoney * loanRate / 12 + (totalMoney / loanMonths) * (1 + loanRate / 12))
                    / 2 * loanMonths) - totalMoney;
        }
    }

    /**
     * @param fundMoney     公积金贷款总额
     * @param loanMonths     还款月数
     * @param businessMoney 商业贷款总额
     * @param fundRate      公积金利率
     * @param businessRate  商业贷款利率
     */
    private void combinationLoan(double fundMoney, double loanMonths, double businessMoney,
                                 double fundRate, double businessRate) {
        // Each part is computed on its own with its own rate over the same term, and the monthly
        // amounts and interests are then summed; an amount of 0 adds nothing as long as its rate
        // is nonzero.
        double totalFundMoney = fundMoney * 10000;
        double totalBusinessMoney = businessMoney * 10000;
        double fundMonthSupply, businessMonthSupply, businessInterest, fundInterest;
        if (mRepaymentType == 0) {    // 等额本息
            fundMonthSupply = (fundRate / 12 * totalFundMoney * Math.pow(1 + fundRate / 12, loanMonths))
                    / (Math.pow(1 + fundRate / 12, loanMonths) - 1);

            businessMonthSupply = (businessRate / 12 * totalBusinessMoney * Math.pow(1 + businessRate / 12, loanMonths))
                    / (Math.pow(1 + businessRate / 12, loanMonths) - 1);

            mTotalIntrest = (fundMonthSupply * loanMonths - totalFundMoney) +
                    (businessMonthSupply * loanMonths - totalBusinessMoney);
        } else { // 等额本金
            fundMonthSupply = (totalFundMoney / loanMonths + (totalFundMoney - 0) * (fundRate / 12));
            businessMonthSupply = (totalBusinessMoney / loanMonths + (totalBusinessMoney - 0) * (businessRate / 12));
            fundInterest = ((totalFundMoney / loanMonths +
                    +totalFundMoney * fundRate / 12 + (totalFundMoney / loanMonths) * (1 + fundRate / 12))
                    / 2 * loanMonths) - totalFundMoney;
            businessInterest = ((totalBusinessMoney / loanMonths +
                    +totalBusinessMoney * businessRate / 12 + (totalBusinessMoney / loanMonths) * (1 + businessRate / 12))
                    / 2 * loanMonths) - totalBusinessMoney;
            mTotalIntrest = fundInterest + businessInterest;
        }
        // Under equal principal this sum is the combined first-month payment, which falls in later
        // months.
        mMonthlySupply = fundMonthSupply + businessMonthSupply;
    }


    /**
     * 创建贷款年限选择
     */
    private void createLoanYearsDialog() {
        // Rebuilds the 30 labels each time the dialog opens; mSelectedYearsIndex pre-checks the
        // last choice.
        initLoanYearsList();
        Dialog yearsDialog = new AlertDialog.Builder(this).setTitle("按揭年限").
                setSingleChoiceItems(mLoanYearsList.toArray(new String[mLoanYearsList.size()]),
                        mSelectedYearsIndex, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mSelectedYearsIndex = which;
                                // Index to months, e.g. which = 9 gives 10 years, 120 months and
                                // the label 10年(120)期.
                                mFundLoanMonths = (mSelectedYearsIndex + 1) * 12;
                                mLoanYearsTv.setText(mLoanYearsList.get(mSelectedYearsIndex));
                                if (mIsCalculated) {
                                    beginCalculation();
                                }
                                dialog.dismiss();
                            }
                        }).create();

        yearsDialog.setCanceledOnTouchOutside(true);
        yearsDialog.show();
    }

    private void initLoanYearsList() {
        mLoanYearsList = new ArrayList<>();
        for (int i = 1; i <= 30; i++) {
            // Label i years with its month count, e.g. i = 30 gives 30年(360)期; position i−1
            // matches the index arithmetic in the dialog.
            mLoanYearsList.add(i + "年(" + i * 12 + ")期");
        }
    }
}
