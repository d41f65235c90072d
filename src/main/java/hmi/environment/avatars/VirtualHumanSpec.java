/*
 * Holds one virtual human's parameters as a two-level map, section then name. The constructor
 * fills it with defaults, and readXML then overwrites them. readXML walks the children of the root
 * tag and hands each child's attributes to the loader registered under its tag name, and the
 * loaders write back through addSpecParameter. Values are stored as plain Objects whose type
 * depends on the parameter, so callers cast what getSpecParameter returns.
 */
package hmi.environment.avatars;

import hmi.animation.SkeletonPose;
import hmi.elckerlyc.faceengine.facebinding.FaceBinding;
import hmi.elckerlyc.faceengine.viseme.VisemeBinding;
import hmi.util.Resources;
import hmi.xml.XMLScanException;
import hmi.xml.XMLTokenizer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * The parameters of one virtual human, each under a section and a name, read from an XML text whose
 * root is VirtualHumanSpec and whose children are read by one SpecLoader each.
 */
public class VirtualHumanSpec
{
    private static final String XMLTAG = "VirtualHumanSpec";

    /** Where the files that a spec names are read from. */
    private final Resources resources;
    /**
     * Maps a section name to its parameters, each kept by name. A section is created on its first
     * write and never removed.
     */
    private final HashMap<String, HashMap<String, Object>> sections = new HashMap<String, HashMap<String, Object>>();
    /**
     * Loaders are keyed by their getXMLTag, so a second loader with the same tag would replace the
     * first.
     */
    private final HashMap<String, SpecLoader> loaders = new HashMap<String, SpecLoader>();

    /**
     * Defaults are written before the loaders are registered. Subclasses such as
     * VirtualHumanSpecHmi overwrite defaults after super returns, and readXML later overwrites
     * both.
     */
    public VirtualHumanSpec(Resources resources)
    {
        this.resources = resources;

        addSpecParameter("voice", "voicetype", VoiceSpecLoader.Voicetype.TEXT);
        addSpecParameter("bmlrealizer", "createrealizer", Boolean.TRUE);
        // Each spec creates its own binding objects, so separate specs never share them.
        addSpecParameter("face", "facebinding", new FaceBinding());
        addSpecParameter("face", "visemebinding", new VisemeBinding());
        // Each spec gets a fresh mutable list, because list copies the values into a new
        // ArrayList.
        addSpecParameter("face", "availablemorphtargets", list("Body_NG-mesh-morpher-A-2",
                "Body_NG-mesh-morpher-E-5", "Body_NG-mesh-morpher-I-6", "Body_NG-mesh-morpher-U-4",
                "Body_NG-mesh-morpher-O-3", "Body_NG-mesh-morpher-P_B-8", "Body_NG-mesh-morpher-Hum-19",
                "Body_NG-mesh-morpher-Wink-20", "Body_NG-mesh-morpher-yeux_NG01-1", "Body_NG-mesh-morpher-F-7",
                "Body_NG-mesh-morpher-Smile01-9", "Body_NG-mesh-morpher-Pff-10", "Body_NG-mesh-morpher-T_severe-11",
                "Body_NG-mesh-morpher-T_severe02-12", "Body_NG-mesh-morpher-T_dent-13",
                "Body_NG-mesh-morpher-T_trist-14", "Body_NG-mesh-morpher-T_trist02-15", "Body_NG-mesh-morpher-HAA-16"));
        // Position has three floats and rotation has four.
        addSpecParameter("body", "startposition", new float[] { 0.2f, 0f, 0f });
        addSpecParameter("body", "startrotation", new float[] { 0f, 1f, 0f, -0.2f });
        addSpecParameter("body", "gluefeettofloor", Boolean.TRUE);
        addSpecParameter("body", "startpose", new SkeletonPose());
        addSpecParameter("body", "colladaincludedir", "armandia/dae");
        addSpecParameter("body", "colladafilename", "armandia/dae/armandia_boring_neckfix_dark_toplevel.dae");
        addSpecParameter("body", "colladarenamingfile", "armandia/dae/armandia-renaming.txt");
        addSpecParameter("physics", "resourcepath", "");
        addSpecParameter("physics", "physicalmodel", "armandia/physicalmodels/armandia_ph.xml");
        addSpecParameter("physics", "mixedsystems", list("armandia/mixedsystems/armandialowerbody.xml",
                "armandia/mixedsystems/armandialowerbodyandleftarm.xml",
                "armandia/mixedsystems/armandialowerbodyandrightarm.xml",
                "armandia/mixedsystems/armandialowerbodyarms.xml"));
        addSpecParameter("physics", "mixedsystemnames", list("lowerbody", "lowerbodyandleftarm",
                "lowerbodyandrightarm", "lowerbodyandarms"));

        // Registration order does not affect lookup; each call binds a loader to this spec and
        // keys it by its tag.
        addLoader(new VoiceSpecLoader());
        addLoader(new BMLRealizerSpecLoader());
        addLoader(new FaceSpecLoader());
        addLoader(new BodySpecLoader());
        addLoader(new PhysicsSpecLoader());
        addLoader(new DebugSpecLoader());
        addLoader(new NabaztagBodySpecLoader());
        addLoader(new NabaztagBindingSpecLoader());
    }

    /**
     * Arrays.asList gives a fixed-size list, so the values are copied into a growable ArrayList.
     * This is the same type that SpecLoader.convert stores for list attributes.
     */
    private static ArrayList<String> list(String... values)
    {
        return new ArrayList<String>(Arrays.asList(values));
    }

    private void addLoader(SpecLoader loader)
    {
        loader.setVirtualHumanSpec(this);
        loaders.put(loader.getXMLTag(), loader);
    }

    /**
     * A later write to the same section and name replaces the earlier value, and a null value is
     * stored as given.
     */
    public void addSpecParameter(String section, String name, Object value)
    {
        if (!sections.containsKey(section))
        {
            sections.put(section, new HashMap<String, Object>());
        }
        sections.get(section).put(name, value);
    }

    /** The parameter's value, or null where it has none. */
    public Object getSpecParameter(String section, String name)
    {
        // A missing section, a missing name and a stored null all give null.
        HashMap<String, Object> parameters = sections.get(section);
        return parameters == null ? null : parameters.get(name);
    }

    /**
     * Reads the parameters of an XML text into this spec; an element that no loader reads throws
     * XMLScanException.
     */
    public void readXML(String xml)
    {
        // The tokenizer starts at the first tag, and takeSTag throws XMLScanException unless that
        // tag is the root tag.
        XMLTokenizer tokenizer = new XMLTokenizer(xml);
        tokenizer.takeSTag(XMLTAG);
        // Each child must hold no nested element. After decoding, its start and end tags are taken
        // back to back, so a nested start tag makes takeETag throw.
        while (tokenizer.atSTag())
        {
            String tag = tokenizer.getTagName();
            SpecLoader loader = loaders.get(tag);
            if (loader == null)
            {
                throw new XMLScanException("Unknown element <" + tag + "> at line " + tokenizer.getLine());
            }
            // The attributes must be read before takeSTag moves the tokenizer past this start tag.
            loader.decodeAttributes(tokenizer.getAttributes(), tokenizer);
            tokenizer.takeSTag(tag);
            tokenizer.takeETag(tag);
        }
        // Once no start tag follows, only the root's end tag is accepted here.
        tokenizer.takeETag(XMLTAG);
    }
}
