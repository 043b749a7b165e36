/*
 * Sets the order in which queued image load tasks run: first in first out, or last in first out.
 */
package com.yx19196.imageloader.core.assist;

/**
 * 图片加载任务队列处理类型
 */
public enum QueueProcessingType {

	FIFO, LIFO
}
