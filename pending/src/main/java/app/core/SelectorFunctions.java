/*
 * Thirty one-argument functions in one class. Each public constant is an instance with arity 1 and
 * its own mode, and apply switches on that mode to cast its argument and return one derived value.
 * Modes cover cookie expiry, Base64 encoding, names, context and view unwrapping, navigation graph
 * lookups, regex groups, HTML text, exception causes and messages, stack frame text, and subtitle
 * fields. Several branches return null when their lookup finds nothing.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.Base64;
import android.view.View;
import android.view.ViewParent;

import com.lanrevan.clonex.R;

import java.lang.ref.WeakReference;

/**
 * Extends LambdaBase and implements BackEventConsumer; apply is the only behavior defined here.
 */
public final class SelectorFunctions extends LambdaBase implements BackEventConsumer {
    public static final SelectorFunctions BASE64_ENCODE;
    public static final SelectorFunctions BASE_CONTEXT;
    public static final SelectorFunctions FIND_START_DESTINATION;
    public static final SelectorFunctions FORMAT_STACK_FRAME;
    public static final SelectorFunctions GET_ACTIVITY;
    public static final SelectorFunctions GET_CAUSE;
    public static final SelectorFunctions GET_CAUSE_ALT;
    public static final SelectorFunctions GET_CAUSE_LAST;
    public static final SelectorFunctions GET_CAUSE_NEXT;
    public static final SelectorFunctions GET_CAUSE_TAIL;
    public static final SelectorFunctions GET_DESTINATION_ID;
    public static final SelectorFunctions GET_GRAPH;
    public static final SelectorFunctions GET_HOST_IF_CURRENT;
    public static final SelectorFunctions GET_HOST_IF_CURRENT_ALT;
    public static final SelectorFunctions GET_LABEL;
    public static final SelectorFunctions GET_MESSAGE;
    public static final SelectorFunctions GET_MESSAGE_ALT;
    public static final SelectorFunctions GET_NAME;
    public static final SelectorFunctions GET_NAV_CONTROLLER;
    public static final SelectorFunctions GET_PARENT_VIEW;
    public static final SelectorFunctions GET_RESULT_VALUE;
    public static final SelectorFunctions GET_SECOND_ARG;
    public static final SelectorFunctions GET_TEXT;
    public static final SelectorFunctions GET_TEXT_RAW;
    public static final SelectorFunctions GET_TITLE_TEXT;
    public static final SelectorFunctions GET_TRIMMED_TEXT;
    public static final SelectorFunctions GET_VALUE;
    public static final SelectorFunctions GET_VALUE_ALT;
    public static final SelectorFunctions IS_EXPIRED;
    public static final SelectorFunctions UNWRAP_CONTEXT;

    static {
        // Constants get modes 0 to 29 in the order of this block, not in field order, so check the
        // mode before relying on a name. For example, GET_LABEL uses mode 29, the default branch,
        // which returns a subtitle's download count. GET_TITLE_TEXT uses mode 28, which returns
        // the alternate language name.
        SelectorFunctions selectorFunctions = new SelectorFunctions(1, 0);
        IS_EXPIRED = selectorFunctions;
        SelectorFunctions selectorFunctions2 = new SelectorFunctions(1, 1);
        GET_RESULT_VALUE = selectorFunctions2;
        SelectorFunctions selectorFunctions3 = new SelectorFunctions(1, 2);
        BASE64_ENCODE = selectorFunctions3;
        SelectorFunctions selectorFunctions4 = new SelectorFunctions(1, 3);
        GET_NAME = selectorFunctions4;
        SelectorFunctions selectorFunctions5 = new SelectorFunctions(1, 4);
        GET_VALUE = selectorFunctions5;
        SelectorFunctions selectorFunctions6 = new SelectorFunctions(1, 5);
        GET_VALUE_ALT = selectorFunctions6;
        SelectorFunctions selectorFunctions7 = new SelectorFunctions(1, 6);
        BASE_CONTEXT = selectorFunctions7;
        SelectorFunctions selectorFunctions8 = new SelectorFunctions(1, 7);
        GET_HOST_IF_CURRENT = selectorFunctions8;
        SelectorFunctions selectorFunctions9 = new SelectorFunctions(1, 8);
        GET_HOST_IF_CURRENT_ALT = selectorFunctions9;
        SelectorFunctions selectorFunctions10 = new SelectorFunctions(1, 9);
        GET_DESTINATION_ID = selectorFunctions10;
        SelectorFunctions selectorFunctions11 = new SelectorFunctions(1, 10);
        UNWRAP_CONTEXT = selectorFunctions11;
        SelectorFunctions selectorFunctions12 = new SelectorFunctions(1, 11);
        GET_ACTIVITY = selectorFunctions12;
        SelectorFunctions selectorFunctions13 = new SelectorFunctions(1, 12);
        GET_GRAPH = selectorFunctions13;
        SelectorFunctions selectorFunctions14 = new SelectorFunctions(1, 13);
        FIND_START_DESTINATION = selectorFunctions14;
        SelectorFunctions selectorFunctions15 = new SelectorFunctions(1, 14);
        GET_PARENT_VIEW = selectorFunctions15;
        SelectorFunctions selectorFunctions16 = new SelectorFunctions(1, 15);
        GET_NAV_CONTROLLER = selectorFunctions16;
        SelectorFunctions selectorFunctions17 = new SelectorFunctions(1, 16);
        GET_SECOND_ARG = selectorFunctions17;
        SelectorFunctions selectorFunctions18 = new SelectorFunctions(1, 17);
        GET_TEXT = selectorFunctions18;
        SelectorFunctions selectorFunctions19 = new SelectorFunctions(1, 18);
        GET_TRIMMED_TEXT = selectorFunctions19;
        SelectorFunctions selectorFunctions20 = new SelectorFunctions(1, 19);
        GET_TEXT_RAW = selectorFunctions20;
        SelectorFunctions selectorFunctions21 = new SelectorFunctions(1, 20);
        GET_CAUSE = selectorFunctions21;
        SelectorFunctions selectorFunctions22 = new SelectorFunctions(1, 21);
        GET_CAUSE_ALT = selectorFunctions22;
        SelectorFunctions selectorFunctions23 = new SelectorFunctions(1, 22);
        GET_CAUSE_NEXT = selectorFunctions23;
        SelectorFunctions selectorFunctions24 = new SelectorFunctions(1, 23);
        GET_MESSAGE = selectorFunctions24;
        SelectorFunctions selectorFunctions25 = new SelectorFunctions(1, 24);
        GET_CAUSE_LAST = selectorFunctions25;
        SelectorFunctions selectorFunctions26 = new SelectorFunctions(1, 25);
        FORMAT_STACK_FRAME = selectorFunctions26;
        SelectorFunctions selectorFunctions27 = new SelectorFunctions(1, 26);
        GET_CAUSE_TAIL = selectorFunctions27;
        SelectorFunctions selectorFunctions28 = new SelectorFunctions(1, 27);
        GET_MESSAGE_ALT = selectorFunctions28;
        SelectorFunctions selectorFunctions29 = new SelectorFunctions(1, 28);
        GET_TITLE_TEXT = selectorFunctions29;
        SelectorFunctions selectorFunctions30 = new SelectorFunctions(1, 29);
        GET_LABEL = selectorFunctions30;
    }

    /**
     * arity goes to LambdaBase. mode picks the branch in apply and never changes after
     * construction.
     */
    public SelectorFunctions(int arity, int mode) {
        super(arity);
        this.mode = mode;
    }

    @Override
    public final Object apply(Object obj) {
        // Shared null result for branches whose lookup finds nothing.
        Object fallbackObj = null;
        switch (this.mode) {
            // A cookie counts as expired when expiresAt is at or before the current time in
            // milliseconds. With now at 1000, expiresAt 1000 gives true and 1001 gives false.
            case 0: {
                CookieEntry cookieEntry = (CookieEntry) obj;
                Intrinsics.checkNotNullParameter(cookieEntry, "it");
                long currentTimeMillis = System.currentTimeMillis();
                return Boolean.valueOf(cookieEntry.expiresAt <= currentTimeMillis);
            }
            // Passes the whole input the match came from, not just the matched text, to
            // AnimeScraper.parse.
            case 1: {
                MatchResult matchResult = (MatchResult) obj;
                Intrinsics.checkNotNullParameter(matchResult, "it");
                AnimeScraper scraper = AnimeScraper.INSTANCE;
                return AnimeScraper.parse(matchResult.getSource());
            }
            case 2: {
                String str = (String) obj;
                Intrinsics.checkNotNullParameter(str, "it");
                byte[] bytes = str.getBytes(Charsets.UTF_8);
                Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
                // Encodes the UTF-8 bytes with flag 2, Base64.NO_WRAP, so the result has no line
                // breaks. For example, "hi" becomes "aGk=".
                String encoded = Base64.encodeToString(bytes, 2);
                Intrinsics.checkNotNullExpressionValue(encoded, "encodeToString(...)");
                return encoded;
            }
            case 3: {
                // Unlike modes 4 and 5, a null name fails here with an exception.
                NamedItem entry = (NamedItem) obj;
                Intrinsics.checkNotNullParameter(entry, "it");
                String name = entry.name;
                Intrinsics.checkNotNullExpressionValue(name, "name");
                return name;
            }
            case 4: {
                Genre genre = (Genre) obj;
                Intrinsics.checkNotNullParameter(genre, "it");
                return genre.name;
            }
            // Identical to mode 4.
            case 5: {
                Genre genre = (Genre) obj;
                Intrinsics.checkNotNullParameter(genre, "it");
                return genre.name;
            }
            // Unwraps one level only, and a Context that is not a ContextWrapper yields null. Mode
            // 10 gives the same result.
            case 6: {
                Context context = (Context) obj;
                Intrinsics.checkNotNullParameter(context, "it");
                return context instanceof ContextWrapper ? ((ContextWrapper) context).getBaseContext() : fallbackObj;
            }
            // Returns the parent graph only when this entry is that graph's start destination,
            // otherwise null. Mode 8 is identical.
            case 7: {
                NavBackStackEntry destination = (NavBackStackEntry) obj;
                Intrinsics.checkNotNullParameter(destination, "destination");
                NavGraph graph = destination.graph;
                return graph != null && graph.startDestinationId == destination.destinationId ? graph : fallbackObj;
            }
            case 8: {
                NavBackStackEntry destination = (NavBackStackEntry) obj;
                Intrinsics.checkNotNullParameter(destination, "destination");
                NavGraph graph = destination.graph;
                return graph != null && graph.startDestinationId == destination.destinationId ? graph : fallbackObj;
            }
            case 9: {
                NavBackStackEntry destination = (NavBackStackEntry) obj;
                Intrinsics.checkNotNullParameter(destination, "it");
                return Integer.valueOf(destination.destinationId);
            }
            case 10: {
                Context context = (Context) obj;
                Intrinsics.checkNotNullParameter(context, "it");
                ContextWrapper contextWrapper = null;
                if (context instanceof ContextWrapper) {
                    contextWrapper = (ContextWrapper) context;
                }
                return contextWrapper != null ? contextWrapper.getBaseContext() : fallbackObj;
            }
            // No unwrapping is done, so a wrapper around an Activity yields null.
            case 11: {
                Context context = (Context) obj;
                Intrinsics.checkNotNullParameter(context, "it");
                return context instanceof Activity ? (Activity) context : fallbackObj;
            }
            case 12: {
                NavBackStackEntry destination = (NavBackStackEntry) obj;
                Intrinsics.checkNotNullParameter(destination, "it");
                return destination.graph;
            }
            // Non-graph entries give null. A graph gives the node found for its own start
            // destination id, searched within itself with false as the last argument.
            case 13: {
                NavBackStackEntry destination = (NavBackStackEntry) obj;
                Intrinsics.checkNotNullParameter(destination, "it");
                if (destination instanceof NavGraph){
                    NavGraph navGraph = (NavGraph) destination;
                    fallbackObj = navGraph.findNode(navGraph.startDestinationId, navGraph, false);
                }
                return fallbackObj;
            }
            // A parent that is not a View, such as the view root above the top view, gives null.
            case 14: {
                View view = (View) obj;
                Intrinsics.checkNotNullParameter(view, "it");
                final ViewParent parrent = view.getParent();
                return parrent instanceof View ? (View) parrent : fallbackObj;
            }
            // The nav_controller_view_tag may hold the controller directly or through a
            // WeakReference. A cleared reference or any other tag gives null, and only this view
            // is checked, not its parents.
            case 15: {
                View view = (View) obj;
                Intrinsics.checkNotNullParameter(view, "it");
                Object requireViewById = view.getTag(R.id.nav_controller_view_tag);
                if (requireViewById instanceof WeakReference) {
                    fallbackObj = (NavController) ((WeakReference) requireViewById).get();
                } else if (requireViewById instanceof NavController) {
                    fallbackObj = (NavController) requireViewById;
                }
                return fallbackObj;
            }
            case 16: {
                MatchResult matchResult = (MatchResult) obj;
                Intrinsics.checkNotNullParameter(matchResult, "it");
                return (String) matchResult.getGroupValues().get(1);
            }
            // Modes 17 to 19 read text. 17 reads an element's text with a null check, 18 trims a
            // TextNode's text, and 19 returns a TextNode's text raw, without a null check.
            case 17: {
                HtmlElement element = (HtmlElement) obj;
                Intrinsics.checkNotNullParameter(element, "it");
                String text = element.text();
                Intrinsics.checkNotNullExpressionValue(text, "text(...)");
                return text;
            }
            case 18: {
                String text = ((TextNode) obj).text();
                Intrinsics.checkNotNullExpressionValue(text, "text(...)");
                return StringUtils.trim(text).toString();
            }
            case 19:
                return ((TextNode) obj).text();
            // Returns the cause unless it is null or the throwable itself, so following this step
            // repeatedly stops at a self-caused throwable instead of repeating it. Mode 21 is
            // identical.
            case 20: {
                Throwable th = (Throwable) obj;
                Intrinsics.checkNotNullParameter(th, "current");
                Throwable cause = th.getCause();
                return cause != null && cause != th ? cause : fallbackObj;
            }
            case 21: {
                Throwable th = (Throwable) obj;
                Intrinsics.checkNotNullParameter(th, "current");
                Throwable cause = th.getCause();
                return cause != null && cause != th ? cause : fallbackObj;
            }
            // Returns getCause as is, which may be null or the same throwable. Modes 24 and 26 do
            // the same, while modes 23 and 27 return the message.
            case 22: {
                Throwable th = (Throwable) obj;
                Intrinsics.checkNotNullParameter(th, "it");
                return th.getCause();
            }
            case 23: {
                Throwable th = (Throwable) obj;
                Intrinsics.checkNotNullParameter(th, "it");
                return th.getMessage();
            }
            case 24: {
                Throwable th = (Throwable) obj;
                Intrinsics.checkNotNullParameter(th, "it");
                return th.getCause();
            }
            case 25: {
                StackTraceElement stackTraceElement = (StackTraceElement) obj;
                String className = stackTraceElement.getClassName();
                Intrinsics.checkNotNullExpressionValue(className, "getClassName(...)");
                return StringUtils.replaceChar(className, '.', className) + "#" + stackTraceElement.getMethodName() + ":" + stackTraceElement.getLineNumber();
            }
            case 26: {
                Throwable th = (Throwable) obj;
                Intrinsics.checkNotNullParameter(th, "it");
                return th.getCause();
            }
            case 27: {
                Throwable th = (Throwable) obj;
                Intrinsics.checkNotNullParameter(th, "it");
                return th.getMessage();
            }
            // Mode 28 returns the alternate language name; the default branch returns the download
            // count.
            case 28: {
                Subtitle2 subtitle = (Subtitle2) obj;
                Intrinsics.checkNotNullParameter(subtitle, "it");
                return subtitle.getLanguageNameAlt();
            }
            default: {
                Subtitle2 subtitle = (Subtitle2) obj;
                Intrinsics.checkNotNullParameter(subtitle, "it");
                return subtitle.getSubDownloadsCount();
            }
        }
    }

    /**
     * Set once in the constructor. Any value outside 0 to 28 reaches the default branch.
     */
    public final int mode;
}
