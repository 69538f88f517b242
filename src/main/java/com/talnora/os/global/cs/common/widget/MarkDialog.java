/*
 * A dialog that asks for a star rating and passes it to a listener on confirm. The constructor
 * inflates the layout by resource name and makes the window background transparent so only the
 * layout's own background shows. It then wires the close button, the rating bar and the confirm
 * button. mRating follows only the user's changes. Confirm reports it and dismisses, while close
 * or a tap outside dismisses without a callback.
 */
package com.talnora.os.global.cs.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import com.talnora.core.tools.EfunResourceUtil;

public class MarkDialog extends Dialog {
    /**
     * Starts at 5, so confirming without touching the stars reports 5 whatever the bar first
     * displays.
     */
    private float mRating = 5f;
    /**
     * May be null; confirm checks before calling it.
     */
    private OnMarkStarSelectListener mSelectListener;

    public MarkDialog(@NonNull Context context, OnMarkStarSelectListener listener) {
        super(context);
        mSelectListener = listener;

        // getWindow can return null, hence the check.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // 设置ContentView
        setCanceledOnTouchOutside(true);
        View view = LayoutInflater.from(context).inflate(EfunResourceUtil.findLayoutIdByName(context, "e_gbcs1_dialog_mark"), null);
        setContentView(view);
        RelativeLayout closeBtn = view.findViewById(EfunResourceUtil.findViewIdByName(context, "rl_mark_close"));
        RatingBar ratingBar = view.findViewById(EfunResourceUtil.findViewIdByName(context, "rb_mark_star"));
        Button confirmBtn = view.findViewById(EfunResourceUtil.findViewIdByName(context, "btn_mark_confirm"));
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Filters out changes not made by the user, so only the user's choice replaces
                // mRating.
                if (fromUser) {
                    mRating = rating;
                }
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectListener != null){
                    // The listener gets the value before the dialog is dismissed.
                    mSelectListener.onRatingSelect(mRating);
                }
                dismiss();
            }
        });
    }

    /**
     * Called only on confirm, with the last rating the user chose (or the default 5).
     */
    public interface OnMarkStarSelectListener {
        void onRatingSelect(float rating);
    }
}
