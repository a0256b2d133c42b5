/*
 * Plain bean for one log line, recording who created it, the id of the object concerned, free-text
 * content and a module label.
 */
package com.ralvelor.opps.outinterface.domain;

/** A line of the interface log: what an outside call or schedule reported about an object. */
public class InterfaceLoginfo {
	private Integer id;
	private String createBy;
	/**
	 * objectId is a plain Integer; this class does not link it to any entity.
	 */
	private Integer objectId;
	/**
	 * content is free text with no length check here.
	 */
	private String content;
	private String module;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getCreateBy() {
		return createBy;
	}

	public void setCreateBy(String createBy) {
		this.createBy = createBy;
	}

	public Integer getObjectId() {
		return objectId;
	}

	public void setObjectId(Integer objectId) {
		this.objectId = objectId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getModule() {
		return module;
	}

	public void setModule(String module) {
		this.module = module;
	}
}
