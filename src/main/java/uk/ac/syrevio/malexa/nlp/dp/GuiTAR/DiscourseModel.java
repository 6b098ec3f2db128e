package uk.ac.syrevio.malexa.nlp.dp.GuiTAR;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The discourse model of a document: its utterances (the "unit" elements),
 * their cfs (the "ne" elements) and the discourse entities that the resolved
 * cfs were recorded in.
 */
public class DiscourseModel {

	/**
	 * The utterances in document order.
	 */
	private Vector utterances = new Vector();

	/**
	 * The entities in the order they were started; a cf belongs to at most one of them through
	 * addCf.
	 */
	private Vector entities = new Vector();

	/**
	 * Every "ne" becomes a cf of its nearest enclosing "unit"; an "ne" outside
	 * any unit is left out.
	 */
	public DiscourseModel(Document document) {
		// Each unit Node is mapped to its Utterance, so every ne can find its utterance by the
		// enclosing Node.
		Map utteranceOfNode = new HashMap();
		NodeList units = document.getElementsByTagName("unit");
		for (int i = 0; i < units.getLength(); i++) {
			Utterance u = new Utterance(units.item(i));
			utterances.add(u);
			utteranceOfNode.put(units.item(i), u);
		}

		NodeList nes = document.getElementsByTagName("ne");
		for (int i = 0; i < nes.getLength(); i++) {
			// getParentNodeByName returns the document itself when no unit encloses the ne, which
			// the test below relies on.
			Node unit = IOXMLUtils.getParentNodeByName(nes.item(i), document,
					"unit");
			// The new cf is not kept here; getCfs reads it back from the utterance's children.
			if (unit != document)
				NominalGroup.newInstance(nes.item(i),
						(Utterance) utteranceOfNode.get(unit));
		}
	}

	public Vector getUtterances() {
		return utterances;
	}

	/**
	 * The cfs of the utterance, in document order.
	 */
	public Vector getCfs(Utterance u) {
		return u.getChildren();
	}

	/**
	 * Returns the utterance before u, null for the first.
	 */
	public Utterance getPrevUtterance(Utterance u) {
		// An utterance that is not in the model gives -1, so it also gets null.
		int i = utterances.indexOf(u);
		return (i > 0) ? (Utterance) utterances.elementAt(i - 1) : null;
	}

	public int getNumberOfEntities() {
		return entities.size();
	}

	/**
	 * Returns the entity whose equivalence class holds the cf; for a cf not
	 * yet recorded, a new entity of that cf alone, which is not recorded.
	 */
	public DiscourseEntity getDiscourseEntity(Cf cf) {
		DiscourseEntity entity = findDiscourseEntity(cf);
		// The new entity is not added to the model, so two calls give two different entities and
		// the entity count stays the same.
		return (entity != null) ? entity : new DiscourseEntity(cf);
	}

	private DiscourseEntity findDiscourseEntity(Cf cf) {
		for (int i = 0; i < entities.size(); i++) {
			DiscourseEntity entity = (DiscourseEntity) entities.elementAt(i);
			if (entity.getEquivalenceClass().contains(cf))
				return entity;
		}
		return null;
	}

	/**
	 * Records a resolved cf: it joins its antecedent's entity, or starts a new
	 * entity when there is none.
	 */
	public void addCf(Cf cf, Cf antecedent) {
		// A null antecedent, or one never recorded, finds no entity, so the cf starts its own.
		DiscourseEntity entity = findDiscourseEntity(antecedent);
		if (entity != null)
			entity.addCf(cf);
		else
			entities.add(new DiscourseEntity(cf));
	}
}
