package uk.ac.syrevio.malexa.nlp.dp.GuiTAR;

import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * This class is for keeping details of the discourse entities introduced in a
 * discourse by noun phrases or pronouns.
 */

public class NominalGroup extends Cf {

	// NOMINAL GROUPS

	/**
	 * "the" noun phrase - DEFINTE NOUN PHRASE.
	 */
	public final static byte THE_NP = 0;

	/**
	 * "that" noun phrase - DEFINTE NOUN PHRASE.
	 */
	public final static byte THAT_NP = 1;

	/**
	 * "this" noun phrase - DEFINITE NOUN PHRASE.
	 */
	public final static byte THIS_NP = 2;

	/**
	 * "such" noun phrase - DEFINITE NOUN PHRASE.
	 */
	public final static byte SUCH_NP = 3;

	/**
	 * "a" noun phrase - INDEFINITE NOUN PHRASE.
	 */
	public final static byte A_NP = 4;

	/**
	 * "another" noun phrases - INDEFINITE NOUN PHRASE.
	 */
	public final static byte ANOTHER_NP = 5;

	/**
	 * "a number of" noun phrases.
	 */
	public final static byte NUM_NP = 6;

	/**
	 * "a kind|sort|type|class of" noun phrases.
	 */
	public final static byte MEAS_NP = 7;

	/**
	 * Noun phrases without a determiner.
	 */
	public final static byte BARE_NP = 8;

	/**
	 * Noun phrases that contain a possessive element.
	 */
	public final static byte POSS_NP = 9;

	/**
	 * "most of the", "most of", "the most" noun phrases.
	 */
	public final static byte Q_NP = 10;

	/**
	 * Proper nouns.
	 */
	public final static byte PN = 11;

	/**
	 * Proper nouns with the definite determiner "the".
	 */
	public final static byte THE_PN = 12;

	/**
	 * Coordinate noun phrases. - NOPRON
	 */
	public final static byte COORD_NP = 13;

	// PRONOUNS

	/**
	 * Possessive pronoun "its".
	 */
	public final static byte POSS_PRO = 14;

	/**
	 * Personal pronouns (personal pronouns).
	 */
	public final static byte PERS_PRO = 15;

	/**
	 * "which|what + N".
	 */
	public final static byte WH_PRO = 16;

	/**
	 * "this|these + NP" .
	 */
	public final static byte THIS_PRO = 17;

	/**
	 * "that|those + NP".
	 */
	public final static byte THAT_PRO = 18;

	/**
	 * "most+the", "most of the", "most of".
	 */
	public final static byte Q_PRO = 19;

	/**
	 * Helper array constants.
	 */
	public final static byte[] DEFINITE = { THE_NP, THAT_NP, THIS_NP, SUCH_NP,
			THE_PN };
	/**
	 * THE_PN counts as definite, while PN, POSS_NP, Q_NP and COORD_NP are in none of these arrays.
	 * A new type code must be added here and in getStringType and getByteType.
	 */
	public final static byte[] INDEFINITE = { A_NP, ANOTHER_NP, NUM_NP,
			MEAS_NP, BARE_NP };
	public final static byte[] PRONOUNS = { POSS_PRO, PERS_PRO, WH_PRO,
			THIS_PRO, THAT_PRO, Q_PRO };

	/**
	 * Gramatical functions constants
	 */
	public final static byte SUBJECT = 0;
	/**
	 * These codes reuse the values 0 to 2 of the type codes, so the two sets must not be compared
	 * with each other.
	 */
	public final static byte DIRECT_OBJECT = 1;
	public final static byte INDIRECT_OBJECT = 2;

	/**
	 * The head element(noun or pronoun) of the nominal group.
	 */
	private Node headNode;

	/**
	 * The gramatical function that this noun phrase has. - Currently not in use
	 * by anything.
	 */
	private byte gramaticalFunction;

	/**
	 * The Nodes preceding head node (EMBEDDED/RECURSIVE) that contain
	 * lexicosemantic information for the head.
	 */
	private Vector preModifiers = new Vector();

	/**
	 * The Nodes following head node (EMBEDDED/RECURSIVE) that contain
	 * lexicosemantic information for the head.
	 */
	private Vector postModifiers = new Vector();

	/**
	 * The information needed to decide whether agreement holds between two
	 * subtree nodes.
	 */
	private Agreement agreement;

	/**
	 * An array used to hold indicators about the language world of the
	 * discourse entity in the form of a binary style number.
	 */
	private int[] antecedentIndicators;

	/**
	 * Constructor.
	 */
	public NominalGroup(Node node, Utterance utterance, byte type) {
		// Order matters: setModifiers reads the head node, so setHeadNode must run before it.
		super(node, utterance, type);
		setHeadNode();
		setGramaticalFunction();
		setAgreeementFeatures();
		setModifiers();
	}

	/**
	 * Attemps to resolve this NP anaphor. It is a base class. There are
	 * specific method for each anaphoric noun phrase.
	 */
	public Cf resolveAnaphor(DiscourseModel xmlDiscourseStructure) {
		// The base version always returns null.
		return null;
	}

	// Accessors

	public Node getHeadNode() {
		return headNode;
	}

	public Vector getPreModifiers() {
		// The live Vector is returned, so changes made by a caller alter this object's modifiers.
		return preModifiers;
	}

	public Vector getPostModifiers() {
		return postModifiers;
	}

	public Agreement getAgreement() {
		return agreement;
	}

	public int[] getAntecedentIndicators() {
		// This is null until setAntecedentIndicators is called. The array is kept by reference,
		// not copied.
		return antecedentIndicators;
	}

	// Modifiers

	public void setAntecedentIndicators(int[] antecedents) {
		this.antecedentIndicators = antecedents;
	}

	/**
	 * Sets the head node of this NP.
	 */
	private void setHeadNode() {
		// Only the first "nphead" is used; if there is none, headNode stays null.
		Vector elements = IOXMLUtils.getElementsByTagNameNoEmbedding(getNode(),
				"ne", "nphead");
		if (elements.size() > 0)
			headNode = (Node) elements.elementAt(0);
	}

	/**
	 * Sets the gramatical function codes.
	 */
	private void setGramaticalFunction() {
	}

	/**
	 * Sets the agreement features of this NP.
	 */
	private void setAgreeementFeatures() {

		Node node = getNode();
		// getAttribute gives an empty string for a missing attribute, so Agreement may receive
		// empty values.
		String person = ((Element) node).getAttribute("AAper");
		String number = ((Element) node).getAttribute("AAnum");
		String gender = ((Element) node).getAttribute("AAgen");

		agreement = new Agreement(person, number, gender);
	}

	/**
	 * Sets the modifiers, (premodifiers, postmodifiers).
	 */
	private void setModifiers() {

		Vector mods = IOXMLUtils.getElementsByTagNameNoEmbedding(getNode(),
				"ne", "mod");

		if (mods.size() > 0) {

			boolean isPre = true;

			// Nodes are already sorted.
			for (int i = 0; i < mods.size(); i++) {

				Node mod = (Node) mods.elementAt(i);
				// This relies on mods being in document order. Once one modifier is not before the
				// head, isPre stays false, and every later modifier becomes a post-modifier
				// without isBeforeNode being called again.
				if (isPre
						&& (isPre = IOXMLUtils.isBeforeNode(mod, getHeadNode(),
								getUtterance().getNode())))
					preModifiers.add(mod);
				else
					postModifiers.add(mod);
			}
		}
	}

	/**
	 * Returns the concrete NominalGroup which corresponds to the node.
	 */
	public static NominalGroup newInstance(Node node, Utterance utterance) {

		NominalGroup newOne = null;
		// An unknown or missing AAcat yields -1, which falls to default and gives a plain
		// NominalGroup.
		byte type = findType(node);

		switch (type) {
		// THE_NP and THE_PN share one class. Among pronouns only PERS_PRO gets its own class; the
		// rest, and all other NP types, use the base class.
		case THE_NP:
		case THE_PN:
			newOne = new DefiniteDescription(node, utterance, type);
			break;
		case THAT_NP:
		case THIS_NP:
		case SUCH_NP:
			newOne = new Demonstrative(node, utterance, type);
			break;
		case PERS_PRO:
			newOne = new PersonalPronoun(node, utterance, type);
			break;
		default:
			newOne = new NominalGroup(node, utterance, type);

		}

		return newOne;
	}

	/**
	 * Returns the type of the NP, that's specified in its annotated XML tag
	 * representation.
	 */
	public static byte findType(Node node) {

		// The attribute is matched case-insensitively; for example, "The-NP" gives THE_NP (0).
		return getByteType(((Element) node)
				.getAttribute("AAcat"));
	}

	/**
	 * Returns a string representation of byte type.
	 */
	public static String getStringType(byte type) {

		// This is the inverse of getByteType for all 20 codes:
		// getStringType(getByteType("The-NP")) is "the-np". Unknown codes, including -1, give "".
		switch (type) {
		case THE_NP:
			return new String("the-np");
		case THAT_NP:
			return new String("that-np");
		case THIS_NP:
			return new String("this-np");
		case SUCH_NP:
			return new String("such-np");
		case A_NP:
			return new String("a-np");
		case ANOTHER_NP:
			return new String("another-np");
		case NUM_NP:
			return new String("num-np");
		case MEAS_NP:
			return new String("meas-np");
		case BARE_NP:
			return new String("bare-np");
		case PN:
			return new String("pn");
		case THE_PN:
			return new String("the-pn");
		case COORD_NP:
			return new String("coord-np");
		case POSS_NP:
			return new String("poss-np");
		case PERS_PRO:
			return new String("pers-pro");
		case POSS_PRO:
			return new String("poss-pro");
		case WH_PRO:
			return new String("wh-pro");
		case THIS_PRO:
			return new String("this-pro");
		case THAT_PRO:
			return new String("that-pro");
		case Q_PRO:
			return new String("q-pro");
		case Q_NP:
			return new String("q-np");
		default:
			return new String("");
		}
	}

	/**
	 * Returns a byte representation of a string type.
	 */
	public static byte getByteType(String type) {

		// -1 marks an unrecognised string and is not a valid type code. A null argument throws
		// NullPointerException.
		byte byteType = -1;

		if (type.equalsIgnoreCase("the-np"))
			byteType = THE_NP;
		else if (type.equalsIgnoreCase("that-np"))
			byteType = THAT_NP;
		else if (type.equalsIgnoreCase("this-np"))
			byteType = THIS_NP;
		else if (type.equalsIgnoreCase("such-np"))
			byteType = SUCH_NP;
		else if (type.equalsIgnoreCase("a-np"))
			byteType = A_NP;
		else if (type.equalsIgnoreCase("another-np"))
			byteType = ANOTHER_NP;
		else if (type.equalsIgnoreCase("num-np"))
			byteType = NUM_NP;
		else if (type.equalsIgnoreCase("meas-np"))
			byteType = MEAS_NP;
		else if (type.equalsIgnoreCase("bare-np"))
			byteType = BARE_NP;
		else if (type.equalsIgnoreCase("poss-np"))
			byteType = POSS_NP;
		else if (type.equalsIgnoreCase("q-np"))
			byteType = Q_NP;
		else if (type.equalsIgnoreCase("pn"))
			byteType = PN;
		else if (type.equalsIgnoreCase("the-pn"))
			byteType = THE_PN;
		else if (type.equalsIgnoreCase("coord-np"))
			byteType = COORD_NP;
		else if (type.equalsIgnoreCase("poss-pro"))
			byteType = POSS_PRO;
		else if (type.equalsIgnoreCase("pers-pro"))
			byteType = PERS_PRO;
		else if (type.equalsIgnoreCase("wh-pro"))
			byteType = WH_PRO;
		else if (type.equalsIgnoreCase("this-pro"))
			byteType = THIS_PRO;
		else if (type.equalsIgnoreCase("that-pro"))
			byteType = THAT_PRO;
		else if (type.equalsIgnoreCase("q-pro"))
			byteType = Q_PRO;

		return byteType;
	}

}
