/*
 * A TextView that copies its whole text to the clipboard on long press and shows a toast, without
 * letting the finger's release also count as a click. The view is its own long-click and touch
 * listener. onLongClick sets isLongClick, and onTouch reads and clears it, so the flag links one
 * long press to the UP that ends it.
 */
package com.talnora.os.global.cs.common.widget;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.global.cs.utils.ToastUtils;

public class CustomTextView extends TextView implements View.OnLongClickListener, View.OnTouchListener {

    private Context mContext;

    /**
     * True from the moment a long click fires until the next UP or DOWN event.
     */
    private boolean isLongClick = false;

    public CustomTextView(Context context) {
        this(context, null);
    }

    public CustomTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        // Registering itself means any later setOnLongClickListener or setOnTouchListener call
        // from outside replaces the copy behaviour.
        setOnLongClickListener(this);
        setOnTouchListener(this);
    }

    @Override
    public boolean onLongClick(View v) {
        isLongClick = true;
        copyText(getText().toString());
        // Returns false, so the long click is reported as not consumed.
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // consume the release that ends a long click
        if (event.getAction() == MotionEvent.ACTION_UP && isLongClick) {
            isLongClick = false;
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Each new gesture starts clear, even if an earlier long press never saw its UP.
            isLongClick = false;
        }
        // All other events go through the view's normal handling, which is also what detects the
        // long press.
        return v.onTouchEvent(event);
    }

    private void copyText(String text) {
        ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // The MIME type constant serves as the clip's label. The content is the plain text.
        ClipData clip = ClipData.newPlainText(ClipDescription.MIMETYPE_TEXT_PLAIN, text);
        clipboardManager.setPrimaryClip(clip);
        ToastUtils.toast(mContext, EfunResourceUtil.findStringByName(mContext, "e_gbcs1_reply_detail_copy_tips"));
    }
}
