package com.lib.with.util;

import android.util.Log;

import com.lib.fram.database.BaseRecord;
import com.lib.fram.database.DataModel;

import java.util.ArrayList;
import java.util.Map;

/**
 * Each static call logs at once from inside the LogBuilder constructor. The returned builder has
 * no public methods.
 */
public class Logger
{
	private static final int LEVEL_ERROR   = 0;
	private static final int LEVEL_INFO    = 1;
	private static final int LEVEL_DEBUG   = 2;
	private static final int LEVEL_WARNING = 3;
	private static final int LEVEL_TRACE   = 4;

	private static Logger instance;
	/**
	 * Shared by every builder. Constructors on SDK 23 and below overwrite it, so the last
	 * constructor to run sets the pause for all later output.
	 */
	private static double delayFactor = 0.002;

	private Logger()
	{}

	/**
	 * debug 빌더 생성
	 *
	 * @param objects
	 * @return
	 */
	public static LogBuilder debug(Object... objects)
	{
		// LogBuilder is an inner class, so an enclosing Logger must exist before one can be built.
		// This lazy creation is not synchronized.
		if(instance == null)
		{
			instance = new Logger();
		}
		return instance.buildDebug(objects);
	}

	/**
	 * debugVerbose 빌더 생성
	 *
	 * @param obj
	 * @return
	 */
	public static LogBuilder debugVerbose(Object... obj)
	{
		if(instance == null)
		{
			instance = new Logger();
		}
		return instance.buildVerbose(obj);
	}

	/**
	 * errror 빌더 생성
	 *
	 * @param list
	 * @return
	 */
	public static LogBuilder errorList(ArrayList<?> list)
	{
		if(instance == null)
		{
			instance = new Logger();
		}
		return instance.buildErrorList(list);
	}

	/**
	 * errror 빌더 생성
	 *
	 * @param objects
	 * @return
	 */
	public static LogBuilder error(Object... objects)
	{
		if(instance == null)
		{
			instance = new Logger();
		}
		return instance.buildError(objects);
	}

	/**
	 * 경고 빌더 생성
	 *
	 * @param list
	 * @return
	 */
	public static LogBuilder warnList(ArrayList<?> list)
	{
		if(instance == null)
		{
			instance = new Logger();
		}
		return instance.buildWarnList(list);
	}

	/**
	 * warn 빌더 생성
	 *
	 * @param logs
	 * @return
	 */
	public static LogBuilder warn(Object... logs)
	{
		if(instance == null)
		{
			instance = new Logger();
		}
		return instance.buildWarn(logs);
	}

	/**
	 * debug 빌더 생성
	 *
	 * @param objects
	 * @return
	 */
	private LogBuilder buildDebug(Object... objects)
	{
		return new LogBuilder(LEVEL_DEBUG, objects);
	}

	/**
	 * debugVerbose 빌더 생성
	 *
	 * @param obj
	 * @return
	 */
	private LogBuilder buildVerbose(Object... obj)
	{
		return new LogBuilder(LEVEL_TRACE, obj);
	}

	/**
	 * error 빌더 생성
	 *
	 * @param objects
	 * @return
	 */
	private LogBuilder buildError(Object... objects)
	{
		return new LogBuilder(LEVEL_ERROR, objects);
	}

	/**
	 * error 빌더 생성
	 *
	 * @param objects
	 * @return
	 */
	private LogBuilder buildErrorList(ArrayList<?> objects)
	{
		return new LogBuilder(LEVEL_ERROR, objects);
	}

	/**
	 * warn 빌더 생성
	 *
	 * @param objects
	 * @return
	 */
	private LogBuilder buildWarn(Object... objects)
	{
		return new LogBuilder(LEVEL_WARNING, objects);
	}

	/**
	 * warn 빌더 생성
	 *
	 * @param objects
	 * @return
	 */
	private LogBuilder buildWarnList(ArrayList<?> objects)
	{
		return new LogBuilder(LEVEL_WARNING, objects);
	}

	/**
	 * info 빌더 생성
	 *
	 * @param objects
	 * @return
	 */
	private LogBuilder buildInfo(Object... objects)
	{
		return new LogBuilder(LEVEL_INFO, objects);
	}

	/**
	 * info 빌더 생성
	 *
	 * @param objects
	 * @return
	 */
	public static LogBuilder info(Object... objects)
	{
		if(instance == null)
		{
			instance = new Logger();
		}
		return instance.buildInfo(objects);
	}

	/**
	 * LogBuilder
	 */
	public class LogBuilder
	{
		private static final String SEPARATOR = ",";
		private String tag;
		/**
		 * Counted per builder and appended to the tag, so the first piece is tagged "UL-------1".
		 */
		private int chunkIndex = 1;

		/**
		 * 생성자
		 *
		 * @param level
		 * @param list
		 */
		private LogBuilder(int level, ArrayList<?> list)
		{

			// SDK 23 이하에서는 지연 계수 변경
			if(DeviceInfo.get().getSdkVersion() <= 23)
			{
				delayFactor = 0.01;
			}

			// Each element goes through its own static call at the same level, so each gets its
			// own builder, tag and chunk counter. An empty list logs nothing.
			for(int i = 0; i < list.size(); i++)
			{
				if (level == LEVEL_ERROR)
				{
					error(list.get(i));
				}
				else if (level == LEVEL_INFO)
				{
					info(list.get(i));
				}
				else if (level == LEVEL_DEBUG)
				{
					debug(list.get(i));
				}
				else if (level == LEVEL_WARNING)
				{
					warn(list.get(i));
				}
				else if (level == LEVEL_TRACE)
				{
					debugVerbose(list.get(i));
				}
			}
		}

		/**
		 * 생성자
		 *
		 * @param level
		 * @param objects
		 */
		private LogBuilder(int level, Object... objects)
		{
			// SDK 23 이하에서는 지연 계수 변경
			if(DeviceInfo.get().getSdkVersion() <= 23)
			{
				delayFactor = 0.02;
			}

			tag = String.valueOf("UL-------");

			boolean isTabbed = false;
			// Warning and trace entries are tab-separated. Error, info and debug entries are
			// separated by two spaces.
			if (level == LEVEL_WARNING || level == LEVEL_TRACE)
			{
				isTabbed = true;
			}

			ArrayList<String> strings = flatten(objects);
			String formatted = isTabbed ?
					formatTabbed(strings)
				:	formatSpaced(strings);

			logChunked(level, formatted);
		}

		/**
		 * 오브젝트 평탄화
		 *
		 * @param objects
		 * @return
		 */
		private ArrayList<String> flatten(Object... objects)
		{

			ArrayList<String> strings = new ArrayList<>();
			for (Object object : objects)
			{
				// A list becomes one comma-joined entry, so [1,2,3] gives "1,2,3". An empty list
				// adds an empty string.
				if (object instanceof ArrayList)
				{
					ArrayList param = (ArrayList) object;
					// 배열
					String paramString = "";
					for(int i = 0; i < param.size(); i++)
					{
						String separator = i == 0 ? "" : SEPARATOR;
						paramString = paramString + separator + param.get(i);
					}
					strings.add(paramString);
				}
				else if (object instanceof BaseRecord)
				{
					// Only non-null, non-empty values are added, each as its own key:value entry.
					// An exception drops the record's remaining fields without logging, and the
					// fields added before it are kept.
					DataModel base = (BaseRecord) object;
					try
					{
						for (Map.Entry entry : base.getValues().valueSet())
						{
							if (entry.getValue() != null && StringChecks.isNotEmpty(entry.getValue().toString()))
							{
								strings.add(entry.getKey() + ":" + entry.getValue());
							}
						}
					}
					catch (Exception e)
					{
					}
				}
				else
				{
					strings.add(String.valueOf(object));
				}
			}

			return strings;
		}

		/**
		 * 스페이스 기반 포맷
		 *
		 * @param strings
		 * @return
		 */
		private String formatSpaced(ArrayList<String> strings)
		{
			// Both formats start with a tab and end with a trailing separator. ["a","b"] gives
			// "\ta  b  " here.
			String formatted = "\t";
			for(int i = 0; i < strings.size(); i++)
			{
				formatted = formatted + strings.get(i) + "  ";
			}
			return formatted;
		}

		/**
		 * 탭 기반 포맷
		 *
		 * @param strings
		 * @return
		 */
		private String formatTabbed(ArrayList<String> strings)
		{
			String formatted = "\t";
			for(int i = 0; i < strings.size(); i++)
			{
				formatted = formatted + strings.get(i) + "\t";
			}
			return formatted;
		}

		/**
		 * 청크 단위로 로그 출력
		 *
		 * @param level
		 * @param msg
		 */
		private void logChunked(int level, String msg)
		{
			// Output goes out in pieces of at most 3500 chars. A message of 8000 chars is logged
			// as 3500, 3500 and 1000, with tags ending 1, 2 and 3.
			while(msg.length() > 3500)
			{
				String chunk = msg.substring(0, 3500);
				logAt(level, chunk);
				msg = msg.substring(3500);
				chunkIndex++;
			}
			logAt(level, msg);
		}

		/**
		 * 레벨별 로그 출력
		 *
		 * @param level
		 * @param messages
		 */
		private void logAt(int level, String messages)
		{
			// 출력 전 지연
			Delay.create().sleep(delayFactor);

			// 상황에 따른 로그 출력
			if (level == LEVEL_ERROR)
			{
				Log.e(tag + chunkIndex, messages);
			}
			else if (level == LEVEL_INFO)
			{
				Log.i(tag + chunkIndex, messages);
			}
			else if (level == LEVEL_DEBUG)
			{
				Log.d(tag + chunkIndex, messages);
			}
			else if (level == LEVEL_WARNING)
			{
				Log.w(tag + chunkIndex, messages);
			}
			else if (level == LEVEL_TRACE)
			{
				Log.d(tag + chunkIndex, messages);
			}
		}

	}
}
