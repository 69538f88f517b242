/*
 * Shows a customer-service topic list as a RecyclerView with one row per topic followed by one
 * trailing footer row. The footer sits at the index equal to the list size, so getItemCount adds
 * one to the list size and getItemViewType picks the footer by that index. Each topic row shows
 * the title and last modified time, plus a status icon and text chosen from whether the topic has
 * a new reply or has already been marked. The caller calls setHasMore to switch the footer between
 * a loading spinner and a no-more-data text, and receives taps on topic rows through
 * OnItemClickListener.
 */
package com.talnora.os.global.cs.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.global.cs.ui.entity.CsReplyBean;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

/**
 * 客服主题列表适配器
 *
 */
public class CsReplyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type for topic rows; FOOTER_TYPE marks the single footer row after them.
     */
    private static final int QUESTION_TYPE = 0;
    private static final int FOOTER_TYPE = 1;
    /**
     * Used for Glide loads, resource lookups by name and color lookups in the topic rows.
     */
    private Activity mActivity;
    /**
     * Holds the caller's list reference, and rows read from it at bind time, so the caller must
     * notify the adapter after changing the list.
     */
    private ArrayList<CsReplyBean.ResultBean> mCsReplyDataList;

    private OnItemClickListener mListener;
    /**
     * Starts false, so until setHasMore(true) is called the footer is bound in its no-more-data
     * state.
     */
    private boolean mIsHasMore ;
    /**
     * Read only when binding the footer, to compare a sample row height against the list's own
     * height.
     */
    private RecyclerView mRecyclerView;


    public CsReplyAdapter(Activity activity , ArrayList<CsReplyBean.ResultBean> csReplyData ,
                          RecyclerView recyclerView , OnItemClickListener listener){
        mActivity = activity;
        mCsReplyDataList = csReplyData;
        mRecyclerView = recyclerView;
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Would stay null for an unknown view type, but getItemViewType only ever returns the two
        // types handled here.
        RecyclerView.ViewHolder holder = null ;
        switch (viewType) {
            case QUESTION_TYPE :
                holder = new CsReplyHolder( LayoutInflater.from( parent.getContext() ).inflate(
                        EfunResourceUtil.findLayoutIdByName(parent.getContext(),"e_gbcs1_item_reply"),parent,false) );
                break;
            case FOOTER_TYPE:
                holder = new FooterViewHolder( LayoutInflater.from( parent.getContext() ).inflate(
                        EfunResourceUtil.findLayoutIdByName(parent.getContext(),"e_gbcs1_footer_recycler_view"),parent,false) ) ;
                break;
        }
        return holder ;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if( holder instanceof CsReplyHolder ){
            CsReplyHolder csReplyHolder = ( CsReplyHolder )holder ;
            onBindCsReplyHolder( csReplyHolder , position);
        }else if( holder instanceof FooterViewHolder ){
            FooterViewHolder footerViewHolder = ( FooterViewHolder )holder ;
            // While more data may come, the footer is forced visible and shows only the spinner.
            if( mIsHasMore ){
                footerViewHolder.mRootViewRl.setVisibility( View.VISIBLE );
                footerViewHolder.mProgressBar.setVisibility( View.VISIBLE );
                footerViewHolder.mNoDataTv.setVisibility( View.GONE );
            }else{
                footerViewHolder.mProgressBar.setVisibility( View.GONE );
                footerViewHolder.mNoDataTv.setVisibility( View.VISIBLE );
                //如果 所有数据超出一屏 则显示底线 没有更多了
                View item = mRecyclerView.getChildAt( 0 );
                if( null != item ) {
                    // getItemCount() - 1 is the number of topic rows, and the first laid-out child
                    // serves as the sample row height. Example: 120 px rows and 5 topics give 600,
                    // which reaches a 500 px list height, so the footer shows; 3 topics give 360,
                    // so it is hidden. If no child is laid out yet, the footer root keeps its
                    // previous visibility.
                    if ( ( item.getHeight() * ( getItemCount() - 1 ) ) >= mRecyclerView.getHeight() ) {
                        EfunLogUtil.logI("子项数量：" + ( getItemCount() - 1 ) );
                        footerViewHolder.mRootViewRl.setVisibility( View.VISIBLE );
                    }else{
                        EfunLogUtil.logI("数据不占满全屏，不显示我是有底线的文案" );
                        footerViewHolder.mRootViewRl.setVisibility( View.GONE );
                    }
                }
            }
        }
    }



    @Override
    public int getItemCount() {
        // The extra one is the footer, so an empty list still produces one row.
        return mCsReplyDataList.size() + 1;
    }



    @Override
    public int getItemViewType(int position) {
        // Example: with 3 topics, positions 0 to 2 are topic rows and position 3 is the footer.
        return position == mCsReplyDataList.size() ? FOOTER_TYPE : QUESTION_TYPE;
    }

    /**
     * 赋值line1
     * @param holder
     * @param position
     */
    private void onBindCsReplyHolder(CsReplyHolder holder, int position) {
        // position is always below the list size here, because the footer position maps to the
        // other holder type.
        CsReplyBean.ResultBean csReplyData = mCsReplyDataList.get( position ) ;

        holder.mTitle.setText( csReplyData.getTheQuestions() );
        holder.mTime.setText( csReplyData.getLastModifiedTime() );
        //回复状态：9 为已评价；hasNew 为 1 表示有新回复
        setCsReplyStatus(holder, csReplyData.getReplyStatus() , csReplyData.getHasNew() == 1 );
    }

    /**
     * 如果没有数据，则显示没有更多数据了
     * @param hasMore 是否还有更多数据
     */
    public void setHasMore( boolean hasMore ){
        // Rebinding all rows is what refreshes the footer, since it reads mIsHasMore only when it
        // is bound.
        mIsHasMore = hasMore ;
        notifyDataSetChanged();
    }

    /**
     * 设置问题状态与图片
     * @param holder line1视图holder
     * @param replyStatus 星级回复状态
     * @param isHasNew 是否有新消息（最后气泡）
     */
    private void setCsReplyStatus(CsReplyHolder holder, int replyStatus, boolean isHasNew ){
        // A new reply takes precedence: a topic with hasNew set and status 9 still shows the
        // new-reply icon, text and color.
        if( isHasNew ){
            Glide.with( mActivity ).load(
                    EfunResourceUtil.findDrawableIdByName(mActivity,"e_gbcs1_ic_reply_new_reply") )
                    .into( holder.mImageStatus );
            holder.mTextStatus.setText( EfunResourceUtil.findStringByName( mActivity , "e_gbcs1_reply_new_reply" ) );
            holder.mTextStatus.setTextColor(
                    mActivity.getResources().getColor(
                            EfunResourceUtil.findColorIdByName(mActivity,"e_gbcs1_reply_item_new_reply_text") )
            );
        }
        else if ( replyStatus == 9 ) {
            Glide.with( mActivity ).load(
                    EfunResourceUtil.findDrawableIdByName( mActivity , "e_gbcs1_ic_reply_had_mark" ) )
                    .into( holder.mImageStatus );
            holder.mTextStatus.setText( EfunResourceUtil.findStringByName( mActivity , "e_gbcs1_reply_had_mark" ) );
            holder.mTextStatus.setTextColor(
                    mActivity.getResources().getColor(
                            EfunResourceUtil.findColorIdByName(mActivity,"e_gbcs1_reply_item_had_mark_text") )
            );
        } else {
            // Any status other than 9 without a new reply lands here and shows the not-yet-marked
            // state.
            Glide.with( mActivity ).load(
                    EfunResourceUtil.findDrawableIdByName(mActivity,"e_gbcs1_ic_reply_no_mark") )
                    .into( holder.mImageStatus );
            holder.mTextStatus.setText( EfunResourceUtil.findStringByName( mActivity , "e_gbcs1_reply_no_mark" ) );
            holder.mTextStatus.setTextColor(
                    mActivity.getResources().getColor(
                            EfunResourceUtil.findColorIdByName(mActivity,"e_gbcs1_reply_item_sub_text") )
            );
        }
    }


    /**
     * 主动回复列表列表视图holder
     */
    class CsReplyHolder extends RecyclerView.ViewHolder {

        private TextView mTitle ;
        private TextView mTime ;
        private ImageView mImageStatus ;
        private TextView mTextStatus ;

        public CsReplyHolder(View itemView) {
            super(itemView);
            // Views are looked up by resource name once per holder, so binding only sets their
            // content.
            mTitle = itemView.findViewById(EfunResourceUtil.findViewIdByName(mActivity,"tv_reply_title"));
            mTime = itemView.findViewById(EfunResourceUtil.findViewIdByName(mActivity,"tv_reply_time"));
            mImageStatus = itemView.findViewById(EfunResourceUtil.findViewIdByName(mActivity,"iv_reply_status"));
            mTextStatus = itemView.findViewById(EfunResourceUtil.findViewIdByName(mActivity,"tv_reply_status"));
            // Only topic rows get a click listener; the footer row never reports a click.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if( null != mListener ){
                        // Topic rows come before the footer, so this layout position matches the
                        // row's index in mCsReplyDataList.
                        mListener.onItemClick( getLayoutPosition() );
                    }
                }
            });
        }
    }

    /**
     * RecyclerView的足部视图holder
     */
    private class FooterViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout mRootViewRl ;
        private ProgressBar mProgressBar ;
        private TextView mNoDataTv ;

        public FooterViewHolder(View itemView) {
            super(itemView);
            mRootViewRl = itemView.findViewById( EfunResourceUtil.findViewIdByName( EfunResConfiguration.mContext, "ll_footer_recycler_view" ) );
            mProgressBar = itemView.findViewById( EfunResourceUtil.findViewIdByName( EfunResConfiguration.mContext, "progress_bar" ) );
            mNoDataTv = itemView.findViewById( EfunResourceUtil.findViewIdByName( EfunResConfiguration.mContext, "tv_no_more_data" ) );
        }
    }


    /**
     * Callback for taps on topic rows; it receives the tapped row's position.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
