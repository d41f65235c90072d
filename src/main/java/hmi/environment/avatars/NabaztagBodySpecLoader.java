/*
 * Reads the required type attribute of a NabaztagBodySpec XML element and records it, with a
 * createnabaztag flag, as nabaztag parameters on the inherited virtual human spec.
 */
package hmi.environment.avatars;

import hmi.xml.XMLTokenizer;

import java.util.HashMap;

public class NabaztagBodySpecLoader extends SpecLoader
{
    private static final String XMLTAG = "NabaztagBodySpec";

    public void decodeAttributes(HashMap<String, String> attrMap, XMLTokenizer tokenizer)
    {
        String type = getRequiredAttribute("type", attrMap, tokenizer);
        getVirtualHumanSpec().addSpecParameter("nabaztag", "type", type);
        // The flag is set to true whenever this element's attributes are decoded.
        getVirtualHumanSpec().addSpecParameter("nabaztag", "createnabaztag", new Boolean(true));
    }

    public static String xmlTag()
    {
        return XMLTAG;
    }

    @Override
    public String getXMLTag()
    {
        return XMLTAG;
    }
}
