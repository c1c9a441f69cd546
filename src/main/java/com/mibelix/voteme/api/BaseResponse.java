package com.mibelix.voteme.api;

/**
 * Class with common fields for response instances.
 */
public class BaseResponse extends DataRecord {

    /**
     * Defaults keep getStatus and getMessage non-null and castable before any parsing.
     */
    public BaseResponse() {
        putValue("status", ResultStatus.ok);
        putValue("message", "");
    }

    @Override
    protected final Object resolveValue(String name, a.a.b.e value) {
        if (name.equals("status")) {
            return ResultStatus.valueOf(value.toString());
        } else {
            return super.resolveValue(name, value);
        }
    }

    /**
     * Gets response result status
     */
    public final ResultStatus getStatus() {
        return (ResultStatus)getValue("status");
    }

    /**
     * Gets response result message
     */
    public final String getMessage() {
        return (String)getValue("message");
    }
}
