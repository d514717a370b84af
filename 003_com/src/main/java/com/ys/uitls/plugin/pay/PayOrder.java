/*
 * An order that the script hands to a pay plugin. A channel order is one that the channel's SDK
 * pays; getOrderInfo is the order as the script gave it.
 */
package com.ys.uitls.plugin.pay;

public abstract class PayOrder {

	public abstract boolean isChannelOrder();

	public abstract String getOrderInfo();
}
