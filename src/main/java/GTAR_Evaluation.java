/*
 * Runs anaphora resolution evaluation from the command line: readParameters sorts the arguments
 * into a three-slot Vector, and main hands either the one -f file or each line read from standard
 * input to AnaphoraResolutionEvaluation.processFile, adding a second name with a "Parsed" prefix
 * when -p was given.
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

import uk.ac.syrevio.malexa.nlp.dp.GuiTAR.eval.AnaphoraResolutionEvaluation;

public class GTAR_Evaluation {

    public static Vector readParameters(String[ ] args) {
    	String fname = null;
    	// Slots are fixed by position: 0 the -f file name or null, 1 every other argument in
    	// order, 2 the string Y when -p appeared or null.
    	Vector result = new Vector();
    	Vector fileNames = new Vector();
    	String believeParse = null;

    	for (int i = 0;i < args.length; i++) {
    	    String arg = args[i];
    	    // Case-insensitive prefix test, so "-fdoc.xml" or "-Fdoc.xml" gives "doc.xml"; a later
    	    // -f overwrites an earlier one.
    	    if (arg.regionMatches(true, 0, "-f", 0, 2))
    		fname = arg.substring(2);
        else if (arg.equalsIgnoreCase("-p"))
            believeParse = "Y";
    	    else fileNames.add(arg);
    	}

    	result.add(fname);
    	result.add(fileNames);
      result.add(believeParse);
    	return result;
    }



    public static void main( String[] args)throws IOException {

    	Vector pars = readParameters(args); boolean parsed = false;
      if(pars.elementAt(2)!=null) parsed=true;

    	// Without -f, each stdin line is taken as a file name, with a new evaluator per line,
    	// until end of input.
    	if (pars.elementAt(0) == null)
    	{
    	    String line = null;
    	    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));

    	    for (line = in.readLine ();line != null;line = in.readLine ())
    	    {
        		AnaphoraResolutionEvaluation aeval = new AnaphoraResolutionEvaluation();

            if(parsed==true){
            aeval.processFile(line,"Parsed"+line,(Vector)pars.elementAt(1));} else
    				aeval.processFile(line,(Vector)pars.elementAt(1));
    	    }
    	}
    	else  {

    	AnaphoraResolutionEvaluation aeval = new AnaphoraResolutionEvaluation();

      if (parsed==true) {
    		aeval.processFile((String)pars.elementAt(0),"Parsed"+pars.elementAt(0),(Vector)pars.elementAt(1));
    		} else{
        aeval.processFile((String)pars.elementAt(0),(Vector)pars.elementAt(1));}

    	}

    }
}
