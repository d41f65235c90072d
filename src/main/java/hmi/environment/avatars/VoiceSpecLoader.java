/*
 * Loader for the VoiceSpec element. It converts voicetype to the Voicetype enum itself, since
 * setParameters has no enum case, and passes voicename through setParameters as text.
 */
package hmi.environment.avatars;

import hmi.xml.XMLTokenizer;

import java.util.HashMap;

public class VoiceSpecLoader extends SpecLoader
{
    private static final String XMLTAG = "VoiceSpec";

    /** The kinds of voice that a virtual human speaks with. */
    public enum Voicetype
    {
        TEXT, SAPI5
    }

    public void decodeAttributes(HashMap<String, String> attrMap, XMLTokenizer tokenizer)
    {
        String voicetype = attrMap.get("voicetype");
        if (voicetype != null)
        {
            // valueOf needs the exact constant name, so "sapi5" throws IllegalArgumentException
            // rather than XMLScanException.
            getVirtualHumanSpec().addSpecParameter("voice", "voicetype", Voicetype.valueOf(voicetype));
        }
        setParameters("voice", attrMap, String.class, "voicename");
    }

    @Override
    public String getXMLTag()
    {
        return XMLTAG;
    }
}
