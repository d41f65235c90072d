/*
 * JUnit tests that build a spec with its defaults, read a short XML text through readXML and check
 * the stored values. The read helper wraps the given child elements in the root tag. The tests
 * cover type conversion for the voice, realizer and physics attributes, the two Nabaztag elements,
 * and a missing required attribute.
 */
package hmi.environment.avatars;

import hmi.util.Resources;
import hmi.xml.XMLScanException;

import java.util.Arrays;

import org.junit.Assert;
import org.junit.Test;

public class VirtualHumanSpecTest
{
    private VirtualHumanSpec read(String elements)
    {
        VirtualHumanSpec spec = new VirtualHumanSpec(new Resources("vhspectest"));
        spec.readXML("<VirtualHumanSpec>" + elements + "</VirtualHumanSpec>");
        return spec;
    }

    @Test
    public void testVoiceRealizerAndPhysics()
    {
        // mixedsystems has extra blanks at both ends and between the names, to check that trimming
        // and whitespace splitting give exactly two entries.
        VirtualHumanSpec spec = read("<VoiceSpec voicetype=\"SAPI5\" voicename=\"Anna\"/>"
                + "<BMLRealizerSpec createrealizer=\"false\"/>"
                + "<PhysicsSpec resourcepath=\"res\" physicalmodel=\"m.xml\" mixedsystems=\" a.xml  b.xml \""
                + " mixedsystemnames=\"a b\"/>");
        Assert.assertEquals(VoiceSpecLoader.Voicetype.SAPI5, spec.getSpecParameter("voice", "voicetype"));
        Assert.assertEquals("Anna", spec.getSpecParameter("voice", "voicename"));
        // The text "false" must replace the TRUE default with Boolean.FALSE.
        Assert.assertEquals(Boolean.FALSE, spec.getSpecParameter("bmlrealizer", "createrealizer"));
        Assert.assertEquals("res", spec.getSpecParameter("physics", "resourcepath"));
        Assert.assertEquals("m.xml", spec.getSpecParameter("physics", "physicalmodel"));
        // List.equals compares elements, so the stored ArrayList equals the list from
        // Arrays.asList.
        Assert.assertEquals(Arrays.asList("a.xml", "b.xml"), spec.getSpecParameter("physics", "mixedsystems"));
        Assert.assertEquals(Arrays.asList("a", "b"), spec.getSpecParameter("physics", "mixedsystemnames"));
    }

    @Test
    public void testNabaztagElements()
    {
        // The XML gives neither createnabaztag nor resources, and the constructor sets no Nabaztag
        // defaults, so those two expectations rest on the Nabaztag loaders alone.
        VirtualHumanSpec spec = read("<NabaztagBodySpec type=\"rabbit\"/><NabaztagBindingSpec filename=\"b.xml\"/>");
        Assert.assertEquals("rabbit", spec.getSpecParameter("nabaztag", "type"));
        Assert.assertEquals(Boolean.TRUE, spec.getSpecParameter("nabaztag", "createnabaztag"));
        Assert.assertEquals("b.xml", spec.getSpecParameter("nabaztagbinding", "filename"));
        Assert.assertEquals("", spec.getSpecParameter("nabaztagbinding", "resources"));
    }

    /**
     * Only the exception type is checked, so any XMLScanException thrown while reading makes this
     * test pass.
     */
    @Test(expected = XMLScanException.class)
    public void testMissingRequiredAttribute()
    {
        read("<NabaztagBindingSpec resources=\"r\"/>");
    }
}
