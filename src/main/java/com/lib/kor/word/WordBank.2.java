package com.lib.kor.word;

import com.lib.with.util.ListUtil;
import com.lib.with.util.RandomUtil;
import com.lib.with.util.StringMatcher;

import java.util.ArrayList;

public class WordBank {
	private static WordBank instance;

	public static final int DEFAULT_COUNT = 8;

	public class WordDeck{
		ArrayList<WordEntry> entries = new ArrayList<WordEntry>();
		// picks random syllables until the de-duplicated list reaches the requested amount
		public ArrayList<String> randomWords( int amount ){
			ArrayList<String> newWords = new ArrayList<String>();
			// Duplicates are removed after every add, so only distinct syllables count toward the
			// amount; if the amount is larger than the number of distinct syllables, this loop
			// never ends.
			while( newWords.size() < amount ){
				newWords.add( syllableArray[RandomUtil.getInstance().nextInRange( 0, syllableArray.length-1, 3 )] );
				ArrayList<String> removed = ListUtil.dedupe(newWords).list();
				newWords = removed;
			}
			return newWords;
		}
		// picks random syllables that do not appear in the given list
		public ArrayList<String> fillWords( ArrayList<String> before, int amount ){
			ArrayList<String> fillers = ListUtil.dedupe(new ArrayList<String>()).list();
			// The loop ends only once the list holds the amount of distinct syllables that match
			// nothing in the given list, so it cannot end if too few such syllables exist. An
			// amount of zero or less returns an empty list.
			while( fillers.size() < amount ){
				fillers.add( syllableArray[RandomUtil.getInstance().nextInRange( 0, syllableArray.length-1, 3 )] );
				ArrayList<String> removed = ListUtil.dedupe(fillers).list();
				fillers = removed;
				// Walking backwards keeps the remaining indices valid after a removal; the break
				// stops a removed index from being read again.
				for( int i = fillers.size() - 1; i >= 0; --i ){
					for( int s = 0; s < before.size(); ++s ){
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
			// For example, a request for 8 with 3 current words asks for 5 fillers. When the
			// current list already holds the requested amount or more, this is zero or negative.
			int amountToPad = amountShould-current.size();
			ArrayList<String> filledAmount = WordBank.getInstance().fillWords( current, amountToPad );
			// The current words go after the fillers, so the shuffle below is what stops them from
			// always sitting at the end.
			for( int i = 0; i < current.size(); ++i ){
				filledAmount.add( current.get( i ) );
			}
			ArrayList<String> finalArray = ListUtil.shuffle(filledAmount).result();
			return finalArray;
		}
		public WordEntry findEntry( String textIn ){
			// The search runs over a newly built deck of 3, not over this deck's entries; the
			// first match wins.
			ArrayList<WordEntry> bankEntries = WordBank.getInstance().createDeck(3).getEntries();
			for( int i = 0; i < bankEntries.size(); ++i ){
				if( StringMatcher.matchStrings( textIn, bankEntries.get( i ).getText() ) ){
					return bankEntries.get( i );
				}
			}
			// Callers get null when nothing matches.
			return null;
		}
		public ArrayList<WordEntry> getEntries(){
			return entries;
		}
		public ArrayList<WordEntry> selectEntries( int amount ){
			ArrayList<WordEntry> bankEntries = WordBank.getInstance().createDeck(amount).getEntries();
			// The new deck's own list is handed back here without a copy.
			ArrayList<WordEntry> retEntries = bankEntries;
			return retEntries;
		}
		public ArrayList<WordEntry> singleEntry( String textIn ){
			ArrayList<WordEntry> retEntries = new ArrayList<WordEntry>();
			// When no entry matches, the returned list holds one null element.
			retEntries.add( findEntry( textIn ) );
			return retEntries;
		}

		public String getHint( String text ){
			// Branches are tried from top to bottom and the first match returns, so moving a
			// branch can change which hint a category gets. The bound passed to nextInt in each
			// branch equals the length of its array; keep them equal when editing an array.
			if( StringMatcher.matchStrings( text, "동물" ) ){
				String[] questions = new String[]{ "동물원", "동물친구들", "Zoo Zoo", "동물 동물", "동물을 찾아라!" };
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
				// A category with no branch gets its own text back as the hint.
				return text;
			}
		}

		public String joinDescriptions( int wordCount ){
			ArrayList<WordEntry> wordList = WordBank.getInstance().createDeck(wordCount).getEntries();
			String currentList = "";
			// Every description, the last included, is followed by a comma: descriptions "a" and
			// "b" give "a,b,". An empty deck gives "".
			for( int i = 0; i < wordList.size(); ++i ){
				currentList += wordList.get( i ).getDescription() + ",";
			}
			return currentList;
		}
	}

	/**
	 * Holds one word with its description and a revealed flag. Only the constructor sets the
	 * fields here, and no setter is shown.
	 */
	public class WordEntry{
		String text;
		boolean revealed;
		String description;
		public WordEntry(String textIn, boolean revealIn, String desIn){
			text = textIn;
			revealed = revealIn;
			description = desIn;
		}
		public String getText(){ return text; }
		public String getDescription(){ return description; }
		public boolean isRevealed(){ return revealed; }
	}

}
