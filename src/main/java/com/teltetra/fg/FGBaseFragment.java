package com.teltetra.fg;

import com.teltetra.WWBaseFragment;

/**
 * FGBaseFragmentActivity 标签页里的 fragment 父类
 */
public class FGBaseFragment extends WWBaseFragment {

    @Override
    public void onResume() {
        super.onResume();
        // 入栈用前台页面的 fragment 管理器
        FragmentStack.fragmentManager = getFragmentManager();
    }
}
