/*
 * Navigation directions for the movies-home-to-genre action, carrying a genre id and name as
 * bundle arguments keyed "id" and "name". Two instances are equal when both fields match.
 */
package app.core;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.lanrevan.clonex.R;

import kotlin.jvm.internal.Intrinsics;

public final class MoviesHomeToGenreAction implements NavDirections {
   public final String id;
   public final String name;

   public MoviesHomeToGenreAction(String id, String name) {
      this.id = id;
      this.name = name;
   }

   @Override
   public final Bundle getArguments() {
      Bundle arguments = new Bundle();
      arguments.putString("id", this.id);
      arguments.putString("name", this.name);
      return arguments;
   }

   @Override
   public final int getActionId() {
      return R.id.action_movies_home_to_genre;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof MoviesHomeToGenreAction)) {
         return false;
      } else {
         MoviesHomeToGenreAction action = (MoviesHomeToGenreAction)other;
         // Both fields are compared with Intrinsics.areEqual, so two null ids count as equal.
         return !Intrinsics.areEqual(this.id, action.id) ? false : Intrinsics.areEqual(this.name, action.name);
      }
   }

   @Override
   public final int hashCode() {
      int idHash = this.id.hashCode();
      // Combines as idHash * 31 + nameHash, so equal id and name pairs give equal hashes, as
      // equals requires.
      return this.name.hashCode() + idHash * 31;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("ActionMoviesHomeToGenre(id=");
      builder.append(this.id);
      builder.append(", name=");
      String name = this.name;
      return builder.append(name).append(")").toString();
   }
}
