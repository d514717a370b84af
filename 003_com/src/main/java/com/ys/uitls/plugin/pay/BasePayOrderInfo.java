/*
 * Holds a game payment order read from a JSON object and checks it. parse fills the fields from
 * keys such as OrderNo, ProductNo, Money, Num, UserID and ServerID, then returns check. check
 * requires every required field to be set, while the name, description and server name fall back
 * to fixed defaults. Callers read the public fields directly after a successful parse.
 */
package com.ys.uitls.plugin.pay;

import org.json.JSONException;
import org.json.JSONObject;

public class BasePayOrderInfo
{
	public String orderNO = null;
	public String productID = null;
	public String productName = "name";
	public String productDesc = "desc";
	public Integer buyMoney_yuan = null; // 以元为单位
	public Integer buyCount = null; // 以张为单位
	public String roleID = null;
	public String roleName = null;
	public Integer serverID = null;
	public String serverName = "serverName";

	/**
	 * Debug dump with one quoted key/value pair per line; the money appears under the key
	 * buyMoney.
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("\"orderNO\" = \"").append(this.orderNO).append("\"\n");
		sb.append("\"productID\" = \"").append(this.productID).append("\"\n");
		sb.append("\"productName\" = \"").append(this.productName).append("\"\n");
		sb.append("\"productDesc\" = \"").append(this.productDesc).append("\"\n");
		sb.append("\"buyMoney\" = \"").append(this.buyMoney_yuan).append("\"\n");
		sb.append("\"buyCount\" = \"").append(this.buyCount).append("\"\n");
		sb.append("\"roleID\" = \"").append(this.roleID).append("\"\n");
		sb.append("\"roleName\" = \"").append(this.roleName).append("\"\n");
		sb.append("\"serverName\" = \"").append(this.serverName).append("\"\n");
		return sb.toString();
	}

	/**
	 * True only when all seven required fields are non-null; productName, productDesc and
	 * serverName are never checked, since they start with defaults.
	 */
	public boolean check()
	{
		if (this.orderNO == null)
			return false;
		if (this.productID == null)
			return false;
		if (this.buyMoney_yuan == null)
			return false;
		if (this.buyCount == null)
			return false;
		if (this.roleID == null)
			return false;
		if (this.roleName == null)
			return false;
		if (this.serverID == null)
			return false;
		return true;
	}

	public boolean parse(JSONObject payInfo)
	{
		// Required keys are nested, so a missing one stops all later reads: without Num, for
		// example, UserID, RoleName and ServerID stay null and check fails.
		try
		{
			if (!payInfo.isNull("OrderNo"))
			{
				this.orderNO = payInfo.getString("OrderNo");
				if (!payInfo.isNull("ProductNo"))
				{
					this.productID = payInfo.getString("ProductNo");
					if (!payInfo.isNull("productName"))
						this.productName = payInfo.getString("productName");
					if (!payInfo.isNull("productDesc"))
						this.productDesc = payInfo.getString("productDesc");
					if (!payInfo.isNull("Money"))
					{
						// Money, Num and ServerID are read as strings and converted, so a value of
						// "6" becomes 6.
						this.buyMoney_yuan = Integer.valueOf(payInfo.getString("Money"));
						if (!payInfo.isNull("Num"))
						{
							this.buyCount = Integer.valueOf(payInfo.getString("Num"));
							if (!payInfo.isNull("UserID"))
							{
								this.roleID = payInfo.getString("UserID");
								if (!payInfo.isNull("RoleName"))
									this.roleName = payInfo.getString("RoleName");
								if (!payInfo.isNull("ServerID"))
								{
									this.serverID = Integer.valueOf(payInfo.getString("ServerID"));
									if (!payInfo.isNull("serverName"))
										this.serverName = payInfo.getString("serverName");
								}
							}
						}
					}
				}
			}
		} catch (JSONException | NumberFormatException e)
		{
			e.printStackTrace();
		}
		// Runs even after a JSONException or a Money, Num or ServerID that is not a whole number,
		// so a partly filled object reports false instead of throwing.
		return check();
	}
}
