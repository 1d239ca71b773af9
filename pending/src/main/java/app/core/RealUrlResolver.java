package app.core;

import java.util.Map;

import app.core.HN;
import app.core.Hh;
import app.core.JN;
import app.core.Jp0;
import app.core.Kq;
import app.core.OV;
import app.core.Ph0;
import app.core.Sy;
import app.core.gi;
import app.core.k70;
import app.core.l80;
import app.core.uq0;

/**
 * Coroutine body that fetches the channel page and pulls the stream address from its "var url =
 * '...'" line.
 */
public final class RealUrlResolver extends Ph0 implements Sy {
    public final ChannelInfo channel;

    public RealUrlResolver(ChannelInfo channelInfo, Hh continuation) {
        super(2, continuation);
        this.channel = channelInfo;
    }

    @Override
    public final Object i(Object obj, Object obj2) {
        return ((RealUrlResolver) o((gi) obj, (Hh) obj2)).r(uq0.a);
    }

    @Override
    public final Hh o(Object obj, Hh continuation) {
        return new RealUrlResolver(this.channel, continuation);
    }

    @Override
    public final Object r(Object obj) {
        try {
            Jp0.O(obj);
            ChannelInfo channel = this.channel;
            Map map = channel.headers;
            String referer;
            // A missing header map or a missing Referer entry sends an empty Referer.
            if (map == null || (referer = (String) map.get("Referer")) == null) {
                referer = "";
            }
            Kq builder = new Kq();
            builder.u(channel.url);
            builder.j("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64)");
            builder.j("Referer", referer);
            k70 request = builder.c();
            l80 body = ((OV) StreamProvider2.httpClient.getValue()).c(request).g().r;
            // A response with no body fails, rather than being treated as an empty page.
            if (body == null) {
                throw new Exception("No response body");
            }
            String page = body.q();
            // Group 1 captures an http or https address inside single quotes; anything else counts
            // as not found.
            JN match = MediaHelpers.findMatch(TextHelpers.matcherFor("var url\\s*=\\s*'(https?://[^']+)'", "compile(...)", page, "matcher(...)"), 0, page);
            if (match != null) {
                String str = (String) ((HN) match.a()).get(1);
                if (str != null) {
                    return str;
                }
            }
            throw new Exception("Real URL not found");
        } catch (Throwable thrown) {
            // Every failure, checked or not, leaves r as thrown, without a wrapper.
            throw sneakyThrow(thrown);
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
