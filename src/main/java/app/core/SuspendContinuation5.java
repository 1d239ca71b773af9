/*
 * Resume frame for AnimeScraper.scrape. invokeSuspend saves the outcome, sets the top bit of
 * label, and calls scrape on the same scraper with null arguments and this frame.
 */
package app.core;

public final class SuspendContinuation5 extends SuspendFrame {
    public final AnimeScraper owner;
    public int resultIndex;
    public Object result;
    public int label;

    public SuspendContinuation5(AnimeScraper scraper, CompletionHandle completion) {
        super(completion);
        this.owner = scraper;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        this.result = outcome;
        this.label |= Integer.MIN_VALUE;
        return this.owner.scrape(null, null, this);
    }
}
