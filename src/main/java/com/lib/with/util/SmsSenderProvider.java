/*
 * Sends SMS text through the default SmsManager. getSender returns a new SmsSender from one shared
 * provider. Both send methods check the number with PhoneNumberHelper and check the message length
 * before sending.
 */
package com.lib.with.util;

import android.telephony.SmsManager;

public class SmsSenderProvider {

	private static SmsSenderProvider instance;

	private SmsSenderProvider() {
	}

	private SmsSender createSender() {
		return new SmsSender();
	}

	public static SmsSender getSender() {
		if (instance == null) {
			instance = new SmsSenderProvider();
		}
		return instance.createSender();
	}

	public class SmsSender {
		private SmsManager smsManager;

		private SmsSender() {
			smsManager = SmsManager.getDefault();
		}

		/**
		 * true only means sendTextMessage was called with no sent or delivery intents, not that
		 * the message was delivered. A 60-character message passes here but not in
		 * sendShortMessage, which stops at 40.
		 */
		public boolean sendMessage(String number, String message) {
			boolean result = false;
			if (PhoneNumberHelper.fromNumber(number).isValid()) {
				if (StringChecks.isNotEmpty(message)) {
					if (message.length() <= 80) {
						smsManager.sendTextMessage(number, null, message, null, null);
						result = true;
					}
				}
			}
			return result;
		}

		public boolean sendShortMessage(String number, String message) {
			boolean result = false;
			if (PhoneNumberHelper.fromNumber(number).isValid()) {
				if (StringChecks.isNotEmpty(message)) {
					if (message.length() <= 40) {
						smsManager.sendTextMessage(number, null, message, null, null);
						result = true;
					}
				}
			}
			return result;
		}

	}
}
