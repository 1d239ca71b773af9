/*
 * Applies the DNS provider tapped in a selection dialog. It stores the choice, clears
 * RetryHelper's degraded window, rebuilds the activity's HTTP client, refreshes its label and
 * confirms with a toast.
 */
package app.core;

import android.content.DialogInterface;
import android.widget.Toast;

import com.lanrevan.clonex.LoginActivity;
import com.lanrevan.clonex.R;
import com.lanrevan.clonex.utils.DnsProvider;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class DnsProviderClickListener implements DialogInterface.OnClickListener {
    public final LoginActivity activity;
    public final List providers;

    public DnsProviderClickListener(List list, LoginActivity loginActivity) {
        this.providers = list;
        this.activity = loginActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        List providers = this.providers;
        LoginActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(providers, "$providers");
        Intrinsics.checkNotNullParameter(activity, "this$0");
        DnsProvider selected = (DnsProvider) providers.get(which);
        DnsManager.setProvider(selected);
        // Zeroing degradedUntil ends any degraded period left from the previous provider, and the
        // client is rebuilt only after setProvider has stored the new choice.
        RetryHelper.degradedUntil = 0L;
        activity.httpClient = HttpClientFactory.create(false);
        activity.updateDnsLabel();
        Toast.makeText(activity, activity.getString(R.string.login_dns_selected, selected.name), Toast.LENGTH_SHORT).show();
        // The update check restarts only once the activity is prepared and its login state is a
        // LoginError, LoginRetryable or ReleaseRequirement.
        if (activity.prepared && (activity.loginState instanceof LoginError ? true : (activity.loginState instanceof LoginRetryable) || (activity.loginState instanceof ReleaseRequirement))) {
            activity.restartUpdateCheck();
        }
        dialog.dismiss();
    }
}
