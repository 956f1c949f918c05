/*
 * First screen of the device-adding flow inside BindingActivity. It inflates the start layout,
 * marks the activity as being on this first step through isInbegin, and moves on to
 * BindingFragmentReady when the start button is tapped. Because that replace is added to the back
 * stack, pressing back returns to this fragment.
 */
package com.nordavex.haier.haierinterneticebox.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talderel.www.uHomeHaierFreezerButler.R;
import com.nordavex.haier.haierinterneticebox.activiity.BindingActivity;

/**
 * 添加设备fragment
 *
 */
public class BindingFragmentBegin extends Fragment implements View.OnClickListener{

    public static final String TAG = BindingFragmentBegin.class.getSimpleName();

    private TextView btn_binding;//开始连接按钮

    private View contentView;

    private BindingActivity mActivity;//当前activity

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Log.v(TAG, "onCreateView");

        // The cast requires the host to be BindingActivity; any other host throws
        // ClassCastException.
        mActivity = (BindingActivity) getActivity();
        // Set each time the view is created, including when the fragment returns from the back
        // stack; onClick clears it before leaving.
        mActivity.isInbegin = true;
        contentView = inflater.inflate(R.layout.fragment_binding_begin, container, false);


        btn_binding = (TextView) contentView.findViewById(R.id.btn_binding);
        
        btn_binding.setOnClickListener(this);

        return contentView;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_binding://开始连接
                mActivity.isInbegin = false;
                FragmentManager fm = getFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                // An existing BindingFragmentReady found by tag is reused, and a new one is
                // created only when none is registered.
                Fragment f = fm.findFragmentByTag(BindingFragmentReady.TAG);
                if (f == null) {
                    f = new BindingFragmentReady();
                }
                ft.replace(R.id.container, f, BindingFragmentReady.TAG);
                ft.addToBackStack(null);
                ft.commit();
                break;
        }
    }
}
