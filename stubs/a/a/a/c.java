// Stand-in for the obfuscated SOAP library's HTTP transport: posts the envelope's request to the
// URL (through the proxy, if one is given) and lets the envelope parse the answer.
package a.a.a;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

public class c {
    /** Debug flag; nothing is kept either way. */
    public boolean d;
    private final Proxy proxy;
    private final String url;

    public c(String url) {
        this(null, url);
    }

    public c(Proxy proxy, String url) {
        this.proxy = proxy;
        this.url = url;
    }

    /** Sends envelope.b with the given SOAPAction and parses the answer into envelope.a_3. */
    public void a(String soapAction, a.a.b.b envelope) throws Exception {
        byte[] request = envelope.write();
        URL target = new URL(url);
        HttpURLConnection connection = (HttpURLConnection) (proxy == null ? target.openConnection() : target.openConnection(proxy));
        try {
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(20000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("SOAPAction", soapAction);
            connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
            connection.setFixedLengthStreamingMode(request.length);
            OutputStream out = connection.getOutputStream();
            out.write(request);
            out.close();
            InputStream in;
            try {
                in = connection.getInputStream();
            } catch (IOException exception) {
                // A fault comes with an HTTP error; its body is still read.
                in = connection.getErrorStream();
                if (in == null) {
                    throw exception;
                }
            }
            try {
                envelope.parse(in);
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }
}
