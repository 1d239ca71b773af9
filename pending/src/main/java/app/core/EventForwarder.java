/*
 * Forwards one kind of value to a ConfigSource, and the kind is fixed at construction. Kind 0
 * forwards configuration changes, kind 1 forwards an integer to onLowMemory only when it is 80,
 * kind 2 forwards a multi-window flag, and any other kind forwards picture-in-picture state. Each
 * forward happens only when canDispatch returns true, and each passes false as its last argument.
 */
package app.core;

import android.content.res.Configuration;

public final class EventForwarder implements ValueListener {
    public final ConfigSource target;

    public final int kind;

    public EventForwarder(ConfigSource target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        switch (this.kind) {
            case 0: {
                // The cast checks the type, so a wrong value throws ClassCastException, but the
                // configuration's contents are not passed on.
                Configuration configuration = (Configuration) value;
                ConfigSource configSource = this.target;
                if (configSource.canDispatch()) {
                    configSource.onConfigurationChanged(false);
                }
                break;
            }
            case 1: {
                Integer num = (Integer) value;
                ConfigSource configSource2 = this.target;
                // Only the value 80 reaches onLowMemory; any other integer, such as 40, is
                // dropped.
                if (configSource2.canDispatch() && num.intValue() == 80) {
                    configSource2.onLowMemory(false);
                }
                break;
            }
            case 2: {
                FlagHolder flagHolder = (FlagHolder) value;
                ConfigSource configSource3 = this.target;
                if (configSource3.canDispatch()) {
                    configSource3.onMultiWindowModeChanged(flagHolder.enabled, false);
                }
                break;
            }
            // Every kind other than 0, 1 and 2 lands here, so the value must be a PipModeInfo.
            default: {
                PipModeInfo limits = (PipModeInfo) value;
                ConfigSource adaptiveVm = this.target;
                if (adaptiveVm.canDispatch()) {
                    adaptiveVm.onPictureInPictureModeChanged(limits.inPictureInPicture, false);
                }
                break;
            }
        }
    }
}
