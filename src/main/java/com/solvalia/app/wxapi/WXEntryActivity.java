/*
 * Empty activity that inherits all WeChat callback handling from Umeng's WXCallbackActivity.
 */
package com.solvalia.app.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * WeChat looks up its callback activity by this exact package and name.
 */
public class WXEntryActivity extends WXCallbackActivity {};
