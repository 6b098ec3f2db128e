package uk.ac.syrevio.malexa.nlp.dp.GuiTAR;

import org.w3c.dom.Node;

/**
 * Personal pronouns. They are not resolved yet: resolveAnaphor is the base
 * one and returns null.
 */
public class PersonalPronoun extends NominalGroup {

	/**
	 * This adds no behaviour of its own; the type goes to NominalGroup as it is.
	 */
	public PersonalPronoun(Node node, Utterance utterance, byte type) {
		super(node, utterance, type);
	}
}
