package com.pellerio.trend.browseTrend.view;

/**
 * 动态详情
 */
public class TrendDetialPresent {
}
