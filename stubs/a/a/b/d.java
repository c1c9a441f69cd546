// Stand-in for the obfuscated SOAP library's request object: an operation name in a namespace and
// its parameters in the order they were added.
package a.a.b;

import java.util.Vector;

public class d {
    private final String namespace;
    private final String name;
    final Vector<j> properties = new Vector<j>();

    public d(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    /** Adds a parameter: an Integer, a String or null. */
    public void b(String name, Object value) {
        j info = new j();
        info.a(name);
        info.b(value);
        a(info);
    }

    /** Adds a parameter whose value may be a record or list. */
    public void a(j info) {
        properties.add(info);
    }

    public String c() {
        return namespace;
    }

    public String b() {
        return name;
    }
}
