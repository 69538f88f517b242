package com.talnora.os.global.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.global.ui.PageContainerActivity;

/**
 * A page of PageContainerActivity. Its layout includes the title bar (e_gbui1_title_layout: tv_title
 * and a back button that calls PageContainerActivity.back). After inflating, initView, initData,
 * initListener and setTitle run in that order.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    private View rootView;
    protected TextView tvTitle;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getContentLayoutId(), container, false);
        tvTitle = (TextView) getViewByName("tv_title");
        initView();
        initData();
        initListener();
        setTitle();
        return rootView;
    }

    protected abstract int getContentLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    protected abstract void setTitle();

    /**
     * @return the view of that id name in this page
     */
    protected View getViewByName(String name) {
        return rootView.findViewById(EfunResourceUtil.findViewIdByName(getContext(), name));
    }

    protected String getStringByName(String name) {
        return EfunResourceUtil.findStringByName(getContext(), name);
    }

    /**
     * Shows the page in place of this one (see PageContainerActivity.addFragment).
     */
    protected void startFragment(Fragment fragment, String tag, boolean addToBackStack) {
        ((PageContainerActivity) getActivity()).addFragment(fragment, tag, addToBackStack);
    }

    /**
     * Goes back to the page that was added to the back stack under tag.
     */
    protected void backToFragment(String tag) {
        getFragmentManager().popBackStack(tag, 0);
    }
}
