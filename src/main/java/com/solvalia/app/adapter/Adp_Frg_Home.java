/*
 * A RecyclerView adapter that lays out a home screen of exactly seven rows: a slideshow, two
 * four-entry menus, a tabbed pager of hot information, a four-image hot house grid, a hot car
 * brand grid and a four-image hot car grid. getItemViewType maps positions 0 to 6 onto view-type
 * constants, onCreateViewHolder maps each constant to a layout and holder, and onBindViewHolder
 * fills each row from the first element of the home list. The child adapters are built once in
 * initAdapter over lists this class owns. Binding clears and refills those same lists in place,
 * then notifies, so the child adapters see new data without being rebuilt. Clicks either pass a
 * jump id, detail id and user id to ActivityJumpUtil.appHomeJumpUtil or start an explicit Intent.
 */
package com.solvalia.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solvalia.app.R;
import com.solvalia.app.base.BaseRecyclerViewAdapter;
import com.solvalia.app.bean.Frg_HomeBean;
import com.solvalia.app.constant.Constants;
import com.solvalia.app.ui.activity.Aty_Information;
import com.solvalia.app.ui.enterprise.Aty_Car_Home_Enterprise;
import com.solvalia.app.ui.enterprise.Aty_Estate_Home_Enterprise;
import com.solvalia.app.ui.personal.Aty_Car_Second_Car_List_Personal;
import com.solvalia.app.ui.personal.Aty_Car_Service_List_Personal;
import com.solvalia.app.ui.personal.Aty_Estate_Lease_House_List_Personal;
import com.solvalia.app.ui.personal.Aty_Estate_Second_House_List_Personal;
import com.solvalia.app.utils.ActivityJumpUtil;
import com.solvalia.app.widget.BaseRecyclerViewHolder;
import com.solvalia.app.widget.FullyLinearLayoutManager;
import com.solvalia.app.widget.SlideShowView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Adp_Frg_Home extends RecyclerView.Adapter<BaseRecyclerViewHolder> {

    private Context mContext;
    /**
     * Only element 0 is ever read; it carries every section list (slides, hot house and car
     * information, hot houses, hot brands, hot cars), and any further elements are ignored.
     */
    private List<Frg_HomeBean> mHomeList;
    private List<Frg_HomeBean> mHotCarBrandList;//热门品牌
    private List<Frg_HomeBean> mHotHouseInfoList;//热点房产bean类集合
    private List<Frg_HomeBean> mHotCarInfoList;//热点汽车bean类集合
    /**
     * Unlike the other lists, these two are not handed to a child adapter; they back the
     * four-image grids, and the click listeners index into them at click time, so they hold
     * whatever the latest bind put there.
     */
    private List<Frg_HomeBean> mHotHouseList;//房产热门集合
    private List<Frg_HomeBean> mHotCarList;//汽车热门集合

    /**
     * Page views for the hot-information pager, shared by reference with mAdpViewPager; index 0 is
     * the house page and index 1 the car page, matching the tab titles set during binding.
     */
    private List<View> mHotspotTabs;
    /**
     * Photo URLs built in the same order as the slide list, so an index clicked in the slideshow
     * also indexes the matching bean in getSlideList.
     */
    private List<String> mSlideImgList;
    /**
     * Order matters: the enterprise menu click handler branches on positions 0 to 3, so reordering
     * these labels changes what is shown without changing where each entry leads.
     */
    private List<String> mEnterprises = new ArrayList<>(Arrays.asList("新房", "二手房", "房屋租赁", "汽车"));//企业模块
    /**
     * Same rule as the enterprise labels: the personal menu click handler picks its activity by
     * position 0 to 3 in this order.
     */
    private List<String> mPersonalsList = new ArrayList<>(Arrays.asList("二手房", "房屋租赁", "二手车", "汽车服务"));//个人模块
    private Adp_Home_Enterprise_Menu mAdpEnterpriseIndustry;//企业菜单模块
    private Adp_Home_Personal_Menu mAdpPersonalIndustry;//个人菜单模块
    private Adp_Home_Hot_Brands_Menu mAdpHotCarBrand;//汽车品牌
    private Adp_Img_ViewPager mAdpViewPager;//热点模块房产汽车切换栏目
    private Adp_Home_Hot_Infor mAdpHotHouseInfo;//热点模块房产信息适配器
    private Adp_Home_Hot_Infor mAdpHotCarInfo;//热点模块汽车适配器

    /**
     * Built from the constructor context and shared by the slideshow, hot house, hot brand and hot
     * car click handlers.
     */
    private ActivityJumpUtil mActivityJumpUtil;


    /**
     * homeList is kept as given, not copied. A null or empty list is accepted; onBindViewHolder
     * then binds nothing.
     */
    public Adp_Frg_Home(Context context, List<Frg_HomeBean> homeList) {
        mContext = context;
        mHomeList = homeList;
        mHotCarBrandList = new ArrayList<>();
        mHotHouseInfoList = new ArrayList<>();
        mHotCarInfoList = new ArrayList<>();
        mHotspotTabs = new ArrayList<>();
        mSlideImgList = new ArrayList<>();
        mHotHouseList = new ArrayList<>();
        mHotCarList = new ArrayList<>();
        mActivityJumpUtil = new ActivityJumpUtil(context);

        // Must run after the lists above are created, because each child adapter is given one of
        // these list references; running it first would hand them nulls.
        initAdapter();
    }

    /**
     * These values only need to be distinct; getItemViewType turns positions into them and
     * onCreateViewHolder turns them back into holders, with HOT_CAR as the fallback in both
     * chains.
     */
    private static int SLIDE_IMG = 1011;//轮播条
    private static int ENTERPRISE_INDUSTRY_MENU = 1012;//企业的菜单
    private static int PERSONAL_INDUSTRY_MENU = 1013;//个人的菜单
    private static int HOT_INFO = 1014;//热点信息
    private static int HOT_HOUSE = 1015;//热门房源
    private static int HOT_CAR_BRAND = 1016;//热门品牌
    private static int HOT_CAR = 1017;//热门车型

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Any view type not matched falls through to HotCarViewHolder. The personal menu reuses
        // the enterprise layout and the hot car row reuses the hot house layout, which is why
        // those holder pairs look up identical view ids.
        return viewType == SLIDE_IMG ?
                new SlideImgViewHolder(LayoutInflater.from(mContext).inflate(R.layout.uc_frg_home_slide_img_item, parent, false)) :
                viewType == ENTERPRISE_INDUSTRY_MENU ?
                        new EnterpriseIndustryViewHolder(LayoutInflater.from(mContext).inflate(R.layout.uc_frg_home_enterprise_item, parent, false)) :
                        viewType == PERSONAL_INDUSTRY_MENU ?
                                new PersonalIndustryViewHolder(LayoutInflater.from(mContext).inflate(R.layout.uc_frg_home_enterprise_item, parent, false)) :
                                viewType == HOT_INFO ?
                                        new HotInfoViewHolder(LayoutInflater.from(mContext).inflate(R.layout.uc_frg_home_hot_info_item, parent, false)) :
                                        viewType == HOT_HOUSE ?
                                                new HotHouseViewHolder(LayoutInflater.from(mContext).inflate(R.layout.uc_frg_home_hot_house_item, parent, false)) :
                                                viewType == HOT_CAR_BRAND ?
                                                        new HotCarBrandViewHolder(LayoutInflater.from(mContext).inflate(R.layout.uc_frg_home_hot_car_brand_item, parent, false)) :
                                                        new HotCarViewHolder(LayoutInflater.from(mContext).inflate(R.layout.uc_frg_home_hot_house_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {

        // With a null or empty home list no branch runs, so every row keeps its freshly inflated
        // state, while getItemCount still reports seven rows.
        if (mHomeList != null && mHomeList.size() > 0) {

            if (holder instanceof SlideImgViewHolder) {
                final SlideImgViewHolder viewHolder = (SlideImgViewHolder) holder;

                // Cleared first because a row can be bound more than once; without it the URLs
                // would pile up, for example three slides bound twice would give six images.
                mSlideImgList.clear();
                if (mHomeList.get(0).getSlideList() != null && mHomeList.get(0).getSlideList().size() > 0) {
                    for (Frg_HomeBean bean : mHomeList.get(0).getSlideList()) {
                        mSlideImgList.add(bean.getPhoto());
                    }
                    // Only called when the slide list has entries; with none, the slideshow is
                    // left with whatever images it already had.
                    viewHolder.mSlideView.setImageUris(mSlideImgList);
                }

                viewHolder.mSlideView.setOnImgClickListenter(new SlideShowView.OnImgClickListenter() {
                    @Override
                    public void onImgClickListenter(int position) {
                        // This position parameter hides onBindViewHolder's own and is the clicked
                        // image's index; it reads the slide list directly because mSlideImgList
                        // was built in the same order.
                        if (mSlideImgList.size() > 0) {
                            mActivityJumpUtil.appHomeJumpUtil(mHomeList.get(0).getSlideList().get(position).getJumpId(), mContext,
                                    mHomeList.get(0).getSlideList().get(position).getDetailId(), mHomeList.get(0).getSlideList().get(position).getUserId());
                        }
                    }
                });
            }
            else if (holder instanceof EnterpriseIndustryViewHolder) {
                final EnterpriseIndustryViewHolder viewHolder = (EnterpriseIndustryViewHolder) holder;

                // The enterprise row sets its title and accent colour and attaches the single
                // shared menu adapter, which is built over mEnterprises.
                viewHolder.mIndustryTv.setText("精品区");
                viewHolder.mShuView.setBackgroundResource(R.color.color_FFBF00);
                viewHolder.mEnterpriseGv.setAdapter(mAdpEnterpriseIndustry);

                mAdpEnterpriseIndustry.notifyDataSetChanged();
                viewHolder.mEnterpriseGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                        // GridView positions follow mEnterprises: 0, 1 and 2 all open
                        // Aty_Estate_Home_Enterprise and differ only in the estate_type extra,
                        // while 3 opens Aty_Car_Home_Enterprise with a menu_type extra; any other
                        // position does nothing.
                        if (position == 0) {
                            Intent intent = new Intent(mContext, Aty_Estate_Home_Enterprise.class);
                            intent.putExtra("estate_type", Constants.ENTERPRISE_NEW_HOUSE);
                            mContext.startActivity(intent);
                        }
                        else if (position == 1) {
                            Intent intent = new Intent(mContext, Aty_Estate_Home_Enterprise.class);
                            intent.putExtra("estate_type", Constants.ENTERPRISE_SECOND_HOUSE);
                            mContext.startActivity(intent);
                        }
                        else if (position == 2) {
                            Intent intent = new Intent(mContext, Aty_Estate_Home_Enterprise.class);
                            intent.putExtra("estate_type", Constants.ENTERPRISE_LEASE_HOUSE);
                            mContext.startActivity(intent);
                        }
                        else if (position == 3) {
                            Intent intent = new Intent(mContext, Aty_Car_Home_Enterprise.class);
                            intent.putExtra("menu_type", Constants.ATY_CAR_HOMEPAGE);
                            mContext.startActivity(intent);
                        }
                    }
                });
            }

            else if (holder instanceof PersonalIndustryViewHolder) {
                PersonalIndustryViewHolder viewHolder = (PersonalIndustryViewHolder) holder;

                // Same layout ids as the enterprise row, told apart only by holder class, title
                // text, blue accent and the personal menu adapter.
                viewHolder.mIndustryTv.setText("个人区");
                viewHolder.mShuView.setBackgroundResource(R.color.color_2894FF);
                viewHolder.mEnterpriseGv.setAdapter(mAdpPersonalIndustry);
                mAdpPersonalIndustry.notifyDataSetChanged();
                viewHolder.mEnterpriseGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // Each position from 0 to 3 opens its own list activity with no extras, in
                        // the order of mPersonalsList.
                        if (position == 0) {
                            Intent intent = new Intent(mContext, Aty_Estate_Second_House_List_Personal.class);
                            mContext.startActivity(intent);
                        }
                        else if (position == 1) {
                            Intent intent = new Intent(mContext, Aty_Estate_Lease_House_List_Personal.class);
                            mContext.startActivity(intent);
                        }
                        else if (position == 2) {
                            Intent intent = new Intent(mContext, Aty_Car_Second_Car_List_Personal.class);
                            mContext.startActivity(intent);
                        }
                        else if (position == 3) {
                            Intent intent = new Intent(mContext, Aty_Car_Service_List_Personal.class);
                            mContext.startActivity(intent);
                        }
                    }
                });
            }

            else if (holder instanceof HotInfoViewHolder) {

                // Refilled in place because mAdpHotHouseInfo and mAdpHotCarInfo hold these exact
                // list references; assigning new lists would leave the adapters showing stale
                // data.
                mHotHouseInfoList.clear();
                if (mHomeList.get(0).getHotHouseInformationList() != null) {
                    mHotHouseInfoList.addAll(mHomeList.get(0).getHotHouseInformationList());//房产热门信息
                }

                mHotCarInfoList.clear();
                if (mHomeList.get(0).getHotCarInformationList() != null) {
                    mHotCarInfoList.addAll(mHomeList.get(0).getHotCarInformationList());//汽车热门信息
                }

                HotInfoViewHolder viewHolder = (HotInfoViewHolder) holder;

                // Each bind inflates new page views with no parent, gives their RecyclerView a
                // layout manager and attaches the long-lived house information adapter, so the
                // pages are rebuilt while the adapter and its list persist.
                View mEstateInforView = LayoutInflater.from(mContext).inflate(R.layout.uc_home_estate_infor_list, null);
                RecyclerView mEstateInforRv = (RecyclerView) mEstateInforView.findViewById(R.id.home_estate_infor_rv);
                mEstateInforRv.setLayoutManager(new FullyLinearLayoutManager(mContext));
                mEstateInforRv.setAdapter(mAdpHotHouseInfo);
                mAdpHotHouseInfo.notifyDataSetChanged();
                // Setting the listener replaces any earlier one on the shared adapter; at click
                // time it reads the URL and title from mHotHouseInfoList and starts
                // Aty_Information with the web_url and title extras.
                mAdpHotHouseInfo.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener(){
                    @Override
                    public void onItemClickListener(View view, int position) {

                        Log.e("tag","mHotHouseInfoList: ");
                        Intent intent = new Intent(mContext, Aty_Information.class);
                        intent.putExtra("web_url",mHotHouseInfoList.get(position).getUrl());
                        intent.putExtra("title",mHotHouseInfoList.get(position).getTitle());
                        mContext.startActivity(intent);
                    }
                });

                // The car page mirrors the house page, with its own layout, adapter and list.
                View mCarInforView = LayoutInflater.from(mContext).inflate(R.layout.uc_home_car_infor_list, null);
                RecyclerView mCarInforRv = (RecyclerView) mCarInforView.findViewById(R.id.home_car_infor_rv);
                mCarInforRv.setLayoutManager(new FullyLinearLayoutManager(mContext));
                mCarInforRv.setAdapter(mAdpHotCarInfo);
                mAdpHotCarInfo.notifyDataSetChanged();
                // Same flow as the house listener, reading from mHotCarInfoList instead.
                mAdpHotCarInfo.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener(){
                    @Override
                    public void onItemClickListener(View view, int position) {

                        Log.e("tag","mHotCarInfoList: ");
                        Intent intent = new Intent(mContext, Aty_Information.class);
                        intent.putExtra("web_url",mHotCarInfoList.get(position).getUrl());
                        intent.putExtra("title",mHotCarInfoList.get(position).getTitle());
                        mContext.startActivity(intent);
                    }
                });

                // Cleared and rebuilt so the pager's shared list holds exactly two pages, house
                // then car; this order must agree with the tab titles set below.
                mHotspotTabs.clear();
                mHotspotTabs.add(mEstateInforView);
                mHotspotTabs.add(mCarInforView);

                // With only two pages, a limit of 2 keeps both page views alive while the user
                // switches tabs.
                viewHolder.mViewPager.setOffscreenPageLimit(2);//设置缓存的界面数
                viewHolder.mViewPager.setAdapter(mAdpViewPager);
                mAdpViewPager.notifyDataSetChanged();

                // setupWithViewPager builds the tabs from the pager adapter, so the getTabAt calls
                // below return null if that adapter reports fewer than two pages.
                viewHolder.mTabLayout.setupWithViewPager(viewHolder.mViewPager);

                viewHolder.mTabLayout.getTabAt(0).setText(R.string.home_hotspot_tab_house);
                viewHolder.mTabLayout.getTabAt(1).setText(R.string.home_hotspot_tab_cars);

                // Reselects the first (house) tab on every bind.
                viewHolder.mTabLayout.getTabAt(0).select();//默认选中第一个
            }

            else if (holder instanceof HotHouseViewHolder) {

                HotHouseViewHolder viewHolder = (HotHouseViewHolder) holder;

                viewHolder.mHotTitleTv.setText("热门房源");
                viewHolder.mHotLine.setBackgroundResource(R.color.color_FFBF00);

                // Refilled on every bind; a null source leaves the list empty, and then none of
                // the four slots below is touched.
                mHotHouseList.clear();
                if (mHomeList.get(0).getHotHouseList() != null) {
                    mHotHouseList.addAll(mHomeList.get(0).getHotHouseList());//房产热门模块
                }

                // The four slots fill in order: with n items, the first min(n, 4) image views are
                // made visible, loaded through Glide and given click listeners. For example, three
                // items fill the top-left, top-right and bottom-left slots and leave bottom-right
                // as it was; items past the fourth are never shown. Each listener reads its fixed
                // index from mHotHouseList when clicked.
                if (mHotHouseList.size() > 0) {
                    viewHolder.mHotHouseIv01.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(mHotHouseList.get(0).getPhoto()).into(viewHolder.mHotHouseIv01);

                    viewHolder.mHotHouseIv01.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mActivityJumpUtil.appHomeJumpUtil(mHotHouseList.get(0).getJumpId(), mContext,
                                    mHotHouseList.get(0).getDetailId(), mHotHouseList.get(0).getUserId());
                        }
                    });
                }

                // Second slot, top-right, needs at least two items.
                if (mHotHouseList.size() > 1) {
                    viewHolder.mHotHouseIv02.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(mHotHouseList.get(1).getPhoto()).into(viewHolder.mHotHouseIv02);

                    viewHolder.mHotHouseIv02.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mActivityJumpUtil.appHomeJumpUtil(mHotHouseList.get(1).getJumpId(), mContext,
                                    mHotHouseList.get(1).getDetailId(), mHotHouseList.get(1).getUserId());
                        }
                    });
                }

                // Third slot, bottom-left, needs at least three items.
                if (mHotHouseList.size() > 2) {
                    viewHolder.mHotHouseIv03.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(mHotHouseList.get(2).getPhoto()).into(viewHolder.mHotHouseIv03);

                    viewHolder.mHotHouseIv03.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mActivityJumpUtil.appHomeJumpUtil(mHotHouseList.get(2).getJumpId(), mContext,
                                    mHotHouseList.get(2).getDetailId(), mHotHouseList.get(2).getUserId());
                        }
                    });
                }

                // Fourth slot, bottom-right, needs at least four items.
                if (mHotHouseList.size() > 3) {
                    viewHolder.mHotHouseIv04.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(mHotHouseList.get(3).getPhoto()).into(viewHolder.mHotHouseIv04);

                    viewHolder.mHotHouseIv04.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mActivityJumpUtil.appHomeJumpUtil(mHotHouseList.get(3).getJumpId(), mContext,
                                    mHotHouseList.get(3).getDetailId(), mHotHouseList.get(3).getUserId());
                        }
                    });
                }
            }

            else if (holder instanceof HotCarBrandViewHolder) {

                HotCarBrandViewHolder viewHolder = (HotCarBrandViewHolder) holder;

                // Cleared before refilling because mAdpHotCarBrand holds this list; it stays empty
                // when the source is null or empty.
                mHotCarBrandList.clear();

                if (mHomeList.get(0).getHotBrandList()!=null && mHomeList.get(0).getHotBrandList().size()>0){
                    mHotCarBrandList.addAll(mHomeList.get(0).getHotBrandList());
                }

                // A five-column grid; a new layout manager is set on every bind of this row.
                viewHolder.mHotCarBrandRv.setLayoutManager(new GridLayoutManager(mContext, 5));
                viewHolder.mHotCarBrandRv.setAdapter(mAdpHotCarBrand);
                mAdpHotCarBrand.notifyDataSetChanged();
                // Replaces any earlier listener on the shared brand adapter and resolves the
                // clicked brand from mHotCarBrandList at click time.
                mAdpHotCarBrand.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(View view, int position) {//热门品牌

                        mActivityJumpUtil.appHomeJumpUtil(mHotCarBrandList.get(position).getJumpId(), mContext,
                                mHotCarBrandList.get(position).getDetailId(), mHotCarBrandList.get(position).getUserId());
                    }
                });
            }

            else if (holder instanceof HotCarViewHolder) {

                HotCarViewHolder viewHolder = (HotCarViewHolder) holder;

                viewHolder.mHotTitleTv.setText("热门车型");
                viewHolder.mHotLine.setBackgroundResource(R.color.color_EB6877);

                // As in the house section, a null car list is checked and leaves the list empty.
                mHotCarList.clear();
                if (mHomeList.get(0).getHotCarList()!=null && mHomeList.get(0).getHotCarList().size()>0){
                    mHotCarList.addAll(mHomeList.get(0).getHotCarList());
                }

                // Same four-slot pattern as the hot house row, but reading mHotCarList; the
                // holder's image fields keep their house-style names because both rows share one
                // layout.
                if (mHotCarList.size() > 0) {
                    viewHolder.mHotHouseIv01.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(mHotCarList.get(0).getPhoto()).into(viewHolder.mHotHouseIv01);

                    viewHolder.mHotHouseIv01.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mActivityJumpUtil.appHomeJumpUtil(mHotCarList.get(0).getJumpId(), mContext,
                                    mHotCarList.get(0).getDetailId(), mHotCarList.get(0).getUserId());
                        }
                    });
                }

                if (mHotCarList.size() > 1) {
                    viewHolder.mHotHouseIv02.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(mHotCarList.get(1).getPhoto()).into(viewHolder.mHotHouseIv02);
                    viewHolder.mHotHouseIv02.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mActivityJumpUtil.appHomeJumpUtil(mHotCarList.get(1).getJumpId(), mContext,
                                    mHotCarList.get(1).getDetailId(), mHotCarList.get(1).getUserId());
                        }
                    });
                }

                if (mHotCarList.size() > 2) {
                    viewHolder.mHotHouseIv03.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(mHotCarList.get(2).getPhoto()).into(viewHolder.mHotHouseIv03);
                    viewHolder.mHotHouseIv03.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mActivityJumpUtil.appHomeJumpUtil(mHotCarList.get(2).getJumpId(), mContext,
                                    mHotCarList.get(2).getDetailId(), mHotCarList.get(2).getUserId());
                        }
                    });

                }

                if (mHotCarList.size() > 3) {
                    viewHolder.mHotHouseIv04.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(mHotCarList.get(3).getPhoto()).into(viewHolder.mHotHouseIv04);
                    viewHolder.mHotHouseIv04.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mActivityJumpUtil.appHomeJumpUtil(mHotCarList.get(3).getJumpId(), mContext,
                                    mHotCarList.get(3).getDetailId(), mHotCarList.get(3).getUserId());
                        }
                    });
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Fixed at seven, one row per view type, whatever the data holds; positions 0 to 6 are
        // mapped in getItemViewType.
        return 7;
    }

    /**
     * Every child adapter receives a list or tab collection owned by this class, and refilling
     * those collections during binding is the only way new data reaches them.
     */
    private void initAdapter() {

        mAdpEnterpriseIndustry = new Adp_Home_Enterprise_Menu(mContext, mEnterprises);
        mAdpPersonalIndustry = new Adp_Home_Personal_Menu(mContext, mPersonalsList);
        mAdpHotCarBrand = new Adp_Home_Hot_Brands_Menu(mContext, mHotCarBrandList);
        // mHotspotTabs is empty until the hot-information row is first bound and fills it with the
        // two page views.
        mAdpViewPager = new Adp_Img_ViewPager(mHotspotTabs);
        mAdpHotHouseInfo = new Adp_Home_Hot_Infor(mContext, mHotHouseInfoList);
        mAdpHotCarInfo = new Adp_Home_Hot_Infor(mContext, mHotCarInfoList);
    }

    @Override
    public int getItemViewType(int position) {

        // Position 0 is the slideshow and 6 the hot car row; any position from 6 up also yields
        // HOT_CAR, though getItemCount caps positions at 6.
        return position == 0 ? SLIDE_IMG :
                position == 1 ? ENTERPRISE_INDUSTRY_MENU :
                        position == 2 ? PERSONAL_INDUSTRY_MENU :
                                position == 3 ? HOT_INFO :
                                        position == 4 ? HOT_HOUSE :
                                                position == 5 ? HOT_CAR_BRAND :
                                                        HOT_CAR;
    }

    /**
     * Holds the slideshow view for row 0.
     */
    private class SlideImgViewHolder extends BaseRecyclerViewHolder {

        private SlideShowView mSlideView;

        public SlideImgViewHolder(View itemView) {
            super(itemView);

            mSlideView = (SlideShowView) itemView.findViewById(R.id.home_barner);
        }

    }

    /**
     * Looks up the same ids as PersonalIndustryViewHolder; the separate class lets
     * onBindViewHolder tell the two menu rows apart with instanceof, since they share one layout.
     */
    private class EnterpriseIndustryViewHolder extends BaseRecyclerViewHolder {

        private View mShuView;//挂牌竖线
        private TextView mIndustryTv; // 标题
        private GridView mEnterpriseGv;//企业菜单

        public EnterpriseIndustryViewHolder(View itemView) {
            super(itemView);

            mEnterpriseGv = (GridView) itemView.findViewById(R.id.home_enterprise_menu_gv);//菜单
            mShuView = itemView.findViewById(R.id.home_item_shu_view);
            mIndustryTv = (TextView) itemView.findViewById(R.id.home_industry_tv);
        }
    }

    private class PersonalIndustryViewHolder extends BaseRecyclerViewHolder {

        private View mShuView;//挂牌竖线
        private TextView mIndustryTv; // 标题
        private GridView mEnterpriseGv;//个人菜单

        public PersonalIndustryViewHolder(View itemView) {
            super(itemView);

            mEnterpriseGv = (GridView) itemView.findViewById(R.id.home_enterprise_menu_gv);//菜单
            mShuView = itemView.findViewById(R.id.home_item_shu_view);
            mIndustryTv = (TextView) itemView.findViewById(R.id.home_industry_tv);
        }

    }

    /**
     * The tabs and pager of row 3; binding supplies the pages and tab titles.
     */
    private class HotInfoViewHolder extends BaseRecyclerViewHolder {

        private TabLayout mTabLayout;
        private ViewPager mViewPager;

        public HotInfoViewHolder(View itemView) {
            super(itemView);

            mTabLayout = (TabLayout) itemView.findViewById(R.id.tl_hot_tabs);
            mViewPager = (ViewPager) itemView.findViewById(R.id.home_hot_info_viewpager);
        }
    }

    /**
     * Title, accent line and four image slots named by grid corner (top-left, top-right,
     * bottom-left, bottom-right), filled in that order by the bind code.
     */
    private class HotHouseViewHolder extends BaseRecyclerViewHolder {

        private View mHotLine;
        private TextView mHotTitleTv;
        private ImageView mHotHouseIv01;
        private ImageView mHotHouseIv02;
        private ImageView mHotHouseIv03;
        private ImageView mHotHouseIv04;

        public HotHouseViewHolder(View itemView) {
            super(itemView);

            mHotLine = itemView.findViewById(R.id.home_hot_view);//竖线
            mHotTitleTv = (TextView) itemView.findViewById(R.id.home_hot_title_tv);//标题
            mHotHouseIv01 = (ImageView) itemView.findViewById(R.id.home_hot_house_tl_iv);
            mHotHouseIv02 = (ImageView) itemView.findViewById(R.id.home_hot_house_tr_iv);
            mHotHouseIv03 = (ImageView) itemView.findViewById(R.id.home_hot_house_bl_iv);
            mHotHouseIv04 = (ImageView) itemView.findViewById(R.id.home_hot_house_br_iv);
        }
    }

    /**
     * Field for field the same as HotHouseViewHolder over the same layout; only the class differs,
     * which routes binding to the hot car branch.
     */
    private class HotCarViewHolder extends BaseRecyclerViewHolder {

        private View mHotLine;
        private TextView mHotTitleTv;
        private ImageView mHotHouseIv01;
        private ImageView mHotHouseIv02;
        private ImageView mHotHouseIv03;
        private ImageView mHotHouseIv04;

        public HotCarViewHolder(View itemView) {
            super(itemView);
            mHotLine = itemView.findViewById(R.id.home_hot_view);//竖线
            mHotTitleTv = (TextView) itemView.findViewById(R.id.home_hot_title_tv);//标题
            mHotHouseIv01 = (ImageView) itemView.findViewById(R.id.home_hot_house_tl_iv);
            mHotHouseIv02 = (ImageView) itemView.findViewById(R.id.home_hot_house_tr_iv);
            mHotHouseIv03 = (ImageView) itemView.findViewById(R.id.home_hot_house_bl_iv);
            mHotHouseIv04 = (ImageView) itemView.findViewById(R.id.home_hot_house_br_iv);
        }
    }



    /**
     * Holds the brand grid RecyclerView for row 5; binding sets its layout manager and adapter.
     */
    private class HotCarBrandViewHolder extends BaseRecyclerViewHolder {

        private RecyclerView mHotCarBrandRv;
        public HotCarBrandViewHolder(View itemView) {
            super(itemView);

            mHotCarBrandRv = (RecyclerView) itemView.findViewById(R.id.home_hotspot_brands_rv);
        }
    }

    /**
     * 热点资讯跳转
     * @param title
     * @param url
     */
    private void jumpToHotInfo(String title,String url){
        // Starts Aty_Information with the same web_url and title extras that the hot information
        // click listeners use.
        Intent intent = new Intent(mContext, Aty_Information.class);
        intent.putExtra("web_url", url);
        intent.putExtra("title", title);
        mContext.startActivity(intent);
    }

}
