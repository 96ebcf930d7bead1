/*
 * Checks helpers that read the call log, contacts, calendar events, media and SMS through content
 * providers, send SMS and list accounts. Each test registers UtilFakeProvider under the authority
 * the helper queries and loads the rows it will return, so the helper's column parsing is tested
 * without a device.
 */
package com.lib.with.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.provider.CalendarContract;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.telephony.SmsManager;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilDeviceDataTest {
	/**
	 * Robolectric's application, used as the context for every helper.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Registers UtilFakeProvider for one authority in the current test; it must be called before
	 * the helper queries.
	 */
	private void provide(String authority) {
		Robolectric.setupContentProvider(UtilFakeProvider.class, authority);
	}

	@Test
	public void readsCallLog() {
		provide(CallLog.AUTHORITY);
		// Values are passed as strings, so the helper must convert id and duration to numbers
		// itself.
		UtilFakeProvider.answer(new String[]{CallLog.Calls._ID, CallLog.Calls.CACHED_NAME, CallLog.Calls.DATE, CallLog.Calls.DURATION, CallLog.Calls.NUMBER, CallLog.Calls.TYPE},
				new Object[]{"7", "Nabi", "0", "65", "01012345678", String.valueOf(CallLog.Calls.OUTGOING_TYPE)});
		ArrayList<CallLogHelper.CallLogEntry> calls = CallLogHelper.getManager(app).queryAll();
		assertEquals(1, calls.size());
		assertEquals(7, calls.get(0).getId());
		assertEquals("Nabi", calls.get(0).getName());
		assertEquals(65, calls.get(0).getDuration());
		assertEquals("01012345678", calls.get(0).getNumber());
	}

	@Test
	public void readsContacts() {
		provide(ContactsContract.AUTHORITY);
		UtilFakeProvider.answer(new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
				new Object[]{"3", "Kitty", "010-5555-0000"}, new Object[]{"4", "Tom", "010-5555-0001"});
		ArrayList<ContactsProvider.ContactInfo> contacts = ContactsProvider.getQuery(app).getAll();
		assertEquals(2, contacts.size());
		assertEquals("Kitty", contacts.get(0).getDisplayName());
		assertEquals(4, contacts.get(1).getContactId());
		assertEquals("010-5555-0001", contacts.get(1).getNumber());
		// A name-only query keeps its mode when a full query is made after it.
		ContactsProvider.ContactsQuery names = ContactsProvider.getNameQuery(app);
		// The full query made in between must not switch the earlier name-only query to full mode,
		// so its number stays null.
		ContactsProvider.getQuery(app);
		ContactsProvider.ContactInfo name = names.getAll().get(0);
		assertEquals("Kitty", name.getDisplayName());
		assertEquals(null, name.getNumber());
	}

	@Test
	public void readsCalendarEvents() {
		provide(CalendarContract.AUTHORITY);
		UtilFakeProvider.answer(new String[]{CalendarContract.Events._ID, CalendarContract.Events.TITLE, CalendarContract.Events.ACCOUNT_NAME},
				new Object[]{"11", "Vet", "me@mail.example"});
		ArrayList<CalendarEventHelper.CalendarEvent> events = CalendarEventHelper.getManager(app).queryLatest(5);
		assertEquals(1, events.size());
		assertEquals(11, events.get(0).getId());
		assertEquals("me@mail.example", events.get(0).getAccountName());
		// The helper puts its limit into the sort order, which is how "LIMIT 5" reaches the
		// provider.
		assertTrue(UtilFakeProvider.lastSortOrder.endsWith("LIMIT 5"));
	}

	@Test
	public void readsMediaStoreImages() {
		provide(MediaStore.AUTHORITY);
		UtilFakeProvider.answer(new String[]{MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.WIDTH, MediaStore.Images.ImageColumns.LATITUDE},
				new Object[]{"21", "/sdcard/DCIM/cat.jpg", 640, 37.5});
		// The image helper must read width as an int and latitude as a double.
		ArrayList<ImageStore.ImageEntry> images = ImageStore.getInstance(app).listNewest(3);
		assertEquals(1, images.size());
		assertEquals(21, images.get(0).getId());
		assertEquals(640, images.get(0).getWidth());
		assertEquals(37.5, images.get(0).getLatitude(), 0);
	}

	@Test
	public void readsTheFullSizeOfALargeVideo() {
		provide(MediaStore.AUTHORITY);
		UtilFakeProvider.answer(new String[]{MediaStore.Video.VideoColumns._ID, MediaStore.Video.VideoColumns.SIZE},
				new Object[]{"31", 3000000000L});
		// 3000000000 is above Integer.MAX_VALUE (2147483647), so the size survives only if read as
		// a long.
		assertEquals(3000000000L, MediaQuery.getHelper(app).listNewest(1).get(0).getSize());
	}

	@Test
	public void readsAndSendsSms() {
		// Message rows come from a provider at the "sms" authority.
		provide("sms");
		UtilFakeProvider.answer(new String[]{"_id", "address", "body", "date", "type"},
				new Object[]{"5", "0101234567", "meow", "0", "1"});
		ArrayList<MessageStore.MessageRecord> messages = MessageStore.getInstance(app).getRecent(10);
		assertEquals(1, messages.size());
		assertEquals("meow", messages.get(0).getBody());
		assertEquals("0101234567", messages.get(0).getAddress());

		assertTrue(SmsSenderProvider.getSender().sendMessage("01012345678", "hello"));
		// The SmsManager shadow records the last sent text, which shows sendMessage passed the
		// body through.
		assertEquals("hello", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
		// This message is over 40 characters, so sendShortMessage is expected to refuse it and
		// return false.
		assertTrue(!SmsSenderProvider.getSender().sendShortMessage("01012345678", "this message is longer than the forty characters allowed"));
	}

	@Test
	public void listsAccounts() {
		AccountManager manager = AccountManager.get(app);
		shadowOf(manager).addAccount(new Account("cat@mail.example", "com.google"));
		shadowOf(manager).addAccount(new Account("tower", "com.example"));
		AccountHelper.AccountQuery query = AccountHelper.getAccountQuery(app);
		assertEquals(2, query.getAccountNames().length);
		// Both accounts are listed by name, but only one counts as an email address.
		assertEquals(1, query.getEmailAddresses().length);
		assertEquals("cat@mail.example", query.getEmailAddresses()[0]);
	}
}
