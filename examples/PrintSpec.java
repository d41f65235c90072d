/*
 * Command-line tool that reads one spec file and prints the value stored under each section and
 * name pair that follows the file path. When the first argument is -hmi, it reads the file into a
 * VirtualHumanSpecHmi instead of the base spec.
 */
import hmi.environment.avatars.VirtualHumanSpec;
import hmi.environment.avatars.VirtualHumanSpecHmi;
import hmi.util.Resources;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

/**
 * Reads a spec file and prints the parameters named on the command line:
 * java -cp target/classes examples/PrintSpec.java [-hmi] SPEC.xml SECTION NAME [SECTION NAME ...]
 */
public class PrintSpec
{
    public static void main(String[] args) throws Exception
    {
        // The flag is recognised only as the first argument, and next then points at the spec file
        // path.
        boolean hmi = args[0].equals("-hmi");
        int next = hmi ? 1 : 0;
        Resources resources = new Resources("");
        VirtualHumanSpec spec = hmi ? new VirtualHumanSpecHmi(resources) : new VirtualHumanSpec(resources);
        spec.readXML(new String(Files.readAllBytes(Paths.get(args[next])), StandardCharsets.UTF_8));
        // The arguments after the file are taken in pairs, and a last unpaired one is skipped. For
        // example, "-hmi s.xml voice voicename" prints voice.voicename.
        for (int i = next + 1; i + 1 < args.length; i += 2)
        {
            Object value = spec.getSpecParameter(args[i], args[i + 1]);
            // A float[] is printed through Arrays.toString, for example [0.2, 0.0, 0.0]. Other
            // values, including null for an unset parameter, go through String.valueOf.
            String text = value instanceof float[] ? Arrays.toString((float[]) value) : String.valueOf(value);
            System.out.println(args[i] + "." + args[i + 1] + " = " + text);
        }
    }
}
