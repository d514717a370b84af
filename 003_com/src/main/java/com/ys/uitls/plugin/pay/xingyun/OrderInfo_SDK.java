/*
 * Carries the order fields in the form the payment call needs, with money in hundredths of a yuan
 * and the count as text.
 */
package com.ys.uitls.plugin.pay.xingyun;

public class OrderInfo_SDK{
	public String roleId = "";// 角色ID
	public String roleName = "";// 角色名称
	public int money = 0;// 付款数
	public String serverID = "1";// 服务器ID
	public String productID = "";// 道具ID
	public String productCount = "1";// 购买数量
	public String productName = "";// 购买内容
	public String productDesc = "";// 产品描述
	public String callbackUrl = "";// 回调地址
	public String orderNO = "";// 订单号
	public String itemID = "10001";// 道具代码
	public boolean isSmsPay = false;
	
	/** 商品单位为面值统一乘以100 */
	public void setMoney(int nMoney){
		// For example, 6 yuan becomes 600.
		money  = nMoney * 100;
	}
	
	public void setProductCount(int nCount){
		productCount = "" + nCount;
	}
}
