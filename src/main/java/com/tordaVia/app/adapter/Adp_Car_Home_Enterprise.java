/*
 * Builds the enterprise car home screen as one RecyclerView whose rows run in a fixed order: a
 * menu row, a horizontal recommendation strip, a tools row, then information items with one ad
 * row. The ad row sits after the items when there are four or fewer of them, and at row 7
 * otherwise. getItemCount and getItemViewType derive this layout from the sizes of the information
 * and ad lists, onCreateViewHolder inflates one layout per type, and onBindViewHolder fills each
 * holder and wires its taps to activity launches. The recommendation, information and ad lists are
 * read on every count and bind, and information-row taps go to the listener set through
 * setOnItemClickListener.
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
import com.tordaVia.app.ui.activity.Aty_Car_Loan_Calculator;
import com.tordaVia.app.ui.activity.Aty_Tools_Ask_Question_Enterprise;
import com.tordaVia.app.ui.enterprise.Aty_Car_Lease_Service_Detail_Enterprise;
import com.tordaVia.app.ui.enterprise.Aty_Car_Lease_Service_List_Enterprise;
import com.tordaVia.app.ui.enterprise.Aty_Car_NewCar_Detail_Enterprise;
import com.tordaVia.app.ui.enterprise.Aty_Car_NewCar_List_Enterprise;
import com.tordaVia.app.ui.enterprise.Aty_Car_SecondCar_Detail_Enterprise;
import com.tordaVia.app.ui.enterprise.Aty_Car_SecondCar_List_Enterprise;
import com.tordaVia.app.widget.BaseRecyclerViewHolder;
import com.tordaVia.app.widget.Customer_Industry_Classes;
import com.tordaVia.app.widget.FooterViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Adp_Car_Home_Enterprise extends RecyclerView.Adapter<BaseRecyclerViewHolder> {
    /**
     * 车行家的首页界面
     *
     */

    private Context mContext;
    /**
     * Rebuilt on every bind of the menu row; index i of the captions pairs with index i of the
     * icons, and that index is the position the menu click hands back.
     */
    private List<String> mMenuTextList;
    private List<Integer> mMenuIconList;
    /**
     * Backs the horizontal strip; the same list object goes to the nested adapter, so its click
     * positions index this list directly.
     */
    private List<Frg_HomeBean> mRecommendList;
    /**
     * Information items; a null entry after the ad row turns that row into a footer.
     */
    private List<Frg_HomeBean> mInformationList;
    /**
     * Only element 0 is ever shown; whether this list is empty also decides if the ad row exists
     * when there are four or fewer information items.
     */
    private List<Frg_HomeBean> mAdvList;
    /**
     * The five row types are the static ints 0 to 4; Constants.TYPE_FOOTER is returned only for a
     * null information entry after row 7.
     */
    private static int TYPE_MENU = 0;
    private static int TYPE_RECOMMEND = 1;
    private static int TYPE_TOOLS = 2;
    private static int TYPE_INFO = 3;
    private static int TYPE_ADV = 4;
    /**
     * Must be set before any information row is tapped, since the tap handler calls it without a
     * null check.
     */
    private OnItemClickListener mOnItemClickListener;

    /**
     * Stores the references passed in, so later changes to these lists feed the counts and
     * bindings once the adapter is notified.
     */
    public Adp_Car_Home_Enterprise(Context context, List<Frg_HomeBean> recommendList, List<Frg_HomeBean> informationList, List<Frg_HomeBean> advList) {
        this.mContext = context;
        this.mRecommendList = recommendList;
        this.mInformationList = informationList;
        mAdvList = advList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // The 3 counts the fixed menu, recommendation and tools rows; the ad row counts when there is
        // an ad or when it sits at row 7 among more than four information items. For example, 6
        // information items give 10 rows.
        return mInformationList.size() + 3 + (mInformationList.size() > 4 || mAdvList.size() != 0 ? 1 : 0);
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each type maps to its own layout; the footer test comes last, so it applies only to a
        // value none of the row types matched, and any other type yields null.
        return viewType == TYPE_MENU ?
                new MenuViewHolder(LayoutInflater.from(mContext).inflate(R.layout.uc_industry_home_menu_item, parent, false)) :   ////菜单布局
                viewType == TYPE_RECOMMEND ?
                        new RecommendViewHolder(LayoutInflater.from(mContext).inflate(R.layout.uc_industry_house_recommend, parent, false)) :    //推荐的布局
                        viewType == TYPE_TOOLS ?
                                new ToolsViewHolder(LayoutInflater.from(mContext).inflate(R.layout.uc_industry_car_tools_module, parent, false)) :
                                viewType == TYPE_ADV ?
                                        new AdvViewHolder(LayoutInflater.from(mContext).inflate(R.layout.uc_industry_advimg_item, parent, false)) :    //扩展模块的布局

                                        viewType == TYPE_INFO ?
                                                new InfoItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.uc_car_infor_item, parent, false)) :
                                                viewType == Constants.TYPE_FOOTER ?
                                                        new FooterViewHolder(LayoutInflater.from(mContext).inflate(R.layout.uc_listview_footer, parent, false)):null;
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, final int position) {
        // Binding dispatches on the holder class that onCreateViewHolder chose from the view type;
        // a FooterViewHolder matches no branch and keeps its inflated layout.
        if (holder instanceof MenuViewHolder) {
            //菜单布局初始化
            final MenuViewHolder menuViewHolder = (MenuViewHolder) holder;

            // The three captions and three icons are recreated on each bind and passed to
            // bindViews as parallel lists.
            mMenuTextList = new ArrayList<>(Arrays.asList("新车", "二手车", "汽车租赁"));
            mMenuIconList = new ArrayList<>();
            mMenuIconList.add(R.mipmap.icon_car_category_newcar);
            mMenuIconList.add(R.mipmap.icon_car_category_secondhand);
            mMenuIconList.add(R.mipmap.icon_car_category_lease);

            menuViewHolder.mIndustryMenuLlt.bindViews(mMenuTextList, mMenuIconList);                            //加载菜单布局
            menuViewHolder.mIndustryMenuLlt.setOnClickListener(new Customer_Industry_Classes.OnClickListener() {   //菜单图标监听
                @Override
                public void setOnClickListener(int position) {
                    Intent intent = null;
                    // The tapped index picks the list screen and sends the matching enterprise
                    // category as estate_type.
                    if (position == 0) {
                        intent = new Intent(mContext, Aty_Car_NewCar_List_Enterprise.class);      //跳转到 “新车”
                        intent.putExtra("estate_type", Constants.ENTERPRISE_NEW_CAR);
                    } else if (position == 1) {
                        intent = new Intent(mContext, Aty_Car_SecondCar_List_Enterprise.class);      //跳转到 “二手车”
                        intent.putExtra("estate_type", Constants.ENTERPRISE_SECOND_CAR);
                    } else if (position == 2) {
                        intent = new Intent(mContext, Aty_Car_Lease_Service_List_Enterprise.class);   //跳转到 “汽车租赁”
                        intent.putExtra("estate_type", Constants.ENTERPRISE_LEASE_CAR);
                    }

                    mContext.startActivity(intent);
                }
            });

        } else if (holder instanceof RecommendViewHolder) {    //推荐的布局初始化
            final RecommendViewHolder recommendViewHolder = (RecommendViewHolder) holder;
            // A new adapter and layout manager are created on every bind of this row, so the strip
            // shows mRecommendList as it is at bind time.
            final Adp_Car_Home_Recommend mAdpCarRecommend = new Adp_Car_Home_Recommend(mContext, mRecommendList);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
            mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recommendViewHolder.mRecommendRv.setLayoutManager(mLayoutManager);
            recommendViewHolder.mRecommendRv.setAdapter(mAdpCarRecommend);
            mAdpCarRecommend.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClickListener(View view, int position) {      //推荐布局图标监听
                    Frg_HomeBean bean = mRecommendList.get(position);
                    // Jump type 7 opens new-car detail, 8 opens second-hand detail and 9 opens
                    // lease detail; type 1 and any other value do nothing.
                    if ("7".equals(bean.getJumpType())) {  //跳转到新车详情
                        Intent intent = new Intent(mContext, Aty_Car_NewCar_Detail_Enterprise.class);
                        intent.putExtra("detail_id_string", bean.getDetailId());
                        mContext.startActivity(intent);
                    } else if ("8".equals(bean.getJumpType())) {   //跳转到二手车详情
                        Intent intent = new Intent(mContext, Aty_Car_SecondCar_Detail_Enterprise.class);
                        intent.putExtra("detail_id_string", bean.getDetailId());
                        mContext.startActivity(intent);
                    } else if ("9".equals(bean.getJumpType())) {   //跳转到汽车租赁详情
                        Intent intent = new Intent(mContext, Aty_Car_Lease_Service_Detail_Enterprise.class);
                        String detail = bean.getDetailId();
                        // The lease detail screen takes an int id, so the detail id must be
                        // numeric text here; Integer.parseInt throws NumberFormatException on
                        // anything else.
                        int detailId = Integer.parseInt(detail);
                        intent.putExtra("detail_id_ints", detailId);
                        mContext.startActivity(intent);
                    } else if ("1".equals(bean.getJumpType())) {
                    }
                }
            });
            recommendViewHolder.mTitleTv.setText("推荐");

        } else if (holder instanceof AdvViewHolder) {       //扩展模块的布局初始化
            final AdvViewHolder advHolder = (AdvViewHolder) holder;
            // With more than four information items the ad row exists even when there are no ads,
            // so the image is loaded only if an ad is present; a failed load shows the sample car
            // ad image.
            if (mAdvList.size() != 0){
                Glide.with(mContext)
                        .load(mAdvList.get(0).getPhoto())
                        .error(R.mipmap.sample_car_ad)
                        .into(advHolder.mAdvImgIv);
            }

            advHolder.mAdvImgIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same guard applies on tap: an ad row with no ad data ignores the click.
                    if (mAdvList.size() == 0) {
                        return;
                    }
                    Frg_HomeBean bean = mAdvList.get(0);
                    // Routes the first ad by jump type, the same way as the recommendation strip.
                    if ("7".equals(bean.getJumpType())) {  //跳转到新车详情
                        Intent intent = new Intent(mContext, Aty_Car_NewCar_Detail_Enterprise.class);
                        intent.putExtra("detail_id_string", bean.getDetailId());
                        mContext.startActivity(intent);
                    } else if ("8".equals(bean.getJumpType())) {   //跳转到二手车详情
                        Intent intent = new Intent(mContext, Aty_Car_SecondCar_Detail_Enterprise.class);
                        intent.putExtra("detail_id_string", bean.getDetailId());
                        mContext.startActivity(intent);
                    } else if ("9".equals(bean.getJumpType())) {   //跳转到汽车租赁详情
                        Intent intent = new Intent(mContext, Aty_Car_Lease_Service_Detail_Enterprise.class);
                        String detail = bean.getDetailId();
                        int detailId = Integer.parseInt(detail);
                        intent.putExtra("detail_id_ints", detailId);
                        mContext.startActivity(intent);
                    } else if ("1".equals(bean.getJumpType())) {
                    }
                }
            });

        }else if (holder instanceof ToolsViewHolder ){
            ToolsViewHolder toolsViewHolder = (ToolsViewHolder) holder;
            // The calculator label is set from a string resource on each bind.
            toolsViewHolder.mCalculatorTv.setText(mContext.getResources().getString(R.string.car_homepage_tools_calculator));

            //监听贷款计算器
            toolsViewHolder.mCalculatorLlt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, Aty_Car_Loan_Calculator.class);
                    mContext.startActivity(intent);
                }
            });

            //监听知识专区
            toolsViewHolder.mKnowledgeLlt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, Aty_Tools_Ask_Question_Enterprise.class);
                    intent.putExtra("menu_type", Constants.CAR_ENPERPRISE);
                    mContext.startActivity(intent);
                }
            });

            //监听我要提问
            toolsViewHolder.mAskQuestionsLlt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ask-a-question opens the same activity, with the same menu_type, as the
                    // knowledge entry above.
                    Intent intent = new Intent(mContext, Aty_Tools_Ask_Question_Enterprise.class);
                    intent.putExtra("menu_type", Constants.CAR_ENPERPRISE);
                    mContext.startActivity(intent);
                }
            });

        }else if (holder instanceof InfoItemViewHolder) {       //资讯信息的布局初始化
            final InfoItemViewHolder itemViewHolder = (InfoItemViewHolder) holder;

            Frg_HomeBean bean = null;

            // Rows 3 to 6 come before the ad, so the 3 leading rows are subtracted; rows after 7
            // subtract 4 to skip the ad as well. With 6 items, row 5 shows item 2 and row 9 shows
            // item 5. With four or fewer items every information row is below 7.
            if (position < 7) {    //扩展模块前面的资讯
                bean = mInformationList.get(position - 3);   //减掉前面的不是资讯的项数
            }else if (position > 7){  //扩展模块后面的资讯
                bean = mInformationList.get(position - 4);   //减掉前面的不是资讯的项数
            }

            // A null entry before row 7 still gets the INFO type, so its text and image are not
            // set.
            if (bean != null){
                itemViewHolder.mTitleTv.setText(bean.getTitle());
                itemViewHolder.mDetailTv.setText(bean.getDetail());
                Glide.with(mContext)
                        .load(bean.getPhoto())
                        .error(R.mipmap.extend_default_img)
                        .into(itemViewHolder.mImgIv);
            }

            itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {    //资讯信息的监听
                    // Passes the adapter row, not the information index, so the listener has to
                    // subtract 3, or 4 past row 7, to find the item.
                    mOnItemClickListener.onItemClickListener(itemViewHolder.itemView, position);
                }
            });
        }
    }

    /**
     * 设置Item的类型
     */
    @Override
    public int getItemViewType(int position) {
        // Example with 6 information items: rows 0 to 2 are menu, recommendation and tools, rows 3
        // to 6 are information, row 7 is the ad, and rows 8 and 9 are information or footer
        // depending on whether items 4 and 5 are null. With 3 items, rows 3 to 5 are information
        // and row 6 is the ad, which getItemCount includes only when there is an ad.
        return position == 0 ? TYPE_MENU :
                position == 1 ? TYPE_RECOMMEND :
                        position == 2 ? TYPE_TOOLS :
                                //资讯不超过4条时，扩展模块排在全部资讯之后
                        mInformationList.size() <= 4 ? position == mInformationList.size() + 3 ? TYPE_ADV : TYPE_INFO :
                                //只有一个扩展模块  在中间 TYPE_ADV
                                position == 7 ? TYPE_ADV :

                                         //在扩展模块的前面的项目
                                         position < 7 ? TYPE_INFO :

                                                //在扩展模块的后面的项目
                                                mInformationList.get(position - 4) != null ? TYPE_INFO : Constants.TYPE_FOOTER;

    }

    //构建一个holder  用于第一模块  菜单栏
    private class MenuViewHolder extends BaseRecyclerViewHolder {     //加载菜单布局
        /**
         * Draws the menu captions and icons and reports a tap by its index.
         */
        Customer_Industry_Classes mIndustryMenuLlt;

        public MenuViewHolder(View itemView) {
            super(itemView);
            mIndustryMenuLlt = (Customer_Industry_Classes) itemView.findViewById(R.id.industry_menu_llt);
        }
    }

    //构建一个holder  RecyclerView  为推荐使用
    private class RecommendViewHolder extends BaseRecyclerViewHolder {    //加载推荐布局
        private RecyclerView mRecommendRv;
        private TextView mTitleTv;

        public RecommendViewHolder(View itemView) {
            super(itemView);
            // Receives a new horizontal adapter on each bind.
            mRecommendRv = (RecyclerView) itemView.findViewById(R.id.industry_house_recommend_rv);
            mTitleTv = (TextView) itemView.findViewById(R.id.recommend_title_tv);

        }
    }

    //构建一个holder  专门管理  工具栏
    private class ToolsViewHolder extends BaseRecyclerViewHolder {
        /**
         * Three tappable tool entries: the calculator opens the loan calculator, and knowledge and
         * ask-question both open the question screen.
         */
        private LinearLayout mCalculatorLlt;
        private LinearLayout mKnowledgeLlt;
        private LinearLayout mAskQuestionsLlt;
        TextView mCalculatorTv;

        public ToolsViewHolder(View itemView) {
            super(itemView);

            mCalculatorTv = (TextView) itemView.findViewById(R.id.loan_calculator_tv);
            mCalculatorLlt = (LinearLayout) itemView.findViewById(R.id.tools_calculator_llt);
            mKnowledgeLlt = (LinearLayout) itemView.findViewById(R.id.tools_knowledge_llt);
            mAskQuestionsLlt = (LinearLayout) itemView.findViewById(R.id.tool_ask_question_llt);

        }
    }

    /**      加载扩展模块布局
     * 构建一个holder  专门管理     扩展模块
     */
    private class AdvViewHolder extends BaseRecyclerViewHolder {
        /**
         * Shows only the first ad's photo.
         */
        ImageView mAdvImgIv;

        public AdvViewHolder(View itemView) {
            super(itemView);
            mAdvImgIv = (ImageView) itemView.findViewById(R.id.home_adv_img_iv);
        }
    }

    //构建一个holder  专门管理     资讯信息
    private class InfoItemViewHolder extends BaseRecyclerViewHolder {     //加载资讯信息的布局
        ImageView mImgIv;
        TextView mTitleTv;
        TextView mDetailTv;

        public InfoItemViewHolder(View itemView) {
            super(itemView);
            mTitleTv = (TextView) itemView.findViewById(R.id.home_info_title_tv);
            mDetailTv = (TextView) itemView.findViewById(R.id.home_info_detail_tv);
            mImgIv = (ImageView) itemView.findViewById(R.id.home_info_img_iv);
        }
    }

    /**
     * Implemented by the host screen to handle information-row taps; position is the adapter row.
     */
    public interface OnItemClickListener {
        void onItemClickListener(View view, int position);
    }

}
