/*
 * Drives the loan calculators, their repayment schedule, and the question and knowledge pages
 * through Robolectric, and asserts on the text their views show. Calculator tests fill the form,
 * pick a term in the years dialog, tap calculate and read the result fields. detail() then takes
 * the Intent the calculator started and builds the schedule screen from it; that screen's
 * expandable list has one group per year and one child per month. Each test first calls
 * TestSupport.server(). The house screens go through start() with a menu_type extra, while the car
 * calculator is built with no extras.
 */
package com.solvalia.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvalia.app.ui.activity.Aty_Car_Loan_Calculator;
import com.solvalia.app.ui.activity.Aty_Housing_Loan;
import com.solvalia.app.ui.activity.Aty_Loan_Detail;
import com.solvalia.app.ui.activity.Aty_Loan_Rate;
import com.solvalia.app.ui.activity.Aty_Tools_Ask_Question_Enterprise;
import com.solvalia.app.ui.activity.Aty_Tools_Knowledge;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The house-loan and car-loan calculators with their schedule, the Q&A and knowledge
 * pages, each started with the Intent that the channel homes' tools rows build. Figures are worked
 * by hand from the formulas: 等额本息 M = P·r·(1+r)^n / ((1+r)^n − 1), 等额本金 month k pays
 * P/n + (P − (k−1)·P/n)·r, with r the annual rate / 12.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    @Rule
    public final TestRule mSettle = TestSupport.SETTLE;

    /** Starts a screen as the channel homes' tools rows do: with their menu_type (41 houses, 44 cars). */
    private static <T extends Activity> T start(Class<T> screen, int menuType) {
        // The Intent is built here rather than captured from a home screen, so this extra is all
        // the screen receives.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("menu_type", menuType);
        // setup() runs the screen through create, start and resume, so its views exist and its
        // listeners are set before the test taps them.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Adp_Estate_Home_Enterprise's tools row opens the house-loan calculator with menu_type 41. */
    private static Aty_Housing_Loan houseLoan() {
        return start(Aty_Housing_Loan.class, 41);
    }

    /** A 商业 loan of this many 万元 over these years, calculated. */
    private static Aty_Housing_Loan businessLoan(String amount, int years) {
        Aty_Housing_Loan loan = houseLoan();
        // The 商业 button is tapped first because a calculation made before any type is picked
        // treats the amount as a 公积金 loan, as
        // aLoanCalculatedBeforeATypeIsPickedIsAFundLoanAtItsRate shows.
        loan.findViewById(R.id.bussiness_loan_rbtn).performClick();
        ((EditText) loan.findViewById(R.id.fund_loan_money_et)).setText(amount);
        // The term is picked before the calculate tap; without it the screen keeps its default
        // term of 240 months.
        pickYears(loan, years);
        loan.findViewById(R.id.begin_calculation_tv).performClick();
        return loan;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Picks an entry of the 按揭年限 dialog, as a tap on it does. */
    private static void pickYears(Activity calculator, int years) {
        calculator.findViewById(R.id.loan_years_tv).performClick();
        // getLatestDialog gives the dialog the years tap just showed. The cast below accepts
        // either the framework or the support AlertDialog, whichever the screen builds.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog instanceof android.app.AlertDialog
                ? ((android.app.AlertDialog) dialog).getListView()
                : ((android.support.v7.app.AlertDialog) dialog).getListView();
        // Entries run in years order from one, so position years − 1 is clicked: 30 years is
        // position 29 and 3 years is position 2.
        list.performItemClick(null, years - 1, years - 1);
    }

    /** Taps 查看还款明细 and opens the detail screen with the Intent that the calculator started. */
    private static Aty_Loan_Detail detail(Activity calculator) {
        calculator.findViewById(R.id.loan_detail_llt).performClick();
        // getNextStartedActivity pops the oldest started Intent not yet read, so each detail()
        // call consumes the Intent of the tap it just made. The assert below catches a tap that
        // started some other screen.
        Intent started = shadowOf(calculator).getNextStartedActivity();
        assertEquals(Aty_Loan_Detail.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(Aty_Loan_Detail.class, started).setup().get();
    }

    /** One month's row as the schedule shows it: 期数, 月供, 本金, 利息 (and 剩余 with surplus). */
    private static String row(Aty_Loan_Detail detail, int year, int month) {
        return row(detail, year, month, false);
    }

    private static String row(Aty_Loan_Detail detail, int year, int month, boolean surplus) {
        ExpandableListView list = (ExpandableListView) detail.findViewById(R.id.loan_detail_lv);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // Groups are years and children are months, both counted from zero: row(detail, 30, 12)
        // reads group 29, child 11, which is month 360 of a 30-year loan. The child view is built
        // straight from the adapter with no convertView, so the list need not be laid out.
        View view = adapter.getChildView(year - 1, month - 1, false, null, list);
        // Fields are joined with single spaces. The 剩余 column is appended only when surplus is
        // true; it holds the total still to be repaid, interest included, not the principal left.
        return ((TextView) view.findViewById(R.id.loan_detail_month_tv)).getText()
                + " " + ((TextView) view.findViewById(R.id.loan_detail_pay_monthly_tv)).getText()
                + " " + ((TextView) view.findViewById(R.id.loan_detail_principal_tv)).getText()
                + " " + ((TextView) view.findViewById(R.id.loan_detail_interest_tv)).getText()
                + (surplus ? " " + ((TextView) view.findViewById(R.id.loan_detail_surplus_tv)).getText() : "");
    }

    private static String year(Aty_Loan_Detail detail, int year) {
        ExpandableListView list = (ExpandableListView) detail.findViewById(R.id.loan_detail_lv);
        // isExpanded is true, so the header is built as the list draws an opened year.
        View view = list.getExpandableListAdapter().getGroupView(year - 1, true, null, list);
        return ((TextView) view.findViewById(R.id.loan_detail_year_tv)).getText().toString();
    }

    private static int years(Aty_Loan_Detail detail) {
        // The group count is the number of years in the schedule: 30 for a 360-month loan, 3 for a
        // 36-month one.
        return ((ExpandableListView) detail.findViewById(R.id.loan_detail_lv)).getExpandableListAdapter().getGroupCount();
    }

    @Test
    public void houseLoanEqualInstallmentsMatchesTheFormulaAndItsSchedule() throws Exception {
        TestSupport.server();
        Aty_Housing_Loan loan = businessLoan("100", 30);
        assertEquals("房贷计算", text(loan, R.id.top_toolbar_title_tv));

        // 100万 at 4.9% over 360 months: M = 5,307.27, interest 360·M − P = 910,616.19.
        assertEquals(View.VISIBLE, loan.findViewById(R.id.loan_msg_show_llt).getVisibility());
        // first_repayment_tv holds the monthly payment under 等额本息 and the first month's payment
        // under 等额本金, with thousands separators and two decimals.
        assertEquals("5,307.27元", text(loan, R.id.first_repayment_tv));
        // Totals are shown in 万元 with three decimals: 910,616.19 / 10,000 = 91.0616 rounds to
        // 91.062, and adding the 100万 principal gives 191.062.
        assertEquals("91.062万元", text(loan, R.id.show_interest_tv));
        assertEquals("191.062万元", text(loan, R.id.total_loan_count_tv));

        Aty_Loan_Detail detail = detail(loan);
        assertEquals("贷款年限 30年(360)期", text(detail, R.id.loan_years_tv));
        assertEquals("月均还款 5,307.27元", text(detail, R.id.monthly_supply_money_tv));
        assertEquals(30, years(detail));
        assertEquals("第一年", year(detail, 1));
        // Month 1: interest P·r = 4,083.33, principal M − P·r = 1,223.93; left 1,910,616.19 − M.
        assertEquals("1月 5,307.27 1,223.93 4,083.33 1,905,308.93", row(detail, 1, 1, true));
        // Month 360: principal M/(1+r) = 5,285.68, interest 21.58.
        assertEquals("12月 5,307.27 5,285.68 21.58", row(detail, 30, 12));

        // 公积金 at 3.25%: M = 4,352.06, interest 566,742.75.
        loan.findViewById(R.id.fund_loan_rbtn).performClick();
        // Calculate is tapped again after switching to 公积金; the amount and the 30-year term stay
        // as entered before.
        loan.findViewById(R.id.begin_calculation_tv).performClick();
        assertEquals("公积金贷款利率3.25%", text(loan, R.id.loan_rate_show_tv));
        assertEquals("4,352.06元", text(loan, R.id.first_repayment_tv));
        // 566,742.75 / 10,000 = 56.674万元.
        assertEquals("56.674万元", text(loan, R.id.show_interest_tv));
    }

    @Test
    public void aLoanCalculatedBeforeATypeIsPickedIsAFundLoanAtItsRate() throws Exception {
        TestSupport.server();
        Aty_Housing_Loan loan = houseLoan();
        ((EditText) loan.findViewById(R.id.fund_loan_money_et)).setText("100");
        loan.findViewById(R.id.begin_calculation_tv).performClick();

        // 100万 at 3.25% over the default 240 months: M = 5,671.96, interest 361,269.83.
        assertEquals("5,671.96元", text(loan, R.id.first_repayment_tv));
        // 361,269.83 / 10,000 = 36.127万元 after rounding.
        assertEquals("36.127万元", text(loan, R.id.show_interest_tv));
    }

    @Test
    public void houseLoanEqualPrincipalFirstAndLastMonths() throws Exception {
        TestSupport.server();
        Aty_Housing_Loan loan = businessLoan("100", 20);
        // Tapping 等额本金 after the calculation changes the result without another calculate tap.
        loan.findViewById(R.id.benjin_rb).performClick();

        // 100万 at 4.9% over 240 months: first month 4,166.67 + 4,083.33 = 8,250.00,
        // interest P·r·(n+1)/2 = 492,041.67.
        assertEquals("8,250.00元", text(loan, R.id.first_repayment_tv));
        // P·r·(n+1)/2 = 1,000,000 · 0.049/12 · 241 / 2 = 492,041.67, shown as 49.204万元.
        assertEquals("49.204万元", text(loan, R.id.show_interest_tv));

        Aty_Loan_Detail detail = detail(loan);
        assertEquals(20, years(detail));
        assertEquals("1月 8,250.00 4,166.67 4,083.33", row(detail, 1, 1));
        // Month 240: (P/n)·(1+r) = 4,183.68, of which 17.01 interest.
        assertEquals("12月 4,183.68 4,166.67 17.01", row(detail, 20, 12));
    }

    @Test
    public void combinationLoanSumsBothPartsInTheSchedule() throws Exception {
        TestSupport.server();
        Aty_Housing_Loan loan = houseLoan();
        loan.findViewById(R.id.combination_loan_rbtn).performClick();
        // The combination type shows both rates on one line before any amount is entered.
        assertEquals("公积金贷款利率3.25%，商业贷款利率4.90%", text(loan, R.id.loan_rate_show_tv));
        ((EditText) loan.findViewById(R.id.fund_loan_money_et)).setText("50");
        ((EditText) loan.findViewById(R.id.business_loan_money_et)).setText("50");
        loan.findViewById(R.id.begin_calculation_tv).performClick();

        // 50万 at 3.25% plus 50万 at 4.9% over 240 months: 2,835.98 + 3,272.22 = 6,108.20; month 1
        // interest 1,354.17 + 2,041.67 = 3,395.83, principal 2,712.37.
        assertEquals("6,108.20元", text(loan, R.id.first_repayment_tv));
        // detail(loan) is called here, before 等额本金 is picked, so this schedule comes from the 等额本息
        // calculation.
        assertEquals("1月 6,108.20 2,712.37 3,395.83", row(detail(loan), 1, 1));

        // 等额本金: first 2·2,083.33 + 3,395.83 = 7,562.50; last 2,083.33·(1+r₁) + 2,083.33·(1+r₂).
        loan.findViewById(R.id.benjin_rb).performClick();
        // As with the single loans, picking 等额本金 redraws the result at once. Each half repays
        // 500,000 / 240 = 2,083.33 of principal a month.
        assertEquals("7,562.50元", text(loan, R.id.first_repayment_tv));
        Aty_Loan_Detail detail = detail(loan);
        assertEquals("1月 7,562.50 4,166.67 3,395.83", row(detail, 1, 1));
        // 2,083.33 · (1 + 0.0325/12) + 2,083.33 · (1 + 0.049/12) = 2,088.98 + 2,091.84 = 4,180.82,
        // of which 5.64 + 8.51 = 14.15 is interest.
        assertEquals("12月 4,180.82 4,166.67 14.15", row(detail, 20, 12));
    }

    @Test
    public void houseLoanUsesTheRatePickedInLoanRate() throws Exception {
        TestSupport.server();
        Aty_Housing_Loan loan = businessLoan("100", 30);
        loan.findViewById(R.id.loan_rate_tv).performClick();
        // The rate screen is started for a result. The same Intent is passed to receiveResult
        // below, so the calculator gets back the request it made.
        Intent forRate = shadowOf(loan).getNextStartedActivityForResult().intent;
        Aty_Loan_Rate rates = Robolectric.buildActivity(Aty_Loan_Rate.class, forRate).setup().get();
        ListView list = (ListView) rates.findViewById(R.id.rate_list_lv);
        // Row 1 is the 7折 lower bound, as the label asserted below shows. The tap sets the result
        // and finishes the rate screen.
        list.performItemClick(null, 1, 1);
        assertTrue(rates.isFinishing());
        // Robolectric does not carry a result from one activity to another by itself, so the rate
        // screen's code and data are handed over here.
        shadowOf(loan).receiveResult(forRate, shadowOf(rates).getResultCode(), shadowOf(rates).getResultIntent());

        // 7折 of 4.9% is 3.43%: 100万 over 360 months gives 4,451.46 a month.
        assertEquals("15年10月24日利率下限（7折）", text(loan, R.id.loan_rate_tv));
        assertEquals("商业贷款利率3.43%", text(loan, R.id.loan_rate_show_tv));
        // The picked rate is applied to the inputs already entered, without another calculate tap.
        assertEquals("4,451.46元", text(loan, R.id.first_repayment_tv));
        assertEquals("月均还款 4,451.46元", text(detail(loan), R.id.monthly_supply_money_tv));
    }

    @Test
    public void anEmptyAmountShowsNoResult() throws Exception {
        TestSupport.server();
        Aty_Housing_Loan loan = houseLoan();
        loan.findViewById(R.id.bussiness_loan_rbtn).performClick();
        loan.findViewById(R.id.begin_calculation_tv).performClick();
        // With no amount, the result block stays hidden rather than showing zeros.
        assertEquals(View.GONE, loan.findViewById(R.id.loan_msg_show_llt).getVisibility());
        // The hint is read from fund_loan_money_et, the amount field the 商业 type also uses, as
        // businessLoan shows.
        assertEquals("请输入贷款金额", ((EditText) loan.findViewById(R.id.fund_loan_money_et)).getHint().toString());

        // The car calculator gets a rate but no amount, and must likewise show no result.
        Aty_Car_Loan_Calculator car = Robolectric.buildActivity(Aty_Car_Loan_Calculator.class).setup().get();
        ((EditText) car.findViewById(R.id.fund_loan_rate_et)).setText("4.9");
        car.findViewById(R.id.begin_calculation_tv).performClick();
        assertEquals(View.GONE, car.findViewById(R.id.loan_msg_show_llt).getVisibility());
    }

    @Test
    public void carLoanMatchesTheFormulaAndItsSchedule() throws Exception {
        TestSupport.server();
        // Adp_Car_Home_Enterprise's tools row opens the car-loan calculator with no extras.
        Aty_Car_Loan_Calculator car = Robolectric.buildActivity(Aty_Car_Loan_Calculator.class).setup().get();
        assertEquals("车贷计算", text(car, R.id.top_toolbar_title_tv));
        ((EditText) car.findViewById(R.id.fund_loan_money_et)).setText("10");
        ((EditText) car.findViewById(R.id.fund_loan_rate_et)).setText("4.9");
        // A 3-year term, position 2 of the years dialog.
        pickYears(car, 3);
        car.findViewById(R.id.begin_calculation_tv).performClick();

        // 10万 at 4.9% over 36 months: M = 2,992.60, interest 7,733.67.
        assertEquals("2,992.60元", text(car, R.id.first_repayment_tv));
        // 7,733.67 / 10,000 = 0.773万元.
        assertEquals("0.773万元", text(car, R.id.show_interest_tv));
        Aty_Loan_Detail detail = detail(car);
        assertEquals(3, years(detail));
        // Interest 100,000 · 0.049/12 = 408.33; principal 2,992.60 − 408.33 = 2,584.27. 剩余 is 36 ·
        // 2,992.60 = 107,733.67 less this payment, which gives 104,741.07.
        assertEquals("1月 2,992.60 2,584.27 408.33 104,741.07", row(detail, 1, 1, true));

        // 等额本金: first 2,777.78 + 408.33 = 3,186.11; last 2,777.78·(1+r) = 2,789.12.
        car.findViewById(R.id.benjin_rb).performClick();
        assertEquals("3,186.11元", text(car, R.id.first_repayment_tv));
        detail = detail(car);
        assertEquals("1月 3,186.11 2,777.78 408.33", row(detail, 1, 1));
        // Month 36 is child 11 of group 2; its interest is 2,777.78 · 0.049/12 = 11.34.
        assertEquals("12月 2,789.12 2,777.78 11.34", row(detail, 3, 12));
    }

    @Test
    public void carLoanAtARateOfZeroRepaysThePrincipalInEqualParts() throws Exception {
        TestSupport.server();
        Aty_Car_Loan_Calculator car = Robolectric.buildActivity(Aty_Car_Loan_Calculator.class).setup().get();
        ((EditText) car.findViewById(R.id.fund_loan_money_et)).setText("10");
        ((EditText) car.findViewById(R.id.fund_loan_rate_et)).setText("0");
        pickYears(car, 3);
        // With r = 0 the 等额本息 formula is 0/0, so this checks that the screen still yields P/n.
        car.findViewById(R.id.begin_calculation_tv).performClick();

        // 10万 over 36 months without interest: 100,000 / 36 = 2,777.78 a month.
        assertEquals("2,777.78元", text(car, R.id.first_repayment_tv));
        assertEquals("0.000万元", text(car, R.id.show_interest_tv));
        // 剩余 is 100,000 − 2,777.78 = 97,222.22, since no interest is owed.
        assertEquals("1月 2,777.78 2,777.78 0.00 97,222.22", row(detail(car), 1, 1, true));
    }

    @Test
    public void askQuestionPageHasItsTitleAndSwitchesTabs() throws Exception {
        TestSupport.server();
        // Both channel homes' tools rows open it (the car home from both its 知识 and 问答 entries).
        assertEquals("汽车问答", text(start(Aty_Tools_Ask_Question_Enterprise.class, 44), R.id.top_toolbar_title_tv));
        Aty_Tools_Ask_Question_Enterprise houses = start(Aty_Tools_Ask_Question_Enterprise.class, 41);
        assertEquals("房产问答", text(houses, R.id.top_toolbar_title_tv));
        TabLayout tabs = (TabLayout) houses.findViewById(R.id.tabs);
        ViewPager pager = (ViewPager) houses.findViewById(R.id.accounting_question_ask_viewpager);
        // Tab titles sit in custom views, so each title's TextView is read from its tab's custom
        // view.
        TextView newest = (TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.tab_title_tv);
        TextView mine = (TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.tab_title_tv);
        assertEquals("最新问答", newest.getText().toString());
        assertEquals("我提问的", mine.getText().toString());
        assertEquals(10, questions(pager, 0));

        tabs.getTabAt(1).select();
        // Selecting a tab posts work to the main looper. Idling it lets the pager move and the
        // title colours change before they are asserted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(houses.getResources().getColor(R.color.color_FFBF00), mine.getCurrentTextColor());
        assertEquals(houses.getResources().getColor(R.color.color_888888), newest.getCurrentTextColor());
        assertEquals(10, questions(pager, 1));
    }

    /** Rows in the question list of the pager's page. */
    private static int questions(ViewPager pager, int page) {
        // getItem must give back the fragment the pager already attached; a new instance would
        // have no view, and getView() would be null here.
        Fragment fragment = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page);
        return ((RecyclerView) fragment.getView().findViewById(R.id.accouting_ask_question_rv)).getAdapter().getItemCount();
    }

    @Test
    public void knowledgePageHasItsTitleAndRows() throws Exception {
        TestSupport.server();
        // Only the house homes' tools row opens it.
        Aty_Tools_Knowledge knowledge = start(Aty_Tools_Knowledge.class, 41);
        assertEquals("房产知识", text(knowledge, R.id.top_toolbar_title_tv));
        RecyclerView list = (RecyclerView) knowledge.findViewById(R.id.knowledge_list_rv);
        assertEquals(6, list.getAdapter().getItemCount());
    }
}
