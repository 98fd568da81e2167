package com.zj.base;

import android.support.v4.app.Fragment;

/**
 * 功能描述：Fragment基类
 */
public class BBaseFragment extends Fragment {
}
