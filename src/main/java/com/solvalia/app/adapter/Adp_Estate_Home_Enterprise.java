/*
 * Builds the enterprise estate home screen as one RecyclerView. It holds a category menu, a
 * horizontal strip of recommended listings, a tools block, the information items, one
 * advertisement image, and a footer type for null information entries. getItemViewType decides
 * which kind of row sits at each position. onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills it from the three bean lists given to the constructor. mEstateType is
 * shared by every row: it picks the house-list activity the menu opens and is handed to the
 * recommend adapter. Recommend and ad rows start detail activities themselves, while information
 * rows report clicks to the listener set through setOnItemClickListener.
 */
package com.solvalia.app.adapter;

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
import com.solvalia.app.R;
import com.solvalia.app.base.BaseRecyclerViewAdapter;
import com.solvalia.app.bean.Frg_HomeBean;
import com.solvalia.app.constant.Constants;
import com.solvalia.app.ui.activity.Aty_Housing_Loan;
import com.solvalia.app.ui.activity.Aty_Tools_Ask_Question_Enterprise;
import com.solvalia.app.ui.activity.Aty_Tools_Knowledge;
import com.solvalia.app.ui.enterprise.Aty_Estate_Lease_House_List_Enterprise;
import com.solvalia.app.ui.enterprise.Aty_Estate_New_House_List_Enterprise;
import com.solvalia.app.ui.enterprise.Aty_Estate_Second_House_List_Enterprise;
import com.solvalia.app.ui.enterprise.Aty_Lease_House_Detail_Enterprise;
import com.solvalia.app.ui.enterprise.Aty_New_House_Detail_Enterprise;
import com.solvalia.app.ui.enterprise.Aty_Second_House_Detail_Enterprise;
import com.solvalia.app.widget.BaseRecyclerViewHolder;
import com.solvalia.app.widget.Customer_Industry_Classes;
import com.solvalia.app.widget.FooterViewHolder;

import java.util.ArrayList;
import java.util.List;

public class Adp_Estate_Home_Enterprise extends RecyclerView.Adapter<BaseRecyclerViewHolder> {
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder; the
     * footer code comes from Constants instead.
     */
    private static int TYPE_MENU = 0;
    private static int TYPE_RECOMMEND = 1;
    private static int TYPE_TOOLS = 2;
    private static int TYPE_INFO = 3;
    private static int TYPE_ADV = 4;
    /**
     * Menu labels and icon ids are rebuilt on each menu bind and handed to the menu widget as
     * parallel lists, entry i of one matching entry i of the other.
     */
    private List<String> mMenuTextList;
    private List<Integer> mMenuIconList;
    private List<Frg_HomeBean> mRecommendList;
    private List<Frg_HomeBean> mInformationList;
    private List<Frg_HomeBean> mAdvList;
    private Context mContext;
    /**
     * Compared against the Constants enterprise new, second and lease house codes to choose the
     * list activity; it is also forwarded to the recommend adapter and sent as the estate_type
     * extra.
     */
    private int mEstateType;
    private OnItemClickListener mOnItemClickListener;

    public Adp_Estate_Home_Enterprise(Context context, List<Frg_HomeBean> recommendList, List<Frg_HomeBean> informationList,
                                      List<Frg_HomeBean> advList, int type) {
        mContext = context;
        mEstateType = type;
        mMenuTextList = new ArrayList<>();
        mMenuIconList = new ArrayList<>();

        // The caller's lists are kept by reference, so changes the caller makes to them show up at
        // the next count, bind or ad click.
        mRecommendList = recommendList;
        mInformationList = informationList;
        mAdvList = advList;
    }

    /**
     * Only information rows report clicks through this listener; the other rows start activities
     * themselves.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // There are three fixed rows, plus one row per info item and a single ad row. For example,
        // 6 info items give 10 rows. Only the first ad bean is ever displayed.
        return mInformationList.size() + 3 + 1;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Chooses the layout by view type; a type outside these six gives null.
        return viewType == TYPE_MENU ? new MenuViewHolder(LayoutInflater.from(mContext).inflate(R.layout
                .uc_industry_home_menu_item, parent, false)) : viewType == TYPE_RECOMMEND
                ? new RecommendViewHolder(LayoutInflater.from(mContext).inflate(R.layout.uc_industry_house_recommend,
                parent, false)) : viewType == TYPE_TOOLS ? new ToolsViewHolder(LayoutInflater.from(mContext).inflate(R.layout.uc_industry_car_tools_module,
                parent, false)) : viewType == TYPE_ADV ? new AdvViewHolder(LayoutInflater.from(mContext).inflate(R.layout.uc_industry_advimg_item,
                parent, false)) : viewType == TYPE_INFO ? new InfoItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout
                .uc_car_infor_item, parent, false)) : viewType == Constants.TYPE_FOOTER ?
                new FooterViewHolder(LayoutInflater.from(mContext).inflate(R.layout.uc_listview_footer, parent, false)) : null;
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        if (holder instanceof MenuViewHolder) {
            MenuViewHolder menuViewHolder = (MenuViewHolder) holder;
            // Clearing first keeps both lists at four entries when the menu row is bound again
            // after recycling or a data change.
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

            menuViewHolder.mIndustryMenuLlt.bindViews(mMenuTextList, mMenuIconList);

            // The tapped menu position is passed as menu_type, so the list activity receives 0 to
            // 3 in the order the labels were added above.
            menuViewHolder.mIndustryMenuLlt.setOnClickListener(new Customer_Industry_Classes.OnClickListener() {
                @Override
                public void setOnClickListener(int position) {
                    Intent intent = null;
                    if (mEstateType == Constants.ENTERPRISE_NEW_HOUSE) {
                        intent = new Intent(mContext, Aty_Estate_New_House_List_Enterprise.class);
                    } else if (mEstateType == Constants.ENTERPRISE_SECOND_HOUSE) {
                        intent = new Intent(mContext, Aty_Estate_Second_House_List_Enterprise.class);
                    } else if (mEstateType == Constants.ENTERPRISE_LEASE_HOUSE) {
                        intent = new Intent(mContext, Aty_Estate_Lease_House_List_Enterprise.class);
                    }
                    intent.putExtra("menu_type", position);
                    intent.putExtra("estate_type", mEstateType);
                    mContext.startActivity(intent);
                }
            });
        } else if (holder instanceof RecommendViewHolder) {
            final RecommendViewHolder recommendViewHolder = (RecommendViewHolder) holder;
            // A new inner adapter and horizontal layout manager are created on every bind of this
            // row, so the strip shows the current contents of mRecommendList.
            final Adp_Recommend_House mAdpRecommendHouse = new Adp_Recommend_House(mContext, mRecommendList, mEstateType);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
            mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recommendViewHolder.mRecommendRv.setLayoutManager(mLayoutManager);
            recommendViewHolder.mRecommendRv.setAdapter(mAdpRecommendHouse);

            mAdpRecommendHouse.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClickListener(View view, int position) {
                    // The inner adapter's position indexes mRecommendList directly. jumpType 4, 6
                    // and 5 open the new, lease and second house detail screens, each with the
                    // bean's detail id under detail_id_string; any other value starts no activity.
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
        } else if (holder instanceof AdvViewHolder) {
            final AdvViewHolder advHolder = (AdvViewHolder) holder;
            // Only the first ad bean is used; with an empty list the image is set to GONE so the
            // row takes no space.
            if (mAdvList.size() != 0) {
                advHolder.mAdvImgIv.setVisibility(View.VISIBLE);
                // Glide shows extend_default_img if the photo fails to load.
                Glide.with(mContext).load(mAdvList.get(0).getPhoto()).error(R.mipmap.extend_default_img).into(advHolder.mAdvImgIv);
                advHolder.mAdvImgIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The size is checked again at click time because the caller may have
                        // emptied the shared list after this row was bound.
                        Frg_HomeBean bean = null;
                        if (mAdvList.size() != 0) {
                            bean = mAdvList.get(0);
                        }
                        if (bean != null) {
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
                    }
                });
            } else {
                advHolder.mAdvImgIv.setVisibility(View.GONE);
            }
        } else if (holder instanceof ToolsViewHolder) {
            ToolsViewHolder toolsViewHolder = (ToolsViewHolder) holder;
            toolsViewHolder.mCalculatorTv.setText(mContext.getResources().getString(R.string.house_tools_calculator));

            toolsViewHolder.mAskQuestionLlt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, Aty_Tools_Ask_Question_Enterprise.class);
                    // All three tool entries pass the same Constants.ESTATE_ENPERPRISE value as
                    // menu_type to the activity they open.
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
        } else if (holder instanceof InfoItemViewHolder) {
            final InfoItemViewHolder itemViewHolder = (InfoItemViewHolder) holder;
            Frg_HomeBean bean = null;
            // Turns the row into a list index by skipping the three fixed rows, and one more row
            // after row 7, where the ad sits. With 6 items, rows 3-6 give indices 0-3 and rows 8-9
            // give 4-5. With 4 or fewer items the ad follows them, so every info row is below 7.
            // Row 7 itself leaves bean null and the views unfilled.
            if (position < 7) {
                bean = mInformationList.get(position - 3);
            } else if (position > 7) {
                bean = mInformationList.get(position - 4);
            }
            if (bean != null) {
                itemViewHolder.mTitleTv.setText(bean.getTitle());
                itemViewHolder.mDetailTv.setText(bean.getDetail());
                Glide.with(mContext).load(bean.getPhoto()).error(R.mipmap.img_default).into(itemViewHolder.mImgIv);
            }

            itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the same mapping as the bind, so -1 is left only for row 7 and the
                    // guard keeps it from reaching the listener. The listener is called without a
                    // null check, so setOnItemClickListener must have been called before an info
                    // row is tapped.
                    int trueClickPosition = -1;
                    if (position < 7) {
                        trueClickPosition = position - 3;
                    } else if (position > 7) {
                        trueClickPosition = position - 4;
                    }
                    if (trueClickPosition >= 0) {
                        mOnItemClickListener.onItemClickListener(itemViewHolder.itemView, trueClickPosition);
                    }
                }
            });
        }
    }

    // Rows 0-2 are menu, recommend and tools; with more than four info items the ad sits at row 7, otherwise after the last info item.
    @Override
    public int getItemViewType(int position) {
        // With more than four items, a row past 7 is a footer only when the bean at position - 4
        // is null. With 6 items there are 10 rows, and row 9 reads index 5, the last item, so it
        // is an info row.
        return position == 0 ? TYPE_MENU : position == 1 ? TYPE_RECOMMEND : position == 2 ? TYPE_TOOLS :
                mInformationList.size() <= 4 ? (position == mInformationList.size() + 3 ? TYPE_ADV : TYPE_INFO) :
                        position == 7 ? TYPE_ADV : position < 7 ? TYPE_INFO : (mInformationList.get(position - 4) != null ? TYPE_INFO : Constants.TYPE_FOOTER);
    }

    /**
     * Holds the menu widget, which receives the label and icon lists and reports the tapped index
     * to its listener.
     */
    private class MenuViewHolder extends BaseRecyclerViewHolder {
        Customer_Industry_Classes mIndustryMenuLlt;

        public MenuViewHolder(View itemView) {
            super(itemView);
            mIndustryMenuLlt = (Customer_Industry_Classes) itemView.findViewById(R.id.industry_menu_llt);
        }
    }

    /**
     * Holds the nested horizontal RecyclerView that the recommend row fills with its own adapter
     * on each bind.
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
        private LinearLayout mCalculatorLlt, mKnowledgeLlt, mAskQuestionLlt;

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
        TextView mTitleTv, mDetailTv;
        ImageView mImgIv;

        public InfoItemViewHolder(View itemView) {
            super(itemView);
            mTitleTv = (TextView) itemView.findViewById(R.id.home_info_title_tv);
            mDetailTv = (TextView) itemView.findViewById(R.id.home_info_detail_tv);
            mImgIv = (ImageView) itemView.findViewById(R.id.home_info_img_iv);
        }
    }

    /**
     * Receives the tapped row view and the index into the information list, not the adapter
     * position.
     */
    public interface OnItemClickListener {
        void onItemClickListener(View view, int position);
    }
}
