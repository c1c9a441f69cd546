// Stand-in for the obfuscated SOAP library's serializable interface: an object the envelope fills
// and writes property by property.
package a.a.b;

public interface c {
    /** Value of property index. */
    Object a(int index);

    /** Number of properties. */
    int d();

    /** Fills info with the name (h) and expected class (l) of property index. */
    void a(int index, j info);

    /** Sets property index to value. */
    void a(int index, Object value);
}
