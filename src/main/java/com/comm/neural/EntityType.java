package com.comm.neural;

import android.content.Context;

import com.lib.with.ctil.StringListFactory;
import com.lib.with.util.DateTimeFactory;
import com.lib.with.util.NumberFormatter;
import com.lib.with.util.PhoneNumberHelper;
import com.lib.with.util.PhoneNumberParser;
import com.lib.with.util.StringChecks;

import java.util.ArrayList;

/**
 * NLU를 통해 추출해야 하는 개체의 종류 및 발견 가능한 키워드
 *
 */
public enum EntityType {
	/* entity list */
	EN_Phone("EN_Phone", "Default", "전화번호", "", "value : 010-1234-5678", "", 0, "", "", "", "", ""), EN_DateHangul(
			"EN_DateHangul", "Default", "날짜한글", "오늘,내일,어제,모레",
			"value : 2013-01-17 13:10:59", "", 0, "", "", "", "", ""), EN_Date("EN_Date",
			"Default", "날짜년월일", "", "value : 2013-01-17", "", 0, "", "", "", "", ""), EN_Time(
			"EN_Time", "Default", "시간24", "", "value : 13:10", "", 0, "", "", "", "", "");
	public static final double DEFAULT_WEIGHT = 1;
	public static final double BONUS_WEIGHT = 0.1;
	public static final String BAD_WORD_TAG = "BadWord";
	/**
	 * value and score live on the shared enum constants, so a match changes them for every holder
	 * until findByKey or listAll resets them.
	 */
	private String key, label, description, keywordSource, example, value;
	private double score;
	private ArrayList<String> keywords;
	/**
	 * 실제 데이터 값을 가지고 있지 않고 Entity에 대한 구조만을 잡아놓은 객체
	 * 헬퍼나 모듈, 상태객체가 아니라 엔티티 객체
	 *
	 * @param key 파일에서 조사시에 사용되는 값
	 * @param label 보여지는 값
	 * @param description 개체에 대한 설명
	 * @param value 엔티티에 발견된 값
	 * @param example 예문
	 * @param keywordSource 체크 범위의 자리값
	 * @param score 개체에 대한 신뢰도
	 */
	EntityType(String key, String label, String description,
			String keywordSource, String example, String value, double score,
			String... keywords) {
		this.key = key;
		this.label = label;
		this.description = description;
		this.keywordSource = keywordSource;
		this.example = example;
		this.value = value;
		this.score = score;
		// This list is built from the varargs, but matching reads keywordSource through
		// loadKeywords instead.
		this.keywords = PhoneNumberParser.fromArray(keywords)
				.toList();
	}
	public static void prepare(Context ctx) {
	}
	/**
	 * 키값을 이용해서 개체를 찾아주는 함수, 즉 실제 인스턴스를 반환하는 함수
	 *
	 * @param key 찾을려는 개체의 키값 원칙적으로 Static 값이다.
	 */
	public static EntityType findByKey(String key) {
		// Returns null for an unknown key; a constant that is found is reset first.
		for (EntityType e : values()) {
			if (e.key.equals(key)) {
				resetEntity(e);
				return e;
			}
		}
		return null;
	}
	public static ArrayList<EntityType> listAll() {
		ArrayList<EntityType> result = new ArrayList<EntityType>();
		for (EntityType e : values()) {
			resetEntity(e);
			result.add(e);
		}
		return result;
	}
	private static void resetEntity(EntityType e) {
		e.setValue(null);
		e.setScore(0);
	}
	public EntityType matchText(String comparand) {
		ArrayList<String> comparisons = this.loadKeywords();
		// Each keyword found in the text adds DEFAULT_WEIGHT. The loop stops at the first empty
		// keyword, so keywords after an empty one are never checked.
		for (int j = 0; j < this.loadKeywords()
				.size(); j++) {
			if (StringChecks.isNotEmpty(comparisons.get(j))) {
				if (comparand.contains(comparisons.get(j))) {
					score = score + DEFAULT_WEIGHT;
				}
			} else {
				break;
			}
		}
		// A relative-day word returns at once with no bonus. A date found by DateParser adds 1
		// plus BONUS_WEIGHT, so "3월 5일" with no keyword hits scores 1.1. If no date is found, the
		// method returns with only the keyword score.
		if (this == EN_DateHangul) {
			if (comparand.contains("오늘")) {
				value = DateTimeFactory.now()
						.formatDate();
				return this;
			} else if (comparand.contains("내일")) {
				value = DateTimeFactory.now()
						.formatTomorrow();
				return this;
			} else if (comparand.contains("어제")) {
				value = DateTimeFactory.now()
						.formatYesterday();
				return this;
			} else if (comparand.contains("모레")) {
				value = DateTimeFactory.now()
						.formatShiftedDate(2);
				return this;
			} else {
				/*
				 * 날짜형식 찾기 yyyy/mm/dd yyyy-mm-dd yyyy.mm.dd mm/dd 'mm월 dd일'
				 * '월요일, 화요일, 수요일, 목요일, 금요일, 토요일, 일요일'
				 */
				value = DateParser.getParser(comparand)
						.toDateString();
				if (StringChecks.isNotEmpty(value)) {
					score = score + 1;
				} else {
					return this;
				}
			}
			score = score + BONUS_WEIGHT;
		} else if (this == EN_Date) {
			if (DateTimeFactory.ofText(comparand).isDate()) {
				value = DateTimeFactory.ofText(comparand)
						.formatDateTime();
				// Together with the addition after this branch, a valid date adds 1.2 in all: 1
				// plus BONUS_WEIGHT here and BONUS_WEIGHT again below.
				score = score + 1 + BONUS_WEIGHT;
			} else {
				return this;
			}
			score = score + BONUS_WEIGHT;
		} else if (this == EN_Phone) {
			// Any exception silently ends the scan, and the score gathered so far is kept.
			try {
				ArrayList<String> nums = PhoneNumberParser.fromText(comparand)
						.split(" ");
				// Tokens that read as dates are skipped. Each valid token of at least 9 characters
				// adds 1.1, so two such tokens add 2.2, and the value is taken from the matching
				// token.
				for(int i=0; i<nums.size(); i ++) {
					if (DateTimeFactory.ofText(nums.get(i))
							.isDate()) {
						continue;
					} else if (PhoneNumberHelper.fromNumber(
							nums.get(i))
							.isValid()) {
						if(nums.get(i).length() >= 9) {
							value = PhoneNumberHelper.fromNumber(nums.get(i))
									.getNumber();
							score = score + 1 + BONUS_WEIGHT;
						}
					} else {
						continue;
					}
				}
			} catch (Exception e) {
			}
		} else if (this == EN_Time) {
			// Accepts exactly "HH:MM" with hours 0 to 23 and minutes 0 to 59. "13:10" adds 1.1 and
			// sets the value to today at 13:10:00, while "9:05" fails the length check.
			if (StringChecks.isNotEmpty(comparand)
					&& comparand.length() == 5) {
				ArrayList<String> times = PhoneNumberParser.fromText(comparand)
						.split(":");
				if (times.size() == 2) {
					try {
						if (Integer.parseInt(times.get(0)) >= 0
								&& Integer.parseInt(times.get(0)) < 24
								&& Integer.parseInt(times.get(1)) >= 0
								&& Integer.parseInt(times.get(1)) < 60) {
							score = score + 1 + BONUS_WEIGHT;
							value = DateTimeFactory.ofText(DateTimeFactory.now()
									.formatDate() + " " + comparand + ":00")
									.formatDateTime();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		return this;
	}
	/**
	 * 키워드를 반환해 주는 메서드 : 해당 객체가 가지고 있는 키워드 목록을 반환해 준다.
	 *
	 * @return 해당 개체내 키워드 목록
	 */
	public ArrayList<String> getKeywords() {
		return keywords;
	}
	public double getScore() {
		// Rounds to one decimal and stores the result back, so reading the score also changes it.
		return score = NumberFormatter.of(score)
				.round(1);
	}
	public String getDescription() {
		return description;
	}
	public String getKey() {
		return key;
	}
	public ArrayList<String> loadKeywords() {
		return StringListFactory.stringsOf(keywordSource)
				.listBuilder();
	}
	public String getExample() {
		return example;
	}
	public String getLabel() {
		return label;
	}
	public String getValue() {
		return value;
	}
	public void setScore(double score) {
		this.score = score;
	}
	public void setValue(String value) {
		this.value = value;
	}
}
