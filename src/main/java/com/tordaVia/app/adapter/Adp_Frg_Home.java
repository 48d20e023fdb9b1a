/*
 * Builds a home screen as a fixed list of seven rows in a RecyclerView: a slideshow, two industry
 * menus, a tabbed hot-information pager, a hot house grid, a hot car brand grid and a hot car
 * grid. getItemViewType maps each position to a view-type id, onCreateViewHolder inflates the
 * matching layout and holder, and onBindViewHolder fills that holder from the first element of the
 * shared home list. The child adapters are built once in the constructor over list fields this
 * class owns. Each bind therefore clears and refills those lists in place and then calls
 * notifyDataSetChanged on the matching child adapter. Taps either start a named activity directly
 * or go through ActivityJumpUtil with a jump id, a detail id and a user id.
 */
package com.tordaVia.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tordaVia.app.R;
import com.tordaVia.app.base.BaseRecyclerViewAdapter;
import com.tordaVia.app.bean.Frg_HomeBean;
import com.tordaVia.app.constant.Constants;
import com.tordaVia.app.ui.activity.Aty_Information;
import com.tordaVia.app.ui.enterprise.Aty_Car_Home_Enterprise;
import com.tordaVia.app.ui.enterprise.Aty_Estate_Home_Enterprise;
import com.tordaVia.app.ui.personal.Aty_Car_Second_Car_List_Personal;
import com.tordaVia.app.ui.personal.Aty_Car_Service_List_Personal;
import com.tordaVia.app.ui.personal.Aty_Estate_Lease_House_List_Personal;
import com.tordaVia.app.ui.personal.Aty_Estate_Second_House_List_Personal;
import com.tordaVia.app.utils.ActivityJumpUtil;
import com.tordaVia.app.widget.BaseRecyclerViewHolder;
import com.tordaVia.app.widget.FullyLinearLayoutManager;
import com.tordaVia.app.widget.SlideShowView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Outer adapter for the home rows. All row data is read from mHomeList.get(0), so any later
 * entries in the home list are never used by this class.
 */
public class Adp_Frg_Home extends RecyclerView.Adapter<BaseRecyclerViewHolder> {

    /**
     * Home data passed in by the caller. The reference is kept rather than the elements being
     * copied, so changes the caller makes to this list are seen on the next bind.
     */
    private List<Frg_HomeBean> mHomeList;
    private Context mContext;
    /**
     * View-type ids returned by getItemViewType and tested in onCreateViewHolder. They only need
     * to differ from each other. Because they are static, all instances of this adapter share
     * them.
     */
    private static int SLIDE_IMG = 1011, ENTERPRISE_INDUSTRY_MENU = 1012,
            PERSONAL_INDUSTRY_MENU = 1013, HOT_INFO = 1014,
            HOT_HOUSE = 1015, HOT_CAR_BRAND = 1016, HOT_CAR = 1017;
    /**
     * Labels for the enterprise menu grid. Their order must match the position checks in the
     * enterprise click listener, which treats index 3 as the car entry.
     */
    private List<String> mEnterprises = new ArrayList<>(Arrays.asList("新房", "二手房", "房屋租赁", "汽车"));
    /**
     * Labels for the personal menu grid, in the same order as the four position branches in the
     * personal click listener.
     */
    private List<String> mPersonalsList = new ArrayList<>(Arrays.asList("二手房", "房屋租赁", "二手车", "汽车服务"));
    /**
     * Child adapters created once in initAdapter and reused on every bind. Each one wraps one of
     * the list fields below, so those lists are refilled in place and never reassigned.
     */
    private Adp_Home_Enterprise_Menu mAdpEnterpriseIndustry;
    private Adp_Home_Personal_Menu mAdpPersonalIndustry;
    private Adp_Home_Hot_Brands_Menu mAdpHotCarBrand;
    private Adp_Img_ViewPager mAdpViewPager;
    /**
     * There are two instances of the same information adapter, one for each hot-information tab,
     * each backed by its own list.
     */
    private Adp_Home_Hot_Infor mAdpHotHouseInfo;
    private Adp_Home_Hot_Infor mAdpHotCarInfo;
    /**
     * Backing list for the brand grid and its click listener. It is cleared and refilled from the
     * home bean each time the brand row is bound.
     */
    private List<Frg_HomeBean> mHotCarBrandList;
    /**
     * Pages for the hot-information ViewPager. On each bind the house list view goes in at index 0
     * and the car list view at index 1, which matches the tab titles set afterwards.
     */
    private List<View> mHotspotTabs;
    private List<Frg_HomeBean> mHotHouseInfoList;
    private List<Frg_HomeBean> mHotCarInfoList;
    /**
     * Photo URLs gathered from the slide beans. The slideshow click listener also uses this list
     * to decide whether there is anything to jump to.
     */
    private List<String> mSlideImgList;
    /**
     * Backing lists for the four image slots of the hot house row and the hot car row. The click
     * listeners read them when a tap happens, not when the row is bound.
     */
    private List<Frg_HomeBean> mHotHouseList;
    private List<Frg_HomeBean> mHotCarList;

    private ActivityJumpUtil mActivityJumpUtil;

    /**
     * The collection fields are allocated here before initAdapter runs. initAdapter hands these
     * same list objects to the child adapters, so those adapters would receive null if the lists
     * were created later.
     */
    public Adp_Frg_Home(Context context, List<Frg_HomeBean> homeList) {
        this.mContext = context;
        this.mHomeList = homeList;
        mHotCarBrandList = new ArrayList<>();
        mHotHouseInfoList = new ArrayList<>();
        mHotCarInfoList = new ArrayList<>();
        mHotspotTabs = new ArrayList<>();
        mSlideImgList = new ArrayList<>();
        mHotHouseList = new ArrayList<>();
        mHotCarList = new ArrayList<>();
        mActivityJumpUtil = new ActivityJumpUtil(context);
        initAdapter();
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Nested conditionals keyed on the view-type id. Any id other than the first six falls
        // through to HotCarViewHolder. The personal menu reuses the enterprise layout, and the hot
        // car row reuses the hot house layout, which is why their holders look up the same view
        // ids.
        return viewType == SLIDE_IMG ? new SlideImgViewHolder(LayoutInflater.from(mContext).
                inflate(R.layout.uc_frg_home_slide_img_item, parent, false)) :
                viewType == ENTERPRISE_INDUSTRY_MENU ? new EnterpriseIndustryViewHolder(LayoutInflater.from(mContext).
                        inflate(R.layout.uc_frg_home_enterprise_item, parent, false)) :
                        viewType == PERSONAL_INDUSTRY_MENU ? new PersonalIndustryViewHolder(LayoutInflater.from(mContext).
                                inflate(R.layout.uc_frg_home_enterprise_item, parent, false)) :
                                viewType == HOT_INFO ? new HotInfoViewHolder(LayoutInflater.from(mContext).
                                        inflate(R.layout.uc_frg_home_hot_info_item, parent, false)) :
                                        viewType == HOT_HOUSE ? new HotHouseViewHolder(LayoutInflater.from(mContext)
                                                .inflate(R.layout.uc_frg_home_hot_house_item, parent, false)) :
                                                viewType == HOT_CAR_BRAND ? new HotCarBrandViewHolder(LayoutInflater.from(mContext)
                                                        .inflate(R.layout.uc_frg_home_hot_car_brand_item, parent, false)) :
                                                        new HotCarViewHolder(LayoutInflater.from(mContext)
                                                                .inflate(R.layout.uc_frg_home_hot_house_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        // Nothing is bound while the home list is null or empty. Rows created before data arrives
        // keep their inflated default state until they are bound again with a non-empty list.
        if (mHomeList != null && mHomeList.size() > 0) {
            // Branching is by holder class, not by position. Each holder class is created at
            // exactly one position from 0 to 5, and position 6 gets HotCarViewHolder.
            if (holder instanceof SlideImgViewHolder) {
                SlideImgViewHolder viewHolder = ((SlideImgViewHolder) holder);
                // Cleared first so that repeated binds of the slideshow row do not append
                // duplicate URLs.
                mSlideImgList.clear();
                // When the slide list is null or empty, setImageUris is not called and the
                // slideshow keeps whatever it was given before.
                if (mHomeList.get(0).getSlideList() != null && mHomeList.get(0).getSlideList().size() > 0) {
                    for (Frg_HomeBean slideList : mHomeList.get(0).getSlideList()) {
                        mSlideImgList.add(slideList.getPhoto());
                    }
                    viewHolder.mSlideView.setImageUris(mSlideImgList);
                }
                // The listener is registered whether or not any images were set. The size check
                // inside is what prevents a jump when there are no slides.
                viewHolder.mSlideView.setOnImgClickListenter(new SlideShowView.OnImgClickListenter() {
                    @Override
                    public void onImgClickListenter(int position) {
                        if (mSlideImgList.size() > 0) {
                            // The index reported by the slideshow is used directly on the bean's
                            // slide list. This works because the loop above added exactly one URL
                            // per slide bean, in the same order.
                            mActivityJumpUtil.appHomeJumpUtil(mHomeList.get(0).getSlideList().get(position).getJumpId(), mContext, mHomeList.get(0).getSlideList().get(position).getDetailId(), mHomeList.get(0).getSlideList().get(position).getUserId());
                        }
                    }
                });
            } else if (holder instanceof EnterpriseIndustryViewHolder) {
                EnterpriseIndustryViewHolder viewHolder = (EnterpriseIndustryViewHolder) holder;
                // Title text and accent color that set this row apart from the personal row, which
                // shares its layout.
                viewHolder.mIndustryTv.setText("精品区");
                viewHolder.mShuView.setBackgroundResource(R.color.color_FFBF00);
                // The same adapter instance is attached on every bind. Its label list never
                // changes, so notifyDataSetChanged only makes the grid redraw.
                viewHolder.mEnterpriseGv.setAdapter(mAdpEnterpriseIndustry);
                mAdpEnterpriseIndustry.notifyDataSetChanged();
                viewHolder.mEnterpriseGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Positions 0 to 2 open the enterprise estate screen with a different
                        // estate_type extra for each. Position 3 opens the enterprise car screen
                        // with a menu_type extra. Any other position does nothing.
                        if (position == 0) {
                            Intent intent = new Intent(mContext, Aty_Estate_Home_Enterprise.class);
                            intent.putExtra("estate_type", Constants.ENTERPRISE_NEW_HOUSE);
                            mContext.startActivity(intent);
                        } else if (position == 1) {
                            Intent intent = new Intent(mContext, Aty_Estate_Home_Enterprise.class);
                            intent.putExtra("estate_type", Constants.ENTERPRISE_SECOND_HOUSE);
                            mContext.startActivity(intent);
                        } else if (position == 2) {
                            Intent intent = new Intent(mContext, Aty_Estate_Home_Enterprise.class);
                            intent.putExtra("estate_type", Constants.ENTERPRISE_LEASE_HOUSE);
                            mContext.startActivity(intent);
                        } else if (position == 3) {
                            Intent intent = new Intent(mContext, Aty_Car_Home_Enterprise.class);
                            intent.putExtra("menu_type", Constants.ATY_CAR_HOMEPAGE);
                            mContext.startActivity(intent);
                        }
                    }
                });
            } else if (holder instanceof PersonalIndustryViewHolder) {
                PersonalIndustryViewHolder viewHolder = (PersonalIndustryViewHolder) holder;
                // Title and accent color for the personal row. Only these two values and the
                // adapter and listener differ from the enterprise row.
                viewHolder.mIndustryTv.setText("个人区");
                viewHolder.mShuView.setBackgroundResource(R.color.color_2894FF);
                viewHolder.mEnterpriseGv.setAdapter(mAdpPersonalIndustry);
                mAdpPersonalIndustry.notifyDataSetChanged();
                viewHolder.mEnterpriseGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Each of the four positions opens a different personal list activity with
                        // no extras. Positions outside 0 to 3 are ignored.
                        if (position == 0) {
                            Intent intent = new Intent(mContext, Aty_Estate_Second_House_List_Personal.class);
                            mContext.startActivity(intent);
                        } else if (position == 1) {
                            Intent intent = new Intent(mContext, Aty_Estate_Lease_House_List_Personal.class);
                            mContext.startActivity(intent);
                        } else if (position == 2) {
                            Intent intent = new Intent(mContext, Aty_Car_Second_Car_List_Personal.class);
                            mContext.startActivity(intent);
                        } else if (position == 3) {
                            Intent intent = new Intent(mContext, Aty_Car_Service_List_Personal.class);
                            mContext.startActivity(intent);
                        }
                    }
                });
            } else if (holder instanceof HotInfoViewHolder) {
                // Both information lists are refilled before their adapters are notified, so each
                // click listener below indexes the same data its list shows.
                mHotHouseInfoList.clear();
                mHotHouseInfoList.addAll(mHomeList.get(0).getHotHouseInformationList());
                mHotCarInfoList.clear();
                mHotCarInfoList.addAll(mHomeList.get(0).getHotCarInformationList());
                HotInfoViewHolder viewHolder = (HotInfoViewHolder) holder;
                // Both page views are inflated fresh on every bind with no parent. They replace
                // the previous pages in mHotspotTabs when that list is rebuilt further down.
                View mEstateInforView = LayoutInflater.from(mContext).inflate(R.layout.uc_home_estate_infor_list, null);
                RecyclerView mEstateInforRv = (RecyclerView) mEstateInforView.findViewById(R.id.home_estate_infor_rv);
                mEstateInforRv.setLayoutManager(new FullyLinearLayoutManager(mContext));
                mEstateInforRv.setAdapter(mAdpHotHouseInfo);
                mAdpHotHouseInfo.notifyDataSetChanged();
                //热门信息 点击事件
                mAdpHotHouseInfo.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(View view, int position) {
                        Intent intent = new Intent(mContext, Aty_Information.class);
                        intent.putExtra("web_url", mHotHouseInfoList.get(position).getUrl());
                        intent.putExtra("title", mHotHouseInfoList.get(position).getTitle());
                        mContext.startActivity(intent);
                    }
                });
                View mCarInforView = LayoutInflater.from(mContext).inflate(R.layout.uc_home_car_infor_list, null);
                RecyclerView mCarInforRv = (RecyclerView) mCarInforView.findViewById(R.id.home_car_infor_rv);
                mCarInforRv.setLayoutManager(new FullyLinearLayoutManager(mContext));
                mCarInforRv.setAdapter(mAdpHotCarInfo);
                mAdpHotCarInfo.notifyDataSetChanged();

                // Same pattern as the house tab, but it indexes the car information list that
                // backs mAdpHotCarInfo.
                mAdpHotCarInfo.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(View view, int position) {
                        Intent intent = new Intent(mContext, Aty_Information.class);
                        intent.putExtra("web_url", mHotCarInfoList.get(position).getUrl());
                        intent.putExtra("title", mHotCarInfoList.get(position).getTitle());
                        mContext.startActivity(intent);
                    }
                });

                // Clearing and then adding in this order keeps the house page at index 0 and the
                // car page at index 1, matching the tab texts below.
                mHotspotTabs.clear();
                mHotspotTabs.add(mEstateInforView);
                mHotspotTabs.add(mCarInforView);
                // The limit of 2 covers both pages, so neither page view is destroyed when the
                // user switches tabs.
                viewHolder.mViewPager.setOffscreenPageLimit(2);
                viewHolder.mViewPager.setAdapter(mAdpViewPager);
                mAdpViewPager.notifyDataSetChanged();
                // setupWithViewPager creates the tabs from the pager adapter, so the tab texts
                // have to be set after this call. getTabAt(0) and getTabAt(1) rely on the two
                // pages added just above.
                viewHolder.mTabLayout.setupWithViewPager(viewHolder.mViewPager);
                viewHolder.mTabLayout.getTabAt(0).setText(R.string.home_hotspot_tab_house);
                viewHolder.mTabLayout.getTabAt(1).setText(R.string.home_hotspot_tab_cars);
                // Selecting tab 0 on every bind means the house page is shown each time the row is
                // rebound.
                viewHolder.mTabLayout.getTabAt(0).select();
            } else if (holder instanceof HotHouseViewHolder) {
                HotHouseViewHolder viewHolder = (HotHouseViewHolder) holder;
                // Title and line color for the house variant. The car row sets its own values on
                // the same kind of views.
                viewHolder.mHotTitleTv.setText("热门房源");
                viewHolder.mHotLine.setBackgroundResource(R.color.color_FFBF00);
                mHotHouseList.clear();
                // The bean's list is copied only when it is non-null, so a missing list leaves
                // mHotHouseList empty and no slot is filled.
                if (mHomeList.get(0).getHotHouseList() != null) {
                    mHotHouseList.addAll(mHomeList.get(0).getHotHouseList());
                }
                // There are up to four image slots, filled in the order of the holder's four image
                // fields, and entries beyond the fourth are ignored. For example, with 2 entries
                // only the first two slots are made visible and given a photo and a click
                // listener.
                if (mHotHouseList.size() > 0) {
                    viewHolder.mHotHouseIv01.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(mHotHouseList.get(0).getPhoto()).into(viewHolder.mHotHouseIv01);
                    viewHolder.mHotHouseIv01.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The listener reads mHotHouseList when the tap happens, so it follows
                            // whatever the list held after the latest bind.
                            mActivityJumpUtil.appHomeJumpUtil(mHotHouseList.get(0).getJumpId(), mContext, mHotHouseList.get(0).getDetailId(), mHotHouseList.get(0).getUserId());
                        }
                    });
                }
                if (mHotHouseList.size() > 1) {
                    viewHolder.mHotHouseIv02.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(mHotHouseList.get(1).getPhoto()).into(viewHolder.mHotHouseIv02);
                    viewHolder.mHotHouseIv02.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mActivityJumpUtil.appHomeJumpUtil(mHotHouseList.get(1).getJumpId(), mContext, mHotHouseList.get(1).getDetailId(), mHotHouseList.get(1).getUserId());
                        }
                    });
                }
                if (mHotHouseList.size() > 2) {
                    viewHolder.mHotHouseIv03.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(mHotHouseList.get(2).getPhoto()).into(viewHolder.mHotHouseIv03);
                    viewHolder.mHotHouseIv03.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mActivityJumpUtil.appHomeJumpUtil(mHotHouseList.get(2).getJumpId(), mContext, mHotHouseList.get(2).getDetailId(), mHotHouseList.get(2).getUserId());
                        }
                    });
                }
                if (mHotHouseList.size() > 3) {
                    viewHolder.mHotHouseIv04.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(mHotHouseList.get(3).getPhoto()).into(viewHolder.mHotHouseIv04);
                    viewHolder.mHotHouseIv04.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mActivityJumpUtil.appHomeJumpUtil(mHotHouseList.get(3).getJumpId(), mContext, mHotHouseList.get(3).getDetailId(), mHotHouseList.get(3).getUserId());
                        }
                    });
                }
            } else if (holder instanceof HotCarBrandViewHolder) {
                HotCarBrandViewHolder viewHolder = (HotCarBrandViewHolder) holder;
                // Refilled only when the bean's brand list is non-null and non-empty. Otherwise
                // the grid is notified with an empty list.
                mHotCarBrandList.clear();
                if (mHomeList.get(0).getHotBrandList() != null && mHomeList.get(0).getHotBrandList().size() > 0) {
                    mHotCarBrandList.addAll(mHomeList.get(0).getHotBrandList());
                }
                // A new five-column GridLayoutManager is created and set on every bind of this
                // row.
                viewHolder.mHotCarBrandRv.setLayoutManager(new GridLayoutManager(mContext, 5));
                viewHolder.mHotCarBrandRv.setAdapter(mAdpHotCarBrand);
                mAdpHotCarBrand.notifyDataSetChanged();
                mAdpHotCarBrand.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(View view, int position) {
                        // The tapped position indexes mHotCarBrandList, the same list the brand
                        // adapter was built over in initAdapter.
                        mActivityJumpUtil.appHomeJumpUtil(mHotCarBrandList.get(position).getJumpId(), mContext, mHotCarBrandList.get(position).getDetailId(), mHotCarBrandList.get(position).getUserId());
                    }
                });
            } else if (holder instanceof HotCarViewHolder) {
                HotCarViewHolder viewHolder = (HotCarViewHolder) holder;
                // This row uses the hot house layout, so its holder keeps the hot house field
                // names. Only the title, the line color and the data source differ.
                viewHolder.mHotTitleTv.setText("热门车型");
                viewHolder.mHotLine.setBackgroundResource(R.color.color_EB6877);
                mHotCarList.clear();
                if (mHomeList.get(0).getHotCarList() != null && mHomeList.get(0).getHotCarList().size() > 0) {
                    mHotCarList.addAll(mHomeList.get(0).getHotCarList());
                }
                // Same four-slot pattern as the hot house row, fed from mHotCarList: entry i fills
                // slot i+1, for as many as four entries.
                if (mHotCarList.size() > 0) {
                    viewHolder.mHotHouseIv01.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(mHotCarList.get(0).getPhoto()).into(viewHolder.mHotHouseIv01);
                    viewHolder.mHotHouseIv01.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reads mHotCarList at tap time, which holds the car entries from the
                            // latest bind.
                            mActivityJumpUtil.appHomeJumpUtil(mHotCarList.get(0).getJumpId(), mContext, mHotCarList.get(0).getDetailId(), mHotCarList.get(0).getUserId());
                        }
                    });
                }
                if (mHotCarList.size() > 1) {
                    viewHolder.mHotHouseIv02.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(mHotCarList.get(1).getPhoto()).into(viewHolder.mHotHouseIv02);
                    viewHolder.mHotHouseIv02.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mActivityJumpUtil.appHomeJumpUtil(mHotCarList.get(1).getJumpId(), mContext, mHotCarList.get(1).getDetailId(), mHotCarList.get(1).getUserId());
                        }
                    });
                }
                if (mHotCarList.size() > 2) {
                    viewHolder.mHotHouseIv03.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(mHotCarList.get(2).getPhoto()).into(viewHolder.mHotHouseIv03);
                    viewHolder.mHotHouseIv03.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mActivityJumpUtil.appHomeJumpUtil(mHotCarList.get(2).getJumpId(), mContext, mHotCarList.get(2).getDetailId(), mHotCarList.get(2).getUserId());
                        }
                    });
                }
                if (mHotCarList.size() > 3) {
                    viewHolder.mHotHouseIv04.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(mHotCarList.get(3).getPhoto()).into(viewHolder.mHotHouseIv04);
                    viewHolder.mHotHouseIv04.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mActivityJumpUtil.appHomeJumpUtil(mHotCarList.get(3).getJumpId(), mContext, mHotCarList.get(3).getDetailId(), mHotCarList.get(3).getUserId());
                        }
                    });
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Always seven rows, one per position mapped in getItemViewType, even before data has
        // arrived. The empty-list guard in onBindViewHolder is what keeps those rows from reading
        // absent data.
        return 7;
    }

    /**
     * Builds every child adapter over a list field of this class. Binds must keep mutating those
     * same list objects for the adapters to see new data.
     */
    private void initAdapter() {
        mAdpEnterpriseIndustry = new Adp_Home_Enterprise_Menu(mContext, mEnterprises);
        mAdpPersonalIndustry = new Adp_Home_Personal_Menu(mContext, mPersonalsList);
        mAdpHotCarBrand = new Adp_Home_Hot_Brands_Menu(mContext, mHotCarBrandList);
        // The pager adapter is given mHotspotTabs, the list that the hot-information bind clears
        // and refills with the two page views.
        mAdpViewPager = new Adp_Img_ViewPager(mHotspotTabs);
        mAdpHotHouseInfo = new Adp_Home_Hot_Infor(mContext, mHotHouseInfoList);
        mAdpHotCarInfo = new Adp_Home_Hot_Infor(mContext, mHotCarInfoList);
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 to 5 each get their own type, and position 6 or any higher position maps to
        // HOT_CAR. For example, position 3 returns HOT_INFO, so onCreateViewHolder builds a
        // HotInfoViewHolder for it.
        return position == 0 ? SLIDE_IMG : position == 1 ? ENTERPRISE_INDUSTRY_MENU :
                position == 2 ? PERSONAL_INDUSTRY_MENU : position == 3 ? HOT_INFO :
                        position == 4 ? HOT_HOUSE : position == 5 ? HOT_CAR_BRAND : HOT_CAR;
    }

    /**
     * Holder for position 0. It looks up the slideshow view once so that binds do not repeat the
     * findViewById call.
     */
    private class SlideImgViewHolder extends BaseRecyclerViewHolder {
        private SlideShowView mSlideView;

        public SlideImgViewHolder(View itemView) {
            super(itemView);
            mSlideView = (SlideShowView) itemView.findViewById(R.id.home_barner);
        }
    }

    /**
     * Holder for the enterprise menu row, with a grid, an accent view and a title, all looked up
     * in the shared menu layout.
     */
    private class EnterpriseIndustryViewHolder extends BaseRecyclerViewHolder {
        private GridView mEnterpriseGv;
        private View mShuView;
        private TextView mIndustryTv;

        public EnterpriseIndustryViewHolder(View itemView) {
            super(itemView);
            mEnterpriseGv = (GridView) itemView.findViewById(R.id.home_enterprise_menu_gv);
            mShuView = itemView.findViewById(R.id.home_item_shu_view);
            mIndustryTv = (TextView) itemView.findViewById(R.id.home_industry_tv);
        }
    }

    /**
     * Matches the enterprise holder field for field because both come from the same layout. Having
     * a separate class is what lets the instanceof checks in onBindViewHolder tell the two rows
     * apart.
     */
    private class PersonalIndustryViewHolder extends BaseRecyclerViewHolder {
        private GridView mEnterpriseGv;
        private View mShuView;
        private TextView mIndustryTv;

        public PersonalIndustryViewHolder(View itemView) {
            super(itemView);
            mEnterpriseGv = (GridView) itemView.findViewById(R.id.home_enterprise_menu_gv);
            mShuView = itemView.findViewById(R.id.home_item_shu_view);
            mIndustryTv = (TextView) itemView.findViewById(R.id.home_industry_tv);
        }
    }

    /**
     * Holds the tab strip and the pager that the hot-information bind links together with
     * setupWithViewPager.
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
     * The four image fields are the slots that onBindViewHolder fills in order from the hot house
     * list.
     */
    private class HotHouseViewHolder extends BaseRecyclerViewHolder {
        private View mHotLine;
        private TextView mHotTitleTv;
        private ImageView mHotHouseIv01, mHotHouseIv02, mHotHouseIv03, mHotHouseIv04;

        public HotHouseViewHolder(View itemView) {
            super(itemView);
            mHotLine = itemView.findViewById(R.id.home_hot_view);
            mHotTitleTv = (TextView) itemView.findViewById(R.id.home_hot_title_tv);
            mHotHouseIv01 = (ImageView) itemView.findViewById(R.id.home_hot_house_tl_iv);
            mHotHouseIv02 = (ImageView) itemView.findViewById(R.id.home_hot_house_tr_iv);
            mHotHouseIv03 = (ImageView) itemView.findViewById(R.id.home_hot_house_bl_iv);
            mHotHouseIv04 = (ImageView) itemView.findViewById(R.id.home_hot_house_br_iv);
        }
    }

    /**
     * Holder for the brand row. It holds only the nested RecyclerView that gets the five-column
     * grid and the brand adapter.
     */
    private class HotCarBrandViewHolder extends BaseRecyclerViewHolder {
        private RecyclerView mHotCarBrandRv;

        public HotCarBrandViewHolder(View itemView) {
            super(itemView);
            mHotCarBrandRv = (RecyclerView) itemView.findViewById(R.id.home_hotspot_brands_rv);
        }
    }

    /**
     * Looks up the same ids as HotHouseViewHolder because it is inflated from the same layout. It
     * is a separate class so the bind code can route car data to it.
     */
    private class HotCarViewHolder extends BaseRecyclerViewHolder {
        private View mHotLine;
        private TextView mHotTitleTv;
        private ImageView mHotHouseIv01, mHotHouseIv02, mHotHouseIv03, mHotHouseIv04;

        public HotCarViewHolder(View itemView) {
            super(itemView);
            mHotLine = itemView.findViewById(R.id.home_hot_view);
            mHotTitleTv = (TextView) itemView.findViewById(R.id.home_hot_title_tv);
            mHotHouseIv01 = (ImageView) itemView.findViewById(R.id.home_hot_house_tl_iv);
            mHotHouseIv02 = (ImageView) itemView.findViewById(R.id.home_hot_house_tr_iv);
            mHotHouseIv03 = (ImageView) itemView.findViewById(R.id.home_hot_house_bl_iv);
            mHotHouseIv04 = (ImageView) itemView.findViewById(R.id.home_hot_house_br_iv);
        }
    }
}
