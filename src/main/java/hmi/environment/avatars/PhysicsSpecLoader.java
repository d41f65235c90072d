/*
 * Loader for the PhysicsSpec element. It stores the resource path and physical model as text, and
 * the mixed-system files and their names as whitespace-separated lists.
 */
package hmi.environment.avatars;

import hmi.xml.XMLTokenizer;

import java.util.ArrayList;
import java.util.HashMap;

public class PhysicsSpecLoader extends SpecLoader
{
    private static final String XMLTAG = "PhysicsSpec";

    public void decodeAttributes(HashMap<String, String> attrMap, XMLTokenizer tokenizer)
    {
        setParameters("physics", attrMap, String.class, "resourcepath", "physicalmodel");
        // The two lists are stored independently, and nothing checks that mixedsystems and
        // mixedsystemnames have the same count.
        setParameters("physics", attrMap, ArrayList.class, "mixedsystems", "mixedsystemnames");
    }

    @Override
    public String getXMLTag()
    {
        return XMLTAG;
    }
}
