/*
 * Reads text-message rows from a device-specific content provider and turns each row into a
 * MessageRecord. getInstance lazily creates one shared MessageStore and returns a new MessageQuery
 * on every call. That MessageQuery's constructor runs detectProvider, which writes providerType on
 * the shared store. Every URI, projection, selection, sort clause and column mapping then branches
 * on providerType, so all queries use the provider detected most recently. Query results pass
 * through readFirst or readAll, which map rows with readRecord and close the cursor.
 */
package com.lib.with.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import java.util.ArrayList;

/**
 * 문자 (sms,mms) 레코드 클래스
 */
public class MessageStore {

	// 메시지 타입
	private static int TYPE_DEFAULT = 0;
	private static int TYPE_SAMSUNG_MMS = 1;
	private static int TYPE_BTB_MMS = 2;
	private static int TYPE_SMS = 3;
	private static int TYPE_LG = 7;

	// 디바이스별 메시지 프로바이더 종류
	private int providerType;

	/**
	 * Shared by every MessageQuery; getInstance never replaces it once set, so each MessageQuery's
	 * detection overwrites the same providerType.
	 */
	private static MessageStore instance;

	private MessageStore() {

	}

	/**
	 * 메시지 모니터 생성
	 * 
	 * @param context
	 *            Context
	 * @return MessageQuery class
	 */
	public static MessageQuery getInstance(Context context) {
		// The null check is not synchronized; the first caller creates the store, and later calls
		// reuse it but still build a fresh MessageQuery.
		if (instance == null) {
			instance = new MessageStore();
		}

		return instance.createQuery(context);
	}

	private MessageQuery createQuery(Context context) {
		return new MessageQuery(context);
	}

	/**
	 * 메시지 모니터 클래스
	 * 
	 * Example.
	 * 
	 * <pre>
	 * ArrayList&lt;MessageRecord&gt; records = MessageStore.getInstance(context).getAll();
	 * </pre>
	 * 
	 * @see MessageRecord
	 */
	public class MessageQuery {

		private Context context;
		private ContentResolver resolver;

		private MessageQuery(Context context) {
			this.context = context;
			this.resolver = context.getContentResolver();

			// Must run before any query method, because getUri, getProjection and readRecord all
			// read providerType set here.
			detectProvider();
		}

		/**
		 * Log to {@code count} messages
		 * 
		 * @param count
		 *            로그에 출력할 문자 개수
		 */
		public void logCursor(int count) {
			// A null projection, selection and sort returns every column in the provider's own
			// order; logFirst then writes up to count rows at error level.
			Cursor cursor = CursorUtil.query2(context, getUri(), null, null, null, null);
			CursorUtil.logFirst(cursor, count);
			cursor.close();
		}

		/**
		 * 문자 id로 메시지 레코드 반환
		 * 
		 * @param id
		 *            문자 id
		 * @return 문자 정보
		 */
		public MessageRecord getById(long id) {
			// The limit text is passed as the sortOrder argument, so one string both orders and
			// limits, e.g. "_id desc LIMIT 1" on the SMS provider; readFirst returns null if no
			// row matches.
			Cursor cursor = resolver.query(getUri(), getProjection(), buildIdSelection(id), buildIdArgs(id), buildLimitClause(1));
			return readFirst(cursor);
		}

		/**
		 * 주어진 날짜 이후의 문자 개수를 반환합니다.
		 * 
		 * @param date
		 *            날짜 문자열
		 * @return 시간이후의 문자 개수 또는 문자를 읽을 수 없는 경우 -1
		 */
		public int countAfter(String date) {
			// Only the id column is requested because just the row count is used; a null cursor
			// from the resolver is reported as -1.
			Cursor cursor = resolver.query(getUri(), getIdProjection(), buildAfterSelection(date), null, null);

			if (cursor != null) {
				int count = cursor.getCount();
				cursor.close();
				return count;
			} else {
				return -1;
			}
		}

		/**
		 * 모든 문자 가져오기
		 * 
		 * @return 문자 사용자 모델 배열
		 */
		public ArrayList<MessageRecord> getAll() {
			// With no selection or sort, rows come in provider order; for the LG and default
			// providers getProjection is null, so all columns are fetched.
			Cursor cursor = resolver.query(getUri(), getProjection(), null, null, null);
			return readAll(cursor);
		}

		/**
		 * 최근 문자 가져오기
		 * 
		 * @param count
		 *            문자 개수
		 * @return 문자 사용자 모델 배열
		 */
		public ArrayList<MessageRecord> getRecent(int count) {
			// count goes into the sort clause, e.g. 5 on the SMS provider gives "_id desc LIMIT
			// 5", so the highest ids come first.
			Cursor cursor = resolver.query(getUri(), getProjection(), null, null, buildLimitClause(count));
			return readAll(cursor);
		}

		/**
		 * 주어진 주소의 메시지 가져오기
		 * 
		 * @param phone
		 *            주소
		 * @return 문자 사용자 모델 배열
		 */
		public ArrayList<MessageRecord> getByAddress(String phone) {
			Cursor cursor = resolver.query(getUri(), getProjection(), buildAddressSelection(phone), null, null);
			return readAll(cursor);
		}
	}

	/**
	 * 문자 레코드 클래스
	 */
	public static class MessageRecord {
		private int type;
		private long id;
		private String person;
		private String subject;
		private String body;
		private String address;
		private String date;

		public static int TYPE_RECEIVED = 0;
		public static int TYPE_SENT = 1;

		public String getBody() {
			return this.body;
		}

		public long getId() {
			return this.id;
		}

		public String getPerson() {
			return this.person;
		}

		public String getAddress() {
			return this.address;
		}

		public String getDate() {
			return this.date;
		}

		public String getSubject() {
			return this.subject;
		}

		/**
		 * @see #TYPE_RECEIVED
		 * @see #TYPE_SENT
		 * @return 문자 수신 타입
		 */
		public int getType() {
			return type;
		}

		public void setBody(String body) {
			this.body = body;
		}

		public void setId(long id) {
			this.id = id;
		}

		public void setPerson(String person) {
			this.person = person;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		/**
		 * A numeric value is read as epoch milliseconds and reformatted through DateTimeFactory;
		 * anything Long.parseLong rejects, including null or "", is stored unchanged.
		 */
		public void setDate(String date) {
			try {
				date = DateTimeFactory.ofMillis(Long.parseLong(date)).toText();
			} catch (NumberFormatException e) {
			}

			this.date = date;
		}

		public void setSubject(String subject) {
			this.subject = subject;
		}

		/**
		 * @see #TYPE_RECEIVED
		 * @see #TYPE_SENT
		 */
		public void setType(int type) {
			this.type = type;
		}
	}

	/**
	 * Returns null when the cursor is null or has no rows; the cursor is closed either way.
	 */
	private MessageRecord readFirst(Cursor cursor) {
		MessageRecord message = null;

		if (cursor != null) {
			if (cursor.moveToNext()) {
				message = readRecord(cursor);
			}

			cursor.close();
		}

		return message;
	}

	/**
	 * A null cursor yields an empty list, not null.
	 */
	private ArrayList<MessageRecord> readAll(Cursor cursor) {
		ArrayList<MessageRecord> messageList = new ArrayList<MessageStore.MessageRecord>();

		if (cursor != null) {
			while (cursor.moveToNext()) {
				messageList.add(readRecord(cursor));
			}

			cursor.close();
		}

		return messageList;
	}

	/**
	 * Column names differ per provider; for the SMS, Samsung, BTB and LG branches the raw type
	 * text is parsed once at the end, while the default branch sets each field in its own try so
	 * one failing column leaves only that field unset.
	 */
	private MessageRecord readRecord(Cursor cursor) {
		MessageRecord message = new MessageRecord();

		String type = "";

		if (providerType == TYPE_SMS) {
			message.setId(Long.parseLong(CursorUtil.getString(cursor, "_id")));
			message.setPerson(CursorUtil.getString(cursor, "person"));
			message.setSubject(CursorUtil.getString(cursor, "subject"));
			message.setBody(CursorUtil.getString(cursor, "body"));
			message.setAddress(CursorUtil.getString(cursor, "address"));
			message.setDate(CursorUtil.getString(cursor, "date"));

			type = CursorUtil.getString(cursor, "type");
		} else if (providerType == TYPE_SAMSUNG_MMS || providerType == TYPE_BTB_MMS) {
			message.setId(Long.parseLong(CursorUtil.getString(cursor, "RootID")));
			message.setSubject(CursorUtil.getString(cursor, "Title"));
			message.setBody(CursorUtil.getString(cursor, "Display"));
			message.setAddress(CursorUtil.getString(cursor, "MDN1st"));
			message.setDate(CursorUtil.getString(cursor, "RegTime"));

			type = CursorUtil.getString(cursor, "MainType");
		} else if (providerType == TYPE_LG) {
			message.setId(Long.parseLong(CursorUtil.getString(cursor, "_id")));
			message.setBody(CursorUtil.getString(cursor, "body"));
			message.setAddress(CursorUtil.getString(cursor, "sender_origin"));
			message.setDate(CursorUtil.getString(cursor, "time"));

			type = CursorUtil.getString(cursor, "type");
		} else {
			// Only this id parse is unguarded in the default branch, so a row whose _id is not
			// numeric throws out of readRecord.
			message.setId(Long.parseLong(CursorUtil.getString(cursor, "_id")));

			try {
				message.setPerson(CursorUtil.getString(cursor, "person"));
			} catch (Exception e) {
			}
			try {
				message.setSubject(CursorUtil.getString(cursor, "subject"));
			} catch (Exception e) {
			}
			try {
				message.setBody(CursorUtil.getString(cursor, "body"));
			} catch (Exception e) {
			}
			try {
				message.setAddress(CursorUtil.getString(cursor, "address"));
			} catch (Exception e) {
			}
			try {
				message.setDate(CursorUtil.getString(cursor, "date"));
			} catch (Exception e) {
			}
			try {
				message.setType(toBoxType(Integer.parseInt(CursorUtil.getString(cursor, "type"))));
			} catch (Exception e) {
			}

			return message;
		}

		// CursorUtil.getString returns "" for a missing column, and Integer.parseInt("") throws
		// NumberFormatException here.
		message.setType(toBoxType(Integer.parseInt(type)));

		return message;
	}

	/**
	 * Samsung and BTB rows are keyed by RootID; every other provider sorts by _id, newest id
	 * first.
	 */
	private String buildLimitClause(int count) {
		if (this.providerType == TYPE_SMS) {
			return "_id desc LIMIT " + count;
		} else if (this.providerType == TYPE_SAMSUNG_MMS) {
			return "RootID  desc LIMIT " + count;
		} else if (this.providerType == TYPE_BTB_MMS) {
			return "RootID  desc LIMIT " + count;
		} else {
			return "_id desc LIMIT " + count;
		}
	}

	/**
	 * A null projection, used for LG and the default provider, asks the resolver for every column.
	 */
	private String[] getProjection() {
		if (this.providerType == TYPE_SMS) {
			return new String[] { "_id", "person", "subject", "body", "address", "date", "type", };
		} else if (this.providerType == TYPE_SAMSUNG_MMS) {
			return new String[] { "RootID", "Title", "Display", "MDN1st", "MDN2nd", "RegTime", "MainType" };
		} else if (this.providerType == TYPE_BTB_MMS) {
			return new String[] { "RootID", "Title", "Display", "MDN1st", "MDN2nd", "RegTime", "MainType" };
		} else {
			return null;
		}
	}

	private String[] getIdProjection() {
		if (this.providerType == TYPE_SMS) {
			return new String[] { "_id", };
		} else if (this.providerType == TYPE_SAMSUNG_MMS) {
			return new String[] { "RootID", };
		} else if (this.providerType == TYPE_BTB_MMS) {
			return new String[] { "RootID", };
		} else {
			return new String[] { "_id", };
		}
	}

	/**
	 * The default provider shares the SMS URI but is read through the guarded default branch of
	 * readRecord and the hard-coded codes in toBoxType.
	 */
	private Uri getUri() {
		Uri uri = null;

		if (this.providerType == TYPE_SMS) {
			uri = Uri.parse("content://sms");
		} else if (this.providerType == TYPE_SAMSUNG_MMS) {
			uri = Uri.parse("content://com.sec.mms.provider/message");
		} else if (this.providerType == TYPE_BTB_MMS) {
			uri = Uri.parse("content://com.btb.sec.mms.provider/message");
		} else if (this.providerType == TYPE_LG) {
			uri = Uri.parse("content://com.lge.messageprovider/msg");
		} else if (this.providerType == TYPE_DEFAULT) {
			uri = Uri.parse("content://sms");
		}

		return uri;
	}

	/**
	 * Samsung embeds the id as a quoted literal and BTB passes no selection; the other providers
	 * use a placeholder filled by buildIdArgs.
	 */
	private String buildIdSelection(long id) {
		if (this.providerType == TYPE_SAMSUNG_MMS) {
			return "_id = '" + id + "'";
		} else if (this.providerType == TYPE_BTB_MMS) {
			return null;
		} else {
			return "_id = ?";
		}
	}

	/**
	 * Arguments are supplied only when buildIdSelection returned the "_id = ?" placeholder.
	 */
	private String[] buildIdArgs(long id) {
		if (this.providerType == TYPE_SAMSUNG_MMS || this.providerType == TYPE_BTB_MMS) {
			return null;
		} else {
			return new String[] { String.valueOf(id) };
		}
	}

	/**
	 * The text date is converted to milliseconds, e.g. a value of 1000 on the SMS provider gives
	 * "date > 1000".
	 */
	private String buildAfterSelection(String afterTime) {
		return getDateColumn() + " > " + DateTimeFactory.ofText(afterTime).toMillis();
	}

	private void detectProvider() {
		if (DeviceInfo.getInstance().isManufacturer("samsung")) {
			if (DeviceInfo.getInstance().isModel("SHW-M100S")) {
				this.providerType = TYPE_BTB_MMS;
			} else if (DeviceInfo.getInstance().isModel("SHV-E160S")) {
				this.providerType = TYPE_SAMSUNG_MMS;
			} else if (!DeviceInfo.getInstance().isSdkAtLeast(Build.VERSION_CODES.JELLY_BEAN)) {
				this.providerType = TYPE_SAMSUNG_MMS;
			} else {
				this.providerType = TYPE_SMS;
			}
		} else if (DeviceInfo.getInstance().isManufacturer("lg")) {
			this.providerType = TYPE_LG;
		} else {
			this.providerType = TYPE_DEFAULT;
		}
	}

	/**
	 * 프로바이더의 문자 타입 값을 수신/발신 타입으로 변환
	 *
	 * @param type 프로바이더의 문자 타입 값
	 * @return
	 * - {@link MessageRecord#TYPE_RECEIVED}
	 * - {@link MessageRecord#TYPE_SENT}
	 * - -1 (타입값이 잘못된 경우)
	 */
	public int toBoxType(int type) {
		if (this.providerType == TYPE_SMS) {
			if (type == getReceivedTypeCode()) {
				return MessageRecord.TYPE_RECEIVED;
			} else if (type == getSentTypeCode()) {
				return MessageRecord.TYPE_SENT;
			}
		} else if (this.providerType == TYPE_SAMSUNG_MMS || this.providerType == TYPE_BTB_MMS) {
			if (type == getReceivedTypeCode()) {
				return MessageRecord.TYPE_RECEIVED;
			} else if (type == getSentTypeCode()) {
				return MessageRecord.TYPE_SENT;
			}
		}
		else if (providerType == TYPE_LG) {
			if(type == getReceivedTypeCode())
				return MessageRecord.TYPE_RECEIVED;
			else if (type == getSentTypeCode())
				return MessageRecord.TYPE_SENT;
		} else {
			if (type == 1) {
				return MessageRecord.TYPE_RECEIVED;
			} else if (type == 2) {
				return MessageRecord.TYPE_SENT;
			}
		}
		return -1;
	}

	/**
	 * Returns 1 for the SMS provider and 0 for every other, including the default provider, whose
	 * branch in toBoxType does not call this getter.
	 */
	public int getReceivedTypeCode() {
		if (this.providerType == TYPE_SMS)
			return 1;
		return 0;
	}

	public int getSentTypeCode() {
		if (this.providerType == TYPE_SMS)
			return 2;
		return 1;
	}

	/**
	 * Supplies the column compared in buildAfterSelection; Samsung-style providers store it as
	 * RegTime and LG as time.
	 */
	public String getDateColumn() {
		if (this.providerType == TYPE_SMS) {
			return "date";
		} else if (this.providerType == TYPE_SAMSUNG_MMS) {
			return "RegTime";
		} else if (this.providerType == TYPE_BTB_MMS) {
			return "RegTime";
		} else if (this.providerType == TYPE_LG) {
			return "time";
		} else {
			return "date";
		}
	}

	public String getTypeColumn() {
		if (this.providerType == TYPE_SMS) {
			return "type";
		} else if (this.providerType == TYPE_SAMSUNG_MMS) {
			return "MainType";
		} else if (this.providerType == TYPE_BTB_MMS) {
			return "MainType";
		}
		else {
			return "type";
		}
	}

	/**
	 * Doubling single quotes keeps the value inside the SQL string literal, e.g. O'Neil becomes
	 * 'O''Neil'; a null address is concatenated as the text null inside the quotes.
	 */
	public String buildAddressSelection(String address) {
		// SQL 문자열 리터럴 안의 작은따옴표 이스케이프
		address = address == null ? null : address.replace("'", "''");

		if (this.providerType == TYPE_SMS) {
			return "address = '" + address + "'";
		} else if (this.providerType == TYPE_SAMSUNG_MMS) {
			return "MDN1st = '" + address + "'";
		}else if (this.providerType == TYPE_BTB_MMS) {
			return "MDN1st = '" + address + "'";
		} else if (this.providerType == TYPE_LG) {
			return "sender_origin = '" + address + "'";
		} else {
			return "address = '" + address + "'";
		}
	}
}
