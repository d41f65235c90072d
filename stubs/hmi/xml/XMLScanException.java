// Stand-in for the outside hmi.xml library, which can't be had here: the unchecked exception
// that reading a spec throws on XML it can't take.
package hmi.xml;

public class XMLScanException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    public XMLScanException(String message)
    {
        super(message);
    }
}
