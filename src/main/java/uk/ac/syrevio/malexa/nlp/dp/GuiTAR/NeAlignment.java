package uk.ac.syrevio.malexa.nlp.dp.GuiTAR;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class NeAlignment {

	/**
	 * Constructs a Map indexed by corpus NEs ids. Each member of the Map is a
	 * Vector of Strings which keep the ids of the relative parsed NEs. The
	 * corpus and parsed NEs are considered to be matched when they share
	 * words in the same order. Each corpus NE may match several consecutive
	 * NEs in the parsed part.
	 */
	public static Map constructCorpusIdToParsedId(Document corpusDocument,
			Document parsedDocument) {
		boolean neFound = false;

		System.out.println("BUILDING THE CORPUSID_TO_PARSEDID MAP...");

		// Keys are corpus NE ids; values are Vectors of parsed NE ids in the order they matched. A
		// corpus NE that matches nothing gets no key.
		Map correspondingIds = new HashMap();

		Element currentCorpusNe;
		Element currentParsedNe;
		String currentCorpusNeId;
		int parsedNeTriesNo;
		int matchedParsedWordsNo = 0;

		int retries = 0;
		int[] indexes;
		int lastCorpusWord = -1;
		int lastParsedWord = -1;

		int i = 0, j = 0;

		NodeList parsedNESet = parsedDocument.getElementsByTagName("ne");
		NodeList taggedNESet = corpusDocument.getElementsByTagName("ne");

		while (i < taggedNESet.getLength()) {

			currentCorpusNe = (Element) taggedNESet.item(i);
			currentCorpusNeId = currentCorpusNe.getAttribute("id");
			currentParsedNe = null;
			neFound = false;

			// At most three parsed NEs are tried from where the search starts. A miss while
			// retrying moves this mark along with j, so it does not count toward the three.
			parsedNeTriesNo = j;
			// Find NE correspondence.
			while (!neFound && j < parsedNESet.getLength()
					&& j - parsedNeTriesNo < 3) {

				currentParsedNe = (Element) parsedNESet.item(j);
				System.out
						.println("Trying to match: " + currentCorpusNeId
								+ "::" + currentParsedNe.getAttribute("id"));

				System.out.println("indexes: " + lastCorpusWord + "::"
						+ lastParsedWord + "::" + retries);

				indexes = lastMatchedWords(currentCorpusNe, currentParsedNe,
						lastCorpusWord, lastParsedWord);
				lastCorpusWord = indexes[1];
				lastParsedWord = indexes[2];

				if (indexes[0] > 0) {
					neFound = true;
					matchedParsedWordsNo += indexes[0];
				}

				else {
					if (retries != 0)
						parsedNeTriesNo++;
					j++;
					// The next parsed NE is scanned from its first word, but lastCorpusWord is
					// kept, so the same remaining corpus words are tried against it.
					lastParsedWord = -1;
					matchedParsedWordsNo = 0;
					retries = 0;
				}
				System.out.println(neFound);
			}

			if (neFound) {

				// If there are more words for the next parsed id.
				if ((retries < 2)
						&& ((lastParsedWord < currentParsedNe
								.getElementsByTagName("W").getLength() - 1) || (matchedParsedWordsNo < currentParsedNe
								.getElementsByTagName("W").getLength()))) {
					// When the matched count does not exceed the last matched index, the next
					// corpus NE rescans this parsed NE from its first word. Once retries reaches
					// 2, the branch above is no longer taken.
					if (matchedParsedWordsNo - lastParsedWord <= 0) {
						lastParsedWord = -1;
						retries++;
					}
					// Parsed words remain, so j stays and the next corpus NE continues inside the
					// same parsed NE. One parsed id can thus map to several corpus ids.
					i++;
					lastCorpusWord = -1;
				}

				// If there are more words for the next corpus id.
				else if (lastCorpusWord < (IOXMLUtils
						.getElementsByTagNameNoEmbedding(currentCorpusNe,
								currentCorpusNe.getNodeName(), "W").size() - 1)) {
					// Example: corpus words [New, York, City] against parsed [New, York] match 2,
					// with indexes 1 and 1. The parsed NE is used up but corpus word 2 remains, so
					// the next parsed NE is tried under the same corpus id.
					j++;
					lastParsedWord = -1;
					matchedParsedWordsNo = 0;
					retries = 0;
				}

				else {
					i++;
					j++;
					lastCorpusWord = -1;
					lastParsedWord = -1;
					matchedParsedWordsNo = 0;
					retries = 0;
				}

				// currentParsedNe still holds the matched element even though j may already have
				// moved on.
				String parsedNeId = currentParsedNe.getAttribute("id");

				Vector matchedParsedIds = (Vector) correspondingIds
						.get(currentCorpusNeId);
				if (matchedParsedIds == null) {
					matchedParsedIds = new Vector();
					correspondingIds.put(currentCorpusNeId, matchedParsedIds);
				}

				matchedParsedIds.add(parsedNeId);
			}

			else {
				// Nothing matched within the tries, so j returns to where the search started and
				// those parsed NEs are offered to the next corpus NE.
				j = parsedNeTriesNo;
				i++;
				lastCorpusWord = -1;
			}
		}

		return correspondingIds;
	}

	/**
	 * Finds and returns the number of common (matched) words between the
	 * corpus and the parsed Nes, together with the indexes of the last matched
	 * words. The order of appearances of the words in each of the Nes should
	 * be the same as the order of appearance in the whole document.
	 */
	private static int[] lastMatchedWords(Element corpusNe, Element parsedNe,
			int lastCorpusWord, int lastParsedWord) {

		// [0] is the matched word count; [1] and [2] are the indexes of the last matched corpus
		// and parsed words. On no match, [1] and [2] echo the inputs.
		int[] indexes = new int[3];

		int matchedWords = 0;
		int parsedWordIndex = lastParsedWord;
		int corpusWordIndex = lastCorpusWord;

		Vector vecCorpusNe = IOXMLUtils.getElementsByTagNameNoEmbedding(
				corpusNe, corpusNe.getNodeName(), "W");
		Vector vecParsedNe = IOXMLUtils.getElementsByTagNameNoEmbedding(
				parsedNe, parsedNe.getNodeName(), "W");

		Vector corpusWords = IOXMLUtils
				.toStringsVectorKeepLetterCase(vecCorpusNe);
		Vector parsedWords = IOXMLUtils
				.toStringsVectorKeepLetterCase(vecParsedNe);

		System.out.println("corpus: " + corpusWords);
		System.out.println("parsed: " + parsedWords);

		// Greedy in-order match: each corpus word is looked up only after the previous parsed hit,
		// and the String.equals comparison is case sensitive.
		for (int i = lastCorpusWord + 1; i < corpusWords.size(); i++) {
			int j = parsedWords.indexOf(corpusWords.elementAt(i),
					parsedWordIndex + 1);

			if (j >= 0) {
				parsedWordIndex = j;
				corpusWordIndex = i;
				matchedWords++;
			}
		}

		indexes[0] = matchedWords;
		if (matchedWords > 0) {
			indexes[1] = corpusWordIndex;
			indexes[2] = parsedWordIndex;
		}

		else {
			indexes[1] = lastCorpusWord;
			indexes[2] = lastParsedWord;
		}

		System.out.println("indexes: " + corpusWordIndex + "::"
				+ parsedWordIndex);

		return indexes;
	}

}
