/*
 * Loader for the BMLRealizerSpec element: when the createrealizer attribute is present, it
 * replaces the default bmlrealizer.createrealizer with a Boolean.
 */
package hmi.environment.avatars;

import hmi.xml.XMLTokenizer;

import java.util.HashMap;

public class BMLRealizerSpecLoader extends SpecLoader
{
    private static final String XMLTAG = "BMLRealizerSpec";

    public void decodeAttributes(HashMap<String, String> attrMap, XMLTokenizer tokenizer)
    {
        // Any text other than "true", in any case, becomes false.
        setParameters("bmlrealizer", attrMap, Boolean.class, "createrealizer");
    }

    @Override
    public String getXMLTag()
    {
        return XMLTAG;
    }
}
