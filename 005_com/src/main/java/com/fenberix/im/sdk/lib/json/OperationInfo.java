/*
 * Data holder for a friend operation with openid, operation id, tag and state, filled either by
 * the four-argument constructor or by setters after the no-argument one; no value is checked.
 */
package com.fenberix.im.sdk.lib.json;

/**
 * 好友操作Json格式实体类
 */
public class OperationInfo {
	private String openid;
	/**
	 * A primitive long, so an unset id reads as 0, unlike tag and oper_state, which stay null
	 * until assigned.
	 */
	private long Operationid;
	private Byte tag;
	private Byte oper_state;

	public OperationInfo() {
	}

	public OperationInfo(String openid, long operationid, Byte tag,
			Byte oper_state) {
		this.openid = openid;
		this.Operationid = operationid;
		this.tag = tag;
		this.oper_state = oper_state;
	}

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public long getOperationid() {
		return Operationid;
	}

	public void setOperationid(long operationid) {
		this.Operationid = operationid;
	}

	public Byte getTag() {
		return tag;
	}

	public void setTag(Byte tag) {
		this.tag = tag;
	}

	public Byte getOper_state() {
		return oper_state;
	}

	public void setOper_state(Byte oper_state) {
		this.oper_state = oper_state;
	}

	@Override
	public String toString() {
		// Prints every field, including null tag or state, which appear as the text null.
		return "OperationInfo [openid=" + openid + ", Operationid="
				+ Operationid + ", tag=" + tag + ", oper_state=" + oper_state
				+ "]";
	}

}
