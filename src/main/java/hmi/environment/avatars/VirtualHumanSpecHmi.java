/*
 * Spec whose defaults differ from the base spec only in the voice: SAPI5 replaces the voicetype,
 * and the voicename is Kate.
 */
package hmi.environment.avatars;

import hmi.util.Resources;

/**
 * A virtual human spec whose defaults are the generic ones with a SAPI5 voice named Kate.
 */
public class VirtualHumanSpecHmi extends VirtualHumanSpec
{
    public VirtualHumanSpecHmi(Resources resources)
    {
        super(resources);
        addSpecParameter("voice", "voicetype", VoiceSpecLoader.Voicetype.SAPI5);
        addSpecParameter("voice", "voicename", "Kate");
    }
}
