package app.core;

import android.content.Context;

import com.lanrevan.clonex.database.AppDatabase;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;

import app.core.Hh;
import app.core.Jp0;
import app.core.Ph0;
import app.core.Sy;
import app.core.fG;
import app.core.gi;
import app.core.uq0;

public final class DatabaseLoader extends Ph0 implements Sy {
    public final ChannelSource holder;

    public DatabaseLoader(ChannelSource channelSource, Hh continuation) {
        super(2, continuation);
        this.holder = channelSource;
    }

    @Override
    public final Object i(Object obj, Object obj2) {
        return ((DatabaseLoader) o((gi) obj, (Hh) obj2)).r(uq0.a);
    }

    @Override
    public final Hh o(Object obj, Hh continuation) {
        return new DatabaseLoader(this.holder, continuation);
    }

    /**
     * Yields one ProviderSource per usable provider, in registry order.
     */
    @Override
    public final Object r(Object obj) {
        Jp0.O(obj);
        SourceProvider.Companion.getClass();
        Iterable iterable = ProviderRegistry.providers;
        ArrayList arrayList = new ArrayList();
        // One provider instance is always excluded, before names are deduplicated.
        for (Object obj2 : iterable) {
            if (obj2 != XAdultosProvider.INSTANCE) {
                arrayList.add(obj2);
            }
        }
        // Keep only the first provider for each name
        HashSet hashSet = new HashSet();
        ArrayList arrayList2 = new ArrayList();
        for (Object obj3 : arrayList) {
            if (hashSet.add(((SourceProvider) obj3).getName())) {
                arrayList2.add(obj3);
            }
        }
        // Keep only providers whose database file already exists
        ArrayList arrayList3 = new ArrayList();
        Iterator it = arrayList2.iterator();
        while (true) {
            boolean hasNext = it.hasNext();
            ChannelSource channelSource = this.holder;
            if (!hasNext) {
                break;
            }
            Object next = it.next();
            SourceProvider provider = (SourceProvider) next;
            AppHelper appHelper = AppDatabase.versionInfo;
            Context appContext = channelSource.appContext;
            fG.i(appContext, "access$getAppContext$p(...)");
            String providerName = provider.getName();
            fG.j(providerName, "providerName");
            Context applicationContext = appContext.getApplicationContext();
            // Locale.ROOT keeps the file name the same on every device locale. For example, "Foo"
            // maps to "foo.db" in the app's database directory.
            String lowerCase = providerName.toLowerCase(Locale.ROOT);
            fG.i(lowerCase, "toLowerCase(...)");
            // Providers without an existing file are skipped, so getDatabaseFor below only sees
            // names whose file exists.
            if (applicationContext.getDatabasePath(lowerCase.concat(".db")).exists()) {
                arrayList3.add(next);
            }
        }
        ArrayList arrayList4 = new ArrayList(IterableUtilsKt.sizeOrDefault(arrayList3, 10));
        Iterator it3 = arrayList3.iterator();
        while (it3.hasNext()) {
            SourceProvider sourceProvider = (SourceProvider) it3.next();
            String name = sourceProvider.getName();
            AppHelper appHelper2 = AppDatabase.versionInfo;
            ChannelSource channelSource2 = this.holder;
            Context appContext2 = channelSource2.appContext;
            fG.i(appContext2, "access$getAppContext$p(...)");
            // getDatabaseFor gets the provider name in its original case, not the lowercased one.
            arrayList4.add(new ProviderSource(name, appHelper2.getDatabaseFor(appContext2, sourceProvider.getName())));
        }
        return arrayList4;
    }
}
