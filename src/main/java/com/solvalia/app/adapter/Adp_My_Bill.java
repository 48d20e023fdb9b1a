/*
 * Shows account records as rows with a signed, colour-coded amount, a time and a title, plus an
 * empty-state row and footer rows. An empty list still yields one item so that the empty view can
 * show, and a null entry in the list is drawn as the footer. getItemViewType picks the type,
 * initItemView inflates the matching layout and initViewHolder wraps it. bindViewHolder fills only
 * the bill and empty holders.
 */
package com.solvalia.app.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvalia.app.R;
import com.solvalia.app.base.BaseRecyclerViewAdapter;
import com.solvalia.app.bean.AssetsBean;
import com.solvalia.app.constant.Constants;
import com.solvalia.app.widget.BaseRecyclerViewHolder;
import com.solvalia.app.widget.EmptyViewHolder;
import com.solvalia.app.widget.FooterViewHolder;

import java.util.List;

public class Adp_My_Bill extends BaseRecyclerViewAdapter<AssetsBean> {
    private Context mContext;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    private OnItemClickListener mOnItemClickListener;

    public Adp_My_Bill(Context mContext, List<AssetsBean> mList) {
        super(mContext,mList);
        this.mContext = mContext;
    }
    @Override
    public int getItemCount() {
        // Reports one item when the list is empty, so that single slot becomes the empty view.
        // Otherwise there is one item per entry, nulls included.
        return mList.size()>0?mList.size():1;
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list gives EMPTY_VIEW for the lone slot, a null entry gives TYPE_FOOTER, and
        // any other entry takes the base class type.
        return mList.size() == 0 ? Constants.EMPTY_VIEW : mList.get(position)!=null?super.getItemViewType(position):Constants.TYPE_FOOTER;
    }
    @Override
    public View initItemView(ViewGroup parent, int viewType) {
        View view;
        if (viewType == Constants.TYPE_FOOTER) {
            view = LayoutInflater.from(mContext).inflate(R.layout.uc_listview_footer, parent, false);
        } else if (viewType == Constants.EMPTY_VIEW) {
            view = LayoutInflater.from(mContext).inflate(R.layout.uc_no_data_view, parent, false);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.listitem_my_bill,parent,false);
        }
        return view;
    }

    @Override
    public BaseRecyclerViewHolder initViewHolder(View view, int viewType) {
        return viewType == Constants.TYPE_FOOTER ? new FooterViewHolder(view) : viewType == Constants.EMPTY_VIEW ? new EmptyViewHolder(view) : new MyBillViewHolder(view);
    }

    @Override
    public void bindViewHolder(BaseRecyclerViewHolder viewHolder, AssetsBean model, int position) {
        // Footer holders match neither branch and are left as inflated.
        if(viewHolder instanceof MyBillViewHolder){
            MyBillViewHolder myBillViewHolder = (MyBillViewHolder) viewHolder;
            // The amount string is parsed only to pick its sign. "12.5" shows green as "+12.5",
            // while "-3" or "0" shows red with the text unchanged, so negative values keep their
            // own minus sign.
            if (Double.parseDouble(model.getPayMoney()) > 0) {
                myBillViewHolder.mSpandItemTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_00B24F));
                myBillViewHolder.mSpandItemTv.setText("+" + model.getPayMoney());
            } else {
                myBillViewHolder.mSpandItemTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_FF0000));
                myBillViewHolder.mSpandItemTv.setText(model.getPayMoney());
            }
            myBillViewHolder.mTimeItemTv.setText(model.getCreateTime());
            myBillViewHolder.mSpandTypeItemTv.setText(model.getTitle());


        }else if (viewHolder instanceof EmptyViewHolder) {
            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) viewHolder;
            // The empty-state text comes from the base adapter rather than a fixed string here.
            emptyViewHolder.mEmtyTextTv.setText(this.getmEmtyMsg());
        }
    }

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
            mSeparateV=itemView.findViewById(R.id.separate_v);
        }
    }

    public interface OnItemClickListener {
        void onItemClickListener(View view, int position);
    }
}
