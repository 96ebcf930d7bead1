package com.lib.with.util;

import android.content.Context;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;

public class PhoneNumberHelper
{
	private static PhoneNumberHelper instance;

	// 생성자
	private PhoneNumberHelper()
	{

	}

	// 디바이스에서 정보 접근
	private PhoneNumberInfo createFromDevice(Context context)
	{
		return new PhoneNumberInfo(context);
	}

	// 번호에서 접근
	private PhoneNumberInfo createFromNumber(String number)
	{
		return new PhoneNumberInfo(number);
	}

	// 디바이스에서 정보 접근
	public static PhoneNumberInfo fromDevice(Context context)
	{
		if(instance == null)
		{
			instance = new PhoneNumberHelper();
		}
		return instance.createFromDevice(context);
	}

	// 번호에서 접근
	public static PhoneNumberInfo fromNumber(String number)
	{
		if(instance == null)
		{
			instance = new PhoneNumberHelper();
		}
		return instance.createFromNumber(number);
	}

	// PhoneNumberInfo
	public class PhoneNumberInfo
	{
		private String number;

		// 생성자 - 디바이스에서
		private PhoneNumberInfo(Context context)
		{
			this.number = ((TelephonyManager) context.getSystemService(context.TELEPHONY_SERVICE)).getLine1Number();

			try
			{
				String phoneNumber = number;
				// The +82 prefix becomes a leading 0 and separators are removed, so "+82
				// 10-1234-5678" becomes "01012345678". If the line number is null, the exception
				// is printed and number stays null.
				phoneNumber = phoneNumber.replace("+82", "0");
				this.number = PhoneNumberUtils.stripSeparators(phoneNumber);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}

		// 생성자 - 번호로부터
		private PhoneNumberInfo(String number)
		{
			this.number = number;
		}

		// 포맷된 넘버 리턴
		public String getFormatted()
		{
			String result = null;
			// A null number yields null here and in getStripped, instead of an exception.
			if(number != null)
			{
				result = PhoneNumberUtils.formatNumber(number);
			}
			return result;
		}

		// 심플  넘버 리턴
		public String getStripped()
		{
			String result = null;
			if(number != null)
			{
				result = PhoneNumberUtils.stripSeparators(number);
			}
			return result;
		}

		// 원시 넘버 리턴
		public String getNumber()
		{
			return number;
		}

		// 포맷된 넘버 리턴 (Fail 땐 "")
		public String getFormattedOrEmpty()
		{
			try
			{
				// Any exception from parsing is printed and turned into an empty string.
				return PhoneNumberParser.of(getFormatted()).getResult();
			}
			catch(Exception e)
			{
				e.printStackTrace();
				return "";
			}
		}

		// 글로벌 넘버 여부 확인
		public boolean isValid()
		{
			return PhoneNumberUtils.isGlobalPhoneNumber(number);
		}
	}


}
