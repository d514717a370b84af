/*
 * Wraps the raw order JSON and turns it into an OrderInfo_SDK. The constructor keeps the object as
 * payInfo only when it has a non-null DitchPay entry. isChannelOrder confirms that this entry is a
 * JSON object, and createOrderInfo then merges the base order fields with DitchPay's Subject, Body
 * and ItemId. Call isChannelOrder first, because createOrderInfo dereferences payInfo without a
 * null check.
 */
package com.ys.uitls.plugin.pay.xingyun;

import com.ys.uitls.plugin.pay.BasePayOrderInfo;
import com.ys.uitls.plugin.pay.PayOrder;

import org.json.JSONException;
import org.json.JSONObject;

public class PayOrder_SDK extends PayOrder {

	private String orderInfo = "";
	private JSONObject payInfo = null;

	public PayOrder_SDK(JSONObject obj) {
		if (obj != null) {
			// The full JSON text is kept even when DitchPay is absent.
			orderInfo = obj.toString();
			if (!obj.isNull("DitchPay")) {
				payInfo = obj;
			}
		}
	}

	public String getOrderInfo() {
		return orderInfo;
	}

	/**
	 * Returns null if a required base field or notify_url, Subject, Body or ItemId is missing, or
	 * on a JSONException; each failing step prints which key was absent.
	 */
	public OrderInfo_SDK createOrderInfo() {
		OrderInfo_SDK info = new OrderInfo_SDK();
		boolean isDetail = true;
		try {
			JSONObject infoEx = payInfo.getJSONObject("DitchPay");
			if (infoEx == null) {
				isDetail = false;
				System.out.println("not find DitchPay");
			} else {
				BasePayOrderInfo baseOrder = new BasePayOrderInfo();
				if (!baseOrder.parse(payInfo)) {
					isDetail = false;
					System.out.println("not init baseOrder");
				} else {
					info.orderNO = baseOrder.orderNO;
					if (infoEx.isNull("notify_url")) {
						isDetail = false;
						System.out.println("not find notify_url");
					} else {
						info.setMoney(baseOrder.buyMoney_yuan);// 付款值
						info.setProductCount(baseOrder.buyCount);
						info.roleId = baseOrder.roleID;// 角色ID
						info.roleName = baseOrder.roleName;// 角色名称
						info.productID = baseOrder.productID;// 道具ID
						info.productName = baseOrder.productName;// 道具名称
						info.productDesc = baseOrder.productDesc;
						if (infoEx.isNull("Subject")) {
							isDetail = false;
							System.out.println("not find Subject");
						} else {
							// Subject and Body replace the product name and description from the
							// base order, in both objects.
							info.productName = infoEx.getString("Subject");
							baseOrder.productName = info.productName;
							if (infoEx.isNull("Body")) {
								isDetail = false;
								System.out.println("not find Body");
							} else {
								info.productDesc = infoEx.getString("Body");
								baseOrder.productDesc = info.productDesc;
								info.itemID = "10001";// 物品代码
								if (infoEx.isNull("ItemId")) {
									isDetail = false;
									System.out.println("not find ItemId");
								} else {
									info.itemID = infoEx.getString("ItemId");
									info.serverID = "" + baseOrder.serverID;
									System.out.println(baseOrder.toString());
								}
							}
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			isDetail = false;
		}
		if (!isDetail) {
			info = null;
		}
		return info;
	}

	@Override
	public boolean isChannelOrder() {
		boolean isChannel = true;
		if (payInfo != null) {
			try {
				JSONObject infoEx = payInfo.getJSONObject("DitchPay");
				if (infoEx != null) {
					isChannel = true;
				} else {
					isChannel = false;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				isChannel = false;
			}
		} else {
			isChannel = false;
		}
		return isChannel;
	}

}
