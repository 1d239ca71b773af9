package app.core;

import com.lanrevan.clonex.models.TvShow;

/**
 * A dialog about one TV show, whose text button opens the show (ViewClickDispatcher's last
 * case). Written from that click alone: no screen of this version shows one.
 */
public class TvShowDialog {
    /** Set before the dialog shows; a click before that fails as an unset lateinit does. */
    public TvShow tvShow;
}
