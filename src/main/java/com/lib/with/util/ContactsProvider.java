/*
 * Reads phone-number rows from the contacts provider and turns them into ContactInfo objects.
 * getQuery and getNameQuery create one shared ContactsProvider on first use and hand out
 * ContactsQuery objects bound to a Context. Each query method builds its URI, projection,
 * selection and sort string from the provider's helpers, runs them on the ContentResolver, and
 * passes the cursor to readFirst or readAll, which close it. The helpers return null until setMode
 * has marked the provider ready, and the provider's mode field decides which columns are requested
 * and which fields readContact fills.
 */
package com.lib.with.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import java.util.ArrayList;

/**
 * Builds ContactsQuery objects over the phone rows of the contacts data table. Every query shares
 * one provider instance, and state and mode are fields of that instance; each query sets its own
 * mode there before it runs.
 */
public class ContactsProvider {

	/**
	 * Created on the first getQuery or getNameQuery call and reused by every later query, so all
	 * queries share its state and mode fields.
	 */
	private static ContactsProvider sInstance = null;
	private static int sState;
	private static int STATE_READY = 1;
	private static final int MODE_ALL = 0;
	private static final int MODE_NAME_ONLY = 1;

	public  static String MIME_NICKNAME     = CommonDataKinds.Nickname.CONTENT_ITEM_TYPE;
	public  static String MIME_WEBSITE      = CommonDataKinds.Website.CONTENT_ITEM_TYPE;
	public  static String MIME_POSTAL_ADDRESS = CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE;
	public  static String MIME_PHOTO        = CommonDataKinds.Photo.CONTENT_ITEM_TYPE;
	public  static String MIME_EVENT        = CommonDataKinds.Event.CONTENT_ITEM_TYPE;
	public  static String MIME_NOTE         = CommonDataKinds.Note.CONTENT_ITEM_TYPE;
	/**
	 * The type that mimeSelection compares against, which limits count and getAll to phone rows.
	 */
	public  static String MIME_PHONE        = CommonDataKinds.Phone.CONTENT_ITEM_TYPE;
	public  static String MIME_IM           = CommonDataKinds.Im.CONTENT_ITEM_TYPE;
	public  static String MIME_GROUP_MEMBERSHIP = CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE;
	public  static String MIME_ORGANIZATION = CommonDataKinds.Organization.CONTENT_ITEM_TYPE;
	public  static String MIME_EMAIL        = CommonDataKinds.Email.CONTENT_ITEM_TYPE;
	public  static String MIME_NAME         = CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE;
	public  static String MIME_MISC         = "vnd.com.google.cursor.item/contact_misc";


	/**
	 * Columns requested in MODE_ALL; readContact reads them back by column name.
	 */
	private String[] contactProjection = {Phone.CONTACT_ID, Phone.NUMBER, Phone.DISPLAY_NAME, Phone.PHOTO_URI};
	private String[] nameProjection = {Phone.DISPLAY_NAME};

	private Uri phoneUri = CommonDataKinds.Phone.CONTENT_URI;
	/**
	 * Starts at 0 and becomes STATE_READY on the first setMode call; until then every query helper
	 * below returns null.
	 */
	private int state;
	/**
	 * One field for all queries, read by projection and readContact, so it has to hold the running
	 * query's mode when those are called.
	 */
	private int mode;

	public static class ContactInfo {
		private String accountName, accountType;
		private long rawContactId, contactId, dataId;
		private String displayName, number, photoUri;
		public ContactInfo(){}
		
		public String getAccountName() {return accountName;}
		public String getAccountType() {return accountType;}
		public long getRawContactId() {return rawContactId;}
		public long getContactId() {return contactId;}
		public String getDisplayName() {return displayName;}
		public String getNumber() {return number;}
		public String getPhotoUri() {return photoUri;}
		
		
		public long getDataId() {return dataId;}
		public void setAccountName(String accountName) {this.accountName = accountName;}
		public void setAccountType(String accountType) {this.accountType = accountType;}
		public void setRawContactId(long rawContactId) {this.rawContactId = rawContactId;}
		public void setContactId(long contact_id) {this.contactId = contact_id;}
		public void setDisplayName(String display_name) {this.displayName = display_name;}
		public void setNumber(String phone_data) {this.number = phone_data;}
		public void setPhotoUri(String photo_uri) {this.photoUri = photo_uri;}
		public void setDataId(long data_id) {this.dataId = data_id;}
	}
	public class ContactsQuery {

		private Context context;
		private ContentResolver contentResolver;
		/**
		 * This query's own mode, kept so it can be written back into the shared field before each
		 * call.
		 */
		private int mode;
		private ContactsQuery(Context con, int mode){
			this.context = con;
			this.contentResolver = context.getContentResolver();
			this.mode = mode;
			setMode(mode);
		}
		/**
		 * Requests every column (null projection) of every phone row with no selection or order,
		 * logs the first count rows through CursorUtil, then closes the cursor.
		 */
		public void logCursor(int count){
			setMode(mode);
			Cursor c = CursorUtil.query2(context, contentUri(), null,null,null,null);
			CursorUtil.logFirst(c, count);
			c.close();
		}
		//find by id
		public ContactInfo findById(long id){
			setMode(mode);

			// The sort string from limitClause(1) orders by contact id and caps the result at one
			// row, so a contact with several numbers yields only one of them; readFirst gives null
			// when nothing matches.
			Cursor cursor = contentResolver.query(contentUri(), projection(), idSelection(id), null, limitClause(1));
			return readFirst(cursor);
		}
		//find by number
		public ContactInfo findByNumber(String number){
			setMode(mode);

			// Matches the stored NUMBER text exactly, so the same number written with other
			// spacing or dashes is not found.
			Cursor cursor = contentResolver.query(contentUri(), projection(), phoneSelection(number), null, limitClause(1));
			return readFirst(cursor);
		}
		
		public int count(){
			setMode(mode);
			Cursor cursor = contentResolver.query(contentUri(), projection(), mimeSelection(), null, null);
			// Counts phone rows, not contacts: a contact with two numbers adds 2. A null cursor
			// from the resolver yields -1.
			int n = cursor != null ? cursor.getCount() : -1;
			if(cursor != null)cursor.close();
			return n;
		}
		//get all
		public ArrayList<ContactInfo> getAll(){
			setMode(mode);

			// readAll returns an empty list, never null, when the cursor is null or has no rows.
			Cursor cursor = contentResolver.query(contentUri(), projection(), mimeSelection(), null, sortOrder());
			return readAll(cursor);
		}
		//search by name
		public ArrayList<ContactInfo> searchByName(String name){
			setMode(mode);
			// nameSelection turns this into a substring match anywhere in the display name.
			Cursor cursor = contentResolver.query(contentUri(), projection(), nameSelection(name), null, sortOrder());
			return readAll(cursor);
		}
	}
	private ContactsProvider(){}
	private ContactsQuery newQuery(Context c){
		return new ContactsQuery(c, MODE_ALL);
	}
	private ContactsQuery newQueryInMode(Context c, int mode){
		return new ContactsQuery(c, mode);
	}
	
	/**
	 * Reads only the first row and closes the cursor; a null or empty cursor gives null.
	 */
	private ContactInfo readFirst(Cursor c){
		
		ContactInfo ci = null;
		if(c != null){
			if(c.moveToNext())ci = readContact(c);
			c.close();
		}
		return ci;
	}
	private ArrayList<ContactInfo> readAll(Cursor c){
		
		ArrayList<ContactInfo> contacts = new ArrayList<ContactInfo>();
		if(c != null){
			while(c.moveToNext()){
				contacts.add(readContact(c));
			}
			c.close();
		}
		return contacts;
	}
	/**
	 * In name-only mode only the display name is filled. The CONTACT_ID column is stored through
	 * setContactId, so getRawContactId and getDataId stay 0 for contacts built here.
	 */
	private ContactInfo readContact(Cursor cursor){
		ContactInfo cinfo = new ContactInfo();
		
		if(state == STATE_READY){
			try{
				if(mode == MODE_NAME_ONLY){
					cinfo.setDisplayName(CursorUtil.getString(cursor, Phone.DISPLAY_NAME));
				}
				else{
					
					// Parsed first, so a missing or non-numeric id throws here and the catch
					// leaves every other field unset; the object is still returned.
					cinfo.setContactId(Long.parseLong(CursorUtil.getString(cursor, Phone.CONTACT_ID)));
					
					cinfo.setAccountName(CursorUtil.getString(cursor, ContactsContract.RawContacts.ACCOUNT_NAME));
					cinfo.setAccountType(CursorUtil.getString(cursor, ContactsContract.RawContacts.ACCOUNT_TYPE));
					cinfo.setNumber(CursorUtil.getString(cursor, Phone.NUMBER));
					cinfo.setDisplayName(CursorUtil.getString(cursor, Phone.DISPLAY_NAME));
					cinfo.setPhotoUri(CursorUtil.getString(cursor, Phone.PHOTO_URI));
				}
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}
		return cinfo;
	}
	
	//the limit is appended to the sort order
	private String limitClause(int limit){
		if(state == STATE_READY){
			// For a limit of 1 this is the CONTACT_ID column name followed by " LIMIT 1", which
			// the resolver takes as its ORDER BY text.
			return Phone.CONTACT_ID + " LIMIT " + limit;
		}
		else return null;
	}
	
	private String descLimitClause(int limit){
		if(state == STATE_READY){
			// Same form with DESC, so the highest contact ids come first before the limit applies.
			return Phone.CONTACT_ID + " DESC LIMIT " + limit;
		}
		else return null;
	}
	
	private String sortOrder(){
		if(state == STATE_READY){
			return Phone.DISPLAY_NAME;
		}
		else return null;
	}
	
	private String[] projection(){
		if(state == STATE_READY){
			return mode == MODE_NAME_ONLY ? nameProjection : contactProjection;
		}
		else return null;
	}
	
	private Uri contentUri(){
		if(state == STATE_READY){
			return phoneUri;
		}
		else return null;
	}
	private String idSelection(long id) {
		if(state == STATE_READY){
			// The id is written as a quoted literal: 42 becomes CONTACT_ID = '42'.
			return ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = '" + id  + "'";
		}
		else return null;
	}
	private String nameSelection(String name){
		if(state == STATE_READY){
			// Wraps the name in % wildcards, then escapes and quotes it: Kim becomes like '%Kim%'.
			// Quotes in the name are doubled, but a % or _ typed by the caller still acts as a
			// wildcard.
			return ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " like " + DatabaseUtils.sqlEscapeString("%" + name + "%");
		}
		else return null;
	}
	
	/**
	 * Writes the calling query's mode into the shared field and marks the provider ready; the
	 * helpers and readContact depend on both.
	 */
	private void setMode(int mode){
		this.mode = mode;
		state = STATE_READY;	
	}
	
	public static ContactsQuery getQuery(Context c){
		if(sInstance == null)sInstance = new ContactsProvider();
		return sInstance.newQuery(c);
	}
	public static ContactsQuery getNameQuery(Context c){
		if(sInstance == null)sInstance = new ContactsProvider();
		return sInstance.newQueryInMode(c, MODE_NAME_ONLY);
	}
	//all phone records
	public String mimeSelection() {
		if(state == STATE_READY){
			return ContactsContract.Data.MIMETYPE + " = '" + MIME_PHONE + "'";
		}
		else return null;
	}
	public String phoneSelection(String number) {
		if(state == STATE_READY){
			// String.valueOf turns a null number into the text null, which is then quoted like any
			// other value.
			return ContactsContract.CommonDataKinds.Phone.NUMBER + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(number));
		}
		else return null;
	}
}
