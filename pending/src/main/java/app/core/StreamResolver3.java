/*
 * Resolves what to play for one video: it keeps the current type and id, and runs coroutine tasks
 * in viewModelScope on the default dispatcher that load the video, play one server or a list of
 * servers, and save progress, while events go out through a channel that eventFlow wraps.
 * serverJob and streamJob hold the running tasks, and each entry point cancels the ones it
 * replaces before launching new work, so at most one of each is tracked at a time. Two static
 * helpers work on a given resolver: one tags playback failures for Sentry by the active provider
 * and the error's cause chain, the other marks one subtitle as default from the saved language.
 */
package app.core;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import com.lanrevan.clonex.database.AppDatabase;
import com.lanrevan.clonex.models.Video$Type;
import com.lanrevan.clonex.utils.BlindajeCrypto;

import io.sentry.Sentry;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;

import javax.net.ssl.SSLException;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// This ViewModel resolves video/server selection and playback.
public final class StreamResolver3 extends ViewModel {

    /**
     * eventFlow is built over this channel, so anything sent here, such as ServersRequested in the
     * constructor, reaches collectors of eventFlow.
     */
    public final EventChannel eventChannel = ItemChecks.channel(Integer.MAX_VALUE, 0, 6);
    @NotNull
    public final EventFlow eventFlow;
    /**
     * Set by playServer and loadServers only when they get a non-null time; a null time keeps the
     * earlier value, so a server switch can resume at the same position.
     */
    public long resumeTime;
    @Nullable
    public Job serverJob;
    @Nullable
    public Job streamJob;
    @NotNull
    public Video$Type videoType;
    @NotNull
    public String videoId;
    @NotNull
    public final AppDatabase database;

    // This initializes the ViewModel with a video type and ID.
    public StreamResolver3(@NotNull Video$Type videoType, @NotNull String id, @NotNull AppDatabase database) {
        Intrinsics.checkNotNullParameter(videoType, "videoType");
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(database, "database");
        this.videoType = videoType;
        this.videoId = id;
        this.database = database;
        this.eventFlow = new EventFlow(this.eventChannel);
        EventChannel eventChannel = this.eventChannel;
        ServersRequested event = ServersRequested.INSTANCE;
        // Sent before setVideo launches anything, so it is the first event this object puts on the
        // channel.
        eventChannel.send(event);
        // Both jobs are still null here, so setVideo cancels nothing and just launches
        // LoadVideoTask and VideoTypeTask for the given values.
        setVideo(this.videoType, this.videoId);
    }

    // Reports a playback failure to Sentry, classified by its cause chain, for lumix content on the default stream provider.
    public static final void reportPlaybackError(StreamResolver3 resolver, String stage, Exception error) {
        Object provider;
        // Provider resolution: the setting value "PPV.TO" maps to DefaultProvider; any other value
        // is matched by name against ProviderRegistry.providers, and a name with no match falls
        // back to StreamProvider2.INSTANCE.
        String providerName = AppLayoutSetting.CURRENT_PROVIDER.get();
        if (Intrinsics.areEqual(providerName, "PPV.TO")) {
            provider = DefaultProvider.INSTANCE;
        } else {
            StreamProvider2 instance = StreamProvider2.INSTANCE;
            Iterator iterator = ProviderRegistry.providers.iterator();
            Object match;
            while (true) {
                if (!iterator.hasNext()) {
                    match = null;
                    break;
                }
                match = iterator.next();
                Provider it = (Provider) match;
                if (Intrinsics.areEqual(it.getName(), providerName)) {
                    break;
                }
            }

            provider = match;
            if (provider == null) {
                provider = instance;
            }
        }

        if (provider == StreamProvider2.INSTANCE) {
            if (StringUtils2.startsWith(resolver.videoId, "lumix-movie-", false) || StringUtils2.startsWith(resolver.videoId, "lumix-episode-", false)) {
                // Cause chain of the error, at most 12 deep
                List causes = SequenceUtil.toList(SequenceUtil.take(SequenceUtil.causeChain(error, ProviderFilter.causes), 12));
                String dnsCategory;
                // Categories are tested in a fixed priority over the whole chain: dns, timeout,
                // tls, then the stage names, then io, then unexpected. So a later cause of a
                // higher category beats an earlier one of a lower category; for a chain
                // RuntimeException then SocketTimeoutException, the dns scan finds nothing and the
                // timeout scan finds the second entry, so cls is "timeout".
                if (!causes.isEmpty()) {
                    Iterator iterator = causes.iterator();

                    while (true) {
                        if (!iterator.hasNext()) {
                            dnsCategory = null;
                            break;
                        }

                        Object cause = iterator.next();
                        if (((Throwable) cause) instanceof UnknownHostException) {
                            dnsCategory = "dns";
                            break;
                        }
                    }
                } else {
                    dnsCategory = null;
                }

                String category;
                if (dnsCategory != null) {
                    category = dnsCategory;
                } else {
                    String timeoutCategory;
                    if (!causes.isEmpty()) {
                        Iterator iterator = causes.iterator();

                        while (true) {
                            if (!iterator.hasNext()) {
                                timeoutCategory = null;
                                break;
                            }

                            Object cause = iterator.next();
                            if (((Throwable) cause) instanceof SocketTimeoutException) {
                                timeoutCategory = "timeout";
                                break;
                            }
                        }
                    } else {
                        timeoutCategory = null;
                    }

                    if (timeoutCategory != null) {
                        category = timeoutCategory;
                    } else {
                        String tlsCategory;
                        if (!causes.isEmpty()) {
                            Iterator iterator = causes.iterator();

                            while (true) {
                                if (!iterator.hasNext()) {
                                    tlsCategory = null;
                                    break;
                                }

                                Object cause = iterator.next();
                                if (((Throwable) cause) instanceof SSLException) {
                                    tlsCategory = "tls";
                                    break;
                                }
                            }
                        } else {
                            tlsCategory = null;
                        }

                        if (tlsCategory != null) {
                            category = tlsCategory;
                        } else if (Intrinsics.areEqual(stage, "servers")) {
                            category = "no_servers";
                        } else if (Intrinsics.areEqual(stage, "parallel_extraction")) {
                            category = "all_extractors_failed";
                        } else {
                            String ioCategory;
                            if (!causes.isEmpty()) {
                                Iterator iterator = causes.iterator();

                                while (true) {
                                    if (!iterator.hasNext()) {
                                        ioCategory = null;
                                        break;
                                    }

                                    Object cause = iterator.next();
                                    if (((Throwable) cause) instanceof IOException) {
                                        ioCategory = "io";
                                        break;
                                    }
                                }
                            } else {
                                ioCategory = null;
                            }

                            // UnknownHostException, SocketTimeoutException and SSLException are
                            // all IOException subclasses, so they were already claimed above; an
                            // empty chain, or one with no IOException, ends as "unexpected".
                            category = ioCategory != null ? ioCategory : "unexpected";
                        }
                    }
                }

                String cls = category;
                // withScope gives a temporary scope to this lambda, so the stage and cls tags
                // attach to this capture only, not to later events.
                Sentry.withScope(scope -> {
                    scope.setTag("stage", stage);
                    scope.setTag("cls", cls);
                    Sentry.captureException(error);
                });
            }
        }
    }

    // Marks one subtitle as default: the one matching the saved language, else Spanish, else the current default.
    public static final void selectSubtitleTrack(StreamResolver3 resolver, VideoSource source) {
        List subtitles = source.subtitles;
        if (!subtitles.isEmpty()) {
            String preferredLang = AppLayoutSetting.SUBTITLE_NAME.get();
            Object defaultSubtitle = null;
            Iterator iterator;
            Subtitle preferred;
            // A null or blank saved language skips the preference search. Otherwise a subtitle
            // matches when its code equals the saved code or both agree before the first '-'; for
            // example, codes "pt-BR" and "pt-PT" match on "pt".
            if (preferredLang != null && !StringUtils2.isBlank(preferredLang)) {
                iterator = subtitles.iterator();

                while (true) {
                    if (!iterator.hasNext()) {
                        preferred = null;
                        break;
                    }

                    Subtitle candidate = (Subtitle) iterator.next();
                    String language = candidate.language;
                    // When the saved language yields no code, no candidate can match, so the loop
                    // runs to the end and preferred stays null.
                    String preferredCode = LanguageCodes.toLanguageCode(preferredLang);
                    if (preferredCode != null) {
                        String candidateCode = LanguageCodes.toLanguageCode(language);
                        if (candidateCode != null && (Intrinsics.areEqual(candidateCode, preferredCode) || Intrinsics.areEqual(StringsKt.substringBefore(candidateCode, '-', candidateCode), StringsKt.substringBefore(preferredCode, '-', preferredCode)))) {
                            preferred = candidate;
                            break;
                        }
                    }
                }
            } else {
                preferred = null;
            }

            Subtitle selected;
            if (preferred != null) {
                selected = preferred;
            } else {
                // Fallback order: the first subtitle whose base code is "es", then the first one
                // already flagged default; if neither exists, selected is null.
                iterator = subtitles.iterator();
                Subtitle fallback = null;

                while (iterator.hasNext()) {
                    Subtitle candidate = (Subtitle) iterator.next();
                    String code = LanguageCodes.toLanguageCode(candidate.language);
                    String base = code != null ? StringsKt.substringBefore(code, '-', code) : null;
                    if (Intrinsics.areEqual(base, "es")) {
                        fallback = candidate;
                        break;
                    }
                }

                if (fallback == null) {
                    Iterator defaults = subtitles.iterator();

                    while (defaults.hasNext()) {
                        Object next = defaults.next();
                        if (((Subtitle) next).isDefault) {
                            defaultSubtitle = next;
                            break;
                        }
                    }

                    fallback = (Subtitle) defaultSubtitle;
                }

                selected = fallback;
            }

            Subtitle selectedSubtitle = selected;
            Iterator all = subtitles.iterator();

            while (all.hasNext()) {
                Object next = all.next();
                Subtitle subtitle = (Subtitle) next;
                // Every flag is rewritten, so at most one subtitle ends up default; selected is
                // null only when none was default, and then all stay false.
                subtitle.isDefault = subtitle == selectedSubtitle;
            }
        }
    }

    // This starts the selected server and keeps resume time details.
    public final void playServer(@NotNull final ChannelInfo server, @Nullable Long time) {
        Intrinsics.checkNotNullParameter(server, "server");
        if (time != null) {
            this.resumeTime = MathUtils.valueOrDefault(time, 0L);
        }

        // Both jobs are asked to stop before the new task starts, so an old stream or server task
        // is not left running beside it; streamJob stays null afterwards.
        Job job = this.streamJob;
        if (job != null) {
            Job.DefaultImpls.cancel$default(job, (CancellationException) null, 1, (Object) null);
        }

        this.streamJob = null;
        job = this.serverJob;
        if (job != null) {
            Job.DefaultImpls.cancel$default(job, (CancellationException) null, 1, (Object) null);
        }

        this.serverJob = null;
        // Launched in viewModelScope, so the task is also cancelled when the ViewModel is cleared.
        this.serverJob = BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getDefault(), CoroutineStart.DEFAULT, new PlayServerTask(this, server, null));
    }

    // Starts playback from a list of servers.
    public final void loadServers(@NotNull final List servers, @Nullable Long time) {
        Intrinsics.checkNotNullParameter(servers, "servers");
        // An empty list does nothing: resumeTime and the running jobs stay as they were.
        if (!servers.isEmpty()) {
            if (time != null) {
                this.resumeTime = MathUtils.valueOrDefault(time, 0L);
            }

            Job job = this.streamJob;
            if (job != null) {
                Job.DefaultImpls.cancel$default(job, (CancellationException) null, 1, (Object) null);
            }

            this.streamJob = null;
            job = this.serverJob;
            if (job != null) {
                Job.DefaultImpls.cancel$default(job, (CancellationException) null, 1, (Object) null);
            }

            this.serverJob = null;
            // Same cancel-then-launch order as playServer, with the whole list handed to
            // PlayServersTask as given.
            this.serverJob = BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getDefault(), CoroutineStart.DEFAULT, new PlayServersTask(servers, this, null));
        }
    }

    // Switches to a new video type and id and restarts the loading jobs.
    public final void setVideo(@NotNull Video$Type newVideoType, @NotNull String newId) {
        Intrinsics.checkNotNullParameter(newVideoType, "newVideoType");
        Intrinsics.checkNotNullParameter(newId, "newId");
        Job job = this.streamJob;
        if (job != null) {
            Job.DefaultImpls.cancel$default(job, (CancellationException) null, 1, (Object) null);
        }

        this.streamJob = null;
        job = this.serverJob;
        if (job != null) {
            Job.DefaultImpls.cancel$default(job, (CancellationException) null, 1, (Object) null);
        }

        this.serverJob = null;
        // The fields change only after the old jobs are cancelled; the new tasks get the values as
        // arguments rather than reading the fields.
        this.videoType = newVideoType;
        this.videoId = newId;
        job = this.streamJob;
        if (job != null) {
            Job.DefaultImpls.cancel$default(job, (CancellationException) null, 1, (Object) null);
        }

        this.streamJob = null;
        this.streamJob = BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getDefault(), CoroutineStart.DEFAULT, new LoadVideoTask(this, newId, newVideoType, null));
        // This task's Job is not stored, so later calls that cancel serverJob or streamJob do not
        // stop it; it ends only on its own or when viewModelScope is cancelled.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getDefault(), CoroutineStart.DEFAULT, new VideoTypeTask(newVideoType, this, null));
    }

    // Plays the server directly when it carries a flow URL; otherwise reloads the current video.
    public final void handleServerResult(@Nullable ChannelInfo ds) {
        // A null result skips straight to the reload below.
        if (ds != null) {
            String providerType = AppLayoutSetting.CURRENT_PROVIDER.get();
            Object provider;
            if (Intrinsics.areEqual(providerType, "PPV.TO")) {
                provider = DefaultProvider.INSTANCE;
            } else {
                StreamProvider2 instance = StreamProvider2.INSTANCE;
                Iterator it = ProviderRegistry.providers.iterator();

                Object match;
                while (true) {
                    if (it.hasNext()) {
                        match = it.next();
                        Provider candidate = (Provider) match;
                        if (!Intrinsics.areEqual(candidate.getName(), providerType)) {
                            continue;
                        }
                        break;
                    }

                    match = null;
                    break;
                }

                provider = match != null ? match : instance;
            }

            // The direct-play path exists only for StreamProvider2.INSTANCE; the provider is
            // resolved the same way as in reportPlaybackError.
            if (provider == StreamProvider2.INSTANCE) {
                // The URL to test is "_channel_flow_original_url" from extras, else
                // "_channel_stream_url"; only when both give null, or extras is null, is a
                // non-empty ds.url tested instead.
                Map extras = ds.extras;
                String url = null;
                if (extras != null) {
                    url = (String) extras.get("_channel_flow_original_url");
                    if (url == null) {
                        url = (String) extras.get("_channel_stream_url");
                    }
                }

                if (url != null) {
                    BlindajeCrypto crypto = BlindajeCrypto.INSTANCE;
                    // A flow URL plays this server at once, and passing a null time keeps the
                    // stored resumeTime; any other URL falls through to the reload.
                    if (crypto.isFlowUrl(url)) {
                        this.playServer(ds, (Long) null);
                        return;
                    }
                } else if (ds.url.length() > 0) {
                    BlindajeCrypto crypto = BlindajeCrypto.INSTANCE;
                    if (crypto.isFlowUrl(ds.url)) {
                        this.playServer(ds, (Long) null);
                        return;
                    }
                }
            }
        }

        // Reload path: the server job is cancelled, and LoadVideoTask is relaunched for the
        // current type and id, read before streamJob is replaced.
        Job job = this.serverJob;
        if (job != null) {
            Job.DefaultImpls.cancel$default(job, (CancellationException) null, 1, (Object) null);
        }

        this.serverJob = null;
        Video$Type type = this.videoType;
        String id = this.videoId;
        job = this.streamJob;
        if (job != null) {
            Job.DefaultImpls.cancel$default(job, (CancellationException) null, 1, (Object) null);
        }

        this.streamJob = null;
        this.streamJob = BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getDefault(), CoroutineStart.DEFAULT, new LoadVideoTask(this, id, type, null));
    }

    // Launches the progress update job for the given position and duration.
    public final void updateProgress(final long position, final long duration) {
        // Each call launches its own UpdateProgressTask without keeping its Job, so quick repeated
        // calls can leave several running at once.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getDefault(), CoroutineStart.DEFAULT, new UpdateProgressTask(this, position, duration, null));
    }
}
