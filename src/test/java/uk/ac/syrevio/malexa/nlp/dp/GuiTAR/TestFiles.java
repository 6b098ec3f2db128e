/*
 * write hands back the file name so that it can be passed straight on to a load or a run.
 */
package uk.ac.syrevio.malexa.nlp.dp.GuiTAR;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Test helpers: input files in the working directory (target/), and what a
 * run prints.
 */
public class TestFiles {

	public interface Run {
		void run() throws Exception;
	}

	public static String write(String name, String xml) throws IOException {
		Files.writeString(Paths.get(name), xml);
		return name;
	}

	public static String output(Run run) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes, true));
		try {
			run.run();
		} finally {
			// Restored in finally, so a run that throws still leaves System.out as it was, and the
			// exception reaches the test.
			System.setOut(out);
		}
		return bytes.toString();
	}
}
