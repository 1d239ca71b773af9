/*
 * Adapter item for one category, holding its name, logo and source provider. The item type is
 * assigned after construction and must be set before getItemType runs.
 */
package app.core;

import com.lanrevan.clonex.adapters.AppAdapter;
import com.lanrevan.clonex.providers.Provider;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryItem implements AppAdapter.Item {
    public AppAdapter.Type itemType;
    public final String logo;
    public final String name;
    public final Provider source;

    /**
     * name, logo and language must be non-null; source may be null.
     */
    public CategoryItem(String str, String str2, String str3, Provider contentProvider) {
        Intrinsics.checkNotNullParameter(str, "name");
        Intrinsics.checkNotNullParameter(str2, "logo");
        Intrinsics.checkNotNullParameter(str3, "language");
        this.name = str;
        this.logo = str2;
        this.source = contentProvider;
    }

    @Override
    public final AppAdapter.Type getItemType() {
        AppAdapter.Type itemType = this.itemType;
        if (itemType != null) {
            return itemType;
        }
        // Reading itemType before it is assigned throws an uninitialized-property exception, so
        // the throw null after it is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("itemType");
        throw null;
    }
}
