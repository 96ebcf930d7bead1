package com.lib.with.util;

import org.xmlpull.v1.XmlPullParser;

/**
 * XML 리더 생성기 클래스
 */
public class XmlReaderFactory {

	private XmlReaderFactory() {

	}

	/**
	 * This holds no state and exists only to create XmlReader instances.
	 */
	private static XmlReaderFactory instance;

	private XmlReader newReader(XmlPullParser parser) {
		return new XmlReader(parser);
	}

	/**
	 * @param parser XMLPullParser
	 * @return A XML reader
	 */
	public static XmlReader getInstance(XmlPullParser parser) {
		if(instance == null) {
			instance = new XmlReaderFactory();
		}

		return instance.newReader(parser);
	}

	/**
	 * XML 읽기 클래스
	 *
	 * Example.
	 * <xmp>
	 * parser.require(XmlPullParser.START_TAG, null, "measures");
	 * while (parser.next() != XmlPullParser.END_TAG) {
	 *     if (parser.getEventType() != XmlPullParser.START_TAG) {
	 *         continue;
	 *     }
	 *
	 *     String name = parser.getName();
	 *
	 *     // Starts by looking for the entry tag
	 *     if (name.equals("measure")) {
	 *         // Measure row
	 *         String left = reader.getAttribute("left");
	 *         String right = reader.getAttribute("right");
	 *
	 *     } else {
	 *         reader.skipElement();
	 *     }
	 * }
	 * </xmp>
	 */
	public class XmlReader {

		private XmlPullParser parser;

		private XmlReader(XmlPullParser parser) {
			this.parser = parser;
		}

		/**
		 * 현재 태그와 그 하위 요소를 모두 건너뜀
		 */
		public void skipElement() {
			// The parser must be on a START_TAG. Depth counts nested starts against ends and
			// reaches 0 on the matching END_TAG, where the parser stays. Errors, including a wrong
			// starting event, are printed and swallowed, leaving the parser wherever it stopped.
			try {
				if (parser.getEventType() != XmlPullParser.START_TAG) {
					throw new IllegalStateException();
				}

				int depth = 1;
				while (depth != 0) {
					switch (parser.next()) {
					case XmlPullParser.END_TAG:
						depth--;
						break;

					case XmlPullParser.START_TAG:
						depth++;
						break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

//		1. Single tag
//		<boolean name="show_logo" value="true"/>
//		Use reader.getAttribute("name") to get the value of "name",
//		and reader.getAttribute("value") to get the value of "value".
//
//		2. Nested tag
//		<string-array name="launcher_items">
//			<item>음성인식</item>
//			<item>구글검색</item>
//		</string-array>
//		Use reader.getAttribute("name") to get the value of "name",
//		and reader.readText("item") to get the value of "음성인식" or "구글검색".

		/**
		 * 현재 태그의 속성 값 읽기
		 *
		 * @see #readText(String)
		 * @param name Attribute name
		 * @return Attribute value of {@code name}
		 */
		public String getAttribute(String name) {
			return parser.getAttributeValue("", name);
		}

		/**
		 * @see #getAttribute(String)
		 * @param parentName Parent tag name
		 * @return Text value of {@code parentName}
		 */
		public String readText(String parentName) {
			// The parser must be on the START_TAG of parentName and finishes on its END_TAG. An
			// empty element yields "", and on error whatever was read so far is returned.
			String value = "";

			try {
				parser.require(XmlPullParser.START_TAG, null, parentName);
				if (parser.next() == XmlPullParser.TEXT) {
					value = parser.getText();
					// This moves past the text to the closing tag that is checked below.
					parser.nextTag();
				}

				parser.require(XmlPullParser.END_TAG, null, parentName);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return value;
		}

	}
}
