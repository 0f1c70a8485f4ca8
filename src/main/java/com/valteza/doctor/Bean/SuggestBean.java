/*
 * Holds one suggestion's text and a String selection tag; it implements Serializable, so it can be
 * put into a Bundle or Intent extra.
 */
package com.valteza.doctor.Bean;

import java.io.Serializable;

/**
 * 一条常用建议；tag "0" 为选中，"1" 为未选中
 */
public class SuggestBean implements Serializable {

	private String content;
	private String tag;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}
}
