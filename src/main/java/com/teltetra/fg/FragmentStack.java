package com.teltetra.fg;

import android.support.v4.app.FragmentManager;

import java.util.ArrayList;

/**
 * 一个标签页的 fragment 栈：FGBaseFragmentActivity 把 fragment 压入当前标签的栈，退栈时移除栈顶
 */
public class FragmentStack {
    /**
     * 前台页面的 fragment 管理器：页面的 FGBaseFragment 在 onResume 时设置，标签根 fragment 在任何入栈前已 resume
     */
    static FragmentManager fragmentManager;

    private ArrayList<FGBaseFragment> fragments = new ArrayList<FGBaseFragment>();

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    /** 入栈，由调用者把它 add 到界面 */
    public void pushfragment(FGBaseFragment fragment) {
        fragments.add(fragment);
    }

    /** 栈顶 fragment，空栈为 null */
    public FGBaseFragment currentfragment() {
        return fragments.isEmpty() ? null : fragments.get(fragments.size() - 1);
    }

    /** 出栈，并从界面移除 */
    public void popfragment(FGBaseFragment fragment) {
        fragments.remove(fragment);
        fragment.getFragmentManager().beginTransaction().remove(fragment).commit();
    }

    public int getFragmentSize() {
        return fragments.size();
    }
}
