/*
 * Base for QMUI fragments. onCreateView inflates getLayoutId, binds ButterKnife fields to that
 * view and then calls initView, so subclasses can use the bound views. onDestroy cancels both
 * dialog fields and drops them.
 */
package com.py.python.base;

import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

public abstract class BaseFragment extends QMUIFragment {

    protected abstract int getLayoutId();

    @Override
    protected View onCreateView() {
            // Inflated with a null parent, so layout parameters on the root element of the layout
            // are not applied.
            View fragmentRootView = LayoutInflater.from(getActivity()).inflate(getLayoutId(), null);
            ButterKnife.bind(this, fragmentRootView);
            initView();
            return fragmentRootView;
    }

    private QMUITipDialog loadingDialog;
    private QMUITipDialog tipDialog ;
    protected abstract void initView();

    @Override
    public void onDestroy() {
        super.onDestroy();

        //对话框
        if(loadingDialog!=null){
            loadingDialog.cancel();
            loadingDialog = null;
        }
        if(tipDialog!=null){
            tipDialog.cancel();
            tipDialog=null;
        }
    }
}
