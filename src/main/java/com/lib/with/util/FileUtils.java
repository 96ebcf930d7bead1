/*
 * Reads a whole text file or stream into memory, and writes a string to a file. Callers get a
 * TextReader or TextWriter from the static factories, which lazily create one shared FileUtils
 * because both are inner classes. A TextReader does all of its reading in its constructor, so
 * getText and getLines only return what was already read. A TextWriter opens its file when it is
 * constructed and closes it after its first write.
 */
package com.lib.with.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

public class FileUtils {
	private static FileUtils instance;
	
	private FileUtils() {}
	
	private TextReader createReader(File file, String charset) { return new TextReader(file, charset); }
	private TextReader createReaderFromStream(InputStream stream) { return new TextReader(stream); }
	private TextWriter createWriter(File file, String charset) { return new TextWriter(file, charset); }
	
	public static TextReader openReader(File file, String charset) {
		if (instance == null) instance = new FileUtils();
		return instance.createReader(file, charset);
	}
	public static TextReader openReaderFromStream(InputStream stream) {
		if (instance == null) instance = new FileUtils();
		return instance.createReaderFromStream(stream);
	}
	public static TextReader openReaderUtf8(File file) {
		if (instance == null) instance = new FileUtils();
		return instance.createReader(file, "UTF-8");
	}
	public static TextWriter openWriter(File file, String charset) {
		if (instance == null) instance = new FileUtils();
		return instance.createWriter(file, charset);
	}
	public static TextWriter openWriterUtf8(File file) {
		if (instance == null) instance = new FileUtils();
		return instance.createWriter(file, "UTF-8");
	}
	
	public class TextReader {
		private StringBuilder text;
		private ArrayList<String> lines;
		
		/**
		 * The read happens here, eagerly; on success the reader and stream are closed before the
		 * constructor returns.
		 */
		private TextReader(File file, String charset) {
			if (charset == null || charset.length() == 0) charset = "UTF-8";
			InputStream            stream = null;
			try {
				stream = new FileInputStream(file);
				BufferedReader      reader = new BufferedReader(new InputStreamReader(stream, charset));
				readLines(reader);
				reader.close();
			}
			catch (Exception e) {
				e.printStackTrace();
				// On failure only the raw stream is closed. text and lines stay null if the
				// failure came before readLines, or hold the lines read so far if it came during
				// readLines.
				if (stream != null) try { stream.close(); } catch (IOException e1) { e1.printStackTrace(); }
			}
		}
		
		private TextReader(InputStream stream) {
			// No charset is given here, so InputStreamReader decodes with the platform default
			// rather than the UTF-8 default of the file constructor.
			BufferedReader      reader = new BufferedReader(new InputStreamReader(stream));
			try {
				readLines(reader);
				reader.close();
				stream.close();
			}
			catch (Exception e) {
				e.printStackTrace();
				try {
					stream.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}
		
		public String       getText(){
			// Returns null when reading never began, for example when the file could not be
			// opened.
			if (text != null) return text.toString();
			return null;
		}
		
		public ArrayList<String> getLines(){ return lines; }
		
		/**
		 * Example: input "a\r\nb" gives readLine "a" then "b", so text becomes "a\nb\n" and lines
		 * becomes ["a\n", "b\n"]. Calling this again replaces both with fresh, empty containers
		 * before reading.
		 */
		public void readLines(BufferedReader reader) throws Exception {
			// read contents
			String               line;
			text = new StringBuilder();
			lines = new ArrayList<>();
			
			//--------------------------------------------------------
			// read all lines
			//--------------------------------------------------------
			for (;;) {
				line = reader.readLine();
				if (line == null) {
					break;
				}
				// Every line, including the last one, gets "\n" whether or not the source ended
				// with a line terminator, and any "\r\n" endings come out as "\n".
				text.append(line + "\n");
				lines.add(line + "\n");
			}
		}
	}
	
	public class TextWriter {
		private BufferedWriter  writer;
		
		private TextWriter(File file, String charset) {
			if (charset == null || charset.length() == 0) charset = "UTF-8";
			FileOutputStream    stream = null;
			try {
				// Opening the FileOutputStream creates or truncates the file at construction time,
				// before any write call.
				stream = new FileOutputStream(file);
				writer = new BufferedWriter(new OutputStreamWriter(stream, charset));
			}
			catch (Exception e) {
				e.printStackTrace();
				if (stream != null) try { stream.close(); } catch (IOException e1) { e1.printStackTrace(); }
			}
		}
		
		/**
		 * The writer is closed after one write, so each TextWriter takes a single successful
		 * write. If construction failed, writer is null, the resulting NullPointerException is
		 * caught, and this returns false.
		 */
		public boolean write(String text) {
			try {
				writer.write(text);
				writer.close();
				return true;
			}
			catch (Exception e) { e.printStackTrace(); }
			try {
				if (writer != null) writer.close();
			} catch (IOException e) { e.printStackTrace(); }
			return false;
		}
	}
}
