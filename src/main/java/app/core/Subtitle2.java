/*
 * Holds one JSON object of subtitle and movie data as 57 final fields, each bound by a
 * @SerializedName key so Gson can fill it, and getters hand the stored values back unchanged.
 * Values stay as received: 55 fields are String, queryCached is an Integer and score a Double, and
 * nothing here parses or checks their contents. The full constructor and copyWith reject a null
 * subFileName or subDownloadLink, while the no-argument constructor puts "" in those two and null
 * everywhere else. equals, hashCode and toString each walk every field in declaration order, and
 * copy picks each value from an existing instance or from its arguments by bit masks before
 * passing the result to copyWith.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

/**
 * Final, so no subclass can exist; equals relies on this when it accepts any instanceof match.
 * Every field is final as well, so no method here changes an instance once its constructor
 * returns.
 */
public final class Subtitle2 {

    // ---- MATCHING / MOVIE ----
    @SerializedName("MatchedBy")            private final String matchedBy;
    /**
     * The declaration order of these fields is also the parameter order of the constructor,
     * copyWith and copy, the comparison order in equals and the mixing order in hashCode, so a new
     * field has to go in at the same position in all of them.
     */
    @SerializedName("IDSubMovieFile")       private final String idSubMovieFile;
    @SerializedName("MovieHash")            private final String movieHash;
    /**
     * Sizes and times are held as text; a value such as "1234" stays a String, and any arithmetic
     * on it needs a parse that this class never performs.
     */
    @SerializedName("MovieByteSize")        private final String movieByteSize;
    @SerializedName("MovieTimeMS")          private final String movieTimeMs;

    // ---- SUBTITLE FILE ----
    @SerializedName("IDSubtitleFile")       private final String idSubtitleFile;
    /**
     * The constructors reject null here and the no-argument one supplies "" instead, so an empty
     * name is what a default instance carries.
     */
    @SerializedName("SubFileName")          private final String subFileName;
    @SerializedName("SubActualCD")          private final String subActualCd;
    @SerializedName("SubSize")              private final String subSize;
    @SerializedName("SubHash")              private final String subHash;
    @SerializedName("SubLastTS")            private final String subLastTs;
    @SerializedName("SubTSGroup")           private final String subTsGroup;

    // ---- METADATA / INFO ----
    @SerializedName("InfoReleaseGroup")     private final String infoReleaseGroup;
    @SerializedName("InfoFormat")           private final String infoFormat;
    @SerializedName("InfoOther")            private final String infoOther;

    // ---- SUBTITLE & USER ----
    @SerializedName("IDSubtitle")           private final String idSubtitle;
    @SerializedName("UserID")               private final String userId;
    @SerializedName("SubLanguageID")        private final String subLanguageId;
    @SerializedName("SubFormat")            private final String subFormat;
    @SerializedName("SubSumCD")             private final String subSumCd;
    @SerializedName("SubAuthorComment")     private final String subAuthorComment;

    // ---- STATS ----
    @SerializedName("SubAddDate")           private final String subAddDate;
    @SerializedName("SubBad")               private final String subBad;
    /**
     * Ratings and vote counts are strings too, so equals compares them as text: "8.0" and "8"
     * count as different values.
     */
    @SerializedName("SubRating")            private final String subRating;
    @SerializedName("SubSumVotes")          private final String subSumVotes;
    @SerializedName("SubDownloadsCnt")      private final String subDownloadsCount;

    // ---- MOVIE META ----
    @SerializedName("MovieReleaseName")     private final String movieReleaseName;
    @SerializedName("MovieFPS")             private final String movieFps;
    @SerializedName("IDMovie")              private final String idMovie;
    /**
     * Kept as text, so any leading zeros in the identifier survive exactly as received.
     */
    @SerializedName("IDMovieImdb")          private final String idMovieImdb;
    @SerializedName("MovieName")            private final String movieName;
    @SerializedName("MovieNameEng")         private final String movieNameEng;
    @SerializedName("MovieYear")            private final String movieYear;
    @SerializedName("MovieImdbRating")      private final String movieImdbRating;

    // ---- EXTRA ----
    @SerializedName("SubFeatured")          private final String subFeatured;
    @SerializedName("UserNickName")         private final String userNickName;
    @SerializedName("SubTranslator")        private final String subTranslator;
    /**
     * No check ties iso639 to languageName; both are stored as received and may disagree or be
     * null independently.
     */
    @SerializedName("ISO639")               private final String iso639;
    @SerializedName("LanguageName")         private final String languageName;
    @SerializedName("SubComments")          private final String subComments;
    /**
     * Flags such as this one are strings, not booleans, so a test has to compare the text;
     * Boolean.parseBoolean, for instance, reads "1" as false.
     */
    @SerializedName("SubHearingImpaired")   private final String subHearingImpaired;
    @SerializedName("UserRank")             private final String userRank;
    @SerializedName("SeriesSeason")         private final String seriesSeason;
    @SerializedName("SeriesEpisode")        private final String seriesEpisode;
    @SerializedName("MovieKind")            private final String movieKind;
    @SerializedName("SubHD")                private final String subHd;
    @SerializedName("SeriesIMDBParent")     private final String seriesImdbParent;
    @SerializedName("SubEncoding")          private final String subEncoding;
    @SerializedName("SubAutoTranslation")   private final String subAutoTranslation;
    @SerializedName("SubForeignPartsOnly")  private final String subForeignPartsOnly;
    @SerializedName("SubFromTrusted")       private final String subFromTrusted;
    /**
     * The only Integer field: it is boxed, so it can be null, and equals compares it by value
     * through Integer.equals rather than by reference.
     */
    @SerializedName("QueryCached")          private final Integer queryCached;

    // ---- LINKS / SCORE ----
    @SerializedName("SubDownloadLink")      private final String subDownloadLink;
    /**
     * zipDownloadLink and subtitlesLink, unlike subDownloadLink, have no null check in any
     * constructor path.
     */
    @SerializedName("ZipDownloadLink")      private final String zipDownloadLink;
    @SerializedName("SubtitlesLink")        private final String subtitlesLink;
    /**
     * queryNumber is text even though queryCached is an Integer; each is compared and hashed with
     * its own type's equals and hashCode.
     */
    @SerializedName("QueryNumber")          private final String queryNumber;
    /**
     * The only floating-point field. Boxed Double equality treats NaN as equal to NaN and 0.0 as
     * different from -0.0, and both equals and hashCode follow that rule.
     */
    @SerializedName("Score")                private final Double score;



    // ---------- Getters ----------
    public final String getMovieYear() { return movieYear; }

    /**
     * Returns the stored text, which may be null; callers wanting a number of milliseconds have to
     * parse it themselves.
     */
    public final String getMovieTimeMs() { return movieTimeMs; }

    public final String getMovieImdbRating() { return movieImdbRating; }

    /**
     * Each getter ending in Alt reads the same final field as a getter with the same stem, so the
     * two always agree; getSubDownloadsCntAlt pairs with getSubDownloadsCount. Changing a field's
     * type or name means updating both getters of the pair.
     */
    public final String getMovieYearAlt() {
        return movieYear;
    }

    public final String getSubFeatured() {
        return subFeatured;
    }

    /**
     * Returns the boxed value; unboxing a null into an int at the call site throws
     * NullPointerException.
     */
    public final Integer getQueryCached() {
        return queryCached;
    }

    public final String getUserNickName() {
        return userNickName;
    }

    public final String getQueryNumber() {
        return queryNumber;
    }

    public final String getSubTranslator() {
        return subTranslator;
    }

    /**
     * Returns the boxed score; comparing two results with == compares references, so value
     * comparison needs equals or doubleValue.
     */
    public final Double getScore() {
        return score;
    }

    public final String getIso639() {
        return iso639;
    }

    /**
     * seriesSeason and seriesEpisode are independent fields, so either can be null while the other
     * is set.
     */
    public final String getSeriesEpisode() {
        return seriesEpisode;
    }

    public final String getLanguageName() {
        return languageName;
    }

    public final String getSeriesImdbParent() {
        return seriesImdbParent;
    }

    public final String getMovieByteSize() {
        return movieByteSize;
    }

    public final String getSeriesSeason() {
        return seriesSeason;
    }

    public final String getSubComments() {
        return subComments;
    }

    public final String getSubActualCd() {
        return subActualCd;
    }

    public final String getSubHearingImpaired() {
        return subHearingImpaired;
    }

    public final String getSubAddDate() {
        return subAddDate;
    }

    public final String getUserRank() {
        return userRank;
    }

    public final String getSubAuthorComment() {
        return subAuthorComment;
    }

    public final String getSeriesSeasonAlt() {
        return seriesSeason;
    }

    public final String getSubAutoTranslation() {
        return subAutoTranslation;
    }

    public final String getSeriesEpisodeAlt() {
        return seriesEpisode;
    }

    public final String getSubBad() {
        return subBad;
    }

    public final String getMovieKind() {
        return movieKind;
    }

    public final String getSubCommentsAlt() {
        return subComments;
    }

    public final String getSubHd() {
        return subHd;
    }

    /**
     * Returns the field the constructors refuse to take as null; an instance from the no-argument
     * constructor returns "".
     */
    public final String getSubDownloadLink() {
        return subDownloadLink;
    }

    public final String getSeriesImdbParentAlt() {
        return seriesImdbParent;
    }

    public final String getSubDownloadsCount() {
        return subDownloadsCount;
    }

    public final String getSubEncoding() {
        return subEncoding;
    }

    public final String getSubEncodingAlt() {
        return subEncoding;
    }

    public final String getSubAutoTranslationAlt() {
        return subAutoTranslation;
    }

    public final String getSubFeaturedAlt() {
        return subFeatured;
    }

    public final String getMovieTimeMsAlt() {
        return movieTimeMs;
    }

    /**
     * Same rule as getSubDownloadLink: the constructors never store null here, and a default
     * instance returns "".
     */
    public final String getSubFileName() {
        return subFileName;
    }

    public final String getSubForeignPartsOnly() {
        return subForeignPartsOnly;
    }

    public final String getSubForeignPartsOnlyAlt() {
        return subForeignPartsOnly;
    }

    public final String getSubFromTrusted() {
        return subFromTrusted;
    }

    public final String getSubFormat() {
        return subFormat;
    }

    /**
     * Reads the same final Integer as getQueryCached, so the two calls can't return different
     * values for one instance.
     */
    public final Integer getQueryCachedAlt() {
        return queryCached;
    }

    public final String getSubFromTrustedAlt() {
        return subFromTrusted;
    }

    public final String getSubDownloadLinkAlt() {
        return subDownloadLink;
    }

    public final String getSubHdAlt() {
        return subHd;
    }

    /**
     * Unlike getSubDownloadLink, this link has no null check on any path, so callers must be ready
     * for null.
     */
    public final String getZipDownloadLink() {
        return zipDownloadLink;
    }

    public final String getSubHash() {
        return subHash;
    }

    public final String getSubtitlesLink() {
        return subtitlesLink;
    }

    public final String getSubHearingImpairedAlt() {
        return subHearingImpaired;
    }

    public final String getQueryNumberAlt() {
        return queryNumber;
    }

    public final String getSubLanguageId() {
        return subLanguageId;
    }

    /**
     * Returns the text as received; no set of allowed values is enforced here.
     */
    public final String getMatchedBy() {
        return matchedBy;
    }

    public final Double getScoreAlt() {
        return score;
    }

    public final String getSubLastTs() {
        return subLastTs;
    }

    public final String getSubHashAlt() {
        return subHash;
    }

    public final String getIdSubtitleFile() {
        return idSubtitleFile;
    }

    public final String getSubRating() {
        return subRating;
    }

    public final String getSubLastTsAlt() {
        return subLastTs;
    }

    public final String getSubFileNameAlt() {
        return subFileName;
    }

    public final String getSubSize() {
        return subSize;
    }

    public final String getSubTsGroup() {
        return subTsGroup;
    }

    public final String getSubActualCdAlt() {
        return subActualCd;
    }

    public final String getSubSumCd() {
        return subSumCd;
    }

    public final String getInfoReleaseGroup() {
        return infoReleaseGroup;
    }

    public final String getSubSizeAlt() {
        return subSize;
    }

    public final String getSubSumVotes() {
        return subSumVotes;
    }

    public final String getInfoFormat() {
        return infoFormat;
    }

    public final String getSubTsGroupAlt() {
        return subTsGroup;
    }

    public final String getInfoOther() {
        return infoOther;
    }

    public final String getSubTranslatorAlt() {
        return subTranslator;
    }

    public final String getIdSubtitle() {
        return idSubtitle;
    }

    public final String getIdMovie() {
        return idMovie;
    }

    public final String getSubtitlesLinkAlt() {
        return subtitlesLink;
    }

    public final String getUserId() {
        return userId;
    }

    public final String getIdMovieImdb() {
        return idMovieImdb;
    }

    public final String getUserIdAlt() {
        return userId;
    }

    public final String getSubLanguageIdAlt() {
        return subLanguageId;
    }

    public final String getIdSubMovieFile() {
        return idSubMovieFile;
    }

    public final String getUserNickNameAlt() {
        return userNickName;
    }

    public final String getSubFormatAlt() {
        return subFormat;
    }

    public final String getIdSubtitleAlt() {
        return idSubtitle;
    }

    public final String getUserRankAlt() {
        return userRank;
    }

    public final String getIdSubMovieFileAlt() {
        return idSubMovieFile;
    }

    public final String getIdSubtitleFileAlt() {
        return idSubtitleFile;
    }

    public final String getZipDownloadLinkAlt() {
        return zipDownloadLink;
    }

    public final String getSubSumCdAlt() {
        return subSumCd;
    }

    public final String getInfoFormatAlt() {
        return infoFormat;
    }

    public final String getSubAuthorCommentAlt() {
        return subAuthorComment;
    }

    public final String getInfoOtherAlt() {
        return infoOther;
    }

    public final String getSubAddDateAlt() {
        return subAddDate;
    }

    public final String getInfoReleaseGroupAlt() {
        return infoReleaseGroup;
    }

    public final String getSubBadAlt() {
        return subBad;
    }

    public final String getIso639Alt() {
        return iso639;
    }

    public final String getSubRatingAlt() {
        return subRating;
    }

    public final String getLanguageNameAlt() {
        return languageName;
    }

    public final String getSubSumVotesAlt() {
        return subSumVotes;
    }

    public final String getMatchedByAlt() {
        return matchedBy;
    }

    /**
     * Pairs with getSubDownloadsCount; its stem follows the JSON key SubDownloadsCnt rather than
     * the field name.
     */
    public final String getSubDownloadsCntAlt() {
        return subDownloadsCount;
    }

    public final String getMovieByteSizeAlt() {
        return movieByteSize;
    }

    public final String getMovieReleaseName() {
        return movieReleaseName;
    }

    public final String getMovieFps() {
        return movieFps;
    }

    public final String getMovieFpsAlt() {
        return movieFps;
    }

    public final String getMovieHash() {
        return movieHash;
    }

    public final String getIdMovieAlt() {
        return idMovie;
    }

    public final String getMovieImdbRatingAlt() {
        return movieImdbRating;
    }

    public final String getMovieHashAlt() {
        return movieHash;
    }

    public final String getMovieKindAlt() {
        return movieKind;
    }

    public final String getIdMovieImdbAlt() {
        return idMovieImdb;
    }

    public final String getMovieName() {
        return movieName;
    }

    public final String getMovieNameAlt() {
        return movieName;
    }

    public final String getMovieNameEng() {
        return movieNameEng;
    }

    public final String getMovieNameEngAlt() {
        return movieNameEng;
    }

    public final String getMovieReleaseNameAlt() {
        return movieReleaseName;
    }


    /**
     * Code that builds instances directly comes through here, as do copyWith and the no-argument
     * constructor; it stores its 57 arguments in the fields of the same name.
     */
    public Subtitle2(
            String matchedBy,
            String idSubMovieFile,
            String movieHash,
            String movieByteSize,
            String movieTimeMs,
            String idSubtitleFile,
            String subFileName,
            String subActualCd,
            String subSize,
            String subHash,
            String subLastTs,
            String subTsGroup,
            String infoReleaseGroup,
            String infoFormat,
            String infoOther,
            String idSubtitle,
            String userId,
            String subLanguageId,
            String subFormat,
            String subSumCd,
            String subAuthorComment,
            String subAddDate,
            String subBad,
            String subRating,
            String subSumVotes,
            String subDownloadsCount,
            String movieReleaseName,
            String movieFps,
            String idMovie,
            String idMovieImdb,
            String movieName,
            String movieNameEng,
            String movieYear,
            String movieImdbRating,
            String subFeatured,
            String userNickName,
            String subTranslator,
            String iso639,
            String languageName,
            String subComments,
            String subHearingImpaired,
            String userRank,
            String seriesSeason,
            String seriesEpisode,
            String movieKind,
            String subHd,
            String seriesImdbParent,
            String subEncoding,
            String subAutoTranslation,
            String subForeignPartsOnly,
            String subFromTrusted,
            Integer queryCached,
            String subDownloadLink,

            String zipDownloadLink,
            String subtitlesLink,
            String queryNumber,
            Double score
    ) {
        // subFileName and subDownloadLink are the only parameters passed to Intrinsics.checkNotNullParameter with their names.
        // They are also the only fields hashCode dereferences without a null guard. Every other
        // parameter is stored as given and may be null.
        Intrinsics.checkNotNullParameter(subFileName, "subFileName");
        Intrinsics.checkNotNullParameter(subDownloadLink, "subDownloadLink");
        // Assignments run only after both checks pass, so a rejected call never yields a partly
        // built instance. Values are stored by reference, and since String, Integer and Double
        // can't be modified, a caller can't change a stored value afterwards.
        this.matchedBy = matchedBy;
        this.idSubMovieFile = idSubMovieFile;
        this.movieHash = movieHash;
        this.movieByteSize = movieByteSize;
        this.movieTimeMs = movieTimeMs;

        this.idSubtitleFile = idSubtitleFile;
        this.subFileName = subFileName;
        this.subActualCd = subActualCd;
        this.subSize = subSize;
        this.subHash = subHash;
        this.subLastTs = subLastTs;
        this.subTsGroup = subTsGroup;

        this.infoReleaseGroup = infoReleaseGroup;
        this.infoFormat = infoFormat;
        this.infoOther = infoOther;

        this.idSubtitle = idSubtitle;
        this.userId = userId;
        this.subLanguageId = subLanguageId;
        this.subFormat = subFormat;
        this.subSumCd = subSumCd;
        this.subAuthorComment = subAuthorComment;

        this.subAddDate = subAddDate;
        this.subBad = subBad;
        this.subRating = subRating;
        this.subSumVotes = subSumVotes;
        this.subDownloadsCount = subDownloadsCount;

        this.movieReleaseName = movieReleaseName;
        this.movieFps = movieFps;
        this.idMovie = idMovie;
        this.idMovieImdb = idMovieImdb;
        this.movieName = movieName;
        this.movieNameEng = movieNameEng;
        this.movieYear = movieYear;
        this.movieImdbRating = movieImdbRating;

        this.subFeatured = subFeatured;
        this.userNickName = userNickName;
        this.subTranslator = subTranslator;
        this.iso639 = iso639;
        this.languageName = languageName;
        this.subComments = subComments;
        this.subHearingImpaired = subHearingImpaired;
        this.userRank = userRank;
        this.seriesSeason = seriesSeason;
        this.seriesEpisode = seriesEpisode;
        this.movieKind = movieKind;
        this.subHd = subHd;
        this.seriesImdbParent = seriesImdbParent;
        this.subEncoding = subEncoding;
        this.subAutoTranslation = subAutoTranslation;
        this.subForeignPartsOnly = subForeignPartsOnly;
        this.subFromTrusted = subFromTrusted;
        // Stored boxed and possibly null; nothing here converts it to a primitive.
        this.queryCached = queryCached;

        this.subDownloadLink = subDownloadLink;
        this.zipDownloadLink = zipDownloadLink;
        this.subtitlesLink = subtitlesLink;
        this.queryNumber = queryNumber;
        this.score = score;
    }

    // All values null, except the two non-null strings which default to ""
    public Subtitle2() {
        // Delegating through this(...) sends the two "" values through the same null checks, which
        // they pass. When Gson builds an instance with this constructor, keys missing from the
        // JSON leave these defaults in place.
        this(
                null, null, null, null, null,
                null, "", null, null, null, null, null,
                null, null, null,
                null, null, null, null, null, null,
                null, null, null, null, null,
                null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null,
                "",
                null, null, null, null
        );
    }

    /**
     * Compares all 57 fields through Intrinsics.areEqual in declaration order and returns at the first mismatch.
     * The set of fields must stay in step with hashCode.
     */
    @Override
    public boolean equals(Object other) {
        // Identity shortcut: an instance equals itself, even with null fields, without running any
        // of the 57 comparisons.
        if (this == other) return true;
        // instanceof is false for null, so equals(null) returns false here; because the class is
        // final, passing this test means other is exactly a Subtitle2.
        if (!(other instanceof Subtitle2)) return false;

        // The cast can't fail after the instanceof test; fields are read directly from o, not
        // through the getters.
        Subtitle2 o = (Subtitle2) other;

        // All fields, line‑by‑line
        if (!Intrinsics.areEqual(matchedBy, o.matchedBy)) return false;
        if (!Intrinsics.areEqual(idSubMovieFile, o.idSubMovieFile)) return false;
        if (!Intrinsics.areEqual(movieHash, o.movieHash)) return false;
        if (!Intrinsics.areEqual(movieByteSize, o.movieByteSize)) return false;
        if (!Intrinsics.areEqual(movieTimeMs, o.movieTimeMs)) return false;

        if (!Intrinsics.areEqual(idSubtitleFile, o.idSubtitleFile)) return false;
        // Intrinsics.areEqual handles null on either side without throwing, so this line works
        // even for an instance whose name field was set to null by Gson.
        if (!Intrinsics.areEqual(subFileName, o.subFileName)) return false;
        if (!Intrinsics.areEqual(subActualCd, o.subActualCd)) return false;
        if (!Intrinsics.areEqual(subSize, o.subSize)) return false;
        if (!Intrinsics.areEqual(subHash, o.subHash)) return false;
        if (!Intrinsics.areEqual(subLastTs, o.subLastTs)) return false;
        if (!Intrinsics.areEqual(subTsGroup, o.subTsGroup)) return false;

        if (!Intrinsics.areEqual(infoReleaseGroup, o.infoReleaseGroup)) return false;
        if (!Intrinsics.areEqual(infoFormat, o.infoFormat)) return false;
        if (!Intrinsics.areEqual(infoOther, o.infoOther)) return false;

        if (!Intrinsics.areEqual(idSubtitle, o.idSubtitle)) return false;
        if (!Intrinsics.areEqual(userId, o.userId)) return false;
        if (!Intrinsics.areEqual(subLanguageId, o.subLanguageId)) return false;
        if (!Intrinsics.areEqual(subFormat, o.subFormat)) return false;
        if (!Intrinsics.areEqual(subSumCd, o.subSumCd)) return false;
        if (!Intrinsics.areEqual(subAuthorComment, o.subAuthorComment)) return false;

        if (!Intrinsics.areEqual(subAddDate, o.subAddDate)) return false;
        if (!Intrinsics.areEqual(subBad, o.subBad)) return false;
        if (!Intrinsics.areEqual(subRating, o.subRating)) return false;
        if (!Intrinsics.areEqual(subSumVotes, o.subSumVotes)) return false;
        if (!Intrinsics.areEqual(subDownloadsCount, o.subDownloadsCount)) return false;

        if (!Intrinsics.areEqual(movieReleaseName, o.movieReleaseName)) return false;
        if (!Intrinsics.areEqual(movieFps, o.movieFps)) return false;
        if (!Intrinsics.areEqual(idMovie, o.idMovie)) return false;
        if (!Intrinsics.areEqual(idMovieImdb, o.idMovieImdb)) return false;
        if (!Intrinsics.areEqual(movieName, o.movieName)) return false;
        if (!Intrinsics.areEqual(movieNameEng, o.movieNameEng)) return false;
        if (!Intrinsics.areEqual(movieYear, o.movieYear)) return false;
        if (!Intrinsics.areEqual(movieImdbRating, o.movieImdbRating)) return false;

        if (!Intrinsics.areEqual(subFeatured, o.subFeatured)) return false;
        if (!Intrinsics.areEqual(userNickName, o.userNickName)) return false;
        if (!Intrinsics.areEqual(subTranslator, o.subTranslator)) return false;
        if (!Intrinsics.areEqual(iso639, o.iso639)) return false;
        if (!Intrinsics.areEqual(languageName, o.languageName)) return false;
        if (!Intrinsics.areEqual(subComments, o.subComments)) return false;
        if (!Intrinsics.areEqual(subHearingImpaired, o.subHearingImpaired)) return false;
        if (!Intrinsics.areEqual(userRank, o.userRank)) return false;
        if (!Intrinsics.areEqual(seriesSeason, o.seriesSeason)) return false;
        if (!Intrinsics.areEqual(seriesEpisode, o.seriesEpisode)) return false;
        if (!Intrinsics.areEqual(movieKind, o.movieKind)) return false;
        if (!Intrinsics.areEqual(subHd, o.subHd)) return false;
        if (!Intrinsics.areEqual(seriesImdbParent, o.seriesImdbParent)) return false;
        if (!Intrinsics.areEqual(subEncoding, o.subEncoding)) return false;
        if (!Intrinsics.areEqual(subAutoTranslation, o.subAutoTranslation)) return false;
        if (!Intrinsics.areEqual(subForeignPartsOnly, o.subForeignPartsOnly)) return false;
        if (!Intrinsics.areEqual(subFromTrusted, o.subFromTrusted)) return false;
        // Integer values compare by equals, so two separately boxed 1000s are equal here even
        // though == on them would be false.
        if (!Intrinsics.areEqual(queryCached, o.queryCached)) return false;

        // The order of these checks only affects how soon a mismatch returns, not whether equals
        // returns true or false.
        if (!Intrinsics.areEqual(subDownloadLink, o.subDownloadLink)) return false;

        if (!Intrinsics.areEqual(zipDownloadLink, o.zipDownloadLink)) return false;
        if (!Intrinsics.areEqual(subtitlesLink, o.subtitlesLink)) return false;
        if (!Intrinsics.areEqual(queryNumber, o.queryNumber)) return false;
        // Double.equals compares bit patterns: two NaN scores are equal here, while 0.0 and -0.0
        // are not.
        if (!Intrinsics.areEqual(score, o.score)) return false;

        // Reached only after all 57 fields match; because hashCode covers exactly the same fields,
        // equal instances also produce equal hashes.
        return true;
    }

    /**
     * Folds every field into result by multiplying by 31 and adding the field's hash, in
     * declaration order; a null field adds 0, the same amount an empty String adds, since
     * "".hashCode() is 0.
     */
    @Override
    public int hashCode() {
        // Starting at 0 means a default instance, whose only non-null fields are both "", hashes
        // to 0: every step computes 31 * 0 + 0.
        int result = 0;

        result = 31 * result + (matchedBy != null ? matchedBy.hashCode() : 0);
        result = 31 * result + (idSubMovieFile != null ? idSubMovieFile.hashCode() : 0);
        result = 31 * result + (movieHash != null ? movieHash.hashCode() : 0);
        result = 31 * result + (movieByteSize != null ? movieByteSize.hashCode() : 0);
        // Worked case: with only movieTimeMs set to "a" (hash 97) and all earlier fields null,
        // result is 97 after this line, and each of the 52 later lines multiplies it by 31 before
        // adding that line's field.
        result = 31 * result + (movieTimeMs != null ? movieTimeMs.hashCode() : 0);

        result = 31 * result + (idSubtitleFile != null ? idSubtitleFile.hashCode() : 0);
        result = 31 * result + subFileName.hashCode(); // non-null
        result = 31 * result + (subActualCd != null ? subActualCd.hashCode() : 0);
        result = 31 * result + (subSize != null ? subSize.hashCode() : 0);
        result = 31 * result + (subHash != null ? subHash.hashCode() : 0);
        result = 31 * result + (subLastTs != null ? subLastTs.hashCode() : 0);
        result = 31 * result + (subTsGroup != null ? subTsGroup.hashCode() : 0);

        result = 31 * result + (infoReleaseGroup != null ? infoReleaseGroup.hashCode() : 0);
        result = 31 * result + (infoFormat != null ? infoFormat.hashCode() : 0);
        result = 31 * result + (infoOther != null ? infoOther.hashCode() : 0);

        result = 31 * result + (idSubtitle != null ? idSubtitle.hashCode() : 0);
        result = 31 * result + (userId != null ? userId.hashCode() : 0);
        result = 31 * result + (subLanguageId != null ? subLanguageId.hashCode() : 0);
        result = 31 * result + (subFormat != null ? subFormat.hashCode() : 0);
        result = 31 * result + (subSumCd != null ? subSumCd.hashCode() : 0);
        result = 31 * result + (subAuthorComment != null ? subAuthorComment.hashCode() : 0);

        result = 31 * result + (subAddDate != null ? subAddDate.hashCode() : 0);
        result = 31 * result + (subBad != null ? subBad.hashCode() : 0);
        result = 31 * result + (subRating != null ? subRating.hashCode() : 0);
        result = 31 * result + (subSumVotes != null ? subSumVotes.hashCode() : 0);
        result = 31 * result + (subDownloadsCount != null ? subDownloadsCount.hashCode() : 0);

        result = 31 * result + (movieReleaseName != null ? movieReleaseName.hashCode() : 0);
        result = 31 * result + (movieFps != null ? movieFps.hashCode() : 0);
        result = 31 * result + (idMovie != null ? idMovie.hashCode() : 0);
        result = 31 * result + (idMovieImdb != null ? idMovieImdb.hashCode() : 0);
        result = 31 * result + (movieName != null ? movieName.hashCode() : 0);
        result = 31 * result + (movieNameEng != null ? movieNameEng.hashCode() : 0);
        result = 31 * result + (movieYear != null ? movieYear.hashCode() : 0);
        result = 31 * result + (movieImdbRating != null ? movieImdbRating.hashCode() : 0);

        result = 31 * result + (subFeatured != null ? subFeatured.hashCode() : 0);
        result = 31 * result + (userNickName != null ? userNickName.hashCode() : 0);
        result = 31 * result + (subTranslator != null ? subTranslator.hashCode() : 0);
        result = 31 * result + (iso639 != null ? iso639.hashCode() : 0);
        result = 31 * result + (languageName != null ? languageName.hashCode() : 0);
        result = 31 * result + (subComments != null ? subComments.hashCode() : 0);
        result = 31 * result + (subHearingImpaired != null ? subHearingImpaired.hashCode() : 0);
        result = 31 * result + (userRank != null ? userRank.hashCode() : 0);
        result = 31 * result + (seriesSeason != null ? seriesSeason.hashCode() : 0);
        result = 31 * result + (seriesEpisode != null ? seriesEpisode.hashCode() : 0);

        result = 31 * result + (movieKind != null ? movieKind.hashCode() : 0);
        result = 31 * result + (subHd != null ? subHd.hashCode() : 0);
        result = 31 * result + (seriesImdbParent != null ? seriesImdbParent.hashCode() : 0);
        result = 31 * result + (subEncoding != null ? subEncoding.hashCode() : 0);
        result = 31 * result + (subAutoTranslation != null ? subAutoTranslation.hashCode() : 0);
        result = 31 * result + (subForeignPartsOnly != null ? subForeignPartsOnly.hashCode() : 0);
        result = 31 * result + (subFromTrusted != null ? subFromTrusted.hashCode() : 0);
        // Integer.hashCode is the int value itself, so queryCached = 3 adds exactly 3 at this
        // step.
        result = 31 * result + (queryCached != null ? queryCached.hashCode() : 0);

        result = 31 * result + subDownloadLink.hashCode(); // non-null

        result = 31 * result + (zipDownloadLink != null ? zipDownloadLink.hashCode() : 0);
        result = 31 * result + (subtitlesLink != null ? subtitlesLink.hashCode() : 0);
        result = 31 * result + (queryNumber != null ? queryNumber.hashCode() : 0);
        // Double.hashCode XORs the two 32-bit halves of the value's bits: 0.0 adds 0 while -0.0
        // adds Integer.MIN_VALUE, which matches equals treating them as different.
        result = 31 * result + (score != null ? score.hashCode() : 0);

        // int arithmetic wraps silently on overflow, so the result can be any int, negative
        // included; only agreement with equals matters.
        return result;
    }


    /**
     * Lists every field as label=value in declaration order, and a null field prints as null. Some
     * labels follow the JSON key casing (movieTimeMS, userID, subHD), and the text begins with
     * Subtitle( rather than the class name, so code that reads this output has to use these exact
     * labels.
     */
    @Override
    public String toString() {
        return "Subtitle(" +
                "matchedBy=" + matchedBy +
                ", idSubMovieFile=" + idSubMovieFile +
                ", movieHash=" + movieHash +
                ", movieByteSize=" + movieByteSize +
                ", movieTimeMS=" + movieTimeMs +

                ", idSubtitleFile=" + idSubtitleFile +
                ", subFileName=" + subFileName +
                ", subActualCD=" + subActualCd +
                ", subSize=" + subSize +
                ", subHash=" + subHash +
                ", subLastTS=" + subLastTs +
                ", subTSGroup=" + subTsGroup +

                ", infoReleaseGroup=" + infoReleaseGroup +
                ", infoFormat=" + infoFormat +
                ", infoOther=" + infoOther +

                ", idSubtitle=" + idSubtitle +
                ", userID=" + userId +
                ", subLanguageID=" + subLanguageId +
                ", subFormat=" + subFormat +
                ", subSumCD=" + subSumCd +
                ", subAuthorComment=" + subAuthorComment +

                ", subAddDate=" + subAddDate +
                ", subBad=" + subBad +
                ", subRating=" + subRating +
                ", subSumVotes=" + subSumVotes +
                ", subDownloadsCnt=" + subDownloadsCount +

                ", movieReleaseName=" + movieReleaseName +
                ", movieFPS=" + movieFps +
                ", idMovie=" + idMovie +
                ", idMovieImdb=" + idMovieImdb +
                ", movieName=" + movieName +
                ", movieNameEng=" + movieNameEng +
                ", movieYear=" + movieYear +
                ", movieImdbRating=" + movieImdbRating +

                ", subFeatured=" + subFeatured +
                ", userNickName=" + userNickName +
                ", subTranslator=" + subTranslator +
                ", iso639=" + iso639 +
                ", languageName=" + languageName +
                ", subComments=" + subComments +
                ", subHearingImpaired=" + subHearingImpaired +
                ", userRank=" + userRank +
                ", seriesSeason=" + seriesSeason +
                ", seriesEpisode=" + seriesEpisode +

                ", movieKind=" + movieKind +
                ", subHD=" + subHd +
                ", seriesIMDBParent=" + seriesImdbParent +
                ", subEncoding=" + subEncoding +
                ", subAutoTranslation=" + subAutoTranslation +
                ", subForeignPartsOnly=" + subForeignPartsOnly +
                ", subFromTrusted=" + subFromTrusted +
                ", queryCached=" + queryCached +

                ", subDownloadLink=" + subDownloadLink +
                ", zipDownloadLink=" + zipDownloadLink +
                ", subtitlesLink=" + subtitlesLink +
                ", queryNumber=" + queryNumber +
                ", score=" + score +
                ')'
                ;
    }


    /**
     * For the first 32 fields, bit k of i decides; for the remaining 25, bit k of i2 does. A set
     * bit keeps the value already in subtitle2 and a clear bit takes the matching argument. For
     * example, i = 64 with i2 = 0 keeps only subFileName from subtitle2 and takes the other 56
     * values from the arguments, while i = -1 with i2 = 33554431 keeps all 57 and yields an
     * instance equal to subtitle2.
     */
    public static Subtitle2 copy(Subtitle2 subtitle2, String matchedBy, String idSubMovieFile, String movieHash, String movieByteSize, String movieTimeMs, String idSubtitleFile, String subFileName, String subActualCd, String subSize, String subHash, String subLastTs, String subTsGroup, String infoReleaseGroup, String infoFormat, String infoOther, String idSubtitle, String userId, String subLanguageId, String subFormat, String subSumCd, String subAuthorComment, String subAddDate, String subBad, String subRating, String subSumVotes, String subDownloadsCount, String movieReleaseName, String movieFps, String idMovie, String idMovieImdb, String movieName, String movieNameEng, String movieYear, String movieImdbRating, String subFeatured, String userNickName, String subTranslator, String iso639, String languageName, String subComments, String subHearingImpaired, String userRank, String seriesSeason, String seriesEpisode, String movieKind, String subHd, String seriesImdbParent, String subEncoding, String subAutoTranslation, String subForeignPartsOnly, String subFromTrusted, Integer queryCached, String subDownloadLink, String zipDownloadLink, String subtitlesLink, String queryNumber, Double score, int i, int i2, Object obj) {
        // subtitle2 must not be null: any set bit reads one of its fields, and the copyWith call
        // at the end dereferences it in every case.
        String $matchedBy = ((i & 1) != 0) ? subtitle2.matchedBy : matchedBy;
        String $idSubMovieFile = ((i & 2) != 0) ? subtitle2.idSubMovieFile : idSubMovieFile;

        String $movieHash = ((i & 4) != 0) ? subtitle2.movieHash : movieHash;
        String $movieByteSize = ((i & 8) != 0) ? subtitle2.movieByteSize : movieByteSize;
        String $movieTimeMs = ((i & 16) != 0) ? subtitle2.movieTimeMs : movieTimeMs;

        String $idSubtitleFile = ((i & 32) != 0) ? subtitle2.idSubtitleFile : idSubtitleFile;

        // When bit 64 is clear, the subFileName argument is used as given and reaches the Intrinsics.checkNotNullParameter
        // call in copyWith and the unguarded hashCode call. A null argument is never replaced by
        // the value in subtitle2.
        String $subFileName = ((i & 64) != 0) ? subtitle2.subFileName : subFileName;

        String $subActualCd = ((i & 128) != 0) ? subtitle2.subActualCd : subActualCd;

        String $subSize = ((i & 256) != 0) ? subtitle2.subSize : subSize;
        String $subHash = ((i & 512) != 0) ? subtitle2.subHash : subHash;

        String $subLastTs = ((i & 1024) != 0) ? subtitle2.subLastTs : subLastTs;
        String $subTsGroup = ((i & 2048) != 0) ? subtitle2.subTsGroup : subTsGroup;

        String $infoReleaseGroup = ((i & 4096) != 0) ? subtitle2.infoReleaseGroup : infoReleaseGroup;
        String $infoFormat = ((i & 8192) != 0) ? subtitle2.infoFormat : infoFormat;
        String $infoOther = ((i & 16384) != 0) ? subtitle2.infoOther : infoOther;

        String $idSubtitle = ((i & 32768) != 0) ? subtitle2.idSubtitle : idSubtitle;
        String $userId = ((i & 65536) != 0) ? subtitle2.userId : userId;
        String $subLanguageId = ((i & 131072) != 0) ? subtitle2.subLanguageId : subLanguageId;
        String $subFormat = ((i & 262144) != 0) ? subtitle2.subFormat : subFormat;
        String $subSumCd = ((i & 524288) != 0) ? subtitle2.subSumCd : subSumCd;
        String $subAuthorComment = ((i & 1048576) != 0) ? subtitle2.subAuthorComment : subAuthorComment;

        String $subAddDate = ((i & 2097152) != 0) ? subtitle2.subAddDate : subAddDate;
        String $subBad = ((i & 4194304) != 0) ? subtitle2.subBad : subBad;
        String $subRating = ((i & 8388608) != 0) ? subtitle2.subRating : subRating;
        String $subSumVotes = ((i & 16777216) != 0) ? subtitle2.subSumVotes : subSumVotes;
        String $subDownloadsCount = ((i & 33554432) != 0) ? subtitle2.subDownloadsCount : subDownloadsCount;

        String $movieReleaseName = ((i & 67108864) != 0) ? subtitle2.movieReleaseName : movieReleaseName;
        String $movieFps = ((i & 134217728) != 0) ? subtitle2.movieFps : movieFps;
        String $idMovie = ((i & 268435456) != 0) ? subtitle2.idMovie : idMovie;
        String $idMovieImdb = ((i & 536870912) != 0) ? subtitle2.idMovieImdb : idMovieImdb;
        String $movieName = ((i & 1073741824) != 0) ? subtitle2.movieName : movieName;
        // Integer.MIN_VALUE is the sign bit, bit 31, so this test holds exactly when i is
        // negative; i = -1 sets it along with every other bit.
        String $movieNameEng = ((i & Integer.MIN_VALUE) != 0) ? subtitle2.movieNameEng : movieNameEng;

        // Second 32‑bit mask
        String $movieYear = ((i2 & 1) != 0) ? subtitle2.movieYear : movieYear;
        String $movieImdbRating = ((i2 & 2) != 0) ? subtitle2.movieImdbRating : movieImdbRating;

        String $subFeatured = ((i2 & 4) != 0) ? subtitle2.subFeatured : subFeatured;
        String $userNickName = ((i2 & 8) != 0) ? subtitle2.userNickName : userNickName;
        String $subTranslator = ((i2 & 16) != 0) ? subtitle2.subTranslator : subTranslator;

        String $iso639 = ((i2 & 32) != 0) ? subtitle2.iso639 : iso639;
        String $languageName = ((i2 & 64) != 0) ? subtitle2.languageName : languageName;
        String $subComments = ((i2 & 128) != 0) ? subtitle2.subComments : subComments;
        String $subHearingImpaired = ((i2 & 256) != 0) ? subtitle2.subHearingImpaired : subHearingImpaired;

        String $userRank = ((i2 & 512) != 0) ? subtitle2.userRank : userRank;
        String $seriesSeason = ((i2 & 1024) != 0) ? subtitle2.seriesSeason : seriesSeason;
        String $seriesEpisode = ((i2 & 2048) != 0) ? subtitle2.seriesEpisode : seriesEpisode;

        String $movieKind = ((i2 & 4096) != 0) ? subtitle2.movieKind : movieKind;
        String $subHd = ((i2 & 8192) != 0) ? subtitle2.subHd : subHd;
        String $seriesImdbParent = ((i2 & 16384) != 0) ? subtitle2.seriesImdbParent : seriesImdbParent;
        String $subEncoding = ((i2 & 32768) != 0) ? subtitle2.subEncoding : subEncoding;
        String $subAutoTranslation = ((i2 & 65536) != 0) ? subtitle2.subAutoTranslation : subAutoTranslation;
        String $subForeignPartsOnly = ((i2 & 131072) != 0) ? subtitle2.subForeignPartsOnly : subForeignPartsOnly;
        String $subFromTrusted = ((i2 & 262144) != 0) ? subtitle2.subFromTrusted : subFromTrusted;

        // queryCached is bit 19 of i2 (524288); a clear bit with a null argument yields a null
        // field, which the constructor accepts.
        Integer $queryCached = ((i2 & 524288) != 0) ? subtitle2.queryCached : queryCached;

        // Bit 20 of i2 (1048576). When it is clear, the subDownloadLink argument is taken as is,
        // so a null there makes copyWith throw; setting the bit takes the value already held by
        // subtitle2.
        String $subDownloadLink = ((i2 & 1048576) != 0) ? subtitle2.subDownloadLink : subDownloadLink;

        String $zipDownloadLink = ((i2 & 2097152) != 0) ? subtitle2.zipDownloadLink : zipDownloadLink;
        String $subtitlesLink = ((i2 & 4194304) != 0) ? subtitle2.subtitlesLink : subtitlesLink;
        String $queryNumber = ((i2 & 8388608) != 0) ? subtitle2.queryNumber : queryNumber;
        // Bit 24 of i2 is the highest bit read; bits 25 to 31 of i2 select nothing.
        Double $score = ((i2 & 16777216) != 0) ? subtitle2.score : score;

        // copyWith reads nothing from its receiver, so the result depends only on the 57 resolved
        // values; subtitle2 serves only as the object the call is made on.
        return subtitle2.copyWith($matchedBy, $idSubMovieFile, $movieHash, $movieByteSize, $movieTimeMs, $idSubtitleFile, $subFileName, $subActualCd, $subSize, $subHash, $subLastTs, $subTsGroup, $infoReleaseGroup, $infoFormat, $infoOther, $idSubtitle, $userId, $subLanguageId, $subFormat, $subSumCd, $subAuthorComment, $subAddDate, $subBad, $subRating, $subSumVotes, $subDownloadsCount, $movieReleaseName, $movieFps, $idMovie, $idMovieImdb, $movieName, $movieNameEng, $movieYear, $movieImdbRating, $subFeatured, $userNickName, $subTranslator, $iso639, $languageName, $subComments, $subHearingImpaired, $userRank, $seriesSeason, $seriesEpisode, $movieKind, $subHd, $seriesImdbParent, $subEncoding, $subAutoTranslation, $subForeignPartsOnly, $subFromTrusted, $queryCached, $subDownloadLink, $zipDownloadLink, $subtitlesLink, $queryNumber, $score);
    }
    /** Returns a new instance holding the given values. */
    public final Subtitle2 copyWith(
            String matchedBy,
            String idSubMovieFile,
            String movieHash,
            String movieByteSize,
            String movieTimeMs,
            String idSubtitleFile,
            String subFileName,
            String subActualCd,
            String subSize,
            String subHash,
            String subLastTs,
            String subTsGroup,
            String infoReleaseGroup,
            String infoFormat,
            String infoOther,
            String idSubtitle,
            String userId,
            String subLanguageId,
            String subFormat,
            String subSumCd,
            String subAuthorComment,
            String subAddDate,
            String subBad,
            String subRating,
            String subSumVotes,
            String subDownloadsCount,
            String movieReleaseName,
            String movieFps,
            String idMovie,
            String idMovieImdb,
            String movieName,
            String movieNameEng,
            String movieYear,
            String movieImdbRating,
            String subFeatured,
            String userNickName,
            String subTranslator,
            String iso639,
            String languageName,
            String subComments,
            String subHearingImpaired,
            String userRank,
            String seriesSeason,
            String seriesEpisode,
            String movieKind,
            String subHd,
            String seriesImdbParent,
            String subEncoding,
            String subAutoTranslation,
            String subForeignPartsOnly,
            String subFromTrusted,
            Integer queryCached,
            String subDownloadLink,
            String zipDownloadLink,
            String subtitlesLink,
            String queryNumber,
            Double score
    ) {
        // The same two arguments are passed to Intrinsics.checkNotNullParameter again by the constructor called below.
        Intrinsics.checkNotNullParameter(subFileName, "subFileName");
        Intrinsics.checkNotNullParameter(subDownloadLink, "subDownloadLink");
        // Arguments reach the constructor in field declaration order. 55 of them share the type
        // String, so swapping two adjacent ones would still compile and would put each value in
        // the other's field.
        return new Subtitle2(
                matchedBy,
                idSubMovieFile,
                movieHash,
                movieByteSize,
                movieTimeMs,
                idSubtitleFile,
                subFileName,
                subActualCd,
                subSize,
                subHash,
                subLastTs,
                subTsGroup,
                infoReleaseGroup,
                infoFormat,
                infoOther,
                idSubtitle,
                userId,
                subLanguageId,
                subFormat,
                subSumCd,
                subAuthorComment,
                subAddDate,
                subBad,
                subRating,
                subSumVotes,
                subDownloadsCount,
                movieReleaseName,
                movieFps,
                idMovie,
                idMovieImdb,
                movieName,
                movieNameEng,
                movieYear,
                movieImdbRating,
                subFeatured,
                userNickName,
                subTranslator,
                iso639,
                languageName,
                subComments,
                subHearingImpaired,
                userRank,
                seriesSeason,
                seriesEpisode,
                movieKind,
                subHd,
                seriesImdbParent,
                subEncoding,
                subAutoTranslation,
                subForeignPartsOnly,
                subFromTrusted,
                queryCached,
                subDownloadLink,
                zipDownloadLink,
                subtitlesLink,
                queryNumber,
                score
        );
    }
}
