/*
 * Coroutine body that builds the list of provider databases present on the device. It filters the
 * registry's providers in passes. It drops one excluded name, keeps only the first provider for
 * each name, and keeps those whose database file exists in the app's database directory. It then
 * opens each remaining database and pairs it with its provider name.
 */
package app.core;

import android.content.Context;

import com.lanrevan.clonex.database.AppDatabase;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;

import com.lanrevan.clonex.providers.Provider;
import com.lanrevan.clonex.providers.ProviderRegistry;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ProviderDatabaseLoader extends SuspendLambda implements Function2<Object, Object, Object> {

    public final HomeRowMapper owner;

    public ProviderDatabaseLoader(HomeRowMapper owner, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ProviderDatabaseLoader)this.create((CoroutineScope) scope, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return new ProviderDatabaseLoader(this.owner, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        Iterable providers = ProviderRegistry.INSTANCE.getProviders();
        ArrayList visible = new ArrayList<>();
        for (Object element : providers) {
            // The adult provider (xADULTOS) is never part of the result.
            if ("xADULTOS".equals(((Provider) element).getName())) {
                continue;
            }
            visible.add(element);
        }

        // HashSet.add returns false for a name already seen, so later duplicates are dropped and
        // the first keeps its registry position.
        HashSet hashSet = new HashSet<>();
        ArrayList distinct = new ArrayList<>();
        for (Object element : visible) {
            if (hashSet.add(((Provider) element).getName())) {
                distinct.add(element);
            }
        }

        ArrayList installed = new ArrayList<>();
        for (Object element : distinct) {
            Provider provider = (Provider) element;
            // a provider counts as installed when its database file (lower-cased name + ".db") exists
            Context applicationContext = this.owner.appContext.getApplicationContext();
            // Locale.ROOT keeps lower-casing independent of the device locale. Example: name "Abc"
            // checks for "abc.db".
            String fileName = provider.getName().toLowerCase(Locale.ROOT);
            if (applicationContext.getDatabasePath(fileName.concat(".db")).exists()) {
                installed.add(element);
            }
        }

        // The capacity comes from the size of installed. The default of 10 applies only to
        // non-collections.
        ArrayList loaded = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(installed, 10));
        for (Provider contentProvider : (ArrayList<Provider>) installed) {
            String name = contentProvider.getName();
            // A database is opened only for providers whose file already exists, so no new
            // database files are created for the rest.
            AppDatabase database = AppDatabase.Companion.getDatabaseFor(this.owner.appContext, contentProvider.getName());
            loaded.add(new NamedDatabase(name, database));
        }

        return loaded;
    }
}
