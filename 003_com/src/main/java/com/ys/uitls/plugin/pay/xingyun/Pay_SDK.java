/*
 * Starts an in-app payment through IXProxy from a game order JSON. pay builds a PayOrder_SDK,
 * converts it to an OrderInfo_SDK and posts it to mHandler. The handler either shows an
 * order-error toast or runs _pay on the UI thread. _pay maps the product name to a goods name and
 * count, then calls IXProxy.pay with mPayListener. _pay and the listener share m_nPayStatus and
 * m_nLastPayTime to block overlapping payments.
 */
package com.ys.uitls.plugin.pay.xingyun;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.ixsdk.pay.IXProxy;
import com.ixsdk.pay.pay.IXPayListener;
import com.ixsdk.pay.pay.IXPayResult;
import com.ys.uitls.GameHelper;
import com.ys.uitls.logger.PluginLogger;
import com.ys.uitls.plugin.pay.Pay;

import org.json.JSONObject;

public class Pay_SDK extends Pay {

	public static String TAG = "Pay_SDK";

	/**
	 * Time in milliseconds of the last payment started; together with m_nPayStatus (1 while a
	 * payment is in flight, 0 once the listener reports success or failure) it gates _pay.
	 */
	private volatile long m_nLastPayTime = 0;
	private volatile int m_nPayStatus = 0;

	private static final int SDK_PAY_WILL = 1;
	private static final int SDK_PAY_RESULT = 2;
	private static final int SDK_ORDER_ERROR = 3;

	@Override
	public String getName() {
		return "xingyunSDKPay";
	}

	@Override
	public String getVersion() {
		return "1.0";
	}

	@Override
	public void pay(JSONObject obj) {
		System.out.println("will pay");
		doAction_pay(new PayOrder_SDK(obj));
	}

	private void doAction_pay(PayOrder_SDK infoOrder) {
		if (infoOrder != null) {
			// Orders without a DitchPay object are dropped with no message posted.
			if (infoOrder.isChannelOrder()) {
				OrderInfo_SDK info = infoOrder.createOrderInfo();
				Message msg = new Message();
				if (info != null) {
					msg.what = SDK_PAY_WILL;
					msg.obj = info;
				} else {
					msg.what = SDK_ORDER_ERROR;
				}
				mHandler.sendMessage(msg);
			}
		}
	}

	private IXPayListener mPayListener = new IXPayListener() {
		@Override
		public void onSuccess(IXPayResult payResult) {
			String text = "pay success: ";
			if (payResult != null) {
				text += payResult.toString();
			}
			PluginLogger.d(Pay_SDK.this, "msg: pay success:" + text);
			m_nPayStatus = 0;
		}

		@Override
		public void onPending(IXPayResult payResult) {
			String text = "pay pending: ";
			if (payResult != null) {
				text += payResult.toString();
			}
			PluginLogger.d(Pay_SDK.this, "msg: " + text);
		}

		@Override
		public void onFail(String reason) {
			String text = "pay fail:";
			if (!TextUtils.isEmpty(reason)) {
				text += reason;
			}
			Toast.makeText(activity, "支付失败！", Toast.LENGTH_SHORT).show();
			PluginLogger.d(Pay_SDK.this, "msg: pay fail: " + text);
			m_nPayStatus = 0;
		}
	};

	/**
	 * Created with no Looper argument, so it handles messages on the thread that constructed this
	 * Pay_SDK.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_WILL: {
				PluginLogger.d(Pay_SDK.this, "will pay");
				final OrderInfo_SDK info = (OrderInfo_SDK) msg.obj;
				GameHelper.runOnUIThread(new Runnable() {
					public void run() {
						_pay(info);
					}
				});
			}
				break;
			case SDK_ORDER_ERROR:
				Toast.makeText(activity, "订单错误:", Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
		}
	};

	protected void _pay(OrderInfo_SDK info) {
		long now = System.currentTimeMillis();
		// 支付进行中且未超过32秒时不重复发起
		if ((now - m_nLastPayTime < 32000) && (1 == m_nPayStatus)) {
			System.out.println("game is paying now");
		} else {
			m_nLastPayTime = now;
			m_nPayStatus = 1;

			String goodsName = info.productName;
			int goodsCount = 1;
			{
				Intent extras = null;

				if (info.isSmsPay) {
					// For SMS payment the operator code picks the toast; -1 means the SIM cannot
					// be identified, and the payment is abandoned.
					final int operator = IXProxy.getInstance().getOperatorCode(activity.getApplication());

					if (operator != -1) {
						extras = new Intent().putExtra("ixsdk_smspay", true);
						switch (operator) {
						case 0:
							Toast.makeText(activity, "移动" + info.productID, Toast.LENGTH_SHORT).show();
							break;
						case 1:
							Toast.makeText(activity, "联通" + info.productID, Toast.LENGTH_SHORT).show();
							break;
						case 2:
							Toast.makeText(activity, "电信" + info.productID, Toast.LENGTH_SHORT).show();
							break;
						default:
							break;
						}
					} else {
						Toast.makeText(activity, "无法识别的sim卡", Toast.LENGTH_SHORT).show();
						m_nPayStatus = 0;
						return;
					}
				}
				if (goodsCount == 1) {

					// A name containing 月卡 is sent as 250 units of 元宝 on the listed channels, and
					// as one 张月卡 elsewhere.
					if (goodsName.indexOf("月卡") >= 0) {
						String channelName = IXProxy.getInstance().getPayChannel(activity);
						if (channelName.equals("pyw") || channelName.equals("tencent") || channelName.equals("shandou")
								|| channelName.equals("shoumeng") || channelName.equals("pingan")
								|| channelName.equals("youmi") || channelName.equals("kaopu")
								|| channelName.equals("2yl") || channelName.equals("mjzy") || channelName.equals("mzyw")) {
							// 这些通道下月卡按250元宝提交
							goodsName = "元宝";
							goodsCount = 250;
						} else {
							goodsName = "张月卡";
							goodsCount = 1;
						}
					} else {
						// 名称形如"数量元宝"时拆出数量
						int pos = goodsName.indexOf("元宝");
						// pos must be above 0 so that a numeric prefix exists: "60元宝" gives pos 2,
						// count 60 and name 元宝. A non-numeric prefix throws, and the catch leaves
						// the name and count unchanged.
						if (pos > 0) {
							try {
								goodsCount = Integer.valueOf(goodsName.substring(0, pos));
								goodsName = "元宝";
							} catch (Exception e) {
							}
						}
					}
				}
				Log.i(TAG, info.productID);
				Log.i(TAG, goodsName);
				Log.i(TAG, "count: " + goodsCount);

				Log.i(TAG, "money: " + info.money);
				Log.i(TAG, info.orderNO);
				// info.money was already scaled by 100 in setMoney; goodsCount does not change it.
				IXProxy.getInstance().pay(activity, info.productID, goodsName, goodsCount, info.money, info.orderNO,
						extras, mPayListener);
			}
		}
	}

}
