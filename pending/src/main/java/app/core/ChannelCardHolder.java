/*
 * Lays out and fills one channel card, for either of two binding layouts, from the Movie passed to
 * bind. bind stores the channel and classifies it from its extra map, note and id as pay-per-view,
 * fana or plain, with a vertical-aspect variant for fana. It then sizes the poster, padding and
 * text from that class, attaches listeners, starts a Glide image load from channel.summary and
 * fills the text rows. Every other method reads the channel field, so bind must run first; before
 * that, each of them throws through Checks.throwUninitialized. switchToChannelProvider and
 * showParentalPinDialog are public helpers that change the stored provider setting or ask for a
 * PIN.
 */
package app.core;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanrevan.clonex.R;

import j$.time.format.DateTimeFormatter;

import java.util.Iterator;

public final class ChannelCardHolder extends BaseViewHolder {
    public final CardBinding binding;
    public final Context context;
    /**
     * Written only by bind; every reader checks it for null and throws, because the holder exists
     * before any channel is bound.
     */
    public Movie channel;

    public ChannelCardHolder(CardBinding viewBinding) {
        super(viewBinding.getRoot());
        this.binding = viewBinding;
        // Kept for dpToPx, the image loader and the dialog, which all need the root view's
        // context.
        this.context = viewBinding.getRoot().getContext();
    }

    /**
     * The branch is chosen by the binding's concrete type; a binding of neither type only has its
     * channel stored and nothing on screen changes. Both branches run in the same order: classify,
     * size, attach listeners, load the image, then set the text and the details visibility.
     */
    public final void bind(Movie movie) {
        this.channel = movie;
        CardBinding viewBinding = this.binding;
        // Shared base options, applied to both image requests before any per-card override or
        // transform.
        DefaultRequestOptions requestOptions = DefaultRequestOptions.DEFAULT;
        Context context = this.context;
        if (viewBinding instanceof ChannelCardWide) {
            ChannelCardWide channelCardWide = (ChannelCardWide) viewBinding;
            boolean isFanaChannel = isFanaChannel();
            Movie movie2 = this.channel;
            if (movie2 == null) {
                Checks.throwUninitialized("channel");
                throw null;
            }
            Boolean enabled = Boolean.TRUE;
            // Pay-per-view events are flagged, come from the PPV provider or carry a "ppv-" id
            boolean isPpvCard;
            if (Checks.areEqual(movie2.extra.get("ppv_event_card"), enabled)) {
                isPpvCard = true;
            } else {
                Movie movie3 = this.channel;
                if (movie3 == null) {
                    Checks.throwUninitialized("channel");
                    throw null;
                }
                if (Checks.areEqual(movie3.note, "PPV.ST")) {
                    isPpvCard = true;
                } else {
                    Movie movie4 = this.channel;
                    if (movie4 == null) {
                        Checks.throwUninitialized("channel");
                        throw null;
                    }
                    isPpvCard = StringMatching.startsWith(movie4.id, "ppv-", false);
                }
            }
            Movie movie5 = this.channel;
            if (movie5 == null) {
                Checks.throwUninitialized("channel");
                throw null;
            }
            // Only the exact value "vertical" counts, and only fana cards use it, because the PPV
            // case is tested first in the sizing below.
            boolean b = Checks.areEqual(movie5.extra.get("fana_card_aspect"), "vertical");
            int dimensionPixelSize2;
            // Poster width in dp, PPV first: 168, fana vertical 116, fana 180, else 96. The height
            // on the next line follows the same order with 94, 206, 101 and 96, so plain channels
            // get a 96 dp square. At density 2.0 a PPV card becomes 336 by 188 px.
            if (isPpvCard) {
                dimensionPixelSize2 = dpToPx(168);
            } else if (isFanaChannel && b) {
                dimensionPixelSize2 = dpToPx(116);
            } else if (isFanaChannel) {
                dimensionPixelSize2 = dpToPx(180);
            } else {
                dimensionPixelSize2 = dpToPx(96);
            }
            int dimensionPixelSize3 = isPpvCard ? dpToPx(94) : isFanaChannel && b ? dpToPx(206) : isFanaChannel ? dpToPx(101) : dpToPx(96);
            // z is true for PPV or fana cards; it selects 8 dp root padding instead of 6, no
            // poster inset, and a three-line, 13 sp subtitle instead of two lines at 12 sp.
            boolean z = true;
            if (!isPpvCard && !isFanaChannel) {
                z = false;
            }
            int dimensionPixelSize4 = dpToPx(z ? 8 : 6);
            channelCardWide.rootView.setPadding(dimensionPixelSize4, dimensionPixelSize4, dimensionPixelSize4, dimensionPixelSize4);
            ImageView imageView = channelCardWide.posterImage;
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.width = dimensionPixelSize2;
            layoutParams.height = dimensionPixelSize3;
            imageView.setLayoutParams(layoutParams);
            ImageView.ScaleType scaleType;
            // Plain channel logos are fitted whole; fana art is cropped to fill unless
            // fana_live_logo equals Boolean.TRUE, which keeps the logo fitted.
            if (!isFanaChannel) {
                scaleType = ImageView.ScaleType.FIT_CENTER;
            } else {
                Movie movie6 = this.channel;
                if (movie6 == null) {
                    Checks.throwUninitialized("channel");
                    throw null;
                } else if (Checks.areEqual(movie6.extra.get("fana_live_logo"), enabled)) {
                    scaleType = ImageView.ScaleType.FIT_CENTER;
                } else {
                    scaleType = ImageView.ScaleType.CENTER_CROP;
                }
            }
            imageView.setScaleType(scaleType);
            int dimensionPixelSize5;
            if (z) {
                dimensionPixelSize5 = 0;
            } else {
                // Only plain channels get a 12 dp inset inside the poster view; PPV and fana
                // images fill it edge to edge.
                dimensionPixelSize5 = dpToPx(12);
            }
            imageView.setPadding(dimensionPixelSize5, dimensionPixelSize5, dimensionPixelSize5, dimensionPixelSize5);
            TextView textView = channelCardWide.subtitleText;
            ViewGroup.LayoutParams layoutParams2 = textView.getLayoutParams();
            // Both text rows take the poster width, so their text wraps within the poster's width.
            layoutParams2.width = dimensionPixelSize2;
            textView.setLayoutParams(layoutParams2);
            TextView textView2 = channelCardWide.titleText;
            ViewGroup.LayoutParams layoutParams3 = textView2.getLayoutParams();
            layoutParams3.width = dimensionPixelSize2;
            textView2.setLayoutParams(layoutParams3);
            textView.setMaxLines(z ? 3 : 2);
            // Size unit 2 is sp.
            textView.setTextSize(2, z ? 13.0f : 12.0f);
            ConstraintLayout constraintLayout = channelCardWide.rootView;
            constraintLayout.setOnClickListener(new CardClickListener(this, constraintLayout, 1));
            constraintLayout.setOnLongClickListener(new CardLongClickListener(this, constraintLayout, 1));
            boolean isFanaChannel2 = isFanaChannel();
            // Glide request with channel.summary as the image source; the placeholder, error and
            // fallback (shown for a null source) all use the same provider logo drawable.
            ImageRequestManager e = com.bumptech.glide.a.e(context);
            Movie movie7 = this.channel;
            if (movie7 == null) {
                Checks.throwUninitialized("channel");
                throw null;
            }
            ImageRequest c = (ImageRequestBuilder) ((ImageRequestBuilder) ((ImageRequestBuilder) ((ImageRequestBuilder) e.load(movie7.summary).apply(requestOptions))
                    .placeholder(R.drawable.ic_provider_default_logo)).error(R.drawable.ic_provider_default_logo))
                    .fallback(R.drawable.ic_provider_default_logo);
            ImageRequest withoutAnimation = c.set(AnimationOptions.DISABLE_ANIMATION, enabled);
            Checks.checkNotNullExpressionValue(withoutAnimation, "dontAnimate(...)");
            ImageRequestBuilder imageRequestBuilder = (ImageRequestBuilder) withoutAnimation;
            // Fana art without the live-logo flag is decoded at 360 by 203 px, center-cropped and
            // fetched at high priority; live logos and plain channels are decoded at 320 by 320
            // and fitted. The transform matches the scale type chosen above for the same case.
            if (isFanaChannel2) {
                Movie movie8 = this.channel;
                if (movie8 == null) {
                    Checks.throwUninitialized("channel");
                    throw null;
                } else if (!Checks.areEqual(movie8.extra.get("fana_live_logo"), enabled)) {
                    ((ImageRequestBuilder) imageRequestBuilder.override(360, 203)).priority(LoadPriority.HIGH);
                    imageRequestBuilder.centerCrop();
                } else {
                    imageRequestBuilder.override(320, 320);
                    imageRequestBuilder.fitCenter();
                }
            } else {
                imageRequestBuilder.override(320, 320);
                imageRequestBuilder.fitCenter();
            }
            // Starts the load into the poster; Glide replaces any earlier request still bound to
            // this ImageView.
            imageRequestBuilder.into(imageView);
            Movie movie9 = this.channel;
            if (movie9 == null) {
                Checks.throwUninitialized("channel");
                throw null;
            }
            // The subtitleText view shows the channel title, while titleText receives the start
            // date from setStartDate.
            textView.setText(movie9.title);
            setStartDate(textView2);
            Movie movie10 = this.channel;
            if (movie10 == null) {
                Checks.throwUninitialized("channel");
                throw null;
            }
            // Hidden (visibility 8) only when the value's text is "false", so Boolean.FALSE and
            // the string "false" both hide the details, while a missing key leaves them visible
            // (0).
            Object obj = movie10.extra.get("is_live_channel");
            int visibility = Checks.areEqual(obj != null ? obj.toString() : null, "false") ? 8 : 0;
            channelCardWide.detailsContainer.setVisibility(visibility);
        } else if (viewBinding instanceof ChannelCardCompact) {
            ChannelCardCompact channelCardCompact = (ChannelCardCompact) viewBinding;
            boolean isFanaChannel3 = isFanaChannel();
            Movie movie12 = this.channel;
            if (movie12 == null) {
                Checks.throwUninitialized("channel");
                throw null;
            }
            Boolean enabled = Boolean.TRUE;
            boolean isPpvCard;
            if (Checks.areEqual(movie12.extra.get("ppv_event_card"), enabled)) {
                isPpvCard = true;
            } else {
                Movie movie13 = this.channel;
                if (movie13 == null) {
                    Checks.throwUninitialized("channel");
                    throw null;
                }
                if (Checks.areEqual(movie13.note, "PPV.ST")) {
                    isPpvCard = true;
                } else {
                    Movie movie14 = this.channel;
                    if (movie14 == null) {
                        Checks.throwUninitialized("channel");
                        throw null;
                    }
                    isPpvCard = StringMatching.startsWith(movie14.id, "ppv-", false);
                }
            }
            Movie movie15 = this.channel;
            if (movie15 == null) {
                Checks.throwUninitialized("channel");
                throw null;
            }
            boolean b2 = Checks.areEqual(movie15.extra.get("fana_card_aspect"), "vertical");
            int dimensionPixelSize;
            // Width in dp: PPV 208, plain 84, fana vertical 120, fana 208. The height on the next
            // line gives 117, 84, 213 and 117, so PPV and non-vertical fana cards share a 208 by
            // 117 poster and plain channels get an 84 dp square.
            if (isPpvCard) {
                dimensionPixelSize = dpToPx(208);
            } else if (!isFanaChannel3) {
                dimensionPixelSize = dpToPx(84);
            } else if (b2) {
                dimensionPixelSize = dpToPx(120);
            } else {
                dimensionPixelSize = dpToPx(208);
            }
            int dimensionPixelSize3 = isPpvCard ? dpToPx(117) : !isFanaChannel3 ? dpToPx(84) : b2 ? dpToPx(213) : dpToPx(117);
            boolean z;
            // z again means PPV or fana; it picks each larger value below: root padding 9 or 6 dp,
            // poster inset 0 or 8 dp, subtitle 14 or 9 sp over three or two lines.
            if (!isFanaChannel3 && !isPpvCard) {
                z = false;
            } else {
                z = true;
            }
            int dimensionPixelSize4 = dpToPx(z ? 9 : 6);
            channelCardCompact.rootView.setPadding(dimensionPixelSize4, dimensionPixelSize4, dimensionPixelSize4, dimensionPixelSize4);
            ImageView imageView2 = channelCardCompact.posterImage;
            ViewGroup.LayoutParams layoutParams4 = imageView2.getLayoutParams();
            layoutParams4.width = dimensionPixelSize;
            layoutParams4.height = dimensionPixelSize3;
            imageView2.setLayoutParams(layoutParams4);
            // Unlike the wide card, every fana channel gets CENTER_CROP here, even when the
            // live-logo flag makes the image request fit instead of crop.
            imageView2.setScaleType(isFanaChannel3 ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
            int dpToPx = z ? 0 : dpToPx(8);
            int dpToPx2 = z ? 0 : dpToPx(8);
            int dpToPx3;
            if (z) {
                dpToPx3 = 0;
            } else {
                dpToPx3 = dpToPx(8);
            }
            int dpToPx4;
            if (z) {
                dpToPx4 = 0;
            } else {
                dpToPx4 = dpToPx(8);
            }
            imageView2.setPadding(dpToPx, dpToPx2, dpToPx3, dpToPx4);
            TextView textView3 = channelCardCompact.subtitleText;
            ViewGroup.LayoutParams layoutParams5 = textView3.getLayoutParams();
            layoutParams5.width = dimensionPixelSize;
            textView3.setLayoutParams(layoutParams5);
            TextView textView4 = channelCardCompact.titleText;
            ViewGroup.LayoutParams layoutParams6 = textView4.getLayoutParams();
            layoutParams6.width = dimensionPixelSize;
            textView4.setLayoutParams(layoutParams6);
            textView3.setMaxLines(z ? 3 : 2);
            textView3.setTextSize(2, z ? 14.0f : 9.0f);
            LinearLayout linearLayout = channelCardCompact.detailsContainer;
            // Expects the details row to hold an ImageView at index 0 and a TextView at index 1;
            // the instanceof guards leave a child untouched when its type differs or the index is
            // out of range, where getChildAt returns null.
            View childAt = linearLayout.getChildAt(1);
            TextView textView5 = childAt instanceof TextView ? (TextView) childAt : null;
            if (textView5 != null) {
                textView5.setTextSize(2, z ? 11.0f : 8.0f);
            }
            View childAt2 = linearLayout.getChildAt(0);
            View imageView3 = childAt2 instanceof ImageView ? (ImageView) childAt2 : null;
            if (imageView3 != null) {
                ViewGroup.LayoutParams layoutParams7 = imageView3.getLayoutParams();
                layoutParams7.width = z ? dpToPx(7) : dpToPx(5);
                layoutParams7.height = z ? dpToPx(7) : dpToPx(5);
                imageView3.setLayoutParams(layoutParams7);
            }
            // Row padding is 7 dp horizontal and 3 dp vertical for PPV or fana cards, 4 dp and 2
            // dp otherwise.
            linearLayout.setPadding(z ? dpToPx(7) : dpToPx(4), z ? dpToPx(3) : dpToPx(2), z ? dpToPx(7) : dpToPx(4), z ? dpToPx(3) : dpToPx(2));
            ConstraintLayout constraintLayout2 = channelCardCompact.rootView;
            constraintLayout2.setOnClickListener(new CardClickListener(this, constraintLayout2, 0));
            constraintLayout2.setOnLongClickListener(new CardLongClickListener(this, constraintLayout2, 0));
            // Only compact cards get a focus listener, and it receives the binding as well as the
            // root view.
            constraintLayout2.setOnFocusChangeListener(new CardFocusListener(constraintLayout2, channelCardCompact, this, 3));
            ImageRequestManager e2 = com.bumptech.glide.a.e(context);
            Movie movie16 = this.channel;
            if (movie16 == null) {
                Checks.throwUninitialized("channel");
                throw null;
            }
            // Every compact image is decoded at 640 by 360 px whatever the card shape; only the
            // transform chosen below differs.
            ImageRequest c2 = (ImageRequestBuilder) ((ImageRequestBuilder) ((ImageRequestBuilder) ((ImageRequestBuilder) ((ImageRequestBuilder) e2.load(movie16.summary).apply(requestOptions)).override(640, 360))
                    .placeholder(R.drawable.ic_provider_default_logo)).error(R.drawable.ic_provider_default_logo))
                    .fallback(R.drawable.ic_provider_default_logo);
            ImageRequest withoutAnimation2 = c2.set(AnimationOptions.DISABLE_ANIMATION, enabled);
            Checks.checkNotNullExpressionValue(withoutAnimation2, "dontAnimate(...)");
            ImageRequestBuilder imageRequestBuilder2 = (ImageRequestBuilder) withoutAnimation2;
            if (isFanaChannel()) {
                Movie movie17 = this.channel;
                if (movie17 == null) {
                    Checks.throwUninitialized("channel");
                    throw null;
                } else if (!Checks.areEqual(movie17.extra.get("fana_live_logo"), enabled)) {
                    imageRequestBuilder2.centerCrop();
                } else {
                    imageRequestBuilder2.fitCenter();
                }
            } else {
                imageRequestBuilder2.fitCenter();
            }
            imageRequestBuilder2.into(imageView2);
            Movie movie18 = this.channel;
            if (movie18 == null) {
                Checks.throwUninitialized("channel");
                throw null;
            }
            Object obj3 = movie18.extra.get("is_live_channel");
            // Same rule as the wide card: an is_live_channel value whose text is "false" hides the
            // row, anything else shows it.
            linearLayout.setVisibility(Checks.areEqual(obj3 != null ? obj3.toString() : null, "false") ? 8 : 0);
            Movie movie19 = this.channel;
            if (movie19 == null) {
                Checks.throwUninitialized("channel");
                throw null;
            }
            textView3.setText(movie19.title);
            setStartDate(textView4);
        }
    }

    /**
     * Reads fana_start_date only when it is a String; any other type passes null to
     * DateFormatUtil.formatDate. A null result clears the text and hides the view (8), so the row
     * is shown only when formatting gives a value.
     */
    public final void setStartDate(TextView textView) {
        DateTimeFormatter formatter = DateFormatUtil.formatter;
        Movie movie = this.channel;
        if (movie == null) {
            Checks.throwUninitialized("channel");
            throw null;
        }
        Object obj = movie.extra.get("fana_start_date");
        String formatDate = DateFormatUtil.formatDate(obj instanceof String ? (String) obj : null);
        textView.setText(formatDate == null ? "" : formatDate);
        textView.setVisibility(formatDate == null ? 8 : 0);
    }

    /**
     * Multiplies by the display density and truncates toward zero: 101 dp at density 1.5 is 151.5,
     * which becomes 151 px.
     */
    public final int dpToPx(int i) {
        return (int) (i * this.context.getResources().getDisplayMetrics().density);
    }

    /**
     * A channel counts as fana when its extra map has either key, fana_source_id or
     * fana_card_aspect, whatever value is stored under it.
     */
    public final boolean isFanaChannel() {
        Movie movie = this.channel;
        if (movie == null) {
            Checks.throwUninitialized("channel");
            throw null;
        } else if (movie.extra.containsKey("fana_source_id")) {
            return true;
        } else {
            Movie movie2 = this.channel;
            if (movie2 != null) {
                return movie2.extra.containsKey("fana_card_aspect");
            }
            Checks.throwUninitialized("channel");
            throw null;
        }
    }

    /**
     * Points the stored provider setting at the provider named by channel.note. Nothing is written
     * when note is null, when it already names the currently resolved provider, or when no
     * registered provider has that name.
     */
    public final void switchToChannelProvider() {
        Movie movie = this.channel;
        if (movie == null) {
            Checks.throwUninitialized("channel");
            throw null;
        }
        String note = movie.note;
        if (note == null) {
            return;
        }
        ProviderSettings providerSettings = ProviderSettings.CURRENT_PROVIDER;
        String currentName = providerSettings.getValue();
        ContentProvider contentProvider;
        // The current provider is resolved from the setting: "PPV.TO" maps to DefaultProvider, any
        // other value to the registered provider of that name, or to StreamProvider2 when none
        // matches.
        if (!Checks.areEqual(currentName, "PPV.TO")) {
            Object obj = null;
            Iterator it = ContentProviders.providers.iterator();
            while (it.hasNext()) {
                Object next = it.next();
                if (Checks.areEqual(((ContentProvider) next).getName(), currentName)) {
                    obj = next;
                    break;
                }
            }
            ContentProvider found = (ContentProvider) obj;
            // Example: a setting that names no registered provider resolves to StreamProvider2, so
            // a channel whose note equals StreamProvider2's name returns early without writing.
            contentProvider = found == null ? StreamProvider2.INSTANCE : found;
        } else {
            contentProvider = DefaultProvider.INSTANCE;
        }
        // Already on the channel's provider
        if (Checks.areEqual(note, contentProvider.getName())) {
            return;
        }
        Object match = null;
        Iterator it2 = ContentProviders.providers.iterator();
        while (it2.hasNext()) {
            Object next = it2.next();
            if (Checks.areEqual(((ContentProvider) next).getName(), note)) {
                match = next;
                break;
            }
        }
        // An unknown note leaves the setting unchanged, so only names of registered providers are
        // ever stored.
        ContentProvider cProvider = (ContentProvider) match;
        if (cProvider != null) {
            providerSettings.setValue(cProvider.getName());
        }
    }

    /**
     * onConfirmed is not run here; it is handed, together with the entry field, to
     * PinConfirmListener for the Confirmar button. Cancelar has no listener, so it only closes the
     * dialog.
     */
    public final void showParentalPinDialog(ConfirmAction onConfirmed) {
        Context context2 = this.context;
        EditText editText = new EditText(context2);
        editText.setHint("Ingresa el PIN");
        editText.setInputType(18);
        editText.setMaxLines(1);
        // These padding values are raw pixels, not dp, so the field's inner spacing shrinks on
        // denser screens.
        editText.setPadding(40, 20, 40, 20);
        new AlertDialog.Builder(context2).setTitle("Contenido para adultos \ud83d\udd1e").setMessage("Este canal requiere PIN parental para ser visto.").setView(editText).setPositiveButton("Confirmar", new PinConfirmListener(editText, onConfirmed, this, 1)).setNegativeButton("Cancelar", null).show();
    }
}
