package com.py.python.ads;

/**
 * 穿山甲广告关闭事件
 */
public class AdCloseEvent {
}
