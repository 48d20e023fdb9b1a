/*
 * Presents a repayment schedule in an ExpandableListView, with one group per LoanDetailYearsBean
 * and one child row per LoanDetailMonthsBean in that year's month list. Group rows show the year
 * number. Child rows reuse a stored holder and show the month, monthly payment, principal,
 * interest and remaining balance. Ids are the positions themselves, and month rows cannot be
 * selected.
 */
package com.solvalia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.solvalia.app.R;
import com.solvalia.app.bean.LoanDetailMonthsBean;
import com.solvalia.app.bean.LoanDetailYearsBean;

import java.util.List;

/**
 * 还款明细：每组是一年，展开后是该年的 12 个月
 */
public class Adp_Loan_Detail_ExpandableListView extends BaseExpandableListAdapter {
    private Context mContext;
    private List<LoanDetailYearsBean> mYearsList;

    public Adp_Loan_Detail_ExpandableListView(Context context, List<LoanDetailYearsBean> yearsList) {
        mContext = context;
        mYearsList = yearsList;
    }

    @Override
    public int getGroupCount() {
        return mYearsList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<LoanDetailMonthsBean> monthList = mYearsList.get(groupPosition).getMonthList();
        // A year whose month list is null reports no children, so expanding it shows nothing.
        return monthList != null ? monthList.size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mYearsList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Reads the month list without a null check. getChildrenCount reports zero children when
        // that list is null.
        return mYearsList.get(groupPosition).getMonthList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups: the first month of every year gets id 0.
        // BaseExpandableListAdapter combines them with the group id to tell them apart.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids here are positions, so they stay stable only while the year and month lists are not
        // reordered or changed.
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Group rows reuse convertView but look up their single TextView on each call, without a
        // holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.uc_loan_detail_group_item, parent, false);
        }
        TextView yearTv = (TextView) convertView.findViewById(R.id.loan_detail_year_tv);
        // Example: yearNumber 2 shows as 第2年.
        yearTv.setText("第" + mYearsList.get(groupPosition).getYearNumber() + "年");
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        MonthHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.uc_loan_detail_child_item, parent, false);
            holder = new MonthHolder();
            holder.mMonthTv = (TextView) convertView.findViewById(R.id.loan_detail_month_tv);
            holder.mPayMonthlyTv = (TextView) convertView.findViewById(R.id.loan_detail_pay_monthly_tv);
            holder.mPrincipalTv = (TextView) convertView.findViewById(R.id.loan_detail_principal_tv);
            holder.mInterestTv = (TextView) convertView.findViewById(R.id.loan_detail_interest_tv);
            holder.mSurplusTv = (TextView) convertView.findViewById(R.id.loan_detail_surplus_tv);
            // The holder is stored as the tag, so a recycled row skips the five findViewById
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (MonthHolder) convertView.getTag();
        }
        LoanDetailMonthsBean bean = (LoanDetailMonthsBean) getChild(groupPosition, childPosition);
        // Example: monthNumber 7 shows as 7月. The other four values go to setText as the bean
        // returns them.
        holder.mMonthTv.setText(bean.getMonthNumber() + "月");
        holder.mPayMonthlyTv.setText(bean.getPayMonthly());
        holder.mPrincipalTv.setText(bean.getRepaymentPrincipal());
        holder.mInterestTv.setText(bean.getRepaymentInterest());
        holder.mSurplusTv.setText(bean.getSurplus());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Month rows only display figures, so they take no selection.
        return false;
    }

    private class MonthHolder {
        TextView mMonthTv, mPayMonthlyTv, mPrincipalTv, mInterestTv, mSurplusTv;
    }
}
