package com.py.python.ads;

/**
 * 穿山甲广告弹窗关闭事件
 */
public class AdDialogCloseEvent {
}
