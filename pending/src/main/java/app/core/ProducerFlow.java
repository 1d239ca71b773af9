/*
 * Turns an upstream source into a flow whose collection runs a scoped coroutine job that feeds the
 * collector. When capacity is -3, collect merges the caller's context with the flow's own context.
 * If the merged context equals the caller's, it collects in place through collectInto. If both
 * contexts give equal values for ResourceCoder.key, it runs a FlowCollectBlock in the new context
 * through ArrayUtils.runInContext. Every other case defers to the base class. collectTo wraps its
 * target in a ChannelFlowWrapper and shares collectInto, and each path turns a non-suspended
 * result into Unit.
 */
package app.core;

public final class ProducerFlow extends FlowOperatorBase {
    public final Collector collector;
    public final TransformFunction channel;

    public ProducerFlow(TransformFunction channel, UpstreamSource collector) {
        // The base receives an empty context and the fixed values -2 and 1.
        super(EmptyCoroutineContext.l, -2, 1);
        this.collector = collector;
        this.channel = channel;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        CoroutineSingletons coroutineSingletons;
        if (this.capacity == -3) {
            CoroutineContext callerContext = continuation.getContext();
            Boolean bool = Boolean.FALSE;
            ContextKey contextKey = ContextKey.elementCheck;
            CoroutineContext ownContext = this.context;
            CoroutineContext newContext;
            // Folding the flow's own context with ContextKey.elementCheck decides the merge: a
            // plain plus when the fold yields false, otherwise ContextUtils.combine with false.
            if (!((Boolean) ownContext.fold(bool, contextKey)).booleanValue()) {
                newContext = callerContext.plus(ownContext);
            } else {
                newContext = ContextUtils.combine(callerContext, ownContext, false);
            }
            // An unchanged context needs no switch, so values go straight to the collector on the
            // caller's coroutine.
            if (Intrinsics.b(newContext, callerContext)) {
                Object collectInto = collectInto(flowCollector, continuation);
                // The suspended marker is passed back so the caller resumes later; any other
                // result is reported as Unit.
                if (collectInto != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    collectInto = Unit.a;
                }
                if (collectInto == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return collectInto;
                }
                return Unit.a;
            }
            ResourceCoder resourceCoder = ResourceCoder.key;
            if (Intrinsics.b(newContext.q(resourceCoder), callerContext.q(resourceCoder))) {
                CoroutineContext collectContext = continuation.getContext();
                // A collector already wrapped as ChannelFlowWrapper is used as is; any other
                // collector is adapted to the collecting coroutine's context before values cross
                // into newContext.
                if (!(flowCollector instanceof ChannelFlowWrapper)) {
                    flowCollector = new CollectorAdapter(flowCollector, collectContext);
                }
                FlowCollectBlock flowContinuation = new FlowCollectBlock(this, null);
                // runInContext receives the merged context, the collector, the element count of
                // newContext from AvcParameterSets and a block bound to this flow.
                Object o2 = ArrayUtils.runInContext(newContext, flowCollector, AvcParameterSets.countElements(newContext), flowContinuation, continuation);
                if (o2 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    o2 = Unit.a;
                }
                if (o2 == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return o2;
                }
                return Unit.a;
            }
        }
        // Reached when capacity is not -3, or when the merged context differs from the caller's in
        // its ResourceCoder.key element.
        Object a2 = super.collect(flowCollector, continuation);
        if (a2 != (coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED)) {
            a2 = Unit.a;
        }
        if (a2 == coroutineSingletons) {
            return a2;
        }
        return Unit.a;
    }

    @Override
    public final Object collectTo(FlowValue flowValue, Continuation continuation) {
        // Same job as the direct path in collect, with the value target wrapped so it can act as a
        // collector.
        Object collectInto = collectInto(new ChannelFlowWrapper(flowValue), continuation);
        if (collectInto == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return collectInto;
        }
        return Unit.a;
    }

    public final Object collectInto(FlowCollector collector, Continuation continuation) {
        // FlowCollectJob pairs this flow with the collector, and runScoped runs it under the
        // caller's continuation.
        Object result = ArrayUtils.runScoped(new FlowCollectJob(this, collector, null), continuation);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.a;
    }

    @Override
    public final String toString() {
        // Prints the upstream source, an arrow, then the base class description.
        return collector + " -> " + super.toString();
    }
}
