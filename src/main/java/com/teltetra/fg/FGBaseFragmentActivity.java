/*
 * Keeps one FragmentStack per tab of a FragmentTabHost, so each tab can push child fragments over
 * its root fragment and pop them again. init builds a tag and an empty stack for every fragment
 * class. Every push, pop or top lookup picks the stack of the current tab, so tab indices must
 * stay in step with these lists. When a stack is empty, the tab's root fragment, found by its tag,
 * counts as the top.
 */
package com.teltetra.fg;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.teltetra.WWBaseFragmentActivity;

import java.util.ArrayList;

/**
 * 
 * <p>Title: FGBaseFragmentActivity</p>
 * <p>Description: 子Fragment管理的Fragment集成父类</p>
 */
public class FGBaseFragmentActivity extends WWBaseFragmentActivity implements ICallListener{
	/** fragment栈的集合 */
	private ArrayList<FragmentStack> fragmentStackArray;
	/** fragment标签记录器集合 */
	private String[] tabTagList;
	/** mTabHost */
	private FragmentTabHost mTabHost;
	/** 页脚按钮和textview集合 */
	private ArrayList<View> footTabList;
	/** 整体的fragment类型数组 */
	private Class[] fragmentArray;
	/** fragment的自定义动画  {界面进入动画,界面退出动画, 后退界面进入动画,后退界面退出动画};*/
	private int[] customAnim;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 丢弃已保存的fragment状态
		if (savedInstanceState != null) {
			// Removing the saved fragment state before super.onCreate starts the activity with no
			// fragments restored from a previous instance, matching the empty stacks that init
			// creates.
			savedInstanceState.remove("android:support:fragments");
		}
		super.onCreate(savedInstanceState);
	}

	/**
	 * init FragmentTabHost
	 * @param mTabHost FragmentTabHost
	 * @param footTabList 页脚集合view/text
	 * @param fragmentclass fragment类型数组
	 */
	public void init(FragmentTabHost mTabHost, ArrayList<View> footTabList, Class[] fragmentclass) {
		this.mTabHost = mTabHost;
		this.footTabList = footTabList;
		this.fragmentArray = fragmentclass;
		fragmentStackArray = new ArrayList<FragmentStack>();
		tabTagList = new String[fragmentArray.length];
		try {
			for (int i = 0; i < fragmentArray.length; i++) {
				tabTagList[i] = "tab" + (i + 1);
				fragmentStackArray.add(new FragmentStack());
				// A throwaway instance is made only to test the type, so each class needs an
				// accessible no-argument constructor. A failure ends the loop, leaving later tags
				// null and later tabs without a stack.
				if (fragmentArray[i].newInstance() instanceof FGBaseFragment) {
					// The indicator is an empty View; the footer views switched in
					// setFootBtnSelect act as the visible tabs.
					mTabHost.addTab(
							mTabHost.newTabSpec(tabTagList[i]).setIndicator(new View(FGBaseFragmentActivity.this)), 
							fragmentArray[i], 
							null);
				}
			}
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}
	
	/** fragment入栈 */
	public void toNextFragment(FGBaseFragment fragment, int containr) {
		//当上个fragment生命周期暂停时调用
		getTopFragment().onPause();
		//获取当前标签位置
		int currentPoint = mTabHost.getCurrentTab();
		//获取标签对应的fragment栈
		FragmentStack fragmentstack = fragmentStackArray.get(currentPoint);
		// 得到切换fragment管理器
		FragmentTransaction transition = fragmentstack.getFragmentManager().beginTransaction();
		//自定义动画判断
		if(customAnim==null){
			// Without setCustomAnim the standard open transition is used. The old top fragment's
			// onPause is called directly beforehand, because an add transaction leaves it resumed
			// underneath.
			transition.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		}else{
			transition.setCustomAnimations(customAnim[0], customAnim[1], customAnim[2], customAnim[3]);
		}
		//把当前要显示的fragment入栈
		fragmentstack.pushfragment(fragment);
		//添加要显示的组件，并根据ID获取要添加到的组件
		transition.add(containr, fragmentstack.currentfragment());
		//将要add到组件的fragment添加到返回堆栈。
		transition.addToBackStack(null);
		//提交
		transition.commit();
	}

	/** fragment入栈 */
	public void toNextFragment(FGBaseFragment fragment, int containr, Bundle bundle) {
		//当上个fragment生命周期暂停时调用
		getTopFragment().onPause();
		//获取当前标签位置
		int currentPoint = mTabHost.getCurrentTab();
		//获取标签对应的fragment栈
		FragmentStack fragmentstack = fragmentStackArray.get(currentPoint);
		// 得到切换fragment管理器
		FragmentTransaction transition = fragmentstack.getFragmentManager().beginTransaction();
		//自定义动画判断
		if(customAnim==null){
			transition.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		}else{
			transition.setCustomAnimations(customAnim[0], customAnim[1], customAnim[2], customAnim[3]);
		}
		//把当前要显示的fragment入栈
		fragmentstack.pushfragment(fragment);
		if (bundle != null) {
			// Arguments are set before add and commit, while the fragment is not yet attached. A
			// null bundle keeps any arguments the fragment already has.
			fragmentstack.currentfragment().setArguments(bundle);
		}
		//添加要显示的组件，并根据ID获取要添加到的组件
		transition.add(containr, fragmentstack.currentfragment());
		//将要add到组件的fragment添加到返回堆栈。
		transition.addToBackStack(null);
		//提交
		transition.commit();
	}

	/** fragment出栈 */
	public void popBackStack() {
		//获取当前标签位置
		int currentPoint = mTabHost.getCurrentTab();
		//获取标签对应的fragment栈
		FragmentStack fragmentStack = fragmentStackArray.get(currentPoint);
		//如果该栈中的fragment大于有个，就进行退出栈
		if (fragmentStack.getFragmentSize() > 0) {
			// Only this tab's FragmentStack record is popped here. On an empty stack nothing is
			// popped, and the tab's root fragment becomes the top.
			fragmentStack.popfragment(fragmentStack.currentfragment());
		}
		//得到具体要前进的界面
		FGBaseFragment bf = getTopFragment();
		// getTopFragment returns null when the root fragment is not found under its tag, and
		// onResume is skipped then.
		if (bf != null) {
			// 回调生命周期方法，通知fragment对象执行onResume方法
			bf.onResume();
		}
	}

	/** fragment出栈 */
	public void popBackStack(int requestCode, int resultCode, Intent data) {
		//获取当前标签位置
		int currentPoint = mTabHost.getCurrentTab();
		//获取标签对应的fragment栈
		FragmentStack fragmentstack = fragmentStackArray.get(currentPoint);
		//如果该栈中的fragment大于有个，就进行退出栈
		if (fragmentstack.getFragmentSize() > 0) {
			fragmentstack.popfragment(fragmentstack.currentfragment());
		}
		//得到具体要前进的界面
		FGBaseFragment bf = getTopFragment();
		if (bf != null) {
			// 回调生命周期方法，通知fragment对象执行onActivityResult方法
			bf.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	public void activityResultListener(int requestCode, int resultCode, Intent data) {
		//得到具体要前进的界面
		FGBaseFragment bf = getTopFragment();
		if (bf != null) {
			// 回调生命周期方法，通知fragment对象执行onActivityResult方法
			bf.onActivityResult(requestCode, resultCode, data);
		}
	}

	/** 获取当前最上层的fragment */
	public FGBaseFragment getTopFragment() {
		// Example: on tab index 1 with an empty stack, the root is looked up as tag "tab2" in the
		// activity's support fragment manager.
		if (isTopFragment()) {
			return (FGBaseFragment) getSupportFragmentManager().findFragmentByTag(tabTagList[mTabHost.getCurrentTab()]);
		} else {
			return fragmentStackArray.get(mTabHost.getCurrentTab()).currentfragment();
		}
	}

	/** 判断是否为顶层的fragment */
	public boolean isTopFragment() {
		if (fragmentStackArray.get(mTabHost.getCurrentTab()).getFragmentSize() == 0) {
			return true;
		}
		return false;
	}
	
	/** 页脚按钮设置选中 */
	public void setFootBtnSelect(int position){
		// Footer index i is the tab index. A position outside the list deselects every footer view
		// and leaves the current tab unchanged.
		for(int i=0;i<footTabList.size();i++){
			if(i==position){
				footTabList.get(i).setSelected(true);
				mTabHost.setCurrentTab(i);
			}else{
				footTabList.get(i).setSelected(false);
			}
		}
	}

	/** 返回所有的 fragment标签列表*/
	public String[] getTabTagList() {
		return tabTagList;
	}

	/** 返回所有的 FragmentStack栈列表*/
	public ArrayList<FragmentStack> getFragmentStackArray() {
		return fragmentStackArray;
	}

	/** 设置 FragmentStack栈列表*/
	public void setFragmentStackArray(ArrayList<FragmentStack> fragmentStackArray) {
		this.fragmentStackArray = fragmentStackArray;
	}
	
	//处理退栈、入栈自定义动画
	public void setCustomAnim(int enter,int exit,int popenter,int popexit){
		// Once set, every later push uses these ids instead of the standard open transition.
		customAnim = new int[]{enter,exit,popenter,popexit};
	}

	/**
	 * Empty here, so call has no effect unless a subclass overrides it.
	 */
	@Override
	public void call(int code, Object data) {
		
	}
	
}
