package app.core;

import app.core.Hh;
import app.core.Ih;

public final class LoadContinuation extends Ih {
    public final FlixParser loader;
    public FlixParser owner;
    public Object result;
    public int state;
    public String key;

    public LoadContinuation(FlixParser flixParser, Hh continuation) {
        super(continuation);
        this.loader = flixParser;
    }

    @Override
    public final Object r(Object obj) {
        this.result = obj;
        // flags that the call is resumed
        this.state |= Integer.MIN_VALUE;
        // Re-enters parse with this object, which now holds the result and the resumed flag.
        return this.loader.parse(null, this);
    }
}
