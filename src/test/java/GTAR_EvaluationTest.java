/*
 * Runs GTAR_Evaluation end to end on small Xml files and checks what it prints: the system pairs,
 * precision, recall and F-measure. Most inputs first pass through PreProSyntacticHeuristics, whose
 * result the run reads under the name with a "masxml." prefix. The sample is copied and
 * preprocessed once, before all tests, so every test reads the same masxml.sample.xml.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.junit.BeforeClass;
import org.junit.Test;

import uk.ac.syrevio.malexa.nlp.dp.GuiTAR.TestFiles;
import uk.ac.syrevio.malexa.nlp.dp.GuiTAR.prepro.PreProSyntacticHeuristics;

public class GTAR_EvaluationTest {

	/**
	 * The expected text is built with the platform line separator, matching what println writes.
	 */
	private static final String NL = System.lineSeparator();

	private static String evaluate(String... args) throws Exception {
		return TestFiles.output(() -> GTAR_Evaluation.main(args));
	}

	private static void preprocess(String name) throws Exception {
		TestFiles.output(() -> new PreProSyntacticHeuristics().processFile(name));
	}

	@BeforeClass
	public static void preprocessSample() throws Exception {
		// The sample is copied into the working directory because preprocessing writes its masxml.
		// output next to its input.
		Files.copy(Paths.get("../examples/sample.xml"), Paths.get("sample.xml"),
				StandardCopyOption.REPLACE_EXISTING);
		preprocess("sample.xml");
	}

	@Test
	public void resolvesAndScoresTheSample() throws Exception {
		// One system pair that is right gives precision 100, and one of two gold pairs found gives
		// recall 50; F = 2·100·50/150 = 66.666…, hence the prefix 66.66.
		String out = evaluate("-fmasxml.sample.xml");
		// the car (nested in the driver of the car) takes a red car; the blue car is
		// rejected on its modifier; the pronoun's gold pair is missed
		assertTrue(out, out.contains("System pairs:" + NL + "ne4 ne1" + NL + "Precision: 100.0"
				+ NL + "Recall: 50.0" + NL + "F-measure: 66.66"));
	}

	@Test
	public void typesLimitThePairsScored() throws Exception {
		assertTrue(evaluate("-fmasxml.sample.xml", "the-np").contains("Recall: 100.0"));
		// With only pronoun anaphors selected, no system pair is left, since the pronoun gets no
		// antecedent, so precision is 0/0 = NaN, while its gold pair gives recall 0/1 = 0.
		assertTrue(evaluate("-fmasxml.sample.xml", "pers-pro").contains(
				"Precision: NaN" + NL + "Recall: 0.0"));
	}

	@Test
	public void fileNamesComeFromStandardInputWithoutF() throws Exception {
		InputStream in = System.in;
		System.setIn(new ByteArrayInputStream(("masxml.sample.xml" + NL + "masxml.sample.xml" + NL)
				.getBytes()));
		try {
			// Without -f each line of standard input names a file; two names give two runs, and
			// splitting on their shared header yields three pieces.
			assertEquals(3, evaluate().split("File: masxml.sample.xml").length);
		} finally {
			System.setIn(in);
		}
	}

	@Test
	public void aMissingFileStopsWithItsName() throws Exception {
		try {
			evaluate("-fmissing.xml");
			fail();
		} catch (RuntimeException e) {
			assertTrue(e.getMessage().contains("missing.xml"));
		}
	}

	@Test
	public void aNestedNpNeverTakesItsParentAndPostModifiersAreNoAttributes() throws Exception {
		preprocess(TestFiles.write("nested.xml", "<text><unit id='u1'><ne id='a'><W Lpos='DT'>a</W>"
				+ "<W Lpos='JJ'>red</W><W Lpos='NN'>door</W></ne></unit><unit id='u2'><ne id='b'>"
				+ "<W Lpos='DT'>the</W><W Lpos='NN'>door</W><W Lpos='IN'>of</W><ne id='c'>"
				+ "<W Lpos='DT'>the</W><W Lpos='NN'>door</W></ne></ne></unit></text>"));
		// The ne elements are taken in document order, so the outer b is resolved before c, and
		// both pick a.
		assertTrue(evaluate("-fmasxml.nested.xml").contains(
				"System pairs:" + NL + "b a" + NL + "c a" + NL));
	}

	@Test
	public void aDescriptionWithoutHeadTakesNoAntecedent() throws Exception {
		TestFiles.write("nohead.xml", "<text><unit id='u1'><ne AAcat='a-np' id='a'><W>a</W>"
				+ "<nphead><W>car</W></nphead></ne></unit><unit id='u2'><ne AAcat='the-np' id='b'>"
				+ "<W>the</W><W>old</W></ne></unit></text>");
		// b has no nphead, so it yields no head; with no system pairs and no gold pairs, precision
		// is 0/0 = NaN.
		assertTrue(evaluate("-fnohead.xml").contains("System pairs:" + NL + "Precision: NaN"));
	}

	@Test
	public void parsedFileIsScoredOnGoldPairsCarriedOverByAlignment() throws Exception {
		TestFiles.write("corpus.xml", "<text><unit id='u1'><ne id='c1'><W Lpos='DT'>the</W>"
				+ "<W Lpos='JJ'>old</W><W Lpos='JJ'>red</W><W Lpos='NN'>car</W></ne></unit>"
				+ "<unit id='u2'><ne id='c2'><W Lpos='DT'>the</W><W Lpos='NN'>car</W></ne>"
				+ " <ne id='c3'><W Lpos='PRP'>it</W></ne></unit>"
				+ "<ante current='c2'><anchor antecedent='c1'/></ante>"
				+ "<ante current='c3'><anchor antecedent='c2'/></ante></text>");
		// the parser split c1 and missed c3
		preprocess(TestFiles.write("parsed.xml", "<text><unit id='s1'><ne id='q1'><W Lpos='DT'>the</W>"
				+ "<W Lpos='JJ'>old</W></ne> <ne id='q2'><W Lpos='JJ'>red</W><W Lpos='NN'>car</W></ne>"
				+ "</unit><unit id='s2'><ne id='q3'><W Lpos='DT'>the</W><W Lpos='NN'>car</W></ne>"
				+ " <W Lpos='PRP'>it</W></unit></text>"));
		Files.move(Paths.get("masxml.parsed.xml"), Paths.get("Parsedcorpus.xml"),
				StandardCopyOption.REPLACE_EXISTING);
		// Gold pair c2→c1 becomes q3→q2, the last parsed id of the split c1, and c3→c2 becomes
		// ?c3→q3, which nothing matches; so the one system pair scores 100 and 1/2 = 50.
		String out = evaluate("-fcorpus.xml", "-p");
		assertTrue(out, out.contains("System pairs:" + NL + "q3 q2" + NL + "Precision: 100.0"
				+ NL + "Recall: 50.0"));
	}
}
