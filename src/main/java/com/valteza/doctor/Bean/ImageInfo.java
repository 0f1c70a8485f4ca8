/*
 * One item of an image list, which is either an add button with a drawable resource or an uploaded
 * image with a URL, told apart by type.
 */
package com.valteza.doctor.Bean;

/**
 * 图片列表的一项：type 0 为添加按钮（resource 为图标），type 3 为已上传的图片（url）
 */
public class ImageInfo {

	private String id;
	private int type;
	/**
	 * key has a setter but no getter, so it cannot be read back through this class.
	 */
	private String key;
	private String url;
	/**
	 * Holds an int resource id, which stays 0 until it is set.
	 */
	private int resource;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getResource() {
		return resource;
	}

	public void setResource(int resource) {
		this.resource = resource;
	}
}
