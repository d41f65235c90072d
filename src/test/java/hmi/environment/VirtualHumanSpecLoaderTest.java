/*
 * Checks that virtual human specifications load from XML test resources with the expected
 * parameter values. Each test reads an XML file into a string with readTestFile, passes it to
 * readXML on a new VirtualHumanSpec or VirtualHumanSpecHmi built over the "vhspectest" resource
 * base, and then checks the result with the helper methods. Those helpers look up each value by
 * section name and parameter name through getSpecParameter. One test expects an XMLScanException
 * for an unknown element, while the other two compare the loaded parameters against fixed expected
 * values. No state is shared between tests.
 */
package hmi.environment;

import hmi.environment.avatars.VirtualHumanSpec;
import hmi.environment.avatars.VirtualHumanSpecHmi;
import hmi.environment.avatars.VoiceSpecLoader;
import hmi.util.Resources;
import hmi.xml.XMLScanException;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

/**
 * JUnit creates a fresh instance for every test, and setup and teardown build nothing, so each
 * test makes its own Resources and spec.
 */
public class VirtualHumanSpecLoaderTest
{
	@Before
	public void setup() 
	{
		// currently nothing to do

	}
	
	@After
	public void teardown() 
	{
		// currently nothing to do

	}
	
	

	/*
	 * Helper methods
	 */
	/**
	 * Load the contents of a file in a string
	 * @throws IOException 
	 */
	private String readTestFile(String filename) throws IOException
	{ 
		// The file is looked up under the same "vhspectest" base name that the tests later give to
		// their spec constructors.
		Resources res = new Resources("vhspectest");
		BufferedReader reader = res.getReader(filename);
		
		// Characters are copied in chunks of up to 1024 until read returns -1 at end of stream.
		StringBuffer fileData = new StringBuffer(1000);
		char[] buf = new char[1024];
		int numRead=0;
		while((numRead=reader.read(buf)) != -1){
		    // Only numRead characters are appended, so a short final chunk (for example 300
		    // characters) adds none of the buffer's leftover slots.
		    fileData.append(buf, 0, numRead);
		    buf = new char[1024];
		}
		
		// The reader is closed only after the loop finishes normally; the whole file is returned
		// as one string for readXML.
		reader.close();
		return fileData.toString();
	}

	
	/**
	 * Check if a specfication has a property with name and certain value
	 */
	private boolean hasParameterValue(VirtualHumanSpec theVHSpec, String sectionName, String parameterName,  Object value)
	{
		// A missing parameter yields false before equals is called, so an absent key fails the
		// assertion instead of throwing a NullPointerException.
		if(theVHSpec.getSpecParameter(sectionName, parameterName) == null) return false;
		// The stored value's equals decides the match, so an expected true is autoboxed to Boolean
		// and compared by value, and an enum constant must be the same constant.
		return theVHSpec.getSpecParameter(sectionName, parameterName).equals(value);
	}
	
	/**
	 * Check if a specfication has a property with name and value of certain type
	 */
	private boolean hasParameterValueOfType(VirtualHumanSpec theVHSpec, String sectionName, String parameterName, String cl)
	{
		if(theVHSpec.getSpecParameter(sectionName, parameterName) == null) return false;
		try
		{
			// The type is resolved from its fully qualified name, and isInstance also accepts
			// subclasses and implementers, so any subtype of the named class passes.
			return Class.forName(cl).isInstance(theVHSpec.getSpecParameter(sectionName, parameterName));
		} catch (ClassNotFoundException e)
		{
			// An unknown class name is reported as false, so the calling assertion fails rather
			// than the test ending with an exception.
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * The unchecked cast assumes the "face" section stores its morph target names as an ArrayList
	 * of String.
	 */
	private void checkCorrectMorphTargets(VirtualHumanSpec spec)
	{
		// Check if all the morp targets were read in
		
		@SuppressWarnings("unchecked")
		ArrayList<String> morphtargets = (ArrayList<String>)spec.getSpecParameter("face", "availablemorphtargets");
		// Only membership is checked with String equality, so names must match exactly while order
		// and extra entries are ignored.
		Assert.assertTrue(morphtargets.contains("Body_NG-mesh-morpher-A-2"));
		Assert.assertTrue(morphtargets.contains("Body_NG-mesh-morpher-E-5"));
		Assert.assertTrue(morphtargets.contains("Body_NG-mesh-morpher-I-6"));
		Assert.assertTrue(morphtargets.contains("Body_NG-mesh-morpher-U-4"));
		Assert.assertTrue(morphtargets.contains("Body_NG-mesh-morpher-O-3"));
		
		Assert.assertTrue(morphtargets.contains("Body_NG-mesh-morpher-P_B-8"));
		Assert.assertTrue(morphtargets.contains("Body_NG-mesh-morpher-Hum-19"));
		Assert.assertTrue(morphtargets.contains("Body_NG-mesh-morpher-Wink-20"));
		Assert.assertTrue(morphtargets.contains("Body_NG-mesh-morpher-yeux_NG01-1"));
		Assert.assertTrue(morphtargets.contains("Body_NG-mesh-morpher-F-7"));
		
		Assert.assertTrue(morphtargets.contains("Body_NG-mesh-morpher-Smile01-9"));
		Assert.assertTrue(morphtargets.contains("Body_NG-mesh-morpher-Pff-10"));
		Assert.assertTrue(morphtargets.contains("Body_NG-mesh-morpher-T_severe-11"));
		Assert.assertTrue(morphtargets.contains("Body_NG-mesh-morpher-T_severe02-12"));
		Assert.assertTrue(morphtargets.contains("Body_NG-mesh-morpher-T_dent-13"));
		
		Assert.assertTrue(morphtargets.contains("Body_NG-mesh-morpher-T_trist-14"));
		Assert.assertTrue(morphtargets.contains("Body_NG-mesh-morpher-T_trist02-15"));		
		Assert.assertTrue(morphtargets.contains("Body_NG-mesh-morpher-HAA-16"));
	}

	
	/**
	 * Expected values for the generic file, which sets no fields, so every value checked here has
	 * to come from the loader's defaults.
	 */
	private void checkSpecEqualsGenericSpec(VirtualHumanSpec spec)
	{
		Assert.assertTrue(hasParameterValue(spec, "voice", "voicetype", VoiceSpecLoader.Voicetype.TEXT));
		Assert.assertTrue(hasParameterValue(spec, "bmlrealizer", "createrealizer", true));
		Assert.assertTrue(hasParameterValueOfType(spec, "face", "facebinding", "hmi.elckerlyc.faceengine.facebinding.FaceBinding"));
		Assert.assertTrue(hasParameterValueOfType(spec, "face", "visemebinding", "hmi.elckerlyc.faceengine.viseme.VisemeBinding"));
		checkCorrectMorphTargets(spec);
		
		// initial position of body
		float[] off = (float[])spec.getSpecParameter("body", "startposition");
		// Floats are compared with ==, so the parsed value must be the exact float nearest 0.2,
		// which is the same value the literal 0.2f produces.
		Assert.assertTrue(off[0] == 0.2f);
		Assert.assertTrue(off[1] == 0.0f);
		Assert.assertTrue(off[2] == 0.0f);
		
		// initial rotation of body
		float[] rot = (float[])spec.getSpecParameter("body", "startrotation");
		// The start rotation is read as four floats, and all four indices 0 to 3 are checked.
		Assert.assertTrue(rot[0] == 0.0f);
		Assert.assertTrue(rot[1] == 1.0f);
		Assert.assertTrue(rot[2] == 0.0f);
		Assert.assertTrue(rot[3] == -0.2f);
		
		Assert.assertTrue(hasParameterValue(spec, "body", "gluefeettofloor", true));
		Assert.assertTrue(hasParameterValueOfType(spec, "body", "startpose", "hmi.animation.SkeletonPose"));
		Assert.assertTrue(hasParameterValue(spec, "body", "colladaincludedir", "armandia/dae"));
		Assert.assertTrue(hasParameterValue(spec, "body", "colladafilename", "armandia/dae/armandia_boring_neckfix_dark_toplevel.dae"));
		Assert.assertTrue(hasParameterValue(spec, "body", "colladarenamingfile", "armandia/dae/armandia-renaming.txt"));

				
		Assert.assertTrue(hasParameterValue(spec, "physics", "resourcepath", ""));        
		Assert.assertTrue(hasParameterValue(spec, "physics", "physicalmodel", "armandia/physicalmodels/armandia_ph.xml"));
		@SuppressWarnings("unchecked")
		ArrayList<String> mixedsystems = (ArrayList<String>)spec.getSpecParameter("physics", "mixedsystems");
		@SuppressWarnings("unchecked")
		ArrayList<String> mixedsystemnames = (ArrayList<String>)spec.getSpecParameter("physics", "mixedsystemnames");
		
		// Entries at the same index belong together in this expectation: index 0 is
		// armandialowerbody.xml in one list and "lowerbody" in the other.
		Assert.assertTrue(mixedsystems.get(0).equals("armandia/mixedsystems/armandialowerbody.xml"));
		Assert.assertTrue(mixedsystems.get(1).equals("armandia/mixedsystems/armandialowerbodyandleftarm.xml"));
		Assert.assertTrue(mixedsystems.get(2).equals("armandia/mixedsystems/armandialowerbodyandrightarm.xml"));
		Assert.assertTrue(mixedsystems.get(3).equals("armandia/mixedsystems/armandialowerbodyarms.xml"));
		
		Assert.assertTrue(mixedsystemnames.get(0).equals("lowerbody"));
		Assert.assertTrue(mixedsystemnames.get(1).equals("lowerbodyandleftarm"));
		Assert.assertTrue(mixedsystemnames.get(2).equals("lowerbodyandrightarm"));
		Assert.assertTrue(mixedsystemnames.get(3).equals("lowerbodyandarms"));
	}
	
	/**
	 * Expected values for the HMI override file: a SAPI5 voice named Kate, a trimmed morph target
	 * list, debug settings, and body texture and shader directories on top of the shared body and
	 * physics values.
	 */
	private void checkSpecEqualsHmiSpec(VirtualHumanSpec spec)
	{
		// Check voice
		Assert.assertTrue(hasParameterValue(spec, "voice", "voicetype", VoiceSpecLoader.Voicetype.SAPI5));
		Assert.assertTrue(hasParameterValue(spec, "voice", "voicename", "Kate"));
		
		
		Assert.assertTrue(hasParameterValue(spec, "bmlrealizer", "createrealizer", true));

		// Check face
		Assert.assertTrue(hasParameterValueOfType(spec, "face", "facebinding", "hmi.elckerlyc.faceengine.facebinding.FaceBinding"));
		Assert.assertTrue(hasParameterValueOfType(spec, "face", "visemebinding", "hmi.elckerlyc.faceengine.viseme.VisemeBinding"));
		
		@SuppressWarnings("unchecked")
		ArrayList<String> morphtargets = (ArrayList<String>)spec.getSpecParameter("face", "availablemorphtargets");
	
		// The negative check confirms that the override replaced the default morph target list
		// instead of merging with it, since T_trist02-15 is present in the generic defaults.
		Assert.assertTrue(!morphtargets.contains("Body_NG-mesh-morpher-T_trist02-15"));		
		Assert.assertTrue(morphtargets.contains("Body_NG-mesh-morpher-HAA-16"));
		    
		Assert.assertTrue(hasParameterValue(spec, "face", "fapdeform", "armandia/mpeg4faps/armandia.xml"));
		      
		
		// Check debug	      
		Assert.assertTrue(hasParameterValue(spec, "debug", "debugvjoints", true));
		Assert.assertTrue(hasParameterValue(spec, "debug", "debugvjointstype", "box"));		
		
		// The same off variable is reused for three different float arrays: the virtual joints
		// offset, the physical human offset and the start position.
		float[] off = (float[])spec.getSpecParameter("debug", "debugvjointsoffset");
		Assert.assertTrue(off[0] == -0.5f);
		Assert.assertTrue(off[1] == 0.0f);
		Assert.assertTrue(off[2] == -0.5f);
		
		Assert.assertTrue(hasParameterValue(spec, "debug", "debugphysicalhuman", true));

		off = (float[])spec.getSpecParameter("debug", "debugphysicalhumanoffset");
		// Like the virtual joints offset (-0.5, 0, -0.5), this offset places its debug view at z =
		// -0.5, but with x mirrored to 0.5.
		Assert.assertTrue(off[0] == 0.5f);
		Assert.assertTrue(off[1] == 0.0f);
		Assert.assertTrue(off[2] == -0.5f);
		
		// Check body
		
		// initial position of body
		off = (float[])spec.getSpecParameter("body", "startposition");
		Assert.assertTrue(off[0] == 0.2f);
		Assert.assertTrue(off[1] == 0.0f);
		Assert.assertTrue(off[2] == 0.0f);
		
		// initial rotation of body
		float[] rot = (float[])spec.getSpecParameter("body", "startrotation");
		Assert.assertTrue(rot[0] == 0.0f);
		Assert.assertTrue(rot[1] == 1.0f);
		Assert.assertTrue(rot[2] == 0.0f);
		Assert.assertTrue(rot[3] == -0.2f);
		
		Assert.assertTrue(hasParameterValue(spec, "body", "gluefeettofloor", true));
		Assert.assertTrue(hasParameterValueOfType(spec, "body", "startpose", "hmi.animation.SkeletonPose"));
		Assert.assertTrue(hasParameterValue(spec, "body", "colladaincludedir", "armandia/dae"));
		Assert.assertTrue(hasParameterValue(spec, "body", "colladafilename", "armandia/dae/armandia_boring_neckfix_dark_toplevel.dae"));
		Assert.assertTrue(hasParameterValue(spec, "body", "colladarenamingfile", "armandia/dae/armandia-renaming.txt"));
		
		// These two directories are checked only for the HMI file and not in the generic
		// expectations.
		Assert.assertTrue(hasParameterValue(spec, "body", "colladatexturedir", "armandia/maps"));  
		Assert.assertTrue(hasParameterValue(spec, "body", "colladashaderdir", "armandia/shaders"));

		
		// check physics
		Assert.assertTrue(hasParameterValue(spec, "physics", "resourcepath", ""));
		Assert.assertTrue(hasParameterValue(spec, "physics", "physicalmodel", "armandia/physicalmodels/armandia_ph.xml"));

		@SuppressWarnings("unchecked")
		ArrayList<String> mixedsystems = (ArrayList<String>)spec.getSpecParameter("physics", "mixedsystems");
		@SuppressWarnings("unchecked")
		ArrayList<String> mixedsystemnames = (ArrayList<String>)spec.getSpecParameter("physics", "mixedsystemnames");
		
		Assert.assertTrue(mixedsystems.get(0).equals("armandia/mixedsystems/armandialowerbody.xml"));
		Assert.assertTrue(mixedsystems.get(1).equals("armandia/mixedsystems/armandialowerbodyandleftarm.xml"));
		Assert.assertTrue(mixedsystems.get(2).equals("armandia/mixedsystems/armandialowerbodyandrightarm.xml"));
		Assert.assertTrue(mixedsystems.get(3).equals("armandia/mixedsystems/armandialowerbodyarms.xml"));
		
		Assert.assertTrue(mixedsystemnames.get(0).equals("lowerbody"));
		Assert.assertTrue(mixedsystemnames.get(1).equals("lowerbodyandleftarm"));
		Assert.assertTrue(mixedsystemnames.get(2).equals("lowerbodyandrightarm"));
		Assert.assertTrue(mixedsystemnames.get(3).equals("lowerbodyandarms"));
	}
	
	/** 
	 * Test if we fail when xml file contains unknown fields
	 */	
	@Test
	public void testFailUnkownElement() 
	{
		// Reaching the end of the try block without an XMLScanException falls through to an
		// always-failing assertion, so the test passes only through the early return in the catch.
		try 
		{
			// Read in spec that contains unknown field
			String failSpec = this.readTestFile("spec_test_fail_unknownelement.xml");
			
			// Try to read in spec
			VirtualHumanSpec spec = new VirtualHumanSpec(new Resources("vhspectest"));
			spec.readXML(failSpec);
			
		} catch (XMLScanException e)
		{
			// This should happen, everything went as expected, so just exit the test.
			return;
		}catch (Exception e)
		{
			// Any other exception, such as an IOException from reading the file, is wrapped so the
			// test ends with an error instead of a pass.
			throw new RuntimeException(e);
		}

		// Hmm, something went wrong probably the XML should have thrown an exception.
		Assert.assertTrue(false);
	}
	
	
	/** 
	 * Test if we can read in a basic specification, without any fields set.
	 */	
	@Test
	public void testGenericSpec() 
	{
		try 
		{
			// Read in generic spec (no fields set so generic values should be set)
			String genericSpec = this.readTestFile("spec_test_defaults_generic.xml");
			
			// Try to read in the specification
			VirtualHumanSpec spec = new VirtualHumanSpec(new Resources("vhspectest"));
			// Parsing and the checks share one try block, so an exception in either one becomes a
			// test error through the wrapper below.
			spec.readXML(genericSpec);
			
			checkSpecEqualsGenericSpec(spec);
			
		} catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}
	
	/** 
	* Test if we can read in a hmi specification that properly contains only overwritten fields
	*/	
	@Test
	public void testHmiSpecOverride() 
	{
		try 
		{
			// Read in spec that contains only overwritten fields
			String hmiSpec = this.readTestFile("spec_test_override_hmi.xml");
		
			// Try to read in spec
			VirtualHumanSpecHmi spec = new VirtualHumanSpecHmi(new Resources("vhspectest"));
			spec.readXML(hmiSpec);
			
			checkSpecEqualsHmiSpec(spec);
		
		} 
		catch (Exception e)
		{
			// Checked exceptions from reading or parsing are rethrown unchecked, because the test
			// method declares no throws clause.
			throw new RuntimeException(e);
		}
	}
}
