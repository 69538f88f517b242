/*
 * Drives a button's label and enabled state from a CountDownTimer. The constructor disables the
 * button, each tick writes send_again with the whole seconds left, and finishing re-enables it
 * with the send_vercode text.
 */
package com.talnora.os.global.utils;

import android.os.CountDownTimer;
import android.widget.Button;

import com.talnora.core.tools.EfunResourceUtil;

/**
 * Counts down on the send-code button, which stays disabled meanwhile, then enables it again.
 */
public class MyCountDownTimer extends CountDownTimer {

    private final Button button;

    public MyCountDownTimer(long millisInFuture, long countDownInterval, Button button) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        // The button is disabled at construction, before start is called.
        button.setEnabled(false);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the fraction: 42 500 ms left shows as 42.
        button.setText(EfunResourceUtil.findStringByName(button.getContext(), "send_again")
                + " (" + millisUntilFinished / 1000 + ")");
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        button.setText(EfunResourceUtil.findStringByName(button.getContext(), "send_vercode"));
    }
}
