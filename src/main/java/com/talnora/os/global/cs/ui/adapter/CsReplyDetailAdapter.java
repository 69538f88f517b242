/*
 * Shows the messages of one customer-service topic as a chat list, each drawn either as a player
 * bubble or as a customer-service bubble. getItemViewType reads each entry's reply role: the value
 * "player" selects the player layout, and any other value, including null, selects the
 * customer-service layout. Both bind paths load the entry's icon with Glide, falling back to a
 * role-specific drawable when the load fails, and then show the creation time and the message
 * text. The adapter keeps the caller's list reference, so the caller must notify it after the list
 * changes.
 */
package com.talnora.os.global.cs.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.global.cs.common.widget.CustomTextView;
import com.talnora.os.global.cs.ui.entity.CsReplyDetailBean;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

/**
 * 在线客服
 */

public class CsReplyDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 玩家
     */
    private static final int ITEM_PLAYER_TYPE = 0 ;

    /**
     * 客服
     */
    private static final int ITEM_CS_TYPE = 1 ;

    /**
     * Used for Glide loads and for resolving drawable and view ids by name.
     */
    private Activity mActivity ;

    /**
     * Read at every bind and type lookup; the item count is exactly its size, with no header or
     * footer row.
     */
    private ArrayList<CsReplyDetailBean.ResultBean> mCsReplyDataList ;

    public CsReplyDetailAdapter( Activity activity ,
                                 ArrayList<CsReplyDetailBean.ResultBean > csReplyData ){
        mActivity = activity ;
        mCsReplyDataList = csReplyData ;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Would stay null for an unknown view type, but getItemViewType only returns the two types
        // handled below.
        RecyclerView.ViewHolder holder = null ;
        switch ( viewType ){
            case ITEM_PLAYER_TYPE :
                holder = new PlayerHolder( LayoutInflater.from( parent.getContext() ).inflate(
                        EfunResourceUtil.findLayoutIdByName( parent.getContext() , "e_gbcs1_item_reply_detail_player" ) , parent , false  ) );
                break;
            case ITEM_CS_TYPE :
                holder = new CsHolder( LayoutInflater.from( parent.getContext() ).inflate(
                        EfunResourceUtil.findLayoutIdByName( parent.getContext() ,  "e_gbcs1_item_reply_detail_cs" ) , parent , false  ) );
                break;
        }
        return holder ;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if( holder instanceof PlayerHolder ){
            PlayerHolder playerHolder = ( PlayerHolder )holder ;
            onBindPlayerHolder( playerHolder , position );

        }else if( holder instanceof CsHolder ){
            CsHolder csHolder = ( CsHolder )holder ;
            onBindCsHolder( csHolder , position );
        }
    }

    @Override
    public int getItemCount() {
        return mCsReplyDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        CsReplyDetailBean.ResultBean csReplyDetailData = mCsReplyDataList.get( position ) ;
        String rolePlay = csReplyDetailData.getReply_role() ;
        // The constant is compared first, so a null role does not throw and falls through to the
        // customer-service type.
        return "player".equals( rolePlay )  ? ITEM_PLAYER_TYPE : ITEM_CS_TYPE ;
    }

    /**
     * 赋值玩家聊天
     * @param holder
     * @param position
     */
    private void onBindPlayerHolder(PlayerHolder holder, int position) {
        CsReplyDetailBean.ResultBean csReplyDetailData = mCsReplyDataList.get( position ) ;
        // If the icon address fails to load, the error drawable is shown instead.
        Glide.with( mActivity ).load( csReplyDetailData.getIcon() ).error(
                EfunResourceUtil.findDrawableIdByName( mActivity , "e_gbcs1_ic_reply_detail_player" ) )
                .into( holder.mIcon );
        holder.mTime.setText( csReplyDetailData.getCreateTime() );
        // The message text is read from getTheQuestions for both roles, not only for player
        // messages.
        holder.mContent.setText( csReplyDetailData.getTheQuestions() );
    }

    /**
     * 赋值客服聊天
     * @param position
     */
    private void onBindCsHolder(CsHolder holder, int position) {
        CsReplyDetailBean.ResultBean csReplyDetailData = mCsReplyDataList.get( position ) ;
        Glide.with( mActivity ).load( csReplyDetailData.getIcon() ).error( EfunResourceUtil.findDrawableIdByName( mActivity , "e_gbcs1_ic_reply_detail_cs" ) )
                .into( holder.mIcon );
        holder.mTime.setText( csReplyDetailData.getCreateTime() );
        holder.mContent.setText( csReplyDetailData.getTheQuestions() );
    }

    /**
     * 客服视图initHolder
     */
    private class CsHolder extends RecyclerView.ViewHolder {
        ImageView mIcon ;
        TextView mTime ;
        CustomTextView mContent ;
        public CsHolder(View itemView) {
            super(itemView);
            // The ids differ from the player layout's, so each holder must only be used with the
            // layout inflated for its own type.
            mIcon = itemView.findViewById( EfunResourceUtil.findViewIdByName( mActivity , "iv_reply_detail_item_cs_icon" ) );
            mTime = itemView.findViewById( EfunResourceUtil.findViewIdByName( mActivity , "tv_reply_detail_item_cs_time" ) );
            mContent = itemView.findViewById( EfunResourceUtil.findViewIdByName( mActivity , "tv_reply_detail_item_cs_content" ) );
        }
    }

    /**
     * 玩家视图initHolder
     */
    private class PlayerHolder extends RecyclerView.ViewHolder {
        ImageView mIcon ;
        TextView mTime ;
        CustomTextView mContent ;
        public PlayerHolder(View itemView) {
            super(itemView);
            mIcon = itemView.findViewById( EfunResourceUtil.findViewIdByName( mActivity , "iv_reply_detail_item_player_icon" ) );
            mTime = itemView.findViewById( EfunResourceUtil.findViewIdByName( mActivity , "tv_reply_detail_item_player_time" ) );
            mContent = itemView.findViewById( EfunResourceUtil.findViewIdByName( mActivity , "tv_reply_detail_item_player_content" ) );
        }
    }


}
