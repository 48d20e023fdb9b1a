/*
 * Builds the enterprise car home page as one vertical list whose rows are chosen by position: a
 * category menu at 0, a horizontal recommendation strip at 1, a tools row at 2, then information
 * items with one advertisement row placed among them. getItemViewType maps each position to a row
 * type, onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder fills the
 * holder and wires taps that start list or detail activities through the stored Context. The three
 * bean lists are kept by reference from the constructor, and getItemCount and getItemViewType read
 * the information list size on every call. Taps on information rows are reported back with the
 * index in the information list, not the adapter position.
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
import com.solvalia.app.ui.activity.Aty_Car_Loan_Calculator;
import com.solvalia.app.ui.activity.Aty_Tools_Ask_Question_Enterprise;
import com.solvalia.app.ui.enterprise.Aty_Car_Lease_Service_Detail_Enterprise;
import com.solvalia.app.ui.enterprise.Aty_Car_Lease_Service_List_Enterprise;
import com.solvalia.app.ui.enterprise.Aty_Car_NewCar_Detail_Enterprise;
import com.solvalia.app.ui.enterprise.Aty_Car_NewCar_List_Enterprise;
import com.solvalia.app.ui.enterprise.Aty_Car_SecondCar_Detail_Enterprise;
import com.solvalia.app.ui.enterprise.Aty_Car_SecondCar_List_Enterprise;
import com.solvalia.app.widget.BaseRecyclerViewHolder;
import com.solvalia.app.widget.Customer_Industry_Classes;
import com.solvalia.app.widget.FooterViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Adp_Car_Home_Enterprise extends RecyclerView.Adapter<BaseRecyclerViewHolder> {
    private Context mContext;
    /**
     * Receives information-row taps; it is called without a null check, so it must be set before
     * such a row can be tapped.
     */
    private OnItemClickListener mOnItemClickListener;
    /**
     * Row type codes shared by getItemViewType and onCreateViewHolder; the footer row uses
     * Constants.TYPE_FOOTER instead, so that value must differ from all five of these.
     */
    private static int TYPE_MENU = 0;
    private static int TYPE_RECOMMEND = 1;
    private static int TYPE_TOOLS = 2;
    private static int TYPE_INFO = 3;
    private static int TYPE_ADV = 4;

    /**
     * Menu labels and icons are rebuilt on each menu bind and must stay in the same order, since
     * index i of each list forms one menu entry and the tapped index picks the list screen.
     */
    private List<String> mMenuTextList;
    private List<Integer> mMenuIconList;
    private List<Frg_HomeBean> mRecommendList;
    private List<Frg_HomeBean> mInformationList;
    private List<Frg_HomeBean> mAdvList;

    /**
     * None of the lists may be null: getItemCount calls size on the information list, and binding
     * reads the recommend and advertisement lists.
     */
    public Adp_Car_Home_Enterprise(Context context,
                                   List<Frg_HomeBean> recommendList,
                                   List<Frg_HomeBean> informationList,
                                   List<Frg_HomeBean> advList) {
        mContext = context;
        mRecommendList = recommendList;
        mInformationList = informationList;
        mAdvList = advList;
    }

    /**
     * The listener is given the information-list index worked out in onBindViewHolder, with the
     * three fixed rows and the advertisement row already subtracted.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClickListener(View view, int position);
    }

    /**
     * Example: five information items give 9 rows, with positions 0 to 2 fixed, 3 to 6 and 8
     * information, and 7 the advertisement.
     */
    @Override
    public int getItemCount() {
        // menu, recommend, tools + information items + one advertisement row
        return mInformationList.size() + 3 + 1;
    }

    /**
     * Each branch pairs one layout with the holder class that looks up its views; the footer
     * reuses the shared FooterViewHolder.
     */
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseRecyclerViewHolder viewHolder;
        if (viewType == TYPE_MENU) {
            View view = LayoutInflater.from(mContext).inflate(
                    R.layout.uc_industry_home_menu_item, parent,
                    false);
            viewHolder = new MenuViewHolder(view);
        } else if (viewType == TYPE_RECOMMEND) {
            View view = LayoutInflater.from(mContext).inflate(
                    R.layout.uc_industry_house_recommend, parent,
                    false);
            viewHolder = new RecommendViewHolder(view);
        } else if (viewType == TYPE_TOOLS) {
            View view = LayoutInflater.from(mContext).inflate(
                    R.layout.uc_industry_car_tools_module, parent,
                    false);
            viewHolder = new ToolsViewHolder(view);
        } else if (viewType == TYPE_ADV) {
            View view = LayoutInflater.from(mContext).inflate(
                    R.layout.uc_industry_advimg_item, parent,
                    false);
            viewHolder = new AdvViewHolder(view);
        } else if (viewType == TYPE_INFO) {
            View view = LayoutInflater.from(mContext).inflate(
                    R.layout.uc_car_infor_item, parent,
                    false);
            viewHolder = new InfoItemViewHolder(view);
        } else if (viewType == Constants.TYPE_FOOTER) {
            View view = LayoutInflater.from(mContext).inflate(
                    R.layout.uc_listview_footer, parent,
                    false);
            viewHolder = new FooterViewHolder(view);
        } else {
            viewHolder = null;
        }
        return viewHolder;
    }

    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        if (holder instanceof MenuViewHolder) {
            MenuViewHolder menuViewHolder = (MenuViewHolder) holder;
            mMenuTextList = new ArrayList<>(Arrays.asList(
                    "新车", "二手车", "汽车租赁"
            ));
            mMenuIconList = new ArrayList<Integer>();
            mMenuIconList.add(R.mipmap.icon_car_category_newcar);
            mMenuIconList.add(R.mipmap.icon_car_category_secondhand);
            mMenuIconList.add(R.mipmap.icon_car_category_lease);
            menuViewHolder.mIndustryMenuLlt.bindViews(mMenuTextList, mMenuIconList);
            menuViewHolder.mIndustryMenuLlt.setOnClickListener(new Customer_Industry_Classes.OnClickListener() {
                @Override
                public void setOnClickListener(int position) {
                    Intent intent = null;
                    if (position == 0) {
                        intent = new Intent(mContext, Aty_Car_NewCar_List_Enterprise.class);
                        intent.putExtra("estate_type", Constants.ENTERPRISE_NEW_CAR);
                    } else if (position == 1) {
                        intent = new Intent(mContext, Aty_Car_SecondCar_List_Enterprise.class);
                        intent.putExtra("estate_type", Constants.ENTERPRISE_SECOND_CAR);
                    } else if (position == 2) {
                        intent = new Intent(mContext, Aty_Car_Lease_Service_List_Enterprise.class);
                        intent.putExtra("estate_type", Constants.ENTERPRISE_LEASE_CAR);
                    }
                    mContext.startActivity(intent);
                }
            });
        } else if (holder instanceof RecommendViewHolder) {
            RecommendViewHolder recommendViewHolder = (RecommendViewHolder) holder;
            // A new inner adapter and horizontal layout manager are created each time this row is
            // bound, both working on the shared recommend list.
            Adp_Car_Home_Recommend mAdpCarRecommend = new Adp_Car_Home_Recommend(mContext, mRecommendList);
            final LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
            mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recommendViewHolder.mRecommendRv.setLayoutManager(mLayoutManager);
            recommendViewHolder.mRecommendRv.setAdapter(mAdpCarRecommend);
            mAdpCarRecommend.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClickListener(View view, int position) {
                    // The position is an index into the recommend list, because the inner adapter
                    // was built on that same list.
                    Frg_HomeBean bean = mRecommendList.get(position);
                    // The jump type picks the detail screen: "7" new car and "8" second-hand car
                    // pass the id as a string, while "9" lease service parses it to an int, so
                    // that id must be decimal text or parseInt throws NumberFormatException; other
                    // types start nothing.
                    if ("7".equals(bean.getJumpType())) {
                        Intent intent = new Intent(mContext, Aty_Car_NewCar_Detail_Enterprise.class);
                        intent.putExtra("detail_id_string", bean.getDetailId());
                        mContext.startActivity(intent);
                    } else if ("8".equals(bean.getJumpType())) {
                        Intent intent = new Intent(mContext, Aty_Car_SecondCar_Detail_Enterprise.class);
                        intent.putExtra("detail_id_string", bean.getDetailId());
                        mContext.startActivity(intent);
                    } else if ("9".equals(bean.getJumpType())) {
                        Intent intent = new Intent(mContext, Aty_Car_Lease_Service_Detail_Enterprise.class);
                        String detail = bean.getDetailId();
                        int detailId = Integer.parseInt(detail);
                        intent.putExtra("detail_id_ints", detailId);
                        mContext.startActivity(intent);
                    } else if ("1".equals(bean.getJumpType())) {
                    }
                }
            });
            recommendViewHolder.mTitleTv.setText("推荐");
        } else if (holder instanceof AdvViewHolder) {
            final AdvViewHolder advHolder = (AdvViewHolder) holder;
            // Only the first advertisement bean is shown; with an empty list the image is hidden.
            if (mAdvList.size() != 0) {
                advHolder.mAdvImgIv.setVisibility(View.VISIBLE);
                // Glide shows the bundled sample image when loading the photo fails.
                Glide.with(mContext).load(mAdvList.get(0).getPhoto())
                        .error(R.mipmap.sample_car_ad).into(advHolder.mAdvImgIv);

                advHolder.mAdvImgIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Frg_HomeBean bean = null;
                        // The list is read again at tap time because it is held by reference and
                        // may have changed since binding.
                        if (mAdvList.size() != 0) {
                            bean = mAdvList.get(0);// 取出数据
                        }
                        if (bean != null) {
                            // Same jump-type routing as the recommend strip, including the int
                            // parse for type "9".
                            if ("7".equals(bean.getJumpType())) {
                                Intent intent = new Intent(mContext, Aty_Car_NewCar_Detail_Enterprise.class);
                                intent.putExtra("detail_id_string", bean.getDetailId());
                                mContext.startActivity(intent);
                            } else if ("8".equals(bean.getJumpType())) {
                                Intent intent = new Intent(mContext, Aty_Car_SecondCar_Detail_Enterprise.class);
                                intent.putExtra("detail_id_string", bean.getDetailId());
                                mContext.startActivity(intent);
                            } else if ("9".equals(bean.getJumpType())) {
                                Intent intent = new Intent(mContext, Aty_Car_Lease_Service_Detail_Enterprise.class);
                                String detail = bean.getDetailId();
                                int detailId = Integer.parseInt(detail);
                                intent.putExtra("detail_id_ints", detailId);
                                mContext.startActivity(intent);
                            } else if ("1".equals(bean.getJumpType())) {
                            }
                        }
                    }
                });
            } else {
                advHolder.mAdvImgIv.setVisibility(View.GONE);
            }
        } else if (holder instanceof ToolsViewHolder) {
            ToolsViewHolder toolsViewHolder = (ToolsViewHolder) holder;
            toolsViewHolder.mCalculatorTv.setText(mContext.getResources().getString(R.string.car_homepage_tools_calculator));
            // The calculator opens with no extras; the knowledge and ask-question blocks both open
            // the same question screen with the car enterprise menu type.
            toolsViewHolder.mCalculatorLlt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, Aty_Car_Loan_Calculator.class);
                    mContext.startActivity(intent);
                }
            });
            toolsViewHolder.mKnowledgeLlt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, Aty_Tools_Ask_Question_Enterprise.class);
                    intent.putExtra("menu_type", Constants.CAR_ENPERPRISE);
                    mContext.startActivity(intent);
                }
            });
            toolsViewHolder.mAskQuestionsLlt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, Aty_Tools_Ask_Question_Enterprise.class);
                    intent.putExtra("menu_type", Constants.CAR_ENPERPRISE);
                    mContext.startActivity(intent);
                }
            });
        } else if (holder instanceof InfoItemViewHolder) {
            final InfoItemViewHolder itemViewHolder = (InfoItemViewHolder) holder;
            // bean stays null at position 7, the advertisement slot, so no text or image is set
            // there.
            Frg_HomeBean bean = null;
            // position 7 holds the advertisement, so later items shift by one more
            if (position < 7) {
                // Example: position 3 reads index 0 and position 6 reads index 3; position 8 reads
                // index 4 through the branch below.
                bean = mInformationList.get(position - 3);
            } else if (position > 7) {
                bean = mInformationList.get(position - 4);
            }
            if (bean != null) {
                itemViewHolder.mTitleTv.setText(bean.getTitle());//标题
                itemViewHolder.mDetailTv.setText(bean.getDetail());//描述
                Glide.with(mContext).load(bean.getPhoto()).error(R.mipmap.img_default).into(itemViewHolder.mImgIv);
            }
            itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The index is worked out again with the same offsets at tap time; it stays -1
                    // at position 7, so no callback fires.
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

    @Override
    public int getItemViewType(int position) {
        // Positions 0 to 2 are fixed. With four or fewer information items the advertisement comes
        // right after them at size + 3, e.g. two items give information at 3 and 4 and the
        // advertisement at 5; with more it is pinned at 7.
        if (position == 0) {
            return TYPE_MENU;
        } else if (position == 1) {
            return TYPE_RECOMMEND;
        } else if (position == 2) {
            return TYPE_TOOLS;
        } else if (mInformationList.size() <= 4) {
            if (position == (mInformationList.size() + 3)) {
                return TYPE_ADV;
            } else {
                return TYPE_INFO;
            }
        } else {
            if (position == 7) {
                return TYPE_ADV;
            } else if (position < 7) {
                return TYPE_INFO;
            } else if (mInformationList.get(position - 4) != null) {
                return TYPE_INFO;
            } else {
                return Constants.TYPE_FOOTER;
            }
        }
    }

    /**
     * Holds the industry menu widget that receives the labels and icons and reports taps by index.
     */
    private class MenuViewHolder extends BaseRecyclerViewHolder {
        Customer_Industry_Classes mIndustryMenuLlt;

        public MenuViewHolder(View itemView) {
            super(itemView);
            mIndustryMenuLlt = (Customer_Industry_Classes) itemView.findViewById(R.id.industry_menu_llt);
        }
    }

    /**
     * Recommend row: a nested horizontal RecyclerView and a title set to the fixed recommend label
     * on bind.
     */
    private class RecommendViewHolder extends BaseRecyclerViewHolder {
        private RecyclerView mRecommendRv;
        private TextView mTitleTv;

        public RecommendViewHolder(View itemView) {
            super(itemView);
            mRecommendRv = (RecyclerView) itemView.findViewById(R.id.industry_house_recommend_rv);
            mTitleTv = (TextView) itemView.findViewById(R.id.recommend_title_tv);
        }
    }

    /**
     * Tools row: the calculator label and three tappable blocks whose listeners are set in
     * onBindViewHolder.
     */
    private class ToolsViewHolder extends BaseRecyclerViewHolder {
        TextView mCalculatorTv;
        private LinearLayout mCalculatorLlt;
        private LinearLayout mKnowledgeLlt;
        private LinearLayout mAskQuestionsLlt;

        public ToolsViewHolder(View itemView) {
            super(itemView);
            mCalculatorTv = (TextView) itemView.findViewById(R.id.loan_calculator_tv);
            mCalculatorLlt = (LinearLayout) itemView.findViewById(R.id.tools_calculator_llt);
            mKnowledgeLlt = (LinearLayout) itemView.findViewById(R.id.tools_knowledge_llt);
            mAskQuestionsLlt = (LinearLayout) itemView.findViewById(R.id.tool_ask_question_llt);
        }
    }

    private class AdvViewHolder extends BaseRecyclerViewHolder {
        ImageView mAdvImgIv;

        public AdvViewHolder(View itemView) {
            super(itemView);
            mAdvImgIv = (ImageView) itemView.findViewById(R.id.home_adv_img_iv);
        }
    }

    /**
     * One information row: title, description and a photo loaded by Glide with a default image on
     * error.
     */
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
}
