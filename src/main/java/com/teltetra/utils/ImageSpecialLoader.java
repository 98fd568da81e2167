/*
 * Loads network images into ImageViews on background threads, keeping decoded bitmaps in a
 * soft-reference cache keyed by URL. The positional loadImage overloads first try the cache, then
 * start a gatekeeper thread that waits on lock while loading is paused, checks the position
 * against the load range, and starts an ImgThread. The ImgThread downloads the file into
 * netImgSavePath (or decodes the URL as a path), decodes it, caches it and posts a loadImgRunnable
 * through handler. Calling lock() pauses new loads and ends the first-load phase; unlock() wakes
 * waiting gatekeepers; stop() flags running ImgThreads.
 */
package com.teltetra.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * <h1>图片加载</h1>
 * 开始和停止加载位置定义 setLoadLimit<p>
 * 加载网络图片，并且异步放入缓存，只加载限定范围内的item
 */
public class ImageSpecialLoader {
	@SuppressWarnings("unused")
	private final String TAG = ImageSpecialLoader.class.getSimpleName();

	private ImageUtils mImageUtils;
	/** 正在加载图片的列表 */
	private List<String> loadingImgList;
	/** 加载图片的线程 */
	private List<Thread> threads;
	/** 是否允许加载 */
	private boolean allowLoad = true;
	/**
	 * Monitor on which gatekeeper threads wait while allowLoad is false; unlock() calls notifyAll
	 * on it.
	 */
	private Object lock = new Object();
	/**
	 * Stays true until the first lock() call; while true, the position-range check is bypassed so
	 * the first rows load before any range is set.
	 */
	private boolean isFirst = true;

	private Context context;

	/**
	 * Concatenated directly with the file name, so it needs a trailing separator: "/sdcard/img/" +
	 * "a" gives "/sdcard/img/a". The positional overloads treat null or empty as "decode the URL
	 * directly".
	 */
	private String netImgSavePath;// 图片缓存存放地址
	/** 加载限制 */
	private int startLoadLimit = 0;
	/**
	 * Both limits are inclusive; with the default 0..0 only position 0 passes once isFirst is
	 * false.
	 */
	private int stopLoadLimit = 0;

	/**
	 * Stagger for postDelayed: each ImgThread adds 10 ms and it falls back to 10 after reaching
	 * 50, spreading UI updates over 10 to 50 ms.
	 */
	private int delay = 0;
	/**
	 * Created without a Looper argument, so it posts to the looper of the thread that constructs
	 * this loader.
	 */
	private Handler handler = new Handler();
	/** 图片缓存 */
	private Map<String, SoftReference<Bitmap>> imageCache;

	/**
	 * @param context
	 */
	public ImageSpecialLoader(Context context) {
		this(context, null);
	}

	/**
	 * @param context
	 * @param path 图片缓存存放地址
	 */
	public ImageSpecialLoader(Context context, String path) {
		this.context = context;
		netImgSavePath = path; // 图片缓存存放地址
		// Synchronized because ImgThreads write entries while the caller's thread reads them in
		// setCacheImage.
		imageCache = Collections.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());
		loadingImgList = Collections.synchronizedList(new ArrayList<String>());
		// Copy-on-write so stop() can iterate while gatekeeper threads add new ImgThreads.
		threads = new CopyOnWriteArrayList<Thread>();
		this.mImageUtils = new ImageUtils();
	}

	/**
	 * <h1>限定加载范围（可见范围即可） </h1>
	 * [begin<=end]，否则忽略
	 * 
	 * @param begin 起始范围
	 * @param end 结束范围
	 */
	public void setLoadLimit(int begin, int end) {
		// An inverted range is ignored and the previous range stays in effect.
		if (begin > end)
			return;
		startLoadLimit = begin;
		stopLoadLimit = end;
	}

	/**
	 * <h1>加载网络图片(保存源文件)</h1>
	 * 道理同{@link ImageSpecialLoader#loadImage(Integer, ImageView, int, int, String)}，保存源文件
	 * 
	 * @param imgView 需要显示图片的控件
	 * @param url 图片网络地址
	 */
	public void loadImage(final ImageView imgView, final String url) {
		if (imgView == null) {
			LogUtil.e(TAG, "图片控件为空");
			return;
		}
		if (StringUtil.isNull(url)
				|| !url.contains("/")
				|| !url.contains(".")
				|| url.lastIndexOf("/") >= url.lastIndexOf(".")) {
			LogUtil.e(TAG, "URL<" + url + ">路径不合法！");
			return;
		}
		new Thread() {
			public void run() {
				String path = url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf("."));
				File file = new File(netImgSavePath + path);
				// downloadImage also returns false when another thread is already fetching this
				// URL, in which case nothing is shown.
				if (downloadImage(url, file)) {
					Bitmap b = BitmapFactory.decodeFile(netImgSavePath + path);
					loadImgRunnable loadImg = new loadImgRunnable(imgView, b);
					handler.post(loadImg);
				}
			};
		}.start();
	}

	/**
	 * <h1>加载网络缩略图，保存原图</h1>
	 * 
	 * @see ImageSpecialLoader#loadImage(Integer, ImageView, int, int, String)
	 * @param imgView 需要显示图片的控件
	 * @param width 缩略图的宽
	 * @param height 缩略图的高
	 * @param url 图片网络地址
	 * 
	 */
	public void loadImage(final ImageView imgView, final int width, final int height, final String url) {
		if (imgView == null) {
			LogUtil.e(TAG, "图片控件为空");
			return;
		}
		if (StringUtil.isNull(url)
				|| !url.contains("/")
				|| !url.contains(".")
				|| url.lastIndexOf("/") >= url.lastIndexOf(".")) {
			LogUtil.e(TAG, "URL<" + url + ">路径不合法！");
			return;
		}
		new Thread() {
			public void run() {
				String path = url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf("."));
				File file = new File(netImgSavePath + path);
				if (downloadImage(url, file)) {
					Bitmap bitmap = mImageUtils.getImageThumbnail(netImgSavePath + path,
							width, height);
					loadImgRunnable loadImg = new loadImgRunnable(imgView, bitmap);
					handler.post(loadImg);
				}
			}
		}.start();
	}

	/**
	 * <h1>加载图片</h1>
	 * 
	 * @param position 用于确定是否需要加载的图片位置
	 * @param imageView 需要显示图片的控件
	 * @param iconUrl 图片地址
	 */
	public void loadImage(final Integer position, final ImageView imageView, final String iconUrl) {
		if (imageView == null) {
			LogUtil.e(TAG, "图片控件为空");
			return;
		}
		// 优先从缓存中加载获得图像
		if (setCacheImage(imageView, iconUrl, position)) {
			return;
		}
		new Thread() {
			public void run() {
				// Waits at most once: after notifyAll or an interrupt it goes on to the range
				// check.
				synchronized (lock) {
					if (!allowLoad) {
						try {
							lock.wait();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
				// Requires allowLoad as well, so an interrupted wait while still paused starts no
				// load.
				if ((allowLoad
						&& position <= stopLoadLimit
						&& position >= startLoadLimit)
						|| isFirst) {
					Thread imgThread;
					if (netImgSavePath != null && !netImgSavePath.equals("")) {
						imgThread = new ImgThread(position, imageView, iconUrl, TAB_FILEPATH);// 路径，直接保存源文件；
					} else {
						imgThread = new ImgThread(position, imageView, iconUrl, TAB_FILEBITMAP);// 直接按路径加载
					}
					// Registered so stop() can reach it.
					threads.add(imgThread);
					imgThread.start();
				}
			};
		}.start();
	}

	/**
	 * <h1>加载缩略图</h1>
	 * {@link ImageSpecialLoader#setCacheImage(ImageView, String, int)}直接从缓存中取图片<p>
	 * {@link ImageSpecialLoader#lock()}控制停止加载图 </p>
	 * {@link ImageSpecialLoader#unlock()} 解除停止加载控制<p>
	 * {@link ImageSpecialLoader#netImgSavePath}控制保存图片地址，没有保存地址：不存储直接加载<p>
	 * 
	 * @param position 用于确定是否需要加载的图片位置
	 * @param imageView 需要显示图片的控件
	 * @param width 缩略图的宽
	 * @param height 缩略图的高
	 * @param iconUrl 图片地址
	 */
	public void loadImage(final Integer position, final ImageView imageView, final int width,
			final int height, final String iconUrl) {
		if (imageView == null) {
			LogUtil.e(TAG, "图片控件为空");
			return;
		}
		// 优先从缓存中加载获得图像
		if (setCacheImage(imageView, iconUrl, position)) {
			return;
		}
		new Thread() {
			public void run() {
				synchronized (lock) {
					if (!allowLoad) {
						try {
							lock.wait();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
				// Unlike the overload without size, allowLoad is not rechecked here.
				if ((position <= stopLoadLimit
						&& position >= startLoadLimit)
						|| isFirst) {
					Thread imgThread;
					if (netImgSavePath != null && !netImgSavePath.equals("")) {
						imgThread = new ImgThread(position, imageView, width, height, iconUrl,
								TAB_FILEPATH);// 路径，直接保存源文件；
					} else {
						imgThread = new ImgThread(position, imageView, width, height, iconUrl,
								TAB_FILEBITMAP);// 直接按路径加载
					}
					threads.add(imgThread);
					imgThread.start();
				}
			};
		}.start();
	}

	/*
	 * 以下方法从缓存获得图片
	 */
	@SuppressLint("NewApi")
	private boolean setCacheImage(ImageView imageView, String iconUrl, int position) {
		if (iconUrl != null && imageCache.containsKey(iconUrl)) {
			SoftReference<Bitmap> sRef = imageCache.get(iconUrl);
			Bitmap cacheBitmap = sRef.get();
			if (cacheBitmap != null) {
				int size;
				// getByteCount exists only from API 12, so older devices compute rows times
				// height.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1) {
					size = cacheBitmap.getRowBytes() * cacheBitmap.getHeight();
				} else {
					size = cacheBitmap.getByteCount();
				}
				if (size > 0) {
					imageView.setImageBitmap(cacheBitmap);
					return true;
				}
			}
			// Drops entries whose bitmap was collected or reports zero size, so the next call
			// reloads it.
			imageCache.remove(iconUrl);
		}
		return false;
	}

	/*
	 * 向缓存添加图片
	 */
	private void addImage2Cache(String iconUrl, Bitmap b) {
		// Failed decodes (null) are not cached, and an existing entry is never replaced.
		if (b != null && !imageCache.containsKey(iconUrl)) {
			SoftReference<Bitmap> sRef = new SoftReference<Bitmap>(b);
			imageCache.put(iconUrl, sRef);
		}
	}

	/*
	 * 封装了下载图片的过程。
	 */
	private boolean downloadImage(String iconUrl, File file) {
		// 判断该图片是否在加载中。
		if (loadingImgList.contains(iconUrl)) {
			return false;
		}
		// 判断图片是否已经下载过。
		File fatherFile = file.getParentFile();
		// A freshly created directory cannot hold the file, so the existence check only runs when
		// the parent already existed.
		if (!fatherFile.exists()) {
			fatherFile.mkdirs();
		} else if (file.exists() && file.length() > 0) {
			// Any non-empty existing file counts as already downloaded, even a partial one.
			return true;
		}
		// 如果没有加载过，则下载图片
		try {
			// Marks the URL as in flight so concurrent calls return false; it is removed after the
			// result or an IOException or RuntimeException.
			loadingImgList.add(iconUrl);

			boolean result = NetWorkUtils.downFile(iconUrl, file.getParent(), file.getName());

			loadingImgList.remove(iconUrl);

			return result;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		loadingImgList.remove(iconUrl);
		return false;
	}

	private static final String TAB_FILEPATH = "1";
	private static final String TAB_FILEBITMAP = "2";

	/**
	 * Performs one load: fetch or locate the file, decode, cache, and post to the UI if still
	 * wanted.
	 */
	private class ImgThread extends Thread {
		int position;
		/**
		 * Volatile because stopSelf is called from another thread.
		 */
		volatile boolean isAllowLoad = true;
		ImageView imgView;
		String iconUrl;
		String type;

		/**
		 * Both must be non-zero for a thumbnail; otherwise the full image is decoded.
		 */
		int img_width = 0;
		int img_height = 0;

		public ImgThread(int position, ImageView imageView, String iconUrl, String type) {
			this.position = position;
			this.imgView = imageView;
			this.iconUrl = iconUrl;
			this.type = type;
		}

		public ImgThread(int position, ImageView imageView, int img_width, int img_height,
				String iconUrl, String type) {
			this.position = position;
			this.imgView = imageView;
			this.iconUrl = iconUrl;
			this.type = type;
			this.img_width = img_width;
			this.img_height = img_height;
		}

		/**
		 * Download and decode still run to completion and the bitmap is still cached; the flag
		 * only prevents posting to the view.
		 */
		public void stopSelf() {
			interrupt();
			isAllowLoad = false;
		}

		@Override
		public void run() {
			if (StringUtil.isNull(iconUrl)
					|| !iconUrl.contains("/")
					|| !iconUrl.contains(".")
					|| iconUrl.lastIndexOf("/") >= iconUrl.lastIndexOf(".")) {
				LogUtil.e(TAG, "URL<" + iconUrl + ">路径不合法！");
				return;
			}
			String imagefilepath = "";
			// With a save path the file is downloaded first and decoded from disk.
			if (type != null && type.equals(TAB_FILEPATH)) {// 需保存
				String path = iconUrl.substring(iconUrl.lastIndexOf("/") + 1,
						iconUrl.lastIndexOf("."));

				File file = new File(netImgSavePath + path);
				if (!downloadImage(iconUrl, file)) {
					return;
				}
				imagefilepath = file.toString();
			} else if (type != null && type.equals(TAB_FILEBITMAP)) {// 不保存直接加载
				// Without a save path the URL string itself is handed to the decoder as a file
				// path.
				imagefilepath = iconUrl;
			} else {
				return;
			}

			delay += 10;

			Bitmap bitmap = null;
			if (img_width != 0 && img_height != 0) {// 指定宽高时生成缩略图
				bitmap = mImageUtils.getImageThumbnail(imagefilepath, img_width, img_height);
			} else {
				bitmap = BitmapFactory.decodeFile(imagefilepath);
			}
			addImage2Cache(iconUrl, bitmap);

			// The range is checked again after decoding so rows that left the range, and stopped
			// threads, are not updated, but the bitmap is still cached.
			if (isAllowLoad && ((position <= stopLoadLimit
					&& position >= startLoadLimit)
					|| isFirst)) {
				handler.postDelayed(new loadImgRunnable(imgView, bitmap), delay);
			}
			// After the delays 10, 20, 30, 40, 50 it resets to 10.
			if (delay >= 50) {
				delay = 10;
			}

		}

	}

	/**
	 * 扩展设置图片
	 * 
	 */
	private class loadImgRunnable implements Runnable {
		ImageView img;
		Bitmap bm;

		public loadImgRunnable(ImageView img, Bitmap bm) {
			this.img = img;
			this.bm = bm;
		}

		public void run() {
			// Runs on the handler's looper thread, which is where views may be touched.
			img.setImageBitmap(bm);
		}
	};

	/**
	 * 加锁暂停异步任务
	 */
	public void lock() {
		// isFirst is never set back to true, so range checks apply from the first lock() onward.
		isFirst = false;
		allowLoad = false;
	}

	/**
	 * 解锁唤醒异步任务
	 */
	public void unlock() {
		// Set before notifyAll so woken gatekeepers see loading allowed.
		allowLoad = true;
		synchronized (lock) {
			lock.notifyAll();
		}
	}

	/**
	 * 停止正在运行的加载线程
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void stop() {
		// Only ImgThread instances are added to threads, so the raw cast matches its contents.
		for (ImgThread t : (List<ImgThread>) (List) threads) {
			if (t.isAlive()) {
				// Finished threads are skipped; alive ones are interrupted and flagged.
				t.stopSelf();
			}
		}
	}

	public String getImgPath() {
		return netImgSavePath;
	}

	public void setImgPath(String imgPath) {
		// Affects only loads whose threads read the path after this call.
		this.netImgSavePath = imgPath;
	}

}
