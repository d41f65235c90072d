// Stand-in for the outside class of this name, which can't be had here: a spec only creates and
// holds one as a parameter's default.
package hmi.elckerlyc.faceengine.viseme;

public class VisemeBinding
{
}
