/*
 * Holds one push message as a flag and seven strings, set through setters and read back unchanged.
 * PushService shows a notification only when the message exists and isPushMessage is true, then
 * copies the title, content, message URL, both picture addresses, icon address and middle title
 * into the extras of the intent for PushMessageActivity.
 */
package com.quaridex.data;

/**
 * 推送消息
 */
public class MessageInfo {
	/**
	 * False until set, which PushService treats as nothing to show.
	 */
	private boolean pushMessage;
	/**
	 * The title serves as both the notification's ticker and its heading.
	 */
	private String messageTitile;
	private String messageContent;
	private String messageURL;
	private String messagePictureURL;
	private String previewPictureURL;
	private String midTitle;
	private String iconUrl;

	public boolean isPushMessage() {
		return pushMessage;
	}

	public void setPushMessage(boolean pushMessage) {
		this.pushMessage = pushMessage;
	}

	public String getMessageTitile() {
		return messageTitile;
	}

	public void setMessageTitile(String messageTitile) {
		this.messageTitile = messageTitile;
	}

	public String getMessageContent() {
		return messageContent;
	}

	public void setMessageContent(String messageContent) {
		this.messageContent = messageContent;
	}

	public String getMessageURL() {
		return messageURL;
	}

	public void setMessageURL(String messageURL) {
		this.messageURL = messageURL;
	}

	public String getMessagePictureURL() {
		return messagePictureURL;
	}

	public void setMessagePictureURL(String messagePictureURL) {
		this.messagePictureURL = messagePictureURL;
	}

	public String getPreviewPictureURL() {
		return previewPictureURL;
	}

	public void setPreviewPictureURL(String previewPictureURL) {
		this.previewPictureURL = previewPictureURL;
	}

	public String getMidTitle() {
		return midTitle;
	}

	public void setMidTitle(String midTitle) {
		this.midTitle = midTitle;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}
}
