package uk.ac.syrevio.malexa.nlp.dp.GuiTAR;

/**
 * Part-of-speech tags of lexical words.
 */
public class LexicalWord {

	/**
	 * Tags of a verb in the third person singular present (is, has, does, goes).
	 */
	public final static String[] VERB_PRESENT_3_SINGULAR = { "VBZ", "BEZ",
			"HVZ", "DOZ" };
}
