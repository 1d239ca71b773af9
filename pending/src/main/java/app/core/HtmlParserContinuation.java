package app.core;

import app.core.Hh;
import app.core.Ih;

public final class HtmlParserContinuation extends Ih {
    public int index;
    public int suspendState;
    public String name;
    public String key;
    public Object result;
    public HtmlParser delegate;
    public final HtmlParser owner;

    public HtmlParserContinuation(HtmlParser parser, Hh continuation) {
        super(continuation);
        this.owner = parser;
    }

    /**
     * Stores the resumed value and sets the sign bit of suspendState to mark a resumption. parse
     * then re-enters with null and 0 and reads its state from this object.
     */
    @Override
    public final Object r(Object obj) {
        this.result = obj;
        this.suspendState |= Integer.MIN_VALUE;
        return this.owner.parse(null, 0, this);
    }
}
