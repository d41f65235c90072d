/*
 * Loader for the FaceSpec element. A given availablemorphtargets, split on whitespace, replaces
 * the whole default list instead of adding to it, and fapdeform is kept as text.
 */
package hmi.environment.avatars;

import hmi.xml.XMLTokenizer;

import java.util.ArrayList;
import java.util.HashMap;

public class FaceSpecLoader extends SpecLoader
{
    private static final String XMLTAG = "FaceSpec";

    public void decodeAttributes(HashMap<String, String> attrMap, XMLTokenizer tokenizer)
    {
        setParameters("face", attrMap, ArrayList.class, "availablemorphtargets");
        setParameters("face", attrMap, String.class, "fapdeform");
    }

    @Override
    public String getXMLTag()
    {
        return XMLTAG;
    }
}
