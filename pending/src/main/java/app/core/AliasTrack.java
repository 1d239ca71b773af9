/*
 * A Track built with type code 5 and the label "alias", whose second name is read back through
 * getSecondaryTrack.
 */
package app.core;

public class AliasTrack extends Track {
    public AliasTrack() {
    }

    public AliasTrack(UserAgentInfo name, int dclass, long ttl, UserAgentInfo alias) {
        super(name, 5, dclass, ttl, alias, "alias");
    }

    @Deprecated
    public UserAgentInfo getPrimaryTrack() {
        return getName();
    }

    public UserAgentInfo getSecondaryTrack() {
        return getTarget();
    }
}
