/*
 * Feeds a RecyclerView with bill entries (AssetsBean) and picks one of three row kinds for each
 * position. An entry row is used for a real bill, a footer row for a null element, and a single
 * no-data row when the list is empty. getItemCount and getItemViewType decide the kind,
 * initItemView inflates the matching layout, and initViewHolder wraps it in the matching holder.
 * bindViewHolder then fills only bill and empty rows, choosing by the holder's class. The list is
 * the inherited mList, handed to the base class in the constructor.
 */
package com.tordaVia.app.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordaVia.app.R;
import com.tordaVia.app.base.BaseRecyclerViewAdapter;
import com.tordaVia.app.bean.AssetsBean;
import com.tordaVia.app.constant.Constants;
import com.tordaVia.app.widget.BaseRecyclerViewHolder;
import com.tordaVia.app.widget.EmptyViewHolder;
import com.tordaVia.app.widget.FooterViewHolder;

import java.util.List;

/**
 * 账单
 */

public class Adp_My_Bill extends BaseRecyclerViewAdapter<AssetsBean> {

    /**
     * Kept here for inflating layouts and resolving colours.
     */
    private Context mContext;

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public Adp_My_Bill(Context mContext, List<AssetsBean> mList) {
        super(mContext, mList);
        this.mContext = mContext;
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one item so the no-data row has a slot; for example, 0 bills
        // give a count of 1 and 5 bills give 5.
        return mList.size() > 0 ? mList.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The empty test must come first, because position 0 of an empty list has no element and
        // mList.get would throw. A null element marks the footer, so three bills followed by null
        // give the types bill, bill, bill, footer.
        if (mList.size() == 0) {
            return Constants.EMPTY_VIEW;
        } else if (mList.get(position) == null) {
            return Constants.TYPE_FOOTER;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public View initItemView(ViewGroup parent, int viewType) {
        // The layout chosen for a view type here must agree with the holder chosen in
        // initViewHolder, since bindViewHolder decides what to fill by the holder's class.
        if (viewType == Constants.TYPE_FOOTER) {
            return LayoutInflater.from(mContext).inflate(R.layout.uc_listview_footer, parent, false);
        } else if (viewType == Constants.EMPTY_VIEW) {
            return LayoutInflater.from(mContext).inflate(R.layout.uc_no_data_view, parent, false);
        } else {
            return LayoutInflater.from(mContext).inflate(R.layout.listitem_my_bill, parent, false);
        }
    }

    @Override
    public BaseRecyclerViewHolder initViewHolder(View view, int viewType) {
        if (viewType == Constants.TYPE_FOOTER) {
            return new FooterViewHolder(view);
        } else if (viewType == Constants.EMPTY_VIEW) {
            return new EmptyViewHolder(view);
        } else {
            return new MyBillViewHolder(view);
        }
    }

    @Override
    public void bindViewHolder(BaseRecyclerViewHolder holder, final AssetsBean model, int position) {
        if (holder instanceof MyBillViewHolder) {
            MyBillViewHolder billViewHolder = (MyBillViewHolder) holder;
            // The sign of the amount sets both colour and prefix: "12.5" shows green as "+12.5",
            // while "-3" or "0" shows red as given. getPayMoney must hold a parseable number;
            // otherwise Double.parseDouble throws NumberFormatException, or NullPointerException
            // for null.
            if (Double.parseDouble(model.getPayMoney()) > 0) {
                billViewHolder.mSpandItemTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_00B24F));
                billViewHolder.mSpandItemTv.setText("+" + model.getPayMoney());
            } else {
                billViewHolder.mSpandItemTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_FF0000));
                billViewHolder.mSpandItemTv.setText(model.getPayMoney());
            }
            billViewHolder.mTimeItemTv.setText(model.getCreateTime());
            billViewHolder.mSpandTypeItemTv.setText(model.getTitle());
        } else if (holder instanceof EmptyViewHolder) {
            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
            // The message comes from the base class, so the empty text is configured there rather
            // than here; footer rows are left as inflated.
            emptyViewHolder.mEmtyTextTv.setText(getmEmtyMsg());
        }
    }

    public interface OnItemClickListener {
        void onItemClickListener(View view, int position);
    }

    /**
     * Looks up the bill row's views once per inflated row, so rebinding a recycled row only sets
     * text and colour.
     */
    private class MyBillViewHolder extends BaseRecyclerViewHolder {
        private TextView mTimeItemTv;
        private TextView mSpandItemTv;
        private TextView mSpandTypeItemTv;
        private final View mSeparateV;

        public MyBillViewHolder(View itemView) {
            super(itemView);
            mTimeItemTv = (TextView) itemView.findViewById(R.id.mybill_time_tv);
            mSpandItemTv = (TextView) itemView.findViewById(R.id.mybill_spand_tv);
            mSpandTypeItemTv = (TextView) itemView.findViewById(R.id.mybill_spandtype_tv);
            mSeparateV = itemView.findViewById(R.id.separate_v);
        }

    }
}
