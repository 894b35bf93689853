package com.melvetor.mp3Util;

import java.io.Serializable;

/**
 * 基本单位，句子的内容，开始时间，结束时间
 */
public class Sentence implements Serializable {

	private static final long serialVersionUID = 20071125L;
	
	private String content;
	private long fromTime;
	
	private long toTime;

	/**
	 * 构造方法
	 * @param content 句子内容
	 */
	public Sentence(String content) {
		this(content,0,0);
	}
	
	/**
	 * 构造方法
	 * @param content 句子内容
	 * @param fromTime 开始时间
	 */
	public Sentence(String content,long fromTime) {
		this(content,fromTime,0);
	}

	/**
	 * 构造方法
	 * @param content 句子内容
	 * @param fromTime 开始时间
	 * @param toTime 结束时间
	 */
	public Sentence(String content,long fromTime,long toTime) {
		this.content = content;
		this.fromTime = fromTime;
		this.toTime = toTime;
	}
	
	/**
	 * 获取句子内容
	 * @return 句子内容
	 */
	public String getContent() {
		return content;
	}

	/**
	 * 获取句子持续播放时间
	 * @return 持续时间
	 */
	public long getDuring() {
		// Only meaningful after toTime is set; otherwise it is negative of fromTime.
		return toTime - fromTime;
	}

	/**
	 * 获取句子开始时间
	 * @return 开始时间
	 */
	public long getFromTime() {
		return fromTime;
	}

	/**
	 * 获取句子结束时间
	 * @return 结束时间
	 */
	public long getToTime() {
		return toTime;
	}

	/**
	 * 判断当前时间戳是否处于句子播放时间段内
	 * @param time 时间戳
	 * @return true｜false
	 */
	public boolean isInTime(long time) {
		// Both ends inclusive; readfile sets each toTime to the next fromTime - 1 so ranges do not
		// overlap, e.g. 26190..30449 then 30450...
		return time >= fromTime && time <= toTime;
		
	}

	/**
	 * 设置开始时间
	 * @param fromTime 开始时间
	 */
	public void setFromTime(long fromTime) {
		this.fromTime = fromTime;
	}

	/**
	 * 设置结束时间
	 * @param toTime 结束时间
	 */
	public void setToTime(long toTime) {
		this.toTime = toTime;
	}

	/**
	 * 生成对象含义的字符串
	 * @return 对象含义的字符串
	 */
	@Override
	public String toString() {
		return "{"+fromTime+"("+content+")"+toTime+"}";
	}
}
