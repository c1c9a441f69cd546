package com.mibelix.voteme.api;

import java.net.Proxy;

/**
 * HTTP transport for the service calls, sent directly or through the given proxy.
 */
public class ProxyHttpTransport extends a.a.a.c {

    /**
     * Package-private, so only classes in this package create transports.
     */
    ProxyHttpTransport(String url) {
        super(url);
    }

    ProxyHttpTransport(Proxy proxy, String url) {
        super(proxy, url);
    }
}
