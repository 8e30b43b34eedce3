package com.tendcloud.tenddata;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;

/** Stand-in for the TalkingData analytics SDK: it sends nothing and keeps the events it is given. */
public class TCAgent {

	/** Each event as "id|label", in the order given. */
	public static final List<String> events = new ArrayList<String>();

	public static void onEvent(Context context, String eventId, String label) {
		events.add(eventId + "|" + label);
	}
}
