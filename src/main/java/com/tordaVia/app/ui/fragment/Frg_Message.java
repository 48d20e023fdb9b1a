/*
 * Adds a network-error row and a swipe menu with two entries to the inherited conversation list
 * screen. initView and setUpView each run the parent's step first and then add their own: initView
 * inflates the error row into the inherited errorItemContainer, and setUpView builds the swipe
 * menu creator. setMenuVisibility hides or shows the whole root view together with the menu flag.
 */
package com.tordaVia.app.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordaVia.app.R;
import com.tordaVia.app.swipemenulistview.SwipeMenu;
import com.tordaVia.app.swipemenulistview.SwipeMenuCreator;
import com.tordaVia.app.swipemenulistview.SwipeMenuItem;
import com.tordaVia.app.utils.CommonsToolsHelper;
import com.tordaVia.app.widget.PullToRefreshSwipeMenuListView;

public class Frg_Message extends EaseConversationListFragment implements PullToRefreshSwipeMenuListView.IXListViewListener {

	/**
	 * Message text view inside the inflated error row, looked up again on each initView call.
	 */
	private TextView errorText;

	@Override
	protected void initView() {
		super.initView();
		// Inflated without a parent and attached by hand on the next line, so the root attributes
		// of this layout are not resolved against errorItemContainer.
		LinearLayout errorLayout = (LinearLayout) View.inflate(getActivity(), R.layout.em_chat_neterror_item, null);
		errorItemContainer.addView(errorLayout);

		errorText = (TextView) errorLayout.findViewById(R.id.tv_connect_errormsg);
	}

	@Override
	public void setMenuVisibility(boolean menuVisibile) {
		super.setMenuVisibility(menuVisibile);
		// getView() is null before the view is created, and then only the menu flag changes;
		// afterwards the root is set GONE rather than INVISIBLE, so a hidden page takes no layout
		// space.
		if (getView() != null) {
			getView().setVisibility(menuVisibile ? View.VISIBLE : View.GONE);
		}
	}


	@Override
	protected void setUpView() {
		super.setUpView();

		creatOptViews(); //滑动删除框

	}

	@Override
	protected void onConnectionConnected() {
		super.onConnectionConnected();
	}

	/**
	 * The create callback adds two items in this order: first the pin entry on an opaque RGB (255,
	 * 191, 0) background, then the delete entry on RGB (210, 210, 210). Each is 61 dp wide,
	 * converted to pixels with dip2px, and each takes its title size from the sp_15 dimension,
	 * converted back from pixels with px2dip.
	 */
	private void creatOptViews() {

		// 创建滑动菜单
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// 创建一个置顶动作
				SwipeMenuItem topItem = new SwipeMenuItem(getActivity());
				// 创建一个背景Drawable
				topItem.setBackground(new ColorDrawable(Color.rgb(0xFf, 0xbf, 0x00)));
				// 设置菜单宽高
				topItem.setWidth(CommonsToolsHelper.dip2px(getActivity(), 61));
				// 设置title
				topItem.setTitle("置顶");
				// 设置字体大小
				topItem.setTitleSize(CommonsToolsHelper.px2dip(getActivity(),getActivity().getResources().getDimension(R.dimen.sp_15)));
				// 设置字体颜色
				topItem.setTitleColor(getActivity().getResources().getColor(R.color.color_333333));

				// 添加到创建的sildmenu中
				menu.addMenuItem(topItem);


				// 创建一个删除动作
				SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity());
				// 创建一个背景Drawable
				deleteItem.setBackground(new ColorDrawable(Color.rgb(0xd2, 0xd2, 0xd2)));
				// 设置菜单宽高
				deleteItem.setWidth(CommonsToolsHelper.dip2px(getActivity(), 61));
				// 设置title
				deleteItem.setTitle("删除");
				// 设置字体大小
				deleteItem.setTitleSize(CommonsToolsHelper.px2dip(getActivity(),getActivity().getResources().getDimension(R.dimen.sp_15)));
				// 设置字体颜色
				deleteItem.setTitleColor(getActivity().getResources().getColor(R.color.color_333333));

				// 添加到创建的sildmenu中
				menu.addMenuItem(deleteItem);

			}
		};

	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {

	}

}
