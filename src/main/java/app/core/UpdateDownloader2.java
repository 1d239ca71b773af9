/*
 * Coroutine body that downloads the update package described by the session info into a temporary
 * cache file, then checks it before returning it. The HTTP GET runs synchronously on the given
 * client. The body is streamed into the file, and the input, output and response are all closed
 * before any check runs. The file's SHA-256 is compared with the expected hash without regard to
 * case, and then the signature is verified; the file is returned only if both steps pass. Any
 * Exception after the file is created deletes the file and is rethrown.
 */
package app.core;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class UpdateDownloader2 extends SuspendLambda implements Function2<Object, Object, Object> {
  public final Context context2;
  public final SessionInfo config;
  public final OkHttpClient client;

  public UpdateDownloader2(Context context, Continuation completion, SessionInfo update, OkHttpClient httpClient) {
    super(2, completion);
    config = update;
    context2 = context;
    client = httpClient;
  }

  @Override
  public final Object invoke(Object scope, Object completion) {
    // Builds a fresh copy through create and runs it at once, with Unit as the resumed value.
    return ((UpdateDownloader2) create((CoroutineScope) scope, (Continuation) completion))
        .invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Continuation create(Object value, Continuation completion) {
    // Copies the three captured fields into a new instance bound to the new completion; the value
    // argument is ignored.
    return new UpdateDownloader2(context2, completion, config, client);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    try {
      // Throws at once if the resumed value is a failure result.
      ResultKt.throwOnFailure(result);
      SessionInfo manifest = config;
      // The file is created before the request, so a failed download still leaves a file, which
      // the catch below deletes.
      File apkFile = File.createTempFile("lumix-" + manifest.versionName + "-", ".apk", context2.getCacheDir());
      try {
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(manifest.url);
        requestBuilder.get();
        Request request = requestBuilder.build();
        Response response = client.newCall(request).execute();

        // Copy the body into the temporary file; every stream is closed before verification.
        Throwable responseFailure = null;
        try {
          // Any status outside 200 to 299, for example 404, ends the download with an IOException
          // that carries the code.
          if (!response.isSuccessful()) {
            throw new IOException("No se pudo descargar la actualización (HTTP " + response.code() + ")");
          }

          ResponseBody body = response.body();
          if (body == null) {
            throw new IllegalStateException("Actualización vacía");
          }

          OutputStream output = new FileOutputStream(apkFile);
          Throwable outputFailure = null;
          try {
            InputStream input = body.byteStream();
            Throwable inputFailure = null;
            try {
              byte[] buffer = new byte[8192];

              // read returns -1 only at end of stream; a zero-length read just continues the loop.
              for (int read = input.read(buffer); read >= 0; read = input.read(buffer)) {
                output.write(buffer, 0, read);
              }
            } catch (Throwable t) {
              inputFailure = t;
              throw t;
            } finally {
              // closeFinally adds a failure from close as suppressed when an earlier failure is
              // already being thrown.
              CloseableKt.closeFinally(input, inputFailure);
            }
          } catch (Throwable t) {
            outputFailure = t;
            throw t;
          } finally {
            CloseableKt.closeFinally(output, outputFailure);
          }
        } catch (Throwable t) {
          responseFailure = t;
          throw t;
        } finally {
          CloseableKt.closeFinally(response, responseFailure);
        }

        UpdateManager manager = UpdateManager.INSTANCE;
        Intrinsics.checkNotNull(apkFile);
        if (StringsKt.equals(UpdateManager.computeSha256(apkFile), manifest.sha256, true)) {
          // Runs only after a hash match; any exception it throws reaches the catch below, which
          // deletes the file.
          UpdateManager.verifyApkSignature(context2, apkFile);
          return apkFile;
        } else {
          throw new SecurityException("La actualización descargada está dañada");
        }
      } catch (Exception e) {
        // Only Exception is caught here, so an Error skips the delete.
        apkFile.delete();
        throw e;
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * The unchecked generic cast lets checked exceptions leave invokeSuspend without wrapping; the
   * return type only lets callers write throw.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
