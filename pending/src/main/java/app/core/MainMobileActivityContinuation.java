/*
 * Holds the state of a call to MainMobileActivity.validateSession. When resumed, it records the
 * incoming result, sets the sign bit of label and calls validateSession again with false and
 * itself, so that call receives the saved fields.
 */
package app.core;

import com.lanrevan.clonex.activities.main.MainMobileActivity;

public final class MainMobileActivityContinuation extends ContinuationBase {
    public MainMobileActivity activity;
    public int label;
    public final MainMobileActivity mainActivity;
    public Object result;

    public MainMobileActivityContinuation(MainMobileActivity mainMobileActivity, Continuation continuation) {
        super(continuation);
        this.mainActivity = mainMobileActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return MainMobileActivity.validateSession(this.mainActivity, false, this);
    }
}
