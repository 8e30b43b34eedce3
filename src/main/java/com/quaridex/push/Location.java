package com.quaridex.push;

/**
 * 用户位置（定位服务未接入，只作类型使用）
 */
public class Location {
}
