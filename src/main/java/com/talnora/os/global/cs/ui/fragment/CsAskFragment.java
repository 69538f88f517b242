/*
 * Runs the question-submission screen, where the user picks a question type, attaches up to five
 * photos and sends a description. Each photo takes the first free slot 0 to 4 in
 * mOriginImagePaths, gets a thumbnail at that position in the container, and is uploaded through
 * the presenter. afterImageUpload stores the returned URL under the same slot in mServerImageUrls,
 * so both maps share slot keys with mLimit tracking free slots. On commit, the URLs are joined in
 * slot order and sent with the type and text, and afterCommitQuestion resets the form and goes
 * back when the server reports success.
 */
package com.talnora.os.global.cs.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.global.cs.common.config.EfunGlobalCsConfig;
import com.talnora.os.global.cs.ui.CsAskContract;
import com.talnora.os.global.cs.ui.activity.EEETakePhotoActivity;
import com.talnora.os.global.cs.ui.presenter.CsAskPresenter;
import com.talnora.os.global.cs.utils.CommonUtil;
import com.talnora.os.global.cs.utils.HttpRequestUtils;
import com.talnora.os.global.cs.utils.ToastUtils;
import com.jph.takephoto.model.TImage;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：提问界面
 */
public class CsAskFragment extends BaseFragment implements CsAskContract.View {
    private TextView mQuestionTypeTv;
    private RelativeLayout mPopQuestionWindowRl;
    private TextView mRoleNameTv;
    private TextView mServerNameTv;
    private EditText mContentInputEt;
    private LinearLayout mPhotoContainerLl;
    private Button mTakePhotoBtn;
    private Button mCommitQuestionBtn;

    /**
     * Caps the number of photos and also fixes the slot range 0 to 4 that both maps and the commit
     * loop walk.
     */
    private static final int IMAGE_TAKE_COUNT_MAX = 5;
    /**
     * Assigned only in initPopQuestionTypeWindow; the type selector's click handler dereferences
     * it, so that method must have run before the user can tap.
     */
    private PopupWindow mPopupWindow;

    /**
     * 可以选择图片剩余张数
     */
    private int mLimit = IMAGE_TAKE_COUNT_MAX;
    /**
     * 原始图片 key ：图片位置（排序用） Value：图片路径
     */
    private SparseArray<String> mOriginImagePaths = new SparseArray<>(IMAGE_TAKE_COUNT_MAX);
    /**
     * 服务器图片地址 key ：图片位置（排序用） Value：图片路径
     */
    private SparseArray<String> mServerImageUrls = new SparseArray<>(IMAGE_TAKE_COUNT_MAX);
    /**
     * 问题类型
     */
    private int mQuestionType = 0;
    private CsAskPresenter mPresenter;

    public static CsAskFragment newInstance() {
        return new CsAskFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A single presenter per fragment instance serves both the photo uploads and the final
        // commit.
        mPresenter = new CsAskPresenter(mActivity, this);
    }

    @Override
    protected int getLayoutId() {
        return EfunResourceUtil.findLayoutIdByName(getActivity(), "e_gbcs1_fragment_cs_ask");
    }

    @Override
    protected String getPageTitle() {
        return EfunResourceUtil.findStringByName(mActivity, "e_gbcs1_ask_title");
    }

    @Override
    protected void findView(View view) {
        super.findView(view);
        mQuestionTypeTv = view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "tv_ask_question_type"));
        mPopQuestionWindowRl = view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "rl_ask_select_question_type"));
        mRoleNameTv = view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "tv_ask_role"));
        mServerNameTv = view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "tv_ask_server"));
        mContentInputEt = view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "et_ask_content_input"));
        mPhotoContainerLl = view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "ll_ask_take_photo"));
        mTakePhotoBtn = view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "btn_ask_take_photo"));
        mCommitQuestionBtn = view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "btn_ask_commit_question"));
    }

    @Override
    protected void init() {
        super.init();
        // Builds the popup here so mPopupWindow is non-null by the time the selector listener can
        // fire.
        initPopQuestionTypeWindow();
        mActivity.setBackBtnVisibility(View.VISIBLE);
        mRoleNameTv.setText(EfunGlobalCsConfig.getInstance().getRoleName());
        mServerNameTv.setText(EfunGlobalCsConfig.getInstance().getServerName());
    }

    @Override
    protected void setupListener() {
        super.setupListener();
        mPopQuestionWindowRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the type list just under the type label, offset 10 pixels down.
                mPopupWindow.showAsDropDown(mQuestionTypeTv, 0, 10);
            }
        });
        //拍照上传
        mTakePhotoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mLimit is the count of free slots, so zero means all five are taken; the toast
                // formats the maximum into its message.
                if (mLimit <= 0) {
                    Toast.makeText(mActivity, mActivity.getString(EfunResourceUtil.findStringIdByName(mActivity, "e_image_limit_exceeded"), IMAGE_TAKE_COUNT_MAX), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (CommonUtil.isFastClick()) {
                    // mLimit is handed to the picker as the count it may return, and
                    // onActivityResult later subtracts what actually came back.
                    EEETakePhotoActivity.startCropPicByTakePhoto(mLimit, CsAskFragment.this);
                }
            }
        });
        //提交问题
        mCommitQuestionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Zero means no choice yet, because the popup assigns 1-based type values.
                if (mQuestionType == 0) {
                    Toast.makeText(mActivity, EfunResourceUtil.findStringByName(mActivity, "e_gbcs1_ask_question_type_toast"), Toast.LENGTH_SHORT).show();
                    return;
                }
                String content = mContentInputEt.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(mActivity, EfunResourceUtil.findStringByName(mActivity, "e_gbcs1_ask_question_desc_toast"), Toast.LENGTH_SHORT).show();
                    return;
                }
                StringBuilder imageUrls = new StringBuilder();
                // Walks slots in index order rather than insertion order, so URLs keep the
                // on-screen photo order. For example, with slots 0 and 2 holding u0 and u2 and
                // slot 1 cancelled, the result is "u0,u2". A slot whose upload has not returned
                // yet has no URL and is skipped.
                if (mServerImageUrls.size() != 0) {
                    for(int i = 0; i < IMAGE_TAKE_COUNT_MAX; i++) {
                        if (mServerImageUrls.get(i) != null) {
                            // Only the first URL found is appended without a leading comma.
                            if (TextUtils.isEmpty(imageUrls)) {
                                imageUrls.append(mServerImageUrls.get(i));
                            } else {
                                imageUrls.append(",").append(mServerImageUrls.get(i));
                            }
                        }
                    }
                }
                EfunLogUtil.logI("imageUrl = " + imageUrls.toString());
                // Dismissed again in afterCommitQuestion or onLoadError, whichever the presenter
                // calls.
                mLoadingDialog.show();
                mPresenter.commitQuestion(String.valueOf(mQuestionType), content,
                        imageUrls.toString());
            }
        });
    }

    /**
     * Wires the options only when the inflated root is a LinearLayout with exactly one
     * LinearLayout child; with any other layout shape, no option gets a click handler and
     * mQuestionType stays 0.
     */
    private void initPopQuestionTypeWindow() {
        //内容布局
        View contentView = LayoutInflater.from(mActivity).
                inflate(EfunResourceUtil.findLayoutIdByName(mActivity, "e_gbcs1_pop_question_type"), null);

        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so the outside-touchable and focusable settings below can
        // close the popup on a tap outside it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back closes only the popup and consumes the key, so the fragment does not also
                // go back.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    mPopupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        if (contentView instanceof LinearLayout) {
            LinearLayout content = (LinearLayout) contentView;
            int count = content.getChildCount();
            if (count == 1 && (content.getChildAt(0) instanceof LinearLayout)) {
                LinearLayout realContent = (LinearLayout) content.getChildAt(0);
                for (int i = 0; i < realContent.getChildCount(); i++) {
                    // The position is captured per iteration so each option maps to its own type,
                    // for example the third child gives type 3. Non-TextView children still use up
                    // a position.
                    int index = i;
                    View child = realContent.getChildAt(index);
                    if (child instanceof TextView) {
                        final TextView childTextView = (TextView) child;
                        childTextView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mQuestionTypeTv.setText(childTextView.getText().toString());
                                mPopupWindow.dismiss();
                                mQuestionType = index + 1;
                                EfunLogUtil.logD("问题类型:" + mQuestionType);
                            }
                        });
                    }
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null return means the result did not come from the photo picker, and the result is
        // ignored.
        if (EEETakePhotoActivity.checkActivityResult(requestCode, resultCode, data) != null) {
            //获取圖片路徑
            ArrayList<TImage> tImages = EEETakePhotoActivity.checkActivityResult(requestCode, resultCode, data);
            if (tImages != null && tImages.size() > 0) {
                // Free slots are reduced before setTakeImage so the count already reflects the new
                // photos.
                mLimit -= tImages.size();
                setTakeImage(tImages);
            }
        }
    }

    private void setTakeImage(ArrayList<TImage> tImages) {

        for (int i = 0; i < tImages.size(); i++) {
            int index = 0;
            String imagePath = tImages.get(i).getCompressPath();
            for (int j = 0; j < IMAGE_TAKE_COUNT_MAX; j++) {
                // Reuses the lowest emptied slot first. For example, with slots 0 to 2 filled and
                // slot 1 cancelled, the next photo goes into slot 1.
                if (TextUtils.isEmpty(mOriginImagePaths.get(j))) {
                    mOriginImagePaths.put(j, imagePath);
                    index = j;
                    break;
                }
            }
            final View view = LayoutInflater.from(getActivity()).inflate(EfunResourceUtil.findLayoutIdByName(getActivity(), "e_gbcs1_image_take"), null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            layoutParams.leftMargin = 25;
            ImageView image = view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "iv_ask_image_take"));
            ImageButton ibUnSelect = view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "ib_ask_image_cancel"));
            // Captures the slot so that the cancel button frees this photo's entry and no other.
            final int finalIndex = index;
            ibUnSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancelling removes the thumbnail, returns a free slot, and drops both the
                    // local path and any URL for this slot, so commit no longer includes it.
                    mPhotoContainerLl.removeView(view);
                    mLimit++;
                    mOriginImagePaths.remove(finalIndex);
                    mServerImageUrls.remove(finalIndex);
                    EfunLogUtil.logD("图片本地路径集合：" + mOriginImagePaths.toString());
                    EfunLogUtil.logD("远端图片路径集合：" + mServerImageUrls.toString());
                }
            });
            Glide.with(getActivity()).load(imagePath).into(image);
            // Inserts the thumbnail at the slot index so visual order matches slot order, which
            // the commit loop relies on.
            mPhotoContainerLl.addView(view, index, layoutParams);
            mLoadingDialog.show();
            // Starts one upload per photo, each keyed by its slot so the reply can be matched back
            // in afterImageUpload.
            mPresenter.uploadImage(index, imagePath);
        }
        EfunLogUtil.logD("图片本地路径集合：" + mOriginImagePaths.toString());
    }

    @Override
    public void onLoadError() {
        // canHandleUi gates every view access, because the network reply can arrive after the
        // fragment can no longer touch its UI.
        if (canHandleUi()) {
            mLoadingDialog.dismiss();
            ToastUtils.toast(mActivity, EfunResourceUtil.findStringByName(mActivity,
                    "e_gbcs1_toast_net_error"));
        }
    }

    @Override
    public void afterImageUpload(int index, String imagePath, String imageUrl) {
        // The URL is stored even when the UI can't be touched, so the slot map stays complete for
        // commit; but not once its photo was cancelled, as the slot may be empty or hold another.
        if (imagePath.equals(mOriginImagePaths.get(index))) {
            mServerImageUrls.put(index, imageUrl);
        }
        if (canHandleUi()) {
            // The dialog closes on the first finished upload, so with several photos, later
            // uploads may still be running after it is gone.
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void afterCommitQuestion(String result) {
        if (canHandleUi()) {
            mLoadingDialog.dismiss();
            try {
                JSONObject jsonObject = new JSONObject(result);
                // Only a success code clears the form. Any other code, or unparsable JSON, shows
                // the network error toast.
                if (HttpRequestUtils.isSuccess(jsonObject.optString("code"))) {
                    ToastUtils.toast(mActivity, EfunResourceUtil.findStringByName(mActivity,
                            "e_gbcs1_ask_commit_success"));
                    mContentInputEt.setText("");
                    // Every piece of photo state goes back to its initial value before leaving the
                    // page, so the fragment holds no stale slots.
                    mLimit = IMAGE_TAKE_COUNT_MAX;
                    mServerImageUrls.clear();
                    mOriginImagePaths.clear();
                    mPhotoContainerLl.removeAllViews();
                    //回退到客服管理
                    mActivity.onBackPressed();
                } else {
                    ToastUtils.toast(mActivity, EfunResourceUtil.findStringByName(mActivity,
                            "e_gbcs1_toast_net_error"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtils.toast(mActivity, EfunResourceUtil.findStringByName(mActivity,
                        "e_gbcs1_toast_net_error"));
            }
        }
    }
}
