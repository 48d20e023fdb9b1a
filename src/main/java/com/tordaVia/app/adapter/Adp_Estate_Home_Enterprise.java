/*
 * Builds the enterprise real-estate home screen as one RecyclerView whose rows are a menu strip, a
 * horizontal carousel of recommended listings, a tools row, a run of information items and one
 * advertisement row, each with its own holder class. getItemCount and getItemViewType fix the
 * layout by position, and onBindViewHolder maps positions back to indexes in the information list
 * with the same offsets, so the three must change together. Clicks open list, detail or tool
 * activities chosen by the estate type given to the constructor or by a bean's jump type.
 * Information-row clicks go to the listener set through setOnItemClickListener.
 */
package com.tordaVia.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tordaVia.app.R;
import com.tordaVia.app.base.BaseRecyclerViewAdapter;
import com.tordaVia.app.bean.Frg_HomeBean;
import com.tordaVia.app.constant.Constants;
import com.tordaVia.app.ui.activity.Aty_Housing_Loan;
import com.tordaVia.app.ui.activity.Aty_Tools_Ask_Question_Enterprise;
import com.tordaVia.app.ui.activity.Aty_Tools_Knowledge;
import com.tordaVia.app.ui.enterprise.Aty_Estate_Lease_House_List_Enterprise;
import com.tordaVia.app.ui.enterprise.Aty_Estate_New_House_List_Enterprise;
import com.tordaVia.app.ui.enterprise.Aty_Estate_Second_House_List_Enterprise;
import com.tordaVia.app.ui.enterprise.Aty_Lease_House_Detail_Enterprise;
import com.tordaVia.app.ui.enterprise.Aty_New_House_Detail_Enterprise;
import com.tordaVia.app.ui.enterprise.Aty_Second_House_Detail_Enterprise;
import com.tordaVia.app.widget.BaseRecyclerViewHolder;
import com.tordaVia.app.widget.Customer_Industry_Classes;
import com.tordaVia.app.widget.FooterViewHolder;

import java.util.ArrayList;
import java.util.List;

public class Adp_Estate_Home_Enterprise extends RecyclerView.Adapter<BaseRecyclerViewHolder> {

    private Context mContext;
    /**
     * Kept as the caller's list and read again when a recommended item is clicked, so a click
     * resolves against the list's contents at that moment.
     */
    private List<Frg_HomeBean> mRecommendList;

    private List<Frg_HomeBean> mInformationList;
    private List<Frg_HomeBean> mAdvList;
    /**
     * Scratch lists refilled on every menu bind and handed to the menu widget.
     */
    private List<Integer> mMenuIconList;
    private List<String> mMenuTextList;

    private Adp_Estate_Home_Enterprise.OnItemClickListener mOnItemClickListener;

    private static int TYPE_MENU = 0;
    private static int TYPE_RECOMMEND = 1;
    private static int TYPE_TOOLS = 2;
    private static int TYPE_INFO = 3;
    private static int TYPE_ADV = 4;


    /**
     * Compared against the Constants enterprise new, second-hand and lease values to pick which
     * list activity the menu opens, and passed on to the recommended-items adapter.
     */
    private int mEstateType;

    public Adp_Estate_Home_Enterprise(Context context, List<Frg_HomeBean> recommendList,
                                      List<Frg_HomeBean> infomationList, List<Frg_HomeBean> advList,
                                      int estateType) {
        mContext = context;
        mEstateType = estateType;

        mMenuTextList = new ArrayList<>();
        mMenuIconList = new ArrayList<>();


        mRecommendList = recommendList;
        mInformationList = infomationList;
        mAdvList = advList;
    }

    public void setOnItemClickListener(Adp_Estate_Home_Enterprise.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }


    /**
     * The ad row is counted whenever there are more than 4 info items, even if the ad list is
     * empty, because getItemViewType then always puts an ad row at position 7. With 3 info items
     * and no ad the count is 6 and no ad row exists.
     */
    @Override
    public int getItemCount() {
        // Three fixed rows (menu, recommend, tools) plus one row per info item and a single ad row.
        // Example: 6 info and 1 ad gives 10 rows.
        return mInformationList.size() + 3 + (mInformationList.size() > 4 || mAdvList.size() != 0 ? 1 : 0);
    }

    /**
     * Each view type gets its own layout and holder class, and onBindViewHolder dispatches on
     * those classes with instanceof rather than on the type value.
     */
    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_MENU ? new Adp_Estate_Home_Enterprise.MenuViewHolder(LayoutInflater.from(mContext).inflate(R.layout.uc_industry_home_menu_item, parent, false)) :
                viewType == TYPE_RECOMMEND ? new Adp_Estate_Home_Enterprise.RecommendViewHolder(LayoutInflater.from(mContext).inflate(R.layout.uc_industry_house_recommend, parent, false)) :
                        viewType == TYPE_TOOLS ? new Adp_Estate_Home_Enterprise.ToolsViewHolder(LayoutInflater.from(mContext).inflate(R.layout.uc_industry_car_tools_module, parent, false)) :
                                viewType == TYPE_ADV ? new Adp_Estate_Home_Enterprise.AdvViewHolder(LayoutInflater.from(mContext).inflate(R.layout.uc_industry_advimg_item, parent, false)) :
                                        viewType == TYPE_INFO ? new Adp_Estate_Home_Enterprise.InfoItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.uc_car_infor_item, parent, false)) :
                                                // 1018: list footer
                                                viewType == Constants.TYPE_FOOTER ? new FooterViewHolder(LayoutInflater.from(mContext).inflate(R.layout.uc_listview_footer, parent, false)) : null;
    }


    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {

        //菜单栏

        if (holder instanceof Adp_Estate_Home_Enterprise.MenuViewHolder) {

            Adp_Estate_Home_Enterprise.MenuViewHolder menuViewHolder = (Adp_Estate_Home_Enterprise.MenuViewHolder) holder;
            // Both lists are cleared before being filled, so repeated binds of the menu row never
            // grow them past four entries.
            mMenuTextList.clear();
            mMenuTextList.add("住宅");
            mMenuTextList.add("别墅");
            mMenuTextList.add("商铺");
            mMenuTextList.add("写字楼");
            mMenuIconList.clear();
            mMenuIconList.add(R.mipmap.icon_residential_home_industry);
            mMenuIconList.add(R.mipmap.icon_villa_home_industry);
            mMenuIconList.add(R.mipmap.icon_shops_home_industry);
            mMenuIconList.add(R.mipmap.icon_office_home_industry);

            // Texts and icons are paired by index, so the four labels (residential, villa, shop,
            // office) must stay in the same order as the four icons.
            menuViewHolder.mIndustryMenuLlt.bindViews(mMenuTextList, mMenuIconList);

            // The clicked menu index goes to the list activity as "menu_type" together with
            // "estate_type", so index 0 asks that activity for the first label's category.
            menuViewHolder.mIndustryMenuLlt.setOnClickListener(new Customer_Industry_Classes.OnClickListener() {
                @Override
                public void setOnClickListener(int position) {
                    Intent intent = null;
                    if (mEstateType == Constants.ENTERPRISE_NEW_HOUSE){
                        intent = new Intent(mContext, Aty_Estate_New_House_List_Enterprise.class);
                    }else if (mEstateType == Constants.ENTERPRISE_SECOND_HOUSE){
                        intent = new Intent(mContext, Aty_Estate_Second_House_List_Enterprise.class);
                    }else if (mEstateType == Constants.ENTERPRISE_LEASE_HOUSE){
                        intent = new Intent(mContext, Aty_Estate_Lease_House_List_Enterprise.class);
                    }
                    intent.putExtra("menu_type", position);
                    intent.putExtra("estate_type" , mEstateType);
                    mContext.startActivity(intent);
                }
            });

        } else if (holder instanceof Adp_Estate_Home_Enterprise.RecommendViewHolder) {
            //推荐房源
            Adp_Estate_Home_Enterprise.RecommendViewHolder recommendViewHolder = (Adp_Estate_Home_Enterprise.RecommendViewHolder) holder;
            // A new horizontal adapter is built on each bind over the same mRecommendList, so the
            // carousel shows whatever the list holds at bind time.
            Adp_Recommend_House mAdpRecommendHouse = new Adp_Recommend_House(mContext, mRecommendList, mEstateType);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
            mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recommendViewHolder.mRecommendRv.setLayoutManager(mLayoutManager);
            recommendViewHolder.mRecommendRv.setAdapter(mAdpRecommendHouse);

            // Jump types "4", "6" and "5" open the new-house, lease and second-hand detail screens
            // respectively, each given the bean's detail id as "detail_id_string".
            mAdpRecommendHouse.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClickListener(View view, int position) {
                    Frg_HomeBean bean = mRecommendList.get(position);
                    if ("4".equals(bean.getJumpType())) {
                        Intent intent = new Intent(mContext, Aty_New_House_Detail_Enterprise.class);
                        intent.putExtra("detail_id_string", bean.getDetailId());
                        mContext.startActivity(intent);
                    } else if ("6".equals(bean.getJumpType())) {
                        Intent intent = new Intent(mContext, Aty_Lease_House_Detail_Enterprise.class);
                        intent.putExtra("detail_id_string", bean.getDetailId());
                        mContext.startActivity(intent);
                    } else if ("5".equals(bean.getJumpType())) {
                        Intent intent = new Intent(mContext, Aty_Second_House_Detail_Enterprise.class);
                        intent.putExtra("detail_id_string", bean.getDetailId());
                        mContext.startActivity(intent);
                    } else if ("1".equals(bean.getJumpType())) {
                        bean.getUserId();
                    }
                }
            });


        } else if (holder instanceof Adp_Estate_Home_Enterprise.AdvViewHolder) {
            //广告条
            Adp_Estate_Home_Enterprise.AdvViewHolder advHolder = (Adp_Estate_Home_Enterprise.AdvViewHolder) holder;
            // The image is loaded only when an ad exists. With more than 4 info items the ad row
            // still appears at position 7 when the list is empty, and its image view is then left
            // as it is.
            if (mAdvList.size() != 0)
                Glide.with(mContext).
                        load(mAdvList.get(0).getPhoto()).
                        error(R.mipmap.extend_default_img).
                        into(advHolder.mAdvImgIv);


            advHolder.mAdvImgIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Needed because the ad row can be on screen while mAdvList is empty. Only the
                    // first ad is ever used, with the same jump-type routing as recommended items.
                    if (mAdvList.size() == 0) return;
                    Frg_HomeBean bean = mAdvList.get(0);
                    if ("4".equals(bean.getJumpType())) {
                        Intent intent = new Intent(mContext, Aty_New_House_Detail_Enterprise.class);
                        intent.putExtra("detail_id_string", bean.getDetailId());
                        mContext.startActivity(intent);
                    } else if ("6".equals(bean.getJumpType())) {
                        Intent intent = new Intent(mContext, Aty_Lease_House_Detail_Enterprise.class);
                        intent.putExtra("detail_id_string", bean.getDetailId());
                        mContext.startActivity(intent);
                    } else if ("5".equals(bean.getJumpType())) {
                        Intent intent = new Intent(mContext, Aty_Second_House_Detail_Enterprise.class);
                        intent.putExtra("detail_id_string", bean.getDetailId());
                        mContext.startActivity(intent);
                    } else if ("1".equals(bean.getJumpType())) {
                        bean.getUserId();
                    }

                }
            });

        } else if (holder instanceof Adp_Estate_Home_Enterprise.ToolsViewHolder) {
            Adp_Estate_Home_Enterprise.ToolsViewHolder toolsViewHolder = (Adp_Estate_Home_Enterprise.ToolsViewHolder) holder;
            // All three tool entries pass Constants.ESTATE_ENPERPRISE as "menu_type", so each
            // opened screen is told it came from the enterprise estate home.
            toolsViewHolder.mCalculatorTv.setText(mContext.getResources().getString(R.string.house_tools_calculator));

            toolsViewHolder.mAskQuestionLlt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, Aty_Tools_Ask_Question_Enterprise.class);
                    intent.putExtra("menu_type", Constants.ESTATE_ENPERPRISE);
                    mContext.startActivity(intent);
                }
            });

            toolsViewHolder.mKnowledgeLlt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, Aty_Tools_Knowledge.class);
                    intent.putExtra("menu_type", Constants.ESTATE_ENPERPRISE);
                    mContext.startActivity(intent);
                }
            });

            toolsViewHolder.mCalculatorLlt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, Aty_Housing_Loan.class);
                    intent.putExtra("menu_type", Constants.ESTATE_ENPERPRISE);
                    mContext.startActivity(intent);
                }
            });
        } else if (holder instanceof Adp_Estate_Home_Enterprise.InfoItemViewHolder) {
            //房产资讯条目
            final Adp_Estate_Home_Enterprise.InfoItemViewHolder itemViewHolder = (Adp_Estate_Home_Enterprise.InfoItemViewHolder) holder;
            Frg_HomeBean bean = null;

            // Rows 3 to 6 map to indexes 0 to 3, and rows after the ad at 7 skip it. So with 6
            // items, row 8 reads index 4 and row 9 reads index 5. With 4 or fewer items every info
            // row is below 7 and uses the first offset.
            if (position < 7) {
                bean = mInformationList.get(position - 3);
            } else if (position > 7) {
                bean = mInformationList.get(position - 4);
            }
            // A null bean, including a null list element below position 7, leaves the row's views
            // as they were.
            if (bean != null) {
                itemViewHolder.mTitleTv.setText(bean.getTitle());
                itemViewHolder.mDetailTv.setText(bean.getDetail());
                Glide.with(mContext).
                        load(bean.getPhoto()).
                        error(R.mipmap.extend_default_img).
                        into(itemViewHolder.mImgIv);
            }
            // The listener receives the adapter row position, not the index in mInformationList,
            // so the receiver has to apply the same offsets. setOnItemClickListener must have been
            // called before such a click.
            itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClickListener.onItemClickListener(itemViewHolder.itemView, position);
                }
            });
        }

    }

    /**
     * Positions 0, 1 and 2 are menu, recommend and tools. With at most 4 info items, position size
     * + 3 is the ad and the rest are info. With more, position 7 is the ad and positions below it
     * are info. Later positions are info unless the list element at position - 4 is null, which
     * gives the footer type. For 2 info items, positions 3 and 4 are info and position 5 is the
     * ad.
     */
    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_MENU : position == 1 ? TYPE_RECOMMEND : position == 2 ? TYPE_TOOLS :
                mInformationList.size() <= 4 ? position == mInformationList.size() + 3 ? TYPE_ADV : TYPE_INFO :
                        position == 7 ? TYPE_ADV : position < 7 ? TYPE_INFO : mInformationList.get(position - 4) != null ? TYPE_INFO
                                : Constants.TYPE_FOOTER;
    }

    /**
     * Holds the custom menu widget that draws the four category entries and reports the clicked
     * index.
     */
    private class MenuViewHolder extends BaseRecyclerViewHolder {

        Customer_Industry_Classes mIndustryMenuLlt;

        public MenuViewHolder(View itemView) {
            super(itemView);
            mIndustryMenuLlt = (Customer_Industry_Classes) itemView.findViewById(R.id.industry_menu_llt);
        }
    }

    /**
     * Holds the nested RecyclerView that the recommend bind fills with a horizontal layout.
     */
    private class RecommendViewHolder extends BaseRecyclerViewHolder {

        private RecyclerView mRecommendRv;


        public RecommendViewHolder(View itemView) {
            super(itemView);
            mRecommendRv = (RecyclerView) itemView.findViewById(R.id.industry_house_recommend_rv);
        }
    }

    private class ToolsViewHolder extends BaseRecyclerViewHolder {
        TextView mCalculatorTv;
        private LinearLayout mCalculatorLlt;
        private LinearLayout mKnowledgeLlt;
        private LinearLayout mAskQuestionLlt;

        public ToolsViewHolder(View itemView) {
            super(itemView);
            mCalculatorTv = (TextView) itemView.findViewById(R.id.loan_calculator_tv);
            mCalculatorLlt = (LinearLayout) itemView.findViewById(R.id.tools_calculator_llt);
            mKnowledgeLlt = (LinearLayout) itemView.findViewById(R.id.tools_knowledge_llt);
            mAskQuestionLlt = (LinearLayout) itemView.findViewById(R.id.tool_ask_question_llt);
        }
    }


    private class AdvViewHolder extends BaseRecyclerViewHolder {
        ImageView mAdvImgIv;

        public AdvViewHolder(View itemView) {
            super(itemView);
            mAdvImgIv = (ImageView) itemView.findViewById(R.id.home_adv_img_iv);
        }
    }

    private class InfoItemViewHolder extends BaseRecyclerViewHolder {
        TextView mTitleTv;
        TextView mDetailTv;
        ImageView mImgIv;


        public InfoItemViewHolder(View itemView) {
            super(itemView);
            mTitleTv = (TextView) itemView.findViewById(R.id.home_info_title_tv);
            mDetailTv = (TextView) itemView.findViewById(R.id.home_info_detail_tv);
            mImgIv = (ImageView) itemView.findViewById(R.id.home_info_img_iv);
        }
    }

    /**
     * Receives the clicked info row's view and its adapter position.
     */
    public interface OnItemClickListener {
        void onItemClickListener(View view, int position);
    }
}
