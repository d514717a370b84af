/*
 * A plain holder filled field by field; any fact not yet collected stays null.
 */
package com.dataeye.model;

/**
 * The device facts that DataEyeSdk collects.
 */
public class DeviceInfo {
	public String deviceId;
	public String macAddress;
	public String accountId;
	public String osVersion;
	public String deviceModel;
	public String deviceBrand;
	public String language;
	public String cpuAbi;
	public String resolution;
	public String carrier;
	public String country;
}
