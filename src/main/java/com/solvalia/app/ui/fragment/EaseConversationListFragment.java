/*
 * Lists chat SDK conversations that have a last message, newest first, in a RecyclerView; tapping
 * one opens Aty_Chat with that conversation's user name. onActivityCreated looks up the views
 * before onResume runs. onResume shows or hides the prompt row from the saved login flag and then
 * reloads. onHiddenChanged also reloads when a hidden fragment is shown again, because onResume
 * does not run then.
 */
package com.solvalia.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvalia.app.R;
import com.solvalia.app.adapter.Adp_Message_List;
import com.solvalia.app.base.BaseRecyclerViewAdapter;
import com.solvalia.app.ui.activity.Aty_Chat;
import com.solvalia.app.utils.PreferenceManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 会话列表：列出聊天会话，点击进入聊天。子类可在 errorItemContainer 中加入提示行
 */
public class EaseConversationListFragment extends Fragment {

    // 提示行的容器（未登录时显示）
    protected ViewGroup errorItemContainer;
    protected RecyclerView conversationListView;
    /**
     * The adapter holds this same list, so refresh clears and refills it in place.
     */
    protected List<EMConversation> conversationList = new ArrayList<>();
    protected Adp_Message_List mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ease_fragment_conversation_list, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run before setUpView, which uses conversationListView, and both run before
        // onResume touches errorItemContainer.
        initView();
        setUpView();
    }

    protected void initView() {
        errorItemContainer = (ViewGroup) getView().findViewById(R.id.fl_error_item);
        conversationListView = (RecyclerView) getView().findViewById(R.id.conversation_list_rv);
    }

    protected void setUpView() {
        conversationListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new Adp_Message_List(getActivity(), conversationList);
        conversationListView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View itemView, int position) {
                Intent intent = new Intent(getActivity(), Aty_Chat.class);
                // The position indexes conversationList directly, which matches the adapter
                // because both use the same list.
                intent.putExtra("userId", conversationList.get(position).getUserName());
                startActivity(intent);
            }
        });
    }

    /**
     * 已登录：隐藏提示行
     */
    protected void onConnectionConnected() {
        errorItemContainer.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (PreferenceManager.getInstance().getGlCurrentUserIslogin()) {
            onConnectionConnected();
        } else {
            errorItemContainer.setVisibility(View.VISIBLE);
        }
        refresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refresh();
        }
    }

    /**
     * 重新读取会话，有消息的会话按最后一条消息时间倒序
     */
    public void refresh() {
        conversationList.clear();
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            // Empty conversations are dropped, which also lets the comparator call getLastMessage
            // without a null check.
            if (conversation.getLastMessage() != null) {
                conversationList.add(conversation);
            }
        }
        Collections.sort(conversationList, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation c1, EMConversation c2) {
                long t1 = c1.getLastMessage().getMsgTime();
                long t2 = c2.getLastMessage().getMsgTime();
                // Newest first: for t1 = 200 and t2 = 100 it returns -1, so c1 comes before c2.
                return t1 == t2 ? 0 : (t1 > t2 ? -1 : 1);
            }
        });
        mAdapter.notifyDataSetChanged();
    }
}
