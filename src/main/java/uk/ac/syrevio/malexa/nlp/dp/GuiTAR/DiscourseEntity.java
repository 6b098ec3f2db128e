package uk.ac.syrevio.malexa.nlp.dp.GuiTAR;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * An entity of the discourse: the cfs that mention it (its equivalence
 * class) and the heads and modifier words that these mentions give it.
 */
public class DiscourseEntity {

	/**
	 * The cfs in the order they joined.
	 */
	private Vector equivalenceClass = new Vector();

	/**
	 * The entity starts with its first cf, so its equivalence class is never empty.
	 */
	public DiscourseEntity(Cf cf) {
		addCf(cf);
	}

	public void addCf(Cf cf) {
		equivalenceClass.add(cf);
	}

	/**
	 * This is the live vector, so adding to it changes the entity.
	 */
	public Vector getEquivalenceClass() {
		return equivalenceClass;
	}

	/**
	 * The heads of the mentions, lowercased; a mention with no head gives
	 * none.
	 */
	public Set getTypes() {
		Set types = new HashSet();
		for (int i = 0; i < equivalenceClass.size(); i++) {
			// Every cf of the class must be a NominalGroup, or this cast throws.
			Node head = ((NominalGroup) equivalenceClass.elementAt(i))
					.getHeadNode();
			if (head != null)
				types.add(IOXMLUtils.getPhraseString((Element) head)
						.toLowerCase());
		}
		return types;
	}

	/**
	 * The lowercased words of the mentions' pre-modifiers.
	 */
	public Set getAttributes() {
		return getModifierWords(true);
	}

	/**
	 * The lowercased words of the mentions' post-modifiers.
	 */
	public Set getRelations() {
		return getModifierWords(false);
	}

	/**
	 * The words come from every W under each modifier, nested ones too, and are lowercased, so
	 * "Red" and "red" count once.
	 */
	private Set getModifierWords(boolean pre) {
		Set words = new HashSet();
		for (int i = 0; i < equivalenceClass.size(); i++) {
			NominalGroup ng = (NominalGroup) equivalenceClass.elementAt(i);
			Vector mods = pre ? ng.getPreModifiers() : ng.getPostModifiers();
			for (int j = 0; j < mods.size(); j++) {
				Vector modWords = IOXMLUtils.toStringsVectorKeepLetterCase(
						IOXMLUtils.getElementsByTagNameNoEmbedding(
								(Node) mods.elementAt(j), Collections.EMPTY_SET, "W"));
				for (int k = 0; k < modWords.size(); k++)
					words.add(((String) modWords.elementAt(k)).toLowerCase());
			}
		}
		return words;
	}
}
