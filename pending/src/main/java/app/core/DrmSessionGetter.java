/*
 * Holds a caseId and a MediaSourceFactory2 and hands that factory back from get as the
 * DrmSessionManagerSupplier result. The switch on caseId has eleven numbered branches and a
 * default, and every one returns the same stored field.
 */
package app.core;

public final class DrmSessionGetter implements DrmSessionManagerSupplier {
    public final int caseId;
    public final MediaSourceFactory2 drmSessionManager;

    public DrmSessionGetter(MediaSourceFactory2 mediaSourceFactory2, int caseId) {
        this.caseId = caseId;
        this.drmSessionManager = mediaSourceFactory2;
    }

    @Override
    public final MediaSourceFactory2 get(ProvisionRequest provisionRequest) {
        switch (this.caseId) {
            case 0:
                return this.drmSessionManager;
            case 1:
                return this.drmSessionManager;
            case 2:
                return this.drmSessionManager;
            case 3:
                return this.drmSessionManager;
            case 4:
                return this.drmSessionManager;
            case 5:
                return this.drmSessionManager;
            case 6:
                return this.drmSessionManager;
            case 7:
                return this.drmSessionManager;
            case 8:
                return this.drmSessionManager;
            case 9:
                return this.drmSessionManager;
            case 10:
                return this.drmSessionManager;
            default:
                return this.drmSessionManager;
        }
    }
}
