/*
 * Coroutine body that builds the list of sources backed by local databases. It takes the
 * registered providers and drops those with one excluded name. It keeps the first provider for
 * each remaining name, then only those whose lowercase-name ".db" file exists in the app's
 * database directory. Each one left becomes a ProviderSource holding the name and the database
 * returned by AppDatabase. create and invoke make a fresh instance bound to the same ChannelSource
 * for each run.
 */
package app.core;

import android.content.Context;

import com.lanrevan.clonex.database.AppDatabase;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;

import com.lanrevan.clonex.providers.Provider;
import com.lanrevan.clonex.providers.ProviderRegistry;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

public final class DatabaseLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ChannelSource holder;

    public DatabaseLoader(ChannelSource channelSource, Continuation continuation) {
        super(2, continuation);
        this.holder = channelSource;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Runs a new copy of the lambda with Unit as input and returns the list that invokeSuspend
        // builds.
        return ((DatabaseLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DatabaseLoader(this.holder, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failure result passed in is rethrown. The body has no suspension point, so it finishes
        // in one pass.
        ResultKt.throwOnFailure(obj);
        Iterable iterable = ProviderRegistry.INSTANCE.getProviders();
        ArrayList arrayList = new ArrayList();
        for (Object obj2 : iterable) {
            // The comparison is exact and case-sensitive, so the same name in other casing is
            // kept.
            if (!"xADULTOS".equals(((Provider) obj2).getName())) {
                arrayList.add(obj2);
            }
        }
        // Keep only the first provider for each name
        HashSet hashSet = new HashSet();
        ArrayList arrayList2 = new ArrayList();
        for (Object obj3 : arrayList) {
            if (hashSet.add(((Provider) obj3).getName())) {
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
            Provider provider = (Provider) next;
            AppDatabase.Companion appHelper = AppDatabase.versionInfo;
            Context appContext = channelSource.appContext;
            Intrinsics.checkNotNullExpressionValue(appContext, "access$getAppContext$p(...)");
            String providerName = provider.getName();
            Intrinsics.checkNotNullParameter(providerName, "providerName");
            Context applicationContext = appContext.getApplicationContext();
            // Locale.ROOT makes lowercasing independent of the device language. For example, a
            // provider named "Alpha" maps to the file "alpha.db".
            String lowerCase = providerName.toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
            // Only the file's existence is checked. A provider whose database file has not been
            // created yet is left out.
            if (applicationContext.getDatabasePath(lowerCase.concat(".db")).exists()) {
                arrayList3.add(next);
            }
        }
        // Sized to the filtered count, so the list never has to grow while mapping.
        ArrayList arrayList4 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList3, 10));
        Iterator it3 = arrayList3.iterator();
        while (it3.hasNext()) {
            Provider sourceProvider = (Provider) it3.next();
            String name = sourceProvider.getName();
            AppDatabase.Companion appHelper2 = AppDatabase.versionInfo;
            ChannelSource channelSource2 = this.holder;
            Context appContext2 = channelSource2.appContext;
            Intrinsics.checkNotNullExpressionValue(appContext2, "access$getAppContext$p(...)");
            // The database comes from getDatabaseFor for the provider's name and is paired with
            // that same name.
            arrayList4.add(new ProviderSource(name, appHelper2.getDatabaseFor(appContext2, sourceProvider.getName())));
        }
        return arrayList4;
    }
}
