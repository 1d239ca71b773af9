package app.core;

import kotlin.text.RegexOption;

/** The name the first commit gives kotlin.text.RegexOption, for the options its patterns use. */
public enum PatternOption {
    IGNORE_CASE(RegexOption.IGNORE_CASE);

    public final RegexOption option;

    PatternOption(RegexOption option) {
        this.option = option;
    }
}
