/*
 * Builds the ordered list of media extractors to try for a URI. The format code from the
 * Content-Type header goes first, then the code from the URI if it differs, then the remaining
 * codes in extractorOrder. addExtractor maps each code to its extractor instances. Code 8 adds two
 * extractors, codes 4 and 15 go through DynamicHelper instances, and unknown codes add nothing.
 * The timestampAdjuster field is set on first use and kept on this factory instance, so later
 * calls reuse it.
 */
package app.core;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class ExtractorFactory implements ExtractorProvider {
    /**
     * Fixed fallback order of format codes; it has 16 entries, which is the loop bound used in
     * createExtractors.
     */
    public static final int[] extractorOrder;

    /**
     * Left null until case 11 first needs it, then set to TimestampStrategy.DEFAULT and reused for
     * every later code-11 extractor from this instance.
     */
    public TimestampStrategy timestampAdjuster;
    public static final DynamicHelper primaryFactory;
    public static final DynamicHelper secondaryFactory;

    static {
        // Code 13 is not in this order, so it is only reached when the header or URI yields it,
        // and addExtractor then adds nothing for it.
        extractorOrder = new int[]{5, 4, 12, 8, 3, 10, 9, 11, 6, 2, 0, 1, 7, 16, 15, 14};
        primaryFactory = (new DynamicHelper(new ExtractorVersion(28)));
        secondaryFactory = new DynamicHelper(new ExtractorVersion(29));
    }

    @Override
    public final synchronized MediaExtractor[] createExtractors(Uri uri, Map responseHeaders) {
        int[] formats = extractorOrder;
        int i;
        // Serves as both the initial list capacity and the loop bound, so it must stay equal to
        // extractorOrder.length.
        int responseHeadersFormat = 16;
        ArrayList<MediaExtractor> extractors = new ArrayList<>(responseHeadersFormat);
        List contentTypeValues = (List) responseHeaders.get("Content-Type");
        // Only the first Content-Type value is used; an absent or empty header list passes null,
        // and -1 means no recognised type.
        int headerType = CommonUtils.typeFromMimeType(contentTypeValues != null && !contentTypeValues.isEmpty() ? (String) contentTypeValues.get(0) : null);

        if (headerType != -1) {
            addExtractor(headerType, extractors);
        }

        int uriFormat = CommonUtils.typeFromUri(uri);
        // Skipped when it equals headerType so the same format is not added twice.
        if (uriFormat != -1 && uriFormat != headerType) {
            addExtractor(uriFormat, extractors);
        }

        // Remaining formats in fixed order, skipping the ones already added.
        int format;
        for (i = 0; i < responseHeadersFormat; ++i) {
            format = formats[i];
            // Example: header code 8 and URI code 12 give the order 8, 12, 5, 4, 3, 10, 9, 11, 6,
            // 2, 0, 1, 7, 16, 15, 14.
            if (format != headerType && format != uriFormat) {
                addExtractor(format, extractors);
            }
        }

        // The array length need not equal the number of codes, because code 8 contributes two
        // extractors and code 15 may contribute none.
        MediaExtractor[] extractorArray = new MediaExtractor[extractors.size()];
        return (MediaExtractor[]) extractors.toArray(extractorArray);
    }

    public final void addExtractor(int format, ArrayList extractors) {
        switch (format) {
            case 0:
                extractors.add(new ExtractorA());
                break;

           case 1:
               extractors.add(new ExtractorB());
                break;

            case 2:
                extractors.add(new ExtractorC());
                break;

            case 3:
                extractors.add(new ExtractorD());
                break;

            // Tries primaryFactory with the single argument 0 and falls back to ExtractorE on
            // null, so this code always adds exactly one extractor.
            case 4: {
                Object[] args = new Object[]{0};
                MediaExtractor extractor = primaryFactory.createExtractor(args);
                if (extractor != null) {
                    extractors.add(extractor);
                } else {
                    extractor = new ExtractorE();
                    extractors.add(extractor);
                }
                break;
            }

            case 5:
                extractors.add(new ExtractorF());
                break;

            case 6:
                extractors.add(new ExtractorG(0));
                break;

            case 7:
                extractors.add(new ExtractorH());
                break;

            case 8:
                // Adds a ConfigurableExtractor with an empty list and then ExtractorJ, in that
                // order.
                ConfigurableExtractor chunkExtractor = new ConfigurableExtractor(0, null, Collections.emptyList(), null);
                extractors.add(chunkExtractor);
                ExtractorJ j = new ExtractorJ();
                extractors.add(j);
                break;

            case 9:
                extractors.add(new ExtractorK());
                break;

            case 10:
                extractors.add(new ExtractorL());
                break;

            case 11:
                if (timestampAdjuster == null) {
                   timestampAdjuster = TimestampStrategy.DEFAULT;
               }

               ExtractorWrapper h = new ExtractorWrapper(1, new Placeholders(0L), new ExtractorAdapter(0, timestampAdjuster));
               extractors.add(h);
               break;

           case 12:
                // Starts at state 0 with both positions and the selected index set to -1 before it
                // is added.
                SeekingExtractor seekingExtractor = new SeekingExtractor();
                seekingExtractor.state = 0;
                seekingExtractor.firstPosition = -1L;
                seekingExtractor.selectedIndex = -1;
                seekingExtractor.lastPosition = -1L;
                extractors.add(seekingExtractor);
                break;

            case 14:
                extractors.add(new MotionPhotoExtractor());
                break;

            case 15: {
                // Unlike code 4 there is no fallback, so a null from secondaryFactory adds nothing
                // for this code.
                MediaExtractor extractor = secondaryFactory.createExtractor();
                if (extractor != null) {
                    extractors.add(extractor);
                }
                break;
            }

            case 16:
                extractors.add(new ExtractorM());
                break;

            default:
                break;
        }
    }
}
