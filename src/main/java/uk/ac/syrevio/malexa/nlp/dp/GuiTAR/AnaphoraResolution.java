package uk.ac.syrevio.malexa.nlp.dp.GuiTAR;

/**
 * Cf implements this, so every concrete cf must supply resolveAnaphor.
 */
public interface AnaphoraResolution {
	/**if this nominal group is anaphoric, this methods sets its internal
	 * variable antecedent with the cf that is the antecedent of this anaphor. It also 
	 * returns this antecedent
	 */
	Cf  resolveAnaphor(DiscourseModel d);
}
