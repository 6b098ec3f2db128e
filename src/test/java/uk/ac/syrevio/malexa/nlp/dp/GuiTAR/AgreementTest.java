/*
 * Checks how Agreement matches person, number and gender, and how newInstance infers them from a
 * tag and a word.
 */
package uk.ac.syrevio.malexa.nlp.dp.GuiTAR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AgreementTest {

	@Test
	public void mainPrintsThreeLines() throws Exception {
		String[] lines = TestFiles.output(() -> Agreement.main(new String[0]))
				.split("\\R");
		// Splitting on \R accepts any line break, so the count holds on every platform.
		assertEquals(3, lines.length);
		assertEquals("The value is: true", lines[0]);
	}

	@Test
	public void anyMatchesEveryValueAndAnUnknownLabelOnlyItself() {
		Agreement masc = new Agreement("per3", "sing", "masc");
		assertTrue(new Agreement("per3", "sing", "any").equals(masc));
		assertFalse(new Agreement("per3", "plur", "masc").equals(masc));
		// The test expects "neuter" not to match "masc", yet to equal "x".
		assertFalse(new Agreement("per3", "sing", "neuter").equals(masc));
		assertTrue(new Agreement("per3", "sing", "neuter").equals(
				new Agreement("per3", "sing", "x")));
	}

	@Test
	public void newInstanceInfersFeaturesFromTagOrWord() {
		// Each of the four tags in VERB_PRESENT_3_SINGULAR gives third person singular, with the
		// gender left open.
		for (int i = 0; i < 4; i++)
			assertEquals(" -Person: ThirdPerson -Number: Singular -Gender: Any",
					Agreement.newInstance(LexicalWord.VERB_PRESENT_3_SINGULAR[i],
							"goes").toString());
		assertEquals(new Agreement(3, 2, 0).toString(),
				Agreement.newInstance("NNS", "cars").toString());
		assertEquals(Agreement.FEMENINE, Agreement.newInstance("PRP", "Her")
				.getGender());
		assertEquals(Agreement.ANY, Agreement.newInstance("VB", "go").getPerson());
	}
}
