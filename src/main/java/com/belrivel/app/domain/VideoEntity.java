/*
 * Plain data holder for a video file: ID, path, title, duration, size.
 */
package com.belrivel.app.domain;

/**
 *
 * 视屏类
 */
public class VideoEntity {
	public int ID;
	public String filePath;
	public String title;
	public int duration;
	public int size;
}
