/*
 * Holds new-version data from the server: version number and name, description, device,
 * force-update flag and download path. Only description and path have getters, so only those two
 * can be read back from outside this class.
 */
package com.valteza.doctor.Bean;

/**
 * 服务端返回的新版本信息（appData）
 */
public class AppVersion {

	private String versionNo;
	private String versionName;
	private String descr;
	private String device;
	/**
	 * The force-update flag is stored as text, and this class gives its values no meaning.
	 */
	private String forceUpdate;
	private String path;

	public void setVersionNo(String versionNo) {
		this.versionNo = versionNo;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getDescr() {
		return descr;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}

	public void setDevice(String device) {
		this.device = device;
	}

	public void setForceUpdate(String forceUpdate) {
		this.forceUpdate = forceUpdate;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
