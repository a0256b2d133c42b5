/*
 * Plain bean for one store's access settings, keyed by source, whose list field can carry rows of
 * the same type.
 */
package com.ralvelor.opps.outinterface.domain;

import java.util.ArrayList;
import java.util.List;

/** A store of a sales channel (releaseSource TAOBAO, QUNAR or KUXUN) and how to reach it. */
public class InterfaceStoreConfig {
	private Integer id;
	private String source;
	/**
	 * releaseSource is a String, not an enum, so this class accepts any value; the three channels
	 * named above are not checked here.
	 */
	private String releaseSource;
	private String storeName;
	/**
	 * url, userName, password and ipAddress are held as given; nothing here parses the URL or
	 * checks the address form.
	 */
	private String url;
	private String userName;
	private String password;
	private String ipAddress;
	/**
	 * isactive is a String flag; no values are fixed here.
	 */
	private String isactive;
	/**
	 * Starts empty, so getList is non-null unless setList is given null.
	 */
	private List<InterfaceStoreConfig> list = new ArrayList<InterfaceStoreConfig>();

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getReleaseSource() {
		return releaseSource;
	}

	public void setReleaseSource(String releaseSource) {
		this.releaseSource = releaseSource;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public String getIsactive() {
		return isactive;
	}

	public void setIsactive(String isactive) {
		this.isactive = isactive;
	}

	public List<InterfaceStoreConfig> getList() {
		return list;
	}

	public void setList(List<InterfaceStoreConfig> list) {
		this.list = list;
	}
}
