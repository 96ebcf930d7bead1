package com.lib.with.util;

import android.content.Context;

public class DisplayHelper
{
	private static DisplayHelper instance;
	private static FontScaleReader reader;

	// 생성자
	private DisplayHelper()
	{

	}

	// 폰트 스케일러 생성
	private FontScaleReader createReader(Context context)
	{
		return new FontScaleReader(context);
	}

	/**
	 * 폰트 스케일러 접근
	 * @param context
	 * @return
	 */
	public static FontScaleReader getReader(Context context)
	{
		// Both the helper and the reader are created once. The first context is kept, so
		// getFontScale always reads that context's configuration.
		if(instance == null)
		{
			instance = new DisplayHelper();
		}
		if(reader == null)
		{
			reader = instance.createReader(context);
		}
		return reader;
	}

	/**
	 * 시스템 폰트 스케일 값을 리턴하는 클래스
	 */
	public class FontScaleReader
	{
		private Context context;

		// 생성자
		private FontScaleReader(Context context)
		{
			this.context = context;
		}

		// 폰트 스케일 가져오기
		public float getFontScale()
		{
			return (context.getResources().getConfiguration().fontScale);
		}
	}




}
