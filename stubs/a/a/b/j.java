// Stand-in for the obfuscated SOAP library's property info: name, expected type and value of one
// property.
package a.a.b;

public class j {
    /** Element name. */
    public String h;
    /** Expected Java class. */
    public Object l;
    Object value;

    public void a(String name) {
        h = name;
    }

    public void b(Object value) {
        this.value = value;
    }

    public void a(Class type) {
        l = type;
    }
}
