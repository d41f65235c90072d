// Stand-in for the outside hmi.util library, which can't be had here: reads files from one folder
// of the class path.
package hmi.util;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class Resources
{
    private final String folder;

    public Resources(String folder)
    {
        this.folder = folder;
    }

    /** A reader of the named file in this folder, or null where there is no such file. */
    public BufferedReader getReader(String filename)
    {
        InputStream in = Resources.class.getClassLoader().getResourceAsStream(folder + "/" + filename);
        return in == null ? null : new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
    }
}
