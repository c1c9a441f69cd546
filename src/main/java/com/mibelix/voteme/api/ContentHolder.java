/*
 * Wraps one lazily created response object. The subclass names its class, and getContent builds it
 * on first use through its no-argument constructor. a(int, Object) can replace it. Index arguments
 * are ignored, and d reports one.
 */
package com.mibelix.voteme.api;

public abstract class ContentHolder implements a.a.b.c  {
    public final Object a(int index) {
        return getContent();
    }

    public final int d() {
        return 1;
    }

    public final void a(int index, a.a.b.j info) {
        info.h = "content";
        info.l = getContentClass();
    }

    // Lazily creates the content object; stays null if it cannot be instantiated
    final public Object getContent() {
        if (content == null) {
            try {
                content = getContentClass().newInstance();
            } catch (Exception exception) {

            }
        }
        return content;
    }

    public final void a(int index, Object object) {
        content = object;
    }

    protected abstract Class getContentClass();
    private Object content = null;
}
