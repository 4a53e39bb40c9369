/*
 * Mutable holder for one push message; MyPushListView builds it from a JSON element, and
 * MyPagingAdaper reads it to draw a row and to report appLink and msgId on click.
 */
package com.galvovik.listview;

public class PushModel {

	private String appLink;
	private String msgId;
	private String pushMsg;
	/**
	 * The adapter parses this as yyyyMMddHHmmss.
	 */
	private String regDate;
	/**
	 * Shown as read when it equals "Y" in any case, otherwise as unread.
	 */
	private String readYn;

	public PushModel(String pushMsg, String regDate, String appLink,
			String readYn, String msgId) {
		this.pushMsg = pushMsg;
		this.regDate = regDate;
		this.appLink = appLink;
		this.readYn = readYn;
		this.msgId = msgId;
	}

	public String getAppLink() {
		return appLink;
	}

	public String getMsgId() {
		return msgId;
	}

	public String getPushMsg() {
		return pushMsg;
	}

	public String getReadYn() {
		return readYn;
	}

	public String getRegDate() {
		return regDate;
	}

	public void setAppLink(String appLink) {
		this.appLink = appLink;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public void setPushMsg(String pushMsg) {
		this.pushMsg = pushMsg;
	}

	public void setReadYn(String readYn) {
		this.readYn = readYn;
	}

	public void setRegDate(String regDate) {
		this.regDate = regDate;
	}
}
