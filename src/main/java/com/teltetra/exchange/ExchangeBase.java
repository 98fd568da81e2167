/*
 * Runs network requests on worker threads and reports each stage to an IExchangeListener through
 * this Handler. start counts a request and posts message 1. handleMessage then calls
 * beforeThreadRun and starts a MyThread, which performs the request, calls onParseDataRun and
 * posts message 3. The isAllowLoad flag and stopCount, both changed by stop, decide whether
 * message 3 ends in onAfterUIRun or onCancelLoad.
 */
package com.teltetra.exchange;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.teltetra.WWBaseActivity;
import com.teltetra.WWBaseAppCompatActivity;
import com.teltetra.WWBaseFragment;
import com.teltetra.WWBaseFragmentActivity;
import com.teltetra.WWBaseTabActivity;
import com.teltetra.broadcast.NetworkBroadcastReceiver;
import com.teltetra.utils.LogUtil;
import com.teltetra.utils.NetWorkUtils;
import com.teltetra.utils.ToastUtils;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.HashMap;

public class ExchangeBase extends Handler {
	private final String TAG = "ExchangeBase";
	private int connectCount;
	private boolean isAllowLoad;
	private int stopCount;
	private String REQUEST_TYPE = "";
	private String netPromptString = "当前网络不可用";
	private HashMap<String, String> otherParameterMap;
	private IExchangeListener listener;
	private Context context;

	/**
	 * contextObj is both the Context source and the listener. An object that is none of the listed
	 * base types falls back to the Context from setContext, and without one the call returns at
	 * error 001.
	 */
	public void start(Object contextObj, ExchangeBean bean) {
		Context context;
		if (contextObj instanceof WWBaseActivity) {
			context = (Context) contextObj;
		} else if (contextObj instanceof WWBaseFragment) {
			context = ((WWBaseFragment) contextObj).getActivity();
		} else if (contextObj instanceof WWBaseFragmentActivity) {
			context = (WWBaseFragmentActivity) contextObj;
		} else if (contextObj instanceof WWBaseTabActivity) {
			context = (WWBaseTabActivity) contextObj;
		} else if (contextObj instanceof WWBaseAppCompatActivity) {
			context = (WWBaseAppCompatActivity) contextObj;
		} else {
			context = this.context;
			if (context == null) {
				LogUtil.e(TAG, "error code:001");
				return;
			}
		}
		if (NetworkBroadcastReceiver.NETWORK_STATE
				.equals("ACTION_NO_NETWORK")) {
			LogUtil.e(TAG, "error code:002");
			ToastUtils.showTextToast(context, netPromptString);
			return;
		}
		if (!(contextObj instanceof IExchangeListener)) {
			LogUtil.e(TAG, "error code:003");
			return;
		}
		isAllowLoad = true;
		connectCount++;
		this.listener = (IExchangeListener) contextObj;
		bean.setContextObj(contextObj);
		Message startMessage = new Message();
		startMessage.what = 1;
		startMessage.obj = bean.clone();
		this.sendMessage(startMessage);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		try {
			ExchangeBean b = (ExchangeBean) msg.obj;
			switch (msg.what) {
			// 请求开始
			case 1:
				listener.beforeThreadRun();
			// Case 1 has no break and falls into this branch, so beforeThreadRun runs first. If
			// stop came after start but before this message, the request is counted off and
			// cancelled without a thread.
			case 2:
				if (isAllowLoad) {
					new MyThread((ExchangeBean) msg.obj).start();
				} else {
					connectCount--;
					listener.onCancelLoad(b.getAction());
				}
				break;
			// 请求结束
			case 3:
				connectCount--;
				// arg1 is the stopCount seen when the thread was built. Example: a thread built at
				// stopCount 0, followed by stop (count 1) and a new start, arrives with arg1 0 ≠ 1
				// and is cancelled, although isAllowLoad is true again.
				if (isAllowLoad && msg.arg1 == stopCount) {
					listener.onAfterUIRun(b);
				} else {
					listener.onCancelLoad(b.getAction());
				}
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public class MyThread extends Thread {
		private ExchangeBean bean = null;
		private int stopsAtStart = stopCount;

		public MyThread(ExchangeBean bean) {
			this.bean = bean;
		}

		@Override
		public void run() {
			if (Thread.currentThread().isInterrupted()) {
				return;
			}
			if (bean == null) {
				return;
			}
			try {
				// The request type defaults to an empty string, which matches none of "1" GET, "2"
				// POST and "3" form. setRequestType must therefore come before start, or the bean
				// gets status -1.
				if (REQUEST_TYPE.equals("1")) {
					bean.setCallBackContent(NetWorkUtils.requestByGet(
							bean.getUrl(), otherParameterMap));
				} else if (REQUEST_TYPE.equals("2")) {
					bean.setCallBackContent(NetWorkUtils.requestByPost(
							bean.getUrl(), bean.getPostContent(),
							otherParameterMap));
				} else if (REQUEST_TYPE
						.equals("3")) {
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("jsonStr",
							bean.getPostContent());
					bean.setCallBackContent(NetWorkUtils.requestForm(
							bean.getUrl(), params, bean.getFileMap()));
				} else {
					bean.setStatus(-1);
					LogUtil.e(TAG, "error code:004");
				}
			} catch (SocketTimeoutException e) {
				bean.setStatus(-1);
				e.printStackTrace();
			} catch (IOException e) {
				bean.setStatus(-1);
				e.printStackTrace();
			} catch (Exception e) {
				bean.setStatus(-1);
				e.printStackTrace();
			}
			// Runs on the worker thread even after a failure, so the listener sees status -1 here
			// before the result is posted back.
			listener.onParseDataRun(bean);
			Message stateDestroyMessage = new Message();
			stateDestroyMessage.what = 3;
			stateDestroyMessage.arg1 = stopsAtStart;
			stateDestroyMessage.obj = bean;
			sendMessage(stateDestroyMessage);
		}
	}

	public int getConnectCount() {
		return connectCount;
	}

	public void setRequestType(String requestType) {
		if (requestType != null) {
			REQUEST_TYPE = requestType;
		}
	}

	public String getRequestType() {
		return REQUEST_TYPE;
	}

	public void setOtherParameterMap(HashMap<String, String> otherParameterMap) {
		this.otherParameterMap = otherParameterMap;
	}

	public void setNetPrompt(String netPromptString) {
		this.netPromptString = netPromptString;
	}
	
	//通知停止
	public void stop(){
		// This only marks the running requests. A running thread still finishes its request, but its
		// result is delivered through onCancelLoad instead of onAfterUIRun.
		isAllowLoad = false;
		stopCount++;
	}
}
