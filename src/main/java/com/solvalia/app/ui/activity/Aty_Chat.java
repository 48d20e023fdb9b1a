/*
 * Shows the conversation with the account given in the "userId" extra and sends text messages to
 * it. The title is the locally saved nickname if there is one, otherwise the account. loadMessages
 * replaces the list with every message in the chat SDK conversation, marks them as read and
 * scrolls to the end. It runs on each resume and after each send, so messages that arrived in the
 * meantime also appear.
 */
package com.solvalia.app.ui.activity;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solvalia.app.R;
import com.solvalia.app.base.BaseCommonAdapter;
import com.solvalia.app.base.SimpleBaseAcitivity;
import com.solvalia.app.easeui.chat.content.utils.UserApiModel;
import com.solvalia.app.easeui.db.EaseDBManager;
import com.solvalia.app.widget.HoldView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 与一个用户聊天：extra "userId" 为对方的环信账号
 */
public class Aty_Chat extends SimpleBaseAcitivity {

    private String mUserId;
    private ListView mMsgLv;
    private EditText mInputEt;
    private TextView mSendTv;
    /**
     * Shared between the adapter and loadMessages; it is cleared and refilled in place, so the
     * adapter keeps the same list object.
     */
    private List<EMMessage> mList;
    private BaseCommonAdapter<EMMessage> mAdapter;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.aty_chat;
    }

    @Override
    protected void initViews() {
        showBack();
        mUserId = getIntent().getStringExtra("userId");
        // 有本地资料时显示对方昵称
        UserApiModel user = EaseDBManager.getByChatUserName(mUserId);
        if (user != null && !TextUtils.isEmpty(user.getNickName())) {
            setTopTitleBar(user.getNickName());
        } else {
            setTopTitleBar(mUserId);
        }
        mMsgLv = (ListView) findViewById(R.id.chat_msg_lv);
        mInputEt = (EditText) findViewById(R.id.chat_input_et);
        mSendTv = (TextView) findViewById(R.id.chat_send_tv);

        mList = new ArrayList<>();
        mAdapter = new BaseCommonAdapter<EMMessage>(this, mList, R.layout.uc_chat_msg_item) {
            @Override
            public void convertView(HoldView holdView, EMMessage model, int position) {
                // A message is drawn on the right in blue only when its sender equals the
                // logged-in chat user; a null sender counts as the other side.
                boolean isMine = model.getFrom() != null
                        && model.getFrom().equals(EMClient.getInstance().getCurrentUser());
                LinearLayout itemLlt = (LinearLayout) holdView.getConvertView();
                itemLlt.setGravity(isMine ? Gravity.RIGHT : Gravity.LEFT);
                TextView contentTv = holdView.getViews(R.id.chat_msg_content_tv);
                // The body comes from getMessageDigest, so non-text messages show that summary
                // rather than raw content.
                contentTv.setText(EaseCommonUtils.getMessageDigest(model, Aty_Chat.this));
                contentTv.setBackgroundColor(getResources().getColor(isMine ? R.color.color_2894FF : R.color.color_white));
                contentTv.setTextColor(getResources().getColor(isMine ? R.color.color_white : R.color.color_333333));
            }
        };
        mMsgLv.setAdapter(mAdapter);
    }

    @Override
    protected void initClicks() {
        mSendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = mInputEt.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                EMMessage message = EMMessage.createTxtSendMessage(text, mUserId);
                EMClient.getInstance().chatManager().sendMessage(message);
                mInputEt.setText("");
                // The list is reloaded before the check below, so the new message appears only
                // once when the conversation already holds it.
                loadMessages();
                // 会话还没有建立时，先把发出的消息显示出来
                if (!mList.contains(message)) {
                    mList.add(message);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadMessages();
    }

    /**
     * 读取会话中的全部消息，并标为已读
     */
    private void loadMessages() {
        // Cleared first, so a missing conversation leaves an empty list rather than stale
        // messages.
        mList.clear();
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(mUserId);
        if (conversation != null) {
            mList.addAll(conversation.getAllMessages());
            conversation.markAllMessagesAsRead();
        }
        mAdapter.notifyDataSetChanged();
        if (!mList.isEmpty()) {
            // Scrolls to the last index, for example 5 for a list of 6 messages, so the newest
            // message is in view.
            mMsgLv.setSelection(mList.size() - 1);
        }
    }
}
