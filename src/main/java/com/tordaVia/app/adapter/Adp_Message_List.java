package com.tordaVia.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tordaVia.app.R;
import com.tordaVia.app.base.BaseRecyclerViewAdapter;
import com.tordaVia.app.easeui.chat.content.utils.UserApiModel;
import com.tordaVia.app.easeui.db.EaseDBManager;
import com.tordaVia.app.swipemenulistview.ItemHelpter;
import com.tordaVia.app.widget.BaseRecyclerViewHolder;
import com.tordaVia.app.widget.GlideCircleTransform;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.util.DateUtils;

import java.util.Date;
import java.util.List;

/**
 * One row per chat conversation, showing its last message, time, sender and unread count.
 */
public class Adp_Message_List extends BaseRecyclerViewAdapter<EMConversation> {

    private OnChatTop mOnChatTop;
    private int mSetTopPosition;
    private ItemHelpter mItemHelpter;
    private RecyclerView mRecycler;

    public Adp_Message_List(Context mContext, List<EMConversation> mList) {
        super(mContext, mList);
    }

    @Override
    public View initItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(mContext).inflate(R.layout.uc_message_list_item, parent, false);
    }

    @Override
    public BaseRecyclerViewHolder initViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void bindViewHolder(BaseRecyclerViewHolder holder, final EMConversation model, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // Each listed conversation is expected to hold at least one message, since its digest and
        // time are read without a check.
        EMMessage lastMessage = model.getLastMessage();
        // The text type is SPANNABLE so that the emoticon spans produced from the message digest
        // are kept.
        viewHolder.mChatContentTv.setText(EaseSmileUtils.getSmiledText(mContext, EaseCommonUtils
                .getMessageDigest(lastMessage, mContext)), TextView.BufferType.SPANNABLE);

        // Message time is in epoch milliseconds, which is what the Date constructor takes.
        viewHolder.mChatTimeTv.setText(DateUtils.getTimestampString(new Date(lastMessage.getMsgTime())));

        // Nickname and avatar come from the local profile table. When no profile is found, the raw
        // chat user name is shown instead.
        UserApiModel userApiModel = EaseDBManager.getByChatUserName(model.getUserName());
        if (userApiModel != null) {
            viewHolder.mUserNameTv.setText(userApiModel.getNickName());
            // The placeholder shows while the image loads, and the image is cropped to a circle.
            Glide.with(mContext).load(userApiModel.getHeadImg())
                    .placeholder(R.mipmap.gl_default_avatar)
                    .transform(new GlideCircleTransform(mContext))
                    .into(viewHolder.mUserAvaterIv);
        } else {
            viewHolder.mUserNameTv.setText(model.getUserName());
        }

        // Visibility is set on both branches because rows are recycled. A zero count hides the
        // badge instead of showing "0".
        if (model.getUnreadMsgCount() > 0) {
            viewHolder.mChatCountTv.setText(model.getUnreadMsgCount() + "");
            viewHolder.mChatCountTv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mChatCountTv.setVisibility(View.GONE);
        }

        viewHolder.mTopTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mItemHelpter.smoothView(true);
            }
        });
        viewHolder.mDeleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mItemHelpter.smoothView(true);
            }
        });
    }


    @Override
    public long getItemId(int position) {
        // The id is the position, so ids move with the item order and do not follow a
        // conversation.
        return position;
    }

    //置顶消息
    public void setChatTop(int position){
        this.mSetTopPosition= position;

    }

    private void setOnChatTop(OnChatTop onChatTop) {
        mOnChatTop = onChatTop;
    }

    /**
     * Callback for pinning a conversation to the top; it receives the adapter position of that
     * row.
     */
    public interface OnChatTop {
        void onChatTop(int position);
    }


    /**
     * Looks up the row's views once per holder so that binding does not repeat findViewById.
     */
    private class ViewHolder extends BaseRecyclerViewHolder {

        private ImageView mUserAvaterIv;
        private TextView mUserNameTv;
        private TextView mChatCountTv;
        private TextView mChatContentTv;
        private TextView mChatTimeTv;
        private TextView mTopTv;
        private TextView mDeleteTv;

        public ViewHolder(View itemView) {
            super(itemView);
            mChatContentTv = (TextView) itemView.findViewById(R.id.message_content_tv);
            mChatTimeTv = (TextView) itemView.findViewById(R.id.message_time_tv);
            mUserAvaterIv = (ImageView) itemView.findViewById(R.id.message_user_img_iv);
            mUserNameTv = (TextView) itemView.findViewById(R.id.msg_from_user_name_tv);
            mChatCountTv = (TextView) itemView.findViewById(R.id.unread_msg_number);
            mTopTv = (TextView) itemView.findViewById(R.id.top);
            mDeleteTv = (TextView) itemView.findViewById(R.id.delete);
        }
    }
}
