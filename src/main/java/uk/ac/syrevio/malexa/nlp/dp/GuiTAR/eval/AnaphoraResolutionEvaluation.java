package uk.ac.syrevio.malexa.nlp.dp.GuiTAR.eval;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import uk.ac.syrevio.malexa.nlp.NLPEvaluationMeasures;
import uk.ac.syrevio.malexa.nlp.dp.GuiTAR.Cf;
import uk.ac.syrevio.malexa.nlp.dp.GuiTAR.DiscourseModel;
import uk.ac.syrevio.malexa.nlp.dp.GuiTAR.IOXMLUtils;
import uk.ac.syrevio.malexa.nlp.dp.GuiTAR.NeAlignment;
import uk.ac.syrevio.malexa.nlp.dp.GuiTAR.NominalGroup;
import uk.ac.syrevio.malexa.nlp.dp.GuiTAR.Utterance;

/**
 * Resolves the anaphors of a file and scores the pairs "anaphorId
 * antecedentId" it finds against the gold pairs annotated in the file as
 * <ante current="A"><anchor antecedent="B"/></ante>.
 */
public class AnaphoraResolutionEvaluation {

	public AnaphoraResolutionEvaluation() {
	}

	/**
	 * Only the pairs whose anaphor has one of the types (e.g. "the-np") are
	 * scored; with no types, every pair is.
	 */
	public void processFile(String file, Vector types) {
		Document document = IOXMLUtils.load(file);
		// With no map, the gold ids are used as they stand, because the model is built on this
		// same document.
		evaluate(file, document, getGoldPairs(document, null), types);
	}

	/**
	 * The model is built on the parsed file; the gold pairs of the corpus file
	 * are carried over to the parsed ids through NeAlignment.
	 */
	public void processFile(String corpusFile, String parsedFile, Vector types) {
		Document corpusDocument = IOXMLUtils.load(corpusFile);
		Document parsedDocument = IOXMLUtils.load(parsedFile);
		// Each corpus id maps to a Vector of parsed ids.
		Map corpusIdToParsedId = NeAlignment.constructCorpusIdToParsedId(
				corpusDocument, parsedDocument);
		evaluate(parsedFile, parsedDocument, getGoldPairs(corpusDocument,
				corpusIdToParsedId), types);
	}

	/**
	 * Resolves every cf, utterance by utterance, records it in the model and
	 * prints the figures of the system pairs against the gold ones.
	 */
	private void evaluate(String file, Document document, Vector goldPairs,
			Vector types) {
		System.out.println("File: " + file);
		// The cfs are created here, so the model must be built before the loop.
		DiscourseModel model = new DiscourseModel(document);
		Map typeOfId = new HashMap();
		Vector systemPairs = new Vector();

		Vector utterances = model.getUtterances();
		for (int i = 0; i < utterances.size(); i++) {
			Vector cfs = model.getCfs((Utterance) utterances.elementAt(i));
			for (int j = 0; j < cfs.size(); j++) {
				Cf cf = (Cf) cfs.elementAt(j);
				// Types are recorded for every cf, resolved or not, so the anaphors of gold pairs
				// can be typed too. A gold id with no cf has no type.
				typeOfId.put(getId(cf), NominalGroup.getStringType(cf
						.getType()));
				// The cf is resolved before it is recorded, so the model's entities hold only the
				// cfs before it.
				Cf antecedent = cf.resolveAnaphor(model);
				model.addCf(cf, antecedent);
				if (antecedent != null)
					systemPairs.add(new String[] { getId(cf), getId(antecedent) });
			}
		}

		// Set strings count a duplicated pair once; the list printed below is every system pair,
		// without the type filter.
		Set system = selectPairs(systemPairs, typeOfId, types);
		Set gold = selectPairs(goldPairs, typeOfId, types);
		System.out.println("System pairs:");
		for (int i = 0; i < systemPairs.size(); i++) {
			String[] pair = (String[]) systemPairs.elementAt(i);
			System.out.println(pair[0] + " " + pair[1]);
		}
		// Precision is shared pairs over system pairs, as a percentage; an empty system set gives
		// NaN.
		System.out.println("Precision: "
				+ NLPEvaluationMeasures.precision(system, gold));
		// Recall is shared pairs over gold pairs.
		System.out.println("Recall: "
				+ NLPEvaluationMeasures.recall(system, gold));
		System.out.println("F-measure: "
				+ NLPEvaluationMeasures.fMeasure(system, gold));
	}

	/**
	 * Returns the gold pairs as [anaphor id, antecedent id]. With a map, each
	 * id stands for the last parsed id it maps to, and an id with no match
	 * is kept as "?id", so that no system pair finds the pair.
	 */
	private Vector getGoldPairs(Document document, Map corpusIdToParsedId) {
		Vector pairs = new Vector();
		NodeList antes = document.getElementsByTagName("ante");
		for (int i = 0; i < antes.getLength(); i++) {
			Element ante = (Element) antes.item(i);
			NodeList anchors = ante.getElementsByTagName("anchor");
			for (int j = 0; j < anchors.getLength(); j++) {
				String[] pair = { ante.getAttribute("current"),
						((Element) anchors.item(j)).getAttribute("antecedent") };
				// Both ends of the pair are mapped, and only when there is a map.
				for (int k = 0; corpusIdToParsedId != null && k < 2; k++) {
					Vector parsedIds = (Vector) corpusIdToParsedId.get(pair[k]);
					// In a split, corpus c1 maps to [q1, q2], so the gold pair c2 c1 becomes q3
					// q2.
					pair[k] = (parsedIds == null) ? "?" + pair[k]
							: (String) parsedIds.lastElement();
				}
				pairs.add(pair);
			}
		}
		return pairs;
	}

	/**
	 * Returns the pairs, as "anaphorId antecedentId", whose anaphor is of one
	 * of the types.
	 */
	private Set selectPairs(Vector pairs, Map typeOfId, Vector types) {
		Set selected = new HashSet();
		for (int i = 0; i < pairs.size(); i++) {
			String[] pair = (String[]) pairs.elementAt(i);
			// With a non-empty types, a pair whose anaphor has no recorded type is dropped.
			if (types.isEmpty() || types.contains(typeOfId.get(pair[0])))
				selected.add(pair[0] + " " + pair[1]);
		}
		return selected;
	}

	private String getId(Cf cf) {
		return ((Element) cf.getNode()).getAttribute("id");
	}
}
