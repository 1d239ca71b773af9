/*
 * Fallback extractor that makes no network request: extract wraps the input URL unchanged as the
 * playable source of a Video, with no headers and empty lists, and returns it at once.
 */
package com.lanrevan.clonex.extractors;

import com.lanrevan.clonex.models.Video;

import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GenericExtractor extends Extractor {
   private final String name = "Generic Extractor";
   private final String mainUrl = "";

   @Nullable
   public Object extract(@NotNull String url, @NotNull Continuation<? super Video> $completion) {
      // The URL goes in exactly as given, so a caller must already hold a directly playable
      // address.
      return new Video(url, (Map)null, (List)CollectionsKt.emptyList(), (String)null, (String)null, (String)null, (List)null, (List)null, (String)null, (List)CollectionsKt.emptyList());
   }

   @NotNull
   public String getMainUrl() {
      return this.mainUrl;
   }

   @NotNull
   public String getName() {
      return this.name;
   }
}
