/*
 * Loader for the DebugSpec element, writing two flags, a type string and two offset vectors into
 * the debug section. The constructor sets no debug defaults, so a parameter the element leaves out
 * reads back as null.
 */
package hmi.environment.avatars;

import hmi.xml.XMLTokenizer;

import java.util.HashMap;

public class DebugSpecLoader extends SpecLoader
{
    private static final String XMLTAG = "DebugSpec";

    public void decodeAttributes(HashMap<String, String> attrMap, XMLTokenizer tokenizer)
    {
        setParameters("debug", attrMap, Boolean.class, "debugvjoints", "debugphysicalhuman");
        setParameters("debug", attrMap, String.class, "debugvjointstype");
        // An all-blank attribute gives an empty array, not null.
        setParameters("debug", attrMap, float[].class, "debugvjointsoffset", "debugphysicalhumanoffset");
    }

    @Override
    public String getXMLTag()
    {
        return XMLTAG;
    }
}
