package com.kk.library.event;

/**
 * <p>描述：定义事件</p>
 * 1.支付 <br>
 * 2.登录 <br>
 * ......<br>
 *
 */
public interface Event {
}
