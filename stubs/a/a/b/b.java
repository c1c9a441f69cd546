// Stand-in for the obfuscated SOAP library's envelope (SOAP 1.1): writes the request held in b and
// parses the answer into a new instance of the class mapped for the element in the Body, kept in
// a_3. Integer, Long, Boolean and String values are read by the expected type each record gives;
// records and lists are made from their class and filled; any other value is kept as an e.
package a.a.b;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Hashtable;

public class b {
    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    /** Implicit types; no types are written either way. */
    public boolean k;
    /** .NET style; parameters are written unqualified either way. */
    public boolean j_3;
    /** The request (a d). */
    public Object b;
    /** The parsed answer: the mapped object, or null for a fault or an unmapped element. */
    public Object a_3;

    private final Hashtable<String, Class> mapping = new Hashtable<String, Class>();

    /** Leaves out id and root attributes; none are written anyway. */
    public void a() {
    }

    public void a(String namespace, String name, Class type) {
        mapping.put(namespace + " " + name, type);
    }

    /** The request as UTF-8 bytes, without an XML declaration. */
    public byte[] write() throws Exception {
        d request = (d) b;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        XmlSerializer xs = XmlPullParserFactory.newInstance().newSerializer();
        xs.setOutput(out, "UTF-8");
        xs.setPrefix("i", XSI);
        xs.setPrefix("d", "http://www.w3.org/2001/XMLSchema");
        xs.setPrefix("c", "http://schemas.xmlsoap.org/soap/encoding/");
        xs.setPrefix("v", ENV);
        xs.startTag(ENV, "Envelope");
        xs.startTag(ENV, "Header");
        xs.endTag(ENV, "Header");
        xs.startTag(ENV, "Body");
        xs.setPrefix("", request.c());
        xs.startTag(request.c(), request.b());
        for (j property : request.properties) {
            write(xs, request.c(), property.h, property.value);
        }
        xs.endTag(request.c(), request.b());
        xs.endTag(ENV, "Body");
        xs.endTag(ENV, "Envelope");
        xs.endDocument();
        return out.toByteArray();
    }

    /** Writes one parameter; it takes the request's namespace, which is declared as the default. */
    private static void write(XmlSerializer xs, String namespace, String name, Object value) throws Exception {
        xs.startTag(namespace, name);
        if (value == null) {
            xs.attribute(XSI, "null", "true");
        } else if (value instanceof c) {
            c object = (c) value;
            for (int i = 0; i < object.d(); i++) {
                j info = new j();
                object.a(i, info);
                write(xs, namespace, info.h, object.a(i));
            }
        } else {
            xs.text(value.toString());
        }
        xs.endTag(namespace, name);
    }

    /** Reads an answer envelope into a_3. */
    public void parse(InputStream in) throws Exception {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser xp = factory.newPullParser();
        xp.setInput(in, null);
        while (!(xp.next() == XmlPullParser.START_TAG && "Body".equals(xp.getName()) && ENV.equals(xp.getNamespace()))) {
            if (xp.getEventType() == XmlPullParser.END_DOCUMENT) {
                throw new RuntimeException("No SOAP Body in the answer");
            }
        }
        a_3 = null;
        xp.nextTag();
        Class type = mapping.get(xp.getNamespace() + " " + xp.getName());
        if (type != null) {
            c object = (c) type.newInstance();
            fill(xp, object);
            a_3 = object;
        }
    }

    private static void fill(XmlPullParser xp, c object) throws Exception {
        while (xp.nextTag() == XmlPullParser.START_TAG) {
            j info = new j();
            int i = 0;
            for (; i < object.d(); i++) {
                object.a(i, info);
                if (xp.getName().equals(info.h)) {
                    break;
                }
            }
            if (i == object.d()) {
                throw new RuntimeException("Unknown Property: " + xp.getName());
            }
            object.a(i, read(xp, info.l));
        }
    }

    private static Object read(XmlPullParser xp, Object type) throws Exception {
        if (type instanceof Class && c.class.isAssignableFrom((Class) type)) {
            c object = (c) ((Class) type).newInstance();
            fill(xp, object);
            return object;
        }
        String text = xp.nextText();
        if (type == Integer.class) {
            return Integer.valueOf(text);
        } else if (type == Long.class) {
            return Long.valueOf(text);
        } else if (type == Boolean.class) {
            return Boolean.valueOf("1".equals(text) || "true".equals(text));
        } else if (type == String.class) {
            return text;
        }
        return new e(text);
    }
}
