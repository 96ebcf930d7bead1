/*
 * Builds dictionary lookups and parses their result pages. create() hands out a new SearchBuilder,
 * whose load source starts at a search query address and takes the looked-up word through
 * addPrefix. The caller passes the fetched page HTML to addEntry. Each DictionaryEntry does all
 * its parsing in its constructor: it reads the headword, checks for the no-results message,
 * collects noun senses with synonyms from the Korean dictionary section, and counts the
 * foreign-language sections. Results are then read through getters until close() drops them.
 */
package com.lib.with.ctil;

import android.text.Html;

import com.lib.with.util.HtmlParser;
import com.lib.with.util.StringChecks;

import java.util.ArrayList;

public class DictionaryFactory {	
	public class SearchBuilder {				
		private LoaderFactory.LoadSource source;
		private ArrayList<DictionaryEntry> entries;
		
		private SearchBuilder() {
			source = new LoaderFactory.LoadSource("http://dic.naver.com/search.nhn?query=");
			entries = new ArrayList<>();						
		}
		
		public SearchBuilder addPrefix(String word) {
			source.addItem(word);
			return this;
		}
				
		/**
		 * The page is parsed at once by the DictionaryEntry constructor and the entry is kept in
		 * this builder's list whatever the parse found, so empty or not-found pages also add an
		 * entry.
		 */
		public DictionaryEntry addEntry(String html) {
			DictionaryEntry entry = new DictionaryEntry(html);
			entries.add(entry);
			return entry;
		}
		
		public LoaderFactory.LoadSource getSource() {
			return source;
		}
		
		public ArrayList<DictionaryEntry> getEntries() {
			return entries;
		}
	}
	
	public static class DictionaryEntry {		
		private HtmlParser.Document doc;
		private String krdicHtml;
		private String word;				
		private boolean hasKrdic;
		/**
		 * status starts at STATUS_OK (0) and only becomes STATUS_NOT_FOUND when checkFound sees
		 * the no-results message, so a page with no readable headword also reports STATUS_OK.
		 */
		private int status, count;
		private ArrayList<WordSense> senses;
		public static final int STATUS_OK = 0, STATUS_NOT_FOUND = 1; 
		
		public DictionaryEntry(String html) {
			doc = HtmlParser.parse(html);
			senses = new ArrayList<>();
			
			// parseKrdic splits and matches on word, so it runs only after readWord found a
			// headword with text and checkFound saw no no-results message.
			boolean readWord = readWord();
			if(readWord) {
				boolean found = checkFound();
				if(found) {
					parseKrdic();
				}
			}
			
			// The section count is taken whatever the lookup result, and the parsed document is
			// then released; the getters only return the fields filled in up to here.
			count = countSections();
			doc.release();
		}		
		
		// counts the foreign-language dictionary sections present on the result page
		private int countSections() {
			int ret = 0;
			if(doc.has("en_dic_section")) ret++;
			if(doc.has("jp_dic_section ")) ret++;
			if(doc.has("cn_dic_section ")) ret++;
			if(doc.has("fr_dic_section ")) ret++;
			if(doc.has("sp_dic_section ")) ret++;
			if(doc.has("de_dic_section")) ret++;
			if(doc.has("hanja_dic_section")) ret++;
			if(doc.has("vn_dic_section")) ret++;
			if(doc.has("ru_dic_section ")) ret++;
			if(doc.has("la_dic_section ")) ret++;
			if(doc.has("pt_dic_section")) ret++;
			if(doc.has("mn_dic_section ")) ret++;
			if(doc.has("id_dic_section ")) ret++;			
			if(doc.has("tr_dic_section ")) ret++;
			if(doc.has("kh_dic_section ")) ret++;
			if(doc.has("ua_dic_section ")) ret++;
			if(doc.has("uz_dic_section ")) ret++;
			if(doc.has("al_dic_section ")) ret++;					
			return ret;
		}
		
		private String extractMeaning(String meaning) {	
			// Tabs are removed first so the markers below can match. Example:
			// "<span>x</span><br>1. apple<br>" takes the first branch, gives "1. apple", drops
			// "1." to " apple", and Html.fromHtml turns the fragment into plain text.
			meaning = meaning.replace("\t", "");		
			String result = "";
			HtmlParser.Document doc1 = HtmlParser.parse(meaning);
			
			if(doc1.contains("</span><br>")) {
				result = doc1.between("</span><br>", "<br>");
				result = StringChecks.hasText(result) ? result.replace("1.", "") : result;
			}
			else {
				result = doc1.between("</span>", "<br>");	
			}
				
			result = Html.fromHtml(result).toString();
			doc1.release();
			return result;
		}
		
		private boolean checkFound() {
			if(doc.has("에 대한 검색결과가 없습니다")) {
				status = STATUS_NOT_FOUND;				
				return false;						
			}
			return true;
		}
		
		private boolean readWord() {					
			// The headword is read from the og:title meta tag, between the quoted content marker
			// and the " : " separator. A missing or blank value stops the lookup here.
			word = doc.extract("<meta property=\"og:title", 200, "content=\"'", "' : ");
			if(StringChecks.hasText(word)) {
				return true;
			}
			return false;
		}
		
		private boolean parseKrdic() {
			// The section lies between two identical comment markers.
			String krdicSection = doc.between("<!--  krdic -->", "<!--  krdic -->");	
			// hasKrdic and krdicHtml are set only when the section text contains the headword,
			// while the parsing below runs for any non-empty section.
			if(krdicSection.contains(word)) {
				hasKrdic = true;
				krdicHtml = new String(krdicSection);
			}			
			if(StringChecks.hasText(krdicSection)) {
				HtmlParser.Document doc1 = HtmlParser.parse(krdicSection);
				// Splitting on the bold headword span gives one piece per headword entry. Only
				// pieces that still hold the closing bold span are parsed.
				ArrayList<String> list = doc1.split("<span class=\"c_b\"><b>" + word);
				for(int i = 0; i < list.size(); i++) {
					HtmlParser.Document doc2 = HtmlParser.parse(list.get(i));
					if(doc2.contains("</b></span>")) {
						parseNoun(doc2);
					}						
					doc2.release();
				}
				doc1.release();
				return true;
			} 
			return false;
		}
		
		private void parseNoun(HtmlParser.Document doc2) {
			String wordClass = doc2.between("word_class\">[", "]</span>\t");
			// Only entries whose word-class label is the noun label are kept. Other classes return
			// without adding a sense.
			if(!wordClass.equals("명사")) {
				return;
			}
			
			String partOfSpeech = doc2.after("word_class\">[명사]");
			if(StringChecks.hasText(partOfSpeech)) {				
				// The meaning comes from extractMeaning, and the rest of the fragment after the
				// label is stored as the sense's word.
				WordSense sense = new WordSense(extractMeaning(partOfSpeech), partOfSpeech);
				ArrayList<String> synonyms = doc2.split("syno");
				// Every split piece is scanned, including the one before the first "syno". A piece
				// yields a synonym only if it holds text between "\">" and "</a>", and a
				// superscript is cut off, so "bank<sup>2</sup>" becomes "bank".
				for(int i = 0; i < synonyms.size(); i++) {
					HtmlParser.Document doc3 = HtmlParser.parse(synonyms.get(i));
					String synonym = doc3.between("\">", "</a>");
					doc3.release();
					if(StringChecks.hasText(synonym)) {
						int p = synonym.indexOf("<sup>");
						if(p != -1) {
							synonym = synonym.substring(0, p);
						}
						sense.addSynonym(synonym);
					}
				}
				senses.add(sense);
			}
		}
		
		/**
		 * After close(), getWord, getKrdicHtml and getSenses return null.
		 */
		public void close() {
			word = null;
			krdicHtml = null;
			senses.clear();
			senses = null;
			doc.release();
			doc = null;
		}
		
		public int getCount() {
			return count;
		}
		
		public String getKrdicHtml() {
			return krdicHtml;
		}
		
		public int getStatus() {
			return status;
		}
		
		public String getWord() {
			return word;
		}

		public ArrayList<WordSense> getSenses() {
			return senses;
		}
		
		public boolean hasKrdic() {
			return hasKrdic;
		}
	}
	
	public static class WordSense {
		private ArrayList<String> synonyms;
		private String word, meaning;
		
		public WordSense(String meaning, String word) {
			this.meaning = meaning;
			this.word = word;
			synonyms = new ArrayList<>();
		}
		
		public void addSynonym(String synonym) {
			synonyms.add(synonym);
		}
		
		public String getWord() {
			return word;
		}
		
		public String getMeaning() {
			return meaning;
		}		
		
		public ArrayList<String> getSynonyms() {
			return synonyms;
		}		
		
		public void setWord(String word) {
			this.word = word;
		}
		
		public void setMeaning(String meaning) {
			this.meaning = meaning;
		}
	}
	
	private DictionaryFactory() {}
	private static DictionaryFactory instance;
	private SearchBuilder newBuilder() {
		return new SearchBuilder();
	}
	/**
	 * Each call returns a fresh SearchBuilder. The shared instance exists only because
	 * SearchBuilder is an inner class and needs an enclosing object.
	 */
	public static SearchBuilder create() {
		if(instance == null) {
			instance = new DictionaryFactory();
		}
		return instance.newBuilder();
	}	
}
