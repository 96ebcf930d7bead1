package com.lib.with.util;

import com.lib.with.ctil.Words;

import java.util.ArrayList;

public class Permutations
{
	public static final int STOP_SCORE = -100;

	private Permutations()
	{

	}

	/**
	 * 원소의 갯수로 순열 생성
	 *
	 * @param count
	 * @return
	 */
	public static PermutationBuilder ofCount(int count)
	{
		return new PermutationBuilder(count);
	}

	/**
	 * 입력 문자열로 순열 생성
	 *
	 * @param string
	 * @return
	 */
	public static PermutationBuilder ofString(String string)
	{
		return new PermutationBuilder(string);
	}

	/**
	 * 입력 리스트로 순열 생성
	 *
	 * @param list
	 * @return
	 */
	public static PermutationBuilder ofList(ArrayList<String> list)
	{
		return new PermutationBuilder(list);
	}

	/**
	 * PermutationBuilder
	 */
	public static class PermutationBuilder
	{

		/**
		 * Permutes items in place by recursive swapping and runs the scorer on each complete
		 * ordering it reaches.
		 */
		Scorer scorer;
		int bestScore;
		String[] bestPermutation;
		String[] items;

		/**
		 * 생성자
		 *
		 * @param count
		 */
		private PermutationBuilder(int count)
		{
			items = new String[count];
			for(int i = 0; i < count; i++)
			{
				items[i] = ""+i;
			}
		}

		/**
		 * 생성자
		 *
		 * @param string
		 */
		private PermutationBuilder(String string)
		{
			items = new String[string.length()];
			for(int i = 0; i < Words.of(string).chars().size(); i++)
			{
				items[i] = Words.of(string).charAt(i);
			}
		}

		/**
		 * 생성자
		 *
		 * @param list
		 */
		private PermutationBuilder(ArrayList<String> list)
		{
			items = new String[list.size()];
			for(int i = 0; i < list.size(); i++)
			{
				items[i] = list.get(i);
			}
		}

		/**
		 * 평가 실행
		 *
		 * @param arr
		 * @return
		 */
		private int score(String[] arr)
		{
			// Without a scorer every ordering scores -1. bestPermutation then stays null and all
			// n! orderings are visited.
			if(scorer != null)
			{
				return scorer.score(arr);
			}
			else
			{
				return -1;
			}
		}

		/**
		 * 베스트 매치 검증
		 *
		 * @return
		 */
		private boolean isBestMatch()
		{
			// Compares with != by reference, over the first bestPermutation.length items. The
			// stored entries are the same String objects taken from items.
			if(bestPermutation != null)
			{
				for(int i = 0; i < bestPermutation.length; i++)
				{
					if(bestPermutation[i] != items[i])
					{
						return false;
					}
				}
				return true;
			}
			else
			{
				return false;
			}
		}

		/**
		 * 순열 생성
		 *
		 * @param arr
		 * @param l
		 * @param r
		 */
		private void permute(String[] arr, int l, int r)
		{
			if(l == r)
			{
				// 평가 실행
				bestScore = score(arr);
				// A score s of 0 or more keeps the first s+1 elements of this ordering, so score 1
				// on [a,b,c] keeps [a,b]. s must not exceed items.length - 1.
				if(bestScore >= 0)
				{
					bestPermutation = new String[bestScore + 1];
					for(int i = 0; i < bestScore + 1; i++)
					{
						bestPermutation[i] = arr[i];
					}
				}
				else
				{
					bestPermutation = null;
				}
			}
			else
			{
				for(int i = l; i <= r; i++)
				{
					arr = swap(arr, l, i);
					// Descent stops once items begin with the stored prefix or the last score was
					// STOP_SCORE.
					if(!isBestMatch() && bestScore != STOP_SCORE)
					{
						permute(arr, l + 1, r);
					}
					// Swapping back restores the arrangement, so the next i starts from the same
					// order.
					arr = swap(arr, l, i);
				}
			}
		}

		/**
		 * 원소 스왑
		 *
		 * @param arr
		 * @param pos1
		 * @param pos2
		 * @return
		 */
		private String[] swap(String[] arr, int pos1, int pos2)
		{
			String temp = arr[pos1];
			arr[pos1] = arr[pos2];
			arr[pos2] = temp;
			return arr;
		}

		/**
		 * 평가 설정
		 *
		 * @param scorer
		 * @return
		 */
		public PermutationBuilder withScorer(Scorer scorer)
		{
			this.scorer = scorer;
			return this;
		}

		/**
		 * 순열 생성 실행
		 *
		 * @return
		 */
		public PermutationBuilder generate()
		{
			// Empty items call permute(items, 0, -1). There l differs from r and the loop does not
			// run, so nothing is scored.
			permute(items, 0, items.length - 1);
			return this;
		}

		/**
		 * 평가 인터페이스 정의
		 */
		public interface Scorer
		{
			int score(String[] permutation);
		}

	}
}
