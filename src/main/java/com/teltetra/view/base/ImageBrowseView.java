/*
 * Shows a swipeable row of image pages, built from drawable resource ids or image paths, with a
 * row of page markers along the bottom. loadData turns its input into one String array, and
 * setView rebuilds both the marker ImageViews and listViews, which the adapter shows. In loop mode
 * setView pads the list with a copy of the last image at the front and of the first at the back,
 * so pager positions are one ahead of image indexes, and the page listener jumps off a padded end
 * once scrolling is idle. Remote images show a placeholder first, download on a worker thread and
 * come back through mHandler as message 1. Auto-advance runs a background thread that counts
 * autonChangeCurrentTime down and sends message 2, so the pager only moves on mHandler's thread.
 * setView reads selectItem, markResId, isLoopSlide and navigationLastView, so their setters must
 * run before loadData.
 */
package com.teltetra.view.base;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.teltetra.adapter.ImageBrowsePagerAdapter;
import com.teltetra.utils.ImageBrowseManageUtil;
import com.teltetra.utils.WindowUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片展示及数据加载实现类
 */
public class ImageBrowseView extends RelativeLayout{
	
	//现在选中的项
	private int currentSelectItem;
	/**
	 * Milliseconds left before the next automatic page turn; reset to autoChangePagerTime on
	 * start, on every scroll and when scrolling settles, and lowered by 1000 each second by the
	 * auto-change thread.
	 */
	private int autonChangeCurrentTime;
	//自动改变间隔时间
	private int autoChangePagerTime;
	//是否开始自动切换
	private boolean isAutoChange;
	//正在运行的自动切换线程
	private volatile Thread autoChangeThread;
	
	//加载图片的工具对象
	private ImageBrowseManageUtil imageCache;
	//屏幕工具对象
	private WindowUtils mWindowUtils;
	//默认分页标记的图标
	private int markResId = -1;
	//外部实例化的上下文对象
	private Context context;
	
	//分页标记的容器
	private LinearLayout markLayout;

	/**
	 * Wraps listViews itself, so setView edits that list and then calls notifyDataSetChanged.
	 */
	private ImageBrowsePagerAdapter imgBrowseAdapter;
	/**
	 * Pages in pager order; in loop mode it holds count + 2 entries, a copy of the last image at
	 * index 0 and a copy of the first at the end.
	 */
	private List<View> listViews;
	private CustomViewPager viewPager;
	
	//导航按钮的监听事件
	private OnClickListener mOnClickListener;
	/**
	 * Marker index wanted at load time, read by setView; both 0 and -1 start on the first page.
	 */
	private int selectItem;
	//分页的监听事件
	private OnPageListener onPagerListener;
	/**
	 * Null until setNavigationBtnAttribute runs, in which case the default button gets the default
	 * text and no background resource.
	 */
	private NavigationBtnHolder nbHolder;

	/**
	 * Optional custom last page; when set, it is appended after the images in non-loop mode, gets
	 * its own marker, and no default button is built.
	 */
	private View navigationLastView;
	
	//是否无限切换
	private boolean isLoopSlide;
	
	/**
	 * Message 1 carries the downloaded paths from loadImgRunnable; message 2 is the auto-advance
	 * tick.
	 */
	private	Handler mHandler = new Handler () {
    	@Override public void handleMessage(Message msg) {
    		switch(msg.what) {
    			case 1:
    				//图片下载完更新数据
    				loadData("2", (String[])msg.obj);
    				
    				break;
    			case 2:
    				if(viewPager != null) {
    					currentSelectItem ++;
    	        		// Clamps to the last page, e.g. with 4 pages index 3 becomes 4 and is
    	        		// pulled back to 3.
    	        		if(currentSelectItem > imgBrowseAdapter.getCount() - 1) {
    	        			currentSelectItem = imgBrowseAdapter.getCount() - 1;
    	        		}
    	        		//如果是循环切换，则不需要停止自动切换
    	        		if(!isLoopSlide()) {
	    	        		// In non-loop mode reaching the last page ends auto-advance; in loop
	    	        		// mode the last page is the copy of the first, which the idle handler
	    	        		// swaps for index 1, so advancing goes on.
	    	        		if(currentSelectItem == imgBrowseAdapter.getCount() - 1) {
	    	        			//停止自动图片切换
	    	        			stopAutoChangeViewpager();
	    	        		}
    	        		}
    	        		
    	                viewPager.setCurrentItem(currentSelectItem);
    				}

    				break;
    		}

    	}
    };
    
    /**
     * 构造函数，用于代码中new出实例
     */
    public ImageBrowseView(Context context) {
    	super(context);
    	this.context = context;
    	mWindowUtils = new WindowUtils();

    	// init uses context and mWindowUtils, so both are set first.
    	init();
    }
    
    /**
     * 构造函数，用于布局文件创建
     */
    public ImageBrowseView(Context context, AttributeSet attrs) {
    	super(context, attrs);
    	this.context = context;
    	mWindowUtils = new WindowUtils();

    	// Same setup as the one-argument constructor; init must follow the two assignments above.
    	init();
    }
    
    /**
     * 图片切换方式的界面初始化函数
     */
    private void init() {
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        
        viewPager = new CustomViewPager(context);
        viewPager.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.addView(viewPager);
        
        //分页标记容器的布局设置
        markLayout = new LinearLayout(context);
        markLayout.setOrientation(LinearLayout.HORIZONTAL);
        markLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        // The marker row spans the width, sits at the bottom and is lifted by dip2px of 20.
        LayoutParams markParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        markParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        markParam.bottomMargin = mWindowUtils.dip2px(context, 20);
        markLayout.setLayoutParams(markParam);
        this.addView(markLayout);
        
        listViews = new ArrayList<View>();
		imageCache = new ImageBrowseManageUtil(context);
        imgBrowseAdapter = new ImageBrowsePagerAdapter(listViews);
        viewPager.setAdapter(imgBrowseAdapter);

        // Keeps currentSelectItem in step with user swipes and restores the full countdown
        // whenever the pager moves.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
        	
        	
			@Override
			public void onPageSelected(int position) {
				currentSelectItem = position;
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				//只要图片被滑页则恢复循环 切换时间		
				autonChangeCurrentTime = autoChangePagerTime;
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				// Sentinel pages are swapped for real ones only after the scroll settles.
				if(state == ViewPager.SCROLL_STATE_IDLE) {
					//当viewpager停止时
					autonChangeCurrentTime = autoChangePagerTime;
					if(!isLoopSlide()) {
						//当不是首尾循环时，直接设置标记
						setMarkItem(currentSelectItem);
					} else {
						
						// With 3 images the list is [c, a, b, c, a]: settling on 0 jumps to 3 (the
						// real c, marker 2), settling on 4 jumps to 1 (the real a, marker 0), and
						// any other position keeps its page and shows marker position - 1.
						int old = currentSelectItem;
						if(currentSelectItem == 0) {
							currentSelectItem = listViews.size() - 2;
						} else if (currentSelectItem == listViews.size() -1 ) {
							currentSelectItem = 1;
						}
						if(old != currentSelectItem) {
							//当前一个标记项和后一个标记项不相等时，做无动画标签跳转
							viewPager.setCurrentItem(currentSelectItem, false);
							setMarkItem(currentSelectItem - 1);
						} else {
							//当落在两端时，设置标记落在末尾或者起始的标记项
							setMarkItem(currentSelectItem - 1);
						}
						
					}
				}
			}
		});
    }
    
    
    /**
     * 设置数据加载
     * @param loadType "1"为图片资源id的加载方式，其他为图片路径的加载方式
     * @param data 资源id数组或图片路径数组
     */
    public void loadData(String loadType, Object data) {
    	// Resource ids become decimal strings so the rest of the code handles a single String
    	// array; addViewPagerItem parses them back with Integer.valueOf.
    	if(loadType.equals("1")) {
    		//说明是图片资源值的加载方式
    		int[] resIds = (int[])data;
    		int count = resIds.length;
    		String[] newData = new String[count];
    		for(int i = 0; i < count; i ++) {
    			newData[i] = String.valueOf(resIds[i]);
    		}

    		data = newData;
    	}
    	
    	// Any type other than "1" must pass a String array, or this cast throws
    	// ClassCastException; in loop mode an empty array throws at data[count - 1] in setView.
    	setView(loadType, data, ((String[])data).length);
    	
    }
    
    /**
     * 加载远程图片的方式
     * @param imgResPaths 远程图片地址
     * @param imgResId 下载完成前显示的图片资源id
     */
    public void loadData(String[] imgResPaths, int imgResId) {
    	// Shows one placeholder page from the resource id; the download result later replaces it
    	// with one page per path through message 1.
    	loadData("1", new int[]{imgResId});

    	// Downloads run off the UI thread and hand their paths back through mHandler.
    	Thread thread = new Thread(new loadImgRunnable(imgResPaths));
    	thread.start();
    }
    
    /**
     * 异步加载远程图片
     */
    private class loadImgRunnable implements Runnable{
    	private String[] urlPath;
    	
    	public loadImgRunnable(String[] urlPath) {
    		this.urlPath = urlPath;
    	}

    	@Override public void run() {
    		// A failed download keeps its page with the remote path, which does not decode, so the
    		// page shows the default image if one is set.
    		String[] result = new String[urlPath.length];
    		for(int i = 0; i < urlPath.length; i ++) {
    			String filePath = imageCache.downFile(urlPath[i]);
    			if(filePath != null) {
    				// The stored file name is appended to the configured image path with no
    				// separator added.
    				result[i] = getImgPath() + filePath;
    			} else {
    				result[i] = urlPath[i];
    			}
    		}
    		
    		// Handled on mHandler's thread, where loadData("2", result) rebuilds every page.
    		Message msg = new Message();
    		msg.what = 1;
    		msg.obj = result;
    		mHandler.sendMessage(msg);
    	}
    }
    
    /**
     * 加载远程图片的方式
     * @param imgResPaths 远程图片地址
     * @param urlPath 下载完成前显示的图片路径
     */
    public void loadData(String[] imgResPaths, String[] urlPath) {
    	// The placeholder page count follows urlPath, while the rebuilt page count follows
    	// imgResPaths.
    	loadData("2", urlPath);

    	Thread thread = new Thread(new loadImgRunnable(imgResPaths));
    	thread.start();
    }
    
    
    /**
     * 设置数据显示布局
     * @param loadType 当前使用的加载方式
     * @param data 具体参数信息
     * @param count 长度
     */
    private void setView(String loadType, Object data, int count) {
    	
    	//清除所有数据
    	markLayout.removeAllViews();
    	listViews.clear();
    	viewPager.removeAllViews();
		// Each rebuild clears the image cache as well as the views, so old pages and cached images
		// don't outlive a reload.
		imageCache.clearSpace();
    	
    	currentSelectItem = selectItem;
    	
    	LayoutParams layoutParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

    	// One marker per image, plus one for the custom last page when it is set.
    	int markCount = count;
    	if(navigationLastView != null) {
			//如果当前设置了导航视图，则需要在末尾添加一个项视图
    		markCount += 1;
		}
    	
    	for(int i = 0; i < markCount; i ++) {
    		ImageView imgV = new ImageView(context);
    		// A markResId of 0 or less leaves markers blank, and setMarkItem then does nothing.
    		if(markResId <= 0) {
    			//未设置图片资源文件，则不设置图片资源
    			imgV.setImageBitmap(null);
    		} else {
    			//如果设置了图片资源，则设置图片资源文件
    			imgV.setImageResource(markResId);
    		}
    		imgV.setPadding(mWindowUtils.dip2px(context, 2), 0, mWindowUtils.dip2px(context, 2), 0);
    		imgV.setLayoutParams(layoutParam);
    		markLayout.addView(imgV);
    	}
    	
    	//设置默认选中的分页标记项
    	setMarkItem(selectItem);
    	
    	if(!isLoopSlide()) {
    		// Non-loop order: images as given; the last image is flagged for the default button
    		// only when there is no custom last page.
    		for(int i = 0; i < count; i ++) {
    			if(i == count - 1 && navigationLastView == null) {
    				//判断当前添加的是否为最后一个视图
        			addViewPagerItem(loadType, ((String[])data)[i], true);
    			} else {
    				addViewPagerItem(loadType, ((String[])data)[i], false);
	    		}
	    	}
    		
    		if(navigationLastView != null) {
    			listViews.add(navigationLastView);
    		}
    	} else {
    		// Loop order: copy of the last image, all images, then copy of the first, e.g. [c, a,
    		// b, c, a]; only the real last image is flagged for the button.
    		addViewPagerItem(loadType, ((String[])data)[count - 1], false);
    		for(int i = 0; i < count; i ++) {
    			if(i == count - 1) {
    				//判断当前添加的是否为最后一个视图
        			addViewPagerItem(loadType, ((String[])data)[i], true);
    			} else {
    				addViewPagerItem(loadType, ((String[])data)[i], false);
	    		}
	    	}
    		addViewPagerItem(loadType, ((String[])data)[0], false);
    	}
        
        imgBrowseAdapter.notifyDataSetChanged();

        //默认选中项有值并且不为-1，则表示手动设置了选中项，选中设置的选中项
        if(selectItem == 0 || selectItem == -1) {
        	setViewPagerCurrentItem(0);
        } else {
        	setViewPagerCurrentItem(selectItem);
        }
    }
    
    /**
     * 添加图片视图项
     * @param type 图片的加载方式
     * @param data 图片的来源
     * @param isLast 是否时最后一个视图项
     */
    private void addViewPagerItem(String type, Object data, boolean isLast) {
		// Each page is a RelativeLayout around the ImageView so the default button can overlay the
		// image.
		RelativeLayout rLayout = new RelativeLayout(context);
		rLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    	
    	ImageView imgView = new ImageView(context);
		imgView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		imgView.setScaleType(ImageView.ScaleType.FIT_XY);
		imgView.setId(100);
		// The click listener is attached only if onPagerListener was set before the pages were
		// built.
		if(onPagerListener != null) {
			imgView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(!isLoopSlide()) {
						onPagerListener.onClick(viewPager.getCurrentItem());
					} else {
						// Maps the pager position to an image index, e.g. with 3 images pager 4
						// becomes 1 and reports 0, and pager 0 becomes 3 and reports 2.
						int currentItem = viewPager.getCurrentItem();
						if(currentItem == 0) {
							currentItem = imgBrowseAdapter.getCount() - 2;
						} else if (currentItem == imgBrowseAdapter.getCount() - 1) {
							currentItem = 1;
						}
						onPagerListener.onClick(currentItem - 1);
					}
				}
			});
		}
		rLayout.addView(imgView);

		// The default button goes only on the flagged last image, only when no custom last page
		// exists and only when a navigation listener was set.
		if(navigationLastView == null && isLast && mOnClickListener != null) {
			//如果没设置了最后的视图项，则将创建默认的导航按钮
			Button btnNav = new Button(context);
			LayoutParams btnLParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	        btnLParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			btnLParam.addRule(CENTER_HORIZONTAL);
	        btnLParam.bottomMargin = mWindowUtils.dip2px(context, 35);
	        btnNav.setLayoutParams(btnLParam);
			btnNav.setPadding(mWindowUtils.dip2px(context, 10), 0, mWindowUtils.dip2px(context, 10), 0);
			//如果外部调用了设置导航按钮的相关属性函数，则使用其配置，否则使用默认文本
			if(nbHolder != null) {
				btnNav.setBackgroundResource(nbHolder.btnBgResId);
				btnNav.setText(nbHolder.showTxt);
			} else {
				btnNav.setText("开始体验");
			}
			btnNav.setOnClickListener(mOnClickListener);
			rLayout.addView(btnNav);		
		}
		
    	// Type "1" data is a decimal resource id; anything else is a path, stored as the tag
    	// before loadImage is called with it.
    	if(type.equals("1")) {
    		//说明是图片资源值的加载方式
    		imgView.setImageResource(Integer.valueOf(data.toString()));
    	} else {
    		//说明是图片的路径
    		imgView.setTag(data.toString());
    		imageCache.loadImage(imgView, type, data.toString());
    	}
    	
		// Pages are appended in call order, which becomes their pager order.
		listViews.add(rLayout);
    }
    
    
    /**
     * 设置自动生成文件的路径
     * @param imgPath
     */
    public void setImgPath(String imgPath) {
		imageCache.setImgPath(imgPath);
    }
    
    /**
     * 获取生成文件的路径
     * @return
     */
    public String getImgPath() {
    	return imageCache.getImgPath();
    }
    
    /**
     * 设置默认分页标记的背景资源文件
     * @param markResId
     */
    public void setMarkResId(int markResId) {
    	// Read only when markers are built or selected, so it applies from the next loadData.
    	this.markResId = markResId;
    }
    
    /**
     * 设置默认选中项
     * @param selectItem 默认选中项的下标
     */
    public void setSelectItem(int selectItem) {
    	// Takes effect on the next loadData.
    	this.selectItem = selectItem;
    }

	/**
     * 设置导航按钮的监听事件
     * @param onClickListener 监听事件对象
     */
    public void setNavigationListener(OnClickListener onClickListener) {
    	// Read only while pages are built, so it must be set before loadData.
    	this.mOnClickListener = onClickListener;
    }
    
    /**
     * 设置图片的点击监听接口
     * @param onPageListener
     */
    public void setOnPagerListener(OnPageListener onPageListener) {
    	onPagerListener = onPageListener;
    }
    
    /**
     * 设置导航按钮显示文本和显示的背景
     * @param showTxt
     * @param btnBgResId
     */
    public void setNavigationBtnAttribute(String showTxt, int btnBgResId) {
    	// Replaces any earlier settings and applies to buttons built from then on.
    	nbHolder = new NavigationBtnHolder();
    	nbHolder.showTxt = showTxt;
    	nbHolder.btnBgResId = btnBgResId;
    }
    
    /**
     * 设置自定义的导航视图，需要在加载数据前调用
     * @param navigationLastView
     */
    public void setNavigationLastView(View navigationLastView){
    	this.navigationLastView = navigationLastView;
    }
    
    private class NavigationBtnHolder {
    	public String showTxt;
    	public int btnBgResId;
    }
    
    /**
     * 设置选中的标记项
     * @param index 标记项
     */
    private void setMarkItem(int index) {
    	// Without a marker resource the markers have no image, so selection is skipped.
    	if(markResId <= 0) {
    		//未设置图片资源文件，则不设置图片资源
    		return;
		}

		ImageView childImgView;
    	// Exactly the marker at index is selected and all others are cleared; an index outside the
    	// row clears all of them.
    	for(int i = 0; i < markLayout.getChildCount(); i ++) {
			childImgView = ((ImageView)markLayout.getChildAt(i));
    		if(i == index) {
    			//如果指定的项，则设置为选中状态
    			childImgView.setSelected(true);
    		} else {
    			childImgView.setSelected(false);
    		}
    	}
    }
    
    /**
     * 获取图片分页界面对象
     * @return
     */
    public ViewPager getViewPager() {
    	return viewPager;
    }
    
    /**
     * 设置viewpager的当前分页界面
     * @param index
     */
    public void setViewPagerCurrentItem(int index) {
    	// Loop mode shifts by the leading padded page, e.g. index 0 opens pager position 1.
    	if(isLoopSlide()) {
    		viewPager.setCurrentItem(index + 1);
    	} else {
    		viewPager.setCurrentItem(index);
    	}
    }
    
    /**
     * 设置自动换页的功能
     * @param millis 轮询时间，单位毫秒
     * @param duration 换页的滑动时间，输入-1则使用默认300毫秒
     * @param isLoopSlide 是否一直轮询 
     */
    public void setAutoChangeTime(int millis, int duration, boolean isLoopSlide) {
    	// The interval is a countdown in milliseconds that the auto-change thread lowers by 1000
    	// each second.
    	autoChangePagerTime = millis;
    	autonChangeCurrentTime = autoChangePagerTime;
    	
    	//当输入滑动时间为-1时，设置默认300时间
    	if(duration == -1) {
    		setScrollSpeed(300);
    	} else {
            setScrollSpeed(duration);
    	}
    	
    	// Also sets loop mode, which setView reads, so this must run before loadData for the
    	// padded pages to exist.
    	setLoopSlide(isLoopSlide);
    }
    
    /**
     * 设置循环的滚动速度
     * @param duration 滚动的动画时间，单位毫秒
     */
    public void setScrollSpeed(int duration) {
        // Uses reflection to swap ViewPager's private mScroller for a FixedSpeedScroller with the
        // given duration; if that fails, the exception is printed and the pager keeps its own
        // scroller.
        try {
 	       Field field = ViewPager.class.getDeclaredField("mScroller");
 	       field.setAccessible(true);
 	       FixedSpeedScroller scroller = new FixedSpeedScroller(viewPager.getContext(),
 	               new AccelerateInterpolator());
 	       scroller.setmDuration(duration);
 	       field.set(viewPager, scroller);
        } catch (Exception e) {
 	       e.printStackTrace();
        }
    }
    
    /**
     * 自动切换线程
     */
    private class autoChangeViewpagerThread extends Thread {
    	@Override public void run() {
    		// Polls once a second, so it exits up to one second after stop clears the flag, or once
    		// a later start has replaced it.
    		while(isAutoChange && autoChangeThread == this) {
    			// With 3000 ms, three ticks bring the count to 0 and the fourth sends message 2;
    			// the page turn's onPageScrolled restores the full count.
    			if(autonChangeCurrentTime == 0) {
    				mHandler.sendEmptyMessage(2);
    			} else {
    				autonChangeCurrentTime -= 1000;
    			}
    			
    			try {
					sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
    		}
    	}
    }
    
    /**
     * 启动自动换页的功能
     */
    public void startAutoChangeViewpager(){
    	//启动自动切换之前，将重新计算切换的时间
    	autonChangeCurrentTime = autoChangePagerTime;
    	// A second start while running only resets the countdown and reuses the running thread.
    	if(!isAutoChange) {
    		isAutoChange = true;
    		// Written to the volatile field so an older thread sees it has been replaced and
    		// exits.
    		autoChangeThread = new autoChangeViewpagerThread();
    		autoChangeThread.start();
    	}
    }
    
    /**
     * 停止自动换页的功能
     */
    public void stopAutoChangeViewpager() {
		//设置自动切换标志为false，退出自动切换线程
		isAutoChange = false;
    }
    
    /**
     * 设置viewpager里面的图片是否可以继续滑动
     * @param isSlide
     */
    public void setIsSlide(boolean isSlide) {
    	viewPager.setIsSlide(isSlide);
    }
    
    /**
     * 是否循环滚动
     * @return ture表示循环滚动
     */
	public boolean isLoopSlide() {
		return isLoopSlide;
	}

	/**
	 * 设置是否循环滚动
	 * @param isLoopSlide ture表示循环滚动
	 */
	public void setLoopSlide(boolean isLoopSlide) {
		// Only sets the flag; pages already built keep their layout until the next loadData.
		this.isLoopSlide = isLoopSlide;
	}
	
    /**
     * 获取默认图片资源信息
     * @return 默认图片资源对象
     */
    public int getDefaultImg() {
    	return imageCache.getDefaultImg();
    }
    
    /**
     * 设置默认图片资源
     * @param defaultImg 默认图片资源对象
     */
    public void setDefaultImg(int defaultImg) {
    	imageCache.setDefaultImg(defaultImg);
    }
    
    /**
     * 清理空间
     */
    public void clearSpace() {
    	imageCache.clearSpace();
    	// setView and loadImgRunnable use imageCache, so this view can't load data again after
    	// this call.
    	imageCache = null;
    }

	/**
	 * ImageBrowseView 图片的点击监听
	 */
	public interface OnPageListener {
		/**
		 * position is the image index, with loop padding already removed.
		 */
		void onClick(int position);
	}
}
