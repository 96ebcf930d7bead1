/*
 * Wraps a test input file and an optional output file under a base directory. readLines and
 * getContent read the input file. checkLine and checkLines write text to the output file and
 * return the result of that write. getFixture and getFixtureWithOutput lazily create one shared
 * factory, which is needed as the enclosing instance of the inner TextFixture class.
 */
package com.lib.with.test;

import com.lib.with.util.FileFactory;
import com.lib.with.util.PhoneNumberParser;
import com.lib.with.util.StringChecks;

import java.util.ArrayList;

public class TextFixtureFactory
{
	private static TextFixtureFactory instance;

	private TextFixtureFactory()
	{

	}

	private TextFixture newFixture(String baseDir, String inputFileName)
	{
		return new TextFixture(baseDir, inputFileName, null);
	}

	private TextFixture newFixtureWithOutput(String baseDir, String inputFileName, String outputFileName)
	{
		return new TextFixture(baseDir, inputFileName, outputFileName);
	}

	public static TextFixture getFixture(String baseDir, String inputFileName)
	{
		if (instance == null)
		{
			instance = new TextFixtureFactory();
		}
		return instance.newFixture(baseDir, inputFileName);
	}

	public static TextFixture getFixtureWithOutput(String baseDir, String inputFileName, String outputFileName)
	{
		if (instance == null)
		{
			instance = new TextFixtureFactory();
		}
		return instance.newFixtureWithOutput(baseDir, inputFileName, outputFileName);
	}

	public class TextFixture
	{
		String baseDir;

		FileFactory.FileHandle inputFile;
		FileFactory.FileHandle expectedFile;

		private TextFixture(String baseDir, String inputFileName, String outputFileName)
		{
			this.baseDir = baseDir;
			// The directory and file name are joined with a backslash.
			inputFile = FileFactory.fileAt(baseDir + "\\" + inputFileName);

			// expectedFile stays null when no output name is given, so checkLine and checkLines
			// need a fixture made by getFixtureWithOutput.
			if (StringChecks.isNotEmpty(outputFileName))
			{
				expectedFile = FileFactory.fileAt(baseDir + "\\" + outputFileName);
			}
		}

		public boolean checkLine(String input, boolean verbose)
		{
			if (verbose)
			{
				Logger.d("=======================> Out");
				Logger.d(input);
			}
			return expectedFile.write(input);
		}

		public boolean checkLines(ArrayList<String> inputList, boolean verbose)
		{
			StringBuffer sliced = new StringBuffer("");
			for (int i = 0; i < inputList.size(); i++)
			{
				// Lines are joined with "\n" and no trailing newline: ["a", "b"] becomes "a\nb",
				// and an empty list becomes an empty string.
				sliced.append((i == inputList.size() - 1) ? inputList.get(i) : inputList.get(i) + "\n");
			}

			if (verbose)
			{
				Logger.d("=======================> Out");
				Logger.d(sliced.toString());
			}
			return expectedFile.write(sliced.toString());
		}

		public ArrayList<String> readLines(boolean verbose)
		{
			ArrayList<String> rsList = new ArrayList<>();

			PhoneNumberParser pp = PhoneNumberParser.of(inputFile.readText());
			ArrayList<String> readList = pp.split("\n");

			if (verbose)
			{
				Logger.d("=======================> In");
				// The file is read a second time here just for logging.
				Logger.d(inputFile.readText());
			}

			// Entries rejected by StringChecks.isNotEmpty are left out of the result.
			for (int i = 0; i < readList.size(); i++)
			{
				if (StringChecks.isNotEmpty(readList.get(i)))
				{
					rsList.add(readList.get(i));
				}
			}
			return rsList;
		}

		public String getContent()
		{
			return inputFile.readText();
		}
	}
}
