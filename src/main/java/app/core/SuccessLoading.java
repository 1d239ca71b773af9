/*
 * A UI state value holding a non-null People and a hasMore flag, with equality, hashing and text
 * built from both fields.
 */
package app.core;

import com.lanrevan.clonex.models.People;
import kotlin.jvm.internal.Intrinsics;

public final class SuccessLoading extends UiState3 {

    public final People people;
    public final boolean hasMore;

    public SuccessLoading(People people, boolean hasMore) {
        super();
        // A null people throws here, before any field is set.
        Intrinsics.checkNotNullParameter(people, "people");
        this.people = people;
        this.hasMore = hasMore;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SuccessLoading)) {
            return false;
        }
        SuccessLoading successLoading = (SuccessLoading) obj;
        return Intrinsics.areEqual(this.people, successLoading.people) && this.hasMore == successLoading.hasMore;
    }

    public int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so a people hash of 2 with
        // hasMore true gives 2 × 31 + 1231 = 1293.
        return Boolean.hashCode(this.hasMore) + (this.people.hashCode() * 31);
    }

    public String toString() {
        return "SuccessLoading(people=" + this.people + ", hasMore=" + this.hasMore + ")";
    }
}
