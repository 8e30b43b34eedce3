package cn.game189.sms;

/** Stand-in for China Telecom's SMS billing listener (the SDK's interface, as its callers use it). */
public interface SMSListener {
	void smsOK(String feeName);

	void smsCancel(String feeName, int errorCode);

	void smsFail(String feeName, int errorCode);
}
