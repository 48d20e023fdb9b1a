/*
 * Feeds a RecyclerView with a user's posted entries, showing each entry's title and post time. The
 * row kinds follow the shared scheme: a single no-data row when the list is empty, a footer row
 * for a null element, and an entry row otherwise. initItemView and initViewHolder must map each
 * view type to the same kind, because bindViewHolder finds what to fill by checking the holder's
 * class.
 */
package com.tordaVia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordaVia.app.R;
import com.tordaVia.app.base.BaseRecyclerViewAdapter;
import com.tordaVia.app.bean.PersonalHomePageBean;
import com.tordaVia.app.constant.Constants;
import com.tordaVia.app.widget.BaseRecyclerViewHolder;
import com.tordaVia.app.widget.EmptyViewHolder;
import com.tordaVia.app.widget.FooterViewHolder;

import java.util.List;

public class Adp_My_Home_Page_Rls_List extends BaseRecyclerViewAdapter<PersonalHomePageBean> {
    Context mContext;

    public Adp_My_Home_Page_Rls_List(Context mContext, List<PersonalHomePageBean> mList) {
        super(mContext, mList);
        this.mContext = mContext;
    }

    @Override
    public int getItemViewType(int position) {
        // Emptiness is tested before mList.get, so position 0 of an empty list never indexes the
        // list.
        if (mList.size() == 0) {
            return Constants.EMPTY_VIEW;
        } else if (mList.get(position) == null) {
            return Constants.TYPE_FOOTER;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public int getItemCount() {
        // Reports 1 for an empty list so the no-data row has a slot; for example, 4 entries give
        // 4.
        return mList.size() > 0 ? mList.size() : 1;
    }

    @Override
    public View initItemView(ViewGroup parent, int viewType) {
        return viewType == Constants.TYPE_FOOTER
                ? LayoutInflater.from(mContext).inflate(R.layout.uc_listview_footer, parent, false)
                : viewType == Constants.EMPTY_VIEW
                ? LayoutInflater.from(mContext).inflate(R.layout.uc_no_data_view, parent, false)
                : LayoutInflater.from(mContext).inflate(R.layout.uc_my_home_page_rls_item, parent, false);
    }



    @Override
    public BaseRecyclerViewHolder initViewHolder(View view, int viewType) {
        return viewType == Constants.EMPTY_VIEW
                ? new EmptyViewHolder(view)
                : viewType == Constants.TYPE_FOOTER
                ? new FooterViewHolder(view) : new RlsViewHolder(view);
    }

    @Override
    public void bindViewHolder(BaseRecyclerViewHolder viewHolder, PersonalHomePageBean model, int position) {
        // Footer holders match neither branch and are left as inflated.
        if (viewHolder instanceof RlsViewHolder) {
            RlsViewHolder hoolder = (RlsViewHolder) viewHolder;

            hoolder.mTitleTv.setText(model.getTitle());
            hoolder.mPostTimeTv.setText(model.getPostTime());

        } else if (viewHolder instanceof EmptyViewHolder) {
            EmptyViewHolder holder = (EmptyViewHolder) viewHolder;
            // Fixed text meaning "This user hasn't posted anything yet".
            holder.mEmtyTextTv.setText("该用户暂时没有发布信息哟");
        }
    }

    /**
     * Caches the title and time views, found once per inflated row.
     */
    private class RlsViewHolder extends BaseRecyclerViewHolder {

        private TextView mTitleTv;
        private TextView mPostTimeTv;

        public RlsViewHolder(View itemView) {
            super(itemView);
            mTitleTv = (TextView) itemView.findViewById(R.id.my_home_page_rls_item_title_tv);
            mPostTimeTv = (TextView) itemView.findViewById(R.id.my_home_page_rls_item_time_tv);

        }
    }
}
