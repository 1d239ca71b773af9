package app.core;

import java.io.IOException;

import app.core.Fl0;
import app.core.H50;
import app.core.Hi;
import app.core.Li;
import app.core.Ri0;
import app.core.ig;
import app.core.tT;

public class BinaryPacket extends H50 {
    private byte[] data;
    private byte[] extraData;

    public BinaryPacket() {
    }

    @Override
    public void E(Fl0 fl0, tT origin) throws IOException {
        try {
            this.data = H50.b(fl0.e0());
            Fl0.b token = fl0.i();
            if (token.b()) {
                this.extraData = H50.b(token.d());
            } else {
                fl0.n0();
            }
        } catch (Ri0 e) {
            // Ri0 conversion failures are rethrown through fl0.f with the same message, so callers
            // of E see only the exception that fl0 builds.
            throw fl0.f(e.getMessage());
        }
    }

    @Override
    public void H(Hi hi) {
        this.data = hi.g();
        // The second array is read only when hi.k() is positive, which matches J writing it only
        // when it is non-null.
        if (hi.k() > 0) {
            this.extraData = hi.g();
        }
    }

    @Override
    public String I() {
        StringBuilder sb = new StringBuilder();
        sb.append(H50.c(this.data, true));
        // The second array is joined with a single space and left out entirely when null, so the
        // text then holds only the first array.
        if (this.extraData != null) {
            sb.append(" ");
            sb.append(H50.c(this.extraData, true));
        }
        return sb.toString();
    }

    @Override
    public void J(Li li, ig igVar, boolean z) {
        li.k(this.data);
        byte[] bArr = this.extraData;
        if (bArr != null) {
            li.k(bArr);
        }
    }

    public String getDataString() {
        return H50.c(this.data, false);
    }

    public String getExtraDataString() {
        byte[] bArr = this.extraData;
        // Returns null rather than an empty string when no second array was set.
        if (bArr == null) {
            return null;
        }
        return H50.c(bArr, false);
    }

    /**
     * A null str2 leaves extraData null. Ri0 conversion failures from either string become
     * IllegalArgumentException with the same message.
     */
    public BinaryPacket(tT name, int i, long j, String str, String str2) {
        super(name, 20, i, j);
        try {
            this.data = H50.b(str);
            if (str2 != null) {
                this.extraData = H50.b(str2);
            }
        } catch (Ri0 e) {
            throw new IllegalArgumentException(e.getMessage());
        }
    }
}
