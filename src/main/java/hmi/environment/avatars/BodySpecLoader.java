/*
 * Loader for the BodySpec element. It copies the start position and rotation, the feet-glue flag
 * and the Collada file attributes into the body section, each converted to the type listed with
 * it.
 */
package hmi.environment.avatars;

import hmi.xml.XMLTokenizer;

import java.util.HashMap;

public class BodySpecLoader extends SpecLoader
{
    private static final String XMLTAG = "BodySpec";

    public void decodeAttributes(HashMap<String, String> attrMap, XMLTokenizer tokenizer)
    {
        // The number of values is taken as written, so "1 2" gives a two-element array.
        setParameters("body", attrMap, float[].class, "startposition", "startrotation");
        setParameters("body", attrMap, Boolean.class, "gluefeettofloor");
        setParameters("body", attrMap, String.class, "colladaincludedir", "colladafilename", "colladarenamingfile",
                "colladatexturedir", "colladashaderdir");
    }

    @Override
    public String getXMLTag()
    {
        return XMLTAG;
    }
}
