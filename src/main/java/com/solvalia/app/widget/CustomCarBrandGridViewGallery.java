/*
 * Shows a list of brand entries as swipeable pages of 16, each page a 4-column RecyclerView inside
 * a ViewPager, with a row of dots marking the current page. setData stores the list, then initDots
 * works out the page count and builds the dots and page listener, then setAdapter builds one grid
 * per page. Each page's adapter gets the whole list plus its page index and page size. An item
 * click turns the page-local position back into a list index and reports that entry's name and id
 * through OnHotCarBrandBack.
 */
package com.solvalia.app.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solvalia.app.R;
import com.solvalia.app.adapter.Adp_Hot_Car_Brand_Condition_Grllery;
import com.solvalia.app.adapter.Adp_Img_ViewPager;
import com.solvalia.app.base.BaseRecyclerViewAdapter;
import com.solvalia.app.bean.condition.CommonConditionBean;

import java.util.ArrayList;
import java.util.List;

public class CustomCarBrandGridViewGallery extends LinearLayout  {
	private LinearLayout mDotLinearLayout; //小点轮播的资源文件
	private int mCurrentIndex;                //当前的轮播的索引
	private ImageView mDotImageViews[];       //组件数组集合
	private int mPageSize;                    //页面长度
	private ViewPager mGridViewPager;		  //viewpager
	private List<View> mGridviewList;		  //GRIDVIEW的View集合
	private List<CommonConditionBean> mList;    //数据集合.
	private Context mContext;			      //上下文控制器
	private OnHotCarBrandBack mOnHotCarBrandBack; //回调的接口
	private int mPageItemCount=16;			      //页面的Item个数
	/**
	 * mList is always a new empty list here, so the size check fails and no pages exist until
	 * setData is called.
	 */
	public CustomCarBrandGridViewGallery(Context context, AttributeSet attrs,int defStyleAttr) {
		super(context, attrs,defStyleAttr);
		mContext=context;
		mList=new ArrayList<>();
		initViews();
		if(mList.size()>0){
			setData(mList);
		}
	}
	public CustomCarBrandGridViewGallery(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	public CustomCarBrandGridViewGallery(Context context) {
		this(context,null);
	}
	/**
	 * The list is kept by reference, not copied. initDots must run before setAdapter because it
	 * sets mPageSize, which decides how many pages are built.
	 */
	public void setData(List<CommonConditionBean> list){
		mList=list;
		initDots();
		setAdapter();
	}
	/**
	 * 初始化试图
	 */
	private void initViews(){
		mGridviewList=new ArrayList<>();
		// Inflated with no parent, then added as this layout's only child.
		View view=LayoutInflater.from(mContext).inflate(R.layout.uc_customgridviewgallery,null);
		mGridViewPager =(ViewPager)view.findViewById(R.id.gridview_viewpager);
		mDotLinearLayout= (LinearLayout) view.findViewById(R.id.gridview_dot_llt);
		addView(view);
	}
	private void setAdapter(){
		Log.e("tag","setAdapter: ");
		mGridviewList=new ArrayList<>();
		for(int i=0;i<mPageSize;i++){
			mGridviewList.add(getViewPagerItem(i));
		}
		mGridViewPager.setAdapter(new Adp_Img_ViewPager(mGridviewList));
	}
	private void initDots() {
		// Rounds up: 33 items gives 2+1 = 3 pages, 32 gives exactly 2, and an empty list gives 0.
		// With 0 pages the dots are left as they were and no page is built.
		if (mList.size()%mPageItemCount>0){
			mPageSize=(mList.size()/mPageItemCount)+1;
		}else{
			mPageSize=mList.size()/mPageItemCount;
		}
		if(mPageSize>0){
			mDotLinearLayout.removeAllViews();
			// One page needs no indicator, so the dot row is hidden.
			if(1==mPageSize){
				mDotLinearLayout.setVisibility(GONE);
			}else if(1<mPageSize){
				mDotLinearLayout.setVisibility(VISIBLE);
				for(int j=0;j<mPageSize;j++){
					ImageView image=new ImageView(mContext);
					// These LayoutParams take raw pixels: each dot is 10x10 px with a 5 px left
					// gap.
					LayoutParams params=new LayoutParams(10,10);
					params.setMargins(5,0,0,0);
					if(j==0){
						image.setBackgroundResource(R.drawable.bg_red_point);
					}else{
						image.setBackgroundResource(R.drawable.bg_gray_point);
					}
					mDotLinearLayout.addView(image,params);
				}
			}
		}
		// The array is filled from the dot row's children in the order they were just added, so
		// index i is the dot for page i. The page listener is attached only when there is more
		// than one page.
		if (mPageSize > 1) {
			mDotImageViews = new ImageView[mPageSize];

			for (int i = 0; i < mPageSize; i++) {
				mDotImageViews[i] = (ImageView) this.mDotLinearLayout.getChildAt(i);
				mDotImageViews[i].setEnabled(true);
				mDotImageViews[i].setTag(i);
			}
			mCurrentIndex = 0;
			mDotImageViews[mCurrentIndex].setEnabled(false);
			mGridViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

				}

				@Override
				public void onPageSelected(int position) {
					setCurDot(position);
				}

				@Override
				public void onPageScrollStateChanged(int state) {

				}
			});
		}
	}

	private void setCurDot(int positon) {
		// Positions outside 0..mPageSize-1 and the page already marked are ignored.
		if (positon < 0 || positon > mPageSize - 1 || mCurrentIndex == positon) {
			return;
		}
		mDotImageViews[positon].setEnabled(false);
		mDotImageViews[mCurrentIndex].setEnabled(true);
		mCurrentIndex = positon;

		// Paints the dot for the new page red and every other dot gray.
		for(int i=0;i<mDotImageViews.length;i++){
			if (i == positon) {
				mDotImageViews[i].setBackgroundResource(R.drawable.bg_red_point);
			} else {
				mDotImageViews[i].setBackgroundResource(R.drawable.bg_gray_point);
			}
		}

	}

	private View getViewPagerItem(final int index){
		Log.e("tag","getViewPagerItem: " );
		LayoutInflater inflater=(LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout=inflater.inflate(R.layout.uc_home_menu_gridview,null);//获取每一页的View
		RecyclerView mHomeMenu=(RecyclerView)layout.findViewById(R.id.home_menu_gv);
		// Four columns, so a full page of 16 items makes 4 rows.
		mHomeMenu.setLayoutManager(new FullyGridLayoutManager(mContext,4));

		Adp_Hot_Car_Brand_Condition_Grllery mAdpGallery=new Adp_Hot_Car_Brand_Condition_Grllery(mContext,mList,index,mPageItemCount);
		mHomeMenu.setAdapter(mAdpGallery);
		mAdpGallery.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
			@Override
			public void onItemClickListener(View view, int position) {
				// Turns the page-local position into a list index: page 2, position 3 gives 2*16+3
				// = 35. The callback still receives the page-local position.
				String brandName=mList.get((index*mPageItemCount)+position).getName();
				int BrandId=mList.get((index*mPageItemCount)+position).getId();
				if (null!= mOnHotCarBrandBack){
					mOnHotCarBrandBack.onHotCarBrandBack(brandName,BrandId,position);
				}

			}
		});
		// The RecyclerView itself becomes the page view, not the inflated root that contains it.
		return  mHomeMenu;
	}

	public void setOnHotCarBrandBack(OnHotCarBrandBack onHotCarBrandBack){
		this.mOnHotCarBrandBack=onHotCarBrandBack;
	}

	/**
	 * 回调通知
	  */
	public interface OnHotCarBrandBack{
		/**
		 * Receives the clicked entry's name, its id, and its position within the current page.
		 */
		public void onHotCarBrandBack(String brand, int id, int position);
	}
}
