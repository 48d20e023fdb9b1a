/*
 * Lists a user's published posts as title-and-time rows, with an empty-state row and footer rows.
 * A list with no entries still reports one item, so getItemViewType can mark it as the empty view,
 * and a null entry is drawn as a footer. initItemView and initViewHolder map the same three view
 * types to a layout and a holder. bindViewHolder fills only the post rows and the empty row.
 */
package com.solvalia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvalia.app.R;
import com.solvalia.app.base.BaseRecyclerViewAdapter;
import com.solvalia.app.bean.PersonalHomePageBean;
import com.solvalia.app.constant.Constants;
import com.solvalia.app.widget.BaseRecyclerViewHolder;
import com.solvalia.app.widget.EmptyViewHolder;
import com.solvalia.app.widget.FooterViewHolder;

import java.util.List;

public class Adp_My_Home_Page_Rls_List extends BaseRecyclerViewAdapter<PersonalHomePageBean> {
    Context mContext;

    public Adp_My_Home_Page_Rls_List(Context mContext, List<PersonalHomePageBean> mList) {
        super(mContext,mList);
        this.mContext = mContext;
    }

    @Override
    public int getItemViewType(int position) {
        // The checks run in order. The empty list comes first, so position 0 of an empty list
        // never indexes into it. Then a null entry becomes the footer, and anything else takes the
        // base type.
        return mList.size() == 0 ? Constants.EMPTY_VIEW : mList.get(position) != null ? super
                .getItemViewType(position) : Constants.TYPE_FOOTER;
    }

    @Override
    public int getItemCount() {
        // Size 0 is reported as 1 to leave room for the empty view. Otherwise each entry, nulls
        // included, is one row.
        return mList.size() > 0 ? mList.size() : 1;
    }

    @Override
    public View initItemView(ViewGroup parent, int viewType) {
        return viewType == Constants.TYPE_FOOTER ? LayoutInflater.from(mContext).inflate(R.layout
                .uc_listview_footer, parent, false) : viewType == Constants.EMPTY_VIEW ?
                LayoutInflater.from(mContext).inflate(R.layout.uc_no_data_view, parent, false) :
                LayoutInflater.from(mContext).inflate(R.layout.uc_my_home_page_rls_item, parent,
                        false);
    }

    @Override
    public BaseRecyclerViewHolder initViewHolder(View view, int viewType) {
        return viewType == Constants.EMPTY_VIEW ? new EmptyViewHolder(view) : viewType ==
                Constants.TYPE_FOOTER ? new FooterViewHolder(view) : new RlsViewHolder(view);
    }

    @Override
    public void bindViewHolder(BaseRecyclerViewHolder viewHolder, PersonalHomePageBean model, int
            position) {
        // Footer holders fall through both branches and keep their inflated content.
        if(viewHolder instanceof RlsViewHolder){
            RlsViewHolder holder = (RlsViewHolder) viewHolder;
            holder.mTitleTv.setText(model.getTitle());
            holder.mPostTimeTv.setText(model.getPostTime());
        }else if(viewHolder instanceof EmptyViewHolder){
            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) viewHolder;
            emptyViewHolder.mEmtyTextTv.setText("该用户暂时没有发布信息哟");
        }
    }

    private class RlsViewHolder extends BaseRecyclerViewHolder {

        private TextView mPostTimeTv;
        private TextView mTitleTv;

        public RlsViewHolder(View itemView) {
            super(itemView);
            mTitleTv = (TextView) itemView.findViewById(R.id.my_home_page_rls_item_title_tv);
            mPostTimeTv = (TextView) itemView.findViewById(R.id.my_home_page_rls_item_time_tv);
        }
    }
}
