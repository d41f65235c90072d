/*
 * Reads the attributes of a NabaztagBindingSpec XML element and records them as nabaztagbinding
 * parameters on the virtual human spec inherited from SpecLoader.
 */
package hmi.environment.avatars;

import hmi.xml.XMLTokenizer;

import java.util.HashMap;

public class NabaztagBindingSpecLoader extends SpecLoader
{
    private static final String XMLTAG = "NabaztagBindingSpec";

    public void decodeAttributes(HashMap<String, String> attrMap, XMLTokenizer tokenizer)
    {
        // A missing resources attribute is stored as an empty string rather than being left out.
        String resourcesPath = getOptionalAttribute("resources", attrMap, "");
        String nabaztagbindingFilename = getRequiredAttribute("filename", attrMap, tokenizer);
        getVirtualHumanSpec().addSpecParameter("nabaztagbinding", "filename", nabaztagbindingFilename);
        getVirtualHumanSpec().addSpecParameter("nabaztagbinding", "resources", resourcesPath);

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
