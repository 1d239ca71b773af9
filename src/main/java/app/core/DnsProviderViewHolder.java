package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrevan.clonex.R;

/**
 * A DNS provider row of the TV list (item_dns_provider_tv). A click hands the row's provider to
 * the adapter's callback (ViewClickDispatcher 1).
 */
public final class DnsProviderViewHolder extends RecyclerView.ViewHolder {
    public final TextView nameView;
    public final TextView descriptionView;
    public final View checkView;

    public DnsProviderViewHolder(PlayerSettingsAdapter adapter, View view) {
        super(view);
        this.nameView = view.findViewById(R.id.dns_provider_name);
        this.descriptionView = view.findViewById(R.id.dns_provider_description);
        this.checkView = view.findViewById(R.id.dns_provider_check);
        view.setOnClickListener(new ViewClickDispatcher(this, 1, adapter));
    }
}
