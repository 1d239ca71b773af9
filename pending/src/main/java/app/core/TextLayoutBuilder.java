/*
 * Builds a StaticLayout for the whole text with the caller's alignment and the TextView's spacing,
 * padding, break and hyphenation settings, letting impl adjust the builder first.
 */
package app.core;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.widget.TextView;

public abstract class TextLayoutBuilder {
  public static StaticLayout createStaticLayout(CharSequence text, Layout.Alignment alignment, int lineCount, int line, TextView myTextView, TextPaint paint, X4 impl) {
    StaticLayout.Builder builder = StaticLayout.Builder.obtain(text, 0, text.length(), paint, lineCount);
    // A line value of -1 means no line limit.
    builder.setAlignment(alignment).setLineSpacing(myTextView.getLineSpacingExtra(), myTextView.getLineSpacingMultiplier()).setIncludePad(myTextView.getIncludeFontPadding()).setBreakStrategy(myTextView.getBreakStrategy()).setHyphenationFrequency(myTextView.getHyphenationFrequency()).setMaxLines((line == -1) ? Integer.MAX_VALUE : line);
    // A ClassCastException thrown by impl.a is ignored, and the layout is still built with the
    // settings above.
    try {
      impl.a(builder, myTextView);
    } catch (ClassCastException classCastException) {}
    return builder.build();
  }
}
