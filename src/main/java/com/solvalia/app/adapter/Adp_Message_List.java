package com.solvalia.app.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solvalia.app.R;
import com.solvalia.app.base.BaseRecyclerViewAdapter;
import com.solvalia.app.easeui.chat.content.utils.UserApiModel;
import com.solvalia.app.easeui.db.EaseDBManager;
import com.solvalia.app.widget.BaseRecyclerViewHolder;
import com.solvalia.app.widget.GlideCircleTransform;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.util.DateUtils;

import java.util.Date;
import java.util.List;

/**
 * 消息列表的适配器
 */
public class Adp_Message_List extends BaseRecyclerViewAdapter<EMConversation> {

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
    public void bindViewHolder(BaseRecyclerViewHolder viewHolder, EMConversation model, final int position) {
        ViewHolder holder = (ViewHolder) viewHolder;

        // The last message is read without a null check, so every conversation bound here must
        // hold at least one message.
        EMMessage lastMessage = model.getLastMessage();
        holder.mChatContentTv.setText(EaseSmileUtils.getSmiledText(mContext, EaseCommonUtils.getMessageDigest(lastMessage, mContext)), TextView.BufferType.SPANNABLE);
        holder.mChatTimeTv.setText(DateUtils.getTimestampString(new Date(lastMessage.getMsgTime())));

        // With no local profile the raw chat user name is shown and no avatar is loaded for this
        // row.
        UserApiModel userApiModel = EaseDBManager.getByChatUserName(model.getUserName());
        if (userApiModel != null) {
            holder.mUserNameTv.setText(userApiModel.getNickName());
            Glide.with(mContext).load(userApiModel.getHeadImg()).placeholder(R.mipmap.gl_default_avatar).transform(new
                    GlideCircleTransform(mContext)).into(holder.mUserAvaterIv);
        } else {
            holder.mUserNameTv.setText(model.getUserName());
        }

        // The badge is set to GONE when there is nothing unread, so a recycled row never keeps an
        // earlier count.
        if (model.getUnreadMsgCount() > 0) {
            holder.mChatCountTv.setText(model.getUnreadMsgCount() + "");
            holder.mChatCountTv.setVisibility(View.VISIBLE);
        } else {
            holder.mChatCountTv.setVisibility(View.GONE);
        }

        holder.mTopTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("tag","mTopTv: ");
                notifyDataSetChanged();
            }
        });
        // Removes only from this adapter's list, at the position captured when the row was bound,
        // then redraws every row.
        holder.mDeleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("tag","mDeleteTv: ");
                mList.remove(position);
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Ids are positions, so after a removal every later row takes the id of the one before it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds the views of uc_message_list_item; every id looked up here must exist in that layout.
     */
    private class ViewHolder extends BaseRecyclerViewHolder {

        private TextView mChatCountTv;
        private TextView mChatContentTv;
        private TextView mChatTimeTv;
        private ImageView mUserAvaterIv;
        private TextView mUserNameTv;
        private TextView mTopTv;
        private TextView mDeleteTv;

        public ViewHolder(View itemView) {
            super(itemView);

            mChatContentTv = (TextView) itemView.findViewById(R.id.message_content_tv);
            mChatTimeTv = (TextView) itemView.findViewById(R.id.message_time_tv);
            mUserAvaterIv = (ImageView) itemView.findViewById(R.id.message_user_img_iv);
            mUserNameTv = (TextView) itemView.findViewById(R.id.msg_from_user_name_tv);
            mChatCountTv = (TextView) itemView.findViewById(R.id.unread_msg_number);
            mTopTv= (TextView) itemView.findViewById(R.id.top);
            mDeleteTv= (TextView) itemView.findViewById(R.id.delete);
        }
    }

    private int mSetTopPosition;
    public void setChatTop(int setTopPosition){
        mSetTopPosition= setTopPosition;
    }

    private OnChatTop mOnChatTop;
    private void setOnChatTop(OnChatTop onChatTop){
        mOnChatTop=onChatTop;
    }
    public interface OnChatTop{
         void onChatTop(int position);
    }
}
