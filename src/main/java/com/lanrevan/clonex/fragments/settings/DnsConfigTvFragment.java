/*
 * Shows the DNS providers in a vertical list on a TV screen and lets the remote's up and down keys
 * change the active one. onViewCreated wires the list, fills the adapter from
 * DnsManager.providers() and registers the key handler on the root view. A row click, through the
 * adapter callback, and a key press both end in selectProvider, which stores the choice in
 * DnsManager and redraws the list. The recyclerView and adapter fields are set in onViewCreated,
 * and onKey and selectProvider read them without checks, so they may only run after it.
 */
package com.lanrevan.clonex.fragments.settings;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrevan.clonex.R;
import com.lanrevan.clonex.utils.DnsProvider;

import java.util.List;

import app.core.DnsManager;
import app.core.PlayerSettingsAdapter;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class DnsConfigTvFragment extends Fragment {
        /**
         * Set in onViewCreated and read without a guard by onKey, which scrolls it to the newly
         * chosen row.
         */
        public RecyclerView recyclerView;
        /**
         * Set in onViewCreated; selectProvider calls notifyDataSetChanged on it so the checked row
         * follows DnsManager's current provider.
         */
        public PlayerSettingsAdapter adapter;

        @Override
        public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                       Bundle savedInstanceState) {
                Intrinsics.checkNotNullParameter(inflater, "inflater");

                // Passes false so the inflater does not attach the view to container; the fragment
                // manager adds the returned view itself.
                return inflater.inflate(R.layout.fragment_dns_config_tv, container, false);
        }

        @Override
        public final void onViewCreated(View view, Bundle savedInstanceState) {
                Intrinsics.checkNotNullParameter(view, "view");

                View viewById = view.findViewById(R.id.dns_grid_view);
                Intrinsics.checkNotNullExpressionValue(viewById, "findViewById(...)");
                this.recyclerView = (RecyclerView) viewById;

                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
                RecyclerView recyclerView = this.recyclerView;
                // Each read of the field is guarded this way; the helper throws, so throw null
                // only ends the branch for Java. It is not reached here because the field was
                // assigned just above.
                if (recyclerView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                        throw null;
                }
                recyclerView.setLayoutManager(linearLayoutManager);

                View view2 = this.recyclerView;
                if (view2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                        throw null;
                }
                // The list itself is also kept out of focus, so neither it nor a row can capture
                // the D-pad keys.
                view2.setFocusable(false);

                RecyclerView recyclerView2 = this.recyclerView;
                if (recyclerView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                        throw null;
                }
                recyclerView2.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

                // A chosen row becomes the DNS of the app.
                PlayerSettingsAdapter playerSettingsAdapter = new PlayerSettingsAdapter(provider -> {
                        selectProvider((DnsProvider) provider);
                        return Unit.INSTANCE;
                });
                this.adapter = playerSettingsAdapter;

                RecyclerView recyclerView3 = this.recyclerView;
                if (recyclerView3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                        throw null;
                }
                recyclerView3.setAdapter(playerSettingsAdapter);

                RecyclerView recyclerView4 = this.recyclerView;
                if (recyclerView4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                        throw null;
                }
                recyclerView4.setNestedScrollingEnabled(false);

                // The same providers() list is searched by index again in the posted task and in
                // onKey, so adapter positions match those indexes as long as providers() keeps the
                // same order on each call.
                List providers = DnsManager.providers();
                PlayerSettingsAdapter adapter = this.adapter;
                if (adapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                }
                adapter.items = providers;
                // Notifica al adaptador que los datos cambiaron
                adapter.notifyDataSetChanged();

                RecyclerView recyclerView5 = this.recyclerView;
                if (recyclerView5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                        throw null;
                }
                // Posting defers this until after the current layout pass, when rows for the new
                // provider list can exist.
                // The list blocks its rows' focus: the screen takes the keys, once the list is laid out.
                recyclerView5.post(() -> {
                        view.requestFocus();
                        recyclerView5.scrollToPosition(DnsManager.providers().indexOf(DnsManager.currentProvider));
                });

                // The listener sits on the root view, which is the view focused by the posted
                // task; onKey's return value tells Android whether the key was consumed.
                view.setOnKeyListener((v, keyCode, event) -> onKey(keyCode, event));
        }

        /** Up and down choose the previous and next DNS of the list. */
        private boolean onKey(int keyCode, KeyEvent event) {
                // Only key-down is handled, so a press steps once rather than again on release;
                // the release passes on unconsumed.
                if (event.getAction() != KeyEvent.ACTION_DOWN) {
                        return false;
                }
                int step = keyCode == KeyEvent.KEYCODE_DPAD_DOWN ? 1 : keyCode == KeyEvent.KEYCODE_DPAD_UP ? -1 : 0;
                if (step == 0) {
                        return false;
                }
                List providers = DnsManager.providers();
                // If the current provider is not in the list, indexOf gives -1, so down lands on
                // index 0, the first provider, and up gives -2.
                int index = providers.indexOf(DnsManager.currentProvider) + step;
                // Stepping past either end still returns true, so the key is consumed and nothing
                // changes; for example, up on index 0 gives -1 and stops here.
                if (index < 0 || index >= providers.size()) {
                        return true;
                }
                selectProvider((DnsProvider) providers.get(index));
                recyclerView.scrollToPosition(index);
                return true;
        }

        /** Stores the DNS, shows it checked and says so. */
        private void selectProvider(DnsProvider provider) {
                DnsManager.setProvider(provider);
                // The whole list is refreshed because both the previously checked row and the new
                // one must change their checked state.
                adapter.notifyDataSetChanged();
                Toast.makeText(requireContext(), "DNS configurado: " + provider.getDisplayName(), Toast.LENGTH_SHORT).show();
        }
}
