package com.miralix.baselibs.commonui.event;

/**
 * 功 能：新闻编辑操作
 */

public class NewsEditEvent {
}
