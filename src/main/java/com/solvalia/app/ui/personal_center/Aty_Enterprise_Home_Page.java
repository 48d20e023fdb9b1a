/*
 * Enterprise home page built from three fragment pages: info, published messages and images. All
 * three are created with the user_id extra and hosted in a ViewPager. The RadioGroup and the pager
 * are kept in step both ways: checking a button moves the pager, and selecting a page checks the
 * matching button. The info fragment reports a title and image URL back, which become the toolbar
 * title and the top banner.
 */
package com.solvalia.app.ui.personal_center;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bumptech.glide.Glide;
import com.solvalia.app.R;
import com.solvalia.app.base.SimpleBaseAcitivity;
import com.solvalia.app.ui.fragment.Frg_Company_Home_Page_Images;
import com.solvalia.app.ui.fragment.Frg_Company_Home_Page_Info;
import com.solvalia.app.ui.fragment.Frg_Company_Home_Page_Msg_List;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：企业商家主页
 */
public class Aty_Enterprise_Home_Page extends SimpleBaseAcitivity {

    /**
     * Its order sets the page indices: 0 info, 1 published messages, 2 images. Both switch blocks
     * in initClicks rely on this mapping.
     */
    private List<Fragment> mFragmentList;

    private Frg_Company_Home_Page_Msg_List mFrgMsgList;
    private Frg_Company_Home_Page_Info mFrgInfo;
    private Frg_Company_Home_Page_Images mFrgImg;

    private RadioGroup mPageRg;
    private RadioButton mInfoRbtn;
    private RadioButton mReleaseRbtn;
    private RadioButton mImagesRbtn;

    private ViewPager mViewPager;

    private ImageView mTopImgIv;

    private String mUserId;

    private int mIndex;

    /**
     * The adapter is created at field initialisation but reads mFragmentList only when asked,
     * which happens after initViews fills the list and calls setAdapter.
     */
    private FragmentPagerAdapter mAdpFragment = new FragmentPagerAdapter(getSupportFragmentManager()) {
									
        @Override	
        public Fragment getItem(int position) {	
            return mFragmentList.get(position);	
        }	
									
        @Override	
        public int getCount() {	
            return mFragmentList.size();	
        }	
									
        // This empty override skips FragmentPagerAdapter's detach of off-screen pages, so each
        // fragment keeps its view once it has been created.
        @Override	
        public void destroyItem(ViewGroup container, int position, Object object) {	
        }
    };									

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_enterprise_home_page;
    }

    @Override
    protected void initViews() {
        showBack();
        setToolbarYellowBackground();
        setRightInVisible();
        mFragmentList = new ArrayList<Fragment>();
        // The same user_id, null if the extra is missing, is given to all three fragments.
        mUserId = getIntent().getStringExtra("user_id");
        mFrgMsgList = Frg_Company_Home_Page_Msg_List.getInstance(mUserId);
        mFrgInfo = Frg_Company_Home_Page_Info.getInstance(mUserId);
        mFrgImg = Frg_Company_Home_Page_Images.getInstance(mUserId);
        mFragmentList.add(mFrgInfo);
        mFragmentList.add(mFrgMsgList);	
        mFragmentList.add(mFrgImg);	

        mTopImgIv = (ImageView) findViewById(R.id.home_pange_top_img_iv);
        mInfoRbtn = (RadioButton) findViewById(R.id.company_home_info_rbtn);
        mReleaseRbtn = (RadioButton) findViewById(R.id.company_home_release_rbtn);
        mImagesRbtn = (RadioButton) findViewById(R.id.company_home_images_rbtn);
        mViewPager = (ViewPager) findViewById(R.id.company_home_viewpager);
        mViewPager.setAdapter(mAdpFragment);
        // The page opens on the info tab without a scroll animation.
        mViewPager.setCurrentItem(0, false);

        mPageRg = (RadioGroup) findViewById(R.id.company_home_page_rgp);
    }

    @Override
    protected void initClicks() {
        // The info fragment delivers the company title and banner URL through this callback, since
        // the activity sets no title of its own.
        mFrgInfo.onGetBackTitle(new Frg_Company_Home_Page_Info.OnGetBackTitle() {
            @Override
            public void onGetBackTitle(String title, String imgUrl) {
                setTopTitleBar(title);
                Glide.with(Aty_Enterprise_Home_Page.this).load(imgUrl).asBitmap()
                        .placeholder(R.mipmap.img_default).into(mTopImgIv);
            }
        });
        mPageRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An unknown id leaves mIndex at its previous value, so the pager stays where it
                // was.
                switch (checkedId) {
                    case R.id.company_home_info_rbtn:
                        mIndex = 0;
                        break;
                    case R.id.company_home_release_rbtn:
                        mIndex = 1;
                        break;
                    case R.id.company_home_images_rbtn:
                        mIndex = 2;
                        break;
                }
                // Moving the pager fires onPageSelected, which checks the button that is already
                // checked. An unchanged check state raises no new change event, so the two
                // listeners do not loop.
                mViewPager.setCurrentItem(mIndex, false);
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Each button is set explicitly, so a swipe leaves exactly one tab checked.
                switch (position) {
                    case 0:
                        mInfoRbtn.setChecked(true);
                        mReleaseRbtn.setChecked(false);
                        mImagesRbtn.setChecked(false);
                        break;
                    case 1:
                        mInfoRbtn.setChecked(false);
                        mReleaseRbtn.setChecked(true);
                        mImagesRbtn.setChecked(false);
                        break;
                    case 2:
                        mInfoRbtn.setChecked(false);
                        mReleaseRbtn.setChecked(false);
                        mImagesRbtn.setChecked(true);
                        break;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

}
