/*
 * Image carousel built in code. setViewUrls removes the existing children and creates a new
 * ViewPager whose pages are ImageViews loaded through GlideUtils, plus a row of dot indicators
 * centred at the bottom. Page changes update the dots. A main-thread Handler runs playTask every 3
 * seconds to advance the page, and the task keeps reposting itself until stopAutoPlay removes it.
 * setViewUrls has to supply at least two images before auto-play moves anything.
 */
package com.zj.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zj.base.R;
import com.zj.util.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片轮播：setViewUrls 重建所有页面与指示点；startAutoPlay/stopAutoPlay 控制自动翻页；
 * 点击回调给出图片在 urls 中的位置
 */
public class BannerLayout extends RelativeLayout {

    /**
     * In milliseconds.
     */
    private static final int INTERVAL = 3000;

    private ViewPager viewPager;
    private LinearLayout dotLayout;
    private List<String> urls = new ArrayList<>();
    private OnBannerItemClickListener onBannerItemClickListener;
    /**
     * Bound to the main looper, so playTask runs on the UI thread and may touch the ViewPager.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable playTask = new Runnable() {
        @Override
        public void run() {
            // With zero or one image nothing moves, but the task still reschedules itself and
            // starts paging once setViewUrls supplies more images. The modulo wraps around: with 3
            // images, page 2 advances to (2 + 1) % 3 = 0.
            if (viewPager != null && urls.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % urls.size());
            }
            handler.postDelayed(this, INTERVAL);
        }
    };

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewUrls(List<String> viewUrls) {
        // Removes the previous pager and dots, so listeners registered on the old ViewPager go
        // with it.
        removeAllViews();
        // Copied so that later changes to the caller's list cannot get out of step with getCount.
        urls = new ArrayList<>(viewUrls);
        final GlideUtils glideUtils = new GlideUtils(getContext());
        viewPager = new ViewPager(getContext());
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Pages are created on demand as the ViewPager brings them near the screen, so
                // each image loads only when its page is built.
                glideUtils.loadImage(urls.get(position), imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onBannerItemClickListener != null) {
                            // position is the index in urls captured when this page was created,
                            // which is the value the listener receives.
                            onBannerItemClickListener.onItemClick(position);
                        }
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pairs with instantiateItem: the page object returned there is the view removed
                // here.
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        dotLayout = new LinearLayout(getContext());
        // 4dp converted to pixels; each dot gets this gap on both sides.
        int margin = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < urls.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            dotParams.setMargins(margin, 0, margin, 0);
            dotLayout.addView(dot, dotParams);
        }
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        // Puts the dot row 8dp above the bottom edge.
        params.bottomMargin = margin * 2;
        addView(dotLayout, params);
        // Marks the first dot by hand, because onPageSelected is not fired for the initial page.
        selectDot(0);
    }

    /** 每 3 秒翻到下一页，最后一页之后回到第一页；没有图片时等待 */
    public void startAutoPlay() {
        // Removing the task first keeps repeated calls from stacking several tasks, which would
        // page faster than every 3 seconds.
        handler.removeCallbacks(playTask);
        handler.postDelayed(playTask, INTERVAL);
    }

    public void stopAutoPlay() {
        handler.removeCallbacks(playTask);
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        onBannerItemClickListener = listener;
    }

    private void selectDot(int position) {
        // Relies on dotLayout, which exists only after setViewUrls has run; the pager calls this
        // only after that.
        for (int i = 0; i < dotLayout.getChildCount(); i++) {
            ((ImageView) dotLayout.getChildAt(i)).setImageResource(
                    i == position ? R.mipmap.icon_dian_d1 : R.mipmap.icon_dian_d2);
        }
    }

    public interface OnBannerItemClickListener {
        void onItemClick(int position);
    }
}
