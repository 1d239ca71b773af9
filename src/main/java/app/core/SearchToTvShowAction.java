/*
 * Navigation directions for the search-to-TV-show action. It carries one string that toBundle
 * stores under the key "id", and getActionId returns the action's resource id. equals, hashCode
 * and toString depend only on that string, so two actions with the same string compare equal.
 */
package app.core;

import android.os.Bundle;

import com.lanrevan.clonex.R;

import kotlin.jvm.internal.Intrinsics;

public final class SearchToTvShowAction implements NavDirections {
   /**
    * Sent as the "id" argument rather than under its own name; hashCode calls hashCode on it
    * directly, so a null value makes hashCode throw.
    */
   public final String query;

   public SearchToTvShowAction(String query) {
      this.query = query;
   }

   @Override
   public final Bundle toBundle() {
      Bundle bundle = new Bundle();
      bundle.putString("id", this.query);
      return bundle;
   }

   @Override
   public final int getActionId() {
      return R.id.action_search_to_tv_show;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof SearchToTvShowAction)) {
         return false;
      } else {
         SearchToTvShowAction action = (SearchToTvShowAction)other;
         if (!Intrinsics.areEqual(this.query, action.query)) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public final int hashCode() {
      return this.query.hashCode();
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("ActionSearchToTvShow(id=");
      builder.append(this.query);
      builder.append(")");
      return builder.toString();
   }
}
