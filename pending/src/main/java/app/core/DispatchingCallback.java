/*
 * Packs many small callbacks into one class. The constructor stores a kind code and a target
 * object, and each interface method casts target to the type that method needs, so an instance
 * only works for the callback its kind and target were built for. invoke and onResult switch on
 * kind to pick among several actions, while the other methods ignore kind and use target directly.
 * The largest path, onResult, takes a picked subtitle file and rebuilds the player's current media
 * item with that file added to its subtitle list. It then seeks back to the old position and
 * prepares again.
 */
package app.core;

import android.content.ClipData;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;

import androidx.leanback.widget.HorizontalGridView;

import com.lanrevan.clonex.fragments.player.PlayerMobileFragment;
import com.lanrevan.clonex.fragments.player.PlayerTvFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class DispatchingCallback implements ItemSelectedListener, TreeVisitor, ChildFocusListener, Mapper, CodecPredicate, ListenerEvent, PositionMapper, ContentCommitListener, ResultListener {
   // Selects which of the callbacks below this instance implements
   public final int kind;
   /**
    * Receiver or payload for every callback; its runtime type must match the cast in whichever
    * method is called, or that method throws ClassCastException.
    */
   public final Object target;

   public DispatchingCallback() {
      this.kind = 25;
      this.target = NoOpTarget.INSTANCE;
   }

   public DispatchingCallback(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   /**
    * The EventInfo argument is not stored; only kind and target are kept.
    */
   public DispatchingCallback(EventInfo eventInfo, Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   /**
    * Always uses kind 4 and drops eventInfo and value; invoke's case 4 only checks the listener
    * for null.
    */
   public DispatchingCallback(EventInfo eventInfo, Object target, long value) {
      this.kind = 4;
      this.target = target;
   }

   /**
    * Fixed kind 1 keeps only mediaLoadInfo, whose dataType invoke later copies into the listener's
    * loadDataType; the other arguments are not kept.
    */
   public DispatchingCallback(EventInfo eventInfo, LoadInfo loadInfo, MediaLoadInfo mediaLoadInfo, IOException error, boolean wasCanceled) {
      this.kind = 1;
      this.target = mediaLoadInfo;
   }

   @Override
   public boolean onItemSelected(MenuItem item) {
      // Target must be the NavController; the result of MediaUtils.navigateFromMenuItem is
      // returned as the selection result.
      NavController navController = (NavController)this.target;
      Intrinsics.checkNotNullParameter(navController, "$navController");
      Intrinsics.checkNotNullParameter(item, "item");
      return MediaUtils.navigateFromMenuItem(item, navController);
   }

   @Override
   public Object apply(Object value) {
      // Returns the element unchanged; the getClass call only makes a null target throw.
      MappedElement element = (MappedElement)value;
      ((ElementMapper)this.target).getClass();
      return element;
   }

   @Override
   public void invoke(Object listener) {
      // Kinds 1 to 4 expect a PlaybackStatsBuilder listener, and kinds 8 to 13 and the default
      // expect a PlayerListener; target carries the payload for that event.
      switch(this.kind) {
      case 1:
         MediaLoadInfo loadInfo = (MediaLoadInfo)this.target;
         PlaybackStatsBuilder stats = (PlaybackStatsBuilder)listener;
         stats.getClass();
         stats.loadDataType = loadInfo.dataType;
         break;
      case 2:
         ((PlaybackStatsBuilder)listener).snapshot = (PlaybackSnapshot)this.target;
         break;
      case 3:
         PlaybackStatsBuilder counters = (PlaybackStatsBuilder)listener;
         int dropped = counters.droppedFrames;
         DecoderStats decoderStats = (DecoderStats)this.target;
         // Adds rather than replaces: if droppedFrames was 3 and the decoder reports 2 dropped
         // buffers, the count becomes 5, and renderedFrames accumulates the same way.
         counters.droppedFrames = dropped + decoderStats.droppedBuffers;
         counters.renderedFrames += decoderStats.renderedBuffers;
         break;
      case 4:
         ((PlaybackStatsBuilder)listener).getClass();
         break;
      case 8:
         ((PlayerListener)listener).onMediaMetadataChanged((MediaDetails)this.target);
         break;
      case 9:
         ((PlayerListener)listener).onAudioAttributesChanged((AudioAttrs)this.target);
         break;
      case 10:
         ((PlayerListener)listener).onVideoSizeChanged((VideoDimensions)this.target);
         break;
      case 11:
         ((PlayerListener)listener).onCues((List)this.target);
         break;
      case 12:
         ((PlayerListener)listener).onTracksChanged((TrackList)this.target);
         break;
      case 13:
         ((PlayerListener)listener).onMediaMetadataChanged(((PlayerComponent)this.target).player.mediaMetadata);
         break;
      // Any kind not listed above is treated as a playback parameters change, so target must then
      // be PlaybackSettings.
      default:
         ((PlayerListener)listener).onPlaybackParametersChanged((PlaybackSettings)this.target);
      }

   }

   @Override
   public void onResult(Object result) {
      // Starts as the empty list, so if the current item has no subtitle list, only the newly
      // picked file ends up in the result.
      Collection subtitles = EmptyList.INSTANCE;
      // Kind 20 serves the mobile player fragment and any other kind the TV fragment. Both run the
      // same steps, but the mobile path throws when the player is not set, while the TV path skips
      // the steps that need it.
      switch(this.kind) {
      case 20: {
         Uri uri = (Uri)result;
         PlayerMobileFragment fragment = (PlayerMobileFragment)this.target;
         Intrinsics.checkNotNullParameter(fragment, "this$0");
         // A null uri leaves the player untouched.
         if (uri != null) {
            // Keep read and write access to the picked file across restarts
            fragment.Q().getContentResolver().takePersistableUriPermission(uri, 3);
            // Falls back to the full uri string when no display name is found; the name becomes
            // the track label and drives the MIME type guess.
            String name = MediaUtils.getDisplayName(fragment.Q(), uri);
            if (name == null) {
               name = uri.toString();
               Intrinsics.checkNotNullExpressionValue(name, "toString(...)");
            }

            ExoPlayerImpl exoPlayer = fragment.player;
            if (exoPlayer == null) {
               Intrinsics.throwUninitializedPropertyAccessException("player");
               throw null;
            }

            // Saved before the item is replaced, so the seek after setMediaItem can return to the
            // same spot.
            long position = exoPlayer.getCurrentPosition();
            PlayerSession session = fragment.player;
            if (session == null) {
               Intrinsics.throwUninitializedPropertyAccessException("player");
               throw null;
            }

            ProvisionRequest current = session.getCurrentMediaItem();
            if (current != null) {
               LocalConfig config = current.localConfig;
               if (config != null) {
                  Iterable existing = config.subtitles;
                  if (existing != null) {
                     // Copies each existing subtitle's uri, MIME type, label and language but
                     // resets selectionFlags to 0; only the newly added file gets 1.
                     ArrayList copies = new ArrayList(IterableUtilsKt.sizeOrDefault(existing, 10));
                     subtitles = copies;
                     for (MediaItem subtitle : (Iterable<MediaItem>)existing) {
                        MediaItemBuilder builder = new MediaItemBuilder(subtitle.uri);
                        builder.mimeType = subtitle.mimeType;
                        builder.label = subtitle.label;
                        builder.language = subtitle.language;
                        builder.selectionFlags = 0;
                        copies.add(new MediaItem(builder));
                     }
                  }
               }
            }

            PlayerSession receiver = fragment.player;
            if (receiver == null) {
               Intrinsics.throwUninitializedPropertyAccessException("player");
               throw null;
            }

            // New, empty builders and defaults: the rebuilt item keeps none of the old clipping,
            // DRM, request or live settings.
            ConfigBuilder clipping = new ConfigBuilder();
            DrmConfigBuilder drm = new DrmConfigBuilder();
            List emptyList = Collections.emptyList();
            RegularSeq emptySeq = RegularSeq.EMPTY;
            RequestInfo requestInfo = RequestInfo.EMPTY;
            PlayerSession source = fragment.player;
            if (source == null) {
               Intrinsics.throwUninitializedPropertyAccessException("player");
               throw null;
            }

            ProvisionRequest currentItem = source.getCurrentMediaItem();
            Uri mediaUri = null;
            if (currentItem != null) {
               LocalConfig currentConfig = currentItem.localConfig;
               if (currentConfig != null) {
                  // Media uri of the current item; if there is none, localConfig stays null and
                  // the new subtitle list is not attached.
                  mediaUri = currentConfig.uri;
               }
            }

            MediaItemBuilder added = new MediaItemBuilder(uri);
            added.mimeType = MediaUtils.guessSubtitleMimeType(name);
            added.label = name;
            added.selectionFlags = 1;
            // Old subtitles come first and the new file last: with two existing tracks the list
            // holds three, with the picked file at index 2.
            ImmutableSeq allSubtitles = ImmutableSeq.copyOf(CollectionUtils.plus(subtitles, new MediaItem(added)));
            ExoPlayerImpl metadataSource = fragment.player;
            if (metadataSource == null) {
               Intrinsics.throwUninitializedPropertyAccessException("player");
               throw null;
            }

            metadataSource.verifyApplicationThread();
            MediaDetails metadata = metadataSource.mediaMetadata;
            boolean valid;
            // checkState fails when the DRM builder has a license uri but no scheme.
            if (drm.licenseUri != null && drm.scheme == null) {
               valid = false;
            } else {
               valid = true;
            }

            MediaUtils.checkState(valid);
            LocalConfig localConfig;
            if (mediaUri != null) {
               DrmConfig drmConfig;
               if (drm.scheme != null) {
                  drmConfig = new DrmConfig(drm);
               } else {
                  drmConfig = null;
               }

               localConfig = new LocalConfig(mediaUri, null, drmConfig, null, emptyList, null, allSubtitles, null);
            } else {
               localConfig = null;
            }

            // Replaces the current item with one that has an empty id, the old media uri and the
            // combined subtitle list, and keeps the player's current metadata or the empty
            // default.
            receiver.setMediaItem(new ProvisionRequest("", new ConfigRecord(clipping), localConfig, new LiveConfig(-9223372036854775807L, -9223372036854775807L, -9223372036854775807L, -3.4028235E38F, -3.4028235E38F), metadata == null ? MediaDetails.EMPTY : metadata, requestInfo));
            PlayerSession seekTarget = fragment.player;
            if (seekTarget == null) {
               Intrinsics.throwUninitializedPropertyAccessException("player");
               throw null;
            }

            // Seeks to the saved position and then prepares, so the replaced item does not restart
            // from the beginning.
            seekTarget.seekTo(5, position);
            PlayerSession prepareTarget = fragment.player;
            if (prepareTarget == null) {
               Intrinsics.throwUninitializedPropertyAccessException("player");
               throw null;
            }

            prepareTarget.prepare();
         }
         break;
      }
      default: {
         Uri uri = (Uri)result;
         PlayerTvFragment fragment = (PlayerTvFragment)this.target;
         Intrinsics.checkNotNullParameter(fragment, "this$0");
         if (uri != null) {
            // Keep read and write access to the picked file across restarts
            fragment.Q().getContentResolver().takePersistableUriPermission(uri, 3);
            String name = MediaUtils.getDisplayName(fragment.Q(), uri);
            if (name == null) {
               name = uri.toString();
               Intrinsics.checkNotNullExpressionValue(name, "toString(...)");
            }

            // Unlike the mobile path, a missing player gives position 0, and each later step that
            // needs the player is skipped instead of throwing.
            ExoPlayerImpl exoPlayer = fragment.player;
            long position;
            if (exoPlayer != null) {
               position = exoPlayer.getCurrentPosition();
            } else {
               position = 0L;
            }

            PlayerSession session = fragment.player;
            if (session != null) {
               ProvisionRequest current = session.getCurrentMediaItem();
               if (current != null) {
                  LocalConfig config = current.localConfig;
                  if (config != null) {
                     Iterable existing = config.subtitles;
                     if (existing != null) {
                        ArrayList copies = new ArrayList(IterableUtilsKt.sizeOrDefault(existing, 10));
                        subtitles = copies;
                        for (MediaItem subtitle : (Iterable<MediaItem>)existing) {
                           MediaItemBuilder builder = new MediaItemBuilder(subtitle.uri);
                           builder.mimeType = subtitle.mimeType;
                           builder.label = subtitle.label;
                           builder.language = subtitle.language;
                           builder.selectionFlags = 0;
                           copies.add(new MediaItem(builder));
                        }
                     }
                  }
               }
            }

            PlayerSession receiver = fragment.player;
            if (receiver != null) {
               ConfigBuilder clipping = new ConfigBuilder();
               DrmConfigBuilder drm = new DrmConfigBuilder();
               List emptyList = Collections.emptyList();
               RegularSeq emptySeq = RegularSeq.EMPTY;
               RequestInfo requestInfo = RequestInfo.EMPTY;
               PlayerSession source = fragment.player;
               Uri mediaUri = null;
               if (source != null) {
                  ProvisionRequest currentItem = source.getCurrentMediaItem();
                  if (currentItem != null) {
                     LocalConfig currentConfig = currentItem.localConfig;
                     if (currentConfig != null) {
                        mediaUri = currentConfig.uri;
                     }
                  }
               }

               MediaItemBuilder added = new MediaItemBuilder(uri);
               added.mimeType = MediaUtils.guessSubtitleMimeType(name);
               added.label = name;
               added.selectionFlags = 1;
               ImmutableSeq allSubtitles = ImmutableSeq.copyOf(CollectionUtils.plus(subtitles, new MediaItem(added)));
               ExoPlayerImpl metadataSource = fragment.player;
               MediaDetails metadata;
               if (metadataSource != null) {
                  metadataSource.verifyApplicationThread();
                  metadata = metadataSource.mediaMetadata;
                  if (metadata == null) {
                     metadata = MediaDetails.EMPTY;
                  }
               } else {
                  metadata = MediaDetails.EMPTY;
               }

               boolean valid;
               if (drm.licenseUri != null && drm.scheme == null) {
                  valid = false;
               } else {
                  valid = true;
               }

               MediaUtils.checkState(valid);
               LocalConfig localConfig;
               if (mediaUri != null) {
                  DrmConfig drmConfig;
                  if (drm.scheme != null) {
                     drmConfig = new DrmConfig(drm);
                  } else {
                     drmConfig = null;
                  }

                  localConfig = new LocalConfig(mediaUri, null, drmConfig, null, emptyList, null, allSubtitles, null);
               } else {
                  localConfig = null;
               }

               receiver.setMediaItem(new ProvisionRequest("", new ConfigRecord(clipping), localConfig, new LiveConfig(-9223372036854775807L, -9223372036854775807L, -9223372036854775807L, -3.4028235E38F, -3.4028235E38F), metadata == null ? MediaDetails.EMPTY : metadata, requestInfo));
            }

            PlayerSession seekTarget = fragment.player;
            if (seekTarget != null) {
               seekTarget.seekTo(5, position);
            }

            PlayerSession prepareTarget = fragment.player;
            if (prepareTarget != null) {
               prepareTarget.prepare();
            }
         }
      }
      }

   }

   @Override
   public void onChildFocused(BaseViewHolder holder) {
      // If the holder's view cannot take focus, focus falls back to the grid view held as target.
      if (!holder.itemView.requestFocus()) {
         ((HorizontalGridView)this.target).requestFocus();
      }

   }

   @Override
   public int evaluate(Object value) {
      // Returns 1 only when the candidate's MIME type equals the track's sample MIME type, or its
      // alternative from CodecLookup, and the candidate reports support for the track with false
      // as the second argument; otherwise returns 0.
      CodecCandidate candidate = (CodecCandidate)value;
      candidate.getClass();
      RepresentationInfo info = (RepresentationInfo)this.target;
      String sampleMimeType = info.sampleMimeType;
      String mimeType = candidate.mimeType;
      boolean mimeMatches = mimeType.equals(sampleMimeType) || mimeType.equals(CodecLookup.getAlternativeMimeType(info));
      return mimeMatches && candidate.isSupported(info, false) ? 1 : 0;
   }

   @Override
   public long getPosition(long timeUs) {
      StreamInfo info = (StreamInfo)this.target;
      // Converts microseconds to a sample index and bounds it to 0..totalSamples - 1: at 44100 Hz,
      // 2,000,000 us gives 88200, and anything past the end becomes the last sample.
      return GaplessConstants.constrainValue(timeUs * info.sampleRate / 1000000L, 0L, info.totalSamples - 1L);
   }

   /**
    * Builds a ClipData payload with source code 2 from the committed input content and hands it to
    * the target view's content receiver. Returns true only when receiveContent returns null.
    */
   public boolean commitContent(ChunkBuffer content, int flags, Bundle extras) {
      int sdk = Build.VERSION.SDK_INT;
      // Flag 1 asks for a read permission grant on the content URI
      if (sdk >= 25 && (flags & 1) != 0) {
         // If the permission request throws, the commit is rejected with false before anything is
         // delivered.
         try {
            ((InputContentWrapper)content.impl).requestPermission();
         } catch (Exception e) {
            return false;
         }

         Parcelable contentInfo = (Parcelable)((InputContentWrapper)content.impl).unwrap();
         if (extras == null) {
            extras = new Bundle();
         } else {
            // Copies the caller's bundle rather than writing into it.
            extras = new Bundle(extras);
         }

         extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", contentInfo);
      }

      InputContentWrapper wrapper = (InputContentWrapper)content.impl;
      ClipData clip = new ClipData(wrapper.getDescription(), new ClipData.Item(wrapper.getContentUri()));
      ContentInfoBuilder builder;
      // API 31 and up use the platform builder; older versions fill the compat builder's fields
      // directly with the same clip and source.
      if (sdk >= 31) {
         builder = new PlatformContentInfoBuilder(clip, 2);
      } else {
         CompatContentInfoBuilder compat = new CompatContentInfoBuilder();
         compat.clip = clip;
         compat.source = 2;
         builder = compat;
      }

      builder.setLinkUri(wrapper.getLinkUri());
      builder.setExtras(extras);
      ReceivedContent payload = builder.build();
      boolean handled = false;
      if (UnhandledKeyDispatcher.receiveContent((View)this.target, payload) == null) {
         handled = true;
      }

      return handled;
   }

   public void updateDisplay(Display display) {
      FrameTimingHelper helper = (FrameTimingHelper)this.target;
      helper.getClass();
      if (display != null) {
         // Frame period from the refresh rate: at 60 Hz it is 16,666,666 ns, and the offset is 80%
         // of that with integer division, 13,333,332 ns.
         long frameDuration = (long)(1E09 / display.getRefreshRate());
         helper.vsyncDurationNs = frameDuration;
         helper.vsyncOffsetNs = frameDuration * 80L / 100L;
      } else {
         // Without a display, both fields are set to the same fixed negative value.
         AsyncRunner.onDisplayUnavailable();
         helper.vsyncDurationNs = -9223372036854775807L;
         helper.vsyncOffsetNs = -9223372036854775807L;
      }

   }

   /**
    * Nothing is collected on entry; text is gathered only in tail.
    */
   @Override
   public void head(HtmlNode node, int depth) {
   }

   /**
    * Appends the text of plain text, comment and raw data nodes to the target StringBuilder in
    * visit order; other node types add nothing.
    */
   @Override
   public void tail(HtmlNode node, int depth) {
      StringBuilder builder = (StringBuilder)this.target;
      if (node instanceof PlainTextNode) {
         builder.append(((PlainTextNode)node).getWholeText());
      } else if (node instanceof CommentNode) {
         builder.append(((CommentNode)node).getData());
      } else if (node instanceof RawDataNode) {
         builder.append(((RawDataNode)node).getWholeText());
      }

   }
}
