// Stand-in for the obfuscated SOAP library's primitive value: the raw text of an element whose
// expected type is not a plain Java type.
package a.a.b;

public class e {
    private final String text;

    e(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
