// Stand-in for the outside hmi.xml library, which can't be had here: walks the start and end tags
// of an XML text, handing the parsing to the JDK's StAX reader.
package hmi.xml;

import java.io.StringReader;
import java.util.HashMap;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

public class XMLTokenizer
{
    private final XMLStreamReader reader;

    public XMLTokenizer(String xml)
    {
        try
        {
            reader = XMLInputFactory.newInstance().createXMLStreamReader(new StringReader(xml));
        }
        catch (XMLStreamException e)
        {
            throw new XMLScanException(e.getMessage());
        }
        nextTag();
    }

    /** Moves to the next start tag, end tag or end of the text, passing over all else. */
    private void nextTag()
    {
        try
        {
            do
            {
                reader.next();
            }
            while (!reader.isStartElement() && !reader.isEndElement() && reader.hasNext());
        }
        catch (XMLStreamException e)
        {
            throw new XMLScanException(e.getMessage());
        }
    }

    public boolean atSTag()
    {
        return reader.isStartElement();
    }

    /** The name of the tag that the tokenizer stands at. */
    public String getTagName()
    {
        return reader.getLocalName();
    }

    public int getLine()
    {
        return reader.getLocation().getLineNumber();
    }

    /** The attributes of the start tag that the tokenizer stands at, by name. */
    public HashMap<String, String> getAttributes()
    {
        HashMap<String, String> attributes = new HashMap<String, String>();
        for (int i = 0; i < reader.getAttributeCount(); i++)
        {
            attributes.put(reader.getAttributeLocalName(i), reader.getAttributeValue(i));
        }
        return attributes;
    }

    public void takeSTag(String tag)
    {
        take(reader.isStartElement(), "<" + tag + ">", tag);
    }

    public void takeETag(String tag)
    {
        take(reader.isEndElement(), "</" + tag + ">", tag);
    }

    private void take(boolean atKind, String expected, String tag)
    {
        if (!atKind || !reader.getLocalName().equals(tag))
        {
            throw new XMLScanException("Expected " + expected + " at line " + getLine());
        }
        nextTag();
    }
}
