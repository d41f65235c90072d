/*
 * Base class for the loaders, each tied to one XML tag and one spec. VirtualHumanSpec binds each
 * loader to itself when it registers it, then calls decodeAttributes with the attributes of every
 * child start tag that carries the loader's tag. Subclasses pass those attributes to
 * setParameters, which converts the text and writes the result into the spec. The spec must be
 * bound before decoding: otherwise getVirtualHumanSpec returns null, and a present attribute
 * causes a NullPointerException in setParameters.
 */
package hmi.environment.avatars;

import hmi.xml.XMLScanException;
import hmi.xml.XMLTokenizer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Reads the attributes of one element of a virtual human spec, the one named by getXMLTag, into
 * parameters of the spec.
 */
public abstract class SpecLoader
{
    private VirtualHumanSpec virtualHumanSpec;

    public abstract String getXMLTag();

    public abstract void decodeAttributes(HashMap<String, String> attrMap, XMLTokenizer tokenizer);

    public VirtualHumanSpec getVirtualHumanSpec()
    {
        return virtualHumanSpec;
    }

    /**
     * This setter is package-private, so only classes in this package, such as
     * VirtualHumanSpec.addLoader, can bind a loader to a spec.
     */
    void setVirtualHumanSpec(VirtualHumanSpec virtualHumanSpec)
    {
        this.virtualHumanSpec = virtualHumanSpec;
    }

    protected String getRequiredAttribute(String name, HashMap<String, String> attrMap, XMLTokenizer tokenizer)
    {
        String value = attrMap.get(name);
        if (value == null)
        {
            throw new XMLScanException("Missing attribute " + name + " in <" + getXMLTag() + "> at line "
                    + tokenizer.getLine());
        }
        return value;
    }

    /**
     * An attribute that is present but empty returns the empty text, not the default.
     */
    protected String getOptionalAttribute(String name, HashMap<String, String> attrMap, String defaultValue)
    {
        String value = attrMap.get(name);
        return value == null ? defaultValue : value;
    }

    /**
     * Sets each named parameter of the section from the attribute of the same name, as a value of
     * the type given: String, Boolean, float[] or ArrayList (whitespace-separated). An attribute that
     * the element leaves out leaves its parameter as it was.
     */
    protected void setParameters(String section, HashMap<String, String> attrMap, Class<?> type, String... names)
    {
        for (String name : names)
        {
            String value = attrMap.get(name);
            if (value != null)
            {
                getVirtualHumanSpec().addSpecParameter(section, name, convert(value, type));
            }
        }
    }

    /**
     * Types other than Boolean, ArrayList and float[] fall through to the final return and keep
     * the text unchanged, which is how String parameters are stored.
     */
    private static Object convert(String value, Class<?> type)
    {
        if (type == Boolean.class)
        {
            // Boolean.valueOf is true only for "true", in any case, so "yes" or "1" become false.
            return Boolean.valueOf(value);
        }
        // Trimming first stops blanks at either end from producing empty tokens, so " a.xml  b.xml
        // " gives [a.xml, b.xml]. All-blank text gives no parts.
        String[] parts = value.trim().isEmpty() ? new String[0] : value.trim().split("\\s+");
        if (type == ArrayList.class)
        {
            return new ArrayList<String>(Arrays.asList(parts));
        }
        if (type == float[].class)
        {
            float[] floats = new float[parts.length];
            for (int i = 0; i < parts.length; i++)
            {
                // A token that is not a number throws NumberFormatException, which nothing here
                // catches. Names earlier in the same setParameters call have already been written
                // to the spec by then.
                floats[i] = Float.parseFloat(parts[i]);
            }
            return floats;
        }
        return value;
    }
}
