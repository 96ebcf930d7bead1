/*
 * Builds random decks of single Korean syllables for a word game and supplies theme hint phrases.
 * The static getInstance lazily creates one shared WordBank and returns a brand-new WordDeck bound
 * to it on every call. WordDeck methods draw distinct syllables from syllableArray, wrap them in
 * WordEntry objects, pad caller lists with non-overlapping fillers and look up entries or hints.
 * Several deck methods call getInstance again and work on that fresh deck, so their results never
 * touch the calling deck's own entries.
 */
package com.lib.kor.word;

import com.lib.with.util.ListUtil;
import com.lib.with.util.RandomUtil;
import com.lib.with.util.StringMatcher;

import java.util.ArrayList;

/**
 * Korean syllable tables and a factory for word decks.
 */
public class WordBank
{
	/**
	 * Set on the first getInstance call and then reused, so every deck and entry made through
	 * getInstance belongs to this one enclosing WordBank.
	 */
	private static WordBank instance;
	// comma-separated syllables, each followed by a comma
	public static final String syllables = "\uac04,\uac10,\uac13,\uac15,\uac1c,\uac80,\uaca8,\uacac,\uacf0,\uacf5,\uad00,\uad0c,\uad6c,\uad6d,\uad74,\uad7d,\uad7f,\uad81,\uadc0,\uaddc,\uade4,\uae00,\uae08,\uae38,\uae40,\uaecc,\uaf43,\uafc0,\uafc8,\uafe9,\ub048,\ub0a9,\ub0ab,\ub0ae,\ub178,\ub179,\ub17c,\ub18b,\ub208,\ub2aa,\ub2ec,\ub2ed,\ub2f4,\ub2fb,\ub310,\ub36b,\ub3c5,\ub3c8,\ub3cc,\ub3d9,\ub3db,\ub451,\ub458,\ub4e4,\ub4f1,\ub540,\ub545,\ub760,\ub8f8,\ub9c1,\ub9c8,\ub9d0,\ub9d8,\ub9db,\uba4d,\ubaa9,\ubabb,\ubb34,\ubb35,\ubb38,\ubb3c,\ubc00,\ubc1c,\ubc24,\ubc25,\ubc29,\ubc2d,\ubc31,\ubc40,\ubc8c,\ubc94,\ubcbc,\ubcbd,\ubcc4,\ubcd1,\ubcd5,\ubd04,\ubd09,\ubd88,\ubd93,\ube44,\ube5b,\ube75,\ubea8,\ubf08,\ubfd4,\uc0b0,\uc0b4,\uc0b6,\uc0bc,\uc0bd,\uc0c1,\uc0c8,\uc0c9,\uc0d8,\uc14b,\uc12c,\uc131,\uc18c,\uc19c,\uc1a5,\uc1e0,\uc220,\uc232,\uc22f,\uc29b,\uc2ed,\uc2f9,\uc300,\uc465,\uc528,\uc54c,\uc57d,\uc591,\uc5f0,\uc5f4,\uc5ff,\uc601,\uc637,\uc655,\uc6a9,\uc704,\uc737,\uc74c,\uc77c,\uc785,\uc78e,\uc794,\uc7a0,\uc7a3,\uc7a5,\uc804,\uc808,\uc810,\uc815,\uc8fd,\uc904,\uc950,\uc9d1,\uc9da,\uc9dd,\ucc28,\ucc3d,\ucc45,\ucc98,\ucc9c,\ucca0,\ucd1d,\ucd94,\ucd95,\ucd98,\uce61,\uce68,\uce74,\uce7c,\uce94,\ucef5,\ucf54,\ucf69,\ud0a4,\ud0a5,\ud0b9,\ud131,\ud138,\ud150,\ud1b1,\ud1b5,\ud2c8,\ud2f0,\ud300,\ud301,\ud30c,\ud314,\ud31d,\ud325,\ud32c,\ud39c,\ud3d0,\ud3f0,\ud480,\ud53c,\ud540,\ud559,\ud574,\ud575,\ud584,\ud600,\ud615,\ud64d,\ud65c,\ud68c,\ud759,\ud798,";
	public static final int DEFAULT_COUNT = 8;
	/**
	 * Pool that randomWords and fillWords draw from; the random index bound is taken from
	 * syllableArray.length, so adding or removing syllables needs no other change, but a request
	 * can finish only if the pool holds at least that many distinct values.
	 */
	public static final String[] syllableArray =
	{"\uc774", "\ub9ac", "\uc2a4", "\uc544", "\uc790", "\uae30", "\uc9c0", "\ub77c",
			"\uc0ac", "\uc218", "\uc5b4", "\uac00", "\uace0", "\uc778", "\ubc25", "\ube44", "\uad6d", "\ubd80",
			"\ubc14", "\ud559", "\uc7a5", "\uce58", "\uc6b0", "\ub2c8", "\uad6c", "\uc624", "\ubbf8", "\uc18c",
			"\ub098", "\ub3c4", "\ub9c8", "\ubaa8", "\ub3d9", "\ud2b8", "\ud0d5", "\ub974", "\uc2dc", "\ud30c",
			"\uac1c", "\uc804", "\ub808", "\uc6d0", "\ub300", "\ub4dc", "\uce74", "\uc870", "\uc0b0", "\uc0dd",
			"\uc8fc", "\ud558", "\ubb34", "\ud0c0", "\uc0c8", "\ud574", "\uc5f0", "\uc720", "\ucf54", "\ub2e4",
			"\ub450", "\ubb3c", "\ube75", "\uc815", "\ubb38", "\uc120", "\uc190", "\uc591", "\uc81c", "\ud654",
			"\uacfc", "\ub85c", "\ubcf4", "\ucd08", "\ud0a4", "\ud1a0", "\uad50", "\ucd94", "\ud504", "\uac08",
			"\uae40", "\uba38", "\ubc1c", "\ubca0", "\uc0c1", "\uc138", "\uc2e0", "\uc2e4", "\uc77c", "\uc7ac",
			"\ud06c", "\ud53c", "\ud638", "\uac70", "\uacf5", "\uc11c", "\uc704", "\ud2f0", "\uac15", "\uacc4",
			"\ub8e8", "\uc0bc", "\uc5ec", "\ub0a8", "\ubc29", "\ubcf5", "\uc5d0", "\ub124", "\ub178", "\ub4f1",
			"\ub5a1", "\uba74", "\uc601", "\uc678", "\uc6a9", "\uc721", "\ub780", "\uc131", "\uccad", "\ub2e8",
			"\ub798", "\ub9d0", "\uba54", "\uc2ac", "\ud48d", "\uace8", "\ubc84", "\ubcf6", "\uc21c", "\uc2dd",
			"\uc548", "\uc74c", "\uccb4", "\ud0c4", "\ud130", "\ud14c", "\ud68c", "\uac04", "\uad00", "\ub514",
			"\ubc18", "\ubd88", "\uc11d", "\uc57c", "\uc6b4", "\uc8fd", "\ud3ec", "\ud64d", "\uac10", "\uac8c",
			"\ub208", "\ub7ec", "\ub9cc", "\ubaa9", "\ubc30", "\uc5c5", "\uc758", "\uc911", "\uce5c", "\ucf00",
			"\ud0dc", "\ud55c", "\uacbd", "\uae4c", "\ub0b4", "\ub2ec", "\ub4e4", "\ub9e4", "\ubbfc", "\ube0c",
			"\uc220", "\uc2b5", "\uc560", "\uc628", "\uc637", "\uc785", "\uc800", "\uc9c4", "\ucc3d", "\uce20",
			"\ud589", "\uadc0", "\uadf8", "\ub204", "\ub2f9", "\ub3c5", "\ub77d", "\ub78c", "\ub9bc", "\ubc15",
			"\ubd09", "\uc124", "\uc219", "\uc57d", "\uc694", "\uc9d1", "\uc9dc", "\ucc1c", "\ucf69", "\ud22c",
			"\ud314", "\ud50c", "\uad11", "\ub0c9", "\ub140", "\ub17c", "\ub2ed", "\ub354", "\ub791", "\ub9b0",
			"\ub9c9", "\ubc31", "\uc1a1", "\uc288", "\uc2b9", "\uc54c", "\uc608", "\uc988", "\uc9c8", "\uc9ec",
			"\ucc0c", "\ucc44", "\ucd9c", "\ud0a8", "\ud1b5", "\ud310", "\ud544", "\ud669", "\uac74", "\uaf43",
			"\ub3c8", "\ubd81", "\uc0b4", "\uc2ec", "\uc640", "\uc655", "\uc784", "\uc791", "\uc7a1", "\uc801",
			"\uc871", "\uc885", "\uc950", "\uc9c1", "\uce68", "\ucee4", "\ucf58", "\ud0c1", "\ud3ed", "\ud478",
			"\ud569", "\ud734", "\uacf0", "\uaf2c", "\ub099", "\ub108", "\ub298", "\ub2d8", "\ub3fc", "\ub984",
			"\uba85", "\ubc40", "\ubc8c", "\ubca8", "\ubcd1", "\ube60", "\uc22d", "\uc528", "\uc5b8", "\uc5f4",
			"\uc5fc", "\uc625", "\uc695", "\uc6b8", "\uc6e8", "\uc740", "\uc7a0", "\uc808", "\uc810", "\uc99d",
			"\uc9d5", "\ucc28", "\ucc38", "\ucc45", "\ucc9c", "\ud280", "\ud37c", "\ud560", "\ud5d8", "\ud6c4",
			"\uadfc", "\uae08", "\ub09c", "\ub0a0", "\ub2f4", "\ub36e", "\ub378", "\ub3cc", "\ub538", "\ub801",
			"\ub825", "\ub978", "\ubab8", "\ubc00", "\ubcfc", "\ubd95", "\uc154", "\uc18d", "\uc4f0", "\uc555",
			"\uc5d8", "\uc5ed", "\ucc98", "\ucd1d", "\uce7c", "\ucee8", "\ud070", "\ud154", "\ud325", "\ud398",
			"\ud3b8", "\ud3c9", "\ud45c", "\ud540", "\ud615", "\ud6a8", "\ud76c", "\uad74", "\uae38", "\uae50",
			"\ub144", "\ub2e5", "\ub355", "\ub370", "\ub465", "\ub7c9", "\ub871", "\ub8cc", "\ub958", "\uba58",
			"\ubaac", "\ubab0", "\ubabd", "\ubcbd", "\ube54", "\ubf55", "\uc194", "\uc1e0", "\uc2a8", "\uc300",
			"\uc554", "\uc559", "\uc575", "\uc5c4", "\uc644", "\uc6d4", "\uc794", "\uc878", "\ucca9", "\ucd0c",
			"\ucd5c", "\ucda9", "\uce60", "\uce78", "\ucef5", "\ucf5c", "\ucfe0", "\ud050", "\ud488", "\ud587",
			"\ud5c8", "\ud5e4", "\ud604", "\ud750", "\uac11", "\uac1d", "\uac78", "\uace1", "\uacf1", "\uad8c",
			"\uae00", "\uaebc", "\ub07c", "\ub1cc", "\ub274", "\ub374", "\ub41c", "\ub610", "\ub78d", "\ub860",
			"\ub864", "\ub8e9", "\ub9b4", "\ub9c1", "\ub9dd", "\uba39", "\ubb35", "\ubcf8", "\ube48", "\ube59",
			"\uc0c9", "\uc0cc", "\uc0d0", "\uc0e4", "\uc12c", "\uc12d", "\uc170", "\uc1fc", "\uc2b4", "\uc308",
			"\uc30d", "\uc379", "\uc545", "\uc55e", "\uc561", "\uc5bc", "\uc5c9", "\uc606", "\uc62c", "\uc67c",
			"\uc6c3", "\uc724", "\uc728", "\uc744", "\uc775", "\uc789", "\uc7c1", "\uc904", "\uc96c", "\ucc30",
			"\ucc39", "\ucca0", "\ucd95", "\ucde8", "\ucf08", "\ucf67", "\ud034", "\ud074", "\ud0b9", "\ud0d0",
			"\ud0dd", "\ud134", "\ud150", "\ud1a4", "\ud1b1", "\ud1f4", "\ud2c0", "\ud328", "\ud32c", "\ud480",
			"\ud4e8", "\uac01", "\uac31", "\uac80", "\uac90", "\uaca8", "\uaca9", "\uacb0", "\uace4", "\uad70",
			"\uaddc", "\uae68", "\uafb8", "\uafc0", "\uafc8", "\ub0c7", "\ub11b", "\ub179", "\ub180", "\ub18d",
			"\ub2dd", "\ub2f5", "\ub2f7", "\ub35c", "\ub4ec", "\ub529", "\ub531", "\ub69c", "\ub79c", "\ub80c",
			"\ub81b", "\ub828", "\ub85d", "\ub8ec", "\ub9bf", "\ub9cf", "\ub9e8", "\uba78", "\ubc94", "\ubca4",
			"\ubcbc", "\ubcc0", "\ubd84", "\ube10", "\ube45", "\ube57", "\ube5b", "\uc0ad", "\uc0bd", "\uc0bf",
			"\uc0d8", "\uc0e5", "\uc0f4", "\uc12f", "\uc140", "\uc148", "\uc158", "\uc15c", "\uc178", "\uc1a5",
			"\uc26c", "\uc2f1", "\uc3d8", "\uc465", "\uc564", "\uc580", "\uc58c", "\uc5b5", "\uc5c7", "\uc5fd",
			"\uc61b", "\uc6b1", "\uc6c5", "\uc6f0", "\uc708", "\uc717", "\uc751", "\uc77d", "\uc787", "\uc78e",
			"\uc798", "\uc7a3", "\uc80a", "\uc813", "\uc820", "\uc824", "\uc88c", "\uc900", "\uc90c", "\uc98c",
			"\uc9d0", "\uc9f1", "\uca4d", "\ucac4", "\ucc10", "\ucc29", "\ucc2c", "\ucc54", "\ucc59", "\ucc99",
			"\uccab", "\uce6b", "\uce84", "\uce90", "\uce98", "\ucea0", "\ucea5", "\uceec", "\ucef4", "\ucf70",
			"\ud0b7", "\ud0c8", "\ud0d1", "\ud0e0", "\ud0f1", "\ud138", "\ud1a8", "\ud29c", "\ud2b9", "\ud2bc",
			"\ud2f1", "\ud2f4", "\ud305", "\ud31d", "\ud31f", "\ud33d", "\ud39c", "\ud3ad", "\ud3f0", "\ud3f4",
			"\ud440", "\ud565", "\ud568", "\ud56b", "\ud575", "\ud578", "\ud584", "\ud5a5", "\ud5dd", "\ud5e8",
			"\ud5ec", "\ud601", "\ud608", "\ud61c", "\ud63c", "\ud648", "\ud655", "\ud658", "\ud6c8", "\ud718",
			"\ud751", "\ud759", "\ud788", "\uac13", "\uac89", "\uac94", "\uacac", "\uacb9", "\uacf6", "\uacfd",
			"\uad2d", "\uad34", "\uadc4", "\uade0", "\uadf9", "\uae34", "\uae43", "\uae45", "\uae7b", "\uaebd",
			"\uaf2d", "\uaf3d", "\uaf41", "\uaf48", "\uaf80", "\uafcd", "\ub05d", "\ub09a", "\ub0ab", "\ub0d0",
			"\ub0e5", "\ub110", "\ub118", "\ub125", "\ub12c", "\ub1fd", "\ub290", "\ub291", "\ub301", "\ub313",
			"\ub364", "\ub385", "\ub3cb", "\ub3d4", "\ub3d7", "\ub3db", "\ub451", "\ub458", "\ub463", "\ub4a4",
			"\ub4b7", "\ub4dd", "\ub4e0", "\ub518", "\ub524", "\ub530", "\ub545", "\ub620", "\ub625", "\ub69d",
			"\ub6f0", "\ub738", "\ub760", "\ub7ab", "\ub7ad", "\ub7ed", "\ub7f0", "\ub840", "\ub86c", "\ub8e1",
			"\ub8f8", "\ub8fd", "\ub93c", "\ub960", "\ub98e", "\ub9bd", "\ub9d8", "\ub9db", "\ub9e5", "\ub9f9",
			"\uba4d", "\uba55", "\uba5c", "\uba67", "\uba69", "\uba70", "\ubabb", "\ubb44", "\ubbc0", "\ubbc8",
			"\ubc0d", "\ubc11", "\ubc43", "\ubc45", "\ubc85", "\ubc88", "\ubc95", "\ubcd5", "\ube14", "\ube4c",
			"\ube68", "\ube7c", "\ubed0", "\ubfcc", "\ubfd4"};

	/**
	 * One deck item: createDeck sets text and description to the same syllable and revealed to
	 * false. As a non-static inner class it can only be created through a WordBank instance, which
	 * is why decks build entries from inside WordDeck. Within this class the three fields are set
	 * only by the constructor and then only read.
	 */
	public class WordEntry
	{
		String text;
		boolean revealed;
		String description;

		public WordEntry(String text, boolean revealed, String description)
		{
			this.text = text;
			this.revealed = revealed;
			this.description = description;
		}



		public String getText()
		{
			return text;
		}



		public String getDescription()
		{
			return description;
		}

		public boolean isRevealed()
		{
			return revealed;
		}
	}// end of class WordEntry

	/**
	 * Private, so the lazy check in getInstance is the only place a WordBank is created.
	 */
	private WordBank()
	{

	}



	/**
	 * Every call returns a new, empty deck tied to this bank; nothing is cached.
	 */
	private WordDeck createList()
	{
		return new WordDeck();
	}

	/**
	 * Returns a WordDeck, not the WordBank: the first call creates the bank, and each call, the
	 * first included, hands out a fresh empty deck. Two calls therefore give two separate decks
	 * that share one enclosing bank.
	 */
	public static WordDeck getInstance()
	{
		if(instance == null)
		{
			instance = new WordBank();
		}

		return instance.createList();
	}

	/**
	 * A deck owns its own entries list; findEntry, getEntries and singleEntry read it, while
	 * selectEntries, padWords and joinDescriptions build a separate deck through getInstance and
	 * leave this one unchanged.
	 */
	public class WordDeck
	{
		ArrayList<WordEntry> entries;

		{
			// The initializer runs before the constructor body, so every deck, including the one
			// made inside createDeck, starts with an empty list that entries can be appended to
			// directly.
			entries = new ArrayList<>();
		}

		/**
		 * Private, yet WordBank.createList and createDeck can still call it, because an outer
		 * class and its inner classes share private access.
		 */
		private WordDeck()
		{
		}

		// picks random syllables until the de-duplicated list reaches the requested amount
		public ArrayList<String> randomWords( int amount ){
			// An amount of zero or less skips the loop and returns this empty list.
			ArrayList<String> newWords = new ArrayList<String>();
			while( newWords.size() < amount ){
				newWords.add( syllableArray[RandomUtil.getInstance().nextInRange( 0, syllableArray.length-1, 3 )] );
				// The dedupe runs after each single add, so a repeated pick is dropped and the
				// size stays put; the loop then draws again until amount distinct syllables are
				// held, for example three draws yielding A, B, A leave size 2 and force a fourth
				// draw.
				newWords = ListUtil.dedupe(newWords).list();
			}
			return newWords;
		}
		// picks random syllables that do not appear in the given list
		public ArrayList<String> fillWords( ArrayList<String> before, int amount ){
			// Starts from an empty list; an amount of zero or less returns it without drawing
			// anything.
			ArrayList<String> fillers = ListUtil.dedupe(new ArrayList<String>()).list();
			while( fillers.size() < amount ){
				fillers.add( syllableArray[RandomUtil.getInstance().nextInRange( 0, syllableArray.length-1, 3 )] );
				fillers = ListUtil.dedupe(fillers).list();
				// Walks backwards so that removing index i does not shift the items still to be
				// checked, and breaks after a removal because the item at i is gone and no further
				// comparison is needed.
				for( int i = fillers.size() - 1; i >= 0; --i ){
					for( int s = 0; s < before.size(); ++s ){
						// Any filler that StringMatcher reports as matching an entry of before is
						// discarded, so the loop keeps drawing until amount fillers that match
						// nothing in before remain.
						if( StringMatcher.matchStrings( fillers.get( i ), before.get( s ) ) ){
							fillers.remove( i );
							break;
						}
					}
				}
			}
			return fillers;
		}
		public ArrayList<String> padWords( ArrayList<String> current, int amountShould ){
			// The gap to fill: with three current words and amountShould 8 this is 5; if current
			// already holds 8 or more the value is zero or negative and fillWords returns no
			// fillers.
			int amountToPad = amountShould-current.size();
			// Runs on a fresh deck from getInstance; passing current as the exclusion list keeps
			// fillers from repeating the caller's words.
			ArrayList<String> filledAmount = WordBank.getInstance().fillWords( current, amountToPad );
			// The caller's words are appended after the fillers, giving 5 + 3 = 8 items in the
			// example above, and the shuffle then mixes them so the originals are not grouped at
			// the end.
			for( int i = 0; i < current.size(); ++i ){
				filledAmount.add( current.get( i ) );
			}
			return ListUtil.shuffle(filledAmount).result();
		}
		/**
		 * Returns null when nothing matches or the deck is empty.
		 */
		public WordEntry findEntry( String textIn ){
			// The search runs over this deck's entries; the first match wins.
			ArrayList<WordEntry> bankEntries = entries;
			for( int i = 0; i < bankEntries.size(); ++i ){
				if( StringMatcher.matchStrings( textIn, bankEntries.get( i ).getText() ) ){
					return bankEntries.get( i );
				}
			}
			return null;
		}
		/**
		 * Hands back the deck's own list, not a copy, so callers that add or remove items change
		 * this deck and what findEntry later sees.
		 */
		public ArrayList<WordEntry> getEntries(){
			return entries;
		}
		/**
		 * Ignores this deck: the entries come from a new deck filled by createDeck with amount
		 * distinct random syllables.
		 */
		public ArrayList<WordEntry> selectEntries( int amount ){
			ArrayList<WordEntry> bankEntries = WordBank.getInstance().createDeck(amount).getEntries();
			return bankEntries;
		}
		/**
		 * Always returns a one-element list; when findEntry finds nothing that element is null, so
		 * callers must check the item, not the list size.
		 */
		public ArrayList<WordEntry> singleEntry( String textIn ){
			ArrayList<WordEntry> retEntries = new ArrayList<WordEntry>();
			retEntries.add( findEntry( textIn ) );
			return retEntries;
		}

		/**
		 * Branches are tested top to bottom and the first one whose key StringMatcher reports as
		 * matching returns a random phrase from its own array; text that matches none of the keys
		 * is returned unchanged.
		 */
		public String getHint( String text ){
			if( StringMatcher.matchStrings( text, "동물" ) ){
				String[] questions = new String[]{ "동물원", "동물친구들", "Zoo Zoo", "동물 동물", "동물을 찾아라!" };
				// The bound passed to nextInt equals the length of its array in every branch, so
				// adding or removing a phrase in any branch means changing that branch's bound to
				// match.
				return questions[RandomUtil.getInstance().nextInt( 5 )];
			}else if( StringMatcher.matchStrings( text, "음식 한식" ) ){
				String[] questions = new String[]{ "한식대첩", "메뉴판", "오늘의 백반", "오늘의 요리", "한식의 힘", "우리나라 음식", "집밥 찾기" };
				return questions[RandomUtil.getInstance().nextInt( 7 )];
			}else if( StringMatcher.matchStrings( text, "음식 중식" ) ){
				String[] questions = new String[]{ "중국 음식", "중식당", "홍콩반점", "차림표", "메뉴판", "중화 요리" };
				return questions[RandomUtil.getInstance().nextInt( 6 )];
			}else if( StringMatcher.matchStrings( text, "분식과 일식" ) ){
				String[] questions = new String[]{ "이것은 일식? 분식?", "분식과 일식", "차림표", "메뉴판" };
				return questions[RandomUtil.getInstance().nextInt( 4 )];
			}else if( StringMatcher.matchStrings( text, "빵과 떡" ) ){
				String[] questions = new String[]{ "빵도 좋고, 떡도 좋아", "후식 메뉴", "간식 메뉴", "출출한 타임" };
				return questions[RandomUtil.getInstance().nextInt( 4 )];
			}else if( StringMatcher.matchStrings( text, "음식 양식" ) ){
				String[] questions = new String[]{ "서양 음식", "서양 요리", "차림표", "메뉴판", "셰프 특선" };
				return questions[RandomUtil.getInstance().nextInt( 5 )];
			}else if( StringMatcher.matchStrings( text, "과일과 야채" ) ){
				String[] questions = new String[]{ "과일 혹은 야채", "과일 혹은 채소", "야채와 과일", "후식 메뉴?" };
				return questions[RandomUtil.getInstance().nextInt( 4 )];
			}else if( StringMatcher.matchStrings( text, "의생활" ) ){
				String[] questions = new String[]{ "오늘 뭐 입지?", "입을 옷이 없넹", "오늘의 스타일", "스타일 좋아요", "멋지게 입자" };
				return questions[RandomUtil.getInstance().nextInt( 5 )];
			}else if( StringMatcher.matchStrings( text, "나라 국가" ) ){
				String[] questions = new String[]{ "이것은 나라", "이것은 국가", "나라 이름", "국가 이름" };
				return questions[RandomUtil.getInstance().nextInt( 4 )];
			}else if( StringMatcher.matchStrings( text, "직업 관계" ) ){
				String[] questions = new String[]{ "직업과 그 관계", "사람의 관계, 직업", "직업 호칭 관계" };
				return questions[RandomUtil.getInstance().nextInt( 3 )];
			}else if( StringMatcher.matchStrings( text, "사람의 종류" ) ){
				String[] questions = new String[]{ "당신은 어떤 사람?", "사람의 종류", "인간의 종류", "사람의 호칭" };
				return questions[RandomUtil.getInstance().nextInt( 4 )];
			}else if( StringMatcher.matchStrings( text, "신체 부위" ) ){
				String[] questions = new String[]{ "인체의 신비", "우리 몸 탐구", "우리 몸 탐색", "신체 부위" };
				return questions[RandomUtil.getInstance().nextInt( 4 )];
			}else if( StringMatcher.matchStrings( text, "사람 위인" ) ){
				String[] questions = new String[]{ "위인전", "훌륭한 사람", "기억하자 그 이름", "나를 잊지 말아요" };
				return questions[RandomUtil.getInstance().nextInt( 4 )];
			}else if( StringMatcher.matchStrings( text, "친족 관계" ) ){
				String[] questions = new String[]{ "사람의 관계", "친척과 사이좋게", "우리 사이 좋아요", "좋은 관계" };
				return questions[RandomUtil.getInstance().nextInt( 4 )];
			}else if( StringMatcher.matchStrings( text, "여가 활동" ) ){
				String[] questions = new String[]{ "즐기자~", "Just do it", "나만의 스포츠", "내가 할 수 있는 운동", "위시 리스트" };
				return questions[RandomUtil.getInstance().nextInt( 5 )];
			}else if( StringMatcher.matchStrings( text, "주생활" ) ){
				String[] questions = new String[]{ "삶의 일부", "주변 물건", "살아가는 주변", "오늘도 열심히 살자", "오늘도 수고했어" };
				return questions[RandomUtil.getInstance().nextInt( 5 )];
			}else if( StringMatcher.matchStrings( text, "교육" ) ){
				String[] questions = new String[]{ "학습의 연장", "교육의 목표는?", "수업 중..", "평생 교육", "공부할까?" };
				return questions[RandomUtil.getInstance().nextInt( 5 )];
			}else if( StringMatcher.matchStrings( text, "자연" ) ){
				String[] questions = new String[]{ "위대한 자연", "다큐멘터리", "살아있는 지구", "자연 현상" };
				return questions[RandomUtil.getInstance().nextInt( 4 )];
			}else if( StringMatcher.matchStrings( text, "정치와 행정" ) ){
				String[] questions = new String[]{ "정치와 행정", "사회 과목" };
				return questions[RandomUtil.getInstance().nextInt( 2 )];
			}else if( StringMatcher.matchStrings( text, "광물" ) ){
				String[] questions = new String[]{ "어려운 광물", "금속 이름", "그것은 원소?" };
				return questions[RandomUtil.getInstance().nextInt( 3 )];
			}else if( StringMatcher.matchStrings( text, "음식" ) ){
				String[] questions = new String[]{ "차림표", "메뉴판", "오늘 뭐 먹지?", "먹고 싶은 메뉴는?" };
				return questions[RandomUtil.getInstance().nextInt( 4 )];
			}else if( StringMatcher.matchStrings( text, "나라 수도" ) ){
				String[] questions = new String[]{ "수도 이름 찾기", "국가의 수도", "국가의 서울" };
				return questions[RandomUtil.getInstance().nextInt( 3 )];
			}else if( StringMatcher.matchStrings( text, "나라 국가 수도" ) ){
				String[] questions = new String[]{ "나라 이름과 수도" };
				return questions[RandomUtil.getInstance().nextInt( 1 )];
			}else if( StringMatcher.matchStrings( text, "생활" ) ){
				String[] questions = new String[]{ "나의 생활", "삶의 현장", "생활 물품" };
				return questions[RandomUtil.getInstance().nextInt( 3 )];
			}else if( StringMatcher.matchStrings( text, "사람 신체 활동" ) ){
				String[] questions = new String[]{ "사람과 신체 또는 활동" };
				return questions[RandomUtil.getInstance().nextInt( 1 )];
			}else if( StringMatcher.matchStrings( text, "사람 위인 광물 자연" ) ){
				String[] questions = new String[]{ "사람 위인 광물 자연" };
				return questions[RandomUtil.getInstance().nextInt( 1 )];
			}else if( StringMatcher.matchStrings( text, "정치 행정 교육" ) ){
				String[] questions = new String[]{ "정치 행정 교육" };
				return questions[RandomUtil.getInstance().nextInt( 1 )];
			}else if( StringMatcher.matchStrings( text, "기초단어" ) ){
				String[] questions = new String[]{ "주제가 없는 기초단어" };
				return questions[RandomUtil.getInstance().nextInt( 1 )];
			}else if( StringMatcher.matchStrings( text, "중급단어" ) ){
				String[] questions = new String[]{ "다양한 주제의 중급단어" };
				return questions[RandomUtil.getInstance().nextInt( 1 )];
			}else if( StringMatcher.matchStrings( text, "고급단어" ) ){
				String[] questions = new String[]{ "테마가 없는 고급단어" };
				return questions[RandomUtil.getInstance().nextInt( 1 )];
			}else if( StringMatcher.matchStrings( text, "특급단어1" ) ){
				String[] questions = new String[]{ "어려운 단어" };
				return questions[RandomUtil.getInstance().nextInt( 1 )];
			}else if( StringMatcher.matchStrings( text, "특급단어2" ) ){
				String[] questions = new String[]{ "정말 어려운 단어" };
				return questions[RandomUtil.getInstance().nextInt( 1 )];
			}else if( StringMatcher.matchStrings( text, "특급단어3" ) ){
				String[] questions = new String[]{ "최강 어려운 단어" };
				return questions[RandomUtil.getInstance().nextInt( 1 )];
			}else{
				// Fallback for an unknown theme: the input itself serves as the hint.
				return text;
			}
		}

		/**
		 * Builds a new deck of wordCount random syllables rather than reading this deck, and joins
		 * their descriptions.
		 */
		public String joinDescriptions( int wordCount ){
			ArrayList<WordEntry> wordList = WordBank.getInstance().createDeck(wordCount).getEntries();
			// A wordCount of zero or less leaves this empty string as the result.
			String currentList = "";
			for( int i = 0; i < wordList.size(); ++i ){
				// Each description is followed by a comma, so three entries A, B, C give "A,B,C,"
				// with a trailing comma, the same layout as the syllables constant.
				currentList += wordList.get( i ).getDescription() + ",";
			}
			return currentList;
		}

	/**
	 * A new deck of count entries, one for each of count distinct random syllables; an entry's
	 * description is its syllable.
	 */
	public WordDeck createDeck(int count)
	{
		// A separate new deck is filled and returned; the deck createDeck is called on keeps its
		// entries as they were.
		WordDeck deck = new WordDeck();
		// randomWords only finishes once it holds count distinct syllables, so the loop below adds
		// exactly count entries for any positive count.
		ArrayList<String> words = deck.randomWords(count);
		for (int i = 0; i < words.size(); ++i)
		{
			// Entries are written straight into the new deck's list, with revealed set to false
			// and the syllable also used as the description, which is what joinDescriptions later
			// joins.
			deck.entries.add(new WordEntry(words.get(i), false, words.get(i)));
		}
		return deck;
	}
	}// end of class WordDeck
}// end of class WordBank
