/*
 * Checks that the config table's rows, exported through CsvExporter, become a CSV file shared by
 * content URI. The test opens the database, creates the table, inserts one row, writes the file,
 * then reads it back through the content resolver. The order matters, since the table must exist
 * and hold its row before addRecords reads it.
 */
package com.lib.with.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import au.com.bytecode.opencsv.CSVReader;

import com.base.cont.DatabaseManager;
import com.base.data.ConfigTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.InputStreamReader;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UtilCsvExportTest {

	/** A table's rows go to "<name>.csv" in the app's external folder, header first, and a share intent hands it on. */
	@Test
	public void exportsTableRowsToCsv() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The external storage state is set to mounted so the exporter has a folder to write in.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		DatabaseManager.getInstance(context);
		ConfigTable.ConfigDao config = ConfigTable.getInstance(null, com.lib.fram.database.DatabaseManager.getInstance());
		config.createTable();
		assertTrue(config.insertByKey("2024-05-06 07:08:09"));

		CsvExporter.CsvWriter writer = CsvExporter.open(context, "stage");
		writer.addRecords(config);
		Intent share = writer.toShareIntent("backup", "no rows");
		Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
		// Another app reads it through the app's FileProvider, not by a file:// path.
		assertEquals("content", uri.getScheme());
		assertTrue(uri.getPath().endsWith(context.getPackageName() + "/stage.csv"));

		// The file is read as EUC-KR, so the exporter must write that charset for the header and
		// timestamp to match.
		CSVReader reader = new CSVReader(new InputStreamReader(context.getContentResolver().openInputStream(uri), "euc-kr"));
		List<String[]> rows = reader.readAll();
		reader.close();
		// One header row plus the one inserted record.
		assertEquals(2, rows.size());
		assertArrayEquals(config.getColumnNames(), rows.get(0));
		List<String> header = java.util.Arrays.asList(rows.get(0));
		// The value is looked up by header name, so column order does not matter.
		assertEquals("2024-05-06 07:08:09", rows.get(1)[header.indexOf("regTime")]);
	}
}
