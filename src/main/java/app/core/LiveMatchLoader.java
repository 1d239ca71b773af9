/*
 * invoke builds a fresh instance through create and runs invokeSuspend, so each call starts from
 * the constructor's client and sportType. For each host it fetches a bootstrap message and pulls
 * out a version slug. From the slug and an MD5 of the query it builds a live-match URL, fetches it
 * and turns each match entry into a LiveEvent. The first host that yields at least one event
 * decides the result. If no host does, an empty list is returned.
 */
package app.core;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

// Obtiene los partidos en vivo de un tipo de deporte probando cada host de la API;
// las respuestas son mensajes protobuf que se recorren con TagParser.
public final class LiveMatchLoader extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Supplies the host list, the origin, the byte fetches, the remote config and the logo URL
     * builder used below.
     */
    public final SportsStreamProvider client;
    /**
     * Goes into the bootstrap URL, the live URL and the hashed JSON string, so all three always
     * agree.
     */
    public final int sportType;

    public LiveMatchLoader(SportsStreamProvider sportsStreamProvider, int i, Continuation continuation) {
        // Arity 2 matches Function2: a scope and a continuation.
        super(2, continuation);
        this.client = sportsStreamProvider;
        this.sportType = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Passes Unit as the successful resume value that invokeSuspend checks first.
        LiveMatchLoader liveMatchLoader = (LiveMatchLoader) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        return liveMatchLoader.invokeSuspend(unit);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LiveMatchLoader(this.client, this.sportType, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure instead of a value.
        ResultKt.throwOnFailure(obj);

        RemoteConfig cfg = SportsStreamProvider.remoteConfig;
        SportsStreamProvider client = this.client;

        // Hosts are tried in list order. A host is skipped whenever its bootstrap fetch, slug,
        // live fetch or decoded list comes out null or empty.
        for (String base : (List<String>) client.getApiHosts()) {
            // The same origin is passed to both fetches for this host.
            String origin = client.getSiteOrigin();
            StringBuilder bsUrl = new StringBuilder(base).append("/api/common/bs?code=100&sportType=");
            int sportType = this.sportType;
            // For sportType 1 the path appended to the host is
            // /api/common/bs?code=100&sportType=1&stream=true.
            byte[] bsBytes = client.fetchBytes(bsUrl.append(sportType).append("&stream=true").toString(), origin);
            String liveUrl;
            if (bsBytes == null) {
                liveUrl = null;
            } else {
                Object urlResult;
                // Any exception thrown while parsing or hashing is caught, stored as a Result
                // failure and turned into a null URL below. A malformed bootstrap response
                // therefore only skips this host.
                try {
                    // Campo 10 (longitud delimitada) → entradas de diccionario (campo 1);
                    // la entrada cuyo id (campo 1, varint) es 100 lleva la versión en el campo 2.
                    ProtoField dictionaries = null;
                    // Only the first matching top-level field is used.
                    for (Object item : new TagParser(0, bsBytes).parse()) {
                        ProtoField protoField = (ProtoField) item;
                        if (protoField.number == 10 && protoField.wireType == 2) {
                            dictionaries = protoField;
                            break;
                        }
                    }
                    String serverVersion = null;
                    if (dictionaries != null) {
                        ArrayList entries = new ArrayList();
                        for (Object item : new TagParser(0, dictionaries.asBytes()).parse()) {
                            ProtoField protoField = (ProtoField) item;
                            if (protoField.number == 1 && protoField.wireType == 2) {
                                entries.add(item);
                            }
                        }
                        // The search stops at the first entry whose id is 100 and that has a
                        // string in field 2. An id-100 entry without field 2 leaves serverVersion
                        // null, so later entries are still checked.
                        for (ProtoField entry : (ArrayList<ProtoField>) entries) {
                            ArrayList cdItems = new TagParser(0, entry.asBytes()).parse();
                            ProtoField id = null;
                            for (Object item : cdItems) {
                                ProtoField protoField = (ProtoField) item;
                                if (protoField.number == 1 && protoField.wireType == 0) {
                                    id = protoField;
                                    break;
                                }
                            }
                            if (id != null && id.value == 100L) {
                                ProtoField slugField = null;
                                for (Object item : cdItems) {
                                    ProtoField protoField = (ProtoField) item;
                                    if (protoField.number == 2 && protoField.wireType == 2) {
                                        slugField = protoField;
                                        break;
                                    }
                                }
                                serverVersion = slugField != null ? slugField.asString() : null;
                            }
                            if (serverVersion != null) {
                                break;
                            }
                        }
                    }
                    // El slug debe ser alfanumérico, con guiones o guiones bajos
                    String requiredVersion = null;
                    if (serverVersion != null) {
                        // A full match is required, so a slug holding a slash or a space leaves
                        // requiredVersion null and this host is skipped.
                        Pattern pattern = Pattern.compile("[a-zA-Z0-9_-]+");
                        Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");
                        if (pattern.matcher(serverVersion).matches()) {
                            requiredVersion = serverVersion;
                        }
                    }
                    if (requiredVersion != null) {
                        // Prefijo de versión derivado del MD5 de los parámetros de la consulta
                        String inner = "{\"sportType\":" + sportType + ",\"language\":4}";
                        MessageDigest md5 = MessageDigest.getInstance("MD5");
                        byte[] bytes = inner.getBytes(Charsets.UTF_8);
                        Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
                        byte[] hash = md5.digest(bytes);
                        Intrinsics.checkNotNullExpressionValue(hash, "digest(...)");
                        // Each digest byte becomes two lowercase hex digits, and only the first 6
                        // characters are kept. Bytes 0x0a, 0xff, 0x12 give 0aff12, and slug v2
                        // then yields /sfver0aff12v2/api/match/live?sportType=1&language=4 after
                        // the host, with no separator between the hex and the slug.
                        urlResult = base + "/sfver" + StringsKt.take(kotlin.collections.ArraysKt.joinToString(hash, "", "", "", -1, "...", b -> String.format("%02x", b)), 6)
                                + requiredVersion + "/api/match/live?sportType=" + sportType + "&language=4";
                    } else {
                        urlResult = null;
                    }
                } catch (Throwable th) {
                    urlResult = ResultKt.createFailure(th);
                }
                // A failure from the catch block is treated the same as a missing slug.
                if (urlResult instanceof kotlin.Result.Failure) {
                    urlResult = null;
                }
                liveUrl = (String) urlResult;
            }
            if (liveUrl == null) {
                continue;
            }
            byte[] liveBytes = client.fetchBytes(liveUrl, origin);
            if (liveBytes == null) {
                continue;
            }
            ArrayList result = new ArrayList();
            // Campo 10 → colección de partidos
            ProtoField collection = null;
            // Unlike the bootstrap parse, field 10 is accepted here with any wire type.
            for (Object item : new TagParser(0, liveBytes).parse()) {
                ProtoField protoField = (ProtoField) item;
                if (protoField.number == 10) {
                    collection = protoField;
                    break;
                }
            }
            if (collection != null) {
                byte[] colBytes = collection.asBytes();
                // Campo de estado y umbral de finalizado desde la config remota, con valores por defecto
                RemoteConfig rc = client.loadRemoteConfig();
                int statusF = rc.statusField != null ? rc.statusField : 4;
                long finishMin = rc.finishThreshold != null ? rc.finishThreshold : 10_000L;

                ArrayList wrappers = new ArrayList();
                // Each top-level field 1 inside the collection is one match entry.
                for (Object pf : new TagParser(0, colBytes).parse()) {
                    if (((ProtoField) pf).number == 1) {
                        wrappers.add(pf);
                    }
                }
                for (ProtoField pkg : (ArrayList<ProtoField>) wrappers) {
                    byte[] pkgBytes = pkg.asBytes();
                    ArrayList pkgFields = new TagParser(0, pkgBytes).parse();
                    ProtoField codeF = null;
                    for (Object item : pkgFields) {
                        ProtoField protoField = (ProtoField) item;
                        if (protoField.number == statusF) {
                            codeF = protoField;
                            break;
                        }
                    }
                    // A missing status field counts as 0, so the match is kept but not marked
                    // live.
                    long hdrCode = codeF != null ? codeF.value : 0L;
                    // With the default threshold, status 10000 or more drops the match, status 1
                    // keeps it as live and status 0 keeps it as not live.
                    if (hdrCode >= finishMin) {
                        continue;
                    }
                    boolean isLive = hdrCode > 0L;

                    ProtoField startF = null;
                    for (Object item : pkgFields) {
                        ProtoField protoField = (ProtoField) item;
                        if (protoField.number == 3) {
                            startF = protoField;
                            break;
                        }
                    }
                    // The start time is the raw varint of field 3, or null when the field is
                    // absent.
                    Long startTime = startF != null ? Long.valueOf(startF.value) : null;

                    ProtoField idF = null;
                    for (Object item : pkgFields) {
                        ProtoField protoField = (ProtoField) item;
                        if (protoField.number == 1) {
                            idF = protoField;
                            break;
                        }
                    }
                    // A match needs an id (field 1) and a league (field 2); without either it is
                    // skipped.
                    if (idF == null) {
                        continue;
                    }
                    ProtoField leagueF = null;
                    for (Object item : pkgFields) {
                        ProtoField protoField = (ProtoField) item;
                        if (protoField.number == 2) {
                            leagueF = protoField;
                            break;
                        }
                    }
                    if (leagueF == null) {
                        continue;
                    }
                    // The league value is narrowed to int for the LiveEvent and the sport-name
                    // lookup.
                    int leagueId = (int) leagueF.value;

                    // name: campo 30 → subcampo 2 (longitud delimitada)
                    ArrayList nameDtos = new ArrayList();
                    for (Object item : pkgFields) {
                        if (((ProtoField) item).number == 30) {
                            nameDtos.add(item);
                        }
                    }
                    String name = null;
                    // The first field-30 entry that carries a string in subfield 2 supplies the
                    // name; a match without one is skipped.
                    for (ProtoField nameDto : (ArrayList<ProtoField>) nameDtos) {
                        ProtoField nameField = null;
                        for (Object item : new TagParser(0, nameDto.asBytes()).parse()) {
                            ProtoField protoField = (ProtoField) item;
                            if (protoField.number == 2 && protoField.wireType == 2) {
                                nameField = protoField;
                                break;
                            }
                        }
                        name = nameField != null ? nameField.asString() : null;
                        if (name != null) {
                            break;
                        }
                    }
                    if (name == null) {
                        continue;
                    }

                    // slug: campos 150..210 → subcampo 21 (longitud delimitada)
                    ArrayList urlWireBytes = new ArrayList();
                    for (Object item : pkgFields) {
                        int f = ((ProtoField) item).number;
                        if (150 <= f && f < 211) {
                            urlWireBytes.add(item);
                        }
                    }
                    String slug = null;
                    // The first entry in that range with a string in subfield 21 wins.
                    for (ProtoField urlDto : (ArrayList<ProtoField>) urlWireBytes) {
                        ProtoField slugField = null;
                        for (Object item : new TagParser(0, urlDto.asBytes()).parse()) {
                            ProtoField protoField = (ProtoField) item;
                            if (protoField.number == 21 && protoField.wireType == 2) {
                                slugField = protoField;
                                break;
                            }
                        }
                        slug = slugField != null ? slugField.asString() : null;
                        if (slug != null) {
                            break;
                        }
                    }
                    if (slug == null) {
                        // With no slug found, the empty string sends the label to the sport-name
                        // branch below.
                        slug = "";
                    }

                    ProtoField logoDto = null;
                    for (Object item : pkgFields) {
                        ProtoField protoField = (ProtoField) item;
                        if (protoField.number == 10) {
                            logoDto = protoField;
                            break;
                        }
                    }
                    String fallbackLogo;
                    // Subfield 4 of the match's field 10 is the last-resort logo identifier.
                    if (logoDto != null) {
                        ProtoField logoField = null;
                        for (Object item : new TagParser(0, logoDto.asBytes()).parse()) {
                            ProtoField protoField = (ProtoField) item;
                            if (protoField.number == 4 && protoField.wireType == 2) {
                                logoField = protoField;
                                break;
                            }
                        }
                        fallbackLogo = logoField != null ? logoField.asString() : null;
                    } else {
                        fallbackLogo = null;
                    }

                    // Imágenes de los equipos: campo 30 → subcampo 10 → subcampo 4
                    ArrayList homeDtos = new ArrayList();
                    for (Object item : pkgFields) {
                        if (((ProtoField) item).number == 30) {
                            homeDtos.add(item);
                        }
                    }
                    ArrayList imageIds = new ArrayList();
                    // Every field-30 entry is scanned again here, in order. Entries without an
                    // image id are skipped, so if the first entry lacks one, the second entry's
                    // image becomes the home logo.
                    for (ProtoField homeDto : (ArrayList<ProtoField>) homeDtos) {
                        ProtoField teamDto = null;
                        for (Object item : new TagParser(0, homeDto.asBytes()).parse()) {
                            ProtoField protoField = (ProtoField) item;
                            if (protoField.number == 10 && protoField.wireType == 2) {
                                teamDto = protoField;
                                break;
                            }
                        }
                        String imageId;
                        if (teamDto != null) {
                            ProtoField imageField = null;
                            for (Object item : new TagParser(0, teamDto.asBytes()).parse()) {
                                ProtoField protoField = (ProtoField) item;
                                if (protoField.number == 4 && protoField.wireType == 2) {
                                    imageField = protoField;
                                    break;
                                }
                            }
                            imageId = imageField != null ? imageField.asString() : null;
                        } else {
                            imageId = null;
                        }
                        if (imageId != null) {
                            imageIds.add(imageId);
                        }
                    }
                    // getOrNull yields null when fewer than one or two image ids were found.
                    String homeLogo = SportsStreamProvider.buildLogoUrl((String) CollectionsKt.getOrNull(imageIds, 0));
                    String awayLogo = SportsStreamProvider.buildLogoUrl((String) CollectionsKt.getOrNull(imageIds, 1));
                    // The logo prefers the home image, then the away image, then the fallback from
                    // field 10.
                    String logo = homeLogo == null ? awayLogo == null ? SportsStreamProvider.buildLogoUrl(fallbackLogo) : awayLogo : homeLogo;
                    // The match id is the decimal text of field 1's value.
                    String matchId = String.valueOf(idF.value);
                    String leagueLabel;
                    // A slug that is non-blank and not "def" becomes the label. "--" and "-" turn
                    // into spaces, blank parts are dropped and each word is capitalized, so
                    // copa--del-rey gives "Copa Del Rey".
                    if (!StringsKt.isBlank(slug) && !Intrinsics.areEqual(slug, "def")) {
                        String tmp = StringsKt.replace(slug, "--", " ", false);
                        String tmp2 = StringsKt.replace(tmp, "-", " ", false);
                        Iterable parts = StringsKt.split(StringsKt.trim((CharSequence) tmp2).toString(), new String[]{" "}, false, 0);
                        ArrayList filtered = new ArrayList();
                        for (Object part : parts) {
                            if (!StringsKt.isBlank((String) part)) {
                                filtered.add(part);
                            }
                        }
                        leagueLabel = CollectionsKt.joinToString(filtered, " ", "", "", -1, "...", word -> StringsKt.capitalize((String) word));
                    } else {
                        // Otherwise the label comes from sportNamesEs by league id, with "Otros"
                        // when the id is not listed.
                        leagueLabel = (String) SportsStreamProvider.sportNamesEs.get(leagueId);
                        if (leagueLabel == null) {
                            leagueLabel = "Otros";
                        }
                    }
                    // The arguments follow LiveEvent's constructor order: id, league, name, slug,
                    // label, logo, home, away, start, live flag.
                    result.add(new LiveEvent(matchId, leagueId, name, slug, leagueLabel, logo, homeLogo, awayLogo, startTime, isLive));
                }
            }
            // An empty list from this host falls through to the next host instead of being
            // returned.
            if (!result.isEmpty()) {
                result.size();
                if (!result.isEmpty()) {
                    int liveCount = 0;
                    for (LiveEvent event : (ArrayList<LiveEvent>) result) {
                        if (event.isLive && ++liveCount < 0) {
                            throw new ArithmeticException("Count overflow has happened.");
                        }
                    }
                }
                // Returning here ends the host loop, so later hosts are never contacted.
                return result;
            }
        }
        // Reached only when every host was skipped or produced no events.
        return EmptyList.INSTANCE;
    }

}
